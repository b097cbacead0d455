package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.NT_FoodBean;

import java.util.ArrayList;

/**
 * The user's favourite foods. The table is created on the device (it is not in the bundled
 * database) with the same columns as the diary table. The screens identify a favourite by its
 * item name and brand name, so lookups and deletes match on those two.
 */
public class FavoriteMealTable {

    // Labels table name
    private static final String TABLE_NAME = "favorite_meal_table";

    private static final String MATCH_NAME_AND_BRAND = Table_Meal2.KEY_ITEM_NAME + " = ? AND "
            + Table_Meal2.KEY_BRAND_NAME + " = ?";

    public FavoriteMealTable() {

    }

    /**
     * auto_id, then the 27 food columns in the bean's constructor order.
     */
    public void CreateFavoriteMealTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + Table_Meal2.KEY_AUTO_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, item_id TEXT, item_name TEXT, brand_id TEXT,"
                + " brand_name TEXT, nf_calories TEXT, nf_total_fat TEXT, nf_saturated_fat TEXT,"
                + " nf_trans_fatty_acid TEXT, nf_polyunsaturated_fat TEXT, nf_monounsaturated_fat TEXT,"
                + " nf_cholesterol TEXT, nf_sodium TEXT, nf_total_carbohydrate TEXT, nf_sugars TEXT,"
                + " nf_protein TEXT, nf_serving_size_qty TEXT, nf_serving_size_unit TEXT,"
                + " nf_calories_from_fat TEXT, nf_remote_db_key TEXT, nf_remote_db_id TEXT, nf_date DATE,"
                + " nf_day TEXT, nf_month TEXT, nf_type TEXT, nf_totalItem TEXT, nf_dietary_fiber TEXT)");
    }

    void insertFavoriteMeal(SQLiteDatabase db, NT_FoodBean food) {
        db.insert(TABLE_NAME, null, Table_Meal2.foodValues(food));
    }

    // Stores the favourite under the given date instead of the food's own
    void insertFavoriteMeal(SQLiteDatabase db, NT_FoodBean food, String date) {
        ContentValues values = Table_Meal2.foodValues(food);
        values.put(Table_Meal2.KEY_DATE, date);
        db.insert(TABLE_NAME, null, values);
    }

    void deleteFavoriteMeal(SQLiteDatabase db, String itemName, String brandName) {
        db.delete(TABLE_NAME, MATCH_NAME_AND_BRAND, new String[]{itemName, brandName});
    }

    boolean isFavouriteMeal(SQLiteDatabase db, String itemName, String brandName) {
        Cursor cursor = db.rawQuery("SELECT " + Table_Meal2.KEY_AUTO_ID + " FROM " + TABLE_NAME + " WHERE "
                + MATCH_NAME_AND_BRAND, new String[]{itemName, brandName});
        boolean doesExist = cursor.moveToFirst();
        cursor.close();
        return doesExist;
    }

    /**
     * The names of the favourites, each once, in the order they were added. The context is not
     * needed to read them.
     */
    String[] getAllFavoriteMeal(SQLiteDatabase db, Context context) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT " + Table_Meal2.KEY_ITEM_NAME + " FROM " + TABLE_NAME + " GROUP BY "
                + Table_Meal2.KEY_ITEM_NAME + " ORDER BY MIN(" + Table_Meal2.KEY_AUTO_ID + ")", null);
        if (cursor.moveToFirst()) {
            do {
                names.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return names.toArray(new String[names.size()]);
    }

    ArrayList<NT_FoodBean> getAllFavoriteMealDATA(SQLiteDatabase db) {
        return Table_Meal2.readFoodList(db, "SELECT * FROM " + TABLE_NAME + " ORDER BY "
                + Table_Meal2.KEY_AUTO_ID, null);
    }

    // One favourite per item id, the latest one added
    ArrayList<NT_FoodBean> getFavoriteMealByDifrItemID(SQLiteDatabase db) {
        return Table_Meal2.readFoodList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + Table_Meal2.KEY_AUTO_ID
                + " IN (SELECT MAX(" + Table_Meal2.KEY_AUTO_ID + ") FROM " + TABLE_NAME + " GROUP BY "
                + Table_Meal2.KEY_ITEM_ID + ") ORDER BY " + Table_Meal2.KEY_AUTO_ID, null);
    }

    int getFavFoodDataCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    void deleteFavFoodTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }
}
