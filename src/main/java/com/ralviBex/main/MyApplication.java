package com.ralviBex.main;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bugsense.trace.BugSenseHandler;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.util.SecureImageDownloader;
import com.ralviBex.util.flurry.FlurryUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Holds the Volley request queue that WebRequest uses and starts, once per process, the libraries
 * the screens rely on: the image loader, the default font, Flurry, Facebook and BugSense
 * (the Answers stand-in needs no start).
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;

    /**
     * Set by DashboardActivity when the Fitbit login returned OK, so that the next dashboard pass
     * opens the user board once and clears it.
     */
    public static boolean isForDashBoard = false;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // A process an alarm starts, or one restored past the dashboard, reads the user from here.
        AppConstants.USER_ID = PreferenceUtils.getUserID(this);

        // Crash reports and analytics.
        BugSenseHandler.initAndStartSession(this, AppConstants.BUGSENSE_KEY);
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, FlurryUtils.FLURRY_KEY);

        // Sharing a progress photo goes through the Facebook SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Every screen wrapped by CalligraphyContextWrapper draws its text in this font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Ubuntu-R.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // The server's photos are fetched over HTTPS through SecureImageDownloader.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new SecureImageDownloader(this))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * The queue is made on first use.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Queues the request under the given tag, or under TAG when the tag is empty.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Cancels every queued request with this tag that has not been delivered yet.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
