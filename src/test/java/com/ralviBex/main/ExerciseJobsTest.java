/*
 * Drives aerobic and strength logging end to end under Robolectric and checks three results of
 * each log: the diary row on the Meals tab, the record the server receives, and the picker's
 * Frequent list. Every test first signs in with a start weight of 176, set both on the server
 * profile and in preferences. It then walks the screens by tapping views found by id or by their
 * shown text. The private helpers wrap those taps and reads: findShown searches the view tree for
 * a visible label, rows and tapRow work on the picker's list through its adapter, and serverHas
 * and diaryShows poll with waitFor until the save appears.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.google.gson.JsonObject;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Aerobic and strength logging from both starts: the dashboard's arc menu (ExerciseActivity,
 * StrengthActivity and their detail screens) and the food diary's Add Exercise / Add Strength (the
 * fragments inside NutritionTrackerHome).
 */
public class ExerciseJobsTest extends AppTest {

    /**
     * serverHas always reads this one account, so it only sees records logged by the tests here.
     */
    private static final String EMAIL = "exercise.jobs@example.com";

    /**
     * Returns the intent signIn produced; some tests build the dashboard from it, others ignore it
     * and open screens directly.
     */
    private Intent signInAt176() {
        Intent dashboard = signIn(EMAIL, "secret1");
        // the patient's weight as the clinic holds it (the dashboard reloads it) and as login stored it
        StubServer.start().clinic().accountByEmail(EMAIL).profile.addProperty("start_weight", "176");
        PreferenceUtils.setUserStartWeight(app(), "176");
        return dashboard;
    }

