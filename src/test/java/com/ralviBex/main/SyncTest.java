/*
 * Runs one dashboard start-up sync test in three phases against a clinic server, with state shared
 * across the phases, so their order matters. First, account A's records are put on the server
 * while the device holds a single journal row, and the local tables must turn into the server's.
 * Next, account B starts with no server records and must receive every local row, with a journal
 * picture uploaded after the journal rows. Last, a restart must send only count queries. The local
 * and server helpers turn the database and the server tables into one line per kind, which
 * waitForEquals polls until they match.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.aldalor.database.DatabaseHandler;
import com.google.gson.JsonObject;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.objModel.Measurement;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NewMealBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.Strength_LogBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.Clinic;
import stubserver.StubServer;

/**
 * The dashboard's start-up sync of the nine record kinds, by record count: the server
 * ahead replaces the local table, the device ahead uploads all its rows, equal counts do nothing.
 */
public class SyncTest extends AppTest {

    /**
     * Every record uses this day, so the local query for that day's foods and the expected strings
     * line up.
     */
    private static final String DAY = "2026-03-02";
    /**
     * Each part yields three fields (_scroll, _value, _measure_type) in the measurement row; only
     * waist gets a distinct value, 34, which the expected lines check.
     */
    private static final String[] PARTS = {"waist", "right_thigh", "left_thigh", "hips", "right_bicep", "left_bicep", "chest", "neck"};

    @Test
    public void downloadThenUploadThenNothingWhenCountsAreEqual() throws Exception {
        // the clinic holds A's records from another device
        Clinic clinic = StubServer.start().clinic();
        // Signing up creates the account, and its userId is read back from the clinic so that the
        // saves below are addressed to it.
        clinic.answer("signup_bari_new", "{\"email\":\"sync-a@example.com\",\"pass\":\"secret1\"}");
        String a = clinic.accountByEmail("sync-a@example.com").userId;
        save(a, "save_new_meal_data", "[{\"date\":\"" + DAY + "\",\"food_group_title\":\"fruits\",\"total_servings\":\"2\"},"
                + "{\"date\":\"" + DAY + "\",\"food_group_title\":\"water\",\"total_servings\":\"8\"}]");
        save(a, "goal_update", "{\"lean_protein\":\"5\",\"fruits\":\"3\",\"non_starchy\":\"4\",\"healthy_fat\":\"1\","
                + "\"health_starches\":\"2\",\"water\":\"9\"}");
        // add_meal takes a single item object rather than a data array, so it is answered directly
        // instead of through save.
        clinic.answer("add_meal", "{\"user_id\":\"" + a + "\",\"item_id\":\"ITM9\",\"item_name\":\"Greek Yogurt\","
                + "\"nf_calories\":\"100\",\"date\":\"" + DAY + "\",\"type\":\"Breakfast\",\"user_serving_Size\":\"1\"}");
        save(a, "favourite_save_data", "[{\"item_id\":\"ITM7\",\"item_name\":\"Almonds\",\"brand_name\":\"Nutty\","
                + "\"nf_calories\":\"160\",\"date\":\"" + DAY + "\",\"is_favourite\":\"1\"}]");
        save(a, "strength_save_data", "[{\"id\":\"3\",\"Description\":\"Squats\",\"No_Of_Sets\":\"3\",\"Repetition\":\"12\","
                + "\"Weight_Per_Repetition\":\"20\",\"log_Time\":\"" + DAY + " 08:00:00\"}]");
        save(a, "exercise_save_data", "[{\"id\":\"1\",\"Codes\":\"01010\",\"CaloriesBurned\":\"150\",\"Minutes\":\"30\","
                + "\"log_Time\":\"" + DAY + " 07:00:00\",\"Description\":\"Bicycling\"}]");
        save(a, "new_water_save_data_second", "[{\"date\":\"" + DAY + "\",\"mug\":\"8\",\"unit\":\"oz\",\"total\":\"16\","
                + "\"oz1\":\"8\",\"oz2\":\"8\"}]");
        // Journal ids 11 and 12 reappear in the second phase, as the keys of the rows uploaded
        // from the device.
        save(a, "journal_save_data", "[" + journal("11", "Felt great") + "," + journal("12", "Long walk") + "]");
        JsonObject measurement = new JsonObject();
        measurement.addProperty("measurement_id", "21");
        measurement.addProperty("measurement_date", DAY);
        for (String part : PARTS) {
            measurement.addProperty(part + "_scroll", "10");
            measurement.addProperty(part + "_value", part.equals("waist") ? "34" : "20");
            measurement.addProperty(part + "_measure_type", "1");
        }
        // a row saved elsewhere without a scroll value is skipped, and the rows after it are stored
        JsonObject noScroll = measurement.deepCopy();
        noScroll.addProperty("measurement_id", "20");
        noScroll.addProperty("measurement_date", "2026-03-01");
        noScroll.addProperty("waist_scroll", "");
        save(a, "measurement_new_save_data", "[" + noScroll + "," + measurement + "]");
        // the device holds an older journal entry
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app());
        // After this insert the local journal holds one row against the server's two; the expected
        // journal line has no "Old note", showing that the table is replaced, not merged.
        db.insertJournalData(entry("Old note", ""));

