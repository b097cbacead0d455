/*
 * Sends one request described by a RequestObject to the backend and reports the outcome through
 * that object's onSuccess or onFailure callbacks. The constructor copies the context, url, JSON
 * params and progress flag into fields, and each send method then shows an optional progress
 * dialog, queues a Volley StringRequest on the app-wide queue from MyApplication, and dismisses
 * the dialog in whichever listener fires before calling back. The encrypted variants pass the JSON
 * body through AppUtility.encrypt and the reply through AppUtility.decrypt, while the plain and
 * GET variants pass text through unchanged. The data-transfer variant ignores JsonParams and
 * builds its body from the endpoint name using the private JSON builders. The two image uploads
 * use Retrofit over a per-call OkHttp client and send multipart forms.
 */
package com.ralviBex.webService;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralviBex.interfaces.MyApiEndpointInterface;
import com.ralviBex.main.MyApplication;
import com.ralviBex.util.AppUtility;

import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.util.TLSSocketFactory;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebRequest{
    /**
     * Used for the connectivity check, as the window owner of the progress dialog and for reading
     * the stored user id; a null context only suppresses the dialog in showProgressDialog.
     */
    private Context context;
    private String url;
    /**
     * Serialized as the POST body by sendRequestToServer, sendRequestWithoutEncryptionToServer and
     * sendRequestToServerWithTag; the data-transfer path takes its payload from requestObject
     * instead.
     */
    private JSONObject JsonParams;
    /**
     * When false, showProgressDialog does nothing and dismissDialog finds no dialog, so every send
     * on this instance runs without any UI.
     */
    private boolean isProgressVisible;
    /**
     * The one dialog this instance may have on screen; set by showProgressDialog and cleared by
     * dismissDialog only if it was showing at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Receives the result of each queued request through onSuccess or onFailure; when the
     * connectivity check fails, neither callback is called and only the popup appears.
     */
    private RequestObject requestObject;

    /**
     * Reads the settings once, so every send on this instance uses the url, context, params and
     * progress flag captured here.
     */
    public WebRequest(RequestObject requestObject) {

        this.context = requestObject.get_context();
        this.url = requestObject.get_url();
        this.JsonParams = requestObject.getJsonParams();
        this.isProgressVisible = requestObject.get_progressVisibility();
        this.requestObject = requestObject;
    }
    /**
     * Encrypted POST: the JSON params are encrypted into the body and the reply is decrypted
     * before onSuccess. With no connectivity it shows a popup and returns without calling either
     * callback.
     */
    public void sendRequestToServer() {

        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showContextDialogPopUp(context, "The application requires working internet connection.");
            return;
        }

        // The dialog goes up before queueing so both listeners can take it down; Volley delivers
        // responses and errors on the main thread, where dismissing is allowed.
        showProgressDialog();

        StringRequest HttpRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        // Decryption happens before the callback, so onSuccess on this path
                        // receives plaintext, not the server's raw body.
                        String decryptString = AppUtility.decrypt(response);
                        Log.d("Response", "received");

                        requestObject.onSuccess(decryptString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // The callback receives error.toString() whatever the error type, so callers get
                // the error's class and message rather than a status code.
                Log.d("ERROR", "error => " + error.toString());
                if (error instanceof TimeoutError) {
                    requestObject.onFailure(error.toString());
                } else {
                    requestObject.onFailure(error.toString());
                }
            }
        }) {

            // Volley calls this when it actually sends the request, so the params are serialized
            // and encrypted at send time, not when the request object is built.
            @Override
            public byte[] getBody() {
                String postDataString = AppUtility.encrypt(JsonParams.toString());
                try {

                    return postDataString.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Reached only if the UTF-8 encoding were unavailable; with a null body Volley
                // sends the POST without content.
                return null;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // A 25000 ms first timeout with Volley's default single retry and backoff multiplier of 1:
        // a timed-out attempt is retried with 25000 + 25000*1 = 50000 ms, so the worst case is
        // about 75 s before onErrorResponse.
        HttpRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the shared Volley queue; the request runs on Volley's worker threads and its
        // listeners fire later, so this method returns before any callback.
        MyApplication.getInstance().addToRequestQueue(HttpRequest);
    }

    /**
     * Creates a new indeterminate dialog on each call when a context exists and the flag is set.
     * show() is wrapped because it throws if the context's window can no longer host a dialog, and
     * catching it lets the request still be queued.
     */
    private void showProgressDialog(){
        if (context != null && isProgressVisible) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(true);
            try {
                mProgressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing. IllegalArgumentException is caught
     * because dismissing a dialog whose window has left the window manager throws it, and the
     * result callback that follows must still run.
     */
    private void dismissDialog(){
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                // Cleared so a later dismiss on this instance finds nothing to dismiss.
                mProgressDialog = null;
            }
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }
    }
    /**
     * Same flow as sendRequestToServer, but the JSON goes out as plain text and the reply is
     * passed on unchanged. The retry policy also starts at 2500 ms instead of 25000.
     */
    public void sendRequestWithoutEncryptionToServer(){
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showContextDialogPopUp(context, "The application requires working internet connection.");
            return;
        }

        showProgressDialog();
        StringRequest HttpRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        // Logs the whole plaintext reply, whereas the encrypted paths log only
                        // that a reply arrived.
                        Log.d("Response", response);
                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("ERROR", "error => " + error.toString());
                requestObject.onFailure(error.toString());
            }
        }) {

            @Override
            public byte[] getBody() {
                // Serialized at send time like the encrypted path, but without encryption.
                String postDataString = JsonParams.toString();
                try {

                    return postDataString.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // A 2500 ms first timeout and one retry at 2500 + 2500*1 = 5000 ms, so roughly 7.5 s pass
        // before the error listener reports failure.
        HttpRequest.setRetryPolicy(new DefaultRetryPolicy(2500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(HttpRequest);
    }
    /**
     * Plain GET with no body; JsonParams is not used, so any query must already be part of url,
     * and the reply reaches onSuccess without decryption.
     */
    public void sendGetRequestToServer(){
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showContextDialogPopUp(context, "The application requires working internet connection.");
            return;
        }
        showProgressDialog();
        StringRequest HttpRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();

                        requestObject.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("ERROR", "error => " + error.toString());
                requestObject.onFailure(error.toString());
            }
        });

        // The same short policy as the plain POST, about 7.5 s in total with the single retry.
        HttpRequest.setRetryPolicy(new DefaultRetryPolicy(2500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(HttpRequest);
    }

    /**
     * Encrypted POST like sendRequestToServer, but the request is handed to MyApplication together
     * with tag. No connectivity check comes first, so when offline the failure arrives through
     * onFailure from Volley rather than through the popup.
     */
    public void sendRequestToServerWithTag(String tag) {

        showProgressDialog();
        StringRequest HttpRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        String decryptString = AppUtility.decrypt(response);
                        Log.d("Response", "received");
                        requestObject.onSuccess(decryptString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("ERROR", "error => " + error.toString());
                if (error instanceof TimeoutError) {
                    requestObject.onFailure(error.toString());
                } else {
                    requestObject.onFailure(error.toString());
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                String postDataString = AppUtility.encrypt(JsonParams.toString());
                try {
                    return postDataString.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        HttpRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(HttpRequest, tag);
    }
    /**
     * Encrypted POST whose body is chosen by endpoint name instead of being taken from JsonParams;
     * the reply is decrypted as in sendRequestToServer.
     */
    public void sendRequestForDataTransferToServer(){
        if (!AppUtility.isConnectivityAvailable(context)) {
            AppUtility.showContextDialogPopUp(context, "The application requires working internet connection.");
            return;
        }
        showProgressDialog();
        StringRequest HttpRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        String decryptString = AppUtility.decrypt(response);
                        Log.d("Response", "received");
                        requestObject.onSuccess(decryptString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                Log.d("ERROR", "error => " + error.toString());
                requestObject.onFailure(error.toString());
            }
        }) {

            @Override
            public byte[] getBody() {
                AppUtility.encrypt(getServerCountParams());
                String postDataString = "";
                // the encrypted body depends on the endpoint being called
                switch ("https://api.example/WebServices2/" + url.substring(url.lastIndexOf('/') + 1)) {
                    // Only the endpoint name (the url's last path segment) is matched; the host
                    // and path before it may be any. Any other endpoint falls to default and
                    // sends only clinic_id, user_id and device_type.
                    case "https://api.example/WebServices2/get_journal_count":
                        // Count endpoints send only the identity fields, with no record data.
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/journal_save_data":
                        // Bulk save endpoints send the RequestObject's JSON array under data,
                        // beside the identity fields.
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;
                    case "https://api.example/WebServices2/get_journal_data":
                        // Data fetches send the same three identity fields as the count request;
                        // both builders produce identical JSON.
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/journal_add":
                        // Single-record journal actions copy the record's journal_id to the top
                        // level. Add and edit also put the whole object under data, while delete
                        // sends the id alone.
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "journal"));
                        break;
                    case "https://api.example/WebServices2/journal_edit":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "journal"));
                        break;
                    case "https://api.example/WebServices2/journal_delete":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "journal"));
                        break;

                    case "https://api.example/WebServices2/get_measurement_new_count":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/measurement_new_save_data":
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;
                    case "https://api.example/WebServices2/get_measurement_new_data":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/measurement_new_add":
                        // Measurement records are keyed by measurement_date rather than by an id.
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "measurement"));
                        break;
                    case "https://api.example/WebServices2/measurement_new_edit":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "measurement"));
                        break;

                    case "https://api.example/WebServices2/get_exercise_count":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/exercise_save_data":
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;
                    case "https://api.example/WebServices2/get_exercise_data":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/exercise_add":
                        // Exercise records are keyed by log_Time.
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "exercise"));
                        break;
                    case "https://api.example/WebServices2/exercise_delete":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "exercise"));
                        break;

                    case "https://api.example/WebServices2/get_strength_count":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/strength_save_data":
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;
                    case "https://api.example/WebServices2/get_strength_data":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/strength_add":
                        // Strength records are also keyed by log_Time.
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "strength"));
                        break;
                    case "https://api.example/WebServices2/strength_delete":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "strength"));
                        break;

                    case "https://api.example/WebServices2/new_get_water_count_second":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/new_water_save_data_second":
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;
                    case "https://api.example/WebServices2/new_get_water_data_second":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/new_water_add_second":
                        // Water records are keyed by date. The _second suffix is part of the
                        // endpoint name, and the match is exact, so the url must end in that full
                        // name.
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "add", "water"));
                        break;
                    case "https://api.example/WebServices2/new_water_edit_second":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "water"));
                        break;
                    case "https://api.example/WebServices2/new_water_delete_second":
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "delete", "water"));
                        break;
                    case "https://api.example/WebServices2/goal_update":
                        // goal has no case in the builder's key switch, so the request carries
                        // only the identity fields and the object under data.
                        postDataString = AppUtility.encrypt(addUpdateDeleteLocalDataToServerParams(requestObject.getJsonParams(), "update", "goal"));
                        break;

                    case "https://api.example/WebServices2/get_nutrition_count":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/get_nutrition_data":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;

                    case "https://api.example/WebServices2/favourite_get_nutrition_count":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;
                    case "https://api.example/WebServices2/favourite_get_nutrition_data":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/favourite_save_data":
                        // Favourites are saved like the other bulk endpoints: the identity fields
                        // plus the array under data.
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;

                    case "https://api.example/WebServices2/get_new_meal_data":
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                    case "https://api.example/WebServices2/save_new_meal_data":
                        // Meal saves use the generic bulk builder, with the RequestObject's array
                        // under data.
                        postDataString = AppUtility.encrypt(sendLocalDataToServerParams(requestObject.getJsonArrayParams(), url));
                        break;

                    case "https://api.example/WebServices2/get_new_meal_count":
                        postDataString = AppUtility.encrypt(getServerCountParams());
                        break;

                    default:
                        postDataString = AppUtility.encrypt(getLocalDataFromServerParams());
                        break;
                }
                try {
                    return postDataString.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // The short 2500 ms policy applies even to bulk saves: about 7.5 s in total with the one
        // retry before onFailure.
        HttpRequest.setRetryPolicy(new DefaultRetryPolicy(2500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(HttpRequest);
    }
    /**
     * Holds three keys: clinic_id is a fixed string, user_id is read from stored preferences, and
     * device_type is "android". A JSONException is printed and null is returned.
     */
    private String getServerCountParams() {
        try {
            JSONObject params = new JSONObject();
            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
            params.put("device_type", "android");
            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Identity fields plus the array under data, e.g. {"clinic_id":"56","user_id":<stored
     * id>,"device_type":"android","data":[{...},{...}]}.
     */
    private String sendLocalDataToServerParams(JSONArray jArray, String url) {
        try {
            JSONObject params = new JSONObject();

            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
            params.put("device_type", "android");
            params.put("data", jArray);

            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other builders, it carries connect_status and last_sync_time and has no
     * device_type key; the array still goes under data.
     */
    private String sendGearDataToServerParams(JSONArray jArray, String dataName, String connectStatus, String lastSyncTime) {
        try {
            JSONObject params = new JSONObject();

            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
            params.put("connect_status", connectStatus);
            params.put("last_sync_time", lastSyncTime);
            params.put("data", jArray);

            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds meal_app_side_id and meal_name as top-level keys beside the identity fields and the
     * data array.
     */
    private String sendMealDataToServerParams(JSONArray jArray, String dataName, String meal_app_side_id, String meal_name) {
        try {
            JSONObject params = new JSONObject();

            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
             params.put("device_type", "android");
            params.put("meal_app_side_id", meal_app_side_id);
            params.put("meal_name", meal_name);
            params.put("data", jArray);

            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as the meal builder, but with recipe_id and recipe_name at the top level.
     */
    private String sendRecipeNewDataToServerParams(JSONArray jArray, String dataName, String recipe_id, String recipe_name) {
        try {
            JSONObject params = new JSONObject();

            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
            params.put("device_type", "android");
            params.put("recipe_id", recipe_id);
            params.put("recipe_name", recipe_name);
            params.put("data", jArray);

            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces the same JSON as getServerCountParams; the data-transfer switch uses it for fetches
     * and for every unmatched endpoint.
     */
    private String getLocalDataFromServerParams() {
        try {
            JSONObject params = new JSONObject();

            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
            params.put("device_type", "android");

            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a single-record payload: the identity fields, then one key copied from object
     * according to dataType, then the record under data unless actionType is delete. For
     * ("journal","delete") with object {"journal_id":"12"}, the result holds clinic_id, user_id,
     * device_type and journal_id "12" only; with "add" it also carries data set to the whole
     * object.
     */
    private String addUpdateDeleteLocalDataToServerParams(JSONObject object, String actionType, String dataType) {
        try {
            JSONObject params = new JSONObject();

            params.put("clinic_id", "56");
            params.put("user_id", PreferenceUtils.getUserID(context));
            params.put("device_type", "android");
            // getString throws when the key is missing, which lands in the catch and makes the
            // method return null, so the object for these types must contain its key.
            switch (dataType) {
                case "journal":
                    params.put("journal_id", object.getString("journal_id"));
                    break;
                case "newbie":
                    params.put("todo_id", object.getString("todo_id"));
                    break;
                case "measurement":
                    params.put("measurement_date", object.getString("measurement_date"));
                    break;
                case "exercise":
                    params.put("log_Time", object.getString("log_Time"));
                    break;
                case "strength":
                    params.put("log_Time", object.getString("log_Time"));
                    break;
                case "water":
                    params.put("date", object.getString("date"));
                    break;
                case "vitamin":
                    // vitamin copies reminder_id only for delete; add and update add no top-level
                    // key for it.
                    if (actionType.equalsIgnoreCase("delete")) {
                        params.put("reminder_id", object.getString("reminder_id"));
                    }
                    break;
            }
            // The case-insensitive check means "Delete" and "DELETE" also leave data out.
            if (!actionType.equalsIgnoreCase("delete")) {
                // vitamin sends data as a one-element array [object]; every other type sends the
                // object itself.
                if (dataType.equalsIgnoreCase("vitamin")) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(0, object);
                    params.put("data", jsonArray);
                }else {
                    params.put("data", object);
                }
            }
            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Initialises the platform's default TrustManagerFactory with a null KeyStore, so it uses the
     * system's installed CAs, and returns its first X509TrustManager. OkHttp needs this together
     * with a custom socket factory. Throws KeyStoreException if the factory offers none.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Uploads one image as a multipart form through Retrofit on a client built for this call, with
     * 60 s connect, read and write timeouts. Unlike the Volley paths there is no connectivity
     * check and no encryption, and the raw reply text goes to onSuccess.
     */
    public void sendJournalImageToServer(File file, String image_title){

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        try {
            // If the socket factory or the trust manager cannot be built, the exception is printed
            // and the client keeps OkHttp's default TLS setup.
            builder.sslSocketFactory(new TLSSocketFactory(), defaultTrustManager());
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and bodies of the upload request and its reply.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        OkHttpClient client = builder.build();

        // The base url ends in '/', which Retrofit requires so that relative endpoint paths
        // resolve under WebServices2/.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/WebServices2/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("journal_pic", file.getName(), requestBody);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), PreferenceUtils.getUserID(context));
        RequestBody journal_title = RequestBody.create(MediaType.parse("text/plain"), image_title);

        MyApiEndpointInterface endPoints = retrofit.create(MyApiEndpointInterface.class);
        Call<ResponseBody> call = endPoints.postImageJournal(fileToUpload, user_id, journal_title);

        showProgressDialog();
        // With no callbackExecutor set, Retrofit on Android delivers these callbacks on the main
        // thread, where dismissing the dialog is allowed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dismissDialog();
                try {
                    // Retrofit leaves body() null for non-2xx replies, so a 500 reply becomes
                    // onFailure("HTTP 500") rather than onSuccess.
                    if (response.body() == null) {
                        requestObject.onFailure("HTTP " + response.code());
                        return;
                    }
                    // string() reads the whole body; an IOException while reading becomes
                    // onFailure with the exception text.
                    String res = response.body().string();
                    // An empty 2xx body is reported as the failure "Empty response", so onSuccess
                    // here only receives non-empty text.
                    if (!TextUtils.isEmpty(res)) {
                        requestObject.onSuccess(res);
                    } else {
                        requestObject.onFailure("Empty response");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    requestObject.onFailure(e.toString());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                requestObject.onFailure(t.toString() + "");
            }
        });
    }

    /**
     * Same upload pipeline as the journal image, but with the form field profile_pic, an extra
     * status text part and the postImageTimeline endpoint.
     */
    public void sendTimeLineImageToServer(File file, String image_title, String status){

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        try {
            builder.sslSocketFactory(new TLSSocketFactory(), defaultTrustManager());
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/WebServices2/")
                .client(client)
                // The listener updates the timeline's views, so the reply comes on the main thread
                // (Retrofit's own choice on Android, made explicit).
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestBody);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), PreferenceUtils.getUserID(context));
        RequestBody timeline_title = RequestBody.create(MediaType.parse("text/plain"), image_title);
        // status is sent verbatim as a text/plain part.
        RequestBody timeline_status = RequestBody.create(MediaType.parse("text/plain"), status);

        MyApiEndpointInterface endPoints = retrofit.create(MyApiEndpointInterface.class);
        Call<ResponseBody> call = endPoints.postImageTimeline(fileToUpload, user_id, timeline_title, timeline_status);

        showProgressDialog();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dismissDialog();
                try {
                    // As in the journal upload, a non-2xx reply has a null body and is reported as
                    // "HTTP <code>".
                    if (response.body() == null) {
                        requestObject.onFailure("HTTP " + response.code());
                        return;
                    }
                    String res = response.body().string();
                    // A non-empty reply goes to onSuccess unchanged; an empty one becomes
                    // onFailure("Empty response").
                    if (res!= null && !TextUtils.isEmpty(res)) {
                        requestObject.onSuccess(res);
                    } else {
                        requestObject.onFailure("Empty response");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    requestObject.onFailure(e.toString());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                requestObject.onFailure(t.toString() + "");
            }
        });
    }

}
