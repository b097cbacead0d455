/*
 * Walks the sign-in paths and the settings pages as a user would, checking both the screens and
 * the server's records. start runs the launcher intent through SplashActivity and returns
 * whichever screen it handed over to, so the stored preferences for licence, sign-in and
 * registration decide the route. The type, tap and fields helpers act on views by id.
 * waitForDialog and afterTasks hold the test until asynchronous replies have reached the screen.
 * Tests prepare or inspect accounts by reading and changing the server's data through clinic(),
 * and the PrintService shadow keeps the name of the last print job.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ralviBex.util.PreferenceService;
import com.ralviBex.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.Clinic;
import stubserver.StubServer;

/**
 * The way in: launcher, licence, sign-up and registration, login, forgot password, and the
 * pages of the settings panel (terms, about us, personal info), against the stand-in server.
 */
public class SignInJobsTest extends AppTest {


    /** Stands in for the print service (another app): records the job the app hands over. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Set by print and read by the print-dialog test; null until a job is handed over.
         */
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            // No PrintJob is made, and the caller gets null.
            return null;
        }
    }

    /**
     * Every test reaches the server's accounts and data through this, both to prepare answers and
     * to check what the app sent.
     */
    private static Clinic clinic() {
        return StubServer.start().clinic();
    }

    /** Starts the app as Android does (launch intent of the manifest's launcher); returns the screen it opened. */
    private static <T extends Activity> T start(Class<T> screen) {
        // The package manager resolves the manifest's launcher activity for this package, and the
        // splash is built with that intent as Android would deliver it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash must finish at once after passing control on; the screen it started is then
        // checked to be of the wanted class.
        assertTrue(splash.isFinishing());
        return next(splash, screen);
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps a button and returns the message of the dialog it shows. */
    private static String tap(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return dialogText();
    }

    /**
     * Joins the texts of the given views with one space between them. A leading empty text adds no
     * space, so fields "" and "x" give "x", while "Nora" and "Quist" give "Nora Quist".
     */
    private static String fields(Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) screen.findViewById(id)).getText());
        }
        return out.toString();
    }

    /** Waits for the dialog whose message starts so (a progress dialog may come first). */
    private static void waitForDialog(String message) {
        // The latest dialog must be showing and start with the message; a progress dialog shown
        // first fails the prefix check, so the wait goes on until the answer's dialog replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(message));
    }

    /**
     * Clicks the positive button of the newest dialog, which must be an AlertDialog or the cast
     * fails.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so the call is made for what waitFor does before its
        // first check, as in afterTasks.
        waitFor(() -> true);
    }

    /** Waits for the AsyncTasks queued so far (they run one after another) and delivers their results. */
    private static void afterTasks() throws InterruptedException {
        // A single count, which the runnable queued next releases.
        final CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its work one item at a time in order, so this runnable starts only
        // after every AsyncTask queued earlier has run its background part.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails after 20 seconds instead of hanging if a task never ends.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The background parts are done here; their results are delivered on the main thread,
        // which this final wait is there for.
        waitFor(() -> true);
    }

    @Test
    public void launcherOpensLicenceThenChooserThenDashboard() {
        LicenseAgreementActivity licence = start(LicenseAgreementActivity.class);
        WebView page = licence.findViewById(R.id.license_agree_act_webView);
        // The licence page is loaded as data with a base URL and holds the terms text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Terms and Conditions"));

        licence.findViewById(R.id.AgreeButton).performClick();
        // Agreeing stores licence status "1" and closes the licence screen before the chooser
        // opens.
        assertEquals("1", PreferenceUtils.getLicenseStatus(app()));
        assertTrue(licence.isFinishing());
        next(licence, LoginTypeFragment.class);

        // a later start goes straight to the chooser, whose buttons open login and sign-up
        LoginTypeFragment chooser = start(LoginTypeFragment.class);
        chooser.findViewById(R.id.btn_sign_up).performClick();
        next(chooser, SignUpActivity.class);
        chooser.findViewById(R.id.btn_login).performClick();
        next(chooser, LoginActivity.class);

        // Once signed in, the launcher goes past the licence and the chooser straight to the
        // dashboard.
        signIn("jsignin.start@patient.example", "secret1");
        start(DashboardActivity.class);
    }

    @Test
    public void signUpAndLoginCheckTheFieldsInOrder() {
        // The licence is agreed first; the sign-up and login screens are then built directly, not
        // through the launcher.
        agreeLicence();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // With every field empty, the email is the first check; the Ok button's text is part of
        // the dialog's text.
        assertEquals("Please enter your email id.\nOk\n", tap(signUp, R.id.txtViewSignUpBtn));
        // This address, with nothing after its host part, is refused as invalid.
        type(signUp, R.id.edtTextEmail, "jsignin.checks@patient");
        assertTrue(tap(signUp, R.id.txtViewSignUpBtn).startsWith("Please enter a valid email address."));
        type(signUp, R.id.edtTextEmail, "jsignin.checks@patient.example");
        assertTrue(tap(signUp, R.id.txtViewSignUpBtn).startsWith("Please enter your Confirm Email."));
        // It differs from the email by one letter, so the match check fails.
        type(signUp, R.id.edtTextConfirmEmail, "jsignin.check@patient.example");
        assertTrue(tap(signUp, R.id.txtViewSignUpBtn).startsWith("Your email addresses do not match."));
        type(signUp, R.id.edtTextConfirmEmail, "jsignin.checks@patient.example");
        assertTrue(tap(signUp, R.id.txtViewSignUpBtn).startsWith("Please enter your Password."));
        // Seven characters with the spaces and five without; the length check still refuses it, so
        // surrounding spaces are not counted.
        type(signUp, R.id.edtTextPassword, " abcde ");
        assertTrue(tap(signUp, R.id.txtViewSignUpBtn).contains("at least 6 characters"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(tap(login, R.id.btnLogin).startsWith("Please enter your email id."));
        // Without an @, login answers with its own wording of the invalid-email message.
        type(login, R.id.edtTextEmail, "jsignin.checks");
        assertTrue(tap(login, R.id.btnLogin).startsWith("Please enter Valid email id."));
        type(login, R.id.edtTextEmail, "jsignin.checks@patient.example");
        assertTrue(tap(login, R.id.btnLogin).startsWith("Please enter your Password."));
        // Five characters, one short of the minimum.
        type(login, R.id.edtTextPassword, "abcde");
        assertTrue(tap(login, R.id.btnLogin).contains("at least 6 characters"));
        // nothing reached the server
        assertTrue(clinic().accountByEmail("jsignin.checks@patient.example") == null);
    }

    @Test
    public void newAccountSignsUpRegistersAndLogsInWithItsPassword() throws Exception {
        agreeLicence();
        String email = "jsignin.new@patient.example";
        LoginTypeFragment chooser = start(LoginTypeFragment.class);
        chooser.findViewById(R.id.btn_sign_up).performClick();
        SignUpActivity signUp = next(chooser, SignUpActivity.class);
        type(signUp, R.id.edtTextEmail, email);
        type(signUp, R.id.edtTextConfirmEmail, email);
        type(signUp, R.id.edtTextPassword, "garden7");
        signUp.findViewById(R.id.txtViewSignUpBtn).performClick();
        // The sign-up goes to the server, so the registration screen opens only after its reply.
        waitForNext(signUp, RegistrationActivity.class);
        Clinic.Account account = clinic().accountByEmail(email);
        // The stored user ID is the one the server gave the new account.
        assertEquals(account.userId, PreferenceUtils.getUserID(app()));
        assertEquals(email, PreferenceUtils.getUserEmail(app()));
        // The created date is saved as a yyyy-MM-dd string.
        assertTrue(PreferenceUtils.getAppCtreatedDateSaved(app()).matches("\\d{4}-\\d\\d-\\d\\d"));

        // the patient left at the registration screen: the next start opens it again
        RegistrationActivity registration = start(RegistrationActivity.class);
        // The stage is set on the server's profile before saving, so it can reach the app only
        // through the server's answer.
        account.profile.addProperty("journey_Stage", "2");
        type(registration, R.id.edtTextFirstName, "Anwar");
        type(registration, R.id.edtTextLastName, "Adeyemi-Lind");
        type(registration, R.id.edtTextStartWeight, "212");
        type(registration, R.id.edtTextTargetWeight, "160");
        type(registration, R.id.edtTextHeight, "65");
        registration.findViewById(R.id.btnRegistrationSave).performClick();
        // Saving runs as AsyncTasks, and the dashboard opens once they have finished.
        afterTasks();
        next(registration, DashboardActivity.class);
        assertTrue(PreferenceUtils.getisUserCompletedRegistration(app()));
        // The server's profile now holds the typed start weight.
        assertEquals("212", account.profile.get("start_weight").getAsString());
        // the journey stage that picks the clinic-event reminders, as the server answers it for this account
        assertEquals("2", PreferenceUtils.getSeekBarValue(app()));

        // the same account on a new install: a wrong password gets the server's message, the right one the profile
        PreferenceUtils.getInstance(app()).edit().clear().commit();
        agreeLicence();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtTextEmail, email);
        // garden8 is one digit off the sign-up password.
        type(login, R.id.edtTextPassword, "garden8");
        login.findViewById(R.id.btnLogin).performClick();
        waitForDialog("The password you entered is incorrect.");
        type(login, R.id.edtTextPassword, "garden7");
        login.findViewById(R.id.btnLogin).performClick();
        waitForNext(login, DashboardActivity.class);
        assertEquals(email, PreferenceUtils.getUserEmail(app()));
        assertEquals(account.userId, PreferenceUtils.getUserID(app()));
        // First and last name come back from the server in separate preferences.
        assertEquals("Anwar Adeyemi-Lind", PreferenceUtils.getUserName(app()) + " " + PreferenceUtils.getUserLastName(app()));
        // Start and current weight read back as 212.0, while target weight and height keep their
        // typed form and the stage is 2.
        assertEquals("212.0 212.0 160 65 2", PreferenceUtils.getUserStartWeight(app()) + " "
                + PreferenceUtils.getUserCurrentWeight(app()) + " " + PreferenceUtils.getUserTargetWeight(app())
                + " " + PreferenceUtils.getUserHeight(app()) + " " + PreferenceUtils.getSeekBarValue(app()));
    }

    @Test
    public void loginRestoresTheFlagsPreferenceServiceSent() {
        signIn("jsignin.flags@patient.example", "secret1");
        // a changed preference starts PreferenceService, which sends the flags as android_referrals
        PreferenceUtils.setfitbit_status(app(), true);
        // Robolectric records the service start without running it, so the test builds the service
        // from that intent and runs one start command.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PreferenceService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PreferenceService.class, service).create().startCommand(0, 1);
        Clinic.Account account = clinic().accountByEmail("jsignin.flags@patient.example");
        // The flags reach the account as JSON text in its referral field.
        waitFor(() -> account.referral.contains("\"fitbit_status\":true"));

        // With the preferences cleared, the flag can come back only through the login reply.
        PreferenceUtils.getInstance(app()).edit().clear().commit();
        signIn("jsignin.flags@patient.example", "secret1");
        assertTrue(PreferenceUtils.getfitbit_status(app()));
    }

    @Test
    public void signUpWithAnExistingEmailThanksOrRefuses() {
        agreeLicence();
        String email = "jsignin.known@patient.example";
        // The server already holds this email with password secret1 before the screen signs up.
        clinic().answer("signup_bari_new", "{\"email\":\"" + email + "\",\"pass\":\"secret1\"}");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edtTextEmail, email);
        type(signUp, R.id.edtTextConfirmEmail, email);
        type(signUp, R.id.edtTextPassword, "secret2");
        signUp.findViewById(R.id.txtViewSignUpBtn).performClick();
        waitForDialog("We already have an account connected with this email address");
        // A refused sign-up stores no user ID, and the ID stays the empty string.
        assertEquals("", PreferenceUtils.getUserID(app()));

        // Dismisses the refusal so that the next dialog can be told apart from it.
        ok();
        // Signing up again with the account's own password is accepted as the known user.
        type(signUp, R.id.edtTextPassword, "secret1");
        signUp.findViewById(R.id.txtViewSignUpBtn).performClick();
        waitForDialog("Thank You.");
        ok();
        next(signUp, DashboardActivity.class);
        assertEquals(clinic().accountByEmail(email).userId, PreferenceUtils.getUserID(app()));
        // That account counts as registered, so the dashboard opens without the registration
        // screen.
        assertTrue(PreferenceUtils.getisUserCompletedRegistration(app()));
    }

    @Test
    public void forgotPasswordRefusesAnInvalidEmailAndAnswersKnownAndUnknownOnes() {
        agreeLicence();
        // An account exists for the first address only.
        clinic().answer("signup_bari_new", "{\"email\":\"jsignin.forgot@patient.example\",\"pass\":\"secret1\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtViewForgotPassword).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);

        type(forgot, R.id.edtTextEmail, "jsignin.forgot");
        // An address without @ is refused on the device with its own message.
        assertTrue(tap(forgot, R.id.txtViewSubmitBtn).startsWith("Please enter valid email."));
        type(forgot, R.id.edtTextEmail, "jsignin.forgot@patient.example");
        forgot.findViewById(R.id.txtViewSubmitBtn).performClick();
        // For a known address, the server says the password was sent to it.
        waitForDialog("Your password has been sent to jsignin.forgot@patient.example.");
        type(forgot, R.id.edtTextEmail, "jsignin.nobody@patient.example");
        forgot.findViewById(R.id.txtViewSubmitBtn).performClick();
        // For an unknown address, the server answers with its not-found message.
        waitForDialog("We can't find an account with that email address.");
    }

    @Test
    public void settingsPanelOpensTermsAboutUsAndPersonalInfo() throws Exception {
        // Each settings row of the signed-in dashboard opens its page, and the dashboard stays
        // open to reach the next one.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                signIn("jsignin.panel@patient.example", "secret1")).setup().get();

        dashboard.findViewById(R.id.termsConditionLayout).performClick();
        TermAndConditionActivity terms = next(dashboard, TermAndConditionActivity.class);
        WebView termsPage = terms.findViewById(R.id.term_codition_txt);
        // Terms come as data with a base URL, like the licence page.
        assertTrue(shadowOf(termsPage).getLastLoadDataWithBaseURL().data.contains("Terms and Conditions"));

        // About us: the support-group page as title, text and image
        dashboard.findViewById(R.id.aboutUsLayout).performClick();
        AboutUsActivity about = next(dashboard, AboutUsActivity.class);
        // About us fetches its page with AsyncTasks, and the asserts read what they delivered.
        afterTasks();
        assertEquals("Support Group", ((TextView) about.findViewById(R.id.about_us_titletxt)).getText().toString());
        WebView aboutText = about.findViewById(R.id.discharge_details_page_web_descri);
        assertTrue(shadowOf(aboutText).getLastLoadData().data.contains("15th of every month"));
        // The image view's tag holds the picture URL it was given.
        assertEquals("https://apps.example/apps/uploads/recipe/thumb/support_group.png",
                about.findViewById(R.id.aboutus_page_imageView).getTag());

        // Personal info shows the profile from my_journey and saves changes with edit_profile
        dashboard.findViewById(R.id.personalInfoLayout).performClick();
        MeAndMySurgery profile = next(dashboard, MeAndMySurgery.class);
        // Waits for the profile load before reading the fields.
        afterTasks();
        assertEquals("jsignin.panel@patient.example", fields(profile, R.id.edtTextEmail));
        type(profile, R.id.edtTextFirstName, "Nora");
        type(profile, R.id.edtTextLastName, "Quist");
        type(profile, R.id.edtTextPhone, "555-0142");
        type(profile, R.id.edtTextStartWeight, "240");
        type(profile, R.id.edtTextTargetWeight, "175");
        profile.findViewById(R.id.btnProfileSave).performClick();
        // Saving is asynchronous, and the confirmation dialog appears only after it.
        afterTasks();
        assertTrue(dialogText().startsWith("Your profile has been updated."));
        // The new first name is also kept in the preferences.
        assertEquals("Nora", PreferenceUtils.getUserName(app()));
        // A new profile screen reads the saved values back, not the ones left in the old screen's
        // fields.
        MeAndMySurgery again = Robolectric.buildActivity(MeAndMySurgery.class).setup().get();
        afterTasks();
        assertEquals("Nora Quist 555-0142 240 175", fields(again, R.id.edtTextFirstName, R.id.edtTextLastName,
                R.id.edtTextPhone, R.id.edtTextStartWeight, R.id.edtTextTargetWeight));
    }

    @Test
    public void aboutUsShowsALinkedPageInTheWebViewOnce() throws Exception {
        signIn("jsignin.about@patient.example", "secret1");
        // the clinic publishes its support-group page as a link
        JsonObject group = clinic().data.getAsJsonObject("support_groups").getAsJsonObject("13");
        group.addProperty("is_url", "1");
        group.addProperty("url", "https://www.clinic.example/support-group/");
        try {
            AboutUsActivity first = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            afterTasks();
            // With is_url set, the about-us screen opens the web screen instead of showing text.
            BariWebViewActivity web = next(first, BariWebViewActivity.class);
            WebView page = web.findViewById(R.id.onlineseminar_webview);
            assertEquals("https://www.clinic.example/support-group/", shadowOf(page).getLastLoadedUrl());

            // a later visit shows the cached reply at once; the same fresh reply opens no second page
            AboutUsActivity later = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            afterTasks();
            // The cached reply opens the web screen once.
            next(later, BariWebViewActivity.class);
            // There is no second start, so a fresh reply equal to the cached one does not open the
            // page again.
            assertEquals(null, shadowOf(later).getNextStartedActivity());
        } finally {
            // Sets is_url back to "0" whatever the outcome, so later requests get the text page
            // again.
            group.addProperty("is_url", "0");
        }
    }

    @Test
    public void screensNoCodeStartsAreDeclaredAndWork() throws Exception {
        for (Class<?> screen : new Class<?>[] {DoctorIntroActivity.class, NoConnectivityPopUp.class, SecondBase.class}) {
            // getActivityInfo throws if a screen is not declared in the manifest, which fails the
            // test.
            app().getPackageManager().getActivityInfo(new ComponentName(app(), screen), 0);
        }
        DoctorIntroActivity intro = Robolectric.buildActivity(DoctorIntroActivity.class).setup().get();
        // Continue leads to registration and closes the intro.
        intro.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
        next(intro, RegistrationActivity.class);
        assertTrue(intro.isFinishing());

        NoConnectivityPopUp offline = Robolectric.buildActivity(NoConnectivityPopUp.class).setup().get();
        assertTrue(text(offline.getWindow().getDecorView()).contains("require a working internet connection"));
        offline.findViewById(R.id.retry).performClick();
        // Retry starts an intent with the home category.
        assertTrue(shadowOf(offline).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        SecondBase second = Robolectric.buildActivity(SecondBase.class).setup().get();
        // The back image closes the screen.
        second.findViewById(R.id.sebase_layout_back_imageview).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    @Config(shadows = PrintService.class)
    public void printDialogShowsThePageAndPrintsIt() throws Exception {
        // RecipesDetailActivity opens it below API 19 only, with the recipe file and its title
        File recipe = new File(app().getCacheDir(), "recipe.html");
        // The recipe page is written to a file in the cache directory, and its file URI becomes
        // the intent's data.
        Files.write(recipe.toPath(), "<h1>Green soup</h1>".getBytes());
        Intent intent = new Intent(app(), PrintDialogActivity.class).setData(Uri.fromFile(recipe))
                .putExtra("title", "Green soup");
        // The title extra is what names the print job.
        PrintDialogActivity print = Robolectric.buildActivity(PrintDialogActivity.class, intent).setup().get();
        WebView page = print.findViewById(R.id.onlineseminar_webview);
        // The dialog loads the file's URI into its WebView.
        assertEquals(Uri.fromFile(recipe).toString(), shadowOf(page).getLastLoadedUrl());
        // the WebView engine reports the loaded page
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The job carries the title extra as its name.
        assertEquals("Green soup", PrintService.job);
    }
}