        // server ahead: every local table becomes the server's
        dashboard(signIn("sync-a@example.com", "secret1"));
        // One string for each kind, in the same order that local builds them; the goals follow
        // local's fixed key order.
        List<String> expected = Arrays.asList(
                "servings [" + DAY + " fruits 2, " + DAY + " water 8]",
                "goals [lean_protein=5, fruits=3, non_starchy=4, healthy_fat=1, health_starches=2, water=9]",
                "foods [Greek Yogurt]", "favourites [Almonds]", "strength [Squats 3x12]",
                "exercise [Bicycling 150]", "water [" + DAY + " 16]", "journal [Felt great, Long walk]",
                "measurements [" + DAY + " 34]");
        // The sync runs after the dashboard opens, so this polls until all nine kinds match.
        waitForEquals(expected, () -> local(db));

        // device ahead: B's account starts empty; all rows go up with their data, and a new
        // journal entry's picture (a camera file) after the journal rows
        File picture = new File(app().getFilesDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The local row id becomes the row's key on the server, which the expected line "entryId
        // Picnic" relies on.
        String entryId = String.valueOf(db.insertJournalData(entry("Picnic", picture.getPath())));
        // Requests counted so far; received(clinic, mark) then lists only the requests from B's
        // start-up.
        int mark = clinic.received.size();
        dashboard(signIn("sync-b@example.com", "secret1"));
        Clinic.Account b = clinic.accountByEmail("sync-b@example.com");
        // The server keeps seven kinds here; server() prints each row's key followed by the chosen
        // fields, for example a strength row keyed by its log time plus "Squats 3".
        waitForEquals(Arrays.asList(
                "meal [" + DAY + "|fruits 2, " + DAY + "|water 8]", "favourite [Almonds|Nutty 160]",
                "strength [" + DAY + " 08:00:00 Squats 3]", "exercise [" + DAY + " 07:00:00 Bicycling 150]",
                "water [" + DAY + " 16]", "journal [11 Felt great, 12 Long walk, " + entryId + " Picnic]",
                "measurement [" + DAY + " 34]"), () -> server(b));
        // The uploaded journal rows carry "A" as their image, so a value starting "A," marks that
        // the picture upload has been stored for the new entry.
        waitFor(() -> b.table("journal").get(entryId).get("journal_image").getAsString().startsWith("A,"));
        List<String> sent = received(clinic, mark);
        // Checks the order of requests: the journal rows must reach the server before the picture
        // upload.
        assertTrue(sent.indexOf("journal_save_data") < sent.indexOf("add_journal_pic"));
        String stored = b.table("journal").get(entryId).get("journal_image").getAsString();
        // The device must store the server's image value without its leading "A," (substring(2)).
        waitFor(() -> db.getJournalDataWithID(entryId).getImage().equals(stored.substring(2)));
        assertTrue(stored.startsWith("A," + b.userId + "_"));

        // equal counts: the next start asks for the counts only
        int again = clinic.received.size();
        // Uses a plain DashboardActivity intent without signing in again.
        dashboard(Robolectric.buildActivity(DashboardActivity.class).getIntent());
        // Waits until eight requests whose names contain "count" have arrived since the mark.
        waitFor(() -> received(clinic, again).stream().filter(name -> name.contains("count")).count() == 8);
        // Waits two more seconds so that any late download or upload would have arrived before the
        // check below.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Each request since the mark must be a count query or one of the four listed screen
        // requests; any other request fails with its name as the message.
        for (String name : received(clinic, again)) {
            assertTrue(name, name.contains("count") || Arrays.asList("my_journey", "main_menu", "auto_notification",
                    "local_notification").contains(name));
        }
    }

    /** Stores records on the server for the user, through the save service the app uses. */
    private static void save(String user, String endpoint, String data) {
        // Wraps the rows with the user id under "data", the same body shape the save endpoints
        // receive.
        StubServer.start().clinic().answer(endpoint, "{\"user_id\":\"" + user + "\",\"data\":" + data + "}");
    }

    /**
     * A journal row as the server stores it, with image "A"; only the id and the message vary.
     */
    private static String journal(String id, String message) {
        return "{\"journal_id\":\"" + id + "\",\"journal_message\":\"" + message + "\",\"journal_image\":\"A\","
                + "\"journal_date\":\"" + DAY + "\",\"hunger_count\":\"2\",\"happy_count\":\"4\"}";
    }

