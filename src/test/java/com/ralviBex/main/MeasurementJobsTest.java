/*
 * Checks body measurement logging under Robolectric: My Progress totals, Where You Lost per part,
 * previous records with detail, edit and delete, offline saving, locale handling and the settings
 * panel. openMeasurements signs in and opens BaseMeasurementActivity from the dashboard's arc
 * menu; its screens are fragments, so tests wait on getCurrentFragment after each tap.
 * logMeasurement picks a date in the date dialog, then readRuler scrolls the ruler to each reading
 * and taps Next. Results are read from DatabaseHandler, from the server's per-account measurement
 * table keyed by date, and from views through assertShows, which retries while background tasks
 * load.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.aldalor.database.DatabaseHandler;
import com.google.gson.JsonObject;
import com.ralviBex.fragment.AddNewMeasurementFragment;
import com.ralviBex.fragment.MeasurementDetailFragment;
import com.ralviBex.fragment.MeasurementFragment;
import com.ralviBex.fragment.PreviousMeasurementFragment;
import com.ralviBex.fragment.SelectMeasurementDateFragment;
import com.ralviBex.fragment.WhereYouLostFragment;
import com.ralviBex.objModel.Measurement;
import com.ralviBex.util.AppConstants;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/** Body measurements, from the dashboard's arc menu "measurement". */
public class MeasurementJobsTest extends AppTest {

    // Ruler readings in twelfths of an inch: waist, right/left thigh, hips, right/left bicep, chest, neck
    private static final int[] MARCH_1 = {408, 264, 264, 480, 144, 144, 480, 180};   // 197 in
    /**
     * The readings sum to these totals: 408+264+264+480+144+144+480+180 = 2364 twelfths, which is
     * 197 in; this array sums to 2316 / 12 = 193 in.
     */
    private static final int[] MARCH_15 = {384, 264, 264, 456, 144, 144, 480, 180};  // 193 in

