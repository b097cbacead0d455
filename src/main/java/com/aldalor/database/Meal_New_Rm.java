/*
 * Keeps one running servings total for each date and food group in a SQLite table, together with a
 * server id for that pair. Rows are inserted whole and then found again by their date and
 * food-group text to change the server id or the total. The total can also be read back as a bean,
 * an int or a float. Readers fetch by fixed column positions, so they depend on the column order
 * in Create_Table_Meal_New. Several methods close the passed database while others leave it open.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ralviBex.objModel.NewMealBean;

import java.util.ArrayList;

class Meal_New_Rm {

    // Labels table name
    private static final String MEAL_NEW_RM = "MEAL_NEW_RM";

    // Labels Table Columns names
    private static final String KEY_ID = "auto_id";
    private static final String KEY_SERVER_ID = "server_id";
    private static final String KEY_DATE = "date";
    private static final String KEY_FOOD_GROUP = "food_group_title";
    private static final String KEY_FOOD_SERVINGS = "total_servings";

    /*
     * ################################################################
     * ################### Create Meal new ############################
     */

    void Create_Table_Meal_New(SQLiteDatabase db) {

        // Column order is auto_id, server_id, date, food_group_title, total_servings. The readers
        // below fetch by positions 1 to 4 and would read the wrong values if this order changed.
        String CREATE_MEAL_NEW_TABLE = "CREATE TABLE IF NOT EXISTS " + MEAL_NEW_RM + "(" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SERVER_ID + " TEXT,"
                + KEY_DATE + " DATE," + KEY_FOOD_GROUP + " TEXT," + KEY_FOOD_SERVINGS + " TEXT" + ")";
        db.execSQL(CREATE_MEAL_NEW_TABLE);
    }

    // Meals New inserting
    void insertServingsMeal(SQLiteDatabase db, NewMealBean mealBean) {

        ContentValues values = new ContentValues();

        String _key_ServerId = mealBean.getServer_id();
        String _key_date = mealBean.getDate();
        String _key_food_group = mealBean.getFood_group_title();
        String _key_total_servings = mealBean.getTotal_Servings();

        values.put(KEY_SERVER_ID, _key_ServerId); // Server ID
        values.put(KEY_DATE, _key_date); // Date
        values.put(KEY_FOOD_GROUP, _key_food_group); // Food Group Title
        values.put(KEY_FOOD_SERVINGS, _key_total_servings); // Total servings
        // Rows will be inserted with unique ids
        db.insert(MEAL_NEW_RM, null, values);
        // Closes the database after inserting. Nothing here prevents a second row for the same
        // date and group; the lookups below then update all such rows or keep the last one read.
        db.close();
    }

    void updateFoodServerID(SQLiteDatabase db, String foodId, String foodDate,
                            String foodGroup) {

        // -- Update Serving_id
        ContentValues values = new ContentValues();

        // The whereArgs order must follow the placeholders, date first and then food group. Every
        // matching row gets the new server id; with no match nothing changes and no row is added.
        String[] selectIdArray = {foodDate, foodGroup};

        values.put(KEY_SERVER_ID, foodId); // Server ID

        db.update( MEAL_NEW_RM, values, KEY_DATE + " = ?" + " AND " + KEY_FOOD_GROUP + " = ?", selectIdArray);
    }

    void updateTotalServings(SQLiteDatabase db, String totalServings,
                             String foodDate, String foodGroup) {

        // -- Update total servings
        ContentValues values = new ContentValues();

        String[] selectIdArray = {foodDate, foodGroup};

        // Replaces the stored total with the given text rather than adding to it, and leaves the
        // database open.
        values.put(KEY_FOOD_SERVINGS, totalServings); // Total servings

        db.update(MEAL_NEW_RM, values, KEY_DATE + " = ?" + " AND " + KEY_FOOD_GROUP + " = ?", selectIdArray);
    }

    // Meals New fetching

    ArrayList<NewMealBean> getAllServingsForDay(SQLiteDatabase db) {
        ArrayList<NewMealBean> NewMealBean_Return = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + MEAL_NEW_RM;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                // Passes server_id, date, food group and servings in that order, skipping auto_id.
                // Rows are added in the order the cursor returns them, and the database is closed
                // at the end.
                NewMealBean ful = new NewMealBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4));

                NewMealBean_Return.add(ful);
            } while (c.moveToNext());

        }

        c.close();
        db.close();

        return NewMealBean_Return;
    }

    NewMealBean getOneServingForDay(SQLiteDatabase db, String FoodDate, String FoodGroup) {
        // Starts with an empty bean, which is returned unchanged when no row matches the date and
        // group.
        NewMealBean NewMealBean_Return = new NewMealBean();
        String selectQuery = "SELECT  * FROM " + MEAL_NEW_RM + " WHERE " + KEY_DATE + " = ? and "
                + KEY_FOOD_GROUP + " = ?";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(FoodDate), String.valueOf(FoodGroup)});

        if (c.moveToFirst()) {
            do {
                NewMealBean ful = new NewMealBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4));
                // Each later row replaces the earlier one, so with duplicates the last row read is
                // returned.
                NewMealBean_Return = ful;
            } while (c.moveToNext());

        }

        c.close();
        db.close();

        return NewMealBean_Return;
    }

    // Returns the logged total servings as int, 0 when none
    int getOneServingOnlyForDay(SQLiteDatabase db, String FoodDate, String FoodGroup) {

        int addLog = 0;
        try {

            String selectQuery = "SELECT  * FROM " + MEAL_NEW_RM + " WHERE " + KEY_DATE + " = ? and "
                    + KEY_FOOD_GROUP + " = ?";

            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(FoodDate), String.valueOf(FoodGroup)});
            String total_Servings;
            try {
            if (c.moveToFirst()) {
                do {
                    total_Servings = c.getString(4);

                    // Skips empty values and the literal text "null", keeping the earlier value.
                    // Integer parsing rejects fractions: "3" gives 3, but "2.5" throws. The
                    // exception is caught and logged below, and the method returns what it had so
                    // far, which is 0 on the first row.
                    if (!TextUtils.isEmpty(total_Servings) && !total_Servings.equalsIgnoreCase("null"))
                        addLog = Integer.parseInt(total_Servings);
                } while (c.moveToNext());

            }
            } finally {
                c.close();
            }

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        // This close sits outside the try, so the database is closed even when the query or the
        // parsing failed.
        db.close();

        return addLog;

    }

    float getOneServingOnlyForDayNew(SQLiteDatabase db, String FoodDate, String FoodGroup) {

        float addLog = 0;
        try {

            String selectQuery = "SELECT  * FROM " + MEAL_NEW_RM + " WHERE " + KEY_DATE + " = ? and "
                    + KEY_FOOD_GROUP + " = ?";

            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(FoodDate), String.valueOf(FoodGroup)});
            String total_Servings;
            try {
            if (c.moveToFirst()) {
                do {
                    total_Servings = c.getString(4);
                    // Float parsing accepts fractions, so "2.5" gives 2.5 here where the int
                    // variant returns its earlier value.
                    if (!TextUtils.isEmpty(total_Servings) && !total_Servings.equalsIgnoreCase("null"))
                        addLog = Float.parseFloat(total_Servings);
                } while (c.moveToNext());

            }
            } finally {
                c.close();
            }

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        db.close();

        return addLog;

    }

    // Check Meals New exists or not

    boolean isFoodServingsLoggedAlready(SQLiteDatabase db, String FoodDate, String FoodGroup) {

        boolean doesExist = false;

        try {

            String selectQuery = "SELECT  * FROM " + MEAL_NEW_RM + " WHERE " + KEY_DATE + " = ? and "
                    + KEY_FOOD_GROUP + " = ?";

            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(FoodDate), String.valueOf(FoodGroup)});

            // moveToFirst is true exactly when at least one row matches. This check leaves the
            // database open for further calls on the same handle.
            doesExist = c.moveToFirst();
            c.close();

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }

        return doesExist;

    }

    // Delete meal new Table rows

    void deleteMeal_NewTable(SQLiteDatabase db) {

        // Removes all rows and keeps the table.
        db.delete(MEAL_NEW_RM, null, null);

    }

    // Getting Servings_items_entry
    int getEntryDataCount(SQLiteDatabase db) {
        String countQuery = "SELECT * FROM " + MEAL_NEW_RM;
        // Counts by fetching all rows. The database stays open.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // Updating a food detail
    void updateFood(SQLiteDatabase db, NewMealBean mealBean) {

        ContentValues values = new ContentValues();

        String _key_ServerId = mealBean.getServer_id();
        String _key_date = mealBean.getDate();
        String _key_food_group = mealBean.getFood_group_title();
        String _key_total_servings = mealBean.getTotal_Servings();

        values.put(KEY_SERVER_ID, _key_ServerId); // Server ID
        values.put(KEY_DATE, _key_date); // Date
        values.put(KEY_FOOD_GROUP, _key_food_group); // Food Group Title
        values.put(KEY_FOOD_SERVINGS, _key_total_servings); // Total servings
        // Finds the row whose auto_id equals the bean's server id value and overwrites all four
        // data columns there. No row changes when none matches. The database stays open.
        db.update(MEAL_NEW_RM, values, KEY_ID + " = ?", new String[]{mealBean.getServer_id()});

    }

}
