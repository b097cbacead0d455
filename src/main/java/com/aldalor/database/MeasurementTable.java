/*
 * Stores and reads body-measurement records in the SQLite table measurement_new, where each row
 * holds a date plus, for eight body parts, a scroll integer, a value string and a measure-type
 * string. Every method takes the SQLiteDatabase to act on, and CreateMeasurementTable has to run
 * on a database before the other methods can find the table. Writes map a Measurement onto
 * ContentValues, while updates, date lookups and deletes select rows by the date string, so they
 * touch every row sharing that date. Reads copy cursor columns back into Measurement objects or
 * string maps, fill missing chest and neck data from defaults or the left-bicep type, and several
 * of them reopen the database through DatabaseHandler when the handle they were given is closed.
 * The first-row, last-row and dated-summary reads also add the eight value fields into one float
 * total.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralviBex.objModel.Measurement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Package-private, so only code in com.aldalor.database can call it. It keeps no database handle
 * of its own. Its synchronized methods lock on the instance, so they serialize those reads only
 * among callers that share one MeasurementTable object.
 */
class MeasurementTable
{
	public Context mContext;

	// Table name
	private static final String TABLE_MEASUREMENT = "measurement_new";

	// Table column names
	private static final String KEY_MEASUREMENT_ID = "measurement_id";
	/**
	 * The date column is the only key the update, by-date read and delete methods use. The schema
	 * does not make it unique, so two rows can share a date, and then all of them are updated or
	 * deleted together. The declared type DATE gives it NUMERIC affinity in SQLite, so text that
	 * is not a well-formed number is stored and compared as text. ORDER BY on it is chronological
	 * only when the date strings sort that way, as year-month-day strings do.
	 */
	private static final String KEY_MEASUREMENT_DATE = "measurement_date";
	/**
	 * Each body part has a scroll column, declared INTEGER and read back through Integer.parseInt,
	 * and a value column, declared TEXT and parsed with Float.parseFloat wherever totals are
	 * computed. Insert and update write both together.
	 */
	private static final String KEY_WAIST_SCROLL = "waist_scroll";
	private static final String KEY_WAIST_VALUE = "waist_value";
	private static final String KEY_RIGHT_THIGH_SCROLL = "right_thigh_scroll";
	private static final String KEY_RIGHT_THIGH_VALUE = "right_thigh_value";
	private static final String KEY_LEFT_THIGH_SCROLL = "left_thigh_scroll";
	private static final String KEY_LEFT_THIGH_VALUE = "left_thigh_value";
	private static final String KEY_HIPS_SCROLL = "hips_scroll";
	private static final String KEY_HIPS_VALUE = "hips_value";
	private static final String KEY_RIGHT_BICEP_SCROLL = "right_bicep_scroll";
	private static final String KEY_RIGHT_BICEP_VALUE = "right_bicep_value";
	private static final String KEY_LEFT_BICEP_SCROLL = "left_bicep_scroll";
	private static final String KEY_LEFT_BICEP_VALUE = "left_bicep_value";
	private static final String KEY_CHEST_SCROLL = "chest_scroll";
	private static final String KEY_CHEST_VALUE = "chest_value";
	private static final String KEY_NECK_SCROLL = "neck_scroll";
	private static final String KEY_NECK_VALUE = "neck_value";

	// Measure type columns
	private static final String KEY_WAIST_M_TYPE = "waist_measure_type";
	/**
	 * The measure-type columns are TEXT. Only chest and neck declare NOT NULL with a default of
	 * '1'; the other six accept NULL.
	 */
	private static final String KEY_RT_M_TYPE = "right_thigh_measure_type";
	private static final String KEY_LT_M_TYPE = "left_thigh_measure_type";
	private static final String KEY_HIPS_M_TYPE = "hips_measure_type";
	private static final String KEY_RB_M_TYPE = "right_bicep_measure_type";
	private static final String KEY_LB_M_TYPE = "left_bicep_measure_type";
	private static final String KEY_CHEST_M_TYPE = "chest_measure_type";
	private static final String KEY_NECK_M_TYPE = "neck_measure_type";

	/**
	 * Issues a plain CREATE TABLE with no IF NOT EXISTS clause, so execSQL throws SQLException if
	 * measurement_new already exists; call it only on a database that lacks the table. The id
	 * column uses AUTOINCREMENT, so ids keep rising even after rows are deleted. Chest and neck
	 * columns carry defaults, so a row written without them gets scroll 0, value '0.0' and type
	 * '1', while the six other parts stay NULL when omitted.
	 */
	void CreateMeasurementTable(SQLiteDatabase db) {
		String CREATE_MEASUREMENT_TABLE = "CREATE TABLE " + TABLE_MEASUREMENT + "("
				+ KEY_MEASUREMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ KEY_MEASUREMENT_DATE + " DATE,"
				+ KEY_WAIST_SCROLL + " INTEGER,"
				+ KEY_WAIST_VALUE + " TEXT,"
				+ KEY_WAIST_M_TYPE + " TEXT,"
				+ KEY_RIGHT_THIGH_SCROLL + " INTEGER,"
				+ KEY_RIGHT_THIGH_VALUE + " TEXT,"
				+ KEY_RT_M_TYPE + " TEXT,"
				+ KEY_LEFT_THIGH_SCROLL + " INTEGER,"
				+ KEY_LEFT_THIGH_VALUE + " TEXT,"
				+ KEY_LT_M_TYPE + " TEXT,"
				+ KEY_HIPS_SCROLL + " INTEGER,"
				+ KEY_HIPS_VALUE + " TEXT,"
				+ KEY_HIPS_M_TYPE + " TEXT,"
				+ KEY_RIGHT_BICEP_SCROLL + " INTEGER,"
				+ KEY_RIGHT_BICEP_VALUE + " TEXT,"
				+ KEY_RB_M_TYPE + " TEXT,"
				+ KEY_LEFT_BICEP_SCROLL + " INTEGER,"
				+ KEY_LEFT_BICEP_VALUE + " TEXT,"
				+ KEY_LB_M_TYPE + " TEXT,"
				+ KEY_CHEST_SCROLL + " INTEGER DEFAULT 0,"
				+ KEY_CHEST_VALUE + " TEXT NOT NULL DEFAULT '0.0',"
				+ KEY_CHEST_M_TYPE + " TEXT NOT NULL DEFAULT '1',"
				+ KEY_NECK_SCROLL + " INTEGER DEFAULT 0,"
				+ KEY_NECK_VALUE + " TEXT NOT NULL DEFAULT '0.0',"
				+ KEY_NECK_M_TYPE + " TEXT NOT NULL DEFAULT '1')";
		db.execSQL(CREATE_MEASUREMENT_TABLE);
	}

