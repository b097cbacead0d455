/*
 * Shows the signed-in user's step summary and a ranked leader board for one period at a time.
 * onCreate builds the three tabs, paints today's boards from the cache through showBoards, and,
 * when online, starts a BoardTask for today; each tab tap starts another BoardTask for its period.
 * BoardTask makes two service calls off the main thread and, when both return text, parses them
 * into userBoardList and leaderBoardList, which showBoards reads. Only today's replies are written
 * back to the cache.
 */
package com.ralviBex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviBex.objModel.LeaderBoardTodayBean;
import com.ralviBex.objModel.UserBoardTodayBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.CacheUtils;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.AldaLorParser;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.ParseInterface;
import com.ralviBex.webService.PostMethodInterface;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Steps challenge board (DashboardActivity's "Steps" row once a device is connected): the user's
 * own steps and the clinic's leader board for today, this week or this month. Today's boards are
 * cached and shown first; the other periods are fetched when their tab is tapped.
 */
public class FitBitUserBoard extends BaseActivity implements View.OnClickListener {

    /**
     * These values index tabs and are the single Integer a BoardTask receives; onClick loops from
     * TODAY through MONTH, so they must stay 0, 1 and 2 in tab order.
     */
    private static final int TODAY = 0, WEEK = 1, MONTH = 2;

    /**
     * Held in period order so that tabs[TODAY], tabs[WEEK] and tabs[MONTH] line up with the
     * constants.
     */
    private TextView[] tabs;
    private TextView txtViewUserName, txtViewUserSteps, txtViewUserImprove, txtViewLastSync;
    private ListView leaderBoardListView;
    /**
     * Both lists are null until the cache or a reply fills them, and each successful BoardTask
     * replaces them whole; showBoards allows for null.
     */
    private ArrayList<UserBoardTodayBean> userBoardList;
    private ArrayList<LeaderBoardTodayBean> leaderBoardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        LinearLayout boardView = (LinearLayout) getLayoutInflater().inflate(R.layout.fitbit_user_board, null);
        baseLayout.addView(boardView);

        tabs = new TextView[]{(TextView) boardView.findViewById(R.id.txtViewToday),
                (TextView) boardView.findViewById(R.id.txtViewWeek),
                (TextView) boardView.findViewById(R.id.txtViewMonth)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        txtViewUserName = (TextView) boardView.findViewById(R.id.txtViewUserName);
        txtViewUserSteps = (TextView) boardView.findViewById(R.id.txtViewUserSteps);
        txtViewUserImprove = (TextView) boardView.findViewById(R.id.txtViewUserImprove);
        txtViewLastSync = (TextView) boardView.findViewById(R.id.txtViewLastSync);
        leaderBoardListView = (ListView) boardView.findViewById(R.id.leaderBoardListView);

        // Today's tab is bolded before any fetch because the cache holds only today's boards.
        selectTab(TODAY);
        userBoardList = CacheUtils.getUserBoardData(this);
        leaderBoardList = CacheUtils.getLeaderBoardData(this);
        showBoards();

        // Online, the cached boards stay visible under the progress dialog until the fetch
        // succeeds. Offline with a cache, they are shown without a warning; the warning appears
        // only when there is no cached user board.
        if (AppUtility.isConnectivityAvailable(this)) {
            new BoardTask().execute(TODAY);
        } else if (userBoardList == null) {
            AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view is matched against each tab by identity, and the loop index is the
        // period passed on. Offline, the highlight stays on the previous tab.
        for (int period = TODAY; period <= MONTH; period++) {
            if (v == tabs[period]) {
                if (AppUtility.isConnectivityAvailable(this)) {
                    selectTab(period);
                    new BoardTask().execute(period);
                } else {
                    AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
                }
            }
        }
    }

    /**
     * Bolds the chosen tab and sets the other two to normal, so after each call exactly one tab is
     * bold.
     */
    private void selectTab(int period) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(null, i == period ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Fetches one period's user board and leader board. As with the Fitbit disconnect call, the
     * clinic id goes first and the user id second.
     */
    private class BoardTask extends AsyncTask<Integer, Void, Void> {
        private ProgressDialog _ProgressDialog;
        /**
         * Both start as "" in each new task, so an exception in either call leaves "" and
         * onPostExecute skips the update; no reply carries over from an earlier fetch.
         */
        private String userBoardResponse = "", leaderBoardResponse = "";

        @Override
        protected void onPreExecute() {
            _ProgressDialog = ProgressDialog.show(FitBitUserBoard.this, "", "Loading", true);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Read from the preferences on the background thread.
            String userId = PreferenceUtils.getUserID(FitBitUserBoard.this);
            try {
                PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();
                if (params[0] == TODAY) {
                    // The same fixed "56" is passed with every call of every period.
                    userBoardResponse = postMethodInterface.user_board_today("56", userId);
                    leaderBoardResponse = postMethodInterface.leader_board_today("56", userId);
                    // Only today's boards are cached; they are what this screen opens on.
                    if (!userBoardResponse.equals("") && !leaderBoardResponse.equals("")) {
                        CacheUtils.setUserBoardData(FitBitUserBoard.this, userBoardResponse);
                        CacheUtils.setLeaderBoardData(FitBitUserBoard.this, leaderBoardResponse);
                    }
                } else if (params[0] == WEEK) {
                    userBoardResponse = postMethodInterface.user_board_weekly("56", userId);
                    leaderBoardResponse = postMethodInterface.leader_board_weekly("56", userId);
                } else {
                    userBoardResponse = postMethodInterface.user_board_monthly("56", userId);
                    leaderBoardResponse = postMethodInterface.leader_board_monthly("56", userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog shown in onPreExecute is dismissed whether or not the replies are usable.
            if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
                _ProgressDialog.dismiss();
            }
            // A failed call ("" from the service) keeps the boards on screen.
            if (!userBoardResponse.equals("") && !leaderBoardResponse.equals("")) {
                // All three periods are parsed by the same two methods, so showBoards gets the
                // same bean types for each period.
                ParseInterface parseInterface = new AldaLorParser();
                userBoardList = parseInterface.getUserBoardToday(userBoardResponse);
                leaderBoardList = parseInterface.getLeaderBoardToday(leaderBoardResponse);
                showBoards();
            }
        }
    }

    /**
     * Only the first user bean is shown; a null or empty user list leaves the labels as they were.
     * Example: step "4200" and stepgoal "10000" show "4200 / 10000 steps". A non-null leader list,
     * even an empty one, replaces the adapter.
     */
    private void showBoards() {
        if (userBoardList != null && userBoardList.size() > 0) {
            UserBoardTodayBean user = userBoardList.get(0);
            txtViewUserName.setText(text(user.getUsername()));
            txtViewUserSteps.setText(text(user.getStep()) + " / " + text(user.getStepgoal()) + " steps");
            txtViewUserImprove.setText("Improvement: " + text(user.getImprove()));
            txtViewLastSync.setText("Last sync: " + text(user.getLast_sync()));
        }
        if (leaderBoardList != null) {
            leaderBoardListView.setAdapter(new LeaderBoardAdapter(leaderBoardList));
        }
    }

    /**
     * The parsers' empty bean (a failed reply) holds nulls.
     */
    private String text(String value) {
        // Turns null into "" so labels never read "null".
        return value == null ? "" : value;
    }

    /**
     * One row per participant in server order: rank and name, then steps and improvement.
     */
    private class LeaderBoardAdapter extends ArrayAdapter<LeaderBoardTodayBean> {

        /**
         * ArrayAdapter would write each bean's toString into text1; getView overwrites both text
         * views, so that text never shows.
         */
        LeaderBoardAdapter(ArrayList<LeaderBoardTodayBean> list) {
            super(FitBitUserBoard.this, android.R.layout.simple_list_item_2, android.R.id.text1, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the two-line row, so this method only sets the
            // texts.
            View row = super.getView(position, convertView, parent);
            // The rank is position plus one: the row at position 2 reads "3. " followed by the
            // name.
            LeaderBoardTodayBean leader = getItem(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText((position + 1) + ". " + text(leader.getUsername()));
            ((TextView) row.findViewById(android.R.id.text2)).setText(text(leader.getStep()) + " steps   "
                    + text(leader.getImprove()));
            return row;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so this activity's text views get the fonts
        // configured for the library.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
