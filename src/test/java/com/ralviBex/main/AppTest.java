package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.aldalor.database.DatabaseHandler;
import com.facebook.FacebookSdk;
import com.ralviBex.util.PreferenceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Frame of the app's tests: the stand-in server runs for each test class, on the settings of the pom. It starts
 * before the first test rather than in @BeforeClass, once Robolectric has installed Conscrypt, which its TLS needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    /**
     * AsyncTasks do their background part on the main looper, between its messages, as the tests run it: the
     * app's database helpers close the shared database after a read, which a task on another thread would do
     * at any moment of a screen's work on the main thread.
     */
    @Before
    public void tasksOnTheMainLooper() {
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
    }

    /**
     * Each test is a fresh install with its own storage, but a JVM keeps static fields between tests: the
     * app's shared database handler and preferences, FileProvider's roots and the Facebook SDK's context are
     * dropped here as a new process would not have them. The preferences are made at once for this test's
     * storage, so a task that the last test left running can't make them for the old one.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(DatabaseHandler.class, "mDatabaseHandler", null);
        ReflectionHelpers.setStaticField(PreferenceUtils.class, "sp", null);
        PreferenceUtils.getInstance(app());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", app());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Records the agreement exactly as LicenseAgreementActivity's Agree button does (its own test taps it). */
    protected static void agreeLicence() {
        PreferenceUtils.setCurrentUserUpdatedPassword(app(), true);
        PreferenceUtils.setLicenseStatus(app(), "1");
    }

    /**
     * A patient account on the stand-in server (made by its own sign-up answer), signed in through
     * LoginActivity as a user would; returns the Intent of the dashboard that the login opened.
     */
    protected static Intent signIn(String email, String password) {
        agreeLicence();
        StubServer.start().clinic().answer("signup_bari_new",
                "{\"clinic_id\":\"56\",\"email\":\"" + email + "\",\"pass\":\"" + password + "\"}");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtTextPassword)).setText(password);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before this sign-in are not its answer
        }
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        return dashboard;
    }

    /**
     * The dashboard that this intent opens, once its menu list has come: the list's layout closes an open arc
     * menu, so the menu is opened after it.
     */
    protected static DashboardActivity dashboard(Intent intent) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return dashboard;
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until the condition holds (20 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The Activity that `from` started, checked against `type`, created and resumed from the same intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until `from` starts an Activity, then opens it like `next`. */
    protected static <T extends Activity> T waitForNext(final Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The text of the dialog on screen, once one other than a progress dialog is shown. */
    protected static String dialogText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The first TextView below a view that shows exactly this text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All visible text below a view, one line each. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
