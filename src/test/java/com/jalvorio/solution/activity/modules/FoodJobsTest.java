/*
 * Drives the food diary end to end: each test signs in, optionally queues server records for the
 * account, opens NutritionTrackerHome from the dashboard and then works its fragments by view id.
 * Results are checked on both sides: the local DatabaseHandler and the server's per-account tables
 * and received requests. The helpers share state in a fixed order: account or seededAccount sets
 * dashboardIntent and userId, open sets home, and every find, click or current call after that
 * reads the fragment shown in home's container. Taps that post to the server wait for the progress
 * dialog to close, and settle runs the main looper so that lists are laid out again.
 */
package com.jalvorio.solution.activity.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aldalor.database.DatabaseHandler;
import com.google.gson.JsonObject;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.main.AppTest;
import com.ralviBex.main.BarcodeScannerActivity;
import com.ralviBex.main.DashboardActivity;
import com.ralviBex.main.R;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import stubserver.Clinic;
import stubserver.StubServer;

/**
 * Food diary, food search, add, edit and create food, favourites: each from the dashboard row
 * that opens the diary, against the stand-in server.
 */
public class FoodJobsTest extends AppTest {

    /**
     * Index 1 of getCurrentDate is the date form the database and the server tables use as keys.
     */
    private final String today = AppUtility.getCurrentDate(0)[1];
    /**
     * Set by account and used by open to start the dashboard.
     */
    private Intent dashboardIntent;
    /**
     * Read from preferences after sign-in; it selects this user's tables on the server.
     */
    private String userId;
    /**
     * Set by open; every fragment lookup goes through it.
     */
    private NutritionTrackerHome home;

    @Test
    public void servingsTabStepsHalvesAgainstGoalsAndShowsWaterAndSteps() {
        // A plain account with no queued records.
        account("servings@example.com");
        // the tracker's connect page is another site: the account is marked connected there
        clinic().connect("fitbit", userId);
        open(false);
        // The first row is lean protein at 0 servings against a goal of 4.
        assertTrue(text(shown()).contains("Lean Protein (oz)\n-\n0\n+\nGoal\n4"));
        // the steps the server reported are read on the next load of the day
        waitFor(() -> "6400".equals(db().getStepsDataByDate(today)));
        // Stepping one day back and then forward reloads today, which shows the steps that were
        // just stored.
        click(R.id.nut_food_diary_leftBtn1);
        click(R.id.nut_food_diary_rightBtn1);
        waitFor(() -> ((TextView) find(R.id.txtViewSteps)).getText().toString().equals("6400"));

        RecyclerView rows = (RecyclerView) find(R.id.foodDiaryRecylerView);
        settle();
        // Adapter position 0 is the lean protein row.
        View protein = rows.findViewHolderForAdapterPosition(0).itemView;
        tap(protein.findViewById(R.id.plusButtonLayout));
        // Each plus adds half a serving, shown in the fraction field. Trace: ½, 1, 1½, then minus
        // gives 1.
        assertEquals("½", ((TextView) protein.findViewById(R.id.fractionValueTextView)).getText().toString());
        tap(protein.findViewById(R.id.plusButtonLayout));
        tap(protein.findViewById(R.id.plusButtonLayout));
        tap(protein.findViewById(R.id.minusButtonLayout));
        assertEquals("1", ((TextView) protein.findViewById(R.id.servingsValueTextView)).getText().toString());
        // The day's local total for the group is 1.0.
        assertEquals(1.0f, db().getOneServingOnlyForDayNew(today, "lean_protein"), 0);
        // The server keeps one row per day and group, keyed "date|group".
        assertEquals("1.0", servings("lean_protein"));
        // the first entry of the day is an add, the next ones updates
        assertTrue(received("meal_servings_log").contains("\"total_servings\":\"0.5\",\"add\":\"0\""));
        assertTrue(received("meal_servings_log").contains("\"total_servings\":\"1.0\",\"add\":\"1\""));

        // Position 5 is the water row; scrolling first makes sure its view holder exists.
        rows.scrollToPosition(5);
        settle();
        View water = rows.findViewHolderForAdapterPosition(5).itemView;
        tap(water.findViewById(R.id.plusButtonLayout));
        tap(water.findViewById(R.id.plusButtonLayout));
        // Two half-steps make one serving, shown on the water total as "1 Cup".
        assertEquals("1 Cup", ((TextView) find(R.id.txtViewWater)).getText().toString() + ((TextView) find(R.id.txtViewUnitWater)).getText());
        assertEquals("1.0", servings("water"));
    }

