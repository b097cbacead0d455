/*
 * Tests the app's local data layer: creating a DatabaseHandler copies a bundled database file into
 * place, records stored with the add methods read back through the matching getters, and the
 * backup lands in the app's files directory. Day queries must include records logged in the day's
 * last minute, and repeated searches of a food make it frequent. AppUtility's encrypt and decrypt
 * must round-trip text and return empty text for anything they cannot read. The last test signs
 * in, stores an exercise log and lets the dashboard's start-up sync post it to the server.
 */
package com.aldalor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.ralviBex.main.AppTest;
import com.ralviBex.main.DashboardActivity;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NT_SearchBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.util.AppUtility;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

/** The bundled database, the local records, the transport codec and the data-transfer body. */
public class DataLayerTest extends AppTest {

    /**
     * Every record is stored under this fixed date and queried with it, so the tests do not depend
     * on the clock.
     */
    private static final String TODAY = "2024-03-05";

    @Test
    public void freshInstallCopiesTheBundledDatabaseAndRecordsReadBack() throws Exception {
        // The file must not exist before the handler is built, so the next assertions prove that
        // the constructor creates it.
        File file = app().getDatabasePath("NUTRITION_TRACKER_DB.db");
        assertFalse(file.exists());
        DatabaseHandler db = new DatabaseHandler(app());
        assertTrue(file.exists());
        // the exercise catalogue only the bundled database holds
        assertFalse(db.getAllExerciseList().isEmpty());

        // Positional bean; the assertion below reads back the item name, the meal type "Breakfast"
        // and the calories "120".
        db.addFood2(new NT_FoodBean("501", "ITM1", "Greek yogurt", "B1", "Dairy Farm", "120", "0.5", "0.1", "0", "0", "0",
                "10", "60", "8", "6", "15", "1", "cup", "5", "", "", TODAY, "5", "3", "Breakfast", "1", "0"), app());
        // Its total of 16 is the value getKEY_total returns below.
        db.addCWater(new NewWaterBean("0", "2", "8", "16", TODAY, "1", "1", "0", "0", "0", "0", "0", "0", "0", "0"));
        // The array holds code, calories burned, minutes, log time and description, as the
        // read-back below shows: description, then 310, then 30.
        db.addExerciseLog(new String[]{"12150", "310", "30", TODAY + " 07:30:00", "Running, 5 mph"});

        // Only one food is stored, so index 0 is the yogurt.
        ArrayList<NT_FoodBean> meals = db.getMealObjList(TODAY, "all data");
        assertEquals("Greek yogurt / Breakfast / 120", meals.get(0).getItem_name() + " / " + meals.get(0).getNf_type()
                + " / " + meals.get(0).getNf_calories());
        assertEquals("16", db.getCNewWaterObj(TODAY).getKEY_total());
        Exercise_LogBean log = db.getAllExerciseLog().get(0);
        assertEquals("Running, 5 mph 310 30", log.getKEY_DESCRIPTION() + " " + log.getKEY_CALORIES_BURNED() + " " + log.getKEY_MINUTES());

        // the backup is a copy in the app's own files, not in the storage other apps read
        db.writeToSD();
        // Equal lengths show that the backup is a full copy of the database file.
        assertEquals(file.length(), new File(app().getFilesDir(), "BACK_UP_DB.db").length());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "BACK_UP_DB.db").exists());
    }

    @Test
    public void dayListsHoldTheLastMinuteAndFrequentFoodsCountPastNine() {
        DatabaseHandler db = new DatabaseHandler(app());
        // Logged 30 seconds before midnight, so a day query that stopped short of 23:59:59 would
        // miss it.
        db.addExerciseLog(new String[]{"12150", "310", "30", TODAY + " 23:59:30", "Running, 5 mph"});
        // Strength order: id, description, sets, reps, weight, log time.
        db.addStrengthLog(new String[]{"7", "Squats", "3", "10", "100", TODAY + " 23:59:30"});
        assertEquals(1, db.getAllExerciseLog(TODAY).size());
        assertEquals(1, db.getAllStrengthLog(TODAY).size());

        // each log of a searched food counts once more; from 3 logs on it is frequent
        for (int i = 0; i < 10; i++) {
            // Ten logs of the same item; the frequent list must still hold its item id only once.
            db.addSearchedFood(new NT_SearchBean("501", "ITM1", "Greek yogurt", TODAY, "1"));
        }
        assertEquals("[ITM1]", db.getFrequent().toString());
    }

    @Test
    public void codecRoundTripsAndGivesEmptyForUndecipherableText() {
        // The accented character checks that non-ASCII text survives the round trip.
        String body = "{\"clinic_id\":\"56\",\"item_name\":\"Café au lait\"}";
        String wire = AppUtility.encrypt(body);
        // A field name must not show through in the encoded text.
        assertFalse(wire.contains("clinic_id"));
        assertEquals(body, AppUtility.decrypt(wire));
        // Text the codec did not produce, and null below, give empty text rather than an
        // exception.
        assertEquals("", AppUtility.decrypt("not the codec's text"));
        assertEquals("", AppUtility.decrypt("c29tZSBvdGhlciBrZXk="));
        assertEquals("", AppUtility.decrypt(null));
    }

    @Test
    public void dashboardSyncSendsTheLocalExerciseLogsAsTheDataArray() {
        String email = "datalayer@example.com";
        // signIn returns the intent that opens the dashboard for this account.
        Intent dashboard = signIn(email, "secret1");
        new DatabaseHandler(app()).addExerciseLog(new String[]{"12150", "310", "30", TODAY + " 07:30:00", "Running, 5 mph"});

        // the dashboard's start-up sync: more logs here than on the server, so it posts exercise_save_data
        Robolectric.buildActivity(DashboardActivity.class, dashboard).setup();
        // The sync runs in the background, so the test polls until the server's exercise table for
        // this account holds the one log.
        waitFor(() -> StubServer.start().clinic().accountByEmail(email).table("exercise").size() == 1);
        // Server rows are keyed by log time.
        JsonObject sent = StubServer.start().clinic().accountByEmail(email).table("exercise").get(TODAY + " 07:30:00");
        assertEquals("12150 310 Running, 5 mph", sent.get("Codes").getAsString() + " "
                + sent.get("CaloriesBurned").getAsString() + " " + sent.get("Description").getAsString());
        // Each received entry starts with the endpoint name and a space; this one must carry a
        // non-empty data array.
        assertTrue(StubServer.start().clinic().received.stream()
                .anyMatch(r -> r.startsWith("exercise_save_data ") && r.contains("\"data\":[{")));
    }
}
