/*
 * Hosts the measurement screens: one fragment at a time sits in the measureContainer view under a
 * fixed header with logo, back and settings icons. Fragments are swapped through moveToFragment
 * and unwound through popOneFragments or popTwoFragments, which share the fragmentManager field. A
 * settings panel slides in over the content, and its rows open other activities or web pages, or
 * start a feedback email after a confirmation dialog. Whether that panel is visible decides what
 * both the header back icon and the system Back key do.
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
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.ralviBex.fragment.AddNewMeasurementFragment;
import com.ralviBex.fragment.MeasurementFragment;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseMeasurementActivity extends AppCompatActivity {

    private ImageView imgViewBack, imgViewSetting;
    private TextView measurementHeaderTitle;
    /**
     * Read by the pop methods, so it must be assigned before either is called.
     */
    private FragmentManager fragmentManager;
    /**
     * The settings panel. onBackPressed checks its visibility to decide whether Back closes it or
     * navigates.
     */
    public RelativeLayout linearLayout;
    /**
     * Clicking this view closes the panel. Other handlers call performClick on it to reuse that
     * close path.
     */
    public LinearLayout leftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_measurement_activity);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initView() {

        ImageView imgViewLogo = (ImageView) findViewById(R.id.imgViewTopLogo);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewSetting = (ImageView) findViewById(R.id.imgViewSetting);
        measurementHeaderTitle = (TextView) findViewById(R.id.measurement_header_title);

        linearLayout = (RelativeLayout) findViewById(R.id.setting_layout);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);


        // Each bringToFront moves a view to the end of its parent's drawing order. Where these
        // views share a parent, later calls draw on top, so the panel and its left strip end up
        // above the header icons.
        imgViewLogo.bringToFront();
        imgViewSetting.bringToFront();
        imgViewBack.bringToFront();

        linearLayout.bringToFront();
        leftLayout.bringToFront();

        // On recreation the restored fragment is kept; otherwise the main fragment is shown.
        // It is not added to the back stack, so Back from it finishes the activity.
        fragmentManager = getSupportFragmentManager();
        if (getCurrentFragment() == null) {
            moveToFragment(new MeasurementFragment(), null, false);
        }

        leftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the slide-out animation and sets the panel to GONE in the same step.
                Animation slide_to_right = AnimationUtils.loadAnimation(BaseMeasurementActivity.this, R.anim.slide_to_right);
                linearLayout.startAnimation(slide_to_right);
                linearLayout.setVisibility(View.GONE);
            }
        });

        imgViewLogo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseMeasurementActivity.this,
                        DashboardActivity.class);
                // CLEAR_TOP removes any activities above an existing dashboard in the task, and
                // finishing this activity then drops it as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        imgViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the add-measurement fragment is showing, that fragment handles the back
                // icon itself. Otherwise the icon takes the same path as the system Back key,
                // which also closes an open panel first.
                if (getCurrentFragment() instanceof AddNewMeasurementFragment) {
                    ((AddNewMeasurementFragment) getCurrentFragment()).clickOnLeftButton();
                } else {
                    onBackPressed();
                }
            }
        });
        imgViewSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation slide_from_right = AnimationUtils.loadAnimation(BaseMeasurementActivity.this, R.anim.slide_from_right);
                linearLayout.startAnimation(slide_from_right);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        initSettingView();
    }

    /**
     * Returns the fragment now in measureContainer, or null before any has been added.
     */
    public Fragment getCurrentFragment() {

        return getSupportFragmentManager().findFragmentById(
                R.id.measureContainer);
    }

    public void setHeaderTitle(String strTitle) {
        measurementHeaderTitle.setText(strTitle);
    }

    /**
     * Does nothing while the activity is finishing or when fragment is null. Arguments are set
     * only when data is non-null, so a null bundle keeps any arguments the fragment already has.
     */
    public void moveToFragment(Fragment fragment, Bundle data, boolean addToBackStack) {
        if (isFinishing() || fragment == null) {
            return;
        }
        // The pop methods depend on this field; initView() also sets it during onCreate.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (data != null) {
            fragment.setArguments(data);
        }
        if (addToBackStack) {
            // A MeasurementFragment entry is named "mainMenu" so the back stack can later be
            // unwound to it by name. Other entries are unnamed.
            if (fragment instanceof MeasurementFragment) {
                ft.replace(R.id.measureContainer, fragment).addToBackStack("mainMenu");
            } else {
                ft.replace(R.id.measureContainer, fragment).addToBackStack(null);
            }
        } else {
            ft.replace(R.id.measureContainer, fragment);
        }
        // Unlike commit(), this does not throw when state has already been saved, but the change
        // may be lost if the activity is then recreated.
        ft.commitAllowingStateLoss();

    }

    public void popOneFragments() {
        try {
            // Runs pending transactions and pops one entry synchronously. On an empty stack
            // nothing changes. Any exception, such as FragmentManager refusing to pop after state
            // is saved, is printed and swallowed.
            fragmentManager.popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void popTwoFragments() {
        try {
            // Example: the initial MeasurementFragment is not on the stack, then B and C are added
            // with addToBackStack true. Two pops show the MeasurementFragment again. With one
            // entry the second pop does nothing, and if the first pop throws, the second is
            // skipped.
            fragmentManager.popBackStackImmediate();
            fragmentManager.popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Wires each panel row. Rows that call leftLayout.performClick close the panel before leaving,
     * so it is hidden when the user returns.
     */
    private void initSettingView() {

        RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
        RelativeLayout setGoalsLayout = (RelativeLayout) findViewById(R.id.setGoalsLayout);
        RelativeLayout contactUSlayout = (RelativeLayout) findViewById(R.id.contactUsLayout);
        RelativeLayout aboutUsLayout = (RelativeLayout) findViewById(R.id.aboutUsLayout);
        RelativeLayout special_offerlayout = (RelativeLayout) findViewById(R.id.specialOfferLayout);
        RelativeLayout deviceAppLayout = (RelativeLayout) findViewById(R.id.deviceAppLayout);
        RelativeLayout push_notificationLayout = (RelativeLayout) findViewById(R.id.pushNotificationLayout);
        RelativeLayout mePinfoSurgeryLayout = (RelativeLayout) findViewById(R.id.personalInfoLayout);
        RelativeLayout TermConditionLayout = (RelativeLayout) findViewById(R.id.termsConditionLayout);
        RelativeLayout home_Layout = (RelativeLayout) findViewById(R.id.homeLayout);
        setGoalsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                leftLayout.performClick();
                Intent intent = new Intent(BaseMeasurementActivity.this,
                        GoalDietActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The event is logged after the goal screen has been requested.
                FlurryAgent.logEvent("Goal Page");


            }
        });


        special_offerlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // If no installed app handles this web intent, startActivity throws, and the
                    // catch shows a toast instead of crashing.
                    Intent j = new Intent(Intent.ACTION_VIEW);
                    j.setData(Uri.parse("http://www.clinic.example/special-offers/"));
                    startActivity(j);
                } catch (Exception e) {
                    Toast.makeText(BaseMeasurementActivity.this, "No Activity found to perform this action.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        feedbackLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The email is not started here. It only starts if the user taps OK in the dialog.
                showPopUpFeedback(
                        BaseMeasurementActivity.this,
                        "This is for specific feedback relating to the app only. Please call us with any questions or concerns regarding the program, diet, your care, etc. Thank you.");


            }
        });

        contactUSlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent j = new Intent(Intent.ACTION_VIEW);
                    j.setData(Uri.parse("http://www.clinic.example/contact-us/"));
                    startActivity(j);
                } catch (Exception e) {
                    Toast.makeText(BaseMeasurementActivity.this, "No Activity found to perform this action.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        aboutUsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // CURRENT_TITLE is a shared static set in this same handler. It changes before
                // control returns to the main loop, and therefore before the new activity is
                // created.
                goToNextActivity(AboutUsActivity.class);
                AppConstants.CURRENT_TITLE = DashboardActivity.LIST_ABOUT_US
                        .toUpperCase();

                FlurryAgent.logEvent("About Us Information");
            }
        });
        home_Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(BaseMeasurementActivity.this,
                        DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // Called right after startActivity and finish, so these animations replace the
                // default transition for this switch.
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        });

        push_notificationLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unlike most rows, this one does not close the panel, so the panel is still open
                // when the user comes back.
                Intent intent = new Intent(BaseMeasurementActivity.this,
                        PushNotificationPage.class);
                startActivity(intent);
            }
        });
        mePinfoSurgeryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(BaseMeasurementActivity.this, MeAndMySurgery.class);
                startActivity(intent);

            }
        });


        TermConditionLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(BaseMeasurementActivity.this,
                        TermAndConditionActivity.class);
                startActivity(intent);
            }
        });

        deviceAppLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.performClick();
                Intent intent = new Intent(BaseMeasurementActivity.this, DevicesAndapp.class);
                startActivity(intent);
            }
        });

    }

    private void showPopUpFeedback(Context cntx, String msg) {

        // The dialog uses the Holo Light theme whatever theme this activity has.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(cntx, android.R.style.Theme_Holo_Light));

        builder.setTitle("Summit Health Clinic");
        builder.setMessage(msg);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked only when OK is tapped. Without a connection a message
                // is shown and no email intent is built.
                if (AppUtility.isConnectivityAvailable(BaseMeasurementActivity.this)) {
                    doEmail();

                } else {
                    AppUtility
                            .showDoalogPopUp(BaseMeasurementActivity.this,
                                    "The application requires working internet connection.");
                }
                // The event is logged on every OK tap, whether or not the email was started.
                FlurryAgent.logEvent("Feedback Information");

            }

        });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    // Empty handler: Cancel only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }

    /**
     * Builds a plain-text send intent with fixed recipient, CC and subject lines and an empty
     * body, then aims it at one chosen activity.
     */
    protected void doEmail() {
        Intent email = new Intent(
                android.content.Intent.ACTION_SEND);
        email.setType("text/plain");

        email.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"feedback@clinic.example"});
        email.putExtra(Intent.EXTRA_CC,
                new String[]{"support@developer.example"});

        email.putExtra(Intent.EXTRA_SUBJECT,
                "Feedback Summit Health Clinic");

        email.putExtra(Intent.EXTRA_TEXT, "");

        // Find an email application and open it; nothing happens if none is found
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(email, 65536);
        ResolveInfo best = null;
        // Keeps the last resolved entry whose class name contains "mail", ignoring case. For
        // example, if two apps match, the one later in the list is used. Entries that do not match
        // are never chosen.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.name.toLowerCase().contains("mail"))
                best = info;
        if (best != null) {
            email.setClassName(best.activityInfo.packageName,
                    best.activityInfo.name);
            startActivity(email);
        }
    }

    /**
     * Starts the activity without flags and keeps this one in the stack, so Back there returns
     * here.
     */
    private void goToNextActivity(Class<?> classname) {
        Intent intent = new Intent(BaseMeasurementActivity.this, classname);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Back first closes a visible panel through the same animated path as a tap on leftLayout.
        // Only when the panel is hidden does the default run, popping the fragment back stack or
        // finishing the activity.
        if (linearLayout.getVisibility() == View.VISIBLE) {

            leftLayout.performClick();
        } else
            super.onBackPressed();
    }

}
