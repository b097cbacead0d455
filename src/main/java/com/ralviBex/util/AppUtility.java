package com.ralviBex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralviBex.main.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens: dates, dialogs, connectivity, keyboard, photos, BMI, web
 * view settings, and the codec that wraps every request and reply body.
 */
public class AppUtility {

    /**
     * Screen size in pixels, filled by getDisplayDimensions. Photos are decoded no larger than
     * this; 0 until the dashboard has measured the screen, which means full size.
     */
    private static int sScreenWidth = 0;
    private static int sScreenHeight = 0;

    /**
     * Encrypts the text with AES/CBC/PKCS5Padding (key and IV from AppConstants) and returns the
     * cipher bytes as Base64 text on one line. Returns "" when the cipher cannot be used.
     */
    public static String encrypt(String plainText) {
        try {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverses encrypt. Null, empty, non-Base64 or undecipherable text gives "", never null, as
     * callers log and parse the result.
     */
    public static String decrypt(String encryptedText) {
        if (TextUtils.isEmpty(encryptedText)) {
            return "";
        }
        try {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static Cipher getCipher(int mode) throws Exception {
        SecretKeySpec key = new SecretKeySpec(AppConstants.CODEC_KEY.getBytes(StandardCharsets.US_ASCII), "AES");
        IvParameterSpec iv = new IvParameterSpec(AppConstants.CODEC_IV.getBytes(StandardCharsets.US_ASCII));
        Cipher cipher = Cipher.getInstance(AppConstants.CODEC_TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher;
    }

    /**
     * True when a network is connected.
     */
    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows an "Ok" message dialog that only the button closes.
     */
    public static void showDoalogPopUp(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog for senders that only hold a Context. A dialog needs an Activity window, so
     * any other context gets a toast.
     */
    public static void showContextDialogPopUp(Context context, String message) {
        if (context instanceof Activity) {
            showDoalogPopUp((Activity) context, message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard from whichever view has the focus; without one there is nothing to hide.
     */
    public static void hide_keyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(activity, view);
        }
    }

    /**
     * Index 0 is the header text ("Today", "Yesterday", "Tomorrow" or e.g. "Mar 05, 2024"),
     * index 1 the "yyyy-MM-dd" key used by the database and the server, for today plus
     * dayOffset days.
     */
    public static String[] getCurrentDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        String header;
        if (dayOffset == 0) {
            header = "Today";
        } else if (dayOffset == -1) {
            header = "Yesterday";
        } else if (dayOffset == 1) {
            header = "Tomorrow";
        } else {
            header = DateFormat.format("MMM dd, yyyy", calendar).toString();
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        return new String[]{header, date};
    }

    /**
     * Header of a month relative to the current one, e.g. "March 2024".
     */
    public static String getCurrentMonth(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        return new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * The given time moved by dayOffset days, as "yyyy-MM-dd HH:mm:ss", the form the log tables
     * compare with datetime().
     */
    public static String convertTimeToDate(int dayOffset, long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /**
     * Date written under a timeline photo.
     */
    public static String getTimeLineStamp(long timeInMillis) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(timeInMillis);
    }

    public static float convertDpToPixel(int dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Keeps the screen size for the photo decoding below.
     */
    public static void getDisplayDimensions(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
    }

    /**
     * BMI from a weight in pounds and a height in inches: 703 * lbs / in^2, e.g. 180 lbs at 70
     * in gives "25.8".
     */
    public static String getBMI(String weight, String height) {
        float lbs = Float.parseFloat(weight);
        float inches = Float.parseFloat(height);
        float bmi = 703f * lbs / (inches * inches);
        return new DecimalFormat("##.#").format(bmi);
    }

    /**
     * True when a package with that name is installed (e.g. the Facebook app before sharing).
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Settings for the web views that show the server's HTML content.
     */
    public static void setWebUtils(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Rotation in degrees that the camera wrote into the photo's EXIF data; 0 when there is none.
     */
    public static int getCameraPhotoOrientation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decodes the photo, scaled down to about the screen size, and turns it upright by the given
     * rotation in degrees.
     */
    public static Bitmap loadBitmap(String imagePath, int orientation) {
        Bitmap bitmap = getBitmapFromPath(imagePath);
        if (bitmap == null || orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes a photo file, sampled down by powers of two while it is larger than the screen.
     * Null when the file cannot be decoded.
     */
    public static Bitmap getBitmapFromPath(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        if (sScreenWidth > 0 && sScreenHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= sScreenWidth
                    || options.outHeight / (sampleSize * 2) >= sScreenHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
