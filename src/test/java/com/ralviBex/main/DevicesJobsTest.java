/*
 * Drives the device settings screens and the dashboard's Steps row through Robolectric.
 * dashboard() signs in and stores the email that account() uses to read the clinic's record, so it
 * has to run first in each test. runForResult plays the part of the system's result delivery: it
 * takes the started login or disconnect screen, optionally feeds that screen's page text to its
 * JavaScript interface, waits for the screen to finish and hands the result back. message() then
 * reads and closes the outcome dialog. The Steps-row tests set the connection preferences directly
 * and check which dialog or screen follows, and the last test reads the board's totals.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Clinic;
import stubserver.StubServer;

/** Connecting and disconnecting Fitbit and Jawbone, the dashboard's Steps row, the steps boards. */
public class DevicesJobsTest extends AppTest {

    /**
     * Set by dashboard() and read by account(). It is static, so each test's dashboard call
     * overwrites it.
     */
    private static String email;

    private static DashboardActivity dashboard(String user) {
        email = "devices-" + user + "@example.com";
        // The dashboard is built straight from the sign-in intent; nothing waits for the journey
        // cache, only one waitFor call whose condition already holds.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, signIn(email, "secret1"))
                .setup().get();
        waitFor(() -> true);
        return dashboard;
    }

    private static Clinic.Account account() {
        return StubServer.start().clinic().accountByEmail(email);
    }

    /** Settings panel "Devices & Apps", then its Fitbit entry. */
    private static StepChallenge openStepChallenge(DashboardActivity dashboard) {
        // The settings icon opens the panel before its Devices & Apps entry is clicked.
        dashboard.findViewById(R.id.imgViewSetting).performClick();
        dashboard.findViewById(R.id.deviceAppLayout).performClick();
        DevicesAndapp devices = next(dashboard, DevicesAndapp.class);
        devices.findViewById(R.id.setting_fitbit).performClick();
        return next(devices, StepChallenge.class);
    }

