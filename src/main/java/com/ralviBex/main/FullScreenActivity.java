/*
 * Shows one timeline image full screen, named by the "ImagePath" extra, and lets the user save it,
 * send it by email or share it on Facebook. onCreate displays the image through ImageLoader and
 * fetches the same URL on a separate thread into the static mBtmapToShare, which saving and both
 * shares read. Saving writes that bitmap as a JPEG on external storage, and email share attaches
 * that file, so a first email share saves before sending. On Marshmallow and later, both save
 * paths check storage permissions first; if a request is needed, they resume in
 * onRequestPermissionsResult, where isUserClickEmailShare picks save or share. Facebook share
 * results come back through onActivityResult into callbackManager.
 */
package com.ralviBex.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviBex.util.AppUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressWarnings("unused")
public class FullScreenActivity extends Activity {

    /**
     * Holds JPEG bytes of the shared bitmap at quality 100, filled each time Facebook share is
     * picked while a bitmap is present. Being static, it outlives this activity.
     */
    public static byte data[];
    /**
     * Written by the download thread and read on the UI thread by saving and both shares; volatile
     * makes that write visible there. Being static, it keeps a bitmap from an earlier instance
     * until an onCreate with an image path resets it.
     */
    public static volatile Bitmap mBtmapToShare;
    private ImageView mTimeLineImageView;
    private Context mCurrentActivity;
    private CallbackManager callbackManager;
    /**
     * File name from the "ImagePath" extra, used both in the download URL and in the saved file's
     * name.
     */
    private String imgPath;
    private View view;
    /**
     * Together with imageFileNameStr, records the file saveImageInGallery wrote. Null and "" mean
     * no file yet, which makes the email button save first.
     */
    private File myFileImage = null;
    private String imageFileNameStr = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by
     * checkReadWriteCameraPermission.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    // Which action asked for the storage permission: true for email share, false for save.
    private boolean isUserClickEmailShare;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen);
        mCurrentActivity = FullScreenActivity.this;

        ImageView topBarLogoIcon = (ImageView) findViewById(R.id.imgViewTopLogo);
        ImageView mFullScreenBackBtn = (ImageView) findViewById(R.id.imgViewBack);
        mTimeLineImageView = (ImageView) findViewById(R.id.full_image_view);
        Button shareOnSocial = (Button) findViewById(R.id.fullscreen_grid_view_ScreensLL_Btn);
        Button mSaveImgFullScreenbtn = (Button) findViewById(R.id.fullscreen_grid_view_SaveLL_Btn);

        // Keeps the logo and back button drawn above the full-screen image within their parent.
        topBarLogoIcon.bringToFront();
        mFullScreenBackBtn.bringToFront();


        mFullScreenBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        if (getIntent() != null) {
            Intent intent = getIntent();
            // The starting intent must carry extras, since getExtras() returns null when it has
            // none.
            if (intent.getExtras().getString("ImagePath") != null) {
                imgPath = intent.getExtras().getString("ImagePath");
            }
        }

        mSaveImgFullScreenbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSavePopUp(mCurrentActivity, "Are you sure want to save this image ?");
            }
        });

        // With no path, nothing loads, and mBtmapToShare keeps whatever an earlier instance left
        // in it.
        if (!TextUtils.isEmpty(imgPath)) {
            // For imgPath "abc.jpg" the URL ends in /uploads/timeimg/abc.jpg. ImageLoader shows
            // it, while the thread below fetches the same URL again as a Bitmap for saving and
            // sharing.
            final String imageUrl = "https://apps.service.example/apps/uploads/timeimg/" + imgPath;
            ImageLoader.getInstance().displayImage(imageUrl, mTimeLineImageView);
            // The download runs on its own thread, so onCreate does not wait for the network. Until
            // it ends, and on any failure, there is no image to share.
            mBtmapToShare = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBtmapToShare = getBitmapFromURL(imageUrl);
                }
            }).start();
        }


        // Initialises the Facebook SDK once per process, before the CallbackManager and
        // ShareDialog are created.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        // Shared by the callback registered in shareOnFacebook and by onActivityResult, which
        // forwards share results to it.
        callbackManager = CallbackManager.Factory.create();

        shareOnSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

    }


    /**
     * Runs on the download thread; permitAll lifts StrictMode checks for that thread only. Returns
     * the decoded bitmap, or null when the connection or read throws or when decodeStream cannot
     * decode the bytes.
     */
    private Bitmap getBitmapFromURL(String src) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL url = new URL(src);
            InputStream input = url.openConnection().getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //share on email and facebook
    private void showShareDialog() {
        // Reuses camera_option_layout and relabels its camera and gallery buttons as email share
        // and Facebook share.
        LayoutInflater layoutInflater = LayoutInflater.from(mCurrentActivity);
        View view = layoutInflater.inflate(R.layout.camera_option_layout, null);

        final AlertDialog deleteDialog = new AlertDialog.Builder(mCurrentActivity).create();
        deleteDialog.setView(view);

        Button cameraOption = (Button) view.findViewById(R.id.CameraBtn);
        Button galleryOption = (Button) view.findViewById(R.id.GalleryBtn);

        cameraOption.setText("Share on Email");
        galleryOption.setText("Share on Facebook");

        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first email share saves the file, and saveImageInGallery(true) then calls
                // emailShare. Later shares reuse that file. If permissions must be requested, the
                // grant callback saves and shares then.
                if (myFileImage == null && imageFileNameStr.equalsIgnoreCase("")) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // Marshmallow+
                        isUserClickEmailShare = true;
                        if (checkReadWriteCameraPermission()) {
                            saveImageInGallery(true);
                        }

                    } else {
                        saveImageInGallery(true);
                    }
                } else {
                    emailShare();
                }
                // The dialog closes in every branch, including while a permission request is still
                // open.
                deleteDialog.dismiss();

            }
        });

        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteDialog.dismiss();

                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Before the download ends, the bitmap is null. In that case data keeps its
                    // earlier contents, and shareOnFacebook still runs with the null bitmap.
                    if (mBtmapToShare != null) {
                        mBtmapToShare.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        data = stream.toByteArray();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Checks that the Facebook app package is installed before opening its share
                // dialog; otherwise a popup asks the user to install it.
                if (AppUtility.appInstalledOrNot(mCurrentActivity, "com.facebook.katana")) {
                    shareOnFacebook("");
                } else {
                    AppUtility.showDoalogPopUp(FullScreenActivity.this, "Install facebook App");
                }
            }
        });

        view.findViewById(R.id.CancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();


    }


    private void shareOnFacebook(String textToBeShared) {

        // The caption is the argument, "" from the only caller here. The photo is the downloaded
        // bitmap as it stands at this moment.
        SharePhoto photo = new SharePhoto.Builder()
                .setCaption(textToBeShared)
                .setBitmap(mBtmapToShare)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareDialog shareDialog = new ShareDialog(FullScreenActivity.this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(mCurrentActivity, "Share Success", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(mCurrentActivity, "Share Cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(mCurrentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("FacebookException ", "Share: " + e.getMessage());
                e.printStackTrace();
                // Besides the toast and the log, a share error also logs the user out of the
                // Facebook login session.
                LoginManager.getInstance().logOut();
            }
        });

        shareDialog.show(content);

    }


    /**
     * The Facebook share dialog's answer, handed to the callback registered in shareOnFacebook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //**** share through email **********
    private void emailShare() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("image/PNG");
        // Passes a single empty recipient, so the To field starts blank.
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Image Sharing");


        emailIntent.putExtra(Intent.EXTRA_TEXT, "Share your image from here");

        // Above API 21, the file goes out as a content URI from FileProvider, whose authority is
        // the app package plus ".provider" (e.g. "com.example.app.provider"). myFileImage must
        // already be set by saveImageInGallery.
        if (Build.VERSION.SDK_INT > 21) {
            String packageName = getApplicationContext().getPackageName();
            Uri photoURI = FileProvider.getUriForFile(this, packageName + ".provider", myFileImage);
            emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        } else {
            String imgFilePath = "file://" + imageFileNameStr;
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgFilePath));
        }

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(emailIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo selected = null;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            // Keeps the last handler whose activity class name contains "mail", ignoring case.
            // With none, nothing opens and no message is shown.
            String packageName = resolveInfo.activityInfo.name;
            if (packageName.toLowerCase().contains("mail")) {
                selected = resolveInfo;
            }
        }
        if (selected != null) {

            String className = selected.activityInfo.packageName;
            String mclassName = selected.activityInfo.name;
            try {
                emailIntent.setClassName(className, mclassName);
                // An exception from starting the mail activity is only printed.
                startActivity(emailIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * YES saves without sharing, going through the permission check first on Marshmallow and
     * later. NO only closes the dialog.
     */
    private void showImageSavePopUp(Context context,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Marshmallow+
                    isUserClickEmailShare = false;
                    if (checkReadWriteCameraPermission()) {
                        saveImageInGallery(false);
                    }

                } else {
                    saveImageInGallery(false);
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    private void saveImageInGallery(boolean isForShare) {
        // Until the picture has come there is nothing to write; a file saved before stays, and a
        // later email share saves again.
        if (mBtmapToShare == null) {
            Toast.makeText(FullScreenActivity.this, "Image is not loaded yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The name is built from imgPath, so imgPath "abc" gives <external
            // storage>/timeline_abc.jpg. Saving the same image again overwrites that file, because
            // FileOutputStream truncates it.
            imageFileNameStr = Environment.getExternalStorageDirectory() + "/timeline_" + imgPath + ".jpg";
            myFileImage = new File(imageFileNameStr);

            // write the bytes in file
            if (!myFileImage.exists()) {
                myFileImage.createNewFile();
            }

            final FileOutputStream ostream = new FileOutputStream(myFileImage);
            // JPEG quality is 90. Any exception ends in a toast showing the exception message.
            mBtmapToShare.compress(Bitmap.CompressFormat.JPEG, 90, ostream);
            ostream.close();

            // Reached only when nothing threw while writing, so email share is not attempted after
            // a failed write.
            if (isForShare) {
                emailShare();
            } else {
                Toast.makeText(FullScreenActivity.this, "Image Save Successfully.", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Toast.makeText(FullScreenActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // check storage permissions, requesting the missing ones
    private boolean checkReadWriteCameraPermission() {
        // checkSelfPermission needs API 23 or later, and both callers reach here only when SDK_INT
        // >= M.
        int hasWriteExsternalStoragePermission = mCurrentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadExsternalStoragePermission = mCurrentActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<String>();

        if (hasWriteExsternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (hasReadExsternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }

        // True means both permissions are held and the caller can save now. False means a request
        // is on screen, and the save continues in onRequestPermissionsResult.
        return permissions.size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int grantResultValidCount = 0;
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Counts the grants; asking for two and getting one gives a count of 1 out of 2,
                // so the popup below shows.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        grantResultValidCount++;
                    }

                }

                // Every result must be a grant. An empty result array, from a cancelled request,
                // saves nothing.
                if (grantResults.length > 0 && grantResultValidCount == grantResults.length) {
                    // isUserClickEmailShare, set by whichever action asked, makes this save and
                    // then share by email (true), or save with a success toast (false).
                    saveImageInGallery(isUserClickEmailShare);
                } else {
                    AppUtility.showDoalogPopUp(FullScreenActivity.this, "Sorry, Sample App doesn't have permission to access your storage or gallery. \nPlease go to 'Settings' in your phone and allow Sample App permission to use your storage in order to use this feature.");
                }
                break;
        }

    }


}
