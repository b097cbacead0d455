/*
 * Runs a scheduled job that uploads an event notification. When the device has connectivity and
 * job parameters are present, it reads the "EventText" extra and sends it on a background
 * AsyncTask, together with the user id and the current timestamp. onStartJob stores the text in
 * the shared eventText field before starting the task, which is where doInBackground reads it.
 * onPostExecute then ends the job.
 */
package com.ralviBex.util;

import android.os.AsyncTask;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.ralviBex.webService.CommonPostMethodBarriapp;
import com.ralviBex.webService.PostMethodInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyJobService extends JobService {

    private String AutomaticNotification = "";
    String eventText;

    @Override
    public boolean onStartJob(final JobParameters params) {


        if (AppUtility.isConnectivityAvailable(MyJobService.this)) {

            if (params != null) {
                eventText = params.getExtras().getString("EventText");
                new AutoEventNotiSaveOnServerAsynctask(params).execute();
                // the job goes on until the upload's onPostExecute finishes it
                return true;
            }

        }

        // Returning false means no work is pending, so the job ends at once when offline or when
        // params is null.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        // Returning false asks the dispatcher not to reschedule a job that is stopped early.
        return false;
    }


    /**
     * Sends the automatic event notification to the server
     */
    private class AutoEventNotiSaveOnServerAsynctask extends AsyncTask<Void, Void, Void> {

        private final JobParameters params;

        AutoEventNotiSaveOnServerAsynctask(JobParameters params) {
            this.params = params;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {


            PostMethodInterface postMethodInterface = new CommonPostMethodBarriapp();


            // Timestamp pattern with a 24-hour clock and seconds; the same Date is formatted
            // twice, once for the log and once for the upload.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            System.out.println(df.format(date));


            AutomaticNotification = postMethodInterface.AutoNOtiToServer("56", AppConstants.USER_ID, eventText, df.format(date));


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The false argument asks the dispatcher not to reschedule the job once the upload
            // call has returned.
            jobFinished(params, false);
        }
    }


}
