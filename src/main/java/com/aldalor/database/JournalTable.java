/*
 * Stores journal entries in one SQLite table and maps its rows to and from JournalBean objects.
 * Each method works on an open SQLiteDatabase passed in by the caller, and createJournalTable must
 * have run before the others. Readers find columns by name with getColumnIndex, so the column
 * order in the CREATE statement does not matter to them. Some methods close the passed database
 * when done and others leave it open, so the caller must know which one it called before reusing
 * the handle.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralviBex.objModel.JournalBean;

import java.util.ArrayList;

public class JournalTable {

    // Labels table name
    private static final String TABLE_JOURNAL = "journal_table";

    // JOURNAL Table Columns names
    private static final String KEY_JOURNAL_ID = "journal_id";
    private static final String KEY_JOURNAL_MESSAGE = "journal_message";
    private static final String KEY_JOURNAL_IMAGE = "journal_image";
    private static final String KEY_JOURNAL_HUNGER_COUNT = "hunger_count";
    private static final String KEY_JOURNAL_HAPPY_COUNT = "happy_count";
    private static final String KEY_JOURNAL_DATE = "journal_date";

    public Context mContext;

    /**
     * Only code in this package can create instances. The object keeps no database state of its
     * own, and each call works only on the database it is given.
     */
    JournalTable() {}

    /*
     * ###############################################################
     * ###################### JOURNALS
     * ################################################
     * ###############################################################
     */

    void createJournalTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeat calls harmless once the table exists. AUTOINCREMENT means
        // SQLite never gives a new row the id of a deleted one. All data columns are TEXT,
        // including the counts and the date, so the date is stored and compared as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_JOURNAL + "(" + KEY_JOURNAL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_JOURNAL_MESSAGE
                + " TEXT," + KEY_JOURNAL_IMAGE + " TEXT," + KEY_JOURNAL_HUNGER_COUNT
                + " TEXT," + KEY_JOURNAL_DATE + " TEXT," + KEY_JOURNAL_HAPPY_COUNT + " TEXT" + ")");
    }

    /**
     * SQLite assigns journal_id, and the method returns it, or -1 when the insert fails. The
     * bean's own id is not written. Closes the database afterwards.
     */
    long insertJournalData(SQLiteDatabase db, JournalBean journalBean) {
        ContentValues values = new ContentValues();

        String _journal_message = journalBean.getMessage();
        String _journal_image = journalBean.getImage();
        String _journal_hunger_count = journalBean.getHungerCount();
        String _journal_happy_count = journalBean.getHappyCount();
        String _journal_date = journalBean.getDate();

        values.put(KEY_JOURNAL_MESSAGE, _journal_message);
        values.put(KEY_JOURNAL_IMAGE, _journal_image);
        values.put(KEY_JOURNAL_HUNGER_COUNT, _journal_hunger_count);
        values.put(KEY_JOURNAL_HAPPY_COUNT, _journal_happy_count);
        values.put(KEY_JOURNAL_DATE, _journal_date);

        long journalId = db.insert(TABLE_JOURNAL, null, values);

        db.close();
        return journalId;

    }

    /**
     * Reads every row, in the order the cursor returns them, into a new list; an empty table gives
     * an empty list. Closes both the cursor and the database.
     */
    ArrayList<JournalBean> getJournalData(SQLiteDatabase db) {
        ArrayList<JournalBean> journalBeanArrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_JOURNAL;

        Cursor cursor = db.rawQuery(selectQuery, null);

        int journalId = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int journalMessage = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int journalImage = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int journalHungerCount = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int journalHappyCount = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int journalDate = cursor.getColumnIndex(KEY_JOURNAL_DATE);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                JournalBean bean = new JournalBean();

                // The integer id is turned back into text, so id 7 becomes "7" to fit the String
                // setter.
                bean.setId("" + cursor.getInt(journalId));

                bean.setMessage(cursor.getString(journalMessage));
                bean.setImage(cursor.getString(journalImage));
                bean.setHungerCount(cursor.getString(journalHungerCount));
                bean.setHappyCount(cursor.getString(journalHappyCount));
                bean.setDate(cursor.getString(journalDate));

                journalBeanArrayList.add(bean);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return journalBeanArrayList;
    }

    /**
     * Looks up one entry by journal_id. With no match it returns a new, empty JournalBean rather
     * than null, so callers must check its fields to detect a miss. Closes the database.
     */
    JournalBean getJournalDataWithID(SQLiteDatabase db, String journalID) {
        JournalBean bean;
        String selectQuery = "SELECT * FROM " + TABLE_JOURNAL + " WHERE journal_id=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(journalID)});

        int journalId = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int journalMessage = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int journalImage = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int journalHungerCount = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int journalHappyCount = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int journalDate = cursor.getColumnIndex(KEY_JOURNAL_DATE);

        // the last matching row wins
        bean = new JournalBean();
        if (cursor.moveToFirst()) {
            do {
                bean.setId("" + cursor.getInt(journalId));

                bean.setMessage(cursor.getString(journalMessage));
                bean.setImage(cursor.getString(journalImage));
                bean.setHungerCount(cursor.getString(journalHungerCount));
                bean.setHappyCount(cursor.getString(journalHappyCount));
                bean.setDate(cursor.getString(journalDate));

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return bean;
    }

    /**
     * Rewrites the five data columns of the row whose journal_id equals the bean's id. An id with
     * no row changes nothing and raises no error. Closes the database.
     */
    void updateJournalData(SQLiteDatabase db, JournalBean journalEntryBean) {

        ContentValues values = new ContentValues();

        String[] selectIdArray = {journalEntryBean.getId()};

        values.put(KEY_JOURNAL_MESSAGE, journalEntryBean.getMessage());
        values.put(KEY_JOURNAL_IMAGE, journalEntryBean.getImage());
        values.put(KEY_JOURNAL_HUNGER_COUNT, journalEntryBean.getHungerCount());
        values.put(KEY_JOURNAL_HAPPY_COUNT, journalEntryBean.getHappyCount());
        values.put(KEY_JOURNAL_DATE, journalEntryBean.getDate());

        db.update(TABLE_JOURNAL, values, KEY_JOURNAL_ID + " = ?", selectIdArray);
        db.close();
    }

    /**
     * Removes one entry by its id and leaves the database open.
     */
    void deleteJournalData(SQLiteDatabase db, String journalID) {
        db.delete(TABLE_JOURNAL, KEY_JOURNAL_ID + "=?", new String[]{journalID});
    }

    /**
     * Answers whether at least one row's journal_date text equals the given string exactly. The
     * same day written in a different format does not match.
     */
    public boolean CheckJournalDataByID(SQLiteDatabase db, String selectedDate) {

        String selectQuery = "SELECT * FROM " + TABLE_JOURNAL + " WHERE journal_date=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(selectedDate)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        return false;
    }

    /**
     * Counts rows by running a full SELECT and reading the cursor's row count. The database stays
     * open.
     */
    int getJournalCount(SQLiteDatabase db) {
        String countQuery = "SELECT * FROM " + TABLE_JOURNAL;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // FOR DATA TRANSFER
    ArrayList<JournalBean> getJournalDataForDataTransfer(SQLiteDatabase db) {

        JournalBean bean;

        ArrayList<JournalBean> journalArrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_JOURNAL;

        // Maps rows the same way as getJournalData, but leaves the database open so the caller can
        // keep using the handle after the read.
        Cursor cursor = db.rawQuery(selectQuery, null);

        int journalEntryId = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int journalEntryMessage = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int journalEntryImage = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int journalEntryHunger = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int journalEntryHappy = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int journalEntryDate = cursor.getColumnIndex(KEY_JOURNAL_DATE);

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {

                bean = new JournalBean();

                bean.setId("" + cursor.getInt(journalEntryId));
                bean.setMessage(cursor.getString(journalEntryMessage));
                bean.setImage(cursor.getString(journalEntryImage));
                bean.setHungerCount(cursor.getString(journalEntryHunger));
                bean.setHappyCount(cursor.getString(journalEntryHappy));
                bean.setDate(cursor.getString(journalEntryDate));

                journalArrayList.add(bean);

            } while (cursor.moveToNext());

        }
        cursor.close();

        return journalArrayList;
    }

    /**
     * Copies a bean into the table and keeps the bean's own id in journal_id instead of letting
     * SQLite pick one. If that id is already taken, db.insert returns -1 and the row is not added.
     * The database stays open.
     */
    void insertJournalServerData(SQLiteDatabase db, JournalBean journalBean) {

        // -- Insert journal with its server id
        ContentValues values = new ContentValues();

        String _journal_id = journalBean.getId();
        String _journal_message = journalBean.getMessage();
        String _journal_image = journalBean.getImage();
        String _journal_hunger_count = journalBean.getHungerCount();
        String _journal_happy_count = journalBean.getHappyCount();
        String _journal_date = journalBean.getDate();

        values.put(KEY_JOURNAL_ID, _journal_id);
        values.put(KEY_JOURNAL_MESSAGE, _journal_message);
        values.put(KEY_JOURNAL_IMAGE, _journal_image);
        values.put(KEY_JOURNAL_HUNGER_COUNT, _journal_hunger_count);
        values.put(KEY_JOURNAL_HAPPY_COUNT, _journal_happy_count);
        values.put(KEY_JOURNAL_DATE, _journal_date);

        db.insert(TABLE_JOURNAL, null, values);
    }

    /**
     * Changes only journal_image, in the row whose journal_id equals the first argument.
     * synchronized only orders calls made on the same JournalTable object. The database stays
     * open.
     */
    synchronized void updateJournalPic(SQLiteDatabase db, String foodId, String imgPath) {

        // -- Update journalpic

        ContentValues values = new ContentValues();

        String[] selectIdArray = {foodId};

        values.put(KEY_JOURNAL_IMAGE, imgPath);

        db.update(TABLE_JOURNAL, values, KEY_JOURNAL_ID + " = ?", selectIdArray);

    }

    void deleteJournalTable(SQLiteDatabase db) {
        // Deletes every row but keeps the table. Because of AUTOINCREMENT, new ids still continue
        // above any id used before.
        db.delete(TABLE_JOURNAL, null, null);

    }
}
