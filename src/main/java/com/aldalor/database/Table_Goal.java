/*
 * Keeps key/value string pairs in GOAL_TABLE, each row with an integer id, and maps rows to and
 * from NT_GoalBean. Callers pass in an open SQLiteDatabase, and every method except
 * createGoalTable and deleteGoalTable closes it on its normal path, so each call needs a fresh
 * handle. Lookups by key go through getValues or getValuesGoals, while getGoal and updateGoalTable
 * address rows by id.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralviBex.objModel.NT_GoalBean;

import java.util.ArrayList;

public class Table_Goal {
    private static final String KEY_ID="id";
    private static final String KEY_key="Key";
    private static final String KEY_value="Value";

    private static final String TABLE_GOAL="GOAL_TABLE";

    Table_Goal()
    {

    }

    void createGoalTable(SQLiteDatabase db){

        // The id column is INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it
        // out, as addGoal does. Key has no UNIQUE constraint, so adding the same key twice gives
        // two rows.
        db.execSQL("CREATE TABLE "
                + TABLE_GOAL + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_key
                + " TEXT," + KEY_value + " TEXT" + ")");
    }
    void addGoal(SQLiteDatabase db, NT_GoalBean goal){
        ContentValues values=new ContentValues();
        String Key=goal.getItem_Key();
        String Value=goal.getItem_Value();
        values.put(KEY_key,Key);
        values.put(KEY_value,Value);

        db.insert(TABLE_GOAL,null,values);
    }

    public NT_GoalBean getGoal(SQLiteDatabase db, int id){

        Cursor cursor=db.query(TABLE_GOAL,new String[] {KEY_ID,KEY_key,KEY_value},KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null,null);
        // A missing id yields null, and both this path and the success path close the cursor and
        // the database.
        if(cursor == null || !cursor.moveToFirst()){
            if(cursor != null){
                cursor.close();
            }
            db.close();
            return null;
        }
        // Columns are read by position in the projection order: id, key, value.
        NT_GoalBean goal=new NT_GoalBean(cursor.getString(0),
               cursor.getString(1),cursor.getString(2));
        cursor.close();
        db.close();
        return goal;

    }


    public String getValues(SQLiteDatabase db, String key){
        // "0" is what callers get when the key is missing or the query throws.
        String filePath = "0";

        try {
            // SQLite matches column names case-insensitively, so value and key here reach the
            // Value and Key columns. Only the first matching row is read.
            Cursor cursor = db.rawQuery("SELECT  value from GOAL_TABLE where key = ?", new String[]{key});
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(0);
            }
            cursor.close();
            db.close();

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        return filePath;
    }

    String getValuesGoals(SQLiteDatabase db, String key){
        // Same lookup as getValues, but the fallback is an empty string instead of "0".
        String filePath = "";

        try {
            Cursor cursor = db.rawQuery("SELECT  value from GOAL_TABLE where key = ?", new String[]{key});
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(0);
            }
            cursor.close();
            db.close();

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        return filePath;
    }

    void setValues(SQLiteDatabase db, String key, String value){
        try {
            // Changes every row with that key. With no match nothing is written and no row is
            // inserted.
            db.execSQL("Update GOAL_TABLE set value = ? where key = ?", new Object[]{value, key});
            db.close();

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
    }

    ArrayList<NT_GoalBean> getGoalList(SQLiteDatabase db){
        ArrayList<NT_GoalBean> goalList = new ArrayList<NT_GoalBean>();
        String selectQuery = "SELECT  * FROM " + TABLE_GOAL;
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // SELECT * yields id, Key, Value in table order, matching the bean constructor's
            // arguments. An empty table gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    NT_GoalBean goal = new NT_GoalBean(cursor.getString(0),
                            cursor.getString(1),cursor.getString(2));
                    goalList.add(goal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }

        return goalList;
    }

    public int updateGoalTable(SQLiteDatabase db, NT_GoalBean goalBean){
        ContentValues values=new ContentValues();
        String item_ID= goalBean.getItem_ID();
        String Key=goalBean.getItem_Key();
        String Value=goalBean.getItem_Value();
        values.put(KEY_key,Key);
        values.put(KEY_value,Value);

        // Upsert by id: if no row has item_ID, the values are inserted as a new row whose id
        // SQLite picks, not item_ID. The return is the update count, so 0 means a row was
        // inserted; for example, an absent item_ID "7" gives an update of 0, then an insert, then
        // a return of 0.
        int rows = db.update(TABLE_GOAL,values,KEY_ID + " = ?",new String[] { item_ID });
        if(rows == 0){
            db.insert(TABLE_GOAL,null,values);
        }
        db.close();
        return rows;
    }

    void deleteGoalTable(SQLiteDatabase db){
        // The null where clause removes every row, and the database stays open.
        db.delete(TABLE_GOAL,null,null);
    }

}