    /** The dashboard's plus button, its exercise button, then Aerobic or Strength in the dialog. */
    private static void arcMenuExercise(DashboardActivity dashboard, int choice) {
        // The loop below looks among the children of the activity's content frame for the button
        // of the arc menu that the plus button opened.
        dashboard.findViewById(R.id.imgViewPlus).performClick();
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // A child matches when its first child is an ImageView whose drawable Robolectric
            // records as made from R.drawable.exercise; the loop does not stop at a match, so
            // every such child is clicked.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof ImageView
                    && shadowOf(((ImageView) ((ViewGroup) child).getChildAt(0)).getDrawable())
                    .getCreatedFromResId() == R.drawable.exercise) {
                child.performClick();
            }
        }
        // The exercise button opens a dialog; choice is the id of the wanted option inside it,
        // such as R.id.textView_aerobic.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** The food diary of today, as the dashboard's food button opens it, on its Meals tab. */
    private static NutritionTrackerHome diary() {
        // The extra picks which module NutritionTrackerHome shows; Food_Diary_Module is the value
        // these tests use for the diary.
        Intent intent = new Intent(app(), NutritionTrackerHome.class)
                .putExtra(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
        NutritionTrackerHome home = Robolectric.buildActivity(NutritionTrackerHome.class, intent).setup().get();
        tapText(home, "Meals");
        // Returns only once Add Strength is visible, so callers can tap the Meals tab's buttons
        // straight away.
        waitFor(() -> findShown(home.getWindow().getDecorView(), "Add Strength") != null);
        return home;
    }

    /** The Meals tab of the diary on screen lists the entry. */
    private static void diaryShows(NutritionTrackerHome home, String entry) {
        tapText(home, "Meals");
        // Polls the whole text of the fragment container, so the entry must appear as consecutive
        // lines, such as calories, then name, then minutes.
        waitFor(() -> text(home.findViewById(R.id.fragmentController)).contains(entry));
    }

    private static void tapText(Activity activity, String label) {
        // Waits because the label may appear only after background work; the view is then looked
        // up again, since the earlier lookup is inside the lambda.
        waitFor(() -> findShown(activity.getWindow().getDecorView(), label) != null);
        findShown(activity.getWindow().getDecorView(), label).performClick();
        // The condition is already true, so this only gives waitFor one pass after the tap before
        // the caller goes on.
        waitFor(() -> true);
    }

    private static View findShown(View view, String label) {
        // contentEquals compares against the view's CharSequence, so styled text still matches;
        // isShown excludes views that are hidden themselves or under a hidden parent.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // Depth first: the first visible match in child order wins, and a view that is not a group
        // ends the loop at once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first lines of the picker's rows, one a line. */
    private static String rows(Activity activity) {
        ListView list = activity.findViewById(R.id.exercise_listView);
        StringBuilder out = new StringBuilder();
        // getView with a null convertView builds a fresh row for each position, so rows outside
        // the visible area are read too, straight from the adapter's current, possibly filtered,
        // data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.exercise_row_text1)).getText()).append('\n');
        }
        return out.toString();
    }

    private static void tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.exercise_listView);
        // The row passed is a fresh view from the adapter rather than an on-screen child, and the
        // id passed is the position itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(() -> true);
    }

    /**
     * The tests read rows right after this call without waiting, so they count on the list being
     * filtered during setText.
     */
    private static void search(Activity activity, String query) {
        ((EditText) activity.findViewById(R.id.exercise_editText_search)).setText(query);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Whether the server holds a record of this kind with this field value, once it has come. */
    private static void serverHas(String kind, String field, String value) {
        // Polls the account's table of this kind until any record holds this field with exactly
        // this string; records lacking the field are skipped, not treated as errors.
        waitFor(() -> {
            for (JsonObject row : StubServer.start().clinic().accountByEmail(EMAIL).table(kind).values()) {
                if (row.has(field) && row.get(field).getAsString().equals(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aerobicFromTheArcMenu() {
        DashboardActivity dashboard = dashboard(signInAt176());
        arcMenuExercise(dashboard, R.id.textView_aerobic);
        ExerciseActivity picker = next(dashboard, ExerciseActivity.class);
        // The unfiltered picker must start with these two general activities.
        assertTrue(rows(picker).startsWith("Aerobics, general\nBicycling, general\n"));
        search(picker, "circuit");
        // Filtering on circuit leaves exactly one row, so row 0 below is that exercise.
        assertEquals("Circuit training, general, vigorous\n", rows(picker));
        tapRow(picker, 0);
        ExerciseDetailActivity detail = next(picker, ExerciseDetailActivity.class);
        // The minutes are typed and then the editor action is sent on the same field; by then the
        // calories field must already hold the computed value.
        type(detail, R.id.exercise_edtText_min, "30");
        ((EditText) detail.findViewById(R.id.exercise_edtText_min)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // 176 lb = 80 kg, at 8.0 METs for 30 minutes: 80 * 8 / 60 * 30
        assertEquals("320.0", ((EditText) detail.findViewById(R.id.exercise_edtText_calories)).getText().toString());
        detail.findViewById(R.id.imageView_next).performClick();

        // The save leads to the diary, whose row shows the 320.0 computed above as 320 Cal, then
        // the name and 30 minutes.
        NutritionTrackerHome home = waitForNext(detail, NutritionTrackerHome.class);
        diaryShows(home, "320 Cal\nCircuit training, general, vigorous\n30 minutes");
        // The server record is matched on its Codes field, and a newly built picker's Frequent
        // list must then include the logged exercise.
        serverHas("exercise", "Codes", "02040");
        ExerciseActivity again = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        again.findViewById(R.id.exercise_btn_frequent).performClick();
        assertTrue(rows(again).contains("Circuit training, general, vigorous\n"));
    }

    @Test
    public void strengthFromTheArcMenu() {
        DashboardActivity dashboard = dashboard(signInAt176());
        arcMenuExercise(dashboard, R.id.textView_strength);
        StrengthActivity picker = next(dashboard, StrengthActivity.class);
        search(picker, "squat");
        assertEquals("Squats\n", rows(picker));
        tapRow(picker, 0);
        StrengthDetailActivity detail = next(picker, StrengthDetailActivity.class);
        type(detail, R.id.exercise_edtText_num_of_sets, "3");
        type(detail, R.id.exercise_edtText_reps, "12");
        // The weight is optional: the diary test below logs Bench Press with sets and reps only,
        // and its row then has no lbs part.
        type(detail, R.id.exercise_edtText_weight, "50");
        detail.findViewById(R.id.imageView_next).performClick();

        NutritionTrackerHome home = waitForNext(detail, NutritionTrackerHome.class);
        diaryShows(home, "Squats\n3 sets, 12 reps, 50 lbs");
        // Strength records are matched on Description; a new StrengthActivity's Frequent list must
        // then include Squats.
        serverHas("strength", "Description", "Squats");
        StrengthActivity again = Robolectric.buildActivity(StrengthActivity.class).setup().get();
        again.findViewById(R.id.exercise_btn_frequent).performClick();
        assertTrue(rows(again).contains("Squats\n"));
    }

    @Test
    public void aerobicAndStrengthFromTheFoodDiary() {
        // The returned intent goes unused here, because this test goes to the diary directly.
        signInAt176();
        NutritionTrackerHome home = diary();
        // These choices open fragments inside the same NutritionTrackerHome, so every later lookup
        // by id runs on home.
        tapText(home, "Add Exercise");
        tapText(home, "Create New Exercise");
        type(home, R.id.exercise_txt_descr, "Garden work");
        type(home, R.id.exercise_edtText_calories, "200");
        type(home, R.id.exercise_edtText_min, "45");
        home.findViewById(R.id.imageView_next).performClick();
        diaryShows(home, "200 Cal\nGarden work\n45 minutes");
        serverHas("exercise", "Description", "Garden work");

        // My Exercises must list the custom entry just saved.
        tapText(home, "Add Exercise");
        tapText(home, "My Exercises");
        assertTrue(rows(home).contains("Garden work\n"));

        // Back leaves the exercise list, so that the Meals tab and its Add Strength button are
        // shown again.
        home.findViewById(R.id.imgViewBack).performClick();
        tapText(home, "Add Strength");
        tapText(home, "All Strength");
        search(home, "bench");
        tapRow(home, 0);
        type(home, R.id.exercise_edtText_num_of_sets, "4");
        type(home, R.id.exercise_edtText_reps, "8");
        home.findViewById(R.id.imageView_next).performClick();
        diaryShows(home, "Bench Press\n4 sets, 8 reps");
        serverHas("strength", "Description", "Bench Press");
    }

    /** Each check names the first empty field; the entry is stored once all are filled. */
    @Test
    public void checksNameTheMissingField() {
        // Opens the picker directly; only the sign-in and the start weight are needed.
        signInAt176();
        ExerciseActivity picker = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        picker.findViewById(R.id.exercise_create_new_btn).performClick();
        // Three clicks on next, each expecting the message for the next empty field, then a fourth
        // click that saves with description, calories and minutes all set to 5.
        checks(next(picker, ExerciseDetailActivity.class),
                new int[] {R.id.exercise_txt_descr, R.id.exercise_edtText_calories, R.id.exercise_edtText_min},
                "Please enter description.", "Please enter calories.", "Please enter minutes.");
        NutritionTrackerHome home = diary();
        tapText(home, "Add Strength");
        tapText(home, "Create New Strength");
        checks(home, new int[] {R.id.exercise_txt_descr, R.id.exercise_edtText_num_of_sets, R.id.exercise_edtText_reps},
                "Please enter description.", "Please enter no of sets.", "Please enter Reps/Set.");
        // Both saves typed 5 into every field, so the exercise record has Minutes 5 and the
        // strength record has Repetition 5.
        serverHas("exercise", "Minutes", "5");
        serverHas("strength", "Repetition", "5");
    }

    private static void checks(Activity screen, int[] fields, String... messages) {
        // For field i, a click with fields 0 to i-1 filled must show messages[i]; fields and
        // messages need the same length. The dialog is dismissed before typing, so each click
        // starts with no dialog open.
        for (int i = 0; i < fields.length; i++) {
            screen.findViewById(R.id.imageView_next).performClick();
            assertTrue(dialogText().contains(messages[i]));
            ShadowDialog.getLatestDialog().dismiss();
            type(screen, fields[i], "5");
        }
        // Every field now holds 5, so this click passes all the checks and stores the entry.
        screen.findViewById(R.id.imageView_next).performClick();
    }

    /** A search with no match keeps the last rows, and a tap still opens the exercise shown. */
    @Test
    public void searchWithNoMatchKeepsTheRowsTappable() {
        signInAt176();
        ExerciseActivity picker = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        // yoga filters down to one row; yogaxyz matches nothing, yet the picker keeps showing that
        // row rather than an empty list.
        search(picker, "yoga");
        search(picker, "yogaxyz");
        assertEquals("Yoga, Hatha\n", rows(picker));
        tapRow(picker, 0);
        assertEquals("Yoga, Hatha", text(next(picker, ExerciseDetailActivity.class).findViewById(R.id.txtViewDescription)).trim());

        // The same check on the diary's Add Exercise list, which shows the picker inside
        // NutritionTrackerHome.
        NutritionTrackerHome home = diary();
        tapText(home, "Add Exercise");
        search(home, "yoga");
        search(home, "yogaxyz");
        tapRow(home, 0);
        assertEquals("Yoga, Hatha", text(home.findViewById(R.id.txtViewDescription)).trim());
    }

    /** Each log from the diary raises the frequency by one, so "Frequent" orders by real use. */
    @Test
    public void frequencyCountsEveryLogFromTheDiary() {
        signInAt176();
        // Three rounds, each on a new diary screen, log the same yoga entry and the same crunch
        // entry.
        for (int log = 1; log <= 3; log++) {
            NutritionTrackerHome home = diary();
            tapText(home, "Add Exercise");
            search(home, "yoga");
            tapRow(home, 0);
            type(home, R.id.exercise_edtText_min, "20");
            type(home, R.id.exercise_edtText_calories, "50");
            home.findViewById(R.id.imageView_next).performClick();
            tapText(home, "Add Strength");
            search(home, "crunch");
            tapRow(home, 0);
            type(home, R.id.exercise_edtText_num_of_sets, "2");
            type(home, R.id.exercise_edtText_reps, "20");
            home.findViewById(R.id.imageView_next).performClick();
            // Waits for the Meals tab to be back before the next round opens a new diary.
            waitFor(() -> findShown(home.getWindow().getDecorView(), "Add Strength") != null);
        }
        NutritionTrackerHome home = diary();
        tapText(home, "Add Exercise");
        tapText(home, "Frequent");
        assertTrue(rows(home).startsWith("Yoga, Hatha\n"));
        // Three logs of each give a stored frequency of 3, read straight from the app's database
        // rather than from the screen.
        assertEquals("3", DatabaseHandler.getDataBaseHandler(app()).getFrequencyExcercise("02150").getKEY_FREQUENCY());
        assertEquals("3", DatabaseHandler.getDataBaseHandler(app()).getMyStrengthFrequency("16").getKEY_FREQUENCY());
    }
}
