package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.AllExerciseBean;

import java.util.ArrayList;

/**
 * The aerobic exercise list in All_Exercises of the bundled database. Built-in rows ("All_Ex")
 * have codes below 19000 and a METs value; exercises the user creates ("My_Ex") have a time-based
 * code and no METs, so their calories scale with the minutes instead. Each row also keeps the
 * calories, minutes and frequency of its last log. A code is stored once.
 */
class All_ExercisesTable {

    // Labels table name
    private static final String TABLE_NAME = "All_Exercises";

    // Labels Table Columns names
    private static final String KEY_CODES = "Codes";
    private static final String KEY_METS = "Mets";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_CALORIES_BURNED = "CaloriesBurned";
    private static final String KEY_CURRENT_WEIGHT = "CurrentWeight";
    private static final String KEY_MINUTES = "Minutes";
    private static final String KEY_FREQUENCY = "Frequency";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_LOG_TIME = "log_Time";

    private static final String TYPE_ALL = "All_Ex";
    private static final String TYPE_MY = "My_Ex";

    // Columns are read by position 1 to 7 (id at 0 is not part of the bean).
    private ArrayList<AllExerciseBean> readExerciseList(SQLiteDatabase db, String selectQuery, String[] args) {
        ArrayList<AllExerciseBean> exerciseList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {
                exerciseList.add(new AllExerciseBean(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exerciseList;
    }

    // The built-in list, by description
    ArrayList<AllExerciseBean> getAllExerciseList(SQLiteDatabase db) {
        return readExerciseList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + " = ? ORDER BY "
                + KEY_DESCRIPTION, new String[]{TYPE_ALL});
    }

    // The built-in exercises whose description contains the search text
    ArrayList<AllExerciseBean> getAllExerciseList(SQLiteDatabase db, String search) {
        return readExerciseList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + " = ? AND "
                + KEY_DESCRIPTION + " LIKE ? ORDER BY " + KEY_DESCRIPTION, new String[]{TYPE_ALL, "%" + search + "%"});
    }

    // The user's own exercises, newest first
    ArrayList<AllExerciseBean> getMyExerciseList(SQLiteDatabase db) {
        return readExerciseList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + " = ? ORDER BY "
                + KEY_LOG_TIME + " DESC", new String[]{TYPE_MY});
    }

    // Exercises logged before, the most often logged first
    ArrayList<AllExerciseBean> getFrequentExerciseList(SQLiteDatabase db) {
        return readExerciseList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_FREQUENCY + " <> '' ORDER BY CAST("
                + KEY_FREQUENCY + " AS INTEGER) DESC, " + KEY_DESCRIPTION, null);
    }

    /**
     * The exercise with this code. An unknown code gives a bean with empty values.
     */
    AllExerciseBean getFrequencyExcercise(SQLiteDatabase db, String code) {
        ArrayList<AllExerciseBean> exerciseList = readExerciseList(db, "SELECT * FROM " + TABLE_NAME + " WHERE "
                + KEY_CODES + " = ?", new String[]{code});
        if (exerciseList.isEmpty()) {
            return new AllExerciseBean(code, "", "", "", "", "", "");
        }
        return exerciseList.get(0);
    }

    // Adds a list row from [code, mets, description, calories, weight, minutes, frequency, type];
    // a code already in the list is left as it is.
    void insert2(SQLiteDatabase db, String[] row) {
        ContentValues values = new ContentValues();
        values.put(KEY_CODES, row[0]);
        values.put(KEY_METS, row[1]);
        values.put(KEY_DESCRIPTION, row[2]);
        values.put(KEY_CALORIES_BURNED, row[3]);
        values.put(KEY_CURRENT_WEIGHT, row[4]);
        values.put(KEY_MINUTES, row[5]);
        values.put(KEY_FREQUENCY, row[6]);
        values.put(KEY_TYPE, row[7]);
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    // Keeps the last logged [calories, minutes, frequency] on the exercise with this code
    void updateAllExerciseRecord(SQLiteDatabase db, String[] lastLog, String code) {
        ContentValues values = new ContentValues();
        values.put(KEY_CALORIES_BURNED, lastLog[0]);
        values.put(KEY_MINUTES, lastLog[1]);
        values.put(KEY_FREQUENCY, lastLog[2]);
        db.update(TABLE_NAME, values, KEY_CODES + " = ?", new String[]{code});
    }

    // Adds a user's exercise from [code, calories, minutes, log time, description, "My_Ex"]
    void insertMyExerciseTableList(SQLiteDatabase db, String[] myExercise) {
        ContentValues values = new ContentValues();
        values.put(KEY_CODES, myExercise[0]);
        values.put(KEY_CALORIES_BURNED, myExercise[1]);
        values.put(KEY_MINUTES, myExercise[2]);
        values.put(KEY_LOG_TIME, myExercise[3]);
        values.put(KEY_DESCRIPTION, myExercise[4]);
        values.put(KEY_TYPE, myExercise[5]);
        values.put(KEY_CURRENT_WEIGHT, "");
        values.put(KEY_FREQUENCY, "");
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
