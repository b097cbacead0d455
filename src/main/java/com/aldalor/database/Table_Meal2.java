package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.NT_FoodBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The food diary: one row per logged food, in MEAL_TABLE2 of the bundled database. Nutrients are
 * stored per serving and nf_totalItem holds the servings eaten, so every total here multiplies
 * the two, as the diary screens do. Dates are yyyy-MM-dd text.
 */
class Table_Meal2 {

    // Labels table name
    private static final String TABLE_NAME = "MEAL_TABLE2";

    // Labels Table Columns names. auto_id comes first, then the bean's 27 fields in
    // constructor order, so readFood takes positions 1 to 27.
    static final String KEY_AUTO_ID = "auto_id";
    static final String KEY_ID = "ID";
    static final String KEY_ITEM_ID = "item_id";
    static final String KEY_ITEM_NAME = "item_name";
    static final String KEY_BRAND_NAME = "brand_name";
    static final String KEY_DATE = "nf_date";
    static final String KEY_TYPE = "nf_type";

    // Servings eaten, 1 when the text is empty
    private static final String SERVINGS = "CAST(IFNULL(NULLIF(nf_totalItem, ''), '1') AS REAL)";

    // The column values of a food, keyed by the column names above
    static ContentValues foodValues(NT_FoodBean food) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, food.getID());
        values.put(KEY_ITEM_ID, food.getItem_id());
        values.put(KEY_ITEM_NAME, food.getItem_name());
        values.put("brand_id", food.getBrand_id());
        values.put(KEY_BRAND_NAME, food.getBrand_name());
        values.put("nf_calories", food.getNf_calories());
        values.put("nf_total_fat", food.getNf_total_fat());
        values.put("nf_saturated_fat", food.getNf_saturated_fat());
        values.put("nf_trans_fatty_acid", food.getNf_trans_fatty_acid());
        values.put("nf_polyunsaturated_fat", food.getNf_polyunsaturated_fat());
        values.put("nf_monounsaturated_fat", food.getNf_monounsaturated_fat());
        values.put("nf_cholesterol", food.getNf_cholesterol());
        values.put("nf_sodium", food.getNf_sodium());
        values.put("nf_total_carbohydrate", food.getNf_total_carbohydrate());
        values.put("nf_sugars", food.getNf_sugars());
        values.put("nf_protein", food.getNf_protein());
        values.put("nf_serving_size_qty", food.getNf_serving_size_qty());
        values.put("nf_serving_size_unit", food.getNf_serving_size_unit());
        values.put("nf_calories_from_fat", food.getNf_calories_from_fat());
        values.put("nf_remote_db_key", food.getNf_remote_db_key());
        values.put("nf_remote_db_id", food.getNf_remote_db_id());
        values.put(KEY_DATE, food.getNf_date());
        values.put("nf_day", food.getNf_day());
        values.put("nf_month", food.getNf_month());
        values.put(KEY_TYPE, food.getNf_type());
        values.put("nf_totalItem", food.getNf_totalItem());
        values.put("nf_dietary_fiber", food.getNf_dietary_fiber());
        return values;
    }

    // Builds the bean from positions 1 to 27 of a SELECT * row
    static NT_FoodBean readFood(Cursor c) {
        return new NT_FoodBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14),
                c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19),
                c.getString(20), c.getString(21), c.getString(22), c.getString(23), c.getString(24),
                c.getString(25), c.getString(26), c.getString(27));
    }

    static ArrayList<NT_FoodBean> readFoodList(SQLiteDatabase db, String selectQuery, String[] args) {
        ArrayList<NT_FoodBean> foodList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {
                foodList.add(readFood(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return foodList;
    }

    // Distinct diary dates, newest first
    String[] getLastDateUserEnteredFood(SQLiteDatabase db) {
        ArrayList<String> dates = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT " + KEY_DATE + " FROM " + TABLE_NAME
                + " WHERE " + KEY_DATE + " <> '' ORDER BY " + KEY_DATE + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                dates.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dates.toArray(new String[dates.size()]);
    }

    void addFood(SQLiteDatabase db, NT_FoodBean food) {
        db.insert(TABLE_NAME, null, foodValues(food));
    }

    /**
     * Rewrites the row with the food's server ID, which the edit screen keeps unchanged.
     */
    void updateFood(SQLiteDatabase db, NT_FoodBean food, Context context) {
        db.update(TABLE_NAME, foodValues(food), KEY_ID + " = ?", new String[]{food.getID()});
    }

    /**
     * Total of one nutrient column (nf_calories, nf_protein ...) eaten on a day, rounded.
     */
    int getSummaryMealObj(SQLiteDatabase db, String date, String column) {
        return sumOfDay(db, date, column);
    }

    private int sumOfDay(SQLiteDatabase db, String date, String column) {
        float total = 0;
        Cursor cursor = db.rawQuery("SELECT SUM(CAST(" + column + " AS REAL) * " + SERVINGS + ") FROM "
                + TABLE_NAME + " WHERE " + KEY_DATE + " = ?", new String[]{date});
        if (cursor.moveToFirst()) {
            total = cursor.getFloat(0);
        }
        cursor.close();
        return Math.round(total);
    }

    /**
     * The foods of one day in the order they were logged. "all data" gives every meal; any other
     * value keeps only that meal type.
     */
    ArrayList<NT_FoodBean> getMealObjList(SQLiteDatabase db, String date, String mealType) {
        if ("all data".equalsIgnoreCase(mealType)) {
            return readFoodList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_DATE + " = ? ORDER BY "
                    + KEY_AUTO_ID, new String[]{date});
        }
        return readFoodList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_DATE + " = ? AND " + KEY_TYPE
                + " = ? ORDER BY " + KEY_AUTO_ID, new String[]{date, mealType});
    }

    int getFoodDataCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    void deleteMainFoodTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Average calories per logged day, over every day up to the selected date.
     */
    String getAverageInfoFields(SQLiteDatabase db, String selectedDate) {
        return averagePerDay(db, KEY_DATE + " <= ?", selectedDate);
    }

    /**
     * Average calories per logged day in the month of the selected date.
     */
    String getAverageMonthInfoFields(SQLiteDatabase db, String selectedDate) {
        return averagePerDay(db, "substr(" + KEY_DATE + ", 1, 7) = substr(?, 1, 7)", selectedDate);
    }

    private String averagePerDay(SQLiteDatabase db, String where, String date) {
        float average = 0;
        Cursor cursor = db.rawQuery("SELECT SUM(CAST(nf_calories AS REAL) * " + SERVINGS + ") / COUNT(DISTINCT "
                + KEY_DATE + ") FROM " + TABLE_NAME + " WHERE " + where, new String[]{date});
        if (cursor.moveToFirst()) {
            average = cursor.getFloat(0);
        }
        cursor.close();
        return String.valueOf(Math.round(average));
    }

    /**
     * One bean per logged day, oldest first, holding the day's totals of the six nutrients the
     * trends screen averages (servings already applied, so nf_totalItem is "1").
     */
    ArrayList<NT_FoodBean> getTrendsMealObjList(SQLiteDatabase db) {
        ArrayList<NT_FoodBean> dayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT " + KEY_DATE
                + ", SUM(CAST(nf_calories AS REAL) * " + SERVINGS + ")"
                + ", SUM(CAST(nf_total_fat AS REAL) * " + SERVINGS + ")"
                + ", SUM(CAST(nf_total_carbohydrate AS REAL) * " + SERVINGS + ")"
                + ", SUM(CAST(nf_sugars AS REAL) * " + SERVINGS + ")"
                + ", SUM(CAST(nf_protein AS REAL) * " + SERVINGS + ")"
                + ", SUM(CAST(nf_dietary_fiber AS REAL) * " + SERVINGS + ")"
                + " FROM " + TABLE_NAME + " GROUP BY " + KEY_DATE + " ORDER BY " + KEY_DATE, null);
        if (cursor.moveToFirst()) {
            do {
                dayList.add(new NT_FoodBean("", "", "", "", "", cursor.getString(1), cursor.getString(2), "", "", "",
                        "", "", "", cursor.getString(3), cursor.getString(4), cursor.getString(5), "", "", "", "", "",
                        cursor.getString(0), "", "", "", "1", cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dayList;
    }

    /**
     * Total of one nutrient column on one day of a month, for the graph. monthOffset counts months
     * from the current one and slot 0 is the first day, as the graph labels slots "1" to "31".
     * A slot past the month's end is 0.
     */
    int getGraphMealObj(SQLiteDatabase db, int monthOffset, int slot, String column) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        if (slot >= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return 0;
        }
        calendar.set(Calendar.DAY_OF_MONTH, slot + 1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        return sumOfDay(db, date, column);
    }

    // Removes the logged food by its server ID
    void deleteFoodInfo(SQLiteDatabase db, NT_FoodBean food) {
        db.delete(TABLE_NAME, KEY_ID + " = ?", new String[]{food.getID()});
    }

    /**
     * The latest food logged with this item id, or null when there is none.
     */
    NT_FoodBean getMealObjID(SQLiteDatabase db, String id) {
        ArrayList<NT_FoodBean> foodList = readFoodList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ITEM_ID
                + " = ? ORDER BY " + KEY_AUTO_ID + " DESC", new String[]{id});
        return foodList.isEmpty() ? null : foodList.get(0);
    }
}
