/*
 * Tests NutritionTrackerHome and its screens: the summary list and its day range, the month graph,
 * trends averages, water logging and both goal screens. Most tests store records straight into the
 * local database and open the host with the module named in the intent. Others sign in and reach
 * it from the dashboard's rows or its arc menu, where the server's records and received requests
 * can also be checked. The helpers search the whole view tree by text, class or drawable, and the
 * graph test renders the chart onto a canvas whose drawing history it reads. Legacy graphics mode
 * is set so that this recorded history is available.
 */
package com.jalvorio.solution.activity.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.api.graph.GraphView;
import com.google.gson.JsonObject;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.ralviBex.main.AppTest;
import com.ralviBex.main.DashboardActivity;
import com.ralviBex.main.GoalDietActivity;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.util.AppUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import stubserver.Clinic;
import stubserver.StubServer;

/** Nutrition tracker: host, summary, graph, trends, water and goals. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class NutritionJobsTest extends AppTest {

    /**
     * Used both to sign in and to find this account's tables on the server.
     */
    private static final String EMAIL = "nutrition.jobs@clinic.example";
    /**
     * Set before each test.
     */
    private DatabaseHandler db;

    @Before
    public void freshDatabase() {
        // a new handler replaces the shared one, so each test reads this test's database
        db = new DatabaseHandler(app());
    }

    @Test
    public void homeOpensTheNamedModuleKeepsItsBackStackAndSettingsPanel() {
        // Signs in and opens the dashboard.
        DashboardActivity dashboard = dashboard();
        // The plus opens the arc menu; its items appear after a delay, hence the wait.
        dashboard.findViewById(R.id.imgViewPlus).performClick();
        waitFor(() -> arcButton(dashboard, R.drawable.summary) != null);
        arcButton(dashboard, R.drawable.summary).performClick();
        NutritionTrackerHome home = next(dashboard, NutritionTrackerHome.class);
        waitFor(() -> shown(home) instanceof SummaryModule);
        assertEquals("Summary", ((TextView) home.findViewById(R.id.txtViewTitle)).getText().toString());

        tap(home, "Trends");
        waitFor(() -> shown(home) instanceof TrendsModule);
        assertEquals("Trends", ((TextView) home.findViewById(R.id.txtViewTitle)).getText().toString());
        // Back from trends returns to the summary, so the host keeps a back stack of modules.
        home.findViewById(R.id.imgViewBack).performClick();
        waitFor(() -> shown(home) instanceof SummaryModule);

        View panel = home.findViewById(R.id.setting_layout);
        home.findViewById(R.id.imgViewSetting).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Tapping the left area closes the settings panel.
        home.findViewById(R.id.leftLayout).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        home.findViewById(R.id.setGoalsLayout).performClick();
        assertEquals(GoalDietActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With only the first module left, Back finishes the host.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void summaryShowsTheDayAndStepsWithinItsRange() {
        String today = AppUtility.getCurrentDate(0)[1];
        // Two servings of a 250 kcal food: 500 calories, protein 2 × 10 = 20, carbs 60, sugar 10,
        // fiber 8 and fat 14, as listed below.
        db.addFood2(food(today, "250", "2"), app());
        db.addCWater(water(today, "48"));
        // 120.6 calories burned appear as 121 in the EXERCISE row.
        db.addExerciseLog(new String[] {"12", "120.6", "30", today + " 09:00:00", "Walking"});
        db.addStrengthLog(new String[] {"3", "Squat", "3", "10", "20", today + " 10:00:00"});
        NutritionTrackerHome home = home("Summary_Module");
        View summary = shown(home).getView();
        assertEquals("CALORIES\n500\nPROTEIN (g)\n20\nCARBS (g)\n60\nSUGAR (g)\n10\nFIBER (g)\n8\n"
                + "FAT (g)\n14\nWATER (oz)\n48\nEXERCISE\n121\nSTRENGTH\n1\n", rows(summary.findViewById(R.id.listViewSummary)));

        // Sixty-five steps back stop at 59 days before today: the summary's range ends there.
        for (int i = 0; i < 65; i++) {
            summary.findViewById(R.id.nut_track_leftBtn).performClick();
        }
        assertEquals(AppUtility.getCurrentDate(-59)[0], text(summary.findViewById(R.id.nut_track_headerTxt)).trim());
        // Sixty-five steps forward stop at tomorrow.
        for (int i = 0; i < 65; i++) {
            summary.findViewById(R.id.nut_track_rightBtn).performClick();
        }
        assertEquals("Tomorrow", text(summary.findViewById(R.id.nut_track_headerTxt)).trim());

        // The summary is on tomorrow, so the diary opens with its meal log day counter at 1.
        tap(home, "Add to Diary");
        waitFor(() -> shown(home) instanceof FoodDiaryTabFragment);
        assertEquals(1, NT_Constants.S_F_F_currentDateCounter_old);
    }

    @Test
    public void waterRowOpensTheMonthGraphWithTheDayInItsSlot() {
        db.addCWater(water(AppUtility.getCurrentDate(0)[1], "48"));
        NutritionTrackerHome home = home("Summary_Module");
        ListView rows = home.findViewById(R.id.listViewSummary);
        // Position 6 is the WATER row (CALORIES is 0).
        rows.performItemClick(null, 6, 6);
        waitFor(() -> shown(home) instanceof GraphModule);
        View graph = shown(home).getView();
        assertEquals(AppUtility.getCurrentMonth(0), text(graph.findViewById(R.id.nut_graph_headerTxt)).trim());

        // the bars as drawn: the scale tops at today's 48 oz and the highest bar is in today's slot
        ShadowCanvas drawn = drawn(graph);
        // The last text drawn is the top of the scale, today's 48 oz.
        assertEquals("48", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
        int highest = 0;
        // The 31 day bars are the first rects drawn; the smallest top is the tallest bar. For a
        // month shorter than 31 days this also reads rects that are not day bars.
        for (int i = 0; i < 31; i++) {
            if (drawn.getDrawnRect(i).top < drawn.getDrawnRect(highest).top) {
                highest = i;
            }
        }
        // Slot index + 1 is the day of the month.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), highest + 1);

        // Four steps back stop at two months before the current one.
        for (int i = 0; i < 4; i++) {
            graph.findViewById(R.id.nut_graph_leftBtn).performClick();
        }
        assertEquals(AppUtility.getCurrentMonth(-2), text(graph.findViewById(R.id.nut_graph_headerTxt)).trim());
        // Five steps forward stop at the month after the current one.
        for (int i = 0; i < 5; i++) {
            graph.findViewById(R.id.nut_graph_rightBtn).performClick();
        }
        assertEquals(AppUtility.getCurrentMonth(1), text(graph.findViewById(R.id.nut_graph_headerTxt)).trim());

        // the EXERCISE row graphs the calories burned, 121 today
        db.addExerciseLog(new String[] {"12", "120.6", "30", AppUtility.getCurrentDate(0)[1] + " 09:00:00", "Walking"});
        home.onBackPressed();
        waitFor(() -> shown(home) instanceof SummaryModule);
        ((ListView) home.findViewById(R.id.listViewSummary)).performItemClick(null, 7, 7);
        waitFor(() -> shown(home) instanceof GraphModule);
        ShadowCanvas exercise = drawn(shown(home).getView());
        assertEquals("121", exercise.getDrawnTextEvent(exercise.getTextHistoryCount() - 1).text);
    }

    private static ShadowCanvas drawn(View graph) {
        // The chart is the first child of the graph's container.
        GraphView chart = (GraphView) ((ViewGroup) graph.findViewById(R.id.nt_graph_LinearLayout)).getChildAt(0);
        // A bitmap-backed canvas the chart's size is drawn on, so the shadow records every drawing
        // call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void trendsAverageTheLifetimeAndThisMonthPerDay() {
        // Three months back, outside the current month.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -3);
        // Today: 2 × 300 = 600 calories, protein 2 × (300 × 10 / 250) = 24.
        db.addFood2(food(AppUtility.getCurrentDate(0)[1], "300", "2"), app());
        // Earlier: 1 × 1000 calories, protein 40; "%tF" gives a year-month-day date.
        db.addFood2(food(String.format("%tF", earlier), "1000", "1"), app());
        NutritionTrackerHome home = home("Summary_Module");
        tap(home, "Trends");
        waitFor(() -> shown(home) instanceof TrendsModule);
        String trends = text(shown(home).getView());
        // Lifetime (600 + 1000) / 2 = 800, the month only today's 600; protein (24 + 40) / 2 = 32
        // and 24.
        assertTrue(trends, trends.contains("CALORIES\n800\n600\n"));
        assertTrue(trends, trends.contains("PROTEIN(g)\n32\n24\n"));
    }

    @Test
    public void waterSubmitAddsThenUpdatesTheDayUploadsItAndReturnsToTheDiary() {
        DashboardActivity dashboard = dashboard();
        NutritionTrackerHome home = dailyLog(dashboard);
        WaterModule water = openWater(home);
        ((Spinner) water.getView().findViewById(R.id.spinner_amount)).setSelection(12);
        // An idle of zero runs the selection callbacks posted to the main looper.
        idle(0);
        GridView cups = water.getView().findViewById(R.id.gridViewWater);
        // Each tap adds one cup.
        cups.performItemClick(null, 0, 0);
        cups.performItemClick(null, 1, 1);
        cups.performItemClick(null, 2, 2);
        assertEquals("36 OZ", text(water.getView().findViewById(R.id.nut_total_oz)).trim());
        water.getView().findViewById(R.id.waterSubmitBtn).performClick();
        // Polls until the save toast has shown and the host is back on the diary.
        waitFor(() -> "Water logged.".equals(ShadowToast.getTextOfLatestToast()) && shown(home) instanceof FoodDiaryTabFragment);

        String today = AppUtility.getCurrentDate(0)[1];
        NewWaterBean logged = db.getCNewWaterObj(today);
        assertEquals("36", logged.getKEY_total());
        // The three cups are counted in the 12 oz field.
        assertEquals("3", logged.getKEY_oz12());
        // The account's only water row on the server.
        JsonObject sent = clinic().accountByEmail(EMAIL).table("water").values().iterator().next();
        assertEquals("36", sent.get("total").getAsString());
        assertEquals("3", sent.get("mug").getAsString());

        // the day's record comes back on the grid; one more cup updates it
        water = openWater(home);
        assertEquals("36 OZ", text(water.getView().findViewById(R.id.nut_total_oz)).trim());
        ((GridView) water.getView().findViewById(R.id.gridViewWater)).performItemClick(null, 3, 3);
        water.getView().findViewById(R.id.waterSubmitBtn).performClick();
        waitFor(() -> shown(home) instanceof FoodDiaryTabFragment);
        assertEquals("48", db.getCNewWaterObj(today).getKEY_total());
        // The second save for the day is sent as an edit.
        assertTrue(clinic().received.stream().anyMatch(r -> r.startsWith("new_water_edit_second")));
        assertEquals("48", clinic().accountByEmail(EMAIL).table("water").values().iterator().next().get("total").getAsString());
    }

    @Test
    public void waterAsksForAnAmountAndACupAndBackReturnsToTheDiary() {
        NutritionTrackerHome home = home("Food_Diary_Module");
        WaterModule water = openWater(home);
        ((Spinner) water.getView().findViewById(R.id.spinner_amount)).setSelection(0);
        idle(0);
        water.getView().findViewById(R.id.waterSubmitBtn).performClick();
        assertEquals("Select amount per cup.\nOk\n", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        ((Spinner) water.getView().findViewById(R.id.spinner_amount)).setSelection(8);
        idle(0);
        water.getView().findViewById(R.id.waterSubmitBtn).performClick();
        assertEquals("Please tap on a cup before clicking on submit.\nOk\n", dialogText());

        home.findViewById(R.id.imgViewBack).performClick();
        waitFor(() -> shown(home) instanceof FoodDiaryTabFragment);
        // Neither refused submit stored a water record.
        assertTrue(db.getCNewWaterObj(AppUtility.getCurrentDate(0)[1]) == null);
    }

    @Test
    public void goalsAreSavedLocallyAndOnTheServer() {
        DashboardActivity dashboard = dashboard();
        // Opens the goal screen from the dashboard's "Goals" row.
        dashboardRow(dashboard, "Goals");
        GoalDietActivity goals = next(dashboard, GoalDietActivity.class);
        EditText protein = goals.findViewById(R.id.lean_protein_edit_text);
        // the clinic's goals, fetched by the dashboard
        assertEquals("4", protein.getText().toString());
        protein.setText("5");
        ((EditText) goals.findViewById(R.id.waterEditText)).setText("abc");
        goals.findViewById(R.id.allSaveBtn).performClick();
        assertEquals("Your goals have been saved.\nOk\n", dialogText());
        assertEquals("5", db.getValues("lean_protein"));
        assertEquals("0", db.getValues("water"));
        JsonObject sent = clinic().accountByEmail(EMAIL).goals;
        assertEquals("5", sent.get("lean_protein").getAsString());
        assertEquals("0", sent.get("water").getAsString());
    }

    @Test
    public void nutritionGoalsShowTheSeededValuesAndSaveEach() {
        // declared in the manifest, started by no code: opened here directly
        agreeLicence();
        // Opened without an intent, as a plain activity.
        NutritionGoalModule goals = Robolectric.buildActivity(NutritionGoalModule.class).setup().get();
        EditText calories = goals.findViewById(R.id.caloriesId);
        // The seeded calorie goal is 0.
        assertEquals("0", calories.getText().toString());
        goals.findViewById(R.id.caloriesSaveBtn).performClick();
        // A value of 0 counts as empty and is refused with a toast.
        assertEquals("Empty values not allowed", ShadowToast.getTextOfLatestToast());
        calories.setText("1800");
        goals.findViewById(R.id.caloriesSaveBtn).performClick();
        assertEquals("Goal has been updated successfully.\nOk\n", dialogText());
        assertEquals("1800", db.getValues("Calories"));
    }

    private static Clinic clinic() {
        return StubServer.start().clinic();
    }

    private static DashboardActivity dashboard() {
        // Signs in with this class's account and opens the dashboard.
        return dashboard(signIn(EMAIL, "water8"));
    }

    /** The "Daily Log" row of the dashboard, opening the diary. */
    private static NutritionTrackerHome dailyLog(DashboardActivity dashboard) {
        // The row is clicked through its adapter view, and the diary is the screen this row opens.
        dashboardRow(dashboard, "Daily Log");
        NutritionTrackerHome home = next(dashboard, NutritionTrackerHome.class);
        waitFor(() -> shown(home) instanceof FoodDiaryTabFragment);
        return home;
    }

    /** NutritionTrackerHome as the dashboard opens it, with the module name in B_Key_Value. */
    private static NutritionTrackerHome home(String module) {
        // Called before the host is built directly.
        agreeLicence();
        // The module name travels as this extra; the host opens that screen.
        Intent intent = new Intent(app(), NutritionTrackerHome.class).putExtra(NutritionTrackerHome.B_Key_Value, module);
        NutritionTrackerHome home = Robolectric.buildActivity(NutritionTrackerHome.class, intent).setup().get();
        // Waits until the host has a fragment shown.
        waitFor(() -> shown(home) != null);
        return home;
    }

    /** The diary's "Add Water"; the grid fills 200 ms after the screen opens. */
    private static WaterModule openWater(NutritionTrackerHome home) {
        // The Meals tab holds the "Add Water" button; the wait covers the time before it is shown.
        tap(home, "Meals");
        waitFor(() -> find(home.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView
                && "Add Water".contentEquals(((TextView) v).getText())) != null);
        tap(home, "Add Water");
        waitFor(() -> shown(home) instanceof WaterModule);
        // 300 ms covers the grid's 200 ms fill.
        idle(300);
        return (WaterModule) shown(home);
    }

    /** The one fragment attached in the host's container (the others are detached). */
    private static Fragment shown(NutritionTrackerHome home) {
        // The first fragment that has a view and is added and not detached; null if there is none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isAdded() && !fragment.isDetached()) {
                return fragment;
            }
        }
        return null;
    }

    /** The text of every row of a list, drawn or not. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getView with a null convertView builds every row afresh, so rows off screen are
        // included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(text(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static void dashboardRow(DashboardActivity dashboard, String title) {
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        // Waits until the adapter holds more than one row, so the rows are loaded before they are
        // searched.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            // Row text must be exactly the title followed by one newline.
            if (text(row).equals(title + "\n")) {
                // The click listener sits on the row's layoutTop view.
                row.findViewById(R.id.layoutTop).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static View arcButton(Activity dashboard, int drawable) {
        // Arc sub-buttons are told apart by the resource their first child's image was created
        // from.
        return find(dashboard.getWindow().getDecorView(), v -> v instanceof SubActionButton
                && shadowOf(((ImageView) ((ViewGroup) v).getChildAt(0)).getDrawable()).getCreatedFromResId() == drawable);
    }

    /** Clicks the visible view showing exactly this text. */
    private static void tap(Activity activity, String label) {
        // Only views on screen count, and the text must match in full.
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && v.isShown() && label.contentEquals(((TextView) v).getText()));
        if (view == null) {
            throw new AssertionError("nothing shows " + label);
        }
        view.performClick();
        // Runs what the click posted to the main looper.
        idle(0);
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        // Depth-first and parent before children; the first match wins, null if none.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A diary food of 250 kcal a serving (10 g protein, 30 carbs, 5 sugar, 4 fiber, 7 fat). */
    private static NT_FoodBean food(String date, String calories, String servings) {
        // Nutrients scale from 250 kcal with integer division: 300 kcal gives fat 300 × 7 / 250 =
        // 8.
        int kcal = Integer.parseInt(calories);
        // The ID joins date and calories, so the two trends foods get different IDs.
        return new NT_FoodBean("F" + date + kcal, "I1", "Oats", "", "", calories, "" + kcal * 7 / 250, "", "", "", "", "", "",
                "" + kcal * 30 / 250, "" + kcal * 5 / 250, "" + kcal * 10 / 250, "1", "cup", "", "", "", date,
                "", "", "Breakfast", servings, "" + kcal * 4 / 250);
    }

    private static NewWaterBean water(String date, String total) {
        // The total argument is the value the summary and graph show.
        return new NewWaterBean("0", "6", "8", total, date, "0", "0", "0", "0", "0", "0", "0", "6", "0", "0", "0", "0",
                "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                "0", "0", "0");
    }
}
