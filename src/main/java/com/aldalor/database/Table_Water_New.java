package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.NewWaterBean;

import java.util.ArrayList;

/**
 * Water log, one row per day in TABLE_WATER_NEW: item id, number of cups, ounces per cup, the day's
 * total in ounces, the date (yyyy-MM-dd) and one column per cup size oz1 to oz36 holding how many
 * cups of that size were drunk. Rows are matched on their date.
 */
class Table_Water_New {

    // Labels table name
    private static final String TABLE_NAME = "TABLE_WATER_NEW";

    // Labels Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_ITEM_ID = "itemID";
    private static final String KEY_SELECTED_CUP = "selected_cup";
    private static final String KEY_SELECTED_UNIT = "selected_unit";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_DATE = "date";
    private static final int OZ_COLUMNS = 36;

    // id, the five bean fields, then oz1 to oz36
    void createWaterTable(SQLiteDatabase db) {
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_ITEM_ID + " TEXT," + KEY_SELECTED_CUP + " TEXT,"
                + KEY_SELECTED_UNIT + " TEXT," + KEY_TOTAL + " TEXT," + KEY_DATE + " DATE");
        for (int i = 1; i <= OZ_COLUMNS; i++) {
            create.append(",oz").append(i).append(" TEXT");
        }
        db.execSQL(create.append(")").toString());
    }

    /**
     * A table from an older install may stop short of oz36: the cup-size columns it lacks are
     * added, empty.
     */
    void checkColumnExist(SQLiteDatabase db) {
        ArrayList<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_NAME + ")", null);
        if (cursor.moveToFirst()) {
            do {
                columns.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (int i = 1; i <= OZ_COLUMNS; i++) {
            if (!columns.contains("oz" + i)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN oz" + i + " TEXT DEFAULT ''");
            }
        }
    }

    private ContentValues waterValues(NewWaterBean water) {
        ContentValues values = new ContentValues();
        values.put(KEY_ITEM_ID, water.getKEY_itemID());
        values.put(KEY_SELECTED_CUP, water.getKEY_selected_cup());
        values.put(KEY_SELECTED_UNIT, water.getKEY_selected_unit());
        values.put(KEY_TOTAL, water.getKEY_total());
        values.put(KEY_DATE, water.getKEY_date());
        values.put("oz1", water.getKEY_oz1());
        values.put("oz2", water.getKEY_oz2());
        values.put("oz3", water.getKEY_oz3());
        values.put("oz4", water.getKEY_oz4());
        values.put("oz5", water.getKEY_oz5());
        values.put("oz6", water.getKEY_oz6());
        values.put("oz7", water.getKEY_oz7());
        values.put("oz8", water.getKEY_oz8());
        values.put("oz9", water.getKEY_oz9());
        values.put("oz10", water.getKEY_oz10());
        values.put("oz11", water.getKEY_oz11());
        values.put("oz12", water.getKEY_oz12());
        values.put("oz13", water.getKEY_oz13());
        values.put("oz14", water.getKEY_oz14());
        values.put("oz15", water.getKEY_oz15());
        values.put("oz16", water.getKEY_oz16());
        values.put("oz17", water.getKEY_oz17());
        values.put("oz18", water.getKEY_oz18());
        values.put("oz19", water.getKEY_oz19());
        values.put("oz20", water.getKEY_oz20());
        values.put("oz21", water.getKEY_oz21());
        values.put("oz22", water.getKEY_oz22());
        values.put("oz23", water.getKEY_oz23());
        values.put("oz24", water.getKEY_oz24());
        values.put("oz25", water.getKEY_oz25());
        values.put("oz26", water.getKEY_oz26());
        values.put("oz27", water.getKEY_oz27());
        values.put("oz28", water.getKEY_oz28());
        values.put("oz29", water.getKEY_oz29());
        values.put("oz30", water.getKEY_oz30());
        values.put("oz31", water.getKEY_oz31());
        values.put("oz32", water.getKEY_oz32());
        values.put("oz33", water.getKEY_oz33());
        values.put("oz34", water.getKEY_oz34());
        values.put("oz35", water.getKEY_oz35());
        values.put("oz36", water.getKEY_oz36());
        return values;
    }

    // Columns are looked up by name, since an older table may hold them in another order
    private NewWaterBean readWater(Cursor c) {
        return new NewWaterBean(c.getString(c.getColumnIndex(KEY_ITEM_ID)),
                c.getString(c.getColumnIndex(KEY_SELECTED_CUP)), c.getString(c.getColumnIndex(KEY_SELECTED_UNIT)),
                c.getString(c.getColumnIndex(KEY_TOTAL)), c.getString(c.getColumnIndex(KEY_DATE)),
                oz(c, 1), oz(c, 2), oz(c, 3), oz(c, 4), oz(c, 5), oz(c, 6),
                oz(c, 7), oz(c, 8), oz(c, 9), oz(c, 10), oz(c, 11), oz(c, 12),
                oz(c, 13), oz(c, 14), oz(c, 15), oz(c, 16), oz(c, 17), oz(c, 18),
                oz(c, 19), oz(c, 20), oz(c, 21), oz(c, 22), oz(c, 23), oz(c, 24),
                oz(c, 25), oz(c, 26), oz(c, 27), oz(c, 28), oz(c, 29), oz(c, 30),
                oz(c, 31), oz(c, 32), oz(c, 33), oz(c, 34), oz(c, 35), oz(c, 36));
    }

    private String oz(Cursor c, int size) {
        return c.getString(c.getColumnIndex("oz" + size));
    }

    private ArrayList<NewWaterBean> readWaterList(SQLiteDatabase db, String selectQuery, String[] args) {
        ArrayList<NewWaterBean> waterList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {
                waterList.add(readWater(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return waterList;
    }

    int getWaterTotalCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    ArrayList<NewWaterBean> getTotalWaterList(SQLiteDatabase db) {
        return readWaterList(db, "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_DATE, null);
    }

    void deleteWaterTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }

    // Adds the day's water, returns the new row id ("-1" when the insert fails)
    String insertWater(SQLiteDatabase db, NewWaterBean water) {
        return String.valueOf(db.insert(TABLE_NAME, null, waterValues(water)));
    }

    /**
     * The water of one day, or null when nothing was logged that day.
     */
    NewWaterBean getWaterByDate(SQLiteDatabase db, String date) {
        ArrayList<NewWaterBean> waterList = readWaterList(db, "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_DATE
                + " = ?", new String[]{date});
        return waterList.isEmpty() ? null : waterList.get(0);
    }

    /**
     * Average daily total in ounces over the logged days between the two dates, both included.
     */
    float getAvgLastSevenDaysWaterObj(SQLiteDatabase db, String fromDate, String toDate) {
        float average = 0;
        Cursor cursor = db.rawQuery("SELECT AVG(CAST(" + KEY_TOTAL + " AS REAL)) FROM " + TABLE_NAME + " WHERE "
                + KEY_DATE + " >= ? AND " + KEY_DATE + " <= ?", new String[]{fromDate, toDate});
        if (cursor.moveToFirst()) {
            average = cursor.getFloat(0);
        }
        cursor.close();
        return average;
    }

    // Rewrites the row of the bean's date
    void updateWaterTable(SQLiteDatabase db, NewWaterBean water) {
        db.update(TABLE_NAME, waterValues(water), KEY_DATE + " = ?", new String[]{water.getKEY_date()});
    }

    // Removes the water logged on the bean's date
    void deleteWaterInfo(SQLiteDatabase db, NewWaterBean water) {
        db.delete(TABLE_NAME, KEY_DATE + " = ?", new String[]{water.getKEY_date()});
    }

    // Every logged day, newest first
    ArrayList<NewWaterBean> getLatestDateWaterList(SQLiteDatabase db) {
        return readWaterList(db, "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_DATE + " DESC", null);
    }
}