    @Test
    public void mealLogTabShowsTheDayAndItsAddButtonsOpenTheirScreens() {
        // The seeded account has a lunch of 2 apples today, 16 oz of water, a walk and curls.
        seededAccount("mealday@example.com");
        open(false);
        // The second tab is the meal log.
        click(R.id.secondTabTextView);
        // a row: calories, name, macros
        waitFor(() -> text(find(R.id.nut_food_diary_ll2)).startsWith("190 Cal\nGeneric Apple\n1 Protein, 50 Carbs, 38 Sugar, 1 Fat\n"));
        // The water section shows the seeded 16 oz.
        assertTrue(text(find(R.id.nut_food_diary_ll5)).startsWith("16 Oz\n"));
        assertTrue(text(find(R.id.nut_food_diary_ll6)).startsWith("150 Cal\nWalking\n30 minutes\n"));
        assertTrue(text(find(R.id.nut_food_diary_ll7)).startsWith("Curls\n3 sets, 10 reps, 20 lbs\n"));
        // Food calories for the day: 2 × 95 = 190. Protein 2 × 0.5 = 1, carbs 50, sugar 38 and fat
        // 2 × 0.3 = 0.6, shown above as 1.
        assertEquals("190", ((TextView) find(R.id.nut_food_diary_goalTxt22)).getText().toString());
        // The walk's 150 calories is the day's exercise.
        assertEquals("150", ((TextView) find(R.id.nut_food_diary_exerciseTxt32)).getText().toString());

        // Apples were logged three and two days ago and today, so yesterday holds none.
        click(R.id.nut_food_diary_leftBtn1_old);
        assertEquals("Yesterday", ((TextView) find(R.id.nut_food_diary_headerTxt_old)).getText().toString());
        waitFor(() -> !text(shown()).contains("Apple"));
        click(R.id.nut_food_diary_rightBtn1_old);
        waitFor(() -> text(shown()).contains("Apple"));

        // Parallel arrays: each section's add button must open the screen at the same index.
        int[] sections = {R.id.nut_food_diary_ll3, R.id.nut_food_diary_ll5, R.id.nut_food_diary_ll6, R.id.nut_food_diary_ll7};
        Class<?>[] screens = {FoodSearchModule.class, WaterModule.class, ExerciseFragment.class, StrengthFragment.class};
        for (int i = 0; i < sections.length; i++) {
            // The add button is looked up inside the section.
            add(sections[i]);
            assertEquals(screens[i], current().getClass());
            // every screen that saves returns to the diary this way
            home.moveToFragment("Food_Diary_Module", false);
            waitFor(() -> true);
        }
    }

    /** The row goes from the meal log at once, not only after the day is changed. */
    @Test
    public void deleteModeRemovesFoodWaterExerciseAndStrengthHereAndOnTheServer() {
        seededAccount("mealdelete@example.com");
        open(false);
        click(R.id.secondTabTextView);
        // The ID is taken before deletion so that the server's food table can be checked for that
        // key afterwards.
        String food = db().getMealObjList(today, "all data").get(0).getID();
        // The delete toggle in the first section puts the sections into delete mode; the wait
        // below checks this through a delete button in the lunch section.
        find(R.id.nut_food_diary_ll1).findViewById(R.id.button_delete_food).performClick();
        waitFor(() -> find(R.id.nut_food_diary_ll2).findViewById(R.id.nut_food_diary_deleteBtn).isShown());
        // Parallel arrays: the text that must disappear after deleting each section's row.
        String[] gone = {"Apple", "16 Oz", "Walking", "Curls"};
        int[] sections = {R.id.nut_food_diary_ll2, R.id.nut_food_diary_ll5, R.id.nut_food_diary_ll6, R.id.nut_food_diary_ll7};
        for (int i = 0; i < sections.length; i++) {
            find(sections[i]).findViewById(R.id.nut_food_diary_deleteBtn).performClick();
            // Copied into a local so the lambda can use it.
            String row = gone[i];
            waitFor(() -> !text(shown()).contains(row));
        }
        // All four of today's local stores are empty afterwards.
        assertTrue(db().getMealObjList(today, "all data").isEmpty() && db().getCNewWaterObj(today) == null
                && db().getAllExerciseLog(today).isEmpty() && db().getAllStrengthLog(today).isEmpty());
        // The server side is polled because the deletions are posted in the background.
        Clinic.Account user = clinic().account(userId);
        waitFor(() -> !user.table("food").containsKey(food) && user.table("water").isEmpty()
                && user.table("exercise").isEmpty() && user.table("strength").isEmpty());
    }

