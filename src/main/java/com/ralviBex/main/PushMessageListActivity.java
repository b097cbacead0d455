/*
 * Shows a list of dated push messages for the current user. On creation it parses any cached
 * response so rows appear at once, then, when a connection is available, fetches a fresh response
 * in the background, caches it if non-empty and parses it again. Each parse rebuilds
 * mResourceVector, which the adapter and click listener read directly, then creates or refreshes
 * the adapter. showEmptyMessage then shows or hides a single "no messages" dialog depending on
 * whether the parsed array is empty. Tapping a row opens a web view only when that message text is
 * a usable URL.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.webService.ServerCommunication;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PushMessageListActivity extends BaseActivity {

    private ListView mListV;
    private DataAdapter mDataAdapter;
    /**
     * Rows shown by the list, each pairing a date with a message. Each successful parse replaces
     * this object, and the adapter reads the field on every call, so the new rows appear after
     * notifyDataSetChanged.
     */
    private Vector<ResourceBeam> mResourceVector;
    /**
     * The one "no messages" dialog, created once by showDialogPopUp and then only re-shown or
     * dismissed.
     */
    private AlertDialog alertDialog;
    /**
     * Last response text, filled from the cache in onCreate and overwritten by the background
     * task.
     */
    private String mResponseStr ="";
    private ProgressDialog mProgressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty vector so the adapter and click listener never see null before the
        // first parse.
        mResourceVector=new Vector<ResourceBeam>();
        LinearLayout mBaseLl = findViewById(R.id.baseLinearLayout);
        // The list layout is added into the baseLinearLayout container, which must already exist
        // when super.onCreate returns.
        LinearLayout mReadPT = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_push_list, null);
        mBaseLl.addView(mReadPT);
        mListV=mBaseLl.findViewById(R.id.resource_scr_listV);
        mListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                ResourceBeam mBean = mResourceVector.get(position);
                Bundle mBudle = new Bundle();
                String urlstr = mBean.getLink();
                // The link holds the message text. Only text that is a valid URL, is non-empty and
                // is not the literal "null" opens the web view; any other tap does nothing.
                if ((URLUtil.isValidUrl(mBean.getLink())
                        && TextUtils.isEmpty(urlstr) == false
                        && urlstr.equalsIgnoreCase("null") == false)) {
                    Intent ri = new Intent(PushMessageListActivity.this, BariWebViewActivity.class);
                    ri.putExtra("B_KEY_URL", mBean.getLink());
                    ri.putExtras(mBudle);
                    startActivity(ri);
                }
            }
        });
        // Parsing the cached response first lets earlier messages show while offline or while the
        // fetch runs; an empty string means nothing is cached.
        mResponseStr=CacheUtils.getMsgData(PushMessageListActivity.this);
        if(!mResponseStr.equalsIgnoreCase(""))
            handleResponse(mResponseStr);

        // The fetch runs whenever a connection is available, even if cached rows are shown. The
        // offline warning appears only when there is also nothing cached.
        if (AppUtility.isConnectivityAvailable(PushMessageListActivity.this)) {
            new GetResourcesAsyncTask().execute();
        } else if (mResponseStr.equalsIgnoreCase("")) {
            AppUtility.showDoalogPopUp(PushMessageListActivity.this, "The application requires working internet connection.");
        }

    }

    private void handleResponse(String response) {
        Log.d("Web_Response",response);
        JSONObject jobj = null;
        try {
            // A parse failure leaves jobj null, which parseResponse treats like an empty message
            // list.
            jobj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parseResponse(jobj);
    }

    public void parseResponse(JSONObject result) {
        // Unparseable responses are treated like an empty message list
        if (result == null) {
            showEmptyMessage(new JSONArray());
            return;
        }
        try {
            JSONArray imagejsonArray = null;
            // A missing "response" or "push_message" key throws before the vector is replaced, so
            // the previous rows stay in the list.
            JSONObject responsejson = result.getJSONObject("response");
            imagejsonArray = responsejson.getJSONArray("push_message");
            mResourceVector=new Vector<ResourceBeam>();
            for (int i = 0; i < imagejsonArray.length(); i++) {
                JSONObject moviesObj = imagejsonArray.getJSONObject(i);
                // The date becomes the row's title and the msg text becomes its link, which is
                // shown as the lower line and used as the click target.
                String title_ = moviesObj.getString("date");
                String link_ = moviesObj.getString("msg");
                ResourceBeam mTemp = new ResourceBeam(title_, link_);
                mResourceVector.add(mTemp);
            }
            // The adapter is created on the first successful parse and only notified afterwards,
            // because it reads mResourceVector itself.
            if (mDataAdapter == null) {
                mDataAdapter = new DataAdapter(PushMessageListActivity.this);
                mListV.setAdapter(mDataAdapter);
            } else {
                mDataAdapter.notifyDataSetChanged();
            }
            // The array length decides whether the no-messages dialog is shown or dismissed.
            showEmptyMessage(imagejsonArray);
        } catch (JSONException e) {
            showEmptyMessage(new JSONArray());
        }
    }

    /**
     * Blocks on the network, so it is called only from doInBackground. Any exception yields "",
     * which onPostExecute then reports as a failed load.
     */
    public String getPushMessage(String clinicId, String bariType) {
        String result="";
        try {
            ServerCommunication server = new ServerCommunication();
            JSONObject json = new JSONObject();
            json.put("clinic_id", clinicId);
            // The second argument is sent under the user_id key.
            json.put("user_id", bariType);
            result = server.doPost(json, "https://apps.clinicservice.example/apps/WebServices2/push_messages");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps the created dialog in alertDialog so showEmptyMessage can show it again or dismiss it
     * later.
     */
    public void showDialogPopUp(String message) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PushMessageListActivity.this);
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private class GetResourcesAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            if (mDataAdapter == null) {
                // The spinner appears only when no adapter exists yet, that is, when no cached
                // response was parsed successfully. A refresh over cached rows runs silently.
                mProgressDialog = ProgressDialog.show(PushMessageListActivity.this, "", "Loading", true);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and stores the result in the shared field that
            // onPostExecute reads.
            mResponseStr = getPushMessage("56", AppConstants.USER_ID);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only a non-empty response is cached. "" after a failed request is reported as an
            // error and leaves the earlier cached response in place.
            if (TextUtils.isEmpty(mResponseStr)) {
                AppUtility.showDoalogPopUp(PushMessageListActivity.this, "Unable to load messages. Please try again later.");
            } else {
                CacheUtils.setMsgData(PushMessageListActivity.this,mResponseStr);
                handleResponse(mResponseStr);
            }
            // mProgressDialog stays null when onPreExecute skipped the spinner.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Reads mResourceVector on each call, so the count and rows always follow the current vector.
     */
    private class DataAdapter extends BaseAdapter {
        private LayoutInflater mInflator;

        DataAdapter(Context context) {
            mInflator = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mResourceVector.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a row object; the click listener reads the vector
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row already carries its ViewHolder in its tag, so the child lookups run
            // only for newly inflated rows.
            if (convertView == null) {
                convertView = mInflator.inflate(R.layout.pushmessage_list_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.resourcelisttextView);
                viewHolder.botTitle = convertView.findViewById(R.id.resourcelisttextView_bottom);
                viewHolder.mainRl = convertView.findViewById(R.id.resourcelistRelativeLayout);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Picks a background colour by position. 0 gets the first colour, other even positions
            // the second, odd multiples of 3 (3, 9, 15) the third, odd multiples of 5 that are not
            // multiples of 3 (5, 25) the fourth, and the rest (1, 7, 11) the last.
            if (position == 0) {
                viewHolder.mainRl.setBackgroundColor(Color.parseColor("#01855a"));
            } else if (position % 2 == 0) {
                viewHolder.mainRl.setBackgroundColor(Color.parseColor("#a6cf12"));
            } else if (position % 3 == 0) {
                viewHolder.mainRl.setBackgroundColor(Color.parseColor("#f95f0f"));
            } else if (position % 5 == 0) {
                viewHolder.mainRl.setBackgroundColor(Color.parseColor("#f7ce0f"));
            } else {
                viewHolder.mainRl.setBackgroundColor(Color.parseColor("#0094c8"));
            }


            ResourceBeam mBean = mResourceVector.get(position);

            // The upper line shows the date and the lower line the message text.
            viewHolder.title.setText(mBean.getTitle());
            viewHolder.botTitle.setText(mBean.getLink());
            return convertView;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById calls.
     */
    private class ViewHolder {
        TextView title;
        TextView botTitle;
        LinearLayout mainRl;
    }

    /**
     * Holds one message row. The constructor's id parameter fills link, which holds the message
     * text.
     */
    private class ResourceBeam {
        private String title;
        private String link;

        ResourceBeam(String title, String id) {
            this.title = title;
            this.link = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String jobTitle) {
            this.title = jobTitle;
        }

        String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }


    }

    /**
     * For an empty array, a first dialog is created only if mProgressDialog has been set, so the
     * parse of the cache in onCreate, which runs before any task, never raises it. An existing
     * hidden dialog is shown again. A non-empty array dismisses a visible dialog.
     */
    private void showEmptyMessage(JSONArray imagejsonArray) {
        if (imagejsonArray.length() <= 0)
            if (alertDialog == null) {
                if (mProgressDialog != null) {
                    showDialogPopUp("There are currently no messages.");
                }
            } else {
                if (!alertDialog.isShowing())
                    alertDialog.show();
            }
        else {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }
    }
}
