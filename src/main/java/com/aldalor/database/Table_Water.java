/*
 * Stores daily water records in WATER_TABLE: twelve TEXT slots w0 to w11 plus a date string per
 * row, keyed by an integer id, and converts rows to and from NT_WaterBean. addWater writes rows,
 * and getWater looks them up by date. getTotalWaterList lists every row, and updateWaterTable and
 * deleteWaterInfo change or remove a row by id. The public methods close the database they are
 * handed. getWaterTotalCount and deleteWaterInfoByDate leave it open, so the caller can keep using
 * the handle after them. Cursor reads rely on the column order fixed in the create statement: id
 * at 0, w0 to w11 at 1 to 12, and date at 13.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralviBex.objModel.NT_WaterBean;

import java.util.ArrayList;

public class Table_Water {
    private static final String KEY_ID="id";
    private static final String KEY_w0="w0";
    private static final String KEY_w1="w1";
    private static final String KEY_w2="w2";
    private static final String KEY_w3="w3";
    private static final String KEY_w4="w4";
    private static final String KEY_w5="w5";
    private static final String KEY_w6="w6";
    private static final String KEY_w7="w7";
    private static final String KEY_w8="w8";
    private static final String KEY_w9="w9";
    private static final String KEY_w10="w10";
    private static final String KEY_w11="w11";
    private static final String KEY_date="date";

    private static final String TABLE_WATER="WATER_TABLE";

    Table_Water()
    {

    }

    /**
     * Creates the table; the no-argument constructor leaves the schema alone. date is TEXT, so
     * lookups compare strings exactly, and two different formats for the same day do not match.
     */
    Table_Water(SQLiteDatabase db){
        db.execSQL("CREATE TABLE "
                + TABLE_WATER + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_w0
                + " TEXT," + KEY_w1 + " TEXT,"+ KEY_w2 + " TEXT,"+ KEY_w3 + " TEXT,"
                + KEY_w4 + " TEXT,"+ KEY_w5 + " TEXT,"
                + KEY_w6 + " TEXT,"
                + KEY_w7 + " TEXT,"+ KEY_w8 + " TEXT,"
                + KEY_w9 + " TEXT,"
                + KEY_w10 + " TEXT,"+ KEY_w11 + " TEXT,"
                + KEY_date + " TEXT" + ")");

    }

    public void addWater(SQLiteDatabase db, NT_WaterBean nt_waterBean){
        ContentValues values=new ContentValues();
        String w0=nt_waterBean.getKEY_w0();
        String w1=nt_waterBean.getKEY_w1();
        String w2=nt_waterBean.getKEY_w2();
        String w3=nt_waterBean.getKEY_w3();
        String w4=nt_waterBean.getKEY_w4();
        String w5=nt_waterBean.getKEY_w5();
        String w6=nt_waterBean.getKEY_w6();
        String w7=nt_waterBean.getKEY_w7();
        String w8=nt_waterBean.getKEY_w8();
        String w9=nt_waterBean.getKEY_w9();
        String w10=nt_waterBean.getKEY_w10();
        String w11=nt_waterBean.getKEY_w11();
        String date=nt_waterBean.getKEY_date();

        values.put(KEY_w0,w0);
        values.put(KEY_w1,w1);
        values.put(KEY_w2,w2);
        values.put(KEY_w3,w3);
        values.put(KEY_w4,w4);
        values.put(KEY_w5,w5);
        values.put(KEY_w6,w6);
        values.put(KEY_w7,w7);
        values.put(KEY_w8,w8);
        values.put(KEY_w9,w9);
        values.put(KEY_w10,w10);
        values.put(KEY_w11,w11);
        values.put(KEY_date,date);

        // id is not put, so SQLite assigns it. date is not unique, so a second add for the same
        // day creates another row.
        db.insert(TABLE_WATER,null,values);
        db.close();
    }

    public NT_WaterBean getWater(SQLiteDatabase db, String date){

        // The projection lists the columns in table order. Indices 0 to 13 below therefore line up
        // with the SELECT * in getTotalWaterList.
        Cursor cursor=db.query(TABLE_WATER,new String[] {KEY_ID,KEY_w0,KEY_w1,KEY_w2,KEY_w3,
                        KEY_w4,KEY_w5,KEY_w6,KEY_w7,KEY_w8,KEY_w9,KEY_w10,KEY_w11,KEY_date},KEY_date + "=?",
                new String[]{(date)}, null, null, null,null);
        // Stays null when no row has the date, and that null is what the caller gets.
        NT_WaterBean water = null;

        if(cursor !=null && cursor.getCount()>0){
            // When several rows share the date, only the first one is read.
            cursor.moveToFirst();
             water=new NT_WaterBean(cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getString(12),
                    cursor.getString(13)
            );
        }
        cursor.close();
        db.close();
        return water;

    }

    public ArrayList<NT_WaterBean> getTotalWaterList(SQLiteDatabase db){
        String selectQuery = "SELECT  * FROM " + TABLE_WATER;
        ArrayList<NT_WaterBean> waterList = new ArrayList<>();
        try {
            // SELECT * returns id, w0 to w11, then date, the same order the bean constructor
            // takes. An empty table gives an empty list.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    waterList.add(new NT_WaterBean(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            cursor.getString(13)
                            ));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }

        return waterList;
    }

    /**
     * Every slot and the date are overwritten from the bean, so the bean must carry the row's
     * current date and all twelve values, not only the changed ones.
     */
    public void updateWaterTable(SQLiteDatabase db, NT_WaterBean nt_waterBean){
        ContentValues values = new ContentValues();
        String itemID = nt_waterBean.getKEY_itemID();
        String w0=nt_waterBean.getKEY_w0();
        String w1=nt_waterBean.getKEY_w1();
        String w2=nt_waterBean.getKEY_w2();
        String w3=nt_waterBean.getKEY_w3();
        String w4=nt_waterBean.getKEY_w4();
        String w5=nt_waterBean.getKEY_w5();
        String w6=nt_waterBean.getKEY_w6();
        String w7=nt_waterBean.getKEY_w7();
        String w8=nt_waterBean.getKEY_w8();
        String w9=nt_waterBean.getKEY_w9();
        String w10=nt_waterBean.getKEY_w10();
        String w11=nt_waterBean.getKEY_w11();
        String date=nt_waterBean.getKEY_date();
        values.put(KEY_w0,w0);
        values.put(KEY_w1,w1);
        values.put(KEY_w2,w2);
        values.put(KEY_w3,w3);
        values.put(KEY_w4,w4);
        values.put(KEY_w5,w5);
        values.put(KEY_w6,w6);
        values.put(KEY_w7,w7);
        values.put(KEY_w8,w8);
        values.put(KEY_w9,w9);
        values.put(KEY_w10,w10);
        values.put(KEY_w11,w11);
        values.put(KEY_date,date);

        // Matches by id only. When no row has itemID nothing is written, and unlike
        // updateGoalTable no row is inserted.
        db.update(TABLE_WATER,values,KEY_ID + " = ?",new String[] { itemID });
        db.close();
    }

    public void deleteWaterInfo(SQLiteDatabase db, NT_WaterBean nt_waterBean){
        try {
            String itemID = nt_waterBean.getKEY_itemID();
            // Deletes by id. A bean whose item id matches no row leaves the table unchanged.
            db.execSQL("Delete FROM WATER_TABLE where id = ?", new Object[]{itemID});
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
    }

    int getWaterTotalCount(SQLiteDatabase db){
        String countQuery = "SELECT * FROM " + TABLE_WATER;
        // Counts by loading every row into a cursor, so getCount is the table's row count, for
        // example 0 for an empty table.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return  count;
    }

    void deleteWaterInfoByDate(SQLiteDatabase db,String date){
        try {
            // Removes every row stored under that exact date string. The database is not closed
            // here.
            db.execSQL("Delete FROM WATER_TABLE where date = ?", new Object[]{date});
        } catch (Exception e) {
            Log.e("all_water", "" + e);
        }
    }
}