    /** "Food_Search_Module": text, barcode, recent, frequent and favourite foods. */
    @Test
    public void foodSearchFindsByTextBarcodeAndHistory() {
        seededAccount("foodsearch@example.com");
        open(false);
        click(R.id.secondTabTextView);
        // The first section is breakfast, hence "Add to Breakfast".
        add(R.id.nut_food_diary_ll1);
        waitFor(() -> current() instanceof FoodSearchModule);
        assertEquals("Add Food", ((TextView) home.findViewById(R.id.txtViewTitle)).getText().toString());
        assertTrue(text(shown()).contains("Add to Breakfast"));
        // recent (shown first), frequent and favourites come from what the dashboard synced
        assertTrue(text(shown()).contains("Apple\nGeneric, 1 medium, 95 Cal"));
        click(R.id.nut_food_search_frequentBtn);
        assertTrue(text(shown()).contains("Apple"));
        click(R.id.nut_food_search_favoriteBtn);
        assertTrue(text(shown()).contains("Almonds"));

        // A search with no hits shows the empty-list message.
        search("zzz");
        assertEquals("We couldn't find that food in the database.", ((TextView) find(R.id.nut_food_search_emptyTxt)).getText().toString());
        search("chicken");
        assertTrue(text(shown()).contains("Chicken Breast, grilled\nGeneric, 100 g, 165 Cal"));

        // the camera is a device: the scanner's result is delivered as the activity result
        click(R.id.nut_food_search_scanBtn);
        // The scanner is started for a result; the intent is captured so the result can be
        // delivered to it.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The server resolves this code to the yogurt that the detail screen shows.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanResult", "012345678905"));
        waitFor(() -> current() instanceof AddFoodDetailModule);
        // The detail screen shows the food the server returned for the scanned code.
        assertEquals("Greek Yogurt, plain nonfat", ((TextView) find(R.id.nut_foodDetail_txtH2)).getText().toString());
    }

    @Test
    public void addFoodDetailLogsServingsInAUnitWithTheFavouriteStar() {
        account("addfood@example.com");
        open(false);
        click(R.id.secondTabTextView);
        // The third section is dinner, as the server record checked below shows.
        add(R.id.nut_food_diary_ll3);
        search("rice");
        ((AdapterView<?>) find(R.id.nut_food_search_listView)).performItemClick(null, 0, 0);
        waitFor(() -> current() instanceof AddFoodDetailModule);
        // Calories for the default serving of 1 cup.
        assertEquals("216", ((TextView) find(R.id.nut_trak_H5Txt3)).getText().toString());

        // servings on the fraction wheels: 1 and 1/2
        click(R.id.nut_foodDetail_txtH32);
        click(R.id.fractionView);
        ((WheelPicker) find(R.id.main_wheel_left_number)).setSelectedItemPosition(1);
        ((WheelPicker) find(R.id.main_wheel_center_fractions)).setSelectedItemPosition(4);
        click(R.id.imgViewServingsTick);
        assertEquals("324", ((TextView) find(R.id.nut_trak_H5Txt3)).getText().toString());
        // unit: 1 cup becomes 1 ounce (8 to the cup)
        click(R.id.nut_foodDetail_txtH42);
        ((WheelPicker) find(R.id.main_wheel_center)).setSelectedItemPosition(2);
        click(R.id.imgViewCopyFoodTick);
        assertEquals("41", ((TextView) find(R.id.nut_trak_H5Txt3)).getText().toString());

        // The star marks the food as a favourite locally and adds one entry on the server.
        click(R.id.nut_foodDetail_menu_rlH4_favorites);
        waitFor(() -> db().isFavouriteMeal("Brown Rice, cooked", "Generic"));
        assertEquals(1, clinic().account(userId).table("favourite").size());

        // The tick logs the food and returns to the diary.
        click(R.id.nut_add_foodDetail_tickBtn);
        waitFor(() -> current() instanceof FoodDiaryTabFragment);
        waitFor(() -> text(find(R.id.nut_food_diary_ll3)).startsWith("41 Cal\nGeneric Brown Rice, cooked\n"));
        JsonObject food = lastFood();
        // The server record carries the meal type, 1.5 servings, the unit "Ounce" and the same ID
        // as the local row.
        assertEquals("Dinner 1.5 Ounce " + food.get("id").getAsString(), food.get("type").getAsString() + " "
                + food.get("user_serving_Size").getAsString() + " " + food.get("nf_serving_size_unit").getAsString()
                + " " + db().getMealObjList(today, "all data").get(0).getID());

        // the favourite is taken off again from its detail
        add(R.id.nut_food_diary_ll3);
        // Opens the favourites list, where the rice is now the first item.
        click(R.id.nut_food_search_favoriteBtn);
        ((AdapterView<?>) find(R.id.nut_food_search_listView)).performItemClick(null, 0, 0);
        waitFor(() -> current() instanceof AddFoodDetailModule);
        // The star is already selected because the food is a favourite.
        assertTrue(find(R.id.nut_foodDetail_txtH42_favorites).isSelected());
        click(R.id.nut_foodDetail_menu_rlH4_favorites);
        waitFor(() -> !db().isFavouriteMeal("Brown Rice, cooked", "Generic"));
        assertTrue(clinic().account(userId).table("favourite").isEmpty());
    }

