/*
 * Shows one recipe passed in through intent extras (its title, its HTML body in a WebView and an
 * optional thumbnail) and lets the user email it, print it or log it as a meal. Sharing and
 * printing both build one HTML document from a title header, the optional image tag and the recipe
 * HTML. Emailing, and printing before KitKat, write that document to a file on external storage
 * and hand the file to a mail app or to PrintDialogActivity. On KitKat and later, printing instead
 * loads the document into a hidden WebView. Logging opens a wheel of meal types; confirming stamps
 * the food bean with today's date and the chosen type, posts it to a web service and, on success,
 * stores it locally with the returned server id.
 */
package com.ralviBex.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aldalor.database.DatabaseHandler;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.ImageLoader;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own click listener for the share, print and food-log buttons and for the
 * picker's tick and cross buttons, and it listens for wheel selections, so every UI event here
 * goes through onClick or onItemSelected.
 */
public class RecipesDetailActivity extends BaseActivity implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private TextView txtViewPrint, txtViewShare;
    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult, so
     * both uses must stay in step.
     */
    private static final int REQUEST_CODE_ASK_WRITE_PERMISSIONS = 5;
    /**
     * Recipe content inflated from recipes_details and appended to the base layout; detail views
     * are found inside it, while the picker views are looked up on the whole activity.
     */
    RelativeLayout ll_Work;
    /**
     * Filled from the "name", "recipe" and "picture" extras: the first becomes the title text and
     * the HTML header, the second is HTML rendered in the description view, and the third is a
     * thumbnail file name appended to the upload path.
     */
    private String recipes_id = "", recipe1 = "", picture1 = "";
    private ImageView imgViewRecipe;
    private TextView txtRecipeTitle, foodLogTextView;
    private WebView webViewDesc, print_webview;
    private ImageLoader mImageLoader;

    private WheelPicker pickerAnimateWheel;
    private String mFoodTypeStr;
    private RelativeLayout pickerLayoutForAnimateChange;
    private TextView imgViewAnimateCrossBtn, imgViewAnimateTickBtn;


    /**
     * Lets the open animation run only when the picker starts hidden, and lets onClick close an
     * open picker before handling any click.
     */
    private boolean isPickerAnimateVisible;

    /**
     * Food values from the "foodList" extra. Null means there is nothing to log. Logging mutates
     * this same object: date, empty ID and type before upload, then the server id after it.
     */
    private NT_FoodBean mNt_foodBean;
    /**
     * Image tag added to the shared and printed HTML; it stays empty when there is no picture, and
     * shareThisRecipeViaEmail then leaves it out.
     */
    private String image = "";
    private String header;
    private String isNutritionStatus = "";

    /**
     * Obtained only when the food-log button is clicked; the upload's success callback uses it to
     * save the food locally.
     */
    private DatabaseHandler mDataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, the string fields keep their "" defaults and the bean stays null, so the
        // page shows an empty title and logging reports that there are no food values.
        Bundle extras = getIntent().getExtras();
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ll_Work = (RelativeLayout) getLayoutInflater().inflate(R.layout.recipes_details, null);
        baseLayout.addView(ll_Work);

        mImageLoader = new ImageLoader(getApplicationContext());
        imgViewRecipe = (ImageView) ll_Work.findViewById(R.id.receips_details_page_imageView);
        txtRecipeTitle = (TextView) ll_Work.findViewById(R.id.receips_details_page_name);
        txtViewShare = (TextView) ll_Work.findViewById(R.id.txtViewShare);
        txtViewPrint = (TextView) ll_Work.findViewById(R.id.txtViewPrint);
        foodLogTextView = (TextView) ll_Work.findViewById(R.id.foodLogTextView);

        pickerAnimateWheel = (WheelPicker) findViewById(R.id.main_wheel_animate_center);
        pickerLayoutForAnimateChange = (RelativeLayout) findViewById(R.id.pickerLayoutForAnimateOptions);
        imgViewAnimateCrossBtn = (TextView) findViewById(R.id.imgViewAnimateCrossBtn);
        imgViewAnimateTickBtn = (TextView) findViewById(R.id.imgViewAnimateTickBtn);

        txtViewPrint.setOnClickListener(this);
        foodLogTextView.setOnClickListener(this);
        imgViewAnimateCrossBtn.setOnClickListener(this);
        imgViewAnimateTickBtn.setOnClickListener(this);
        pickerAnimateWheel.setOnItemSelectedListener(this);
        txtViewShare.setOnClickListener(this);


        if (extras != null) {
            recipes_id = extras.getString("name");
            recipe1 = extras.getString("recipe");
            picture1 = extras.getString("picture");

            isNutritionStatus = extras.getString("nutrition_status");
            mNt_foodBean = (NT_FoodBean) extras.getSerializable("foodList");
        }

        // Put first in the shared or printed document so that the output opens with the recipe
        // name as a heading.
        header = "<header>\n" +
                "    <h1>" + recipes_id + "</h1>\n" +
                "\n" +
                "  </header>";
        // A picture value of the literal string "null" counts as missing, so no image tag is built
        // for it.
        if (!TextUtils.isEmpty(picture1) && !picture1.equalsIgnoreCase("null")) {
            image = "<img src=\"https://apps.vendor.example/apps/uploads/recipe/thumb/" +
                    picture1 + "\"  style=\"width:70%; height:30%;\">";
        }
        initiateView();
    }


    @Override
    public void onClick(View view) {


        // Any click first closes an open picker, so the flag is already false in the branches
        // below and the tick branch goes straight on to logging with whatever type the wheel last
        // reported.
        if (isPickerAnimateVisible)
            closeAnimateWheelPicker();

        if (view == imgViewAnimateTickBtn) {
            if (isPickerAnimateVisible)
                closeAnimateWheelPicker();

            logFoodAfterSelectingType();
        } else if (view == imgViewAnimateCrossBtn) {
            if (isPickerAnimateVisible)
                closeAnimateWheelPicker();
        } else if (view == foodLogTextView) {
            mDataHandler = DatabaseHandler.getDataBaseHandler(RecipesDetailActivity.this);
            // This default is cleared again by openAnimatePicker; logFoodAfterSelectingType
            // restores "Breakfast" if no wheel selection arrives.
            mFoodTypeStr = "Breakfast";

            if (!isPickerAnimateVisible)
                openAnimatePicker();
        } else if (view == txtViewShare) {
            shareThisRecipeViaEmail(true);
        } else if (view == txtViewPrint) {
            // Printing first explains printer setup. Only the dialog's Ok button starts the print,
            // by calling shareThisRecipeViaEmail(false).
            showDoalogPopUp("\n" +
                    "Connecting Device to a Printer:\n\n1. Connect or ensure your printer is connected to the proper Wi-Fi network. If it is not connected, reference your device manual.\n" +
                    "2. Connect your device to the same network as the printer.\n" +
                    "3. Select the printer from the drop-down list of options.\n" +
                    "4. Confirm number of copies.\n" +
                    "5. Print!");
        }
    }


    public void initiateView() {
        txtRecipeTitle.setText(recipes_id);

        webViewDesc = (WebView) ll_Work.findViewById(R.id.receips_details_page_descri);
        print_webview = (WebView) ll_Work.findViewById(R.id.print_webview);

        try {
            String customHtml = recipe1;
            // URLEncoder turns spaces into '+', which the WebView would show literally, so each
            // '+' is turned back into a space. Real plus signs were encoded as %2B and survive: "a
            // b+c" encodes to "a+b%2Bc", is loaded as "a b%2Bc" and renders as "a b+c".
            webViewDesc.loadData(URLEncoder.encode(customHtml, "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AppUtility.setWebUtils(webViewDesc);
        // Same missing-picture rule as in onCreate, with a null check added. Without a picture the
        // image view is set to GONE, so the layout reserves no space for it.
        if (picture1 != null && picture1.length() > 0 && !picture1.equalsIgnoreCase("null")) {
            imgViewRecipe.setTag("https://apps.vendor.example/apps/uploads/recipe/thumb/" + picture1);
            mImageLoader.displayImage("https://apps.vendor.example/apps/uploads/recipe/thumb/"
                    + picture1, RecipesDetailActivity.this, imgViewRecipe);
        } else {
            imgViewRecipe.setVisibility(View.GONE);
        }
    }


    //Animate Picker
    private void openAnimatePicker() {
        // Clearing here means only onItemSelected sets the type. If the user presses tick without
        // moving the wheel, the value stays empty and logging falls back to "Breakfast".
        mFoodTypeStr = "";
        // The four meal types offered; the chosen string is sent as the "type" field of the
        // upload.
        ArrayList<String> foodType = new ArrayList<>(Arrays.asList("Breakfast", "Lunch", "Dinner", "Snacks"));
        pickerAnimateWheel.setData(foodType);

        pickerAnimateWheel.setSelectedItemPosition(0);
        // The open animation is skipped when the picker is already visible, so repeated opens do
        // not restart it.
        if (!isPickerAnimateVisible) {
            Animation loadAnimation = AnimationUtils.loadAnimation(RecipesDetailActivity.this, R.anim.serving_picker_open);
            pickerLayoutForAnimateChange.startAnimation(loadAnimation);
        }
        pickerLayoutForAnimateChange.setVisibility(View.VISIBLE);
        isPickerAnimateVisible = true;

    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The id check limits updates to the meal-type wheel, in case this listener is ever
        // attached to another picker.
        if (picker.getId() == R.id.main_wheel_animate_center) {
            mFoodTypeStr = String.valueOf(data);
        }
    }

    private void closeAnimateWheelPicker() {
        Animation loadAnimation = AnimationUtils.loadAnimation(RecipesDetailActivity.this, R.anim.serving_picker_close);
        pickerLayoutForAnimateChange.startAnimation(loadAnimation);
        // The view goes GONE right after the close animation starts, and the flag is reset so the
        // next food-log click reopens the picker.
        pickerLayoutForAnimateChange.setVisibility(View.GONE);
        isPickerAnimateVisible = false;
    }

    private void logFoodAfterSelectingType() {
        // Logging needs both a bean and a network connection; each missing one shows its own
        // dialog and nothing is sent.
        if (mNt_foodBean == null) {
            AppUtility.showDoalogPopUp(RecipesDetailActivity.this, "This recipe has no food values to log.");
            return;
        }
        if (TextUtils.isEmpty(mFoodTypeStr))
            mFoodTypeStr = "Breakfast";

        if (AppUtility.isConnectivityAvailable(this)) {
            mNt_foodBean.setNf_date(getSimpleDateFormat());
            // An empty ID makes addFoodToServerTask send server_id "0".
            mNt_foodBean.setID("");
            mNt_foodBean.setNf_type(mFoodTypeStr);
            addFoodToServerTask();
        } else {
            AppUtility.showDoalogPopUp(RecipesDetailActivity.this, "The application requires working internet connection.");
        }
    }

    private void showDoalogPopUp(String postive) {
        // The dialog cannot be cancelled, so Ok is its only exit, and Ok always goes on to the
        // print path.
        AlertDialog.Builder builder2 = new AlertDialog.Builder(RecipesDetailActivity.this, R.style.AppCompatAlertDialogStyle);
        builder2.setMessage(postive)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog2, int id) {
                        dialog2.cancel();
                        shareThisRecipeViaEmail(false);
                    }
                });
        AlertDialog alert2 = builder2.create();
        alert2.show();
        // The message view exists only after show(), so the 5dp extra line spacing is applied
        // afterwards and skipped if the view is not found.
        TextView msg = (TextView) alert2.findViewById(android.R.id.message);

        if (msg != null) {
            msg.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
        }
    }

    private void shareThisRecipeViaEmail(boolean isEmail) {

        String data;
        if (!TextUtils.isEmpty(image) && !image.equalsIgnoreCase("null")) {
            data = header + image + recipe1;
        } else {
            data = header + recipe1;
        }
        // isEmail true always writes the file and opens a mail app. isEmail false prints through
        // the WebView on KitKat and later, or writes the file and opens PrintDialogActivity on
        // older releases.
        boolean isKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isEmail || !isKitkat) {
            // If permissions are missing, nothing is written now. The request result re-clicks the
            // share button, so a print that was waiting for permission resumes as an email share.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkReadWritePermission())
                    mWriteHtmlFileOnSD(data, isEmail);
            } else {
                mWriteHtmlFileOnSD(data, isEmail);
            }
        } else {
            try {
                // The combined title, image and recipe HTML is loaded into the hidden print
                // WebView, and the print adapter is created from it once the page has loaded.
                print_webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The client is swapped for a plain one before printing, so later page
                        // loads in this view start no second print job.
                        view.setWebViewClient(new WebViewClient());
                        createWebPrintJob(view);
                    }
                });
                print_webview.loadData(URLEncoder.encode(data, "utf-8").replaceAll("\\+", " "),
                        "text/html; charset=UTF-8", null);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Writes to one fixed file at the external storage root. FileOutputStream truncates it, so
     * each share overwrites the previous recipe. The text is written with the platform default
     * charset.
     */
    private void mWriteHtmlFileOnSD(String data, boolean isEmailTask) {

        String dataPath = "";
        File fileWithinMyDir = null;
        FileOutputStream fOut = null;
        try {
            dataPath = Environment.getExternalStorageDirectory() + "/RalviBex_Recipe.html";
            fileWithinMyDir = new File(dataPath);
            if (!fileWithinMyDir.exists()) {
                fileWithinMyDir.createNewFile();
            }

            fOut = new FileOutputStream(fileWithinMyDir);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(data);
            myOutWriter.close();
            fOut.close();
            Toast.makeText(this, "Done writing SD " + "'RalviBex_Recipe.html'", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // On any failure the exception message is shown and the method returns, so no mail or
            // print screen opens with a stale or partial file.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }

        // This runs only when writing succeeded. A failed write has already shown the
        // exception message in the toast above.
        if (isEmailTask) {
            doEmailBaritastic(fileWithinMyDir, dataPath);
        } else {
            printDocCommand(fileWithinMyDir, dataPath);
        }
    }

    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter();

        // The job name shown by the print service is the app name followed by " Print Test";
        // default print attributes leave paper and layout to the print dialog.
        String jobName = getString(R.string.app_name) + " Print Test";

        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    private void printDocCommand(File fileWithinMyDir, String dataPath) {
        // Printing through PrintDialogActivity needs a connection; without one only a toast is
        // shown.
        if (AppUtility.isConnectivityAvailable(RecipesDetailActivity.this)) {
            Intent intent = new Intent(RecipesDetailActivity.this, PrintDialogActivity.class);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                Uri fileURI = FileProvider.getUriForFile(
                        RecipesDetailActivity.this,
                        getApplicationContext()
                                .getPackageName() + ".provider",
                        fileWithinMyDir);
                intent.setDataAndType(fileURI, "application/html");
            } else {
                intent.setDataAndType(Uri.parse("file://" + dataPath), "application/html");
            }
            intent.putExtra("title", "Android print demo");
            startActivity(intent);
        } else {
            Toast.makeText(RecipesDetailActivity.this, "Network connection not available, Please try later", Toast.LENGTH_SHORT).show();
        }
    }

    private void doEmailBaritastic(File fileWithinMyDir, String dataPath) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Baritastic - Share Recipe");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please open this file with your browser.");
        // The grant flags let the receiving mail app open the content URI built below.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Uri fileURI = FileProvider.getUriForFile(
                    RecipesDetailActivity.this,
                    getApplicationContext()
                            .getPackageName() + ".provider",
                    fileWithinMyDir);
            emailIntent.putExtra(Intent.EXTRA_STREAM, fileURI);

        } else {
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dataPath));
        }
        // Only activities that accept ACTION_SEND with the message/rfc822 type are considered.
        List pm = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String className = null;
        ResolveInfo emailInfo = null;
        // The loop keeps the last activity whose class name contains "mail", compared in lower
        // case. If none matches, emailInfo stays null and nothing starts, with no message to the
        // user.
        for (Object aPm : pm) {
            ResolveInfo info = (ResolveInfo) aPm;
            if (info.activityInfo.name.toLowerCase().contains("mail")) {
                className = info.activityInfo.name;
                emailInfo = info;
            }

        }
        if (emailInfo != null) {
            emailIntent.setClassName(emailInfo.activityInfo.packageName, className);
            startActivity(emailIntent);
        }
    }

    /**
     * Returns true only when write and read storage permissions are both granted. Otherwise it
     * requests just the missing ones and returns false; the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkReadWritePermission() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionsNeeded.size() > 0) {
            // Need Permissions
            String[] permissions = permissionsNeeded
                    .toArray(new String[permissionsNeeded.size()]);
            requestPermissions(permissions, REQUEST_CODE_ASK_WRITE_PERMISSIONS);
        }
        return permissionsNeeded.size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_WRITE_PERMISSIONS: {
                // One granted result is enough to retry: write granted with read denied still
                // re-clicks share, and the break stops a second click.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // retry sharing once a permission is granted
                        txtViewShare.performClick();
                        break;
                    }
                }
            }
        }
    }


    private void addFoodToServerTask() {
        String nf_totalItem = mNt_foodBean.getNf_totalItem();
        float servingSize;
        // A bad or null total falls back to one serving: "2.5" gives 2.5, while "" or null throws,
        // is caught, and gives 1.
        try {
            servingSize = Float.parseFloat(nf_totalItem);
        } catch (Exception e) {
            e.printStackTrace();
            servingSize = 1;
        }

        JSONObject foodValues = new JSONObject();
        try {
            foodValues.put("user_id", PreferenceUtils.getUserID(this));
            foodValues.put("clinic_id", "56");
            // Its only caller has just set the ID to "", so this sends "0".
            foodValues.put("server_id", mNt_foodBean.getID().equalsIgnoreCase("") ? "0" : mNt_foodBean.getID());
            foodValues.put("item_id", mNt_foodBean.getItem_id());
            foodValues.put("item_name", mNt_foodBean.getItem_name());
            foodValues.put("brand_id", mNt_foodBean.getBrand_id());
            foodValues.put("brand_name", mNt_foodBean.getBrand_name());
            foodValues.put("nf_calories", mNt_foodBean.getNf_calories());
            foodValues.put("nf_calories_from_fat", "0");
            foodValues.put("nf_saturated_fat", mNt_foodBean.getNf_saturated_fat());
            foodValues.put("nf_cholesterol", mNt_foodBean.getNf_cholesterol());
            foodValues.put("nf_sodium", mNt_foodBean.getNf_sodium());
            foodValues.put("nf_total_carbohydrate", mNt_foodBean.getNf_total_carbohydrate());
            foodValues.put("nf_total_fat", mNt_foodBean.getNf_total_fat());
            foodValues.put("nf_dietary_fiber", mNt_foodBean.getNf_dietary_fiber());
            foodValues.put("nf_sugars", mNt_foodBean.getNf_sugars());
            foodValues.put("nf_protein", mNt_foodBean.getNf_protein());
            foodValues.put("nf_vitamin_a_dv", "");
            foodValues.put("nf_vitamin_c_dv", "");
            foodValues.put("nf_calcium_dv", "");
            foodValues.put("nf_iron_dv", "");
            foodValues.put("nf_servings_per_container", "1");

            // Item ids containing "RECIPE" always send a serving quantity of "1" instead of the
            // bean's own quantity.
            if (mNt_foodBean.getItem_id().contains("RECIPE")) {
                foodValues.put("nf_serving_size_qty", "1");
            } else {
                foodValues.put("nf_serving_size_qty", mNt_foodBean.getNf_serving_size_qty());
            }

            foodValues.put("nf_serving_size_unit", mNt_foodBean.getNf_serving_size_unit());
            foodValues.put("nf_total_carbohydrate", mNt_foodBean.getNf_total_carbohydrate());
            foodValues.put("date", mNt_foodBean.getNf_date());
            foodValues.put("day", mNt_foodBean.getNf_day());
            foodValues.put("month", mNt_foodBean.getNf_month());
            foodValues.put("type", mNt_foodBean.getNf_type());
            foodValues.put("remote_db_id", mNt_foodBean.getNf_remote_db_id());
            foodValues.put("remote_db_key", mNt_foodBean.getNf_remote_db_key());
            foodValues.put("user_serving_Size", servingSize);
            foodValues.put("nf_polyunsaturated_fat", mNt_foodBean.getNf_polyunsaturated_fat());
            foodValues.put("nf_monounsaturated_fat", mNt_foodBean.getNf_monounsaturated_fat());
            foodValues.put("isActive", "1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(this);
        // A progress indicator is shown while the add_meal request runs; the listener below
        // handles the server's reply.
        requestObject.set_progressVisibility(true);
        requestObject.set_url("https://apps.vendor.example/apps/WebServices2/add_meal");
        requestObject.setJsonParams(foodValues);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonString) {
                Log.d("Response Str", jsonString);
                try {
                    JSONObject response = new JSONObject(jsonString);
                    JSONObject jsonResponse = response.getJSONObject("response");
                    // The returned server id is set on the bean before addFood2, so the local
                    // record carries it. A reply without "response" or "server_id" throws and is
                    // only printed: nothing is saved locally and no toast appears.
                    mNt_foodBean.setID(jsonResponse.getString("server_id"));
                    mDataHandler.addFood2(mNt_foodBean, RecipesDetailActivity.this);
                    // After a successful log, both no-log preference flags are reset to false.
                    PreferenceUtils.setThreeNoLog(RecipesDetailActivity.this, false);
                    PreferenceUtils.setTenNoLog(RecipesDetailActivity.this, false);
                    Toast.makeText(RecipesDetailActivity.this, "Food logged.", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String jsonString) {
                // A failed request is only logged; the user sees no message.
                Log.d("ERROR", "error => " + jsonString);
            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    private String getSimpleDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the current date, so the result is today's date as yyyy-MM-dd in
        // the device's default time zone.
        calendar.add(Calendar.DATE, 0);
        return dateFormat.format(calendar.getTime());
    }

    @Override
    protected void onDestroy() {
        // The image loader's thread is stopped before the activity is torn down.
        mImageLoader.stopThread();
        super.onDestroy();
    }
}
