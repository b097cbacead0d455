package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.Strength_LogBean;

import java.util.ArrayList;

/**
 * Data access for the Strength_LOG table.
 */
class StrengthLogTable {

    // Labels table name
    private static final String TABLE_NAME = "Strength_LOG";

    // Labels Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_NUM_OF_SETS = "No_Of_Sets";
    private static final String KEY_REPETITION = "Repetition";
    private static final String KEY_WEIGHT_PER_REP = "Weight_Per_Repetition";
    private static final String KEY_LOG_TIME = "log_Time";

    // Strength logs of one day (date given as the day part of log_Time)
    ArrayList<Strength_LogBean> getAllStrengthLog(SQLiteDatabase db, String date) {
        ArrayList<Strength_LogBean> foodInfoArrayList = new ArrayList<>();
        Strength_LogBean exercise_logBean;

        // This is the same whole-day window as the exercise log. Bounds become 00:00:00 and
        // 23:59:59, so the whole day is included.
        String start = date + " 00:00";
        String end = date + " 23:59:59";
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where " + KEY_LOG_TIME + " >= datetime(?)"
                + " AND " + KEY_LOG_TIME + " <= datetime(?)";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{start, end});

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position 0 to 5 in table order.
                exercise_logBean = new Strength_LogBean(cursor.getString(0),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5));
                foodInfoArrayList.add(exercise_logBean);

            } while (cursor.moveToNext());

        }
        cursor.close();
        // Closes the caller's handle.
        db.close();
        return foodInfoArrayList;
    }

    ArrayList<Strength_LogBean> getAllStrengthLog(SQLiteDatabase db) {

        Strength_LogBean strength_info;

        ArrayList<Strength_LogBean> savedStrength_data = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Indexes are looked up by name here, unlike the dated overload, so this read does not
        // depend on column order. db stays open.
        int id = cursor.getColumnIndex(KEY_ID);
        int description = cursor.getColumnIndex(KEY_DESCRIPTION);
        int noOfSets = cursor.getColumnIndex(KEY_NUM_OF_SETS);
        int repetition = cursor.getColumnIndex(KEY_REPETITION);
        int weightPerRep = cursor.getColumnIndex(KEY_WEIGHT_PER_REP);
        int logTime = cursor.getColumnIndex(KEY_LOG_TIME);

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                strength_info = new Strength_LogBean();
                strength_info.setKEY_ID(cursor.getString(id));
                strength_info.setKEY_DESCRIPTION(cursor.getString(description));
                strength_info.setKEY_NUM_OF_SETS(cursor.getString(noOfSets));
                strength_info.setKEY_REPETITION(cursor.getString(repetition));
                strength_info.setKEY_WEIGHT_PER_REP(cursor.getString(weightPerRep));
                strength_info.setKEY_LOG_TIME(cursor.getString(logTime));

                savedStrength_data.add(strength_info);

            } while (cursor.moveToNext());

        }
        cursor.close();

        return savedStrength_data;
    }

    // Adding a strength log; index 0 of the array is not stored
    void addStrengthLog(SQLiteDatabase db, String[] userStringsArray) {

        ContentValues values = new ContentValues();
        String description = userStringsArray[1];
        String noOfset = userStringsArray[2];
        String repetition = userStringsArray[3];
        String weightPerRep = userStringsArray[4];
        String logTime = userStringsArray[5];
        values.put(KEY_DESCRIPTION, description); // User description
        values.put(KEY_NUM_OF_SETS, noOfset); // User No Of Sets
        values.put(KEY_REPETITION, repetition); // User repetition
        values.put(KEY_WEIGHT_PER_REP, weightPerRep); // User weightPerRepetition
        values.put(KEY_LOG_TIME, logTime); // User Log Time
        // Rows will be inserted with unique ids
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    // Deletes the strength log rows with the bean's log time
    void deleteExerciseLog(SQLiteDatabase db, Strength_LogBean strength_logBean) {

        // Deletes every row with an equal log time, not just this bean's row. datetime() yields
        // seconds form, so rows stored without seconds never match. db stays open.
        db.execSQL("Delete FROM " + TABLE_NAME + " where log_Time " + " =  datetime(?)",
                new Object[]{strength_logBean.getKEY_LOG_TIME()});
    }

    // to reset the Strength log table
    void deleteStrengthLogTable(SQLiteDatabase db) {

        // Removes every row but keeps the table.
        db.delete(TABLE_NAME, null, null);

    }

    // Getting strength log Count
    int getStrengthLogTotalCount(SQLiteDatabase db) {
        String countQuery = "SELECT * FROM " + TABLE_NAME;
        // Counts by loading every row.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
