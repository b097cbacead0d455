/*
 * Stores step counts and calories burned for each date in a SQLite table and maps rows to
 * StepCaloriesData beans. createStep_CaloriesBurnTable makes the table, and checkColumnExistSteps
 * adds the steps column to a table made without it, so both must have run before steps are read.
 * Readers find columns by name, and none of these methods closes the database.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.StepCaloriesData;

import java.util.ArrayList;

public class Step_CaloriesBurnTable {

    private static final String TABLE_STEP_CALORIES = "step_calorie_table";

    // Step calories Table Columns names
    private static final String KEY_STEP_ID = "step_calories_id";
    private static final String KEY_CALORIES_DATE = "calories_burn_date";
    private static final String KEY_CALORIES_BURNED = "calories_burn";
    private static final String KEY_STEPS = "steps_data";

    public Context mContext;

    Step_CaloriesBurnTable() {}

    void createStep_CaloriesBurnTable(SQLiteDatabase db) {
        // IF NOT EXISTS keeps repeat calls harmless, but an existing table keeps its old columns,
        // so a table lacking steps_data still lacks it after this call.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STEP_CALORIES + "(" + KEY_STEP_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_CALORIES_DATE + " DATE," + KEY_CALORIES_BURNED + " TEXT,"
                + KEY_STEPS + " TEXT" + ")");
    }

    long insertStepsCaloriesData(SQLiteDatabase db, StepCaloriesData stepCaloriesData) {
        ContentValues values = new ContentValues();

        String _calories_burn = stepCaloriesData.getCaloriesBurnData();
        String _calories_date = stepCaloriesData.getDate();
        String _steps = stepCaloriesData.getStepsData();

        values.put(KEY_CALORIES_BURNED, _calories_burn); // burn data
        values.put(KEY_CALORIES_DATE, _calories_date); // date
        values.put(KEY_STEPS, _steps);

        // Returns the new row id, or -1 if the insert fails. Nothing prevents several rows for one
        // date, and the by-date readers use only the first one.
        long servingId = db.insert(TABLE_STEP_CALORIES, null, values);

        return servingId;
    }

    // Adds the steps column to tables created before it existed
    void checkColumnExistSteps(SQLiteDatabase db) {
        // The cursor carries the column names even when the table has no rows, so getColumnIndex
        // returns -1 exactly when steps_data is missing. ALTER TABLE then adds the column, and
        // existing rows hold NULL in it.
        String query = "SELECT * FROM " + TABLE_STEP_CALORIES;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getColumnIndex(KEY_STEPS) == -1)
            db.execSQL("ALTER TABLE " + TABLE_STEP_CALORIES + " ADD COLUMN " + KEY_STEPS + " TEXT");
        cursor.close();
    }

    StepCaloriesData getStepsCaloriesDataByDate(SQLiteDatabase db, String dateString) {

        // Returns an empty bean, not null, when no row has this date. With several matching rows,
        // only the first one the cursor returns is used.
        StepCaloriesData stepCalories = new StepCaloriesData();
        String selectQuery = "SELECT  * FROM " + TABLE_STEP_CALORIES + " WHERE " + KEY_CALORIES_DATE + "= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dateString)});

        int id = cursor.getColumnIndex(KEY_STEP_ID);
        int calories_burn = cursor.getColumnIndex(KEY_CALORIES_BURNED);
        int date = cursor.getColumnIndex(KEY_CALORIES_DATE);
        int steps_data = cursor.getColumnIndex(KEY_STEPS);

        if (cursor.moveToFirst()) {

            stepCalories.setID("" + cursor.getInt(id));
            stepCalories.setCaloriesBurnData(cursor.getString(calories_burn));
            stepCalories.setDate(cursor.getString(date));
            stepCalories.setStepsData(cursor.getString(steps_data));
        }
        cursor.close();

        return stepCalories;
    }

    String getStepsDataByDate(SQLiteDatabase db, String dateString) {

        // "0" is returned only when no row matches. A matching row whose steps_data is NULL, such
        // as one added before the column existed, returns null instead.
        String stepsCount = "0";
        String selectQuery = "SELECT  * FROM " + TABLE_STEP_CALORIES + " WHERE " + KEY_CALORIES_DATE + "= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dateString)});
        int steps_data = cursor.getColumnIndex(KEY_STEPS);
        if (cursor.moveToFirst()) {
            stepsCount = cursor.getString(steps_data);
        }
        cursor.close();

        return stepsCount;
    }

    ArrayList<StepCaloriesData> getStepsCaloriesData(SQLiteDatabase db) {
        // Reads every row into a new list; an empty table gives an empty list.
        ArrayList<StepCaloriesData> stepsCaloriesDataArrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_STEP_CALORIES;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int id = cursor.getColumnIndex(KEY_STEP_ID);
        int calories_burn = cursor.getColumnIndex(KEY_CALORIES_BURNED);
        int date = cursor.getColumnIndex(KEY_CALORIES_DATE);
        int steps_data = cursor.getColumnIndex(KEY_STEPS);

        if (cursor.moveToFirst()) {
            do {

                StepCaloriesData stepCalories = new StepCaloriesData();
                stepCalories.setID("" + cursor.getInt(id));
                stepCalories.setCaloriesBurnData(cursor.getString(calories_burn));
                stepCalories.setDate(cursor.getString(date));
                stepCalories.setStepsData(cursor.getString(steps_data));

                stepsCaloriesDataArrayList.add(stepCalories);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return stepsCaloriesDataArrayList;
    }

    void deleteStepCaloriesTable(SQLiteDatabase db) {

        // Deletes all rows and keeps the table and its columns.
        db.delete(TABLE_STEP_CALORIES, null, null);

    }

}
