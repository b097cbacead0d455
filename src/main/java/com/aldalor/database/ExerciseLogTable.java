package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralviBex.objModel.Exercise_LogBean;

import java.util.ArrayList;

/**
 * Data access for the EXERCISE_LOG table. Every method takes its handle from the caller, and some
 * of them close it before returning.
 */
class ExerciseLogTable {

    // Labels table name
    private static final String TABLE_NAME = "EXERCISE_LOG";

    // Labels Table Columns names
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_CALORIES_BURNED = "CaloriesBurned";
    private static final String KEY_MINUTES = "Minutes";
    private static final String KEY_LOG_TIME = "log_Time";
    private static final String KEY_CODES = "Codes";

    // Exercise logs of one day (date given as the day part of log_Time)
    ArrayList<Exercise_LogBean> getAllExerciseLog(SQLiteDatabase db, String date) {
        ArrayList<Exercise_LogBean> foodInfoArrayList = new ArrayList<>();
        Exercise_LogBean exercise_logBean;

        // The bounds cover the whole day to the second. datetime() turns them into seconds form,
        // so the end bound is 23:59:59.
        // A null date gives NULL bounds and an empty list.
        String start = date + " 00:00";
        String end = date + " 23:59:59";
        // The comparison is textual, so log_Time must be stored in the same 'YYYY-MM-DD HH:MM:SS'
        // form.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where " + KEY_LOG_TIME + " >= datetime(?)"
                + " AND " + KEY_LOG_TIME + " <= datetime(?)";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{start, end});

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {

                // The columns are read by position 0 to 5 in table order, so a change to the
                // table's column order changes what the bean receives.
                exercise_logBean = new Exercise_LogBean(cursor.getString(0),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4),
                        cursor.getString(5));
                foodInfoArrayList.add(exercise_logBean);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Closes the caller's handle, so it cannot be reused after this returns.
        db.close();

        return foodInfoArrayList;
    }

    // Adding an exercise log, returns the new row id
    String addExerciseLog(SQLiteDatabase db, String[] userStringsArray) {
        ContentValues values = new ContentValues();

        String _keyId;
        // The array layout is [codes, calories, minutes, log time, description]. Fewer than 5
        // entries throws ArrayIndexOutOfBoundsException.
        String _log_Codes = userStringsArray[0];
        String _log_CaloriesBurned = userStringsArray[1];
        String _log_minutes = userStringsArray[2];
        String _log_DateTime = userStringsArray[3];
        String _log_Description = userStringsArray[4];
        values.put(KEY_CODES, _log_Codes); // User Codes
        values.put(KEY_CALORIES_BURNED, _log_CaloriesBurned); // Calories burned
        values.put(KEY_MINUTES, _log_minutes); // Minutes
        values.put(KEY_LOG_TIME, _log_DateTime); // log Date/Time
        values.put(KEY_DESCRIPTION, _log_Description);

        long id = db.insert(TABLE_NAME, null, values);
        // insert returns -1 on failure, so "-1" comes back instead of a row id.
        _keyId = String.valueOf(id);
        return _keyId;
    }

    void deleteExerciseLog(SQLiteDatabase db, Exercise_LogBean exercise_logBean) {

        // Matches on the "id" column and then closes the caller's handle.
        db.execSQL("Delete FROM " + TABLE_NAME + " where id" + " = ?", new Object[]{exercise_logBean.getId()});

        db.close();
    }

    // Deleting table
    void deleteExerciseLogTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);

    }

    // Getting exercise log Count
    int getExerciseLogTotalCount(SQLiteDatabase db) {
        String countQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Unlike the dated overload, this leaves db open. Any exception is logged and whatever rows
     * were read so far are returned.
     */
    ArrayList<Exercise_LogBean> getAllExerciseLog(SQLiteDatabase db) {

        Exercise_LogBean exercise_info;

        ArrayList<Exercise_LogBean> savedUser_data = new ArrayList<>();

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list

            if (cursor.moveToFirst()) {
                do {

                    exercise_info = new Exercise_LogBean(cursor.getString(0),
                            cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4),
                            cursor.getString(5));
                    savedUser_data.add(exercise_info);

                } while (cursor.moveToNext());

            }

            cursor.close();
        } catch (Exception e) {

            Log.e("all_contact", "" + e.getMessage());
        }

        return savedUser_data;
    }

}