    /**
     * A WebView loads no page under Robolectric: the test fetches the page the device screen
     * loads and hands its body text to INTERFACE.processContent, as the page's JavaScript does.
     */
    private static void pageLoaded(WebView webView, Object javaScriptInterface) throws Exception {
        // The page is fetched again from the address the WebView was last told to load, so the
        // server has to serve that address.
        String html = new String(new URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        // (?s) lets "." cross line breaks. The first replace cuts everything up to <body> and
        // everything from </body> on, and the second strips the remaining tags, so
        // "<body><p>x</p></body>" becomes "x".
        String bodyText = html.replaceAll("(?s).*<body>|</body>.*", "").replaceAll("<[^>]+>", "");
        // Each login screen has its own interface class, and the object is cast to whichever one
        // it is.
        if (javaScriptInterface instanceof StepFitBitLogin.MyJavaScriptInterface) {
            ((StepFitBitLogin.MyJavaScriptInterface) javaScriptInterface).processContent(bodyText);
        } else {
            ((JawboneLogin.MyJavaScriptInterface) javaScriptInterface).processContent(bodyText);
        }
        waitFor(() -> true);
    }

    /** Opens the screen `from` started for result, lets it run to its finish and returns the result to `from`. */
    private static <T extends Activity> T runForResult(Activity from, Class<T> type, boolean withPage) throws Exception {
        // The request is peeked before next() takes the screen, so the same intent can be passed
        // to receiveResult afterwards.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from, type);
        if (withPage) {
            WebView webView = screen.findViewById(R.id.fitbit_login_webview);
            pageLoaded(webView, shadowOf(webView).getJavascriptInterface("INTERFACE"));
        }
        // The screen finishes on its own once the page text or the disconnect call has been
        // handled. Its result code and data are then delivered to the caller's onActivityResult.
        waitFor(screen::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static String status(StepChallenge hub, int statusId, int buttonId) {
        // Returns "status / button label", e.g. "Not connected / Connect".
        return ((TextView) hub.findViewById(statusId)).getText() + " / " + ((TextView) hub.findViewById(buttonId)).getText();
    }

    /** The message of the latest dialog that is not a progress dialog; closes it. */
    private static String message() {
        // Progress dialogs shown during server calls are skipped. Dismissing the dialog that was
        // read makes the next call wait for a new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        String text = dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    @Test
    public void fitbitConnectsOnThePagesSuccessAndDisconnects() throws Exception {
        StepChallenge hub = openStepChallenge(dashboard("fitbit"));
        assertEquals("Not connected / Connect", status(hub, R.id.txtViewFitbitStatus, R.id.btnFitbit));

        hub.findViewById(R.id.btnFitbit).performClick();
        runForResult(hub, StepFitBitLogin.class, true);
        // The connected message appears once the result reaches the hub. The hub then shows the
        // device as connected, and the clinic's account records it.
        assertTrue(message().contains("Your Fitbit is connected."));
        assertEquals("Connected / Disconnect", status(hub, R.id.txtViewFitbitStatus, R.id.btnFitbit));
        assertTrue(account().fitbit);

        hub.findViewById(R.id.btnFitbit).performClick();
        runForResult(hub, DisconnectFitbit.class, false);
        assertTrue(message().contains("Your Fitbit is disconnected."));
        assertEquals("Not connected / Connect", status(hub, R.id.txtViewFitbitStatus, R.id.btnFitbit));
        assertFalse(account().fitbit);
        // Disconnecting also sent a fitbit_group request to the clinic.
        assertTrue(StubServer.start().clinic().received.stream().anyMatch(r -> r.startsWith("fitbit_group ")));
    }

    @Test
    public void jawboneConnectsOnThePagesSuccessAndDisconnects() throws Exception {
        StepChallenge hub = openStepChallenge(dashboard("jawbone"));
        hub.findViewById(R.id.btnJawbone).performClick();
        runForResult(hub, JawboneLogin.class, true);
        assertTrue(message().contains("Your Jawbone is connected."));
        assertEquals("Connected / Disconnect", status(hub, R.id.txtViewJawboneStatus, R.id.btnJawbone));
        // Both the clinic's flag and the local preference have to agree.
        assertTrue(account().jawbone && PreferenceUtils.getJawbone_status(hub));

        hub.findViewById(R.id.btnJawbone).performClick();
        runForResult(hub, DisconnectJawbone.class, false);
        assertTrue(message().contains("Your Jawbone is disconnected."));
        assertEquals("Not connected / Connect", status(hub, R.id.txtViewJawboneStatus, R.id.btnJawbone));
        assertFalse(account().jawbone || PreferenceUtils.getJawbone_status(hub));
    }

    /** Taps the dashboard's "Steps" row. */
    private static void tapSteps(DashboardActivity dashboard) {
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        // Rows are read from the laid-out children, not from the adapter, so the helper waits
        // until the Steps row is on screen.
        waitFor(() -> stepsRow(list) != null);
        stepsRow(list).findViewById(R.id.layoutTop).performClick();
    }

    private static View stepsRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's whole text has to equal "Steps\n", the title followed by a line break.
            if (text(list.getChildAt(i)).equals("Steps\n")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void answer(int button) {
        // Waits for the steps prompt, checks its wording and answers it with the given button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(dialogText().contains("Connect a device to participate in our steps challenge?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        waitFor(() -> true);
    }

    @Test
    public void stepsRowWithoutDeviceOffersToConnectOne() {
        DashboardActivity dashboard = dashboard("none");
        tapSteps(dashboard);
        // NO explains that a pedometer is needed and stores "no"; YES stores "yes" and opens the
        // devices screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(message().contains("You need to connect a wearable pedometer to use this feature."));
        assertEquals("no", PreferenceUtils.getstep_chlng_popup(dashboard));

        tapSteps(dashboard);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("yes", PreferenceUtils.getstep_chlng_popup(dashboard));
        next(dashboard, DevicesAndapp.class);
    }

    @Test
    public void stepsRowWithFitbitSignsInToFitbitThenOpensTheBoard() throws Exception {
        DashboardActivity dashboard = dashboard("steps-fitbit");
        // connected earlier: the Steps dialog's YES and StepFitBitLogin's success (tested above)
        PreferenceUtils.setstep_chlng_popup(dashboard, "yes");
        PreferenceUtils.setfitbit_status(dashboard, true);
        tapSteps(dashboard);
        // With the sign-in preference set, the Steps row starts the sign-in screen for result with
        // request code 2, and the board opens once that result returns.
        assertEquals(2, shadowOf(dashboard).peekNextStartedActivityForResult().requestCode);
        runForResult(dashboard, StepFitBitLogin.class, true);
        next(dashboard, FitBitUserBoard.class);
    }

    private static String row(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void stepsRowWithJawboneOpensTheBoardOfTodayWeekAndMonth() {
        DashboardActivity dashboard = dashboard("steps-jawbone");
        // connected earlier through JawboneLogin (tested above)
        StubServer.start().clinic().connect("jawbone", account().userId);
        PreferenceUtils.setstep_chlng_popup(dashboard, "yes");
        PreferenceUtils.setJawbone_status(dashboard, true);
        tapSteps(dashboard);
        // With this preference set, the row opens the board directly, with no sign-in screen.
        FitBitUserBoard board = next(dashboard, FitBitUserBoard.class);
        ListView leaders = board.findViewById(R.id.leaderBoardListView);

        // the user's steps against the data file's steps of the last days, ranked among the group
        waitFor(() -> leaders.getAdapter() != null && leaders.getAdapter().getCount() == 4);
        assertEquals("Me\n6400 / 10000 steps\nImprovement: -1800\n", text(board.findViewById(R.id.txtViewUserName))
                + text(board.findViewById(R.id.txtViewUserSteps)) + text(board.findViewById(R.id.txtViewUserImprove)));
        assertEquals("1. Priya S.\n12500 steps   1500\n", row(leaders, 0));
        assertEquals("3. Me\n6400 steps   -1800\n", row(leaders, 2));

        board.findViewById(R.id.txtViewWeek).performClick();
        // The goal scales with the period: 10000 for a day, 70000 for the week (7 * 10000) and
        // 300000 for the month (30 * 10000).
        waitFor(() -> text(board.findViewById(R.id.txtViewUserSteps)).startsWith("58200 / 70000"));
        board.findViewById(R.id.txtViewMonth).performClick();
        waitFor(() -> text(board.findViewById(R.id.txtViewUserSteps)).startsWith("116100 / 300000"));
        // For the month, the improvement equals the step total of 116100.
        assertEquals("3. Me\n116100 steps   116100\n", row(leaders, 2));
    }
}
