/*
 * Drives the progress-photo timeline end to end under Robolectric. Each test signs a user in
 * against the stub server and opens the timeline from the dashboard list. It then clicks through
 * the popups and dialogs and checks both the screen and the server's per-slot record of uploads.
 * Pictures are solid-colour bitmaps made in the test, so whether a slot or a full-screen view
 * shows the picture is decided by sampling one pixel for red. The camera, gallery, mail and
 * Facebook apps are played by catching the intents the app starts and answering them, or by
 * registering content providers and package entries with the shadow package manager. The dashboard
 * built at sign-in is kept in a static field, so a later call can reopen the timeline as the same
 * user.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ralviBex.fragment.CreateTimeLineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.Clinic;
import stubserver.StubServer;

/** Progress photos, from the dashboard row "progress photos". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest extends AppTest {

    /**
     * A phone with its storage mounted, where the user has allowed the camera and the storage.
     */
    @Before
    public void phone() {
        // Storage state and permissions are set before each test. The full-screen test calls this
        // again mid-test to turn a denied state back into a granted one before it answers the
        // permission request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cameraPhotoIsUploadedShownInItsSlotListedAgainAndDeleted() throws Exception {
        TimeLineGallery gallery = openTimeline("jp-camera@example.com");
        ViewPager pager = gallery.findViewById(R.id.gallery_timeline);
        // A fresh account is expected to show fourteen slots, and sharing with none filled shows
        // only the no-images dialog.
        assertEquals(14, pager.getAdapter().getCount());
        assertEquals("1 Month\n", text(pager.findViewWithTag(1)));
        gallery.findViewById(R.id.share_btn_on_gallery_myjourney).performClick();
        assertEquals("There are currently no images to share.\nOk\n", dialogText());

        // "Before": the camera writes its picture to the file the app named, and returns
        pager.findViewWithTag(0).performClick();
        assertTrue(gallery.mImgSelectionPopUp.isOpened());
        gallery.findViewById(R.id.take_picture_yes).performClick();
        // The capture intent is only recorded by the shadow, not launched, so the test plays the
        // camera: it writes a red PNG to the URI the app put in EXTRA_OUTPUT.
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = gallery.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries null data, so the app can only find the picture through the output
        // URI it named itself.
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, null);

        // uploaded with add_time_pic, then shown from the server's uploads
        Clinic.Account account = StubServer.start().clinic().accountByEmail("jp-camera@example.com");
        // account.timeline is the server's map from slot index to stored file name; the key
        // appears once the upload has been handled.
        waitFor(() -> account.timeline.containsKey(0));
        waitFor(() -> isRed(pager.findViewWithTag(0)));

        // listed by get_timeline_image_data when the timeline opens again
        TimeLineGallery again = openTimeline(null);
        ViewPager listed = again.findViewById(R.id.gallery_timeline);
        waitFor(() -> isRed(listed.findViewWithTag(0)));

        // a filled slot offers view and delete; delete empties it here and on the server
        listed.findViewWithTag(0).performClick();
        assertTrue(again.mImgViewPopUp.isOpened());
        again.findViewById(R.id.delete_image_btn).performClick();
        // After the delete, the server map must be empty and the slot must stop showing red. A
        // further click must then open the selection popup again, which shows the slot counts as
        // empty.
        waitFor(() -> account.timeline.isEmpty());
        waitFor(() -> !isRed(listed.findViewWithTag(0)));
        listed.findViewWithTag(0).performClick();
        assertTrue(again.mImgSelectionPopUp.isOpened());
    }

    @Test
    public void galleryPhotoOpensFullScreenWhereItIsSavedAndShared() throws Exception {
        TimeLineGallery gallery = openTimeline("jp-full@example.com");
        ViewPager pager = gallery.findViewById(R.id.gallery_timeline);

        // "3 Months" from the gallery app, which answers the picked picture's file from its media store
        File picked = new File(app().getCacheDir(), "picked.png");
        // The picture is a real file in the app's cache dir, so the media store provider below can
        // hand back its path.
        try (OutputStream out = new FileOutputStream(picked)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        MediaStoreStandIn.file = picked.getPath();
        pager.findViewWithTag(2).performClick();
        gallery.findViewById(R.id.take_picture_no).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The id at the end of the URI is not looked at: the provider answers the same DATA row
        // for any query.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Clinic.Account account = StubServer.start().clinic().accountByEmail("jp-full@example.com");
        waitFor(() -> account.timeline.containsKey(2));

        // View: the picture from the server, full screen
        waitFor(() -> isRed(pager.findViewWithTag(2)));
        pager.findViewWithTag(2).performClick();
        gallery.findViewById(R.id.view_image_btn).performClick();
        FullScreenActivity full = next(gallery, FullScreenActivity.class);
        // The full-screen activity must be started with the server's stored name for slot 2 as its
        // ImagePath extra.
        assertEquals(account.timeline.get(2), full.getIntent().getStringExtra("ImagePath"));
        waitFor(() -> isRed(full.findViewById(R.id.full_image_view)));
        // The activity keeps the bitmap to share in a static field, so the test waits for it
        // before any share is tried.
        waitFor(() -> FullScreenActivity.mBtmapToShare != null);

        // Share on Email, when Android first asks for the storage: after Allow the picture is saved
        // and the mail app gets that file through the app's FileProvider
        shadowOf((android.app.Application) app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeasurementJobsTest.installMailApp(full, "image/*");
        share(full, R.id.fullscreen_grid_view_ScreensLL_Btn, R.id.CameraBtn);
        ShadowActivity.PermissionsRequest asked = shadowOf(full).getLastRequestedPermission();
        phone();
        full.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent email = shadowOf(full).getNextStartedActivity();
        // The saved copy's name is built from the stored name: for a stored name N it is
        // timeline_N.jpg in external storage. The email's stream must have the same byte count as
        // that file.
        File saved = new File(Environment.getExternalStorageDirectory(), "timeline_" + account.timeline.get(2) + ".jpg");
        assertEquals(saved.length(), read(full, email.getParcelableExtra(Intent.EXTRA_STREAM)).length);

        // Save writes it to the storage
        full.findViewById(R.id.fullscreen_grid_view_SaveLL_Btn).performClick();
        assertTrue(dialogText().contains("Are you sure want to save this image ?"));
        MeasurementJobsTest.tapPositive();
        waitFor(() -> "Image Save Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Save goes through a confirmation dialog; tapPositive accepts it, and the file must then
        // hold data.
        assertTrue(saved.length() > 0);

        // Share on Facebook needs the Facebook app
        share(full, R.id.fullscreen_grid_view_ScreensLL_Btn, R.id.GalleryBtn);
        // Without the app installed, the share must stop at the install dialog. Only after
        // installFacebookApp does the same click reach the Facebook activity.
        assertEquals("Install facebook App\nOk\n", dialogText());
        installFacebookApp();
        share(full, R.id.fullscreen_grid_view_ScreensLL_Btn, R.id.GalleryBtn);
        assertEquals("Share Success", facebookPosts(full));
    }

    @Test
    public void timelineStripOfTheFilledSlotsIsSavedAndShared() throws Exception {
        // pictures in "Before" and "12 Months"
        TimeLineGallery gallery = openTimeline("jp-strip@example.com", 0, 5);
        gallery.findViewById(R.id.share_btn_on_gallery_myjourney).performClick();
        waitFor(() -> gallery.getSupportFragmentManager().findFragmentById(R.id.timelineContainer) instanceof CreateTimeLineFragment);
        ViewGroup strip = gallery.findViewById(R.id.share_layout_gallery_timelinell);
        // For two filled slots the strip is expected to hold three children, while its text lists
        // only the two slot labels, in slot order.
        waitFor(() -> strip.getChildCount() == 3);
        assertEquals("Before\n12 Months\n", text(strip));
        assertTrue(isRed(strip.getChildAt(0)));

        // Save: the strip as a PNG in the storage, a new file on each save
        for (int i = 0; i < 11; i++) {
            gallery.findViewById(R.id.sharetimesavebtn).performClick();
            assertTrue(dialogText().contains("Are you sure want to save \nthis image ?"));
            MeasurementJobsTest.tapPositive();
            assertEquals("Your timeline has been saved to your photo gallery.\nOk\n", dialogText());
        }
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Example Clinic").listFiles((dir, name) -> name.startsWith("Bari_"));
        assertEquals(11, saved.length);

        // Share on Email: the strip's screenshot through the FileProvider; Facebook needs its app
        MeasurementJobsTest.installMailApp(gallery, "image/*");
        share(gallery, R.id.sharetimesharebtn, R.id.CameraBtn);
        Intent email = shadowOf(gallery).getNextStartedActivity();
        // Only a non-empty stream is checked, since the screenshot's size depends on how the strip
        // renders.
        assertTrue(read(gallery, email.getParcelableExtra(Intent.EXTRA_STREAM)).length > 0);
        share(gallery, R.id.sharetimesharebtn, R.id.GalleryBtn);
        assertEquals("Install facebook App\nOk\n", dialogText());
        installFacebookApp();
        share(gallery, R.id.sharetimesharebtn, R.id.GalleryBtn);
        assertEquals("Share Success", facebookPosts(gallery));
    }

    /** When a picture of the strip cannot be downloaded (here the server is gone), the strip still shows. */
    @Test
    public void stripIsBuiltWhenAPictureDoesNotLoad() {
        // One filled slot is enough. Stopping the server before the share makes that slot's
        // download fail; the strip must still reach its two children and the loading dialog must
        // be closed.
        TimeLineGallery gallery = openTimeline("jp-fail@example.com", 0);
        StubServer.stop();
        gallery.findViewById(R.id.share_btn_on_gallery_myjourney).performClick();
        waitFor(() -> gallery.findViewById(R.id.share_layout_gallery_timelinell) != null
                && ((ViewGroup) gallery.findViewById(R.id.share_layout_gallery_timelinell)).getChildCount() == 2);
        assertFalse("the Loading.. dialog is still up", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A server that is slow to answer does not hold the full-screen picture from opening. */
    @Test
    public void fullScreenOpensWhileThePictureIsStillLoading() throws Exception {
        StubServer.stop();
        // With the stub server stopped, this socket listens on loopback port 443 but never
        // accepts. A connection lands in its backlog and gets no answer until the thread closes
        // the socket after three seconds.
        try (ServerSocket slow = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try {
                    Thread.sleep(3000);
                    slow.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            long start = System.currentTimeMillis();
            FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class,
                    new Intent().putExtra("ImagePath", "timeline2.jpg")).setup().get();
            // Building and setting up the activity must take under two seconds, less than the
            // three the listener stays open, so the picture load cannot be holding up setup.
            assertTrue(System.currentTimeMillis() - start < 2000);

            // a save before the picture has come keeps the copy saved before
            File saved = new File(Environment.getExternalStorageDirectory(), "timeline_timeline2.jpg");
            // A 3-byte file at the save path plays an earlier saved copy. Saving before the
            // picture arrives must show the not-loaded toast and leave the file at 3 bytes.
            Files.write(saved.toPath(), new byte[] {1, 2, 3});
            shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            full.findViewById(R.id.fullscreen_grid_view_SaveLL_Btn).performClick();
            MeasurementJobsTest.tapPositive();
            assertEquals("Image is not loaded yet.", ShadowToast.getTextOfLatestToast());
            assertEquals(3, saved.length());
        }
    }

    @Test
    public void settingsPanelOpensEachPageAndTheFeedbackMail() throws Exception {
        TimeLineGallery gallery = openTimeline("jp-settings@example.com");
        // feedbackMail and checkSettingsPanel come from the measurement tests. Here only the
        // recipient and subject are checked directly; the panel is walked with the site address
        // given.
        Intent email = MeasurementJobsTest.feedbackMail(gallery);
        assertEquals("feedback@summit-clinic.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback Summit Clinic", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // this panel has no goals item
        MeasurementJobsTest.checkSettingsPanel(gallery, "http://www.summit-clinic.example/");
    }

    /**
     * Assigned only when openTimeline gets an email, so the first call in a test must pass one
     * before any call with null.
     */
    private static DashboardActivity dashboard;

    /**
     * Signs in (unless null: the same user again) with pictures uploaded before in the given slots, then opens
     * the timeline from the dashboard's list.
     */
    private static TimeLineGallery openTimeline(String email, int... uploadedBefore) {
        if (email != null) {
            Intent signedIn = signIn(email, "secret1");
            // Uploads come after sign-in, since uploadedBefore looks up the account's user id.
            // They come before the dashboard is built, so the listing the timeline loads already
            // includes them.
            uploadedBefore(email, uploadedBefore);
            dashboard = Robolectric.buildActivity(DashboardActivity.class, signedIn).setup().get();
        }
        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        // The dashboard list fills asynchronously, so the row is waited for before it is clicked.
        waitFor(() -> row(list, "progress photos") != null);
        row(list, "progress photos").performClick();
        TimeLineGallery gallery = waitForNext(dashboard, TimeLineGallery.class);
        // the slots come from get_timeline_image_data, behind a progress dialog
        waitFor(() -> gallery.findViewById(R.id.gallery_timeline) != null
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return gallery;
    }

    /** The share button, then a choice of its dialog: Share on Email (CameraBtn) or Share on Facebook (GalleryBtn). */
    private static void share(Activity screen, int shareButton, int choice) {
        screen.findViewById(shareButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The choice buttons live in the dialog's own view tree, so they are found through the
        // latest dialog and not through the activity.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private static View row(ListView list, String title) {
        // Checking the adapter in the loop condition makes a list with no adapter yet return null,
        // which lets openTimeline keep waiting. Each row is inflated fresh with getView(i, null,
        // list) and matched on its trimmed text, ignoring case. The clickable layoutTop inside the
        // matching row is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).trim().equalsIgnoreCase(title)) {
                return row.findViewById(R.id.layoutTop);
            }
        }
        return null;
    }

    /** Pictures the user uploaded earlier (from another phone), as the server keeps them. */
    private static void uploadedBefore(String email, int... slots) {
        Clinic clinic = StubServer.start().clinic();
        // Each slot becomes one add_time_pic multipart upload made directly on the stub clinic: a
        // JPEG part, the account's user id and the slot index, all as bytes. The JPEG is named
        // timeline<slot>.jpg, so slots 0 and 5 give timeline0.jpg and timeline5.jpg.
        for (int slot : slots) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            Map<String, byte[]> parts = new HashMap<String, byte[]>();
            parts.put("profile_pic", jpeg.toByteArray());
            parts.put("user_id", clinic.accountByEmail(email).userId.getBytes());
            parts.put("index", String.valueOf(slot).getBytes());
            Map<String, String> names = new HashMap<String, String>();
            names.put("profile_pic", "timeline" + slot + ".jpg");
            clinic.upload("add_time_pic", parts, names);
        }
    }

    private static Bitmap picture(int color) {
        // A 64 by 48 ARGB_8888 bitmap filled with a single colour, so any pixel reads back as that
        // colour.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /** Whether an image below the view shows a red picture. */
    private static boolean isRed(View view) {
        // Only the centre pixel is sampled. Color.RED gives red 255 and green 0 and passes, while
        // white (255, 255, 255) fails on green. The margins of 200 and 60 leave room for the small
        // shifts a lossy JPEG round trip can bring.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.red(pixel) > 200 && Color.green(pixel) < 60;
        }
        // Otherwise the search goes depth first through the children and stops at the first red
        // image. A view with no image and no children gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (isRed(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static byte[] read(Activity screen, Uri uri) throws Exception {
        // Reads the whole content behind a URI, such as the FileProvider URI in a share intent,
        // into memory; transferTo needs Java 9 or later.
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * The Facebook app, as its SDK finds it: a platform provider that answers the protocol versions it speaks,
     * and the activity that takes a share. On an emulator ("generic") with a debug build the SDK does not
     * check the app's signature.
     */
    private static void installFacebookApp() {
        ShadowBuild.setBrand("generic");
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ProviderInfo platform = new ProviderInfo();
        platform.packageName = "com.facebook.katana";
        platform.name = "com.facebook.katana.provider.PlatformProvider";
        // The authority is set to the provider's class name, and FacebookVersions is registered
        // under the same authority, so the SDK's query to it is answered there.
        platform.authority = platform.name;
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = platform.packageName;
        facebook.providers = new ProviderInfo[] {platform};
        shadowOf(app().getPackageManager()).installPackage(facebook);
        Robolectric.setupContentProvider(FacebookVersions.class, platform.authority);
        ComponentName share = new ComponentName(platform.packageName, "com.facebook.katana.ProxyAuth");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The share activity gets a filter with the platform action and CATEGORY_DEFAULT. An
        // implicit intent started by an app only resolves to filters that include the default
        // category.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    /** The Facebook app posts what it was given and answers so; returns the message the screen then shows. */
    private static String facebookPosts(Activity screen) {
        // Takes the intent the screen started for a result and checks it targets the Facebook
        // package. It then answers RESULT_OK with the request's own extras plus RESULT_ARGS
        // describing a completed post with a post id.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.facebook.katana", request.intent.getPackage());
        Bundle posted = new Bundle();
        posted.putString("completionGesture", "post");
        posted.putString("postId", "1001");
        Intent answer = new Intent().putExtras(request.intent).putExtra("com.facebook.platform.protocol.RESULT_ARGS", posted);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The Facebook app's platform provider: the protocol versions it speaks. */
    public static class FacebookVersions extends MediaStoreStandIn {
        /**
         * Extends the media store provider only to reuse its no-op onCreate, insert, delete and
         * update, and its getType. Only query is replaced: whatever the URI or selection, it
         * answers one version column with two rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"version"});
            cursor.addRow(new Object[] {20170417});
            cursor.addRow(new Object[] {20140204});
            return cursor;
        }
    }

    /** The gallery app's media store: every picture is the file the test made. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so every instance reads the same value. It is read on each query and keeps the
         * last path set until set again, even across tests; before any assignment it is null and
         * the row holds null.
         */
        static String file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, gets one row whose DATA
            // column holds the file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {file});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; there is nothing to set up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
