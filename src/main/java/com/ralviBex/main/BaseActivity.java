/*
 * Provides a shared frame for other screens. It has a top bar with logo, back and settings
 * buttons, and a slide-in settings panel whose rows open other screens, web pages, a feedback
 * email or analytics-logged pages. On creation it records a label for the activity on top of the
 * running task. The top-bar handlers branch on that label to go to the dashboard, finish, or
 * forward the back press to a registered activity. While the seminar flag is set, settings and
 * back instead show a follow-up prompt whose "Yes" posts a request in the background and reports
 * the result in a second dialog.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Log tag used by the background task's error logs.
     */
    final String ERROR = "Error";

    /**
     * Held weakly so this class does not keep the registered activity reachable. It is set by
     * updateActivity and read only by the back button when the label is the journal one.
     */
    private WeakReference<Activity> mActivityRef;

    /**
     * Compared, ignoring case, with the labels returned by getCurrentTopActivity, so these must
     * match those return strings apart from case.
     */
    private final String DASHBOARD_ACTIVITY = "DashBord_Activity";
    private final String SETTING_ACTIVITY = "Setting_Activity";
    private final String JOURNAL_ACTIVITY = "Journal_Activity";
    /**
     * Stays empty when no known activity was on top. In that case the logo opens the dashboard and
     * back simply finishes.
     */
    private String Current_Selected_Activity = "";
    /**
     * Created once in onCreate and reused, so each show sets the message and buttons again before
     * displaying.
     */
    AlertDialog.Builder alertBuilder_OnLineSeminar, alertBuilder_SeminarEmail;
    /**
     * While true, settings and back show the seminar prompt instead of their normal action.
     * showCustomPopUp clears it, so the prompt appears once per setting.
     */
    private boolean f_OnLineSeminar = false;
    /**
     * Reset to zero whenever the panel is closed or the settings button is tapped.
     */
    public int touchCount = 0;
    public RelativeLayout linearLayout;
    public ImageView imageViewSetting, imgViewBack, imgViewTopLogo;
    public RelativeLayout base_LY_top;
    public LinearLayout ll_BaseWorking;
    public LinearLayout leftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        // Read once here. Later changes to the task do not update the label, so the handlers keep
        // using this value for the life of the activity.
        Current_Selected_Activity = getCurrentTopActivity(getApplicationContext());

        base_LY_top = (RelativeLayout) findViewById(R.id.base_LY_top);
        ll_BaseWorking = (LinearLayout) findViewById(R.id.baseLinearLayout);
        imageViewSetting = (ImageView) findViewById(R.id.imgViewSetting);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewTopLogo = (ImageView) findViewById(R.id.imgViewTopLogo);
        linearLayout = (RelativeLayout) findViewById(R.id.setting_layout);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        // Raising these views keeps the logo, back button, panel and its close strip above their
        // siblings, so they stay visible and receive touches.
        imgViewTopLogo.bringToFront();
        imgViewBack.bringToFront();
        linearLayout.bringToFront();
        leftLayout.bringToFront();

        // Closes the panel with a slide to the right. Several panel rows call performClick on this
        // strip to close the panel before navigating.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchCount = 0;

                Animation ani = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.slide_to_right);
                linearLayout.startAnimation(ani);
                linearLayout.setVisibility(View.GONE);
            }
        });

        alertBuilder_OnLineSeminar = new AlertDialog.Builder(BaseActivity.this);
        alertBuilder_SeminarEmail = new AlertDialog.Builder(BaseActivity.this);

        imgViewTopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the dashboard the logo does nothing. From settings it also plays a
                // slide-from-left transition; from any other screen it navigates without a custom
                // animation. CLEAR_TOP brings an existing dashboard forward and drops the
                // activities above it.
                if (!Current_Selected_Activity.equalsIgnoreCase(DASHBOARD_ACTIVITY)) {
                    if (Current_Selected_Activity.equalsIgnoreCase(SETTING_ACTIVITY)) {
                        Intent nextScreen = new Intent(BaseActivity.this, DashboardActivity.class);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(nextScreen);
                        finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } else {
                        Intent nextScreen = new Intent(BaseActivity.this, DashboardActivity.class);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(nextScreen);
                        finish();
                    }
                }
            }
        });

        imageViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchCount = 0;

                // The seminar prompt takes priority. Otherwise the panel opens only when the
                // current screen is not settings.
                if (f_OnLineSeminar == true) {
                    showCustomPopUp();
                } else {
                    if (!Current_Selected_Activity.equalsIgnoreCase(SETTING_ACTIVITY)) {
                        Animation ani = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.slide_from_right);
                        linearLayout.startAnimation(ani);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the next screen or
                // dialog.
                AppUtility.hide_keyboard(BaseActivity.this);

                if (f_OnLineSeminar) {
                    showCustomPopUp();
                } else {
                    // On the journal screen, back is forwarded to the registered activity; if none
                    // was registered, nothing happens. Settings finishes with a reverse slide, and
                    // every other label just finishes.
                    if (Current_Selected_Activity.equalsIgnoreCase(JOURNAL_ACTIVITY)) {
                        if (mActivityRef != null) {
                            (mActivityRef.get()).onBackPressed();
                        }
                    } else if (Current_Selected_Activity.equalsIgnoreCase(SETTING_ACTIVITY)) {
                        finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } else if (Current_Selected_Activity.equalsIgnoreCase(DASHBOARD_ACTIVITY)) {
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });

        initView();
    }

    /**
     * Registers the activity that should receive back presses forwarded from the top-bar back
     * button on the journal screen.
     */
    public void updateActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Wires each settings panel row. Home, goals, personal, terms and devices first close the
     * panel through the left strip. Offers, feedback, contact, about and notifications leave it as
     * it is.
     */
    void initView() {
        RelativeLayout mGoals, mFeedBack, mOffers, mDevice, mNotification, mPersonal, mContact, mAbout, mTerms;
        mFeedBack = (RelativeLayout) findViewById(R.id.feedbackLayout);
        mGoals = (RelativeLayout) findViewById(R.id.setGoalsLayout);
        mContact = (RelativeLayout) findViewById(R.id.contactUsLayout);
        mAbout = (RelativeLayout) findViewById(R.id.aboutUsLayout);
        mOffers = (RelativeLayout) findViewById(R.id.specialOfferLayout);
        mDevice = (RelativeLayout) findViewById(R.id.deviceAppLayout);
        mNotification = (RelativeLayout) findViewById(R.id.pushNotificationLayout);
        mPersonal = (RelativeLayout) findViewById(R.id.personalInfoLayout);
        mTerms = (RelativeLayout) findViewById(R.id.termsConditionLayout);

        RelativeLayout mHome = findViewById(R.id.homeLayout);
        mHome.setOnClickListener(v -> {
            leftLayout.performClick();
            Intent nextScreen = new Intent(BaseActivity.this, DashboardActivity.class);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextScreen);
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        });
        mGoals.setOnClickListener(v -> {
            leftLayout.performClick();
            Intent nextScreen = new Intent(BaseActivity.this, GoalDietActivity.class);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextScreen);
            FlurryAgent.logEvent("Goal Page");
        });

        // Opens the page in whatever app handles view intents. If no handler exists, startActivity
        // throws and a toast is shown instead.
        mOffers.setOnClickListener(v -> {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.clinic.example/special-offers/"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(BaseActivity.this, "No Activity found to perform this action.", Toast.LENGTH_SHORT).show();
            }
        });
        mFeedBack.setOnClickListener(v -> {
            showPopUpFeedback(BaseActivity.this, "This is for specific feedback relating to the app only. Please call us " +
                    "with any questions or concerns regarding the program, diet, your care, etc. Thank you.");
        });
        mContact.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.clinic.example/contact-us/"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(BaseActivity.this, "No Activity found to perform this action.", Toast.LENGTH_SHORT).show();
            }
        });
        // Besides starting the screen, stores the upper-cased about label in the shared title
        // constant.
        mAbout.setOnClickListener(v -> {
            goToNextActivity(AboutUsActivity.class);
            AppConstants.CURRENT_TITLE = DashboardActivity.LIST_ABOUT_US.toUpperCase();
            FlurryAgent.logEvent("About Us Information");
        });
        mNotification.setOnClickListener(v -> {
         startActivity(new Intent(this, PushNotificationPage.class));
        });
        mPersonal.setOnClickListener(v -> {
            leftLayout.performClick();
            startActivity(new Intent(this,MeAndMySurgery.class));
        });
        mTerms.setOnClickListener(v -> {
            leftLayout.performClick();
            startActivity(new Intent(this, TermAndConditionActivity.class));
        });
        mDevice.setOnClickListener(v -> {
            leftLayout.performClick();
            startActivity(new Intent(this, DevicesAndapp.class));
        });
    }

    private void showPopUpFeedback(Context c, String msg) {
        // The theme wrapper gives the dialog the light theme regardless of the activity's own
        // theme.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(new ContextThemeWrapper(c, android.R.style.Theme_Holo_Light));
        alertbox.setTitle("Wellness Clinic");
        alertbox.setMessage(msg);
        // OK sends the email only when a connection is available, otherwise it shows an error
        // popup. The analytics event is logged in both cases. Cancel only dismisses the dialog.
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (AppUtility.isConnectivityAvailable(BaseActivity.this)) {
                    doEmail();

                } else {
                    AppUtility.showDoalogPopUp(BaseActivity.this, "The application requires working internet connection.");
                }
                FlurryAgent.logEvent("Feedback Information");
            }
        });
        alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertbox.show();


    }

    /**
     * Builds a plain-text send intent with a fixed recipient, copy address and subject, and an
     * empty body.
     */
    protected void doEmail() {
        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
        //set the type
        myIntent.setType("text/plain");

        String[] TO = {"feedback@clinic.example"};
        String[] CC = {"support@appmaker.example"};
        myIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        myIntent.putExtra(Intent.EXTRA_CC, CC);
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Wellness Clinic");
        myIntent.putExtra(Intent.EXTRA_TEXT, "");

        // Only send when a mail client can handle the intent
        final PackageManager pm = getPackageManager();
        // Among the handlers of the intent, keeps the last one whose activity class name contains
        // "mail", ignoring case. For example, with handlers x.ShareActivity and
        // y.ComposeMailActivity, the second is picked.
        final List<ResolveInfo> matches = pm.queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.name.toLowerCase().contains("mail"))
                best = info;
        if (best != null) {
            // Targeting the chosen activity explicitly skips the chooser. When nothing matched, no
            // email is started and the user sees no message.
            myIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(myIntent);
        }

    }

    /**
     * Starts the target without the flags used elsewhere, so the new screen stacks on top of this
     * one.
     */
    private void goToNextActivity(Class<?> targetActivity) {

        Intent nextScreen = new Intent(BaseActivity.this, targetActivity);
        startActivity(nextScreen);
    }

    protected void showCustomPopUp() {
        // Cleared before showing, so later taps on settings and back fall back to their normal
        // actions. "Yes" starts the request and "No" finishes this activity.
        f_OnLineSeminar = false;

        alertBuilder_OnLineSeminar.setMessage("Thank you for viewing our video! Would you like us to contact you with more information?");
        alertBuilder_OnLineSeminar.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new YourAsyncTaskSeminarEmail().execute();
            }
        });

        alertBuilder_OnLineSeminar.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertBuilder_OnLineSeminar.show();
    }

    /**
     * Runs the seminar request off the main thread. A progress dialog is shown in onPreExecute and
     * dismissed at the end of onPostExecute.
     */
    private class YourAsyncTaskSeminarEmail extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdialog;
        private String jsonStr = "";
        private PostMethodInterface common;

        @Override
        protected void onPreExecute() {
            pdialog = ProgressDialog.show(BaseActivity.this, "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                common = new CommonPostMethodBarriapp();
                // Sends a fixed identifier with the stored user ID. The result is the raw response
                // text, parsed later on the main thread.
                jsonStr = common.seminarEmail("56", PreferenceUtils.getUserID(BaseActivity.this));

            } catch (Exception e) {
                // Any failure gets logged and leaves jsonStr empty, which onPostExecute
                // treats as a failed request.
                Log.e(ERROR, " In YourAsyncTaskSeminarEmail :: doInBackground " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Stays empty when the request threw or returned nothing. In that case the
            // failure dialog is shown.
            if (!jsonStr.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonobjMain = new JSONObject(jsonStr);
                    // Success requires the "response" field to equal "Thank You" exactly, case
                    // included; any other value shows the failure dialog. A missing field or
                    // malformed JSON throws, is logged, and no dialog is shown.
                    if (jsonobjMain.getString("response").equals("Thank You")) {

                        alertBuilder_SeminarEmail.setMessage("Thank You");
                        alertBuilder_SeminarEmail.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // On success, OK returns to the dashboard and clears the screens
                                // above it. Both failure paths only finish this activity.
                                Intent nextScreen = new Intent(BaseActivity.this, DashboardActivity.class);
                                nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(nextScreen);
                                finish();
                            }
                        });

                        alertBuilder_SeminarEmail.show();
                    } else {

                        alertBuilder_SeminarEmail.setMessage("Failed the sending mail request");
                        alertBuilder_SeminarEmail.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();
                            }
                        });
                        alertBuilder_SeminarEmail.show();
                    }
                } catch (Exception e) {
                    Log.e(ERROR, " In YourAsyncTaskSeminarEmail :: onPostExecute " + e.toString());
                }
            } else {
                alertBuilder_SeminarEmail.setMessage("Failed the sending mail request");
                alertBuilder_SeminarEmail.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                });
                alertBuilder_SeminarEmail.show();
            }
            // Reached after each branch, including the caught parse exception, so the progress
            // dialog closes whether or not a result dialog appeared.
            pdialog.dismiss();
        }
    }

    /**
     * Maps the top activity of the running tasks to a label. It compares the component's string
     * form, ignoring case, with six known components and returns on the first task that matches.
     * It returns "" when none match. Only three of the labels have constants here, so the handlers
     * treat the other three like any unknown screen.
     */
    public String getCurrentTopActivity(Context contextToUse) {

        ActivityManager activityManager = (ActivityManager) contextToUse.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE asks for every task the system will report, which may be fewer than are
        // running.
        List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < services.size(); i++) {
            Log.d("Get Service", services.get(i).topActivity.toString());
            if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ralviBex.main/com.ralviBex.main.DashboardActivity}")) {
                return "DashBord_Activity";
            } else if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ralviBex.main/com.ralviBex.main.SettingActivity}")) {
                return "Setting_Activity";
            } else if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ralviBex.main/com.ralviBex.main.JournalActivity}")) {
                return "Journal_Activity";
            } else if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ralviBex.main/com.ralviBex.main.FitBitUserBoard}")) {
                return "Fitbit_Activity";
            } else if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ralviBex.main/com.ralviBex.main.FitBitLeaderboardListView}")) {
                return "Fitbit_ListView_Activity";
            } else if (services.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ralviBex.main/com.ralviBex.main.FoodListActivity}")) {
                return "FOOD_ListView_Activity";
            }
        }
        return "";
    }

    /**
     * Moves the view from one parent width to the right (+1.0) to its place (0.0) over 300 ms,
     * with no vertical movement. The accelerate interpolator starts slowly and speeds up.
     */
    public Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(300);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Moves from its place (0.0) to one parent width to the left (-1.0) over 500 ms, so the exit
     * lasts longer than inFromRightAnimation's entry.
     */
    public Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Moves from one parent width to the left (-1.0) to its place (0.0) over 500 ms.
     */
    public Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Moves from its place (0.0) to one parent width to the right (+1.0) over 300 ms.
     */
    public Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(300);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }
}
