/*
 * Records searched items in SEARCH_TABLE together with a per-item repeat count, and serves lists
 * of recent and frequent item ids. addSearchedFood opens its own writable database through
 * DatabaseHandler and asks isAlreadyInserted whether the item_id exists. It then either updates
 * the repeat count or inserts the full row. isAlreadyInserted must run first because it leaves the
 * new count in the nf_repeatCount field that the update reads. The list and delete methods take an
 * open database and close it when they finish without error.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralviBex.objModel.NT_SearchBean;

import java.util.ArrayList;

class Table_Search {
    private static final String KEY_ID="id";
    private static final String KEY_item_id="item_id";
    private static final String KEY_item_name="item_name";
    private static final String KEY_nf_date="nf_date";
    private static final String KEY_repeatCount="nf_repeatCount";

    private static final String TABLE_FOOD="SEARCH_TABLE";

    /**
     * Written by isAlreadyInserted and read by addSearchedFood's update. It keeps its last value
     * across calls on the same instance.
     */
    private String nf_repeatCount;
    Table_Search()
    {

    }
    /**
     * Building with a database creates the table. The no-argument constructor leaves the schema
     * alone.
     */
    Table_Search(SQLiteDatabase db){
        db.execSQL("CREATE TABLE "
                + TABLE_FOOD + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_item_id
                + " TEXT," + KEY_item_name + " TEXT,"+ KEY_nf_date + " DATE,"+ KEY_repeatCount + " TEXT" + ")");
    }

    void addSearchedFood(DatabaseHandler databaseHandler, NT_SearchBean nt_searchBean){
        ContentValues values=new ContentValues();
        String item_id = nt_searchBean.getItem_id();
        String item_name = nt_searchBean.getItem_name();
        String nf_date = nt_searchBean.getNf_date();
        String repeatCount = nt_searchBean.getRepeatCount();

        // The bean's id is put into the row explicitly, so the insert uses it as the row id rather
        // than leaving the choice to AUTOINCREMENT.
        values.put(KEY_ID,nt_searchBean.getId());
        values.put(KEY_item_id,item_id);
        values.put(KEY_item_name,item_name);
        values.put(KEY_nf_date,nf_date);
        values.put(KEY_repeatCount,repeatCount);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        if(isAlreadyInserted(item_id, db)){

            try {
                db = databaseHandler.getWritableDatabase();
                // For an existing item only the repeat count changes; the bean's name, date and
                // own repeat count are not stored. The update hits every row with that item_id;
                // for example, a stored "2" becomes "3".
                db.execSQL("UPDATE SEARCH_TABLE SET nf_repeatCount = ? where  item_id = ?",
                        new Object[]{nf_repeatCount, item_id});
            } catch (Exception e) {
                Log.e("all_contact", "" + e);
            }

        }else {
            db.insert(TABLE_FOOD,null,values);
        }
        db.close();
    }

    // On a match, also stores the incremented repeat count for the following update.
    private boolean isAlreadyInserted(String id, SQLiteDatabase db) {
        // Returns true whenever a row was found, even if the stored count could not be parsed.
        boolean check =true;
        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT distinct nf_repeatCount FROM SEARCH_TABLE WHERE item_id = ?", new String[]{id});
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            return false;
        }
        try {
            nf_repeatCount = cursor.getString(0);
            // A non-numeric or null stored count throws here. The field then keeps the raw value
            // read on the previous line, or null, and the update writes that back unchanged.
            nf_repeatCount = String.valueOf(Integer.parseInt(nf_repeatCount)+1);
        } catch (Exception e) {
            Log.e("all_contact", "" + e);

        }
        cursor.close();
        return check;
    }

    ArrayList<String> getRecent(SQLiteDatabase db){
        ArrayList<String> searchedList = new ArrayList<>();
        try {
            // DISTINCT lists each item_id once. There is no ORDER BY, so the order is whatever
            // SQLite returns.
            Cursor cursor = db.rawQuery("SELECT distinct item_id FROM SEARCH_TABLE ", null);
            if (cursor.moveToFirst()) {
                do {
                    String goal = cursor.getString(0);
                    searchedList.add(goal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        return searchedList;
    }
    ArrayList<String> getFrequent(SQLiteDatabase db){
        ArrayList<String> searchedList = new ArrayList<>();
        try {
            // Compares the TEXT column nf_repeatCount as an integer against 3, counting each item_id once.
            Cursor cursor = db.rawQuery("SELECT distinct item_id FROM SEARCH_TABLE where CAST(nf_repeatCount AS INTEGER) >= 3", null);
            if (cursor.moveToFirst()) {
                do {
                    String goal = cursor.getString(0);
                    searchedList.add(goal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        return searchedList;
    }

    void deleteSearchFood(SQLiteDatabase db, String goalid){
        try {
            // Removes every row for that item_id, not only one search entry.
            db.execSQL("Delete FROM SEARCH_TABLE where item_id = ?", new Object[]{goalid});
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
    }
}
