/*
 * Drives each screenless component straight through Robolectric's controllers or a broadcast, then
 * runs the main looper with waitFor until the effect shows: a stored token, a posted notification,
 * or a request that the StubServer's Clinic has recorded. The tests share one account, found by
 * EMAIL, which signIn creates through its sign-up answer before logging in. The
 * NotificationManager shadow keeps every notification posted within a test, so checks look for a
 * text rather than count from zero, except where a test counts the whole set on purpose.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.MyJobService;
import com.ralviBex.util.PreferenceService;
import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Clinic;
import stubserver.StubServer;

/**
 * The jobs that run without a screen: the device token, push messages, reminders, the preference
 * sync and the reminder reports to the clinic.
 */
public class BackgroundJobsTest extends AppTest {

    /**
     * Every test that signs in uses this address, and clinic().accountByEmail looks up the same
     * account to read what the app sent.
     */
    private static final String EMAIL = "background.jobs@example.com";

    /**
     * Gets the clinic the same way AppTest.signIn does, so requests and accounts are read from the
     * server the app talks to.
     */
    private static Clinic clinic() {
        return StubServer.start().clinic();
    }

    /** The next started service of this class (the ones before it are passed over), or null. */
    private static Intent startedService(Class<?> type) {
        // Each pass pops one intent from the shadow's started-service queue, so services of other
        // classes (and intents with no component) are consumed and dropped. An empty queue ends
        // the loop with null.
        Intent intent;
        do {
            intent = shadowOf((Application) app()).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        return intent;
    }

    /** The texts of the notifications posted so far, sorted. */
    private static List<String> notifications() {
        // Sorting makes the result independent of the order the receivers posted in, so it can be
        // compared as one string.
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void appStartRegistersTheTokenThatLoginSends() {
        agreeLicence();
        // The package's launch intent makes SplashActivity start as it would from the launcher,
        // which is what leads it to start RegistrationIntentService.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // A one-element array lets the anonymous receiver store the token while the variable stays
        // effectively final.
        final String[] completed = new String[1];
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed[0] = intent.getStringExtra("gcmToken");
            }
        }, new IntentFilter("registrationComplete"));
        // handleIntent runs the service's work on the test thread. The broadcast it sends can
        // still need the main looper, which is why waitFor follows.
        Robolectric.buildIntentService(RegistrationIntentService.class, startedService(RegistrationIntentService.class))
                .create().handleIntent();
        waitFor(() -> completed[0] != null);
        String token = PreferenceUtils.getGcmToken(app());
        // The same token must be both stored in preferences and carried by the broadcast.
        assertEquals(32, token.length());
        assertEquals(token, completed[0]);