    /**
     * No id is set; the local database assigns one on insert.
     */
    private static JournalBean entry(String message, String image) {
        JournalBean bean = new JournalBean();
        bean.setMessage(message);
        bean.setImage(image);
        bean.setDate(DAY);
        bean.setHungerCount("1");
        bean.setHappyCount("3");
        return bean;
    }

    /** The endpoints the server received since the mark. */
    private static List<String> received(Clinic clinic, int mark) {
        List<String> names = new ArrayList<>();
        // Copies the list before taking the sublist, so that requests still arriving cannot
        // disturb the iteration; the endpoint name is the first space-separated word of each
        // logged request.
        for (String request : new ArrayList<>(clinic.received).subList(mark, clinic.received.size())) {
            names.add(request.split(" ")[0]);
        }
        return names;
    }

    /** The local tables, one line a kind. */
    private static List<String> local(DatabaseHandler db) {
        List<String> servings = new ArrayList<>();
        for (NewMealBean meal : db.getAllServingsForDay()) {
            servings.add(meal.getDate() + " " + meal.getFood_group_title() + " " + meal.getTotal_Servings());
        }
        List<String> goals = new ArrayList<>();
        // The goal keys are read one by one in a fixed order, so the line reads the same as the
        // expected string.
        for (String key : new String[] {"lean_protein", "fruits", "non_starchy", "healthy_fat", "health_starches", "water"}) {
            goals.add(key + "=" + db.getValues(key));
        }
        List<String> foods = new ArrayList<>();
        // Only the foods logged on DAY are listed.
        for (NT_FoodBean food : db.getMealObjList(DAY, "all data")) {
            foods.add(food.getItem_name());
        }
        List<String> favourites = new ArrayList<>();
        for (NT_FoodBean food : db.getAllFavoriteMealDATA()) {
            favourites.add(food.getItem_name());
        }
        List<String> strength = new ArrayList<>();
        for (Strength_LogBean log : db.getAllStrengthLog()) {
            strength.add(log.getKEY_DESCRIPTION() + " " + log.getKEY_NUM_OF_SETS() + "x" + log.getKEY_REPETITION());
        }
        List<String> exercise = new ArrayList<>();
        for (Exercise_LogBean log : db.getAllExerciseLog()) {
            exercise.add(log.getKEY_DESCRIPTION() + " " + log.getKEY_CALORIES_BURNED());
        }
        List<String> water = new ArrayList<>();
        for (NewWaterBean day : db.getCTotalNewWaterList()) {
            water.add(day.getKEY_date() + " " + day.getKEY_total());
        }
        List<String> journal = new ArrayList<>();
        for (JournalBean entry : db.getJournalData()) {
            journal.add(entry.getMessage());
        }
        List<String> measurements = new ArrayList<>();
        for (Measurement m : db.getAllMeasurementData()) {
            measurements.add(m.getMeasureDate() + " " + m.getWaistValue());
        }
        // Each list prints through its toString as "[a, b]", giving lines such as "journal [Felt
        // great, Long walk]".
        return Arrays.asList("servings " + servings, "goals " + goals, "foods " + foods, "favourites " + favourites,
                "strength " + strength, "exercise " + exercise, "water " + water, "journal " + journal,
                "measurements " + measurements);
    }

    /** The user's synced records on the server, one line a kind: key and the main values. */
    private static List<String> server(Clinic.Account user) {
        // The first entry of each kind names the server table and the rest name the fields
        // appended after the row key; for example {"water","total"} gives "<key> 16".
        String[][] kinds = {{"meal", "total_servings"}, {"favourite", "nf_calories"}, {"strength", "Description", "No_Of_Sets"},
                {"exercise", "Description", "CaloriesBurned"}, {"water", "total"}, {"journal", "journal_message"},
                {"measurement", "waist_value"}};
        List<String> lines = new ArrayList<>();
        for (String[] kind : kinds) {
            List<String> rows = new ArrayList<>();
            for (Map.Entry<String, JsonObject> row : user.table(kind[0]).entrySet()) {
                String line = row.getKey();
                for (int i = 1; i < kind.length; i++) {
                    line += " " + row.getValue().get(kind[i]).getAsString();
                }
                rows.add(line);
            }
            lines.add(kind[0] + " " + rows);
        }
        return lines;
    }

    /** Waits for the value to become the expected one; fails showing the last value. */
    private static void waitForEquals(Object expected, Supplier<Object> actual) {
        // waitFor signals a timeout with an AssertionError; catching it and asserting again shows
        // the expected and the last actual value in the failure.
        try {
            waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }
}