    /** The edit screen shows the tapped food; Back then returns to the summary it came from. */
    @Test
    public void ownFoodOpensTheEditScreenAndIsUpdated() {
        seededAccount("foodedit@example.com");
        // open(true) reaches the diary through the summary, so Back later returns there.
        open(true);
        // The summary's add button opens the diary.
        click(R.id.nut_track_addDiaryBtn);
        waitFor(() -> current() instanceof FoodDiaryTabFragment);
        click(R.id.secondTabTextView);
        View row = find(R.id.nut_food_diary_ll2).findViewById(R.id.nut_food_diary_txt1);
        // Walks up from the text to the ancestor that holds the click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> current() instanceof FoodEditModule);
        assertEquals("Apple", ((TextView) find(R.id.nut_foodDetail_txtH2)).getText().toString());

        // 3 servings on the keypad
        click(R.id.nut_foodDetail_txtH32);
        ((AdapterView<?>) find(R.id.gridViewKeyboard)).performItemClick(null, 2, 2);
        click(R.id.imgViewServingsTick);
        assertEquals("285", ((TextView) find(R.id.nut_trak_H5Txt3)).getText().toString());
        click(R.id.nut_add_foodDetail_tickBtn);
        waitFor(() -> current() instanceof FoodDiaryTabFragment);
        // Editing an existing entry reports an update, not an add.
        assertEquals("Food Updated", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(find(R.id.nut_food_diary_ll2)).contains("285 Cal"));
        // The server's food record has the new serving size.
        assertEquals(3, lastFood().get("user_serving_Size").getAsFloat(), 0);

        // The diary was opened from the summary, so Back returns to it.
        home.onBackPressed();
        settle();
        assertTrue(current() instanceof SummaryModule);
    }

    /** After the food is made, Back leaves the diary instead of showing the search again. */
    @Test
    public void createdFoodIsLoggedAndKeptAmongTheUsersFoods() {
        account("createfood@example.com");
        open(false);
        click(R.id.secondTabTextView);
        // The fourth section's add button opens the same search screen.
        add(R.id.nut_food_diary_ll4);
        waitFor(() -> current() instanceof FoodSearchModule);
        // Create starts a two-page form.
        click(R.id.nut_food_search_createBtn);
        waitFor(() -> current() instanceof MyCreateFoodModule);
        type(R.id.editText_brand_name, "Home");
        type(R.id.editText_description, "Oat bar");
        type(R.id.editText_serving_size, "1 bar");
        type(R.id.editText_serving_per_container, "6");
        // Leaves the first page for the nutrient page.
        click(R.id.nut_next);
        waitFor(() -> current() instanceof MyCreateFoodModule2);
        // Only calories and protein are entered; the diary row below shows the other nutrients as
        // 0.
        type(R.id.editText_calories, "210");
        type(R.id.editText_protein, "8");
        click(R.id.nut_save);
        waitFor(() -> current() instanceof FoodDiaryTabFragment);
        waitFor(() -> text(find(R.id.nut_food_diary_ll4)).startsWith("210 Cal\nHome Oat bar\n8 Protein, 0 Carbs, 0 Sugar, 0 Fat\n"));
        // The food is also kept in the user's own food list.
        assertEquals("Oat bar", db().getMyFood2List("item_name").get(0).getItem_name());
        // Foods made by the user are sent with item ids starting "ITD".
        assertTrue(lastFood().get("item_id").getAsString().startsWith("ITD"));

        // Back finishes the host instead of showing the search again.
        home.onBackPressed();
        waitFor(() -> true);
        assertTrue(home.isFinishing());
    }