    /** The app keeps its database handler in a static field, which outlives each test's application: a new one replaces it. */
    @Test
    public void myProgressShowsTheInchesAndPercentLost() {
        BaseMeasurementActivity screen = openMeasurements("jm-progress@example.com");
        // With no records yet, Previous Measurement shows a dialog instead of the list, and the
        // dialog's text includes its Ok button.
        assertEquals("My Progress\n", text(screen.findViewById(R.id.measurement_header_title)));
        screen.findViewById(R.id.txtViewPreviousMeasurement).performClick();
        assertEquals("Please add your measurements.\nOk\n", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        logMeasurement(screen, "2024-03-01", MARCH_1);
        logMeasurement(screen, "2024-03-15", MARCH_15);
        // 197 - 193 = 4 in, 4 / 197 = 2.03 %
        assertShows(screen.findViewById(R.id.measureContainer), "4\nin\n", "2.03%");
    }

    @Test
    public void logsTheEightPartsOfADateAndEditsThatDateWhenLoggedAgain() {
        BaseMeasurementActivity screen = openMeasurements("jm-log@example.com");
        logMeasurement(screen, "2024-03-01", MARCH_1);
        // Logging the same date again edits it, so one record remains, holding March 15's hips
        // reading of 456.
        assertEquals("Your measurements have been logged.", ShadowToast.getTextOfLatestToast());
        logMeasurement(screen, "2024-03-01", MARCH_15);

        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(screen);
        assertEquals(1, db.getMeasurementDataTotalCount());
        assertEquals("456.0", db.getAllMeasurementByDate("2024-03-01").getHipsValue());
        String requests = String.join("\n", StubServer.start().clinic().received);
        // The server saw an add for the first log before an edit for the second.
        assertTrue(requests.indexOf("measurement_new_add") < requests.indexOf("measurement_new_edit"));
        JsonObject onServer = serverRecords("jm-log@example.com").get("2024-03-01");
        assertEquals("456.0", onServer.get("hips_value").getAsString());
        assertEquals("180.0", onServer.get("neck_value").getAsString());
    }

    @Test
    public void offlineTheMeasurementIsOnlySavedOnThePhone() {
        BaseMeasurementActivity screen = openMeasurements("jm-offline@example.com");
        // With no active network the record must be kept locally and nothing must reach the
        // server.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logMeasurement(screen, "2024-03-01", MARCH_1);
        assertEquals("408.0", DatabaseHandler.getDataBaseHandler(screen).getAllMeasurementByDate("2024-03-01").getWaistValue());
        assertTrue(serverRecords("jm-offline@example.com").isEmpty());
    }

    @Test
    public void whereYouLostShowsTheChangeOfEachPart() {
        BaseMeasurementActivity screen = openMeasurements("jm-where@example.com");
        screen.findViewById(R.id.txtViewWhereYouLost).performClick();
        assertEquals("Please add your measurements.\nOk\n", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        logMeasurement(screen, "2024-03-01", MARCH_1);
        logMeasurement(screen, "2024-03-15", MARCH_15);

        screen.findViewById(R.id.txtViewWhereYouLost).performClick();
        waitFor(() -> screen.getCurrentFragment() instanceof WhereYouLostFragment);
        // Waist 408 to 384 is 24 twelfths = 2 in, and 2 / 34 in = 5.88 %; the thighs do not
        // change; hips 480 to 456 is 2 in of 40 in = 5 %.
        assertShows(screen.findViewById(R.id.gridView), "Waist\n2\nin\n5.88%\n", "Right thigh\n0\nin\n0%\n",
                "Hips\n2\nin\n5%\n");
        // Add new from this page leads on to choosing the date.
        screen.findViewById(R.id.txtAddNewMeasurement).performClick();
        waitFor(() -> screen.getCurrentFragment() instanceof SelectMeasurementDateFragment);
    }

    @Test
    public void previousMeasurementsListDetailEditAndDelete() {
        BaseMeasurementActivity screen = openMeasurements("jm-previous@example.com");
        logMeasurement(screen, "2024-03-01", MARCH_1);
        logMeasurement(screen, "2024-03-15", MARCH_15);
        screen.findViewById(R.id.txtViewPreviousMeasurement).performClick();
        waitFor(() -> screen.getCurrentFragment() instanceof PreviousMeasurementFragment);
        // Newest first: 2316 / 12 = 193 for March 15, then 2364 / 12 = 197 for March 1.
        assertShows(screen.findViewById(R.id.listPreviousMeasurement), "Mar 15, 2024\n193\nMar 01, 2024\n197\n");

        // the detail of March 1; tapping hips edits that date from hips on
        tapRow(screen, R.id.listPreviousMeasurement, 1);
        waitFor(() -> screen.getCurrentFragment() instanceof MeasurementDetailFragment);
        // March 1 in whole inches: waist 408 / 12 = 34 and hips 480 / 12 = 40; grid position 3 is
        // hips, the fourth part in ruler order.
        assertShows(screen.findViewById(R.id.measureContainer), "Date : Mar 01, 2024\n", "Waist\n34\n", "Hips\n40\n");
        tapRow(screen, R.id.gridView, 3);
        waitFor(() -> screen.getCurrentFragment() instanceof AddNewMeasurementFragment);
        // Editing starts at part 3, hips, and walks the five parts through neck; hips becomes 468
        // = 39 in, and the others keep March 1's readings.
        readRuler(screen, 3, 468, 144, 144, 480, 180);
        waitFor(() -> screen.getCurrentFragment() instanceof MeasurementDetailFragment);
        assertShows(screen.findViewById(R.id.measureContainer), "Hips\n39\n");
        assertEquals("468.0", serverRecords("jm-previous@example.com").get("2024-03-01").get("hips_value").getAsString());

        // back to the list; the edit icon shows the delete buttons; March 15 is deleted on the server, then here
        screen.onBackPressed();
        waitFor(() -> screen.getCurrentFragment() instanceof PreviousMeasurementFragment
                && screen.findViewById(R.id.imgViewEditPreviousMeasurements).getVisibility() == View.VISIBLE);
        // The edit icon shows the delete buttons; child 0 is March 15, the newest row.
        screen.findViewById(R.id.imgViewEditPreviousMeasurements).performClick();
        waitFor(() -> true);
        AdapterView<?> list = screen.findViewById(R.id.listPreviousMeasurement);
        list.getChildAt(0).findViewById(R.id.imgViewDeleteBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // March 1 now totals 2364 - 12 = 2352 twelfths = 196 in.
        assertShows(list, "Mar 01, 2024\n196\n");
        assertFalse(serverRecords("jm-previous@example.com").containsKey("2024-03-15"));
        assertEquals(0, DatabaseHandler.getDataBaseHandler(screen).getMeasurementDataCount("2024-03-15"));
    }

    @Test
    public void settingsPanelOpensEachPageAndTheFeedbackMail() throws Exception {
        BaseMeasurementActivity screen = openMeasurements("jm-settings@example.com");
        Intent email = feedbackMail(screen);
        assertEquals("feedback@clinic.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback Summit Health Clinic", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Runs last, because the final Home item finishes the screen.
        checkSettingsPanel(screen, "http://www.clinic.example/");
    }

    /** A latest record without chest and neck takes them from the first one, which keeps its own. */
    @Test
    public void latestRecordWithoutChestAndNeckKeepsTheFirstRecordsValues() {
        BaseMeasurementActivity screen = openMeasurements("jm-zero@example.com");
        logMeasurement(screen, "2024-03-01", MARCH_1);
        // March 15 with chest and neck at 0: the parts read sum to 1656, and with March 1's chest
        // 480 and neck 180 added this gives 2316 / 12 = 193, so the loss stays 4 in.
        logMeasurement(screen, "2024-03-15", 384, 264, 264, 456, 144, 144, 0, 0);
        assertShows(screen.findViewById(R.id.measureContainer), "4\nin\n", "2.03%");

        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(screen);
        // Both dates must hold chest 480 and neck 180; the date is passed as the message to show
        // which one failed.
        for (String date : new String[] {"2024-03-01", "2024-03-15"}) {
            Measurement record = db.getAllMeasurementByDate(date);
            assertEquals(date, "480.0", record.getChestValue());
            assertEquals(date, "180.0", record.getNeckValue());
        }
    }

    /** On a device that writes decimals with a comma the reading is stored in the same ticks. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void rulerReadingDoesNotDependOnTheLocale() {
        BaseMeasurementActivity screen = openMeasurements("jm-locale@example.com");
        logMeasurement(screen, "2024-03-01", MARCH_1);
        // The comma locale must still give a stored waist of 408.0.
        assertEquals("408.0", DatabaseHandler.getDataBaseHandler(screen).getAllMeasurementByDate("2024-03-01").getWaistValue());
    }

    /** Arabic digits: the ruler, My Progress and the chosen date must read numbers back as numbers. */
    @Test
    @Config(qualifiers = "ar")
    public void measurementsWorkWithArabicDigits() {
        BaseMeasurementActivity screen = openMeasurements("jm-arabic@example.com");
        logMeasurement(screen, "2024-03-01", MARCH_1);
        logMeasurement(screen, "2024-03-15", MARCH_15);
        // Under Arabic digits the second log's waist must still be stored as 384.0.
        assertEquals("384.0", DatabaseHandler.getDataBaseHandler(screen).getAllMeasurementByDate("2024-03-15").getWaistValue());
    }

    /** Signs in, then opens the measurement screen from the dashboard's arc menu. */
    private static BaseMeasurementActivity openMeasurements(String email) {
        DashboardActivity dashboard = dashboard(signIn(email, "secret1"));
        // The plus button opens the arc menu; idling lets its buttons appear before the tree is
        // searched.
        dashboard.findViewById(R.id.imgViewPlus).performClick();
        waitFor(() -> true);
        arcButton(dashboard.getWindow().getDecorView(), R.drawable.measurement).performClick();
        BaseMeasurementActivity screen = waitForNext(dashboard, BaseMeasurementActivity.class);
        // The screen opens on My Progress, the MeasurementFragment.
        waitFor(() -> screen.getCurrentFragment() instanceof MeasurementFragment);
        return screen;
    }

    /** The arc-menu button around the image made from the given drawable. */
    private static View arcButton(View view, int drawable) {
        // The drawable is checked for null before shadowOf reads it; a match returns the image's
        // parent, which is the clickable button.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = arcButton(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Add new, the date in the date dialog, Submit, then the eight parts on the ruler; back on My Progress. */
    private static void logMeasurement(BaseMeasurementActivity screen, String date, int... ticks) {
        screen.findViewById(R.id.txtViewAddNewMeasurement).performClick();
        waitFor(() -> screen.getCurrentFragment() instanceof SelectMeasurementDateFragment);
        screen.findViewById(R.id.edtTextSelectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = date.split("-");
        // DatePicker months start at 0, so 2024-03-01 becomes updateDate(2024, 2, 1).
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button fills the date field; waiting for the dialog to close comes before
        // the Submit tap.
        waitFor(() -> !picker.isShowing());
        screen.findViewById(R.id.btnSubmitSelectDate).performClick();
        waitFor(() -> screen.getCurrentFragment() instanceof AddNewMeasurementFragment);
        // All parts from part 0, and then back on My Progress.
        readRuler(screen, 0, ticks);
        waitFor(() -> screen.getCurrentFragment() instanceof MeasurementFragment);
    }

    /** From part `first` on, sets the ruler to each reading (twelfths of an inch) and taps Next. */
    private static void readRuler(BaseMeasurementActivity screen, int first, int... ticks) {
        // the screen moves the ruler to the stored reading 500 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Gives each step's part name for the header check, for example parts[3] when editing from
        // hips.
        String[] parts = screen.getResources().getStringArray(R.array.measure_parts);
        HorizontalScrollView ruler = screen.findViewById(R.id.first_launch_choose_weight_scrollView);
        // A reading is placed at ticks times one fiftieth of the screen width in pixels; 408 ticks
        // on a 1000-pixel-wide screen would be scrollX 8160.
        int spacing = screen.getResources().getDisplayMetrics().widthPixels / 50;
        for (int i = 0; i < ticks.length; i++) {
            // Each step must name its part before its reading is set; ticks may cover fewer than
            // all the parts when editing.
            assertEquals("Measure your " + parts[first + i] + "\n", text(screen.findViewById(R.id.measurement_header_title)));
            ruler.setScrollX(ticks[i] * spacing);
            screen.findViewById(R.id.btnNext).performClick();
        }
    }

    private static void tapRow(BaseMeasurementActivity screen, int list, int position) {
        AdapterView<?> rows = screen.findViewById(list);
        // getChildAt reads an on-screen child, so position must be a row that is currently laid
        // out.
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    /** Waits until the view shows each text (the screens load in background tasks), else fails showing what it shows. */
    private static void assertShows(View view, String... texts) {
        try {
            waitFor(() -> {
                for (String t : texts) {
                    if (!text(view).contains(t)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError timedOut) {
            // Reached only after the wait times out: comparing the joined texts with the view's
            // full text makes the failure show what the view displayed.
            assertEquals(String.join(" ... ", texts), text(view));
        }
    }

    private static Map<String, JsonObject> serverRecords(String email) {
        // Records are keyed by date as yyyy-MM-dd, which is how the tests look them up.
        return StubServer.start().clinic().accountByEmail(email).table("measurement");
    }

    /** Feedback, OK in its dialog: the mail that goes to a mail app (another app, made known to the package manager). */
    static Intent feedbackMail(Activity screen) throws Exception {
        // Registered before the tap, so the send intent resolves to this component.
        ComponentName mail = installMailApp(screen, "text/plain");
        screen.findViewById(R.id.feedbackLayout).performClick();
        assertTrue(dialogText().contains("This is for specific feedback relating to the app only."));
        tapPositive();
        Intent email = shadowOf(screen).getNextStartedActivity();
        assertEquals(mail, email.getComponent());
        return email;
    }

    /** Taps the positive button of the dialog on screen; the dialog hands the tap on through its handler. */
    static void tapPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the id of the positive button in a platform AlertDialog.
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    static ComponentName installMailApp(Activity screen, String type) throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeMailActivity");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(mail);
        // ACTION_SEND with the default category and the given MIME type, text/plain for feedback,
        // is what the send intent is resolved against.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType(type);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(mail, send);
        return mail;
    }

    /** Opens the settings panel before each item, and checks the page or web address each item opens; Home last. */
    static void checkSettingsPanel(Activity screen, String site) {
        Object[][] items = {
                {R.id.setGoalsLayout, GoalDietActivity.class.getName()},
                {R.id.specialOfferLayout, site + "special-offers/"},
                {R.id.contactUsLayout, site + "contact-us/"},
                {R.id.aboutUsLayout, AboutUsActivity.class.getName()},
                {R.id.pushNotificationLayout, PushNotificationPage.class.getName()},
                {R.id.personalInfoLayout, MeAndMySurgery.class.getName()},
                {R.id.termsConditionLayout, TermAndConditionActivity.class.getName()},
                {R.id.deviceAppLayout, DevicesAndapp.class.getName()},
                {R.id.homeLayout, DashboardActivity.class.getName()}};
        for (Object[] item : items) {
            // Items that are not in this screen's layout are skipped.
            if (screen.findViewById((Integer) item[0]) == null) {
                continue;
            }
            screen.findViewById(R.id.imgViewSetting).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_layout).getVisibility());
            screen.findViewById((Integer) item[0]).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            // App pages are compared by class name and web pages by the intent's data string, such
            // as site plus contact-us/.
            assertEquals(item[1], started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
        }
        // After the last item, Home, the current title reads ABOUT US and the screen is finishing.
        assertEquals("ABOUT US", AppConstants.CURRENT_TITLE);
        assertTrue(screen.isFinishing());
    }
}