	/**
	 * Writes one new row from every field of the Measurement, including its own eight measure
	 * types, and returns the new row id as a string. SQLiteDatabase.insert reports failure by
	 * returning -1, so a failed write comes back as "-1" rather than as an exception; on a fresh
	 * table the first insert returns "1". Nothing checks whether a row with the same date already
	 * exists, so inserting twice for one date leaves two rows.
	 */
	String insertMeasurementData(SQLiteDatabase db, Measurement measurement)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_MEASUREMENT_DATE, measurement.getMeasureDate());
		initialValues.put(KEY_WAIST_SCROLL, measurement.getWaistScroll());
		initialValues.put(KEY_WAIST_VALUE, measurement.getWaistValue());
		initialValues.put(KEY_WAIST_M_TYPE, measurement.getWaistMType());
		initialValues.put(KEY_RIGHT_THIGH_SCROLL, measurement.getRightThighScroll());
		initialValues.put(KEY_RIGHT_THIGH_VALUE, measurement.getRightThighValue());
		initialValues.put(KEY_RT_M_TYPE, measurement.getRightThighMType());

		initialValues.put(KEY_LEFT_THIGH_SCROLL, measurement.getLeftThighScroll());
		initialValues.put(KEY_LEFT_THIGH_VALUE, measurement.getLeftThighValue());
		initialValues.put(KEY_LT_M_TYPE, measurement.getLeftThighMType());

		initialValues.put(KEY_HIPS_SCROLL, measurement.getHipsScroll());
		initialValues.put(KEY_HIPS_VALUE, measurement.getHipsValue());
		initialValues.put(KEY_HIPS_M_TYPE, measurement.getHipsMType());

		initialValues.put(KEY_RIGHT_BICEP_SCROLL, measurement.getRightBicepScroll());
		initialValues.put(KEY_RIGHT_BICEP_VALUE, measurement.getRightBicepValue());
		initialValues.put(KEY_RB_M_TYPE, measurement.getRightBicepMType());

		initialValues.put(KEY_LEFT_BICEP_SCROLL, measurement.getLeftBicepScroll());
		initialValues.put(KEY_LEFT_BICEP_VALUE, measurement.getLeftBicepValue());
		initialValues.put(KEY_LB_M_TYPE, measurement.getLeftBicepMType());

		// ContentValues.put with a null value stores an explicit NULL rather than leaving the
		// column out. The NOT NULL chest and neck value and type columns reject that NULL, and
		// insert then returns -1 instead of falling back to the declared defaults.
		initialValues.put(KEY_CHEST_SCROLL, measurement.getChestScroll());
		initialValues.put(KEY_CHEST_VALUE, measurement.getChestValue());
		initialValues.put(KEY_CHEST_M_TYPE, measurement.getChestMType());

		initialValues.put(KEY_NECK_SCROLL, measurement.getNeckScroll());
		initialValues.put(KEY_NECK_VALUE, measurement.getNeckValue());
		initialValues.put(KEY_NECK_M_TYPE, measurement.getNeckMType());

		// Inserting Row
		long rowid = db.insert(TABLE_MEASUREMENT, null, initialValues);
		return  String.valueOf(rowid);
	}

	/**
	 * Rewrites every row whose date equals the Measurement's own date. Because that same date is
	 * used in the WHERE clause and written back, this method cannot move a record to another date.
	 * The count of changed rows is dropped, so a date with no row makes this a silent no-op rather
	 * than an insert.
	 */
	void updateMeasurementData(SQLiteDatabase databse, Measurement data, Context context) {
		ContentValues args = new ContentValues();
		String whereClause = KEY_MEASUREMENT_DATE + " = ?";
		String[] whereArgs = {data.getMeasureDate()};
		args.put(KEY_MEASUREMENT_DATE, data.getMeasureDate());
		args.put(KEY_WAIST_SCROLL, data.getWaistScroll());
		args.put(KEY_WAIST_VALUE, data.getWaistValue());
		// The measure-type columns are written as the literal "1" here, not taken from the
		// Measurement's getters, so an update replaces whatever types the row held before with "1"
		// for all eight parts.
		args.put(KEY_WAIST_M_TYPE, "1");
		args.put(KEY_RIGHT_THIGH_SCROLL, data.getRightThighScroll());
		args.put(KEY_RIGHT_THIGH_VALUE, data.getRightThighValue());
		args.put(KEY_RT_M_TYPE, "1");

		args.put(KEY_LEFT_THIGH_SCROLL, data.getLeftThighScroll());
		args.put(KEY_LEFT_THIGH_VALUE, data.getLeftThighValue());
		args.put(KEY_LT_M_TYPE, "1");

		args.put(KEY_HIPS_SCROLL, data.getHipsScroll());
		args.put(KEY_HIPS_VALUE, data.getHipsValue());
		args.put(KEY_HIPS_M_TYPE, "1");

		args.put(KEY_RIGHT_BICEP_SCROLL, data.getRightBicepScroll());
		args.put(KEY_RIGHT_BICEP_VALUE, data.getRightBicepValue());
		args.put(KEY_RB_M_TYPE, "1");

		args.put(KEY_LEFT_BICEP_SCROLL, data.getLeftBicepScroll());
		args.put(KEY_LEFT_BICEP_VALUE, data.getLeftBicepValue());
		args.put(KEY_LB_M_TYPE, "1");

		args.put(KEY_CHEST_SCROLL, data.getChestScroll());
		args.put(KEY_CHEST_VALUE, data.getChestValue());
		args.put(KEY_CHEST_M_TYPE, "1");

		args.put(KEY_NECK_SCROLL, data.getNeckScroll());
		args.put(KEY_NECK_VALUE, data.getNeckValue());
		args.put(KEY_NECK_M_TYPE, "1");

		databse.update(TABLE_MEASUREMENT, args, whereClause, whereArgs);
	}

	/**
	 * Touches only the six chest and neck columns and leaves the rest of each row as it was. Rows
	 * are chosen by the measurementDate argument, not by the Measurement's own date, so the caller
	 * picks which date's rows receive the chest and neck data. The two types are again set to "1".
	 */
	void updateMeasurementDataWhenZero(SQLiteDatabase databse, Measurement data, String measurementDate, Context context) {
		ContentValues args = new ContentValues();
		String whereClause = KEY_MEASUREMENT_DATE + " = ?";
		String[] whereArgs = {measurementDate};
		args.put(KEY_CHEST_SCROLL, data.getChestScroll());
		args.put(KEY_CHEST_VALUE, data.getChestValue());
		args.put(KEY_CHEST_M_TYPE, "1");

		args.put(KEY_NECK_SCROLL, data.getNeckScroll());
		args.put(KEY_NECK_VALUE, data.getNeckValue());
		args.put(KEY_NECK_M_TYPE, "1");

		databse.update(TABLE_MEASUREMENT, args, whereClause, whereArgs);
	}

	/**
	 * Returns one Measurement for the given date, built by copying every column of each matching
	 * row into the same object. If no row matches, the loop never runs and the caller gets a
	 * freshly constructed Measurement whose setters were never called, so an absent date shows up
	 * only as unset fields. String.valueOf turns a null date into the text "null", which matches
	 * only a row stored with that literal text.
	 */
	synchronized Measurement getAllMeasurementByDate(SQLiteDatabase database, String date) {
		Measurement data = new Measurement();
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT +
				" WHERE "+KEY_MEASUREMENT_DATE+" = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(date)});
		// Column indices are looked up once, before the loop. Because the query is SELECT *, every
		// name here exists; getColumnIndex would return -1 only for a column missing from the
		// table.
		int measurementIdColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_ID);
		int measurementDateColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waist_scroll_index = cursor.getColumnIndex(KEY_WAIST_SCROLL);
		int waist_value_index = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int right_thigh_scroll_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
		int right_thigh_value_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int left_thigh_scroll_index = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
		int left_thigh_value_index = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hips_scroll_index = cursor.getColumnIndex(KEY_HIPS_SCROLL);
		int hips_value_index = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int right_bicep_scroll_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
		int right_bicep_value_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int left_bicep_scroll_index = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
		int left_bicep_value_index = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
		int chest_scroll_index = cursor.getColumnIndex(KEY_CHEST_SCROLL);
		int chest_value_index = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int chest_m_type_index = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
		int neck_scroll_index = cursor.getColumnIndex(KEY_NECK_SCROLL);
		int neck_value_index = cursor.getColumnIndex(KEY_NECK_VALUE);
		int neck_m_type_index = cursor.getColumnIndex(KEY_NECK_M_TYPE);

		int waist_m_type_index = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		int rt_m_type_index = cursor.getColumnIndex(KEY_RT_M_TYPE);
		int lt_m_type_index = cursor.getColumnIndex(KEY_LT_M_TYPE);
		int hips_m_type_index = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
		int rb_m_type_index = cursor.getColumnIndex(KEY_RB_M_TYPE);
		int lb_m_type_index = cursor.getColumnIndex(KEY_LB_M_TYPE);

		// the last matching row wins
		if (cursor.moveToFirst()) {
			do {
				data.setMeasurementID(cursor.getString(measurementIdColIndex));
				data.setMeasureDate(cursor.getString(measurementDateColIndex));
				// The six scroll columns for waist, thighs, hips and biceps go straight into
				// Integer.parseInt, which throws NumberFormatException on null or non-numeric
				// text. These columns must hold integers for the read to succeed; only chest and
				// neck get a null guard below.
				data.setWaistScroll(Integer.parseInt(cursor.getString(waist_scroll_index)));
				data.setWaistValue(cursor.getString(waist_value_index));
				data.setRightThighScroll(Integer.parseInt(cursor.getString(right_thigh_scroll_index)));
				data.setRightThighValue(cursor.getString(right_thigh_value_index));
				data.setLeftThighScroll(Integer.parseInt(cursor.getString(left_thigh_scroll_index)));
				data.setLeftThighValue(cursor.getString(left_thigh_value_index));

				data.setHipsScroll(Integer.parseInt(cursor.getString(hips_scroll_index)));
				data.setHipsValue(cursor.getString(hips_value_index));

				data.setRightBicepScroll(Integer.parseInt(cursor.getString(right_bicep_scroll_index)));
				data.setRightBicepValue(cursor.getString(right_bicep_value_index));

				data.setLeftBicepScroll(Integer.parseInt(cursor.getString(left_bicep_scroll_index)));
				data.setLeftBicepValue(cursor.getString(left_bicep_value_index));

				// chest and neck types fall back to the left bicep type when missing
				data.setChestScroll(Integer.parseInt(cursor.getString(chest_scroll_index) == null ? "0" : cursor.getString(chest_scroll_index)));
				data.setChestValue(cursor.getString(chest_value_index));
				// For example, a row with chest type NULL and left-bicep type "2" produces a chest
				// type of "2". If both are NULL, the result is null.
				data.setChestMType(cursor.getString(chest_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(chest_m_type_index));

				data.setNeckScroll(Integer.parseInt(cursor.getString(neck_scroll_index) == null ? "0" : cursor.getString(neck_scroll_index)));
				data.setNeckValue(cursor.getString(neck_value_index));
				data.setNeckMType(cursor.getString(neck_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(neck_m_type_index));

				data.setWaistMType(cursor.getString(waist_m_type_index));
				data.setRightThighMType(cursor.getString(rt_m_type_index));
				data.setLeftThighMType(cursor.getString(lt_m_type_index));
				data.setHipsMType(cursor.getString(hips_m_type_index));
				data.setRightBicepMType(cursor.getString(rb_m_type_index));
				data.setLeftBicepMType(cursor.getString(lb_m_type_index));

			} while (cursor.moveToNext());
		}
		cursor.close();
		// The cursor is closed before returning, so the row data survives only in the Measurement.
		return data;
	}

	/**
	 * Returns every row as its own Measurement, in whatever order SQLite yields, since the query
	 * has no ORDER BY. An empty table gives an empty list, never null.
	 */
	synchronized ArrayList<Measurement> getAllMeasurementData(SQLiteDatabase database, Context context) {
		ArrayList<Measurement> contactList = new ArrayList<Measurement>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;

		// If the handle passed in has been closed, a writable one is obtained from DatabaseHandler
		// for the given Context and used for this call only. The caller's own variable still
		// refers to the closed handle.
		if(!database.isOpen()) {
			DatabaseHandler handler = DatabaseHandler.getDataBaseHandler(context);
			database = handler.getWritableDatabase();
		}

		Cursor cursor = database.rawQuery(selectQuery, null);
		int measurementIdColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_ID);
		int measurementDateColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waist_scroll_index = cursor.getColumnIndex(KEY_WAIST_SCROLL);
		int waist_value_index = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int right_thigh_scroll_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
		int right_thigh_value_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int left_thigh_scroll_index = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
		int left_thigh_value_index = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hips_scroll_index = cursor.getColumnIndex(KEY_HIPS_SCROLL);
		int hips_value_index = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int right_bicep_scroll_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
		int right_bicep_value_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int left_bicep_scroll_index = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
		int left_bicep_value_index = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
		int waist_m_type_index = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		int rt_m_type_index = cursor.getColumnIndex(KEY_RT_M_TYPE);
		int lt_m_type_index = cursor.getColumnIndex(KEY_LT_M_TYPE);
		int hips_m_type_index = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
		int rb_m_type_index = cursor.getColumnIndex(KEY_RB_M_TYPE);
		int lb_m_type_index = cursor.getColumnIndex(KEY_LB_M_TYPE);

		int chest_scroll_index = cursor.getColumnIndex(KEY_CHEST_SCROLL);
		int chest_value_index = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int chest_m_type_index = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
		int neck_scroll_index = cursor.getColumnIndex(KEY_NECK_SCROLL);
		int neck_value_index = cursor.getColumnIndex(KEY_NECK_VALUE);
		int neck_m_type_index = cursor.getColumnIndex(KEY_NECK_M_TYPE);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// A new Measurement per row keeps the list entries independent. Reusing one object
				// across iterations would leave every entry showing the last row.
				Measurement measurement = new Measurement();
				measurement.setMeasurementID(cursor.getString(measurementIdColIndex));
				measurement.setMeasureDate(cursor.getString(measurementDateColIndex));
				measurement.setWaistScroll(Integer.parseInt(cursor.getString(waist_scroll_index)));
				measurement.setWaistValue(cursor.getString(waist_value_index));
				measurement.setRightThighScroll(Integer.parseInt(cursor.getString(right_thigh_scroll_index)));
				measurement.setRightThighValue(cursor.getString(right_thigh_value_index));
				measurement.setLeftThighScroll(Integer.parseInt(cursor.getString(left_thigh_scroll_index)));
				measurement.setLeftThighValue(cursor.getString(left_thigh_value_index));

				measurement.setHipsScroll(Integer.parseInt(cursor.getString(hips_scroll_index)));
				measurement.setHipsValue(cursor.getString(hips_value_index));

				measurement.setRightBicepScroll(Integer.parseInt(cursor.getString(right_bicep_scroll_index)));
				measurement.setRightBicepValue(cursor.getString(right_bicep_value_index));

				measurement.setLeftBicepScroll(Integer.parseInt(cursor.getString(left_bicep_scroll_index)));
				measurement.setLeftBicepValue(cursor.getString(left_bicep_value_index));
				measurement.setWaistMType(cursor.getString(waist_m_type_index));
				measurement.setRightThighMType(cursor.getString(rt_m_type_index));
				measurement.setLeftThighMType(cursor.getString(lt_m_type_index));
				measurement.setHipsMType(cursor.getString(hips_m_type_index));
				measurement.setRightBicepMType(cursor.getString(rb_m_type_index));
				measurement.setLeftBicepMType(cursor.getString(lb_m_type_index));

				// Same null guards as the by-date read: missing chest or neck scrolls read as 0,
				// and missing chest or neck types take the left-bicep type.
				measurement.setChestScroll(Integer.parseInt(cursor.getString(chest_scroll_index) == null ? "0" : cursor.getString(chest_scroll_index)));
				measurement.setChestValue(cursor.getString(chest_value_index));
				measurement.setChestMType(cursor.getString(chest_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(chest_m_type_index));

				measurement.setNeckScroll(Integer.parseInt(cursor.getString(neck_scroll_index) == null ? "0" : cursor.getString(neck_scroll_index)));
				measurement.setNeckValue(cursor.getString(neck_value_index));
				measurement.setNeckMType(cursor.getString(neck_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(neck_m_type_index));

				contactList.add(measurement);
			} while (cursor.moveToNext());
		}

		// The cursor is opened and closed within this method, and the isClosed check keeps close
		// from running on an already closed cursor.
		if(!cursor.isClosed()){
			cursor.close();
		}

		return contactList;
	}

	/**
	 * Counts the rows stored under the given date by fetching them all and reading getCount. The
	 * result is 0 when the date is absent and can exceed 1 because dates are not unique.
	 */
	synchronized int getMeasurementDataCount(SQLiteDatabase database, String date) {
		String countQuery = "SELECT  * FROM " + TABLE_MEASUREMENT +
				" WHERE "+KEY_MEASUREMENT_DATE+" = ?";
		Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(date)});
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Returns the number of rows in the whole table, 0 when it is empty, by the same
	 * fetch-then-getCount approach. Unlike the other reads, it is not synchronized and does not
	 * reopen a closed handle.
	 */
	int getMeasurementDataTotalCount(SQLiteDatabase database) {
		String countQuery = "SELECT  * FROM " + TABLE_MEASUREMENT;
		Cursor cursor = database.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}


	/**
	 * Deletes every row but keeps the table itself. Because the id column is AUTOINCREMENT, later
	 * inserts continue numbering after the highest id ever used rather than restarting at 1.
	 */
	void deleteMeasurementTable(SQLiteDatabase db) {
		db.delete(TABLE_MEASUREMENT, null, null);
	}

	/**
	 * Builds a newest-first summary list with one map per row, holding the date, the sum of the
	 * eight body-part values as a string, and the waist measure type. The DESC order follows the
	 * stored date strings, so the first entry is the most recent date only when those strings sort
	 * chronologically.
	 */
	synchronized ArrayList<HashMap<String, String>> getAllMeasurementDateByDate(SQLiteDatabase database, Context context) {
		ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT + " ORDER BY "+KEY_MEASUREMENT_DATE+" DESC";
		// Same closed-handle fallback as getAllMeasurementData.
		if (!database.isOpen()) {
			DatabaseHandler handler = DatabaseHandler.getDataBaseHandler(context);
			database = handler.getWritableDatabase();
		}

		Cursor cursor = database.rawQuery(selectQuery, null);
		// Only the date, the eight value columns and the waist type are read; the scroll columns
		// play no part in this summary.
		int measurementDateColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waist_value_index = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int right_thigh_value_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int left_thigh_value_index = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hips_value_index = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int right_bicep_value_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int left_bicep_value_index = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);

		int chest_value_index = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int neck_value_index = cursor.getColumnIndex(KEY_NECK_VALUE);
		int waist_m_type_index = cursor.getColumnIndex(KEY_WAIST_M_TYPE);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> stringMap = new HashMap<String, String>();

				String waistValue = cursor.getString(waist_value_index);
				String rtValue = cursor.getString(right_thigh_value_index);
				String ltValue = cursor.getString(left_thigh_value_index);
				String hipsValue = cursor.getString(hips_value_index);
				String rbValue = cursor.getString(right_bicep_value_index);
				String lbValue = cursor.getString(left_bicep_value_index);

				String chestValue = cursor.getString(chest_value_index);
				String neckValue = cursor.getString(neck_value_index);

				// Each value is normalized before parsing. TextUtils.isEmpty is true for both null
				// and "", and equalsIgnoreCase catches the literal text "null" or "NULL", so all
				// three become "0" and add nothing to the total.
				if (TextUtils.isEmpty(waistValue)) {
					waistValue = "0";
				} else if (waistValue.equalsIgnoreCase("null")) {
					waistValue = "0";
				}

				if (TextUtils.isEmpty(rtValue)) {
					rtValue = "0";
				} else if (rtValue.equalsIgnoreCase("null")) {
					rtValue = "0";
				}

				if (TextUtils.isEmpty(ltValue)) {
					ltValue = "0";
				} else if (ltValue.equalsIgnoreCase("null")) {
					ltValue = "0";
				}

				if (TextUtils.isEmpty(hipsValue)) {
					hipsValue = "0";
				} else if (hipsValue.equalsIgnoreCase("null")) {
					hipsValue = "0";
				}

				if (TextUtils.isEmpty(rbValue)) {
					rbValue = "0";
				} else if (rbValue.equalsIgnoreCase("null")) {
					rbValue = "0";
				}

				if (TextUtils.isEmpty(lbValue)) {
					lbValue = "0";
				} else if (lbValue.equalsIgnoreCase("null")) {
					lbValue = "0";
				}

				if (TextUtils.isEmpty(chestValue)) {
					chestValue = "0";
				} else if (chestValue.equalsIgnoreCase("null")) {
					chestValue = "0";
				}

				if (TextUtils.isEmpty(neckValue)) {
					neckValue = "0";
				} else if (neckValue.equalsIgnoreCase("null")) {
					neckValue = "0";
				}


				// Any other text that is not a float, such as "abc" or "12 cm", makes
				// Float.parseFloat throw NumberFormatException and aborts the whole read. The
				// value columns must therefore hold numbers or one of the empty forms handled
				// above.
				float leftWaist = Float.parseFloat(waistValue);
				float leftRT = Float.parseFloat(rtValue);
				float leftLT = Float.parseFloat(ltValue);
				float leftHips = Float.parseFloat(hipsValue);
				float leftRB = Float.parseFloat(rbValue);
				float LeftLB = Float.parseFloat(lbValue);
				float leftChest = Float.parseFloat(chestValue);
				float leftNeck = Float.parseFloat(neckValue);

				// Worked example: waist "2.5", hips "1.0", chest at its default "0.0" and the
				// other five values NULL give 2.5 + 1.0 + 0.0 + 0 × 5 = 3.5, stored under "Value"
				// as "3.5".
				float partTotalLost = leftWaist + leftRT + leftLT + leftHips + leftRB + LeftLB + leftChest + leftNeck;

				// The map keys are the fixed strings "Date", "Value" and "Type", and readers of
				// this list must use them exactly.
				stringMap.put("Date", cursor.getString(measurementDateColIndex));
				stringMap.put("Value", String.valueOf(partTotalLost));
				// The type comes from the waist column alone, so a row whose parts use different
				// measure types still reports a single type. It is null when the waist type is
				// NULL.
				stringMap.put("Type", cursor.getString(waist_m_type_index));

				contactList.add(stringMap);
			} while (cursor.moveToNext());
		}

		if(!cursor.isClosed()){
			cursor.close();
		}
		return contactList;
	}

	/**
	 * Returns every row as a Measurement, newest date first by the same string ordering as the
	 * summary above. It copies the stored strings without summing them, leaving any total to the
	 * caller. Null handling matches getAllMeasurementData, so the six unguarded scroll columns
	 * must hold integers.
	 */
	synchronized ArrayList<Measurement> getAllMeasurementForTotalLostCalc(SQLiteDatabase database, Context context) {
		ArrayList<Measurement> contactList = new ArrayList<Measurement>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT + " ORDER BY "+KEY_MEASUREMENT_DATE+" DESC";
		if (!database.isOpen()) {
			DatabaseHandler handler = DatabaseHandler.getDataBaseHandler(context);
			database = handler.getWritableDatabase();
		}

		Cursor cursor = database.rawQuery(selectQuery, null);
		int measurementIdColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_ID);
		int measurementDateColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
		int waist_scroll_index = cursor.getColumnIndex(KEY_WAIST_SCROLL);
		int waist_value_index = cursor.getColumnIndex(KEY_WAIST_VALUE);
		int right_thigh_scroll_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
		int right_thigh_value_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
		int left_thigh_scroll_index = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
		int left_thigh_value_index = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
		int hips_scroll_index = cursor.getColumnIndex(KEY_HIPS_SCROLL);
		int hips_value_index = cursor.getColumnIndex(KEY_HIPS_VALUE);
		int right_bicep_scroll_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
		int right_bicep_value_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
		int left_bicep_scroll_index = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
		int left_bicep_value_index = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
		int waist_m_type_index = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
		int rt_m_type_index = cursor.getColumnIndex(KEY_RT_M_TYPE);
		int lt_m_type_index = cursor.getColumnIndex(KEY_LT_M_TYPE);
		int hips_m_type_index = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
		int rb_m_type_index = cursor.getColumnIndex(KEY_RB_M_TYPE);
		int lb_m_type_index = cursor.getColumnIndex(KEY_LB_M_TYPE);

		int chest_scroll_index = cursor.getColumnIndex(KEY_CHEST_SCROLL);
		int chest_value_index = cursor.getColumnIndex(KEY_CHEST_VALUE);
		int chest_m_type_index = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
		int neck_scroll_index = cursor.getColumnIndex(KEY_NECK_SCROLL);
		int neck_value_index = cursor.getColumnIndex(KEY_NECK_VALUE);
		int neck_m_type_index = cursor.getColumnIndex(KEY_NECK_M_TYPE);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Measurement measurement = new Measurement();
				measurement.setMeasurementID(cursor.getString(measurementIdColIndex));
				measurement.setMeasureDate(cursor.getString(measurementDateColIndex));
				measurement.setWaistScroll(Integer.parseInt(cursor.getString(waist_scroll_index)));
				measurement.setWaistValue(cursor.getString(waist_value_index));
				measurement.setRightThighScroll(Integer.parseInt(cursor.getString(right_thigh_scroll_index)));
				measurement.setRightThighValue(cursor.getString(right_thigh_value_index));
				measurement.setLeftThighScroll(Integer.parseInt(cursor.getString(left_thigh_scroll_index)));
				measurement.setLeftThighValue(cursor.getString(left_thigh_value_index));

				measurement.setHipsScroll(Integer.parseInt(cursor.getString(hips_scroll_index)));
				measurement.setHipsValue(cursor.getString(hips_value_index));

				measurement.setRightBicepScroll(Integer.parseInt(cursor.getString(right_bicep_scroll_index)));
				measurement.setRightBicepValue(cursor.getString(right_bicep_value_index));

				measurement.setLeftBicepScroll(Integer.parseInt(cursor.getString(left_bicep_scroll_index)));
				measurement.setLeftBicepValue(cursor.getString(left_bicep_value_index));
				measurement.setWaistMType(cursor.getString(waist_m_type_index));
				measurement.setRightThighMType(cursor.getString(rt_m_type_index));
				measurement.setLeftThighMType(cursor.getString(lt_m_type_index));
				measurement.setHipsMType(cursor.getString(hips_m_type_index));
				measurement.setRightBicepMType(cursor.getString(rb_m_type_index));
				measurement.setLeftBicepMType(cursor.getString(lb_m_type_index));

				// The same chest and neck guards apply here as in the unordered list read.
				measurement.setChestScroll(Integer.parseInt(cursor.getString(chest_scroll_index) == null ? "0" : cursor.getString(chest_scroll_index)));
				measurement.setChestValue(cursor.getString(chest_value_index));
				measurement.setChestMType(cursor.getString(chest_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(chest_m_type_index));

				measurement.setNeckScroll(Integer.parseInt(cursor.getString(neck_scroll_index) == null ? "0" : cursor.getString(neck_scroll_index)));
				measurement.setNeckValue(cursor.getString(neck_value_index));
				measurement.setNeckMType(cursor.getString(neck_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(neck_m_type_index));

				contactList.add(measurement);
			} while (cursor.moveToNext());
		}

		if(!cursor.isClosed()){
			cursor.close();
		}
		return contactList;
	}

	/**
	 * Returns the row with the earliest date, with its eight values summed into partTotalLost. The
	 * query sorts ascending and reads the first row; when several rows share the earliest date,
	 * SQLite decides which comes first. On an empty table no setter runs and the blank Measurement
	 * is returned.
	 */
	synchronized Measurement getFirstMeasurementData(SQLiteDatabase database, Context context) {
		if (!database.isOpen()) {
			DatabaseHandler handler = DatabaseHandler.getDataBaseHandler(context);
			database = handler.getWritableDatabase();
		}

		Measurement contact = new Measurement();
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT + " ORDER BY "+KEY_MEASUREMENT_DATE+" ASC";
		Cursor cursor = database.rawQuery(selectQuery, null);
		// getCount is checked first so the index lookups and reads run only when there is a row,
		// which means the moveToFirst below lands on real data.
		if (cursor.getCount() > 0) {
			int measurementDateColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
			int waist_scroll_index = cursor.getColumnIndex(KEY_WAIST_SCROLL);
			int waist_value_index = cursor.getColumnIndex(KEY_WAIST_VALUE);
			int right_thigh_scroll_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
			int right_thigh_value_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
			int left_thigh_scroll_index = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
			int left_thigh_value_index = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
			int hips_scroll_index = cursor.getColumnIndex(KEY_HIPS_SCROLL);
			int hips_value_index = cursor.getColumnIndex(KEY_HIPS_VALUE);
			int right_bicep_scroll_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
			int right_bicep_value_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
			int left_bicep_scroll_index = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
			int left_bicep_value_index = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
			int waist_m_type_index = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
			int rt_m_type_index = cursor.getColumnIndex(KEY_RT_M_TYPE);
			int lt_m_type_index = cursor.getColumnIndex(KEY_LT_M_TYPE);
			int hips_m_type_index = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
			int rb_m_type_index = cursor.getColumnIndex(KEY_RB_M_TYPE);
			int lb_m_type_index = cursor.getColumnIndex(KEY_LB_M_TYPE);

			int chest_scroll_index = cursor.getColumnIndex(KEY_CHEST_SCROLL);
			int chest_value_index = cursor.getColumnIndex(KEY_CHEST_VALUE);
			int chest_m_type_index = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
			int neck_scroll_index = cursor.getColumnIndex(KEY_NECK_SCROLL);
			int neck_value_index = cursor.getColumnIndex(KEY_NECK_VALUE);
			int neck_m_type_index = cursor.getColumnIndex(KEY_NECK_M_TYPE);

			cursor.moveToFirst();

			// The measurement id is not copied here, unlike in the list reads, so the returned
			// object's id stays unset.
			contact.setMeasureDate(cursor.getString(measurementDateColIndex));
			contact.setWaistScroll(Integer.parseInt(cursor.getString(waist_scroll_index)));
			contact.setWaistValue(cursor.getString(waist_value_index));

			contact.setRightThighScroll(Integer.parseInt(cursor.getString(right_thigh_scroll_index)));
			contact.setRightThighValue(cursor.getString(right_thigh_value_index));

			contact.setLeftThighScroll(Integer.parseInt(cursor.getString(left_thigh_scroll_index)));
			contact.setLeftThighValue(cursor.getString(left_thigh_value_index));

			contact.setHipsScroll(Integer.parseInt(cursor.getString(hips_scroll_index)));
			contact.setHipsValue(cursor.getString(hips_value_index));

			contact.setRightBicepScroll(Integer.parseInt(cursor.getString(right_bicep_scroll_index)));
			contact.setRightBicepValue(cursor.getString(right_bicep_value_index));

			contact.setLeftBicepScroll(Integer.parseInt(cursor.getString(left_bicep_scroll_index)));
			contact.setLeftBicepValue(cursor.getString(left_bicep_value_index));
			contact.setWaistMType(cursor.getString(waist_m_type_index));
			contact.setRightThighMType(cursor.getString(rt_m_type_index));
			contact.setLeftThighMType(cursor.getString(lt_m_type_index));
			contact.setHipsMType(cursor.getString(hips_m_type_index));
			contact.setRightBicepMType(cursor.getString(rb_m_type_index));
			contact.setLeftBicepMType(cursor.getString(lb_m_type_index));

			contact.setChestScroll(Integer.parseInt(cursor.getString(chest_scroll_index) == null ? "0" : cursor.getString(chest_scroll_index)));
			contact.setChestValue(cursor.getString(chest_value_index));
			contact.setChestMType(cursor.getString(chest_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(chest_m_type_index));

			contact.setNeckScroll(Integer.parseInt(cursor.getString(neck_scroll_index) == null ? "0" : cursor.getString(neck_scroll_index)));
			contact.setNeckValue(cursor.getString(neck_value_index));
			contact.setNeckMType(cursor.getString(neck_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(neck_m_type_index));

			// The raw strings are fetched a second time so the Measurement keeps exactly what was
			// stored, such as null. Only these local copies are normalized to "0" for the sum.
			String waist_value = cursor.getString(waist_value_index);
			String right_thigh_value = cursor.getString(right_thigh_value_index);
			String left_thigh_value = cursor.getString(left_thigh_value_index);
			String hips_value = cursor.getString(hips_value_index);
			String right_bicep_value = cursor.getString(right_bicep_value_index);
			String left_bicep_value = cursor.getString(left_bicep_value_index);

			String chest_value = cursor.getString(chest_value_index);
			String neck_value = cursor.getString(neck_value_index);

			if (TextUtils.isEmpty(waist_value)) {
				waist_value = "0";
			} else if (waist_value.equalsIgnoreCase("null")) {
				waist_value = "0";
			}

			if (TextUtils.isEmpty(right_thigh_value)) {
				right_thigh_value = "0";
			} else if (right_thigh_value.equalsIgnoreCase("null")) {
				right_thigh_value = "0";
			}

			if (TextUtils.isEmpty(left_thigh_value)) {
				left_thigh_value = "0";
			} else if (left_thigh_value.equalsIgnoreCase("null")) {
				left_thigh_value = "0";
			}

			if (TextUtils.isEmpty(hips_value)) {
				hips_value = "0";
			} else if (hips_value.equalsIgnoreCase("null")) {
				hips_value = "0";
			}

			if (TextUtils.isEmpty(right_bicep_value)) {
				right_bicep_value = "0";
			} else if (right_bicep_value.equalsIgnoreCase("null")) {
				right_bicep_value = "0";
			}

			if (TextUtils.isEmpty(left_bicep_value)) {
				left_bicep_value = "0";
			} else if (left_bicep_value.equalsIgnoreCase("null")) {
				left_bicep_value = "0";
			}

			if (TextUtils.isEmpty(chest_value)) {
				chest_value = "0";
			} else if (chest_value.equalsIgnoreCase("null")) {
				chest_value = "0";
			}

			if (TextUtils.isEmpty(neck_value)) {
				neck_value = "0";
			} else if (neck_value.equalsIgnoreCase("null")) {
				neck_value = "0";
			}

			float leftWaist = Float.parseFloat(waist_value);
			float leftRT = Float.parseFloat(right_thigh_value);
			float leftLT = Float.parseFloat(left_thigh_value);
			float leftHips = Float.parseFloat(hips_value);
			float leftRB = Float.parseFloat(right_bicep_value);
			float LeftLB = Float.parseFloat(left_bicep_value);
			float leftChest = Float.parseFloat(chest_value);
			float leftNeck = Float.parseFloat(neck_value);

			// Worked example: a row inserted with only waist "3.0" and both thighs "1.5" leaves
			// chest and neck at their '0.0' defaults and the other values NULL, so it sums to 3.0
			// + 1.5 + 1.5 = 6.0.
			float partTotalLost = leftWaist + leftRT + leftLT + leftHips + leftRB + LeftLB + leftChest + leftNeck;

			// The total is set only inside this branch, so on an empty table the returned
			// Measurement keeps whatever partTotalLost it was constructed with.
			contact.setPartTotalLost(partTotalLost);
		}

		if(!cursor.isClosed()){
			cursor.close();
		}
		return contact;
	}

	/**
	 * Works like getFirstMeasurementData but for the latest date: it runs the same ascending query
	 * and jumps to the last row. SQLite again decides which of several rows sharing the latest
	 * date ends up last.
	 */
	synchronized Measurement getLastMeasurementData(SQLiteDatabase database, Context context) {

		if (!database.isOpen()) {
			DatabaseHandler handler = DatabaseHandler.getDataBaseHandler(context);
			database = handler.getWritableDatabase();
		}

		Measurement contact = new Measurement();
		String selectQuery = "SELECT  * FROM " + TABLE_MEASUREMENT + " ORDER BY "+KEY_MEASUREMENT_DATE+" ASC";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			int measurementDateColIndex = cursor.getColumnIndex(KEY_MEASUREMENT_DATE);
			int waist_scroll_index = cursor.getColumnIndex(KEY_WAIST_SCROLL);
			int waist_value_index = cursor.getColumnIndex(KEY_WAIST_VALUE);
			int right_thigh_scroll_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_SCROLL);
			int right_thigh_value_index = cursor.getColumnIndex(KEY_RIGHT_THIGH_VALUE);
			int left_thigh_scroll_index = cursor.getColumnIndex(KEY_LEFT_THIGH_SCROLL);
			int left_thigh_value_index = cursor.getColumnIndex(KEY_LEFT_THIGH_VALUE);
			int hips_scroll_index = cursor.getColumnIndex(KEY_HIPS_SCROLL);
			int hips_value_index = cursor.getColumnIndex(KEY_HIPS_VALUE);
			int right_bicep_scroll_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_SCROLL);
			int right_bicep_value_index = cursor.getColumnIndex(KEY_RIGHT_BICEP_VALUE);
			int left_bicep_scroll_index = cursor.getColumnIndex(KEY_LEFT_BICEP_SCROLL);
			int left_bicep_value_index = cursor.getColumnIndex(KEY_LEFT_BICEP_VALUE);
			int waist_m_type_index = cursor.getColumnIndex(KEY_WAIST_M_TYPE);
			int rt_m_type_index = cursor.getColumnIndex(KEY_RT_M_TYPE);
			int lt_m_type_index = cursor.getColumnIndex(KEY_LT_M_TYPE);
			int hips_m_type_index = cursor.getColumnIndex(KEY_HIPS_M_TYPE);
			int rb_m_type_index = cursor.getColumnIndex(KEY_RB_M_TYPE);
			int lb_m_type_index = cursor.getColumnIndex(KEY_LB_M_TYPE);

			int chest_scroll_index = cursor.getColumnIndex(KEY_CHEST_SCROLL);
			int chest_value_index = cursor.getColumnIndex(KEY_CHEST_VALUE);
			int chest_m_type_index = cursor.getColumnIndex(KEY_CHEST_M_TYPE);
			int neck_scroll_index = cursor.getColumnIndex(KEY_NECK_SCROLL);
			int neck_value_index = cursor.getColumnIndex(KEY_NECK_VALUE);
			int neck_m_type_index = cursor.getColumnIndex(KEY_NECK_M_TYPE);

			// moveToLast after an ascending sort selects the row with the greatest date string,
			// which is the newest only when the stored strings sort chronologically.
			cursor.moveToLast();

			// As in getFirstMeasurementData, the measurement id is not copied, so it stays unset
			// on the returned object.
			contact.setMeasureDate(cursor.getString(measurementDateColIndex));
			contact.setWaistScroll(Integer.parseInt(cursor.getString(waist_scroll_index)));
			contact.setWaistValue(cursor.getString(waist_value_index));

			contact.setRightThighScroll(Integer.parseInt(cursor.getString(right_thigh_scroll_index)));
			contact.setRightThighValue(cursor.getString(right_thigh_value_index));

			contact.setLeftThighScroll(Integer.parseInt(cursor.getString(left_thigh_scroll_index)));
			contact.setLeftThighValue(cursor.getString(left_thigh_value_index));

			contact.setHipsScroll(Integer.parseInt(cursor.getString(hips_scroll_index)));
			contact.setHipsValue(cursor.getString(hips_value_index));

			contact.setRightBicepScroll(Integer.parseInt(cursor.getString(right_bicep_scroll_index)));
			contact.setRightBicepValue(cursor.getString(right_bicep_value_index));

			contact.setLeftBicepScroll(Integer.parseInt(cursor.getString(left_bicep_scroll_index)));
			contact.setLeftBicepValue(cursor.getString(left_bicep_value_index));
			contact.setWaistMType(cursor.getString(waist_m_type_index));
			contact.setRightThighMType(cursor.getString(rt_m_type_index));
			contact.setLeftThighMType(cursor.getString(lt_m_type_index));
			contact.setHipsMType(cursor.getString(hips_m_type_index));
			contact.setRightBicepMType(cursor.getString(rb_m_type_index));
			contact.setLeftBicepMType(cursor.getString(lb_m_type_index));

			contact.setChestScroll(Integer.parseInt(cursor.getString(chest_scroll_index) == null ? "0" : cursor.getString(chest_scroll_index)));
			contact.setChestValue(cursor.getString(chest_value_index));
			contact.setChestMType(cursor.getString(chest_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(chest_m_type_index));

			contact.setNeckScroll(Integer.parseInt(cursor.getString(neck_scroll_index) == null ? "0" : cursor.getString(neck_scroll_index)));
			contact.setNeckValue(cursor.getString(neck_value_index));
			contact.setNeckMType(cursor.getString(neck_m_type_index) == null ? cursor.getString(lb_m_type_index) : cursor.getString(neck_m_type_index));

			String waist_value = cursor.getString(waist_value_index);
			String right_thigh_value = cursor.getString(right_thigh_value_index);
			String left_thigh_value = cursor.getString(left_thigh_value_index);
			String hips_value = cursor.getString(hips_value_index);
			String right_bicep_value = cursor.getString(right_bicep_value_index);
			String left_bicep_value = cursor.getString(left_bicep_value_index);

			String chest_value = cursor.getString(chest_value_index);
			String neck_value = cursor.getString(neck_value_index);

			if (TextUtils.isEmpty(waist_value)) {
				waist_value = "0";
			} else if (waist_value.equalsIgnoreCase("null")) {
				waist_value = "0";
			}

			if (TextUtils.isEmpty(right_thigh_value)) {
				right_thigh_value = "0";
			} else if (right_thigh_value.equalsIgnoreCase("null")) {
				right_thigh_value = "0";
			}

			if (TextUtils.isEmpty(left_thigh_value)) {
				left_thigh_value = "0";
			} else if (left_thigh_value.equalsIgnoreCase("null")) {
				left_thigh_value = "0";
			}

			if (TextUtils.isEmpty(hips_value)) {
				hips_value = "0";
			} else if (hips_value.equalsIgnoreCase("null")) {
				hips_value = "0";
			}

			if (TextUtils.isEmpty(right_bicep_value)) {
				right_bicep_value = "0";
			} else if (right_bicep_value.equalsIgnoreCase("null")) {
				right_bicep_value = "0";
			}

			if (TextUtils.isEmpty(left_bicep_value)) {
				left_bicep_value = "0";
			} else if (left_bicep_value.equalsIgnoreCase("null")) {
				left_bicep_value = "0";
			}

			if (TextUtils.isEmpty(chest_value)) {
				chest_value = "0";
			} else if (chest_value.equalsIgnoreCase("null")) {
				chest_value = "0";
			}

			if (TextUtils.isEmpty(neck_value)) {
				neck_value = "0";
			} else if (neck_value.equalsIgnoreCase("null")) {
				neck_value = "0";
			}


			float leftWaist = Float.parseFloat(waist_value);
			float leftRT = Float.parseFloat(right_thigh_value);
			float leftLT = Float.parseFloat(left_thigh_value);
			float leftHips = Float.parseFloat(hips_value);
			float leftRB = Float.parseFloat(right_bicep_value);
			float LeftLB = Float.parseFloat(left_bicep_value);

			float leftChest = Float.parseFloat(chest_value);
			float leftNeck = Float.parseFloat(neck_value);

			// Worked example: if the latest row has waist "2", right bicep "0.5", the text "null"
			// in hips and NULL in the other values except chest and neck at "0.0", the total is 2
			// + 0.5 + 0 = 2.5, with hips counted as zero.
			float partTotalLost = leftWaist + leftRT + leftLT + leftHips + leftRB + LeftLB + leftChest + leftNeck;

			contact.setPartTotalLost(partTotalLost);
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		return contact;
	}

	/**
	 * Removes every row stored under the given date and does nothing when none match. Unlike the
	 * reads, it neither reopens a closed handle nor reports how many rows were removed.
	 */
	void deletePreviousMeasurementData(SQLiteDatabase database, String measurementDate){
		database.delete(TABLE_MEASUREMENT, KEY_MEASUREMENT_DATE + " = ?",
				new String[]{measurementDate});
	}

}
