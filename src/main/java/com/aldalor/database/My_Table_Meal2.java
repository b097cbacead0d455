package com.aldalor.database;

import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.NT_FoodBean;

import java.util.ArrayList;

/**
 * Foods the user created ("my foods"), in MY_MEAL_TABLE2 of the bundled database. The columns are
 * those of the diary table, so rows are written and read with Table_Meal2's helpers.
 */
class My_Table_Meal2 {

    // Labels table name
    private static final String TABLE_NAME = "MY_MEAL_TABLE2";

    void addFood(SQLiteDatabase db, NT_FoodBean food) {
        db.insert(TABLE_NAME, null, Table_Meal2.foodValues(food));
    }

    void deleteMyFoodTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Every created food, sorted by the given column (a column name such as item_name).
     */
    ArrayList<NT_FoodBean> getMyFoodList(SQLiteDatabase db, String orderColumn) {
        return Table_Meal2.readFoodList(db, "SELECT * FROM " + TABLE_NAME + " ORDER BY " + orderColumn, null);
    }

    /**
     * The latest created food with this item id, or null when there is none.
     */
    NT_FoodBean getMealObjID(SQLiteDatabase db, String id) {
        ArrayList<NT_FoodBean> foodList = Table_Meal2.readFoodList(db, "SELECT * FROM " + TABLE_NAME + " WHERE "
                + Table_Meal2.KEY_ITEM_ID + " = ? ORDER BY " + Table_Meal2.KEY_AUTO_ID + " DESC", new String[]{id});
        return foodList.isEmpty() ? null : foodList.get(0);
    }
}