        signIn(EMAIL, "secret1");
        // Keeps the last "login " request, so the check applies to this sign-in and not to one
        // made earlier against the server.
        String login = "";
        for (String request : new ArrayList<>(clinic().received)) {
            login = request.startsWith("login ") ? request : login;
        }
        assertTrue(login, login.contains("\"device_id\":\"" + token + "\""));
    }

    private static void push(String message) {
        Intent push = new Intent(app(), MyGcmListenerService.class)
                .putExtra("from", "100000000000").putExtra("message", message);
        // Creates the service and delivers the push intent as one start command, with flags 0 and
        // start id 1.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheDashboardWhileSwitchedOn() {
        push("Support group meets tonight at 6");
        Notification shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Support group meets tonight at 6", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // the settings panel's switch turns them off, and on again
        DashboardActivity dashboard = dashboard(signIn(EMAIL, "secret1"));
        // The settings entry opens PushNotificationPage. Each tap on its button flips the switch:
        // the first tap turns notifications off and the second turns them back on.
        dashboard.findViewById(R.id.pushNotificationLayout).performClick();
        ImageView button = next(dashboard, PushNotificationPage.class).findViewById(R.id.push_notification_btn);
        button.performClick();
        push("Walk at 7");
        // Earlier notifications stay in the shadow's list, so only the absence of this text shows
        // that the switch held the push back.
        assertTrue(notifications().toString(), !notifications().contains("Walk at 7"));
        button.performClick();
        push("Walk at 8");
        assertTrue(notifications().toString(), notifications().contains("Walk at 8"));
    }

    /**
     * Each reminder as its scheduler would send it: AutoNotiReceiver with "title", the food ones as
     * their setNoFoodLogAlarm builds them (nothing in the app calls those yet).
     */
    @Test
    public void remindersPostTheirTextTheFoodOnesOnlyWhileFoodIsNotLogged() {
        app().sendBroadcast(new Intent(app(), AutoNotiReceiver.class).putExtra("title", "Weigh in this week"));
        sendFoodReminders();
        // One reminder carries a title and two are food reminders, so three notifications mean
        // every receiver posted.
        waitFor(() -> notifications().size() == 3);
        assertEquals("[Log your meals today, Ten days without a food log, Weigh in this week]", notifications().toString());
        // a later reminder leaves the earlier ones' taps working
        for (Notification shown : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // No pending intent of an earlier notification may be cancelled by a later one.
            assertFalse(shadowOf(shown.contentIntent).isCanceled());
        }

        // With food already logged, both food receivers must post nothing.
        PreferenceUtils.setUserNotLogFood(app(), true);
        sendFoodReminders();
        // A condition that is already true idles the looper once, so any late posting would land
        // before the count.
        waitFor(() -> true);
        assertEquals(3, notifications().size());
    }

    private static void sendFoodReminders() {
        app().sendBroadcast(new Intent(app(), FoodNotLogReceiver.class)
                .putExtra("FoodLogMsg", "Log your meals today").putExtra("ThreeNotLoggedValue", 3));
        app().sendBroadcast(new Intent(app(), FoodTenNotLogReceiver.class)
                .putExtra("FoodLogMsg", "Ten days without a food log").putExtra("TenNotLoggedValue", 10));
    }

    /** Signed out a change starts nothing; signed in it posts all 23 flags (login restoring them: SignInJobsTest). */
    @Test
    public void preferenceChangesPostTheFlagsOnlyWhileSignedIn() {
        // Cleared preferences remove the agreement too, which is why agreeLicence runs again
        // before the signed-out change.
        PreferenceUtils.getInstance(app()).edit().clear().commit();
        agreeLicence();
        PreferenceUtils.setDownTen(app(), true);
        assertNull(startedService(PreferenceService.class));

        signIn(EMAIL, "secret1");
        PreferenceUtils.setLogTen(app(), true);
        ServiceController<PreferenceService> service = Robolectric.buildService(PreferenceService.class,
                startedService(PreferenceService.class)).create().startCommand(0, 1);
        Clinic.Account account = clinic().accountByEmail(EMAIL);
        // The account's referral field holds the JSON of flags the service posted.
        waitFor(() -> account.referral.contains("\"LogTen\":true"));
        JsonObject flags = new Gson().fromJson(account.referral, JsonObject.class);
        // The posted JSON holds all 23 flags, not only the one just changed, and DownTen keeps the
        // value set before sign-in.
        assertEquals(23, flags.size());
        assertTrue(flags.get("DownTen").getAsBoolean());
        service.destroy();
    }

    /**
     * A process an alarm starts has not run the dashboard: the Application starts with the user
     * signed in before, and the reminder reports carry that user and their text.
     */
    @Test
    public void reminderReportsFromAFreshProcessCarryTheUser() {
        signIn(EMAIL, "secret1");
        // Blanking the static user id and rerunning Application.onCreate imitates a process that
        // has not run the dashboard, so the user must come from stored state.
        AppConstants.USER_ID = "";
        ((Application) app()).onCreate();
        // below API 26 AlarmReceiver starts NotificationSendToServerService with this text
        Robolectric.buildIntentService(NotificationSendToServerService.class, new Intent(app(), NotificationSendToServerService.class)
                .putExtra("EventText", "Reminder Yoga\ntomorrow. Hope to see you there.")).create().handleIntent();
        app().sendBroadcast(new Intent(app(), AlarmReceiver.class).putExtra("title", "Walking Club"));
        waitFor(() -> true);
        // the job's service keeps running until its upload is done
        Intent started = startedService(MyJobService.class);
        // The job is driven by hand through onStartCommand. A service not yet stopped by itself
        // right after that shows the job outlives the call until its upload finishes.
        MyJobService job = Robolectric.buildService(MyJobService.class, started).create().get();
        job.onStartCommand(started, 0, 1);
        assertFalse(shadowOf(job).isStoppedBySelf());
        Clinic.Account account = clinic().accountByEmail(EMAIL);
        // Two notices, in the order sent: first the service's own text, then the alarm's title
        // wrapped in the same reminder wording.
        waitFor(() -> account.notices.size() == 2);
        waitFor(() -> shadowOf(job).isStoppedBySelf());
        assertEquals("Reminder Yoga\ntomorrow. Hope to see you there.", account.notices.get(0).get("message").getAsString());
        assertEquals("Reminder Walking Club\ntomorrow. Hope to see you there.", account.notices.get(1).get("message").getAsString());
    }
}
