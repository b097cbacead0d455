/*
 * Drives the dashboard and the screens it opens through Robolectric against StubServer's clinic.
 * Each test signs in through the dashboard helper, which waits until the menu task has cached the
 * journey data. The test then taps rows, buttons or panel entries and turns the started intents
 * into short strings with opened(). Server replies are set with clinic.answer before the screen
 * that fetches them is built, and a later answer changes only what is loaded after it. Started
 * services come from one shared queue that startedService consumes, so the order of those calls
 * matters.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.MyJobService;
import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.Clinic;
import stubserver.StubServer;

/** The dashboard, the frame every screen shares, reminders and My Journey. */
public class DashboardJobsTest extends AppTest {

    @Test
    public void menuRowsOpenTheirScreens() {
        DashboardActivity dashboard = dashboard("rows@example.com");
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Footer views come after the data rows in the adapter, so subtracting their count visits
        // only the menu rows. Each row is built fresh with getView, and its layoutTop is clicked
        // the way a user would.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.findViewById(R.id.layoutTop).performClick();
            Intent opened = shadowOf(dashboard).getNextStartedActivity();
            // A row that starts no activity is expected to show a dialog instead, and the dialog's
            // first line stands for it. Each entry reads "title -> target".
            rows.add(text(row).trim() + " -> " + (opened != null ? opened(opened) : dialogText().split("\n")[0]));
        }
        assertEquals(Arrays.asList(
                "My Journey -> MyJourneyScreenFirst",
                "Daily Log -> NutritionTrackerHome Food_Diary_Module",
                "Goals -> GoalDietActivity",
                "Recipes -> RecipeCategoryActivity",
                "Journal -> JournalActivity JOURNAL_First",
                "Steps -> 'Connect a device to participate in our steps challenge?",
                "progress photos -> TimeLineGallery",
                "shop -> android.intent.action.VIEW https://shop.exampleclinic.example/"), rows);
        // Steps without a connected device: YES leads to the devices screen
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the YES click's posted work run before the next started activity is read.
        settle();
        assertEquals("DevicesAndapp", opened(shadowOf(dashboard).getNextStartedActivity()));
        // the fixed rows come without Recipes when the server's menu lacks id "9"
        assertFalse(Arrays.asList(DashboardItems.getDashboardItems().getDashBoardItemList(new String[0]))
                .contains(DashboardActivity.LIST_RECIPES));
    }

    @Test
    public void plusButtonOpensTheArcMenuOfQuickLogs() {
        DashboardActivity dashboard = dashboard("arc@example.com");
        View plus = dashboard.findViewById(R.id.imgViewPlus);
        View dim = dashboard.findViewById(R.id.viewArcBg);
        // The plus button shows the dimming view and the arc items. The first opening also raises
        // the data-sharing notice, which is dismissed before any item is tapped.
        plus.performClick();
        settle();
        assertEquals(View.VISIBLE, dim.getVisibility());
        // first opening: the data-sharing notice (TrackerFirstTym), once
        assertTrue(dialogText().startsWith("This nutrition tracker syncs to a dashboard"));
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        List<View> items = new ArrayList<>();
        // The arc items are taken as the last five children of the content view, in the order the
        // expected list below follows.
        for (int i = content.getChildCount() - 5; i < content.getChildCount(); i++) {
            items.add(content.getChildAt(i));
        }
        List<String> opened = new ArrayList<>();
        for (View item : items) {
            // Tapping an item closes the menu and hides the dim view, so the menu is reopened
            // before every tap after the first.
            if (dim.getVisibility() != View.VISIBLE) {
                plus.performClick();
                settle();
            }
            item.performClick();
            settle();
            // The fourth item shows a dialog instead of starting a screen, and it is recorded as
            // "dialog".
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            opened.add(next != null ? opened(next) : "dialog");
        }
        assertEquals(Arrays.asList("NutritionTrackerHome Summary_Module", "WeighMeActivity",
                "NutritionTrackerHome Food_Diary_Module", "dialog", "BaseMeasurementActivity"), opened);
        assertEquals(View.GONE, dim.getVisibility());
        // the exercise item's dialog: Aerobic or Strength
        ViewGroup exercise = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        exercise.findViewById(R.id.textView_aerobic).performClick();
        assertEquals("ExerciseActivity", opened(shadowOf(dashboard).getNextStartedActivity()));
        exercise.findViewById(R.id.textView_strength).performClick();
        assertEquals("StrengthActivity", opened(shadowOf(dashboard).getNextStartedActivity()));
        // The flag is set once the notice has been shown, which keeps the notice from coming back.
        assertTrue(PreferenceUtils.getTrackerFirstTym(dashboard));
    }

    @Test
    public void socialButtonsOpenTheAppWhenInstalledElseTheWebPage() {
        DashboardActivity dashboard = dashboard("social@example.com");
        // With no matching app installed, the first social button falls back to the in-app web
        // view, with the page address as its extra.
        dashboard.findViewById(R.id.bottom_layout_1).performClick();
        assertEquals("BariWebViewActivity https://www.facebook.com/ExampleClinicWellness",
                opened(shadowOf(dashboard).getNextStartedActivity()));
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        twitter.applicationInfo = new ApplicationInfo();
        twitter.applicationInfo.packageName = twitter.packageName;
        // Registering a package under the app's package name makes the second button start a VIEW
        // intent with the app's own URI scheme. That intent has no component, so opened() prints
        // it as action and data.
        shadowOf(dashboard.getPackageManager()).installPackage(twitter);
        dashboard.findViewById(R.id.bottom_layout_2).performClick();
        assertEquals("android.intent.action.VIEW twitter://user?screen_name=exampleclinic",
                opened(shadowOf(dashboard).getNextStartedActivity()));
    }

    @Test
    public void everyScreenSharesTheLogoBackAndSettingsPanel() {
        DashboardActivity dashboard = dashboard("frame@example.com");
        // The settings icon shows the panel held in linearLayout. Every panel entry is then
        // clicked in order, and the screen or outside VIEW intent it starts is collected.
        dashboard.imageViewSetting.performClick();
        assertEquals(View.VISIBLE, dashboard.linearLayout.getVisibility());
        int[] panel = {R.id.setGoalsLayout, R.id.specialOfferLayout, R.id.contactUsLayout, R.id.aboutUsLayout,
                R.id.pushNotificationLayout, R.id.personalInfoLayout, R.id.termsConditionLayout, R.id.deviceAppLayout,
                R.id.homeLayout};
        List<String> opened = new ArrayList<>();
        for (int id : panel) {
            dashboard.findViewById(id).performClick();
            opened.add(opened(shadowOf(dashboard).getNextStartedActivity()));
        }
        assertEquals(Arrays.asList("GoalDietActivity", "android.intent.action.VIEW http://www.clinic.example/special-offers/",
                "android.intent.action.VIEW http://www.clinic.example/contact-us/", "AboutUsActivity", "PushNotificationPage",
                "MeAndMySurgery", "TermAndConditionActivity", "DevicesAndapp", "DashboardActivity"), opened);
        // The global title still holds the value set by the About Us entry, so the entries clicked
        // after it in the loop leave it unchanged.
        assertEquals("ABOUT US", AppConstants.CURRENT_TITLE);

        // Feedback: the notice, then OK writes to the clinic in a mail app (another app: it is only registered)
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeMailActivity");
        // A filter for ACTION_SEND with text/plain in the default category lets the package
        // manager resolve the feedback intent to the one registered activity.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception on a malformed type; it is rethrown as an
            // AssertionError so the test fails instead of declaring it.
            throw new AssertionError(e);
        }
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(mail, send);
        dashboard.findViewById(R.id.feedbackLayout).performClick();
        assertTrue(dialogText().startsWith("Wellness Clinic\nThis is for specific feedback relating to the app only."));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent feedback = shadowOf(dashboard).getNextStartedActivity();
        // The started intent names the registered component and carries the clinic's address and
        // subject as standard mail extras.
        assertEquals(mail, feedback.getComponent());
        assertEquals("feedback@clinic.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback Wellness Clinic", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        // on another screen: the top logo goes home to the dashboard, back leaves the screen
        PushNotificationPage page = Robolectric.buildActivity(PushNotificationPage.class).setup().get();
        // The logo starts the dashboard with exactly CLEAR_TOP and NEW_TASK, no other flags, and
        // finishes the current screen.
        page.imgViewTopLogo.performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("DashboardActivity", opened(home));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(page.isFinishing());
        // A fresh page is built to test back, since the first one is already finishing.
        PushNotificationPage other = Robolectric.buildActivity(PushNotificationPage.class).setup().get();
        other.imgViewBack.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pushMessagesAreListedAndALinkOpensInTheWebView() {
        dashboard("messages@example.com");
        PushMessageListActivity messages = Robolectric.buildActivity(PushMessageListActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.resource_scr_listV);
        // The message list is filled after a server call, so the test waits for the adapter before
        // reading rows.
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list)).trim());
        }
        LocalDate today = LocalDate.now();
        // The message dates count back from today (0, 3, 10 and 20 days), and each row shows its
        // date above its text.
        assertEquals(Arrays.asList(today + "\nRemember to drink 64 oz of water today.",
                today.minusDays(3) + "\nThe support group meets on the 15th at 6:30 pm.",
                today.minusDays(10) + "\nNew recipes are available in the app.",
                today.minusDays(20) + "\nhttps://www.clinic.example/events/"), rows);
        // Row 0 holds plain text and starts nothing, while row 3 holds an address and opens it in
        // the web view. The final null shows that only that one screen was started.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 3, 3);
        assertEquals("BariWebViewActivity https://www.clinic.example/events/", opened(shadowOf(messages).getNextStartedActivity()));
        assertEquals(null, shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void pushNotificationPageSwitchesOffAndOn() {
        DashboardActivity dashboard = dashboard("switch@example.com");
        dashboard.findViewById(R.id.pushNotificationLayout).performClick();
        PushNotificationPage page = next(dashboard, PushNotificationPage.class);
        ImageView button = page.findViewById(R.id.push_notification_btn);
        assertEquals(R.drawable.on, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.off, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Tapping from the default "on" image switches to "off" and stores "1" under tgpref;
        // tapping back stores "0".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(page).getString("tgpref", ""));
        // A new page reads tgpref when it is set up, so it starts with the off image.
        page = Robolectric.buildActivity(PushNotificationPage.class).setup().get();
        button = page.findViewById(R.id.push_notification_btn);
        assertEquals(R.drawable.off, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(page).getString("tgpref", ""));
        assertEquals(R.drawable.on, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myJourneyShowsTheJourneyWheelAndItsEditButton() {
        String email = "journey@example.com";
        String user = account(email);
        Clinic clinic = StubServer.start().clinic();
        // This answer is set before the dashboard loads. Its metric of 250 becomes the starting
        // weight, its height of 160 the target weight, and its current_height of 66 feeds the BMI.
        clinic.answer("edit_profile", "{\"user_id\":\"" + user + "\",\"last_name\":\"Nolan\","
                + "\"metric\":\"250\",\"height\":\"160\",\"current_height\":\"66\"}");
        String today = LocalDate.now().toString();
        // A weigh-in dated today gives the current weight of 225.
        clinic.answer("weigh_me", "{\"user_id\":\"" + user + "\",\"weight\":\"225\",\"date\":\"" + today + "\"}");
        DashboardActivity dashboard = dashboard(email);
        // This second answer comes after the dashboard has cached its journey, so the new first
        // name appears only when the journey screen loads from the server itself.
        clinic.answer("edit_profile", "{\"user_id\":\"" + user + "\",\"first_name\":\"Anna\"}");
        // today's logs, as the exercise and food screens store them
        DatabaseHandler db = DatabaseHandler.getDataBaseHandler(dashboard);
        // The two exercise entries of 120.4 and 80.3 add up to 200.7, which shows rounded as 201
        // calories burned.
        db.addExerciseLog(new String[] {"1", "120.4", "30", today + " 08:00:00", "Walking"});
        db.addExerciseLog(new String[] {"2", "80.3", "20", today + " 18:00:00", "Cycling"});
        db.addFood2(new NT_FoodBean("1", "ITM1", "Oatmeal", "", "", "150", "", "", "", "", "", "", "", "", "", "", "1",
                "cup", "", "", "", today, "", "", "Breakfast", "2", ""), dashboard);

        tapRow(dashboard, "My Journey");
        MyJourneyScreenFirst journey = next(dashboard, MyJourneyScreenFirst.class);
        TextView name = journey.findViewById(R.id.txt_name);
        // the server's journey replaces the dashboard's cached one
        waitFor(() -> name.getText().toString().equals("Anna Nolan"));
        // Each segment tap writes its label and value into the two result views, which are read
        // right after the tap.
        int[] wheel = {R.id.current_weight_img, R.id.target_weight_img, R.id.starting_weight_img, R.id.weight_loss_img1,
                R.id.bmr_img, R.id.img_exercise, R.id.current_nut_img};
        List<String> shown = new ArrayList<>();
        for (int id : wheel) {
            journey.findViewById(id).performClick();
            shown.add(journey.txtxfor_result_txtnaming.getText().toString().trim() + ": " + journey.txtxfor_result.getText());
        }
        // Weight loss is 250 - 225 = 25, and BMI is 703 * 225 / (66 * 66) = 36.31, shown as 36.3.
        assertEquals(Arrays.asList("Current Weight: 225 lbs", "Target Weight: 160 lbs", "Starting Weight: 250 lbs",
                "Weight Loss: 25 lbs", "BMI: 36.3", "Calories Burned: 201", "Calories Consumed: 300"), shown);

        // the edit button follows the selected segment
        View edit = journey.findViewById(R.id.blue_btnintent_editPfofile);
        // The last segment tapped in the loop was consumed calories, so the edit button opens the
        // food diary.
        edit.performClick();
        assertEquals("NutritionTrackerHome Food_Diary_Module", opened(shadowOf(journey).getNextStartedActivity()));
        journey.findViewById(R.id.weight_loss_img1).performClick();
        edit.performClick();
        assertEquals("WeighMeActivity", opened(shadowOf(journey).getNextStartedActivity()));
        journey.findViewById(R.id.target_weight_img).performClick();
        edit.performClick();
        // For the target segment, the edit button asks first; the dialog's negative button is the
        // one that opens the profile screen.
        assertTrue(dialogText().startsWith("Edit Your Profile ?"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("MeAndMySurgery", opened(shadowOf(journey).getNextStartedActivity()));
    }

    @Test
    public void calendarEventsRemindTheDayBeforeAndTheReminderIsReported() {
        String email = "calendar@example.com";
        account(email);
        Clinic clinic = StubServer.start().clinic();
        Clinic.Account account = clinic.accountByEmail(email);
        account.profile.addProperty("journey_Stage", "3");
        DashboardActivity dashboard = dashboard(email);

        // due: this month's events for stage 3, at their start time the day before, while still ahead
        LocalDate today = LocalDate.now();
        // The clinic is asked for this month's calendar with a month-year key that has no zero
        // padding. The expected reminders are then computed from that reply.
        JsonObject reply = new Gson().fromJson(clinic.answer("local_notification",
                "{\"date\":\"" + today.getMonthValue() + "-" + today.getYear() + "\"}"), JsonObject.class);
        List<String> due = new ArrayList<>();
        for (JsonElement element : reply.getAsJsonObject("response").getAsJsonObject("info").getAsJsonArray("calendar")) {
            JsonObject event = element.getAsJsonObject();
            // A reminder falls on the day before the event, at the event's start time. The time is
            // upper-cased because the "a" field parses only "AM"/"PM" in that case. For example,
            // an event on day 20 at "06:30 pm" gives an alarm on day 19 at 18:30.
            LocalDateTime at = LocalDate.parse(event.get("event_date").getAsString()).minusDays(1).atTime(LocalTime.parse(
                    event.get("start_time").getAsString().toUpperCase(), DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
            // Stages form a comma list, so "1,3" counts for stage 3. Reminders whose time has
            // already passed are not expected.
            if (Arrays.asList(event.get("stage").getAsString().split(",")).contains("3") && at.isAfter(LocalDateTime.now())) {
                due.add(event.get("title").getAsString() + " " + at);
            }
        }
        // Each alarm is turned into its title plus its trigger time in the system zone, so it
        // reads like the LocalDateTime strings above.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(dashboard.getSystemService(AlarmManager.class)).getScheduledAlarms();
        Set<String> scheduled = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            scheduled.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title") + " "
                    + LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault()));
        }
        // Sets ignore order, so the alarms need not be scheduled in calendar order.
        assertEquals(new HashSet<>(due), scheduled);

        // the alarm goes off (after the 27th none is due this month: then the broadcast setAlarm sets)
        Intent fired = alarms.isEmpty() ? new Intent(app(), AlarmReceiver.class).putExtra("title", "Walking Club")
                : shadowOf(alarms.get(0).operation).getSavedIntent();
        String title = fired.getStringExtra("title");
        app().sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver posts the reminder. The notification carries the title in its text and the
        // fixed wording in its title, and it opens the dashboard.
        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Reminder " + title, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("tomorrow. Hope to see you there.", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DashboardActivity", opened(shadowOf(notification.contentIntent).getSavedIntent()));
        // the JobDispatcher job runs MyJobService, which reports the reminder to the clinic
        Robolectric.buildService(MyJobService.class, startedService(MyJobService.class)).create().startCommand(0, 1);
        waitFor(() -> !account.notices.isEmpty());
        assertEquals("auto_noti_to_server", account.notices.get(0).get("endpoint").getAsString());
        // The reported message joins the notification's text and title with a line break.
        assertEquals("Reminder " + title + "\ntomorrow. Hope to see you there.", account.notices.get(0).get("message").getAsString());
    }

    @Test
    public void automaticPushSendsTheWeightLossTierOnce() {
        String email = "tiers@example.com";
        String user = account(email);
        Clinic clinic = StubServer.start().clinic();
        // A starting weight of 250 and today's 225 make a loss of 25.
        clinic.answer("edit_profile", "{\"user_id\":\"" + user + "\",\"metric\":\"250\"}");
        clinic.answer("weigh_me", "{\"user_id\":\"" + user + "\",\"weight\":\"225\",\"date\":\"" + LocalDate.now() + "\"}");
        dashboard(email);
        // a loss of 25 lbs is tier Down2 (20 up to 40) of the clinic's automatic push settings
        Intent tier = startedService(NotificationAutoReminderSendToServerService.class);
        assertEquals("20 pounds down, keep going!", tier.getStringExtra("EventText"));
        assertEquals("0", tier.getStringExtra("type"));
        // Running the service sends the tier to the clinic, which records it in the account's
        // notices.
        Robolectric.buildService(NotificationAutoReminderSendToServerService.class, tier).create().startCommand(0, 1);
        Clinic.Account account = clinic.account(user);
        waitFor(() -> !account.notices.isEmpty());
        assertEquals("20 pounds down, keep going!", account.notices.get(0).get("message").getAsString());
        // the next start of the dashboard does not send it again
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // received.toString() ends with "]", so split drops no empty tail. More than two pieces
        // means local_notification arrived at least twice, which shows the second start has
        // reached its notification step.
        waitFor(() -> clinic.received.toString().split("local_notification").length > 2);
        // The second start queued no new tier service, so the tier is sent only once.
        assertEquals(null, startedService(NotificationAutoReminderSendToServerService.class));
    }

    @Test
    public void reminderNotificationsOpenTheDashboard() {
        // Each receiver reads its message from its own extra: "title" for AutoNotiReceiver,
        // "FoodLogMsg" for the two food-log receivers.
        Intent[] reminders = {new Intent(app(), AutoNotiReceiver.class).putExtra("title", "Time to weigh in"),
                new Intent(app(), FoodNotLogReceiver.class).putExtra("FoodLogMsg", "No food logged for 3 days."),
                new Intent(app(), FoodTenNotLogReceiver.class).putExtra("FoodLogMsg", "No food logged for 10 days.")};
        for (Intent reminder : reminders) {
            app().sendBroadcast(reminder);
            shadowOf(Looper.getMainLooper()).idle();
            String text = reminder.hasExtra("title") ? reminder.getStringExtra("title") : reminder.getStringExtra("FoodLogMsg");
            // Notifications from earlier broadcasts stay posted, so the loop searches for the one
            // whose text equals this message. Clearing text marks it as found and stops any
            // further match.
            for (Notification posted : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (text != null && text.equals(posted.extras.getString(Notification.EXTRA_TEXT))) {
                    assertEquals(DashboardActivity.class.getName(),
                            shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
                    text = null;
                }
            }
            assertEquals(null, text);
        }
    }

    /** The dashboard the login opens, once its menu rows are in. */
    private static DashboardActivity dashboard(String email) {
        // The sign-in intent is handed to AppTest's dashboard builder with the password every
        // account here uses.
        DashboardActivity dashboard = dashboard(signIn(email, "secret1"));
        // the menu task has also handled the automatic push settings and the calendar by then
        waitFor(() -> CacheUtils.getMyJourneyData(dashboard) != null);
        return dashboard;
    }

    /** Opens a sign-up on the stand-in server, before any login; returns the user id. */
    private static String account(String email) {
        Clinic clinic = StubServer.start().clinic();
        // The sign-up is answered before any login, so signIn later finds the account. The user id
        // is read back from the clinic's registry by email.
        clinic.answer("signup_bari_new", "{\"clinic_id\":\"56\",\"email\":\"" + email + "\",\"pass\":\"secret1\"}");
        return clinic.accountByEmail(email).userId;
    }

    /** Taps the dashboard row with this title. */
    private static void tapRow(DashboardActivity dashboard, String title) {
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        // Footer views are left out, as in the menu test, and each row is built fresh to compare
        // its trimmed text.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).trim().equals(title)) {
                row.findViewById(R.id.layoutTop).performClick();
                return;
            }
        }
        // If no row matches the exact trimmed title, the test fails.
        throw new AssertionError("no row " + title);
    }

    /** The started screen's class and its string extra, or an outside app's action and address. */
    private static String opened(Intent intent) {
        // An intent without a component belongs to an outside app and prints as action and data,
        // e.g. a VIEW action followed by the address.
        if (intent.getComponent() == null) {
            return intent.getAction() + " " + intent.getDataString();
        }
        String extra = "";
        if (intent.getExtras() != null) {
            // Every extra value is appended after a space, in the bundle's key order. A screen
            // started with one extra therefore prints as "NutritionTrackerHome Food_Diary_Module".
            for (String key : intent.getExtras().keySet()) {
                extra += " " + intent.getExtras().get(key);
            }
        }
        String name = intent.getComponent().getClassName();
        // Only the simple class name after the last dot is kept.
        return name.substring(name.lastIndexOf('.') + 1) + extra;
    }

    /** The next started service of this class (the ones before it are passed over), or null. */
    private static Intent startedService(Class<?> type) {
        Intent intent;
        // Each call removes one intent from the application's queue. Services of other classes are
        // dropped on the way, a later call for the same class finds only later starts, and null
        // comes back once the queue is empty.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        return intent;
    }

    /** Lets the arc menu's animations finish. */
    private static void settle() {
        // Both the clock and the queued tasks advance, so work posted with delays of up to two
        // seconds also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
