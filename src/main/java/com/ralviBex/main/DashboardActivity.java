/*
 * Runs the home screen: a menu list whose titles come from the server and are cached, a circular
 * quick-log menu on the plus button, social links, and, when online, a sync of local logs with the
 * server. onCreate wires the views, builds the arc menu, stores cached journey weights and
 * refetches them, then starts one sync per table that compares local and server row counts. For
 * most tables the side with more rows wins: every local row is uploaded, or the local table is
 * cleared and refilled from the server. onResume shows the cached menu and refetches it, and each
 * list row routes by its title text.
 */
package com.ralviBex.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.database.FavoriteMealTable;
import com.bugsense.trace.BugSenseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.objModel.Measurement;
import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NT_GoalBean;
import com.ralviBex.objModel.NT_SearchBean;
import com.ralviBex.objModel.NT_WaterBean;
import com.ralviBex.objModel.NewMealBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.Strength_LogBean;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;
import com.ralviBex.webService.PostMethodInterface;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The fields imgViewBack, imageViewSetting, linearLayout and leftLayout come from BaseActivity or
 * its ancestors. A content view holding R.id.baseLinearLayout must exist once super.onCreate
 * returns, because onCreate looks it up and adds the dashboard into it without setting a content
 * view of its own.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * True between the arc menu's onMenuOpened and onMenuClosed callbacks. While it is true, a row
     * tap, a tap on the settings icon, a back press or any list scroll callback only closes the
     * menu by clicking imgViewPlus, and does nothing else.
     */
    private boolean isArcMenuOpen;
    /**
     * Row titles shown by BaseItemAdapter, filled by handleResponse from the first parsed menu
     * row. The adapter reads its length in getCount and indexes it in getView and in each row
     * click, so it must be non-null before the adapter is set on the list.
     */
    private String[] mDashBordItemArray = null;
    /**
     * Parsed main menu, one String[] per server row. onResume reads it from the cache,
     * MainMenuAsyncTask replaces it on its background thread, and onPostExecute reads it back on
     * the UI thread to decide on caching and to rebuild the list.
     */
    private ArrayList<String[]> mResponseArray = new ArrayList<>();
    /**
     * Raw text of the last journey response, written on the background thread and handed to
     * CacheUtils.setMyJourneyData in onPostExecute when it is not empty.
     */
    private String GetResponseForParse = "";
    /**
     * Journey rows, first from CacheUtils in onCreate and then from the background parse. Only
     * element 0 is used, by handle, for start and current weight, and onPreExecute reads it to
     * decide whether a progress dialog is needed.
     */
    private ArrayList<MyJourney_bean> GetResponseArray = null;
    private DashboardItems dashboardItems;
    /**
     * Set to this activity in onCreate and used as the Context for preferences, requests and
     * dialogs inside the many request callbacks below.
     */
    private Context mContext;
    /**
     * Overlay made visible and raised when the arc menu opens, and set to GONE when the plus
     * button's animation ends after the menu closes.
     */
    private View viewArcBg;
    /**
     * Anchor of the FloatingActionMenu built in showArcMenu. Its click toggles the menu, so
     * performClick on it is how every other handler closes an open menu; it is raised so it stays
     * above the list and the overlay.
     */
    private ImageView imgViewPlus;
    /**
     * Database handle shared by all the sync methods; every read and write in their request
     * callbacks goes through it.
     */
    private DatabaseHandler mDataHandler;
    private ListView listView;
    // ************* Server string values **********
    public static String LIST_MY_JOURNEY = "My Journey";
    /**
     * These titles are matched with equalsIgnoreCase against each row's text in the row click
     * handler, so a server title of "DAILY LOG" still opens the food diary. A row whose text
     * matches none of the checked titles does nothing on tap.
     */
    public static String LIST_FITBIT_CHALLENGE = "Steps";
    public static String LIST_DAILY_SUMMARY = "Daily Summaries";
    public static String LIST_DAILY_LOG = "Daily Log";
    public static String LIST_JOURNAL = "Journal";
    public static String LIST_TIMELINE = "progress photos";
    public static String LIST_SHOP = "shop";
    public static String LIST_GOAL_DIET_GUIDEBOOK = "Goals";
    public static String LIST_RECIPES = "Recipes";

    public static String LIST_CONTACT_DOCTOR = "Contact Us";
    public static String LIST_ABOUT_US = "About Us";

    /**
     * Null until handleResponse sees a non-empty menu. Once it is set, later menus only trigger
     * notifyDataSetChanged and mDashBordItemArray is not rebuilt, so the rows keep the titles from
     * the first menu handled by this activity instance.
     */
    private BaseItemAdapter mBaseAdapter;
    /**
     * Shows the data-sharing notice. It is assigned in onCreate before showArcMenu runs, because
     * the menu's open callback calls it directly.
     */
    private View.OnClickListener trackerNotice;
    /**
     * Six goal keys in a fixed order. getGoalDataTransfer reads each key from goal_data and stores
     * it as goal row id "1" to "6" in this order, so moving an entry changes which id that goal
     * gets.
     */
    private String[] foodTitleDB = {"lean_protein", "fruits", "non_starchy",
            "healthy_fat", "health_starches", "water"};

    /**
     * Order matters here: USER_ID is set before any request reads it, the dashboard layout is
     * inflated before its views are looked up, trackerNotice exists before showArcMenu, and cached
     * journey data is applied before the fresh fetch. The sync calls run only when connectivity is
     * reported at this moment; nothing retries them later in this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dashboardItems = DashboardItems.getDashboardItems();
        AppUtility.getDisplayDimensions(this);
        mContext = this;
        // AppConstants.USER_ID is a shared static that both async tasks and getGoalDataTransfer
        // read, so it must be set before any of them start.
        AppConstants.USER_ID = PreferenceUtils.getUserID(DashboardActivity.this);
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        // The dashboard layout is added into the base container; the list, overlay and plus button
        // are looked up through baseLayout, while the social buttons use the activity's
        // findViewById, which searches the same view tree.
        RelativeLayout childLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dashboard, null);
        baseLayout.addView(childLayout);
        listView = (ListView) baseLayout.findViewById(R.id.dashboard_LY_Bottom_listView);
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is added now, before handleResponse calls setAdapter; older ListView versions
        // throw IllegalStateException when a footer is added after the adapter is set.
        View barPreferencesFooterView = inflater.inflate(R.layout.dashbordlist_view_footer, null, false);
        listView.addFooterView(barPreferencesFooterView);
        viewArcBg = baseLayout.findViewById(R.id.viewArcBg);
        imgViewPlus = (ImageView) baseLayout.findViewById(R.id.imgViewPlus);
        imgViewPlus.bringToFront();
        imgViewBack.setVisibility(View.INVISIBLE);
        imgViewBack.setOnClickListener(v -> onBackPressed());
        // The settings icon closes an open arc menu first. Only when the menu is closed does it
        // slide in linearLayout, which onBackPressed later hides by clicking leftLayout.
        imageViewSetting.setOnClickListener(v -> {
            if (isArcMenuOpen) {
                if (imgViewPlus != null) {
                    imgViewPlus.performClick();
                }
            } else {
                Animation slideInLeft = AnimationUtils.loadAnimation(DashboardActivity.this, R.anim.slide_from_right);
                linearLayout.startAnimation(slideInLeft);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        // Any onScroll callback while the arc menu is open closes it, so the menu never stays open
        // over a moving list. ListView also calls onScroll after layout changes, so an adapter
        // refresh can close the menu too.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (isArcMenuOpen && imgViewPlus != null) {
                    imgViewPlus.performClick();
                }
            }
        });

        // Each social button opens the matching app or a web page and logs a Flurry event. The
        // event names are fixed strings and are logged even when the web view is refused for lack
        // of connectivity.
        Button bottomButton1 = (Button) findViewById(R.id.bottom_layout_1);
        Button bottomButton2 = (Button) findViewById(R.id.bottom_layout_2);
        Button bottomButton4 = (Button) findViewById(R.id.bottom_layout_4);
        Button bottomButton5 = (Button) findViewById(R.id.bottom_layout_5);

        bottomButton1.setOnClickListener(v -> {
            openSocialFacebookURL();
            FlurryAgent.logEvent("Facebook Information");
        });

        bottomButton2.setOnClickListener(v -> {
            openTwitterGroup();
            FlurryAgent.logEvent("Twitter Information");
        });

        bottomButton4.setOnClickListener(v -> {
            openPinGroup();
            FlurryAgent.logEvent("Picasa Information");
        });

        bottomButton5.setOnClickListener(v -> {
            openInstaGroup();
            FlurryAgent.logEvent("Instagram Information");
        });
        // The data-sharing notice shows only while getTrackerFirstTym is false. The flag is set as
        // soon as the dialog is shown, not when Ok is pressed. The arc menu takes over the plus
        // button's click listener, so the notice runs when the menu opens.
        trackerNotice = v -> {
            boolean firstTym = PreferenceUtils.getTrackerFirstTym(DashboardActivity.this);
            if (!firstTym) {
                String msg = "This nutrition tracker syncs to a dashboard accessible by Example Clinic staff. By using this nutrition tracker you agree that staff can review your nutrition as needed.";
                showDialogPopUpNut(DashboardActivity.this, msg);
                PreferenceUtils.setTrackerFirstTym(DashboardActivity.this, true);
            }
        };
        // Must run after imgViewPlus and trackerNotice are set: the builder attaches the menu to
        // imgViewPlus, and onMenuOpened calls trackerNotice.onClick, which would throw
        // NullPointerException on a null field.
        showArcMenu();
        // The cached journey is applied before any network work, so handle stores start and
        // current weight from the last good response even offline; a fresh result overwrites them
        // in onPostExecute.
        GetResponseArray = CacheUtils.getMyJourneyData(DashboardActivity.this);
        if (GetResponseArray != null && GetResponseArray.size() > 0) {
            handle(GetResponseArray);
        }
        // Offline, the connection popup appears only when there was no cached journey to show;
        // with a cache the screen works silently from it.
        if (AppUtility.isConnectivityAvailable(this)) {
            new YourAsyncTaskMyJourney().execute();
        } else {
            if (GetResponseArray == null || GetResponseArray.size() == 0) {
                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
            }
        }
        //*************** Data Transfer *******************************************
        if (AppUtility.isConnectivityAvailable(this)) {
            getNewMealDataTransfer();
            if (!PreferenceUtils.getGoalOnce(mContext)) getGoalDataTransfer();
            getNutritionDataTransfer();
            getFavFoodDataTransfer();
            getStrengthLogDataTransfer();
            getExcerciseLogDataTransfer();
            getNewWaterDataTransfer();
            JournalDataTranfer();
            getMeasurementDataTransfer();
            // Posting defers the timeline scan until after onCreate returns. The Runnable still
            // runs on the main thread, so listing the folder and decoding each bitmap happen
            // there.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // saveAllOldTimelineImagesToServer sets this flag once it finishes a scan of
                // mounted storage, so later launches skip the scan.
                boolean isTimeline_image_status_sent = PreferenceUtils.getTimeline_image_sent_status(DashboardActivity.this);
                if (!isTimeline_image_status_sent) {
                    saveAllOldTimelineImagesToServer();
                }
            });
        }
    }

    /**
     * Walks every journal row and uploads each image given as a local path. A row's image counts
     * as local when it contains "/", and it may hold several comma-separated paths:
     * "/p/a.jpg,/p/b.jpg" gives two uploads with the same journal id. Rows with an empty image are
     * skipped, and each upload finishes on its own.
     */
    private void saveAllJounralImagesFromLocalToServer() {
        // getJournalCount guards the list read; with zero rows nothing is read or sent.
        int count = mDataHandler.getJournalCount();
        if (count > 0) {
            ArrayList<JournalBean> journal_list = mDataHandler.getJournalData();
            for (int i = 0; i < journal_list.size(); i++) {
                String images = journal_list.get(i).getImage();
                if (!TextUtils.isEmpty(images)) {
                    if (images.contains("/")) {
                        String journalId = journal_list.get(i).getId();
                        if (images.length() > 0) {
                            if (images.contains(",")) {
                                String[] multipleImages = images.split(",");
                                if (multipleImages != null && multipleImages.length > 0) {
                                    for (String image : multipleImages) {
                                        // Split entries are passed as they are, while the
                                        // single-path case below is trimmed first.
                                        saveJounralImageToServer(image, journalId);
                                    }
                                }
                            } else {
                                saveJounralImageToServer(images.trim(), journalId);
                            }
                        }
                    } else {
                        // A non-empty image without "/" is taken as a server name and sets the
                        // journal-sent flag, even when other rows still hold local paths to
                        // upload.
                        PreferenceUtils.setJournal_image_sent_status(mContext, true);
                    }
                }
            }
        }
    }

    /**
     * Decodes the file, writes a re-encoded JPEG copy under DCIM/journal through
     * createImageFileMethod and uploads that copy with the journal id. No progress dialog is shown
     * and a failure is ignored, so the user sees nothing either way and the row keeps its local
     * path.
     */
    private void saveJounralImageToServer(String image, String journalId) {
        if (!TextUtils.isEmpty(image)) {
            if (image.contains("/")) {
                Bitmap bitmapFilePath = AppUtility.getBitmapFromPath(image);
                // An unreadable path returns quietly, before any file is written or request is
                // sent.
                if (bitmapFilePath == null) return;
                // Each call writes a new timestamped copy, so every upload attempt of the same
                // source image leaves another file under DCIM/journal.
                File imageFile = createImageFileMethod(bitmapFilePath, "journal");
                RequestObject object = new RequestObject();
                object.set_context(mContext);
                object.set_progressVisibility(false);
                object.setOnWebServiceListener(new OnWebServiceListener() {
                    @Override
                    public void onWebServiceSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseObj = jsonObject.getJSONObject("response");
                            // Success is judged by response.msg alone. A body without "response"
                            // or "msg" throws JSONException, which is printed and otherwise
                            // ignored.
                            if (responseObj.getString("msg").equalsIgnoreCase("success")) {
                                PreferenceUtils.setJournal_image_sent_status(mContext, true);
                                // journal_id comes from the response, not from the argument.
                                // substring(2) drops the first two characters of profile_pic, so
                                // "x,abc.jpg" becomes "abc.jpg", like the trim JournalDataTranfer
                                // applies to a downloaded name with a comma at index 1. A value
                                // shorter than two characters throws
                                // StringIndexOutOfBoundsException, which the JSONException catch
                                // does not handle.
                                mDataHandler.updateJournalPic(responseObj.getString("journal_id"), responseObj.getString("profile_pic").substring(2));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onWebServiceFailure(String error) {

                    }
                });
                new WebRequest(object).sendJournalImageToServer(imageFile, journalId);
            }
        }
    }

    /**
     * Shared by all instances for the life of the process and never reset, so names from
     * createImageFileMethod differ even when two images of one type are written in the same
     * second.
     */
    private static int imageFileCount;

    /**
     * Writes the bitmap as a JPEG at quality 90 to DCIM/<type>/<type><yyyyMMdd_HHmmss>_<n>.jpg and
     * returns that file. n counts the calls made in this process, so two calls of the same type in
     * the same second get different names. A null bitmap or a write
     * failure is only logged. The returned file may then be empty or absent.
     */
    private File createImageFileMethod(Bitmap originalBitmap, String type) {
        // The shared DCIM folder is public external storage, not app-private storage, so the
        // written copies stay after the app is removed.
        File dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String imageFileName = type + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + (imageFileCount++);
        File storageDir = new File(dcimPath + "/" + type);
        // The result of mkdirs is ignored; a folder that cannot be made shows up only as the
        // FileOutputStream exception caught below.
        storageDir.mkdirs();
        File image = new File(storageDir, imageFileName + ".jpg");
        if (image.exists()) {
            image.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(image);
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Uploads every file in the timeline folder whose path contains "pos". The text after the
     * first "pos" up to the next "-" is the month index: ".../pos3-1.jpg" gives "3" and label
     * monthArray[3], "6 Months". Because the whole path is split, a "pos" earlier in the path
     * would be used instead.
     */
    private void saveAllOldTimelineImagesToServer() {
        String[] monthArray = {"Before", "1 Month", "3 Months", "6 Months", "9 Months", "12 Months", "15 Months", "18 Months", "21 Months", "24 Months", "27 Months", "30 Months", "33 Months", "36 Months"};
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The folder name is fixed. If it does not exist, listFiles returns null, the for
                // loop throws NullPointerException, the outer catch logs it and the sent flag
                // stays false, so the scan runs again on the next launch.
                File folder = new File(Environment.getExternalStorageDirectory() + "/Example Clinic Wellness");
                File[] listOfFiles = folder.listFiles();
                for (File f : listOfFiles) {
                    try {
                        String path = f.toString();
                        String[] splitString = path.split("pos");
                        int spitIndex = splitString.length;
                        if (spitIndex > 1) {
                            // split("-")[0] keeps only the part before the first dash:
                            // ".../pos12-b.jpg" gives "12" and label "33 Months", while
                            // ".../pos5.jpg" gives "5.jpg", fails to parse and is logged by the
                            // per-file catch.
                            String index = splitString[1].split("-")[0];
                            int monthIndex = Integer.parseInt(index);
                            String imagePath = f.getAbsolutePath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                // An index above 13 throws ArrayIndexOutOfBoundsException, caught
                                // per file. The original index text is sent beside the label, so
                                // "03" is sent as "03" with "6 Months".
                                saveTimelineImageToServer(imagePath, index, monthArray[monthIndex]);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("timeline to server", "Exception " + e.toString());
                    }
                }
                // Set once the loop ends, whatever each upload later returns; the uploads are
                // asynchronous, so the flag does not mean the server received every image.
                PreferenceUtils.setTimeline_image_sent_status(mContext, true);
            }
        } catch (Exception e) {
            Log.e("timeline to server", e.toString());
        }
    }

    /**
     * Like the journal upload, decodes the path, writes a JPEG copy under DCIM/timeline and sends
     * it with the index text and month label. A successful response is only logged, and nothing
     * local changes.
     */
    private void saveTimelineImageToServer(String imagePath, String monthIndex, String month) {
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("/")) {
                Bitmap bitmapFilePath = AppUtility.getBitmapFromPath(imagePath);
                if (bitmapFilePath != null) {
                    // The bitmap is re-encoded, so the server gets a new JPEG at quality 90 rather
                    // than the original file bytes.
                    File imageFile = createImageFileMethod(bitmapFilePath, "timeline");
                    RequestObject object = new RequestObject();
                    object.set_context(mContext);
                    object.set_progressVisibility(false);
                    object.setOnWebServiceListener(new OnWebServiceListener() {
                        @Override
                        public void onWebServiceSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                if (responseObj.getString("msg").equalsIgnoreCase("success")) {
                                    Log.d("timeline img are:", responseObj.getString("profile_pic"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onWebServiceFailure(String error) {

                        }
                    });
                    new WebRequest(object).sendTimeLineImageToServer(imageFile, monthIndex, month);
                }
            } else {
                // A non-empty path without "/" only sets the timeline-sent flag; absolute paths
                // from saveAllOldTimelineImagesToServer always start with "/" and never reach this
                // branch.
                PreferenceUtils.setTimeline_image_sent_status(this, true);
            }

        }
    }

    /**
     * Opens the page in the installed app through its own URI scheme, otherwise in
     * BariWebViewActivity. Any exception, such as no activity handling the scheme, also falls back
     * to the web view, which in turn needs connectivity. openTwitterGroup, openPinGroup and
     * openInstaGroup follow the same pattern with their own package and addresses.
     */
    private void openSocialFacebookURL() {
        try {
            if (appInstalledOrNot(DashboardActivity.this, "com.facebook.katana")) {
                // Repeats the installed check; if the package has gone since appInstalledOrNot, it
                // throws NameNotFoundException and the catch opens the web view.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                String FACEBOOK_URL = "fb://page/100000000000000/";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
                startActivity(intent);
            } else {
                String FACEBOOK_URL = "https://www.facebook.com/ExampleClinicWellness";
                goToWebView(FACEBOOK_URL);
            }

        } catch (Exception e) {
            e.printStackTrace();
            String FACEBOOK_URL = "https://www.facebook.com/ExampleClinicWellness";
            goToWebView(FACEBOOK_URL);
        }
    }

    /**
     * Same flow as openSocialFacebookURL: app URI when the package is installed, the web page
     * otherwise or after any exception.
     */
    private void openTwitterGroup() {
        try {
            if (appInstalledOrNot(DashboardActivity.this, "com.twitter.android")) {
                getPackageManager().getPackageInfo("com.twitter.android", 0);
                Uri uri = Uri.parse("twitter://user?screen_name=exampleclinic");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else {
                String TWITTER_URL = "https://twitter.com/exampleclinic";
                goToWebView(TWITTER_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String TWITTER_URL = "https://twitter.com/exampleclinic";
            goToWebView(TWITTER_URL);
        }
    }

    private void openPinGroup() {
        try {
            if (appInstalledOrNot(DashboardActivity.this, "com.pinterest")) {
                getPackageManager().getPackageInfo("com.pinterest", 0);
                String PIN_URL = "pinterest://user/exampleclinic";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PIN_URL));
                startActivity(intent);
            } else {
                String PIN_URL = "https://www.pinterest.com/exampleclinic/";
                goToWebView(PIN_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String PIN_URL = "https://www.pinterest.com/exampleclinic/";
            goToWebView(PIN_URL);
        }
    }

    private void openInstaGroup() {
        try {
            if (appInstalledOrNot(DashboardActivity.this, "com.instagram.android")) {
                getPackageManager().getPackageInfo("com.instagram.android", 0);
                String INSTA_URL = "instagram://user?username=exampleclinicwellness";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(INSTA_URL));
                startActivity(intent);
            } else {
                String INSTA_URL = "http://instagram.com/exampleclinicwellness";
                goToWebView(INSTA_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String INSTA_URL = "http://instagram.com/exampleclinicwellness";
            goToWebView(INSTA_URL);
        }
    }

    /**
     * Returns true when PackageManager resolves the package named by uri. GET_ACTIVITIES is
     * requested, but only whether the lookup throws NameNotFoundException decides the result.
     */
    private boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Starts BariWebViewActivity with the address under "B_KEY_URL". Offline it shows the
     * connection popup instead; an empty string or the text "null" in any case is ignored without
     * a message.
     */
    private void goToWebView(String groopURL) {
        if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {
            if (!TextUtils.isEmpty(groopURL)) {
                if (!groopURL.equalsIgnoreCase("null")) {
                    Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("B_KEY_URL", groopURL);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else {
            AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
        }
    }

    /**
     * Starts the given screen with no extras; used by every branch that needs none.
     */
    private void goToNextActivity(Class<?> clas) {
        Intent intent = new Intent(DashboardActivity.this, clas);
        startActivity(intent);
    }

    /**
     * Wraps the base context with Calligraphy before anything is inflated, so its font handling
     * applies to every view of this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Not cancelable by back or outside taps; only Ok closes it. It is public, but trackerNotice
     * is its only caller in this class.
     */
    public void showDialogPopUpNut(Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // ********** Handle Response **************
    private void handleResponse(ArrayList<String[]> responseArray) {
        // Builds the adapter on the first non-empty menu: DashboardItems.getDashBoardItemList
        // turns the first String[] into the row titles, and the other rows are not used here.
        // Later calls only refresh the existing adapter. A null responseArray throws
        // NullPointerException, which the catch swallows, leaving the list as it was.
        try {
            if (responseArray.size() != 0) {
                if (mBaseAdapter == null) {
                    mDashBordItemArray = new String[responseArray.size()];
                    dashboardItems = DashboardItems.getDashboardItems();
                    if (responseArray.size() > 0) {
                        String[] mainmenu = responseArray.get(0);
                        mDashBordItemArray = dashboardItems.getDashBoardItemList(mainmenu);
                    }
                    mBaseAdapter = new BaseItemAdapter(this);
                    listView.setAdapter(mBaseAdapter);
                } else {
                    mBaseAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ********************* Listview adapter ***********************
    private class BaseItemAdapter extends BaseAdapter {
        /**
         * Context used only for inflation; the adapter reads the outer mDashBordItemArray,
         * isArcMenuOpen and imgViewPlus directly instead of holding its own data.
         */
        private Context ctx;
        /**
         * Scratch holder reused across getView calls; it is only meaningful for the row being
         * bound in the current call.
         */
        private ViewHolder mHolder;

        BaseItemAdapter(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * Reads the outer array on each call; handleResponse assigns it before setAdapter, so it
         * is non-null whenever the list asks.
         */
        @Override
        public int getCount() {
            return mDashBordItemArray.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the title; code that needs the title indexes
            // mDashBordItemArray.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row's holder from its tag, sets the title, stores the current position
         * on layoutTop and attaches a fresh click listener on every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflator.inflate(R.layout.dashboard_listitem, parent, false);
                mHolder = new ViewHolder();
                mHolder.textView = convertView.findViewById(R.id.listView_dashBoardItem);
                mHolder.layoutTop = convertView.findViewById(R.id.layoutTop);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.textView.setText(mDashBordItemArray[position]);

            // The tag is refreshed on each bind, so a recycled row's click reads the position it
            // shows now, not the one it was first created for.
            mHolder.layoutTop.setTag(position);

            mHolder.layoutTop.setOnClickListener(v -> {
                if (isArcMenuOpen) {
                    if (imgViewPlus != null) {
                        imgViewPlus.performClick();
                    }
                } else {
                    // The tag picks the title and the branches compare that title, not the
                    // position, so reordering the server menu does not change where a title leads.
                    int index = (Integer) v.getTag();
                    String item = mDashBordItemArray[index];
                    // ********** Daily Summaries ***********
                    if (item.equalsIgnoreCase(LIST_DAILY_SUMMARY)) {
                        goToNextActivity(NutritionTrackerHome.class);
                        FlurryAgent.logEvent("Daily Summaries Information");
                    }

                    // ************** My Journey *******************
                    else if (item.equalsIgnoreCase(LIST_MY_JOURNEY)) {
                        goToNextActivity(MyJourneyScreenFirst.class);
                        FlurryAgent.logEvent("My Journey Information");
                    }

                    // ************ Daily Log *****************

                    else if (item.equalsIgnoreCase(LIST_DAILY_LOG)) {
                        // Daily Log opens the same activity as Daily Summaries but passes
                        // "Food_Diary_Module" under NutritionTrackerHome.B_Key_Value, the same
                        // value the arc menu's food button passes; Daily Summaries passes no
                        // extras.
                        Intent intent = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        FlurryAgent.logEvent("Food Log Information");
                    }

                    // ********** Journal *************
                    else if (item.equalsIgnoreCase(LIST_JOURNAL)) {
                        // JournalActivity receives "JOURNAL_First" under B_fragment_Value; no
                        // Flurry event is logged for this branch.
                        Intent intent = new Intent(DashboardActivity.this, JournalActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(JournalActivity.B_fragment_Value, "JOURNAL_First");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    // ************* Timeline *******************
                    else if (item.equalsIgnoreCase(LIST_TIMELINE)) {
                        goToNextActivity(TimeLineGallery.class);
                        FlurryAgent.logEvent("Timeline Information");
                    }

                    // **************** Shop *******************
                    else if (item.equalsIgnoreCase(LIST_SHOP)) {
                        try{
                            // Opens the shop in an external browser; the catch covers a device
                            // with no app for the address, which throws ActivityNotFoundException.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://shop.exampleclinic.example/"));
                            startActivity(browserIntent);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    // **************** Goal Diet *******************
                    else if (item.equalsIgnoreCase(LIST_GOAL_DIET_GUIDEBOOK)) {
                        Intent intent = new Intent(DashboardActivity.this, GoalDietActivity.class);
                        startActivity(intent);
                        FlurryAgent.logEvent("Goal Page");
                    }

                    // ********** Steps challenge *************
                    else if (item.equalsIgnoreCase(LIST_FITBIT_CHALLENGE)) {
                        // **** Check if Fitbit login is done or not !!

                        FlurryAgent.logEvent("Step Challenge Information");
                        // If user select yes from home screen popup
                        if (PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("yes") && !PreferenceUtils.getfitbit_status(mContext) && !PreferenceUtils.getJawbone_status(mContext)) {
                            // The Steps branches run in order, each testing getstep_chlng_popup
                            // ("yes" or "no" as stored by showPopUp), getfitbit_status and
                            // getJawbone_status. With neither device connected the prompt shows
                            // whatever the stored answer. With getfitbit_status true and answer
                            // "yes" or "no", the Fitbit branches win even if getJawbone_status is
                            // also true. Any other stored answer with a device connected reaches
                            // the final else and opens FitBitUserBoard directly.
                            String msg = "'Connect a device to participate in our steps challenge?";
                            showPopUp(mContext, msg);
                        }

                        // If user select no from home screen popup
                        else if (PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("no") && !PreferenceUtils.getfitbit_status(mContext) && !PreferenceUtils.getJawbone_status(mContext) && !PreferenceUtils.getJawbone_status(mContext)) {
                            showPopUp(mContext, "'Connect a device to participate in our steps challenge?");
                        }

                        // If user select Yes from dialog and Fitbit status is "true"
                        else if (PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("yes") && PreferenceUtils.getfitbit_status(mContext)) {
                            // MyApplication.isForDashBoard works as a one-shot pass:
                            // onActivityResult sets it after a successful login and opens the
                            // board, the next Steps tap consumes it and opens the board again, and
                            // the tap after that starts StepFitBitLogin. Taps then alternate
                            // between the login screen and the board.
                            if (MyApplication.isForDashBoard) {
                                MyApplication.isForDashBoard = false;
                                goToNextActivity(FitBitUserBoard.class);
                            } else {
                                Intent intent = new Intent(DashboardActivity.this, StepFitBitLogin.class);
                                // Request code 2 is the only one onActivityResult handles.
                                startActivityForResult(intent, 2);
                            }

                        }
                        // If user select Yes from dialog and Jawbone status is "true" go to FitBitUserBoard
                        else if (PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("yes") && PreferenceUtils.getJawbone_status(mContext)) {
                            // With getJawbone_status true the board opens directly; only the
                            // Fitbit path goes through the login screen and isForDashBoard.
                            goToNextActivity(FitBitUserBoard.class);
                        }
                        // If user select No from popup and Fitbit status is "true"
                        else if (PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("no") && PreferenceUtils.getfitbit_status(mContext)) {
                            if (MyApplication.isForDashBoard) {
                                MyApplication.isForDashBoard = false;
                                goToNextActivity(FitBitUserBoard.class);
                            } else {
                                Intent intent = new Intent(DashboardActivity.this, StepFitBitLogin.class);
                                startActivityForResult(intent, 2);
                            }
                        }
                        // If user select No from popup and Jawbone status is "true" go to FitBitUserBoard
                        else if (PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("no") && PreferenceUtils.getJawbone_status(mContext)) {
                            goToNextActivity(FitBitUserBoard.class);
                        } else if (!PreferenceUtils.getJawbone_status(mContext) && !PreferenceUtils.getfitbit_status(mContext)) {
                            String msg = "'Connect a device to participate in our steps challenge?";
                            showPopUp(mContext, msg);
                        }
                        // else go to FitBitUserBoard
                        else {
                            goToNextActivity(FitBitUserBoard.class);
                        }

                    }

                    // ******* Recipes ****************
                    else if (item.equalsIgnoreCase(LIST_RECIPES)) {
                        // CURRENT_TITLE is set after startActivity; the new activity is created
                        // later on this same main thread, so it already sees "RECIPES".
                        goToNextActivity(RecipeCategoryActivity.class);
                        AppConstants.CURRENT_TITLE = "Recipes".toUpperCase();
                        FlurryAgent.logEvent("Recipes Information");
                    }

                }

            });

            return convertView;
        }
    }

    /**
     * Per-row view cache stored as the row view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        private TextView textView;
        private RelativeLayout layoutTop;
    }

    /**
     * Flurry and BugSense sessions end on every finish call; a screen destroyed without finish,
     * such as on a configuration change, does not reach this.
     */
    @Override
    public void finish() {
        super.finish();
        FlurryAgent.onEndSession(this);
        BugSenseHandler.closeSession(this);
    }

    /**
     * Prompt with a Holo Light theme. YES stores "yes" and opens DevicesAndapp; NO stores "no",
     * shows a second notice and closes. The stored answer feeds the Steps branches, and while no
     * device is connected both answers lead back to this prompt.
     */
    private void showPopUp(Context ctx, String msg) {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(ctx, android.R.style.Theme_Holo_Light));
        alert.setMessage(msg);
        alert.setPositiveButton("YES", (dialog, which) -> {
            // ******setting a flag if user select yes
            PreferenceUtils.setstep_chlng_popup(ctx, "yes");
            Intent nextlogin_screen_intent = new Intent(
                    DashboardActivity.this, DevicesAndapp.class);
            startActivity(nextlogin_screen_intent);
        });

        alert.setNegativeButton("NO", (dialog, which) -> {
            // The answer is stored before the notice is shown, so it takes effect on the next
            // Steps tap whether or not the notice is read.
            PreferenceUtils.setstep_chlng_popup(ctx, "no");
            // ***** close the dialog box
            AppUtility.showDoalogPopUp(DashboardActivity.this, "You need to connect a wearable pedometer to use this feature.");
            dialog.cancel();
        });
        alert.show();
    }

    /**
     * Handles only request code 2 from StepFitBitLogin: on RESULT_OK it sets the one-shot
     * MyApplication.isForDashBoard and opens the board; any other result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Fitbit login finished: go to FitBitUserBoard Screen
            case 2:
                if (resultCode == RESULT_OK) {
                    MyApplication.isForDashBoard = true;
                    goToNextActivity(FitBitUserBoard.class);
                }
                break;
        }
    }

    /**
     * Fetches the journey on a background thread and writes the outer GetResponseForParse and
     * GetResponseArray, which onPostExecute reads back on the UI thread. onCreate starts a new
     * instance whenever connectivity is available.
     */
    private class YourAsyncTaskMyJourney extends AsyncTask<Void, Void, Void> {

        private ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute() {
            // The blocking dialog appears only when no cached journey was shown; with a cache the
            // refresh runs silently.
            if (GetResponseArray == null || GetResponseArray.size() == 0) {
                _ProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading", true);
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            PostMethodInterface postMethodBarriApp = new CommonPostMethodBarriapp();
            // myJourney returns the response text directly, so the call blocks this background
            // thread; the parser then builds the bean list in the same pass.
            GetResponseForParse = postMethodBarriApp.myJourney(AppConstants.USER_ID);
            ParseInterface parser = new AldaLorParser();
            GetResponseArray = new ArrayList<>();
            GetResponseArray = parser.getMyjourneyModelParse(GetResponseForParse);
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(Void unused) {
            // A dialog exists only if onPreExecute made one; the isShowing check avoids dismissing
            // one already closed.
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            // The raw response is cached before handle runs, whatever the parser made of it, unless
            // the request failed and left it empty. A null parse result is only logged inside handle.
            if (!TextUtils.isEmpty(GetResponseForParse)) {
                CacheUtils.setMyJourneyData(DashboardActivity.this, GetResponseForParse);
            }
            handle(GetResponseArray);
        }
    }
    // ******************** handler function *********************************

    private void handle(ArrayList<MyJourney_bean> myjourneyListArray) {
        // Stores start and current weight from the first row as float strings; a blank value or
        // one rejected by checkValueOtherThanFloat becomes "0". E.g. start "182.5" and current ""
        // store "182.5" and "0.0". A value that passes the check but does not parse, such as "abc"
        // or "1,5", throws before either weight is stored, and a null list also ends in the catch.
        try {
            if (myjourneyListArray.size() != 0) {
                String startW = myjourneyListArray.get(0).getStartWeight();
                String currentW = myjourneyListArray.get(0).getCurrent_weight();
                String startingWeight = "0";
                float startingWeightF = 0.00f;
                // The check runs only on a non-empty value, so checkValueOtherThanFloat never sees
                // an empty or null string here; TextUtils.isEmpty treats null as empty.
                startingWeight = TextUtils.isEmpty(startW) || checkValueOtherThanFloat(startW) ? "0" : startW;
                startingWeightF = Float.valueOf("" + startingWeight);
                String currentWeight = "0";
                currentWeight = TextUtils.isEmpty(currentW) || checkValueOtherThanFloat(currentW) ? "0" : currentW;
                // Both weights go through Float, so "180" is stored as "180.0".
                PreferenceUtils.setUserCurrentWeight(this, "" + Float.valueOf(currentWeight));
                PreferenceUtils.setUserStartWeight(this, "" + startingWeightF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for text that must not reach Float.valueOf: anything containing "N", "A", "/",
     * "..", "null" or "-", or equal to "." or "NaN" in any case. contains is case-sensitive, so
     * "n/a" is caught by its "/" but "abc" is not, and a negative such as "-3" is caught and
     * stored as "0".
     */
    private boolean checkValueOtherThanFloat(String currentW) {
        return (currentW.contains("N") || currentW.equalsIgnoreCase("NaN") || currentW.equalsIgnoreCase(".") || currentW.contains("/") || currentW.contains("A")
                || currentW.contains("..") || currentW.contains("null") || currentW.contains("-"));
    }

    /**
     * Runs on every return to this screen: records the first-seen date once, shows the cached
     * menu, then starts a new MainMenuAsyncTask when online, so the menu and notifications are
     * refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String date = PreferenceUtils.getAppCtreatedDateSaved(this);
        // An empty stored date means none was saved yet; the day is written as yyyy-MM-dd in the
        // device's default time zone and never overwritten here.
        if (date.equalsIgnoreCase("")) {
            Date dt = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentTime = sdf.format(dt);
            PreferenceUtils.setAppCtreatedDateSaved(this, currentTime);
        }
        mResponseArray = CacheUtils.getDashbordData(getApplicationContext());
        // With a cached menu the list appears before the network call; without one and offline,
        // only the connection popup is shown.
        if (mResponseArray != null && mResponseArray.size() > 0) {
            handleResponse(mResponseArray);
        }
        if (AppUtility.isConnectivityAvailable(this)) {
            new MainMenuAsyncTask().execute();
        } else {
            if (mResponseArray == null || mResponseArray.size() == 0) {
                AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
            }
        }
    }

    /**
     * Fetches the menu, then the auto notifications, then this month's local notifications, in one
     * background pass; the parsers receive the activity as context from the worker thread.
     */
    private class MainMenuAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;
        /**
         * Response text of the menu call; onPostExecute caches it only when both it and the parsed
         * menu are non-empty.
         */
        String parseResponse;

        @Override
        protected void onPreExecute() {
            if (mResponseArray == null || mResponseArray.size() == 0) {
                // Shown only when no cached menu exists; its text comes from R.string.loading,
                // unlike the journey task's fixed "Loading".
                mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", getResources().getString(R.string.loading), true);
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                parseResponse = "";
                PostMethodInterface postMethodBarriApp = new CommonPostMethodBarriapp();
                // The fixed "56" is the same value sent as clinic_id by getGoalDataTransfer and
                // copyOldFavToNewTable; the user id is the static set in onCreate.
                parseResponse = postMethodBarriApp.mainMenu("56",
                        AppConstants.USER_ID);
                ParseInterface parser = new AldaLorParser();
                mResponseArray = parser
                        .getMainMenuModelParse(parseResponse);
                // The AutoNotification response goes straight to the parser and is not kept here.
                parser.getAutoNotificationParse(DashboardActivity.this, postMethodBarriApp.AutoNotification("56"));
                Calendar mCalendar = Calendar.getInstance();
                int year = mCalendar.get(Calendar.YEAR);
                // Add 1 to get the real month
                int month = mCalendar.get(Calendar.MONTH) + 1;
                // The month is not zero-padded: for Calendar.MONTH 2 the string is "3-" followed
                // by the four-digit year.
                String date = month + "-" + year;
                String localnotificationResponse = postMethodBarriApp.localNotification("56", date);
                parser.getLocalNotificationParse(DashboardActivity.this, localnotificationResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(Void unused) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // An empty response or menu is not cached, so the cached menu is kept. The menu is
            // handled even when the request threw, using whatever mResponseArray holds.
            if (!TextUtils.isEmpty(parseResponse) && mResponseArray != null && mResponseArray.size() > 0) {
                CacheUtils.setDashbordData(DashboardActivity.this, parseResponse);
            }
            handleResponse(mResponseArray);
        }
    }

    // ***************** Handle back press of android device
    @Override
    public void onBackPressed() {
        // Back first closes the arc menu, then hides the side panel by clicking leftLayout, and
        // only when neither is showing leaves the screen.
        if (isArcMenuOpen) {
            if (imgViewPlus != null) {
                imgViewPlus.performClick();
            }
        } else {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                leftLayout.performClick();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds the quick-log menu on imgViewPlus with five sub-buttons, added as summary, weigh,
     * food, exercise and measure, spread from angle 180 to 360 at the radius in
     * R.integer.arc_menu_radius. Every sub-button first closes the menu with
     * imgViewPlus.performClick, so isArcMenuOpen is false before the next screen starts.
     */
    private void showArcMenu() {
        // Set up menu items
        SubActionButton.Builder subBuilder = new SubActionButton.Builder(this);
        ImageView summeryLogImg = new ImageView(this);
        ImageView weighLogImg = new ImageView(this);
        ImageView measurementLogImg = new ImageView(this);
        ImageView foodLogImg = new ImageView(this);
        ImageView water_LogImg = new ImageView(this);
        ImageView exerciseLogImg = new ImageView(this);


        summeryLogImg.setImageResource(R.drawable.summary);
        weighLogImg.setImageResource(R.drawable.weigh);
        foodLogImg.setImageResource(R.drawable.food);
        water_LogImg.setImageResource(R.drawable.arc_water);
        exerciseLogImg.setImageResource(R.drawable.exercise);
        measurementLogImg.setImageResource(R.drawable.measurement);


        // One builder is reused; each build() wraps the content view set just before it, so every
        // setContentView must directly precede its own build.
        SubActionButton summeryLogButton = subBuilder.setContentView(summeryLogImg).build();
        SubActionButton foodLogLogButton = subBuilder.setContentView(foodLogImg).build();
        SubActionButton exerciseLogButton = subBuilder.setContentView(exerciseLogImg).build();
        SubActionButton weighLogButton = subBuilder.setContentView(weighLogImg).build();
        SubActionButton measureLogButton = subBuilder.setContentView(measurementLogImg).build();

        int radius = this.getResources().getInteger(R.integer.arc_menu_radius);
        // Set up the FloatingActionMenu
        FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(this).setStartAngle(180).setEndAngle(360).setRadius(radius)
                .addSubActionView(summeryLogButton).addSubActionView(weighLogButton).addSubActionView(foodLogLogButton)
                .addSubActionView(exerciseLogButton).addSubActionView(measureLogButton).attachTo(imgViewPlus).build();

        // This listener is the only writer of isArcMenuOpen, which the list, settings icon, scroll
        // listener and back press all read.
        actionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                isArcMenuOpen = true;
                // imgViewPlus is passed only to satisfy OnClickListener; trackerNotice reads and
                // sets the preference itself, so the notice shows on the first open only.
                trackerNotice.onClick(imgViewPlus);
                // The overlay is shown and raised, then the plus button is raised again so it sits
                // above the overlay and can still close the menu.
                viewArcBg.setVisibility(View.VISIBLE);
                viewArcBg.bringToFront();
                imgViewPlus.bringToFront();
                // Rotation is set to 0 and animated to 0 on both open and close, so the plus icon
                // keeps its angle.
                imgViewPlus.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(imgViewPlus, pvhR);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                isArcMenuOpen = false;
                imgViewPlus.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(imgViewPlus, pvhR);
                animation.start();
                // The listener is added after start(); the end callback still arrives because the
                // animation finishes on a later frame, so the overlay hides after the default 300
                // ms duration rather than at once.
                animation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewArcBg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });

        summeryLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary button passes "Summary_Module" while the food button passes
                // "Food_Diary_Module", both under NutritionTrackerHome.B_Key_Value.
                imgViewPlus.performClick();
                Intent intent = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
                Bundle bundle = new Bundle();
                bundle.putString(NutritionTrackerHome.B_Key_Value, "Summary_Module");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        foodLogLogButton.setOnClickListener(v -> {
            imgViewPlus.performClick();
            Intent intent = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
            Bundle bundle = new Bundle();
            bundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
            intent.putExtras(bundle);
            startActivity(intent);
        });
        weighLogButton.setOnClickListener(v -> {
            imgViewPlus.performClick();
            goToNextActivity(WeighMeActivity.class);
        });

        measureLogButton.setOnClickListener(v -> {
            imgViewPlus.performClick();
            goToNextActivity(BaseMeasurementActivity.class);
        });
        exerciseLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgViewPlus.performClick();
                // The exercise choice opens a dialog instead of a screen; showExercisePopup offers
                // the two exercise screens.
                showExercisePopup();
            }
        });
        int density = getResources().getDisplayMetrics().densityDpi;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts each day of the old water table, which holds twelve flags w0 to w11, into one
     * new-format row and deletes the old day. Flags equal to "1" in any case are counted and each
     * counts 8, so five set flags give count 5 and total 40, stored with "8" as the third value.
     * The loop bound is getWaterTotalCount, so it must equal the size of getTotalWaterList.
     */
    private void mergeOldToNewWaterDB() {

        DatabaseHandler oldDb = DatabaseHandler.getDataBaseHandler(DashboardActivity.this);

        int total_water = oldDb.getWaterTotalCount();
        // Get all water from water table and move to new water table then
        // delete that record
        ArrayList<NT_WaterBean> totalWaterList = oldDb.getTotalWaterList();
        for (int i = 0; i < total_water; i++) {
            String date = totalWaterList.get(i).getKEY_date();
            int count = 0;
            if (totalWaterList.get(i).getKEY_w0().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w1().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w2().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w3().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w4().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w5().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w6().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w7().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w8().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w9().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w10().equalsIgnoreCase("1")) {
                count += 1;
            }
            if (totalWaterList.get(i).getKEY_w11().equalsIgnoreCase("1")) {
                count += 1;
            }
            int total = 8 * count;
            oldDb.addCWater(new NewWaterBean("", "" + count, "8", "" + total, date,
                    "", "", "", "", "", "", "", "" + count, "", ""));
            // Each old row is deleted right after its new row is added, so a failure part-way
            // leaves earlier days moved and later days still in the old table.
            oldDb.deleteWaterInfoByDate(date);
        }
    }

    // *************** Meal servings sync with server **************************
    private void getNewMealDataTransfer() {
        // Syncs daily food-group servings by count: more server rows download and replace the
        // local table, more local rows upload every local row, equal counts do nothing even if
        // contents differ. localFoodDataCount is read once here and used in both callbacks. E.g.
        // local 10, server 12 downloads; local 12, server 10 uploads all 12.
        final int localFoodDataCount = mDataHandler.getEntryDataCount();
        Log.v("Meal Data", "New Meal Count : " + localFoodDataCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/get_new_meal_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Meal Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        // A missing or non-integer count throws JSONException, and the catch ends
                        // the sync for this launch.
                        int count = subObj.getInt("count");
                        if (count > localFoodDataCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/get_new_meal_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    // This flag is shared with getNutritionDataTransfer, which
                                    // clears the main and my-food tables at its start only while
                                    // the flag is false, so a meal download here also stops that
                                    // clearing.
                                    PreferenceUtils.setNutrition_update_Status(mContext, true);
                                    Log.v("Get Nutrition Data Tag", "Response is : " + response);
                                    // The local table is cleared before the response is parsed, so
                                    // a response that fails to parse leaves it empty; with no
                                    // local rows there is nothing to clear.
                                    if (localFoodDataCount > 0) {
                                        mDataHandler.deleteMeal_NewTable();
                                    }
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            String message = subObj.getString("message");
                                            // Only a "success" message inserts rows and sets
                                            // NewNutritionOnce; any other message leaves the table
                                            // as cleared above.
                                            if (message.equalsIgnoreCase("success")) {
                                                JSONArray stepsArray = subObj.getJSONArray("nutritions_datas");
                                                for (int i = 0; i < stepsArray.length(); i++) {
                                                    JSONObject catObject = stepsArray.getJSONObject(i);

                                                    String date = catObject.getString("date");
                                                    String foodGroupTittle = catObject.getString("food_group_title");
                                                    String totalServings = catObject.getString("total_servings");
                                                    NewMealBean bean = new NewMealBean("", date, foodGroupTittle, totalServings);
                                                    // Each server entry becomes one row with an empty
                                                    // id, holding date, food group title and total
                                                    // servings as sent.
                                                    mDataHandler.insertServingsMeal(bean);
                                                }
                                                PreferenceUtils.setNewNutritionOnce(mContext, true);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        } else {
                            // Reached only when count is not greater; this test excludes equality,
                            // so equal counts send nothing.
                            if (localFoodDataCount > count) {
                                // The list from getAllServingsForDay is sent whole as an array of
                                // date, food_group_title and total_servings objects, not only the
                                // rows the server lacks.
                                ArrayList<NewMealBean> mealList = mDataHandler.getAllServingsForDay();
                                if (mealList != null && mealList.size() > 0) {
                                    JSONArray stepsArray = new JSONArray();
                                    for (int i = 0; i < mealList.size(); i++) {
                                        JSONObject summary = new JSONObject();
                                        try {
                                            summary.put("date", mealList.get(i).getDate());
                                            summary.put("food_group_title", mealList.get(i).getFood_group_title());
                                            summary.put("total_servings", mealList.get(i).getTotal_Servings());
                                            stepsArray.put(i, summary);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Now post this to server
                                    RequestObject object = new RequestObject();
                                    object.set_context(mContext);
                                    object.set_progressVisibility(false);
                                    object.set_url("https://sync.clinicservices.example/services/WebServices2/save_new_meal_data");
                                    object.setJsonArrayParams(stepsArray);
                                    object.setOnWebServiceListener(new OnWebServiceListener() {
                                        @Override
                                        public void onWebServiceSuccess(String response) {
                                            try {
                                                if (mContext != null) {
                                                    Log.d("Web_Response", response);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onWebServiceFailure(String error) {
                                            Log.d("ERROR", "error => " + error);
                                        }
                                    });
                                    new WebRequest(object).sendRequestForDataTransferToServer();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based sync for water logs: more local rows upload every row with oz1 to oz36,
     * total, date, mug and unit; more server rows clear the local table and insert the server
     * rows; equal counts do nothing.
     */
    private void getNewWaterDataTransfer() {

        final int newTotalLocalWaterCount = mDataHandler.getCNewWaterTotalCount();
        Log.v("Water Data", "Water Count : " + newTotalLocalWaterCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/new_get_water_count_second");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Water Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        //**************************** Sending Data to Server **************************************
                        if (newTotalLocalWaterCount > count) {
                            // Get all data and send to server
                            ArrayList<NewWaterBean> waterList = mDataHandler.getCTotalNewWaterList();
                            JSONArray waterArray = new JSONArray();
                            // An empty local list sends nothing even though the local count was
                            // higher.
                            if (waterList != null && waterList.size() > 0) {
                                for (int i = 0; i < waterList.size(); i++) {
                                    JSONObject summary = new JSONObject();
                                    try {
                                        summary.put("id", waterList.get(i).getKEY_itemID());
                                        summary.put("oz1", waterList.get(i).getKEY_oz1());
                                        summary.put("oz2", waterList.get(i).getKEY_oz2());
                                        summary.put("oz3", waterList.get(i).getKEY_oz3());
                                        summary.put("oz4", waterList.get(i).getKEY_oz4());
                                        summary.put("oz5", waterList.get(i).getKEY_oz5());
                                        summary.put("oz6", waterList.get(i).getKEY_oz6());
                                        summary.put("oz7", waterList.get(i).getKEY_oz7());
                                        summary.put("oz8", waterList.get(i).getKEY_oz8());
                                        summary.put("oz9", waterList.get(i).getKEY_oz9());
                                        summary.put("oz10", waterList.get(i).getKEY_oz10());
                                        summary.put("oz11", waterList.get(i).getKEY_oz11());
                                        summary.put("oz12", waterList.get(i).getKEY_oz12());
                                        summary.put("oz13", waterList.get(i).getKEY_oz13());
                                        summary.put("oz14", waterList.get(i).getKEY_oz14());
                                        summary.put("oz15", waterList.get(i).getKEY_oz15());
                                        summary.put("oz16", waterList.get(i).getKEY_oz16());
                                        summary.put("oz17", waterList.get(i).getKEY_oz17());
                                        summary.put("oz18", waterList.get(i).getKEY_oz18());
                                        summary.put("oz19", waterList.get(i).getKEY_oz19());
                                        summary.put("oz20", waterList.get(i).getKEY_oz20());
                                        summary.put("oz21", waterList.get(i).getKEY_oz21());
                                        summary.put("oz22", waterList.get(i).getKEY_oz22());
                                        summary.put("oz23", waterList.get(i).getKEY_oz23());
                                        summary.put("oz24", waterList.get(i).getKEY_oz24());
                                        summary.put("oz25", waterList.get(i).getKEY_oz25());
                                        summary.put("oz26", waterList.get(i).getKEY_oz26());
                                        summary.put("oz27", waterList.get(i).getKEY_oz27());
                                        summary.put("oz28", waterList.get(i).getKEY_oz28());
                                        summary.put("oz29", waterList.get(i).getKEY_oz29());
                                        summary.put("oz30", waterList.get(i).getKEY_oz30());
                                        summary.put("oz31", waterList.get(i).getKEY_oz31());
                                        summary.put("oz32", waterList.get(i).getKEY_oz32());
                                        summary.put("oz33", waterList.get(i).getKEY_oz33());
                                        summary.put("oz34", waterList.get(i).getKEY_oz34());
                                        summary.put("oz35", waterList.get(i).getKEY_oz35());
                                        summary.put("oz36", waterList.get(i).getKEY_oz36());
                                        summary.put("total", waterList.get(i).getKEY_total());
                                        summary.put("date", waterList.get(i).getKEY_date());
                                        summary.put("mug", waterList.get(i).getKEY_selected_cup());
                                        summary.put("unit", waterList.get(i).getKEY_selected_unit());
                                        waterArray.put(i, summary);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                Log.v("Water Data", "Water Count : " + waterArray);

                                //Now post this to server
                                RequestObject object = new RequestObject();
                                object.set_context(DashboardActivity.this);
                                object.set_progressVisibility(false);
                                object.set_url("https://sync.clinicservices.example/services/WebServices2/new_water_save_data_second");
                                object.setJsonArrayParams(waterArray);
                                object.setOnWebServiceListener(new OnWebServiceListener() {
                                    @Override
                                    public void onWebServiceSuccess(String response) {
                                        Log.v("Upload Water Data Tag", "Response is : " + response);
                                    }

                                    @Override
                                    public void onWebServiceFailure(String error) {
                                        Log.d("ERROR", "error => " + error);
                                    }
                                });
                                new WebRequest(object).sendRequestForDataTransferToServer();


                            }
                            //**************************** Getting Data From Server *********************************
                        } else if (count > newTotalLocalWaterCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/new_get_water_data_second");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    Log.v("Get Water Data Tag", "Response is : " + response);
                                    // The table is cleared before parsing; a missing key in any
                                    // row, such as oz36, throws JSONException and stops the loop,
                                    // leaving only the rows inserted before it.
                                    mDataHandler.deleteCNewWaterTable();
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            JSONArray stepsArray = subObj.getJSONArray("waters_datas");
                                            for (int i = 0; i < stepsArray.length(); i++) {
                                                JSONObject catObject = stepsArray.getJSONObject(i);

                                                String date = catObject.getString("date");
                                                String mug = catObject.getString("mug");
                                                String unit = catObject.getString("unit");
                                                String oz1 = catObject.getString("oz1");
                                                String oz2 = catObject.getString("oz2");
                                                String oz3 = catObject.getString("oz3");
                                                String oz4 = catObject.getString("oz4");
                                                String oz5 = catObject.getString("oz5");
                                                String oz6 = catObject.getString("oz6");
                                                String oz7 = catObject.getString("oz7");
                                                String oz8 = catObject.getString("oz8");
                                                String oz9 = catObject.getString("oz9");
                                                String oz10 = catObject.getString("oz10");
                                                String oz11 = catObject.getString("oz11");
                                                String oz12 = catObject.getString("oz12");
                                                String oz13 = catObject.getString("oz13");
                                                String oz14 = catObject.getString("oz14");
                                                String oz15 = catObject.getString("oz15");
                                                String oz16 = catObject.getString("oz16");
                                                String oz17 = catObject.getString("oz17");
                                                String oz18 = catObject.getString("oz18");
                                                String oz19 = catObject.getString("oz19");
                                                String oz20 = catObject.getString("oz20");
                                                String oz21 = catObject.getString("oz21");
                                                String oz22 = catObject.getString("oz22");
                                                String oz23 = catObject.getString("oz23");
                                                String oz24 = catObject.getString("oz24");
                                                String oz25 = catObject.getString("oz25");
                                                String oz26 = catObject.getString("oz26");
                                                String oz27 = catObject.getString("oz27");
                                                String oz28 = catObject.getString("oz28");
                                                String oz29 = catObject.getString("oz29");
                                                String oz30 = catObject.getString("oz30");
                                                String oz31 = catObject.getString("oz31");
                                                String oz32 = catObject.getString("oz32");
                                                String oz33 = catObject.getString("oz33");
                                                String oz34 = catObject.getString("oz34");
                                                String oz35 = catObject.getString("oz35");
                                                String oz36 = catObject.getString("oz36");
                                                String total = catObject.getString("total");
                                                // Rows missing total, date, mug or unit are skipped;
                                                // every inserted row gets id "0".
                                                if (!total.equalsIgnoreCase("") && !date.equalsIgnoreCase("") && !mug.equalsIgnoreCase("") && !unit.equalsIgnoreCase("")) {
                                                    mDataHandler.addCWater(new NewWaterBean("0", mug, unit,
                                                            total, date, oz1, oz2, oz3, oz4, oz5, oz6, oz7, oz8, oz9,
                                                            oz10, oz11, oz12, oz13, oz14, oz15, oz16, oz17, oz18, oz19,
                                                            oz20, oz21, oz22, oz23, oz24, oz25, oz26, oz27, oz28, oz29,
                                                            oz30, oz31, oz32, oz33, oz34, oz35, oz36));
                                                }

                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {
                                    Log.d("ERROR", "error => " + error);
                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based sync for journal entries. Uploading sends message, date and counts but not
     * local image files; after the server accepts them, saveAllJounralImagesFromLocalToServer
     * uploads those files. Downloading clears the journal table and rebuilds it from
     * journal_datas.
     */
    private void JournalDataTranfer() {

        final int localCount = mDataHandler.getJournalCount();
        Log.v("Journal Data", "Journal Count : " + localCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/get_journal_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Journal Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        //**************************** Sending Data to Server **************************************
                        if (localCount > count) {
                            // Get all data and send to server
                            ArrayList<JournalBean> journalArrayList = mDataHandler.getJournalDataForDataTransfer();
                            JSONArray journalArray = new JSONArray();
                            if (journalArrayList != null && journalArrayList.size() > 0) {
                                for (int i = 0; i < journalArrayList.size(); i++) {
                                    JSONObject summary = new JSONObject();
                                    try {
                                        summary.put("journal_id", journalArrayList.get(i).getId());
                                        summary.put("journal_message", journalArrayList.get(i).getMessage());
                                        // Local file paths are sent as "A"; images are uploaded separately
                                        String image = journalArrayList.get(i).getImage();
                                        // E.g. "/sdcard/p.jpg" and "" are sent as "A", as is "p"
                                        // with no dot, while "p.jpg" is sent unchanged.
                                        if (TextUtils.isEmpty(image) || image.contains("/") || !image.contains(".")) {
                                            summary.put("journal_image", "A");
                                        } else {
                                            summary.put("journal_image", image);
                                        }
                                        summary.put("journal_date", journalArrayList.get(i).getDate());
                                        summary.put("hunger_count", journalArrayList.get(i).getHungerCount());
                                        summary.put("happy_count", journalArrayList.get(i).getHappyCount());

                                        journalArray.put(i, summary);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                Log.v("Journal Data", "Journal Count : " + journalArray);

                                //Now post this to server
                                RequestObject object = new RequestObject();
                                object.set_context(DashboardActivity.this);
                                object.set_progressVisibility(false);
                                object.set_url("https://sync.clinicservices.example/services/WebServices2/journal_save_data");
                                object.setJsonArrayParams(journalArray);
                                object.setOnWebServiceListener(new OnWebServiceListener() {
                                    @Override
                                    public void onWebServiceSuccess(String response) {
                                        Log.v("Upload journal Data Tag", "Response is : " + response);
                                        // Posted to the main looper so the image pass runs on the
                                        // UI thread whichever thread delivers this callback; it
                                        // runs only after a successful journal upload, not after a
                                        // download.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    saveAllJounralImagesFromLocalToServer();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    }

                                    @Override
                                    public void onWebServiceFailure(String error) {
                                        Log.d("ERROR", "error => " + error);
                                    }
                                });
                                new WebRequest(object).sendRequestForDataTransferToServer();


                            }
                            //**************************** Getting Data From Server *********************************
                        } else if (count > localCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/get_journal_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    Log.v("Get journal Data Tag", "Response is : " + response);
                                    // Cleared before parsing, so a malformed response leaves no
                                    // journal rows at all.
                                    mDataHandler.deleteJournalTable();
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            JSONArray journalArray = subObj.getJSONArray("journal_datas");
                                            for (int i = 0; i < journalArray.length(); i++) {
                                                JSONObject jsonObject = journalArray.getJSONObject(i);
                                                JournalBean bean = new JournalBean();
                                                bean.setId(jsonObject.getString("journal_id"));
                                                String image = jsonObject.getString("journal_image");
                                                // A downloaded image keeps a value only if it
                                                // contains a comma: "1,p.jpg" has the comma at index
                                                // 1 and becomes "p.jpg", "12,p.jpg" is kept whole,
                                                // and "p.jpg" without a comma becomes "".
                                                if (image.contains(",")) {
                                                    int index = image.indexOf(",");
                                                    if (index == 1) {
                                                        bean.setImage(image.substring(2));
                                                    } else {
                                                        bean.setImage(image);
                                                    }
                                                } else {
                                                    bean.setImage("");
                                                }
                                                bean.setHappyCount(jsonObject.getString("happy_count"));
                                                bean.setHungerCount(jsonObject.getString("hunger_count"));
                                                bean.setDate(jsonObject.getString("journal_date"));
                                                bean.setMessage(jsonObject.getString("journal_message"));
                                                mDataHandler.insertJournalServerData(bean);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {
                                    Log.d("ERROR", "error => " + error);
                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based sync for body measurements, with eight body parts each sent as scroll,
     * value and measure type. Downloaded rows pass through the scroll rules below before insert.
     */
    private void getMeasurementDataTransfer() {

        final int localMeasurementCount = mDataHandler.getMeasurementDataTotalCount();
        Log.v("Measurement Data", "Measurement Count : " + localMeasurementCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/get_measurement_new_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Measurement Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        //**************************** Sending Data to Server **************************************
                        if (localMeasurementCount > count) {
                            // Get all data and send to server
                            ArrayList<Measurement> measurementArrayList = mDataHandler.getAllMeasurementData();
                            JSONArray measurementArray = new JSONArray();
                            if (measurementArrayList != null && measurementArrayList.size() > 0) {
                                for (int i = 0; i < measurementArrayList.size(); i++) {
                                    JSONObject summary = new JSONObject();
                                    try {
                                        summary.put("measurement_id", measurementArrayList.get(i).getMeasurementID());
                                        summary.put("measurement_date", measurementArrayList.get(i).getMeasureDate());
                                        summary.put("waist_scroll", measurementArrayList.get(i).getWaistScroll());
                                        summary.put("waist_value", measurementArrayList.get(i).getWaistValue());
                                        summary.put("waist_measure_type", measurementArrayList.get(i).getWaistMType());
                                        summary.put("right_thigh_scroll", measurementArrayList.get(i).getRightThighScroll());
                                        summary.put("right_thigh_value", measurementArrayList.get(i).getRightThighValue());
                                        summary.put("right_thigh_measure_type", measurementArrayList.get(i).getRightThighMType());
                                        summary.put("left_thigh_scroll", measurementArrayList.get(i).getLeftThighScroll());
                                        summary.put("left_thigh_value", measurementArrayList.get(i).getLeftThighValue());
                                        summary.put("left_thigh_measure_type", measurementArrayList.get(i).getLeftThighMType());
                                        summary.put("hips_scroll", measurementArrayList.get(i).getHipsScroll());
                                        summary.put("hips_value", measurementArrayList.get(i).getHipsValue());
                                        summary.put("hips_measure_type", measurementArrayList.get(i).getHipsMType());
                                        summary.put("right_bicep_scroll", measurementArrayList.get(i).getRightBicepScroll());
                                        summary.put("right_bicep_value", measurementArrayList.get(i).getRightBicepValue());
                                        summary.put("right_bicep_measure_type", measurementArrayList.get(i).getRightBicepMType());
                                        summary.put("left_bicep_scroll", measurementArrayList.get(i).getLeftBicepScroll());
                                        summary.put("left_bicep_value", measurementArrayList.get(i).getLeftBicepValue());
                                        summary.put("left_bicep_measure_type", measurementArrayList.get(i).getLeftBicepMType());
                                        summary.put("chest_scroll", measurementArrayList.get(i).getChestScroll());
                                        summary.put("chest_value", measurementArrayList.get(i).getChestValue());
                                        summary.put("chest_measure_type", measurementArrayList.get(i).getChestMType());
                                        summary.put("neck_scroll", measurementArrayList.get(i).getNeckScroll());
                                        summary.put("neck_value", measurementArrayList.get(i).getNeckValue());
                                        summary.put("neck_measure_type", measurementArrayList.get(i).getNeckMType());

                                        measurementArray.put(i, summary);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                Log.v("Measurement Data", "Measurement Count : " + measurementArray);

                                //Now post this to server
                                RequestObject object = new RequestObject();
                                object.set_context(DashboardActivity.this);
                                object.set_progressVisibility(false);
                                object.set_url("https://sync.clinicservices.example/services/WebServices2/measurement_new_save_data");
                                object.setJsonArrayParams(measurementArray);
                                object.setOnWebServiceListener(new OnWebServiceListener() {
                                    @Override
                                    public void onWebServiceSuccess(String response) {
                                        Log.v("Upload Measurement Data", "Response is : " + response);
                                    }

                                    @Override
                                    public void onWebServiceFailure(String error) {
                                        Log.d("ERROR", "error => " + error);
                                    }
                                });
                                new WebRequest(object).sendRequestForDataTransferToServer();


                            }
                            //**************************** Getting Data From Server *********************************
                        } else if (count > localMeasurementCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/get_measurement_new_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    // Cleared before parsing. Each row has its own
                                    // NumberFormatException catch, but a JSONException from any
                                    // row ends the whole loop at the outer catch.
                                    mDataHandler.deleteMeasurementTable();
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            JSONArray measurementArray = subObj.getJSONArray("measurement_datas");
                                            for (int i = 0; i < measurementArray.length(); i++) {
                                                try {
                                                JSONObject jsonObject = measurementArray.getJSONObject(i);

                                                Measurement bean = new Measurement();
                                                bean.setMeasurementID(jsonObject.getString("measurement_id"));

                                                bean.setMeasureDate(jsonObject.getString("measurement_date"));
                                                String waist_scroll = jsonObject.getString("waist_scroll");
                                                String waist_value = jsonObject.getString("waist_value");
                                                String waist_measure_type = jsonObject.getString("waist_measure_type");

                                                String right_thigh_scroll = jsonObject.getString("right_thigh_scroll");
                                                String right_thigh_value = jsonObject.getString("right_thigh_value");
                                                String right_thigh_measure_type = jsonObject.getString("right_thigh_measure_type");


                                                String left_thigh_scroll = jsonObject.getString("left_thigh_scroll");
                                                String left_thigh_value = jsonObject.getString("left_thigh_value");
                                                String left_thigh_measure_type = jsonObject.getString("left_thigh_measure_type");

                                                String hips_scroll = jsonObject.getString("hips_scroll");
                                                String hips_value = jsonObject.getString("hips_value");
                                                String hips_measure_type = jsonObject.getString("hips_measure_type");

                                                String right_bicep_scroll = jsonObject.getString("right_bicep_scroll");
                                                String right_bicep_value = jsonObject.getString("right_bicep_value");
                                                String right_bicep_measure_type = jsonObject.getString("right_bicep_measure_type");

                                                String left_bicep_scroll = jsonObject.getString("left_bicep_scroll");
                                                String left_bicep_value = jsonObject.getString("left_bicep_value");
                                                String left_bicep_measure_type = jsonObject.getString("left_bicep_measure_type");

                                                String chest_scroll = jsonObject.getString("chest_scroll");
                                                String chest_value = jsonObject.getString("chest_value");
                                                // A chest measure type of "0" is stored as "1"; neck
                                                // gets the same rule below, and the other six types
                                                // are stored as sent.
                                                bean.setChestMType(jsonObject.getString("chest_measure_type").equalsIgnoreCase("0") ? "1" : jsonObject.getString("chest_measure_type"));

                                                String neck_scroll = jsonObject.getString("neck_scroll");
                                                String neck_value = jsonObject.getString("neck_value");
                                                bean.setNeckMType(jsonObject.getString("neck_measure_type").equalsIgnoreCase("0") ? "1" : jsonObject.getString("neck_measure_type"));

                                                bean.setWaistMType(waist_measure_type);
                                                bean.setRightThighMType(right_thigh_measure_type);
                                                bean.setLeftThighMType(left_thigh_measure_type);
                                                bean.setHipsMType(hips_measure_type);
                                                bean.setRightBicepMType(right_bicep_measure_type);
                                                bean.setLeftBicepMType(left_bicep_measure_type);
                                                // Read back after the "0" to "1" rewrite, so the
                                                // derivation below treats a chest or neck type "0"
                                                // as "1".
                                                String chestMType = bean.getChestMType();
                                                String neckMType = bean.getNeckMType();
                                                // When any of the eight scroll values from the
                                                // server is above zero, every body part keeps the
                                                // server's value and scroll as sent. When all are
                                                // zero or below, each scroll is derived from its
                                                // value in the else branch. Integer.valueOf throws
                                                // NumberFormatException for an empty or non-integer
                                                // scroll. The catch at the end of the row handles it,
                                                // and only that row is not stored.
                                                if (Integer.valueOf(waist_scroll) > 0 || Integer.valueOf(right_thigh_scroll) > 0 || Integer.valueOf(left_thigh_scroll) > 0 || Integer.valueOf(hips_scroll) > 0 || Integer.valueOf(right_bicep_scroll) > 0 || Integer.valueOf(left_bicep_scroll) > 0 || Integer.valueOf(chest_scroll) > 0 || Integer.valueOf(neck_scroll) > 0) {

                                                    // In this branch values and scrolls are stored
                                                    // exactly as sent, with no unit scaling.
                                                    bean.setWaistValue(waist_value);
                                                    bean.setWaistScroll(Integer.valueOf(waist_scroll));

                                                    bean.setRightThighValue(right_thigh_value);
                                                    bean.setRightThighScroll(Integer.valueOf(right_thigh_scroll));

                                                    bean.setLeftThighValue(left_thigh_value);
                                                    bean.setLeftThighScroll(Integer.valueOf(left_thigh_scroll));

                                                    bean.setHipsValue(hips_value);
                                                    bean.setHipsScroll(Integer.valueOf(hips_scroll));

                                                    bean.setRightBicepValue(right_bicep_value);
                                                    bean.setRightBicepScroll(Integer.valueOf(right_bicep_scroll));

                                                    bean.setLeftBicepValue(left_bicep_value);
                                                    bean.setLeftBicepScroll(Integer.valueOf(left_bicep_scroll));

                                                    bean.setChestValue(chest_value);
                                                    bean.setChestScroll(Integer.valueOf(chest_scroll));

                                                    bean.setNeckValue(neck_value);
                                                    bean.setNeckScroll(Integer.valueOf(neck_scroll));
                                                } else {
                                                    // No scroll positions from server: derive them from the values
                                                    if (!TextUtils.isEmpty(waist_value)) {

                                                        // Type "1" multiplies the value by 12, any other
                                                        // type by 10, and the scroll is the rounded scaled
                                                        // value times 14.02. E.g. waist "30" with type "1"
                                                        // stores "360.0" and scroll 5047 (5047.2 rounded);
                                                        // with type "2" it stores "300.0" and 4206. The same
                                                        // rule repeats for each part; an empty value leaves
                                                        // that part unset, and a non-numeric one throws
                                                        // NumberFormatException into the row's catch.
                                                        if (waist_measure_type.equalsIgnoreCase("1")) {

                                                            bean.setWaistValue("" + Float.parseFloat(waist_value) * 12);
                                                            float nv = (Float.parseFloat(waist_value) * 12);
                                                            bean.setWaistScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setWaistValue("" + Float.parseFloat(waist_value) * 10);
                                                            float nv = (Float.parseFloat(waist_value) * 10);
                                                            bean.setWaistScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(right_thigh_value)) {

                                                        if (right_thigh_measure_type.equalsIgnoreCase("1")) {

                                                            bean.setRightThighValue("" + Float.parseFloat(right_thigh_value) * 12);
                                                            float nv = (Float.parseFloat(right_thigh_value) * 12);
                                                            bean.setRightThighScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setRightThighValue("" + Float.parseFloat(right_thigh_value) * 10);
                                                            float nv = (Float.parseFloat(right_thigh_value) * 10);
                                                            bean.setRightThighScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(left_thigh_value)) {

                                                        if (left_thigh_measure_type.equalsIgnoreCase("1")) {

                                                            bean.setLeftThighValue("" + Float.parseFloat(left_thigh_value) * 12);
                                                            float nv = (Float.parseFloat(left_thigh_value) * 12);
                                                            bean.setLeftThighScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setLeftThighValue("" + Float.parseFloat(left_thigh_value) * 10);
                                                            float nv = (Float.parseFloat(left_thigh_value) * 10);
                                                            bean.setLeftThighScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(hips_value)) {

                                                        if (hips_measure_type.equalsIgnoreCase("1")) {

                                                            bean.setHipsValue("" + Float.parseFloat(hips_value) * 12);
                                                            float nv = (Float.parseFloat(hips_value) * 12);
                                                            bean.setHipsScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setHipsValue("" + Float.parseFloat(hips_value) * 10);
                                                            float nv = (Float.parseFloat(hips_value) * 10);
                                                            bean.setHipsScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(right_bicep_value)) {

                                                        if (right_bicep_measure_type.equalsIgnoreCase("1")) {

                                                            bean.setRightBicepValue("" + Float.parseFloat(right_bicep_value) * 12);
                                                            float nv = (Float.parseFloat(right_bicep_value) * 12);
                                                            bean.setRightBicepScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setRightBicepValue("" + Float.parseFloat(right_bicep_value) * 10);
                                                            float nv = (Float.parseFloat(right_bicep_value) * 10);
                                                            bean.setRightBicepScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(left_bicep_value)) {

                                                        if (left_bicep_measure_type.equalsIgnoreCase("1")) {

                                                            bean.setLeftBicepValue("" + Float.parseFloat(left_bicep_value) * 12);
                                                            float nv = (Float.parseFloat(left_bicep_value) * 12);
                                                            bean.setLeftBicepScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setLeftBicepValue("" + Float.parseFloat(left_bicep_value) * 10);
                                                            float nv = (Float.parseFloat(left_bicep_value) * 10);
                                                            bean.setLeftBicepScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(chest_value)) {

                                                        // chestMType decides here, not chest_measure_type:
                                                        // type "0" with value "40" becomes "480.0" with
                                                        // scroll 6730 (6729.6 rounded).
                                                        if (chestMType.equalsIgnoreCase("1")) {

                                                            bean.setChestValue("" + Float.parseFloat(chest_value) * 12);
                                                            float nv = (Float.parseFloat(chest_value) * 12);
                                                            bean.setChestScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setChestValue("" + Float.parseFloat(chest_value) * 10);
                                                            float nv = (Float.parseFloat(chest_value) * 10);
                                                            bean.setChestScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(neck_value)) {
                                                        if (neckMType.equalsIgnoreCase("1")) {
                                                            bean.setNeckValue("" + Float.parseFloat(neck_value) * 12);
                                                            float nv = (Float.parseFloat(neck_value) * 12);
                                                            bean.setNeckScroll((int) Math.round(nv * 14.02));
                                                        } else {
                                                            bean.setNeckValue("" + Float.parseFloat(neck_value) * 10);
                                                            float nv = (Float.parseFloat(neck_value) * 10);
                                                            bean.setNeckScroll((int) Math.round(nv * 14.02));
                                                        }
                                                    }
                                                }
                                                // Runs for both branches; a NumberFormatException
                                                // anywhere in the row skips only this insert.
                                                mDataHandler.insertMeasurementData(bean);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {
                                    Log.d("ERROR", "error => " + error);
                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Posts the fixed clinic_id and the user id and, on a "success" message, replaces the goal
     * table with six rows read from goal_data by the keys in foodTitleDB. Unlike the sync methods,
     * it uses sendRequestToServer with a JSON object body.
     */
    private void getGoalDataTransfer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinic_id", "56");
            jsonObject.put("user_id", AppConstants.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Now post this to server
        RequestObject object = new RequestObject();
        object.set_context(mContext);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/goal_first");
        object.setJsonParams(jsonObject);
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Upload Goal Data Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    JSONObject subObj = mainObj.getJSONObject("response");
                    String message = subObj.getString("message");
                    if (message.equalsIgnoreCase("success")) {
                        // Cleared only after a success message, so a failed request keeps the old
                        // goals.
                        mDataHandler.deleteGoalTable();
                        JSONObject goalInfoObj = subObj.getJSONObject("goal_data");
                        mDataHandler.addGoal(new NT_GoalBean("1", foodTitleDB[0], goalInfoObj.getString(foodTitleDB[0])));
                        mDataHandler.addGoal(new NT_GoalBean("2", foodTitleDB[1], goalInfoObj.getString(foodTitleDB[1])));
                        mDataHandler.addGoal(new NT_GoalBean("3", foodTitleDB[2], goalInfoObj.getString(foodTitleDB[2])));
                        mDataHandler.addGoal(new NT_GoalBean("4", foodTitleDB[3], goalInfoObj.getString(foodTitleDB[3])));
                        mDataHandler.addGoal(new NT_GoalBean("5", foodTitleDB[4], goalInfoObj.getString(foodTitleDB[4])));
                        mDataHandler.addGoal(new NT_GoalBean("6", foodTitleDB[5], goalInfoObj.getString(foodTitleDB[5])));
                        // Set last, so a missing key throws after the table was cleared, leaves
                        // goalOnce false, and onCreate fetches goals again on the next launch.
                        PreferenceUtils.setGoalOnce(mContext, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestToServer();
    }

    /**
     * Moves every row of the new water table into the servings table as food group "water",
     * updating the day if already logged and inserting otherwise, then deletes the new water table
     * and posts the same entries through sendAllOldWaterToServer. The delete happens before the
     * post, so a failed post leaves the entries only in the servings table.
     */
    private void getOldWaterAddInNew() {
        final int newTotalLocalWaterCount = mDataHandler.getCNewWaterTotalCount();
        if (newTotalLocalWaterCount > 0) {
            ArrayList<NewWaterBean> waterList = mDataHandler.getCTotalNewWaterList();
            if (waterList != null && waterList.size() > 0) {
                JSONArray waterArray = new JSONArray();
                for (int i = 0; i < waterList.size(); i++) {
                    NewWaterBean bean = waterList.get(i);
                    String newMeal = bean.getKEY_total();
                    String date = bean.getKEY_date();
                    // KEY_total becomes the day's water servings: a row with total "64" writes
                    // "64" for "water" on its date.
                    if (mDataHandler.isFoodServingsLoggedAlready(date, "water")) mDataHandler.updateTotalServings(newMeal, date, "water");
                    else mDataHandler.insertServingsMeal(new NewMealBean("", date, "water", newMeal));
                    JSONObject summary = new JSONObject();
                    try {
                        summary.put("date", date);
                        summary.put("food_group_title", "water");
                        summary.put("total_servings", newMeal);
                        waterArray.put(i, summary);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mDataHandler.deleteCNewWaterTable();
                sendAllOldWaterToServer(waterArray);
            }
        }
    }

    /**
     * Posts the array to the same endpoint the meal upload in getNewMealDataTransfer uses; success
     * and failure are only logged.
     */
    private void sendAllOldWaterToServer(JSONArray stepsArray) {
        //Now post this to server
        RequestObject object = new RequestObject();
        object.set_context(mContext);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/save_new_meal_data");
        object.setJsonArrayParams(stepsArray);
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    if (mContext != null) {
                        Log.d("Web_Response", response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Download-only sync of logged foods. While nutrition_update_Status is false the main and
     * my-food tables are cleared first, so the local count is 0 and any server rows trigger a full
     * download. E.g. on a fresh install with 25 server rows, both tables are cleared and all 25
     * are fetched; after a successful download nothing here sets the flag back to false.
     */
    private void getNutritionDataTransfer() {
        boolean nutrition_status = PreferenceUtils.getNutrition_update_Status(mContext);
        if(!nutrition_status) {
            mDataHandler.deleteMainFoodTable();
            mDataHandler.deleteMyFoodTable();
        }
        // Counted after the optional clear, so on a run with the flag false it is 0.
        final int localFoodDataCount = mDataHandler.getFoodDataCount();
        Log.v("Nutrition Data", "Nutrition Count : " + localFoodDataCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/get_nutrition_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Nutrition Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        // Only the download direction exists here; when local has more foods
                        // nothing is sent.
                        if (count > localFoodDataCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/get_nutrition_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    PreferenceUtils.setNutrition_update_Status(mContext, true);
                                    Log.v("Get Nutrition Data Tag", "Response is : " + response);
                                    // With rows present both tables are cleared before parsing, so
                                    // a failed parse leaves them empty while the flag is already
                                    // true.
                                    if (localFoodDataCount > 0){
                                        mDataHandler.deleteMainFoodTable();
                                        mDataHandler.deleteMyFoodTable();
                                    }
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            String message = subObj.getString("message");
                                            if (message.equalsIgnoreCase("success")) {
                                                JSONArray stepsArray = subObj.getJSONArray("nutritions_datas");
                                                for (int i = 0; i < stepsArray.length(); i++) {
                                                    JSONObject catObject = stepsArray.getJSONObject(i);
                                                    String ID = catObject.getString("id");
                                                    String item_id  = catObject.getString("item_id");
                                                    String item_name = catObject.getString("item_name");
                                                    String brand_id = catObject.getString("brand_id");
                                                    String brand_name = catObject.getString("brand_name");
                                                    String nf_calories = catObject.getString("nf_calories");
                                                    String nf_calories_from_fat = catObject.getString("nf_calories_from_fat");
                                                    String nf_total_fat = catObject.getString("nf_total_fat");
                                                    String nf_saturated_fat = catObject.getString("nf_saturated_fat");
                                                    String nf_cholesterol = catObject.getString("nf_cholesterol");
                                                    String nf_sodium = catObject.getString("nf_sodium");
                                                    String nf_total_carbohydrate = catObject.getString("nf_total_carbohydrate");
                                                    String nf_dietary_fiber = catObject.getString("nf_dietary_fiber");
                                                    String nf_sugars = catObject.getString("nf_sugars");
                                                    String nf_protein = catObject.getString("nf_protein");
                                                    String nf_serving_size_qty = catObject.getString("nf_serving_size_qty");
                                                    String nf_serving_size_unit = catObject.getString("nf_serving_size_unit");
                                                    String nf_date = catObject.getString("date");
                                                    String nf_type = catObject.getString("type");
                                                    String nf_remote_db_id = catObject.getString("remote_db_id");
                                                    String nf_remote_db_key = catObject.getString("remote_db_key");
                                                    String user_serving_Size = catObject.getString("user_serving_Size");
                                                    String nf_polyunsaturated_fat = catObject.getString("nf_polyunsaturated_fat");
                                                    String nf_monounsaturated_fat = catObject.getString("nf_monounsaturated_fat");
                                                    // "N/A" and the two empty strings are fixed values
                                                    // in the bean, not read from the response.
                                                    NT_FoodBean foodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name, nf_calories,
                                                            nf_total_fat, nf_saturated_fat, "N/A", nf_polyunsaturated_fat, nf_monounsaturated_fat,
                                                            nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars,
                                                            nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat,
                                                            nf_remote_db_key, nf_remote_db_id, nf_date, "", "", nf_type,
                                                            user_serving_Size, nf_dietary_fiber);
                                                    // To insert food to main database *************** Main Food Table **************
                                                    mDataHandler.addFood2(foodBean, DashboardActivity.this);
                                                    // To inset food to my food database
                                                    if (item_id.startsWith("ITD")) {
                                                        // Only items whose id starts with "ITD" and whose
                                                        // my_food is not "0" also go to the my-food table,
                                                        // while every item goes to the main and search
                                                        // tables. A row lacking my_food throws JSONException
                                                        // and stops the loop.
                                                        String my_food = catObject.getString("my_food");
                                                        if (!my_food.equalsIgnoreCase("0")) {
                                                            mDataHandler.addMyFood2(foodBean);
                                                        }
                                                    }
                                                    // To insert food to search food table
                                                    mDataHandler.addSearchedFood(new NT_SearchBean(foodBean.getID(), foodBean.getItem_id(),
                                                            foodBean.getItem_name(), foodBean.getNf_date(), "1"));
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                        new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    private void getFavFoodDataTransfer() {
        boolean isTableExit = mDataHandler.checkTableExistOrNot("favorite_meal_table");
        if (!isTableExit) {
            FavoriteMealTable favTable = new FavoriteMealTable();
            // The table is created before getFavFoodDataCount runs, because that count reads it.
            favTable.CreateFavoriteMealTable(mDataHandler.getWritableDatabase());
        }
        final int localFavFoodDataCount = mDataHandler.getFavFoodDataCount();
        Log.v("Nutrition Data", "Nutrition Count : " + localFavFoodDataCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/favourite_get_nutrition_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("Nutrition Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        // More local favourites upload all of them through copyOldFavToNewTable;
                        // more on the server clears and refills the table below; equal counts do
                        // nothing.
                        if(localFavFoodDataCount > count) {
                            copyOldFavToNewTable();
                        }
                        else if (count > localFavFoodDataCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/favourite_get_nutrition_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    // Cleared before parsing. Server rows without is_favourite, or
                                    // with another value, are not stored, so the local count after
                                    // a download can stay below the server count and the download
                                    // can repeat on the next launch.
                                    mDataHandler.deleteFavFoodTable();
                                    Log.v("Get Nutrition Data Tag", "Response is : " + response);
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            String message = subObj.getString("message");
                                            if (message.equalsIgnoreCase("success")) {
                                                JSONArray stepsArray = subObj.getJSONArray("nutritions_datas");
                                                for (int i = 0; i < stepsArray.length(); i++) {
                                                    JSONObject catObject = stepsArray.getJSONObject(i);

                                                    String ID = catObject.getString("id");
                                                    String item_id  = catObject.getString("item_id");
                                                    String item_name = catObject.getString("item_name");
                                                    String brand_id = catObject.getString("brand_id");
                                                    String brand_name = catObject.getString("brand_name");
                                                    String nf_calories = catObject.getString("nf_calories");

                                                    String nf_calories_from_fat = catObject.getString("nf_calories_from_fat");
                                                    String nf_total_fat = catObject.getString("nf_total_fat");

                                                    String nf_saturated_fat = catObject.getString("nf_saturated_fat");
                                                    String nf_cholesterol = catObject.getString("nf_cholesterol");

                                                    String nf_sodium = catObject.getString("nf_sodium");
                                                    String nf_total_carbohydrate = catObject.getString("nf_total_carbohydrate");
                                                    String nf_dietary_fiber = catObject.getString("nf_dietary_fiber");

                                                    String nf_sugars = catObject.getString("nf_sugars");
                                                    String nf_protein = catObject.getString("nf_protein");

                                                    String nf_serving_size_qty = catObject.getString("nf_serving_size_qty");
                                                    String nf_serving_size_unit = catObject.getString("nf_serving_size_unit");

                                                    String nf_date = catObject.getString("date");
                                                    String nf_type = catObject.getString("type");
                                                    String nf_remote_db_id = catObject.getString("remote_db_id");
                                                    String nf_remote_db_key = catObject.getString("remote_db_key");
                                                    String user_serving_Size = catObject.getString("user_serving_Size");
                                                    String nf_polyunsaturated_fat = catObject.getString("nf_polyunsaturated_fat");
                                                    String nf_monounsaturated_fat = catObject.getString("nf_monounsaturated_fat");

                                                    NT_FoodBean foodBean = new NT_FoodBean(ID, item_id, item_name, brand_id, brand_name, nf_calories,
                                                            nf_total_fat, nf_saturated_fat, "N/A", nf_polyunsaturated_fat, nf_monounsaturated_fat,
                                                            nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars,
                                                            nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat,
                                                            nf_remote_db_key, nf_remote_db_id, nf_date, "", "", nf_type,
                                                            user_serving_Size, nf_dietary_fiber);
                                                    // Only favourites go to the favorite meal table
                                                    if (catObject.has("is_favourite")) {
                                                        String fav_food = catObject.getString("is_favourite");
                                                        if (fav_food.equalsIgnoreCase("1")) {
                                                            mDataHandler.insertFavoriteMeal(foodBean);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Uploads every local favourite as a full JSON object with user and clinic ids, is_favourite
     * "1" and isActive "0". With no rows an empty array is still posted, and the response is only
     * logged.
     */
    private void copyOldFavToNewTable() {
        ArrayList<NT_FoodBean> dataList = mDataHandler.getAllFavoriteMealDATA();
        JSONArray favDataArray = new JSONArray();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                NT_FoodBean bean = dataList.get(i);
                String servingSize = bean.getNf_totalItem();
                // Starts at 1, so an unparseable size still sends a number: "2" sends 2.0 and ""
                // sends 1.0.
                float userServingSize = 1;
                try {
                    userServingSize = Float.parseFloat(servingSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject summary = new JSONObject();
                try {
                    summary.put("user_id", PreferenceUtils.getUserID(this));
                    summary.put("clinic_id", "56");
                    // An empty local id is sent as server_id "0".
                    String prefID = bean.getID().equalsIgnoreCase("") ? "0" : bean.getID();
                    summary.put("server_id", prefID);
                    summary.put("item_id", bean.getItem_id());
                    summary.put("item_name", bean.getItem_name());
                    summary.put("brand_id", bean.getBrand_id());
                    summary.put("brand_name", bean.getBrand_name());
                    summary.put("nf_calories", bean.getNf_calories());
                    // Several nutrient fields are sent as empty strings and
                    // nf_servings_per_container as "1", not taken from the bean.
                    summary.put("nf_calories_from_fat", "");
                    summary.put("nf_saturated_fat", bean.getNf_saturated_fat());
                    summary.put("nf_cholesterol", bean.getNf_cholesterol());
                    summary.put("nf_sodium", bean.getNf_sodium());
                    summary.put("nf_total_carbohydrate", bean.getNf_total_carbohydrate());
                    summary.put("nf_total_fat", bean.getNf_total_fat());
                    summary.put("nf_dietary_fiber", bean.getNf_dietary_fiber());
                    summary.put("nf_sugars", bean.getNf_sugars());
                    summary.put("nf_protein", bean.getNf_protein());
                    summary.put("nf_vitamin_a_dv", "");
                    summary.put("nf_vitamin_c_dv", "");
                    summary.put("nf_calcium_dv", "");
                    summary.put("nf_iron_dv", "");
                    summary.put("nf_servings_per_container", "1");
                    summary.put("nf_serving_size_qty", bean.getNf_serving_size_qty());
                    summary.put("nf_serving_size_unit", bean.getNf_serving_size_unit());
                    summary.put("nf_total_carbohydrate", bean.getNf_total_carbohydrate());
                    summary.put("date", bean.getNf_date());
                    summary.put("day", bean.getNf_day());
                    summary.put("month", bean.getNf_month());
                    summary.put("type", bean.getNf_type());
                    summary.put("remote_db_id", bean.getNf_remote_db_id());
                    summary.put("remote_db_key", bean.getNf_remote_db_key());
                    summary.put("user_serving_Size", userServingSize);
                    summary.put("nf_polyunsaturated_fat", bean.getNf_polyunsaturated_fat());
                    summary.put("nf_monounsaturated_fat", bean.getNf_monounsaturated_fat());
                    summary.put("isActive", "0");
                    summary.put("is_favourite", "1");
                    favDataArray.put(i, summary);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.v("Fav Data", "Fav Data Count : " + favDataArray);
        //Now post this to server
        RequestObject object = new RequestObject();
        object.set_context(this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/favourite_save_data");
        object.setJsonArrayParams(favDataArray);
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
            Log.d("Web_Response", response);
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based sync for exercise logs. Downloads clear the log table and pass each entry
     * to setExerciseLogInDB as {code, calories, minutes, time, description, null,
     * is_my_ex_deleted}.
     */
    private void getExcerciseLogDataTransfer() {
        final int localExcerciseLogCount = mDataHandler.getExerciseLogTotalCount();
        Log.v("ExcerciseLog Data", "ExcerciseLog Count : " + localExcerciseLogCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/get_exercise_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("ExcerciseLog Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        //**************************** Sending Data to Server **************************************
                        if (localExcerciseLogCount > count) {
                            // Get all data and send to server
                            ArrayList<Exercise_LogBean> exerciseArrayList = mDataHandler.getAllExerciseLog();
                            JSONArray exerciseArray = new JSONArray();
                            if (exerciseArrayList != null && exerciseArrayList.size() > 0) {
                                for (int i = 0; i < exerciseArrayList.size(); i++) {
                                    JSONObject summary = new JSONObject();
                                    try {
                                        summary.put("id", exerciseArrayList.get(i).getId());
                                        summary.put("Codes", exerciseArrayList.get(i).getKEY_CODES());
                                        summary.put("CaloriesBurned", exerciseArrayList.get(i).getKEY_CALORIES_BURNED());
                                        summary.put("Minutes", exerciseArrayList.get(i).getKEY_MINUTES());
                                        summary.put("log_Time", exerciseArrayList.get(i).getKEY_LOG_TIME());
                                        summary.put("Description", exerciseArrayList.get(i).getKEY_DESCRIPTION());
                                        exerciseArray.put(i, summary);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                Log.v("ExcerciseLog Data", "ExcerciseLog Count : " + exerciseArray);

                                //Now post this to server
                                RequestObject object = new RequestObject();
                                object.set_context(DashboardActivity.this);
                                object.set_progressVisibility(false);
                                object.set_url("https://sync.clinicservices.example/services/WebServices2/exercise_save_data");
                                object.setJsonArrayParams(exerciseArray);
                                object.setOnWebServiceListener(new OnWebServiceListener() {
                                    @Override
                                    public void onWebServiceSuccess(String response) {
                                        Log.v("ExcerciseLog Data", "Response is : " + response);
                                    }

                                    @Override
                                    public void onWebServiceFailure(String error) {
                                        Log.d("ERROR", "error => " + error);
                                    }
                                });
                                new WebRequest(object).sendRequestForDataTransferToServer();


                            }
                            //**************************** Getting Data From Server *********************************
                        } else if (count > localExcerciseLogCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/get_exercise_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    // Cleared before parsing, so a malformed response leaves the
                                    // exercise log empty.
                                    mDataHandler.deleteExerciseLogTable();
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            JSONArray cartArray = subObj.getJSONArray("excercises_datas");
                                            for (int i = 0; i < cartArray.length(); i++) {
                                                JSONObject jsonObject = cartArray.getJSONObject(i);
                                                String code = jsonObject.getString("Codes");
                                                String mCalories = jsonObject.getString("CaloriesBurned");
                                                String mMinutes = jsonObject.getString("Minutes");
                                                String mDateTime = jsonObject.getString("log_Time");
                                                String mTitle = jsonObject.getString("Description");
                                                String myEx_isActive = jsonObject.getString("is_my_ex_deleted");
                                                // Slot 5 starts null and setExerciseLogInDB fills it
                                                // with "My_Ex" only for custom entries; slot 6
                                                // decides whether a custom entry joins the custom
                                                // list.
                                                String[] vls = new String[]{code, mCalories, mMinutes, mDateTime, mTitle, null, myEx_isActive};
                                                setExerciseLogInDB(vls);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {
                                    Log.d("ERROR", "error => " + error);
                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based sync for strength logs. Downloads clear the log table and pass {id,
     * description, sets, repetitions, weight per repetition, time, null} to setStrengthLogInDB; an
     * upload's success response is ignored.
     */
    private void getStrengthLogDataTransfer() {
        final int localStrengthLogCount = mDataHandler.getStrengthLogTotalCount();
        Log.v("StrengthLog Data", "StrengthLog Count : " + localStrengthLogCount);
        RequestObject object = new RequestObject();
        object.set_context(DashboardActivity.this);
        object.set_progressVisibility(false);
        object.set_url("https://sync.clinicservices.example/services/WebServices2/get_strength_count");
        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.v("StrengthLog Count Tag", "Response is : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj != null) {
                        JSONObject subObj = mainObj.getJSONObject("response");
                        int count = subObj.getInt("count");
                        //**************************** Sending Data to Server **************************************
                        if (localStrengthLogCount > count) {
                            // Get all data and send to server
                            ArrayList<Strength_LogBean> strengthArrayList = mDataHandler.getAllStrengthLog();
                            JSONArray strengthArray = new JSONArray();
                            if (strengthArrayList != null && strengthArrayList.size() > 0) {
                                for (int i = 0; i < strengthArrayList.size(); i++) {
                                    JSONObject summary = new JSONObject();
                                    try {
                                        summary.put("id", strengthArrayList.get(i).getKEY_ID());
                                        summary.put("No_Of_Sets", strengthArrayList.get(i).getKEY_NUM_OF_SETS());
                                        summary.put("Repetition", strengthArrayList.get(i).getKEY_REPETITION());
                                        summary.put("Weight_Per_Repetition", strengthArrayList.get(i).getKEY_WEIGHT_PER_REP());
                                        summary.put("log_Time", strengthArrayList.get(i).getKEY_LOG_TIME());
                                        summary.put("Description", strengthArrayList.get(i).getKEY_DESCRIPTION());
                                        strengthArray.put(i, summary);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                Log.v("StrengthLog Data", "StrengthLog Count : " + strengthArray);

                                //Now post this to server
                                RequestObject object = new RequestObject();
                                object.set_context(DashboardActivity.this);
                                object.set_progressVisibility(false);
                                object.set_url("https://sync.clinicservices.example/services/WebServices2/strength_save_data");
                                object.setJsonArrayParams(strengthArray);
                                object.setOnWebServiceListener(new OnWebServiceListener() {
                                    @Override
                                    public void onWebServiceSuccess(String response) {
                                    }

                                    @Override
                                    public void onWebServiceFailure(String error) {
                                        Log.d("ERROR", "error => " + error);
                                    }
                                });
                                new WebRequest(object).sendRequestForDataTransferToServer();


                            }
                            //**************************** Getting Data From Server *********************************
                        } else if (count > localStrengthLogCount) {
                            RequestObject object = new RequestObject();
                            object.set_context(DashboardActivity.this);
                            object.set_progressVisibility(false);
                            object.set_url("https://sync.clinicservices.example/services/WebServices2/get_strength_data");
                            object.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                    // Cleared before parsing, so a malformed response leaves the
                                    // strength log empty.
                                    mDataHandler.deleteStrengthLogTable();
                                    try {
                                        JSONObject mainObj = new JSONObject(response);
                                        if (mainObj != null) {
                                            JSONObject subObj = mainObj.getJSONObject("response");
                                            JSONArray cartArray = subObj.getJSONArray("strengths_datas");
                                            for (int i = 0; i < cartArray.length(); i++) {
                                                JSONObject jsonObject = cartArray.getJSONObject(i);
                                                String id = jsonObject.getString("id");
                                                String mTitle = jsonObject.getString("Description");
                                                String mSets = jsonObject.getString("No_Of_Sets");
                                                String mRepetition = jsonObject.getString("Repetition");
                                                String mWeightPerRep = jsonObject.getString("Weight_Per_Repetition");
                                                String mDateTime = jsonObject.getString("log_Time");
                                                // Slot 6 starts null and is filled with "My_Str"
                                                // only when setStrengthLogInDB stores a custom
                                                // entry.
                                                String[] vls = new String[]{id, mTitle, mSets, mRepetition, mWeightPerRep, mDateTime, null};
                                                setStrengthLogInDB(vls);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onWebServiceFailure(String error) {
                                    Log.d("ERROR", "error => " + error);
                                }
                            });
                            new WebRequest(object).sendRequestForDataTransferToServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Stores one downloaded exercise. A code of null, "null" or "(null)" is dropped. A numeric
     * code below 19000 is logged and its list entry updated with calories, minutes and frequency;
     * an empty or larger code is logged as "My_Ex". E.g. "120" takes the first path, while "25000"
     * and "" take the second.
     */
    private void setExerciseLogInDB(String[] vls) {
        String frequency = "1";
        if (vls[0] != null && !vls[0].equalsIgnoreCase("null") && !vls[0].equalsIgnoreCase("(null)")) {
            // A code that is not a whole number makes Long.parseLong throw NumberFormatException,
            // which is not a JSONException, so the download callback's catch does not stop it.
            if (vls[0].length() > 0 && vls[0] != null && Long.parseLong(vls[0].trim()) < 19000) {
                mDataHandler.addExerciseLog(vls);
                String[] vls1 = new String[3];
                vls1[0] = vls[1];
                vls1[1] = vls[2];
                try {
                    String mFrequency;
                    // frequency becomes "2" when a non-empty frequency is stored for this code,
                    // and stays "1" otherwise, including when the lookup throws.
                    mFrequency = mDataHandler.getFrequencyExcercise(vls[0]).getKEY_FREQUENCY();
                    if (mFrequency == null) {
                        mFrequency = "";
                    }
                    if (!mFrequency.equalsIgnoreCase("")) {
                        int numbr = Integer.parseInt("1");
                        int result = numbr + 1;
                        frequency = "" + result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vls1[2] = frequency;
                String _id = vls[0];
                mDataHandler.updateAllExerciseTableList(vls1, _id);
            } else {
                // Custom entries are logged with "My_Ex" in slot 5; when slot 6 is "2" the entry
                // is logged but not added to the custom exercise list.
                vls[5] = "My_Ex";
                mDataHandler.addExerciseLog(vls);
                if(!vls[6].equalsIgnoreCase("2")) {
                    mDataHandler.insertMyExerciseTableList(vls);
                }
            }
        }
    }
    /**
     * Routes one downloaded strength entry. An id below 97 is an existing entry; otherwise the
     * description is looked up, and an id below 97 found that way replaces vls[0]. Anything else
     * is logged as "My_Str" and added to the custom list. E.g. "12" is existing, "150" whose
     * description maps to "40" is stored as "40", and no match gives a custom entry.
     */
    private void setStrengthLogInDB(String[] vls) {
        if (vls[0].length() > 0 && vls[0] != null && Long.valueOf(vls[0]) < 97) {
            setExistingStrengthInDB(vls);
        } else {
            String mID = mDataHandler.getStrengthIdByDescription(vls[1]);
            // An empty lookup result fails the length test and goes custom; a non-numeric id makes
            // Long.valueOf throw NumberFormatException.
            if (mID.length() > 0 && Long.valueOf(mID) < 97) {
                vls[0] = mID;
                setExistingStrengthInDB(vls);
            } else {
                vls[6] = "My_Str";
                mDataHandler.addStrengthLog(vls);
                mDataHandler.insertMyStrengthList(vls);
            }
        }
    }
    /**
     * Logs the entry, then updates its list row with sets, repetitions, weight per repetition and
     * a frequency of "2" when getMyStrengthFrequency returns a non-empty id, "1" otherwise.
     */
    private void setExistingStrengthInDB(String[] vls) {
        mDataHandler.addStrengthLog(vls);
        String[] vls2 = new String[4];
        vls2[0] = vls[2];
        vls2[1] = vls[3];
        vls2[2] = vls[4];
        String mID = mDataHandler.getMyStrengthFrequency(vls[0]).getKEY_ID();
        String frequency = "1";
        if (mID != null && !mID.equalsIgnoreCase("")) {
            int numbr = Integer.parseInt("1");
            int result = numbr + 1;
            frequency = "" + result;
        }
        vls2[3] = frequency;
        String mID_ = vls[0];
        mDataHandler.updateAllStrengthTableList(vls2, mID_);
    }

    /**
     * Dialog without a title, pinned to the bottom centre; each choice opens ExerciseActivity or
     * StrengthActivity and then dismisses it, and the close icon only dismisses it.
     */
    protected void showExercisePopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Under BOTTOM gravity y is an offset from the bottom edge, so the dialog sits 100 px
        // above it.
        wmlp.y = 100;
        wmlp.x = 0;
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setAttributes(wmlp);
        }
        dialog.setTitle(null);
        dialog.setContentView(R.layout.exercise_dialog);
        dialog.setCancelable(true);
        TextView textViewAerobic = dialog.findViewById(R.id.textView_aerobic);
        TextView textViewStrength = dialog.findViewById(R.id.textView_strength);
        ImageView imageViewClose = dialog.findViewById(R.id.imageView_close);
        imageViewClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textViewAerobic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToNextActivity(ExerciseActivity.class);
                dialog.dismiss();
            }
        });
        textViewStrength.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToNextActivity(StrengthActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