    /** A refused step past tomorrow must not leave the diary on a later day when it is rebuilt. */
    @Test
    public void refusedDayStepKeepsTheDiaryOnTomorrow() {
        account("daystep@example.com");
        open(false);
        // The first step goes to tomorrow; the second is refused, and the header stays on
        // "Tomorrow".
        click(R.id.nut_food_diary_rightBtn1);
        click(R.id.nut_food_diary_rightBtn1);
        assertEquals("Tomorrow", ((TextView) find(R.id.nut_food_diary_headerTxt)).getText().toString());
        click(R.id.secondTabTextView);
        // The meal log tab has its own day buttons; the same refusal is made there.
        click(R.id.nut_food_diary_rightBtn1_old);
        click(R.id.nut_food_diary_rightBtn1_old);
        // a save on another screen rebuilds the diary this way
        home.moveToFragment("Food_Diary_Module", false);
        waitFor(() -> true);
        // Both tabs still show tomorrow after the rebuild.
        assertEquals("Tomorrow", ((TextView) find(R.id.nut_food_diary_headerTxt)).getText().toString());
        assertEquals("Tomorrow", ((TextView) find(R.id.nut_food_diary_headerTxt_old)).getText().toString());
    }

    // ---- helpers ----

    private static Clinic clinic() {
        // Looked up on each call, so the helpers always read the server the tests talk to.
        return StubServer.start().clinic();
    }

    private static DatabaseHandler db() {
        // The handler every test in this class reads and checks.
        return DatabaseHandler.getDataBaseHandler(app());
    }

    private void account(String email) {
        // Both fields below must be set before open or seededAccount is called.
        dashboardIntent = signIn(email, "secret1");
        userId = PreferenceUtils.getUserID(app());
    }

    /**
     * An account whose user logged, on another phone, a lunch of 2 apples (as on two days before),
     * 16 oz of water, a walk and curls today, and keeps almonds as a favourite; the dashboard's
     * start-up sync brings them in.
     */
    private void seededAccount(String email) {
        account(email);
        // Shared start of every queued body: it opens the JSON object with the user id and a
        // trailing comma, and each body finishes it.
        String user = "{\"user_id\":\"" + userId + "\",";
        // Three apple lunches, three days ago, two days ago and today; only today's shows in the
        // day's meal log.
        for (int day : new int[] {-3, -2, 0}) {
            clinic().answer("add_meal", user + "\"server_id\":\"0\",\"item_id\":\"F1003\",\"item_name\":\"Apple\","
                    + "\"brand_name\":\"Generic\",\"nf_calories\":\"95\",\"nf_protein\":\"0.5\",\"nf_total_carbohydrate\":\"25\","
                    + "\"nf_sugars\":\"19\",\"nf_total_fat\":\"0.3\",\"nf_serving_size_qty\":\"1\",\"nf_serving_size_unit\":\"medium\","
                    + "\"date\":\"" + AppUtility.getCurrentDate(day)[1] + "\",\"type\":\"Lunch\",\"user_serving_Size\":\"2\"}");
        }
        // The favourite that the search screen's favourites list shows.
        clinic().answer("favourite_add_meal", user + "\"item_id\":\"F1008\",\"item_name\":\"Almonds\",\"brand_name\":\"Generic\","
                + "\"nf_calories\":\"164\",\"nf_serving_size_qty\":\"1\",\"nf_serving_size_unit\":\"oz\",\"user_serving_Size\":\"1\"}");
        // 2 mugs of 8 oz, 16 in all: the "16 Oz" the meal log shows.
        clinic().answer("new_water_save_data_second", user + "\"data\":[{\"date\":\"" + today + "\",\"mug\":\"2\",\"unit\":\"8\",\"total\":\"16\"}]}");
        // The walk: 150 calories over 30 minutes at 08:00 today.
        clinic().answer("exercise_save_data", user + "\"data\":[{\"Codes\":\"1712000000001\",\"CaloriesBurned\":\"150\",\"Minutes\":\"30\","
                + "\"log_Time\":\"" + today + " 08:00:00\",\"Description\":\"Walking\"}]}");
        // The curls: 3 sets of 10 at 20 lbs at 09:00 today.
        clinic().answer("strength_save_data", user + "\"data\":[{\"id\":\"1712000000002\",\"Description\":\"Curls\",\"No_Of_Sets\":\"3\","
                + "\"Repetition\":\"10\",\"Weight_Per_Repetition\":\"20\",\"log_Time\":\"" + today + " 09:00:00\"}]}");
    }

