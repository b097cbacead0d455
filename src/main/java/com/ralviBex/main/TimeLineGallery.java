/*
 * Shows a timeline screen whose fragment container starts with a PhotosFragment, with a settings
 * panel that slides in from the right. The settings icon opens the panel. A tap on leftLayout
 * animates the panel out and hides it, and several settings rows, the home row and the back key
 * reuse that click to close the panel before they act. Settings rows open web pages or other
 * activities, or show a feedback dialog that leads to doEmail. moveToFragment is public and swaps
 * the content of R.id.timelineContainer. The three drawer fields are only looked up here.
 */
package com.ralviBex.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.customViews.MultiDirectionSlidingDrawer;
import com.flurry.android.FlurryAgent;
import com.ralviBex.fragment.MeasurementFragment;
import com.ralviBex.fragment.PhotosFragment;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TimeLineGallery extends AppCompatActivity
{
    /**
     * The three drawers are assigned in initView and are not read anywhere else in this activity.
     */
    public MultiDirectionSlidingDrawer mImgViewPopUp;
    public MultiDirectionSlidingDrawer mImgShare;
    public MultiDirectionSlidingDrawer mImgSelectionPopUp;
    /**
     * Despite its name this is the RelativeLayout of the settings panel (R.id.setting_layout), and
     * its visibility decides what onBackPressed does.
     */
    public RelativeLayout linearLayout;
    /**
     * Tapping this view closes the settings panel; other handlers call performClick on it to reuse
     * that closing animation and hide step.
     */
    public LinearLayout leftLayout;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets this activity's inflated views pick up
        // the library's font settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_gallery);
        // initView must run after setContentView, because every findViewById in it reads from
        // R.layout.timeline_gallery.
        initView();
    }

    private void initView() {

        ImageView imgViewTimeLineTopLogo = (ImageView) findViewById(R.id.imgViewTimeLineTopLogo);
        ImageView imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        ImageView imgViewSetting = (ImageView) findViewById(R.id.imgViewSetting);
        mImgViewPopUp = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
        mImgSelectionPopUp = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
        mImgShare = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer_share);
        linearLayout = (RelativeLayout) findViewById(R.id.setting_layout);
         leftLayout = (LinearLayout) findViewById(R.id.leftLayout);


        // bringToFront raises each view above its siblings in the same parent, so the header icons
        // and the settings panel are drawn over views added earlier there.
        imgViewTimeLineTopLogo.bringToFront();
        imgViewSetting.bringToFront();
        imgViewBack.bringToFront();
        linearLayout.bringToFront();
        leftLayout.bringToFront();

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide_to_right animation is started and the panel is set GONE in the same
                // click, so onBackPressed afterwards falls through to the default behaviour.
                Animation animationLeftToRight = AnimationUtils.loadAnimation(TimeLineGallery.this, R.anim.slide_to_right);
                linearLayout.startAnimation(animationLeftToRight);
                linearLayout.setVisibility(View.GONE);
            }
        });
        // The first content is a PhotosFragment with no arguments and no back-stack entry, so back
        // from this screen finishes the activity unless the panel is open.
        moveToFragment(new PhotosFragment(),null,false);


        imgViewTimeLineTopLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes any activities above an existing DashboardActivity in the
                // task, and finish() removes this screen as well, so the logo leads back to the
                // dashboard.
                Intent intentDashBoard = new Intent(TimeLineGallery.this, DashboardActivity.class);
                intentDashBoard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentDashBoard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentDashBoard);
                finish();
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going through onBackPressed means an open settings panel is closed first instead
                // of leaving the screen.
                onBackPressed();
            }
        });

        imgViewSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the panel mirrors leftLayout's handler: the slide_from_right animation
                // plays, then the panel becomes VISIBLE.
                Animation animationRightToLeft = AnimationUtils.loadAnimation(TimeLineGallery.this, R.anim.slide_from_right);
                linearLayout.startAnimation(animationRightToLeft);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        // Several of the row handlers set up here call leftLayout.performClick() to close the
        // panel before they navigate.
        initSettingView();

    }

    /**
     * Replaces whatever fragment is in R.id.timelineContainer, and does nothing if the activity is
     * finishing or the fragment is null. A non-null bundle becomes the fragment's arguments, and
     * addToStack records the replacement so that back returns to the previous fragment.
     */
    public void moveToFragment(Fragment fragment, Bundle bundle, boolean addToStack) {
        if (isFinishing()) return;
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        if (addToStack) {
            // A MeasurementFragment entry is named "mainMenu", so a popBackStack call with that
            // name can unwind to it; all other entries are unnamed.
            if (fragment instanceof MeasurementFragment) {
                fragmentTransaction.replace(R.id.timelineContainer, fragment).addToBackStack("mainMenu");
            } else {
                fragmentTransaction.replace(R.id.timelineContainer, fragment).addToBackStack(null);
            }
        } else {
            fragmentTransaction.replace(R.id.timelineContainer, fragment);
        }
        // commitAllowingStateLoss lets the replacement go through even after the activity's state
        // has been saved, where commit() would throw; the change can then be lost if the activity
        // is restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initSettingView() {

        RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
        RelativeLayout contactUsLayout = (RelativeLayout) findViewById(R.id.contactUsLayout);
        RelativeLayout aboutUsLayout = (RelativeLayout) findViewById(R.id.aboutUsLayout);
        RelativeLayout specialOfferLayout = (RelativeLayout) findViewById(R.id.specialOfferLayout);
        RelativeLayout deviceAppLayout = (RelativeLayout) findViewById(R.id.deviceAppLayout);
        RelativeLayout pushNotificationLayout = (RelativeLayout) findViewById(R.id.pushNotificationLayout);
        RelativeLayout personalInfoLayout = (RelativeLayout) findViewById(R.id.personalInfoLayout);
        RelativeLayout termsConditionLayout = (RelativeLayout) findViewById(R.id.termsConditionLayout);
        RelativeLayout homeLayout = (RelativeLayout) findViewById(R.id.homeLayout);


        // Both web rows wrap startActivity in try/catch, so a device with no app that can view the
        // link shows a short toast instead of crashing with ActivityNotFoundException.
        specialOfferLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Open in browser..
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.summit-clinic.example/special-offers/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(TimeLineGallery.this, "No Activity found to perform this action.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An email only follows when OK is pressed and a connection is available; see
                // showPopUpFeedback.
                showPopUpFeedback(TimeLineGallery.this, "This is for specific feedback relating to the app only. Please call us with any questions or concerns regarding the program, diet, your care, etc. Thank you.");
            }
        });

        contactUsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Open in browser..
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.summit-clinic.example/contact-us/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(TimeLineGallery.this, "No Activity found to perform this action.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        aboutUsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CURRENT_TITLE is set after startActivity, which still happens before the new
                // activity is created, because the launch only takes effect after this handler
                // returns on the main thread.
                goToNextActivity(AboutUsActivity.class);
                AppConstants.CURRENT_TITLE = DashboardActivity.LIST_ABOUT_US.toUpperCase();
                FlurryAgent.logEvent("About Us Information");
            }
        });

        homeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the settings panel first, then returns to the dashboard like the logo
                // tap, but with a left-to-right transition in place of the default one.
                leftLayout.performClick();

                Intent intentDashBoard = new Intent(TimeLineGallery.this, DashboardActivity.class);
                intentDashBoard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentDashBoard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentDashBoard);
                finish();
                // overridePendingTransition is called right after startActivity and finish so that
                // it applies to this transition.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });


        pushNotificationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other navigation rows, this one leaves the settings panel open, so
                // the panel is still showing when the user comes back.
                Intent intent = new Intent(TimeLineGallery.this, PushNotificationPage.class);
                startActivity(intent);
            }
        });

        personalInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(TimeLineGallery.this, MeAndMySurgery.class);
                startActivity(intent);
            }
        });
        termsConditionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(TimeLineGallery.this, TermAndConditionActivity.class);
                startActivity(intent);
            }
        });

        deviceAppLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(TimeLineGallery.this, DevicesAndapp.class);
                startActivity(intent);
            }
        });
    }

    // ALERT MESSAGE BEFORE OPENING A MAIL APP
    private void showPopUpFeedback(Context _context, String msg) {

        // The dialog uses a ContextThemeWrapper with the platform Holo Light theme, independent of
        // the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(_context, android.R.style.Theme_Holo_Light));

        builder.setTitle("Summit Clinic");
        builder.setMessage(msg);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked before any mail app opens; the feedback analytics event
                // is logged whether or not doEmail runs.
                if (AppUtility.isConnectivityAvailable(TimeLineGallery.this)) {
                    doEmail();
                } else {
                    AppUtility.showDoalogPopUp(TimeLineGallery.this, "The application requires working internet connection.");
                }
                FlurryAgent.logEvent("Feedback Information");

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only dismisses the dialog, which AlertDialog already does for any button
                // press.
                return;
            }
        });
        builder.show();
    }

    protected void doEmail()

    {
        // Builds a plain-text send intent with a fixed recipient, a CC and a subject, then pins it
        // to one resolved activity whose class name contains "mail".
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@summit-clinic.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{"support@app-maker.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Summit Clinic");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        ResolveInfo resInfo = null;
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // With several matches the loop keeps the last one in the order queryIntentActivities
        // returns; for example, if a messaging app and two mail apps match, the second mail app is
        // used.
        for (ResolveInfo ri : resolveInfos) {
            if (ri.activityInfo.name.toLowerCase().contains("mail")) {
                resInfo = ri;
            }
        }
        // If no matching activity has "mail" in its class name, nothing is launched and the user
        // sees no message.
        if (resInfo != null) {
            emailIntent.setClassName(resInfo.activityInfo.packageName,
                    resInfo.activityInfo.name);
            startActivity(emailIntent);
        }
    }


    /**
     * Go to next Activity
     *
     * @param activity
     */
    private void goToNextActivity(Class<?> activity) {

        // This is a plain launch with no extras or flags, so this activity stays on the back
        // stack.
        Intent intent = new Intent(TimeLineGallery.this, activity);
        startActivity(intent);

    }

    public void onBackPressed() {
        // Back first closes an open settings panel through leftLayout's handler; only when the
        // panel is hidden does the default handling pop a fragment or finish the activity.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            leftLayout.performClick();
        } else {
            super.onBackPressed();
        }
    }
}
