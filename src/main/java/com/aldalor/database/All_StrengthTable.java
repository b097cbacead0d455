package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.AllStrengthBean;

import java.util.ArrayList;

/**
 * The strength exercise list in All_Strength of the bundled database. Built-in rows ("All_Str")
 * have ids below 97; exercises the user creates ("My_Str") have a time-based id. Each row keeps
 * the sets, repetitions, weight and frequency of its last log.
 */
class All_StrengthTable {

    // Labels table name
    private static final String TABLE_NAME = "All_Strength";

    // Labels Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_NO_OF_SETS = "No_Of_Sets";
    private static final String KEY_REPETITION = "Repetition";
    private static final String KEY_WEIGHT_PER_REPETITION = "Weight_Per_Repetition";
    private static final String KEY_FREQUENCY = "Frequency";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_LOG_TIME = "log_Time";

    private static final String TYPE_ALL = "All_Str";
    private static final String TYPE_MY = "My_Str";

    // Columns are read by position 0 to 6, in table order.
    private ArrayList<AllStrengthBean> readStrengthList(SQLiteDatabase db, String selectQuery, String[] args) {
        ArrayList<AllStrengthBean> strengthList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {
                AllStrengthBean strength = new AllStrengthBean(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                strength.setKEY_Type(cursor.getString(6));
                strengthList.add(strength);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return strengthList;
    }

    // The built-in list, by description
    ArrayList<AllStrengthBean> getAllStrengthList(SQLiteDatabase db) {
        return readStrengthList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + " = ? ORDER BY "
                + KEY_DESCRIPTION, new String[]{TYPE_ALL});
    }

    // The built-in exercises whose description contains the search text
    ArrayList<AllStrengthBean> getAllStrengthList(SQLiteDatabase db, String search) {
        return readStrengthList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + " = ? AND "
                + KEY_DESCRIPTION + " LIKE ? ORDER BY " + KEY_DESCRIPTION, new String[]{TYPE_ALL, "%" + search + "%"});
    }

    // The user's own exercises, newest first
    ArrayList<AllStrengthBean> getMyStrengthList(SQLiteDatabase db) {
        return readStrengthList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + " = ? ORDER BY "
                + KEY_LOG_TIME + " DESC", new String[]{TYPE_MY});
    }

    // Exercises logged before, the most often logged first
    ArrayList<AllStrengthBean> getFrequentStrengthList(SQLiteDatabase db) {
        return readStrengthList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_FREQUENCY + " <> '' ORDER BY CAST("
                + KEY_FREQUENCY + " AS INTEGER) DESC, " + KEY_DESCRIPTION, null);
    }

    // Keeps the last logged [sets, repetitions, weight, frequency] on the exercise with this id
    void updateAllStrengthTableList(SQLiteDatabase db, String[] lastLog, String id) {
        ContentValues values = new ContentValues();
        values.put(KEY_NO_OF_SETS, lastLog[0]);
        values.put(KEY_REPETITION, lastLog[1]);
        values.put(KEY_WEIGHT_PER_REPETITION, lastLog[2]);
        values.put(KEY_FREQUENCY, lastLog[3]);
        db.update(TABLE_NAME, values, KEY_ID + " = ?", new String[]{id});
    }

    // Adds a user's exercise from [id, description, sets, repetitions, weight, log time, "My_Str"];
    // an id already in the list is left as it is.
    void insertMyStrengthList(SQLiteDatabase db, String[] myStrength) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, myStrength[0]);
        values.put(KEY_DESCRIPTION, myStrength[1]);
        values.put(KEY_NO_OF_SETS, myStrength[2]);
        values.put(KEY_REPETITION, myStrength[3]);
        values.put(KEY_WEIGHT_PER_REPETITION, myStrength[4]);
        values.put(KEY_LOG_TIME, myStrength[5]);
        values.put(KEY_TYPE, myStrength[6]);
        values.put(KEY_FREQUENCY, "");
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The id of the exercise with this description, the built-in one first; "" when none.
     */
    String getStrengthIdByDescription(SQLiteDatabase db, String description) {
        String id = "";
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + " FROM " + TABLE_NAME + " WHERE " + KEY_DESCRIPTION
                + " = ? ORDER BY " + KEY_ID, new String[]{description});
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
        }
        cursor.close();
        return id;
    }

    /**
     * The exercise with this id if it has been logged before (it has a frequency); otherwise a
     * bean with empty values, id included.
     */
    AllStrengthBean getMyStrengthFrequency(SQLiteDatabase db, String id) {
        ArrayList<AllStrengthBean> strengthList = readStrengthList(db, "SELECT * FROM " + TABLE_NAME + " WHERE "
                + KEY_ID + " = ? AND " + KEY_FREQUENCY + " <> ''", new String[]{id});
        if (strengthList.isEmpty()) {
            return new AllStrengthBean("", "", "", "", "", "");
        }
        return strengthList.get(0);
    }
}