    /**
     * Opens the dashboard, lets its start-up sync finish and taps its "Daily Log" row, or the arc
     * menu's summary item.
     */
    private void open(boolean summary) {
        // setup runs the dashboard through its start-up, which starts the sync.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, dashboardIntent).setup().get();
        View decor = dashboard.getWindow().getDecorView();
        // Waits for the water goal of 8 and the "Daily Log" row. Then, since && binds tighter than
        // ||, either the account has no server foods (a plain account) or all five seeded records
        // have reached the local database.
        waitFor(() -> db().getValues("water").equals("8") && find(decor, "Daily Log") != null
                && (clinic().account(userId).table("food").isEmpty() || db().getAllStrengthLog(today).size() == 1
                && db().getAllExerciseLog(today).size() == 1 && db().getCNewWaterObj(today) != null
                && db().getMealObjList(today, "all data").size() == 1 && db().isFavouriteMeal("Almonds", "Generic")));
        View item = find(decor, "Daily Log");
        // The summary is reached through the arc menu: the plus button opens it, and the idle
        // gives it two seconds to open.
        if (summary) {
            dashboard.findViewById(R.id.imgViewPlus).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // the first opening's data-sharing notice
            ShadowDialog.getLatestDialog().dismiss();
            ViewGroup content = dashboard.findViewById(android.R.id.content);
            // The arc items are added to the content view; the fifth child from the end is the
            // summary item.
            item = content.getChildAt(content.getChildCount() - 5);
        }
        // Walks up to the ancestor that holds the click listener, as the row texts have none.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Waits for the dashboard to start the host and keeps it for the other helpers.
        home = waitForNext(dashboard, NutritionTrackerHome.class);
        waitFor(() -> true);
    }

    private Fragment current() {
        // Null when no fragment is in the container, so callers must open the diary first.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentController);
    }

    private View shown() {
        return current().getView();
    }

    private View find(int id) {
        return shown().findViewById(id);
    }

    private void click(int id) {
        // Every click is followed by a settle, so lists redrawn by the click are ready for the
        // next lookup.
        find(id).performClick();
        settle();
    }

    /** Runs the main looper a while, so lists are laid out again. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void add(int section) {
        // Waits until the section's add button exists, as the sections are filled after the screen
        // opens.
        waitFor(() -> find(section).findViewById(R.id.button_add_food) != null);
        find(section).findViewById(R.id.button_add_food).performClick();
        waitFor(() -> true);
    }

    /** Taps a button that posts with a progress dialog, and waits for the reply as the dialog does. */
    private static void tap(View button) {
        button.performClick();
        // Returns once the latest dialog is gone, which is when the post has been answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    private void search(String text) {
        // The search field exists only on the search screen.
        waitFor(() -> current() instanceof FoodSearchModule);
        type(R.id.nut_food_search_editText, text);
        // The search posts with a progress dialog, so it is run through tap.
        tap(find(R.id.nut_food_search_btn));
        settle();
    }

    private JsonObject lastFood() {
        JsonObject last = null;
        // Returns the last food in the table's iteration order, or null if the table is empty.
        for (JsonObject food : clinic().account(userId).table("food").values()) {
            last = food;
        }
        return last;
    }

    private String servings(String group) {
        // Returns empty text when the server has no row for today and this group.
        JsonObject row = clinic().account(userId).table("meal").get(today + "|" + group);
        return row == null ? "" : row.get("total_servings").getAsString();
    }

    private String received(String endpoint) {
        StringBuilder all = new StringBuilder();
        for (String request : clinic().received) {
            // The trailing space stops one endpoint from matching a longer endpoint name that
            // starts with it.
            if (request.startsWith(endpoint + " ")) {
                all.append(request).append('\n');
            }
        }
        return all.toString();
    }
}
