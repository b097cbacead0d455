/*
 * Gives the app one SQLite database, NUTRITION_TRACKER_DB.db. That database starts as a copy of a
 * file bundled in the assets and is then patched in place. On first run the constructor copies the
 * bundled file over the database path. On later runs it tops up the exercise catalogue, and after
 * either path it creates any missing tables and checks columns. Most other public methods open the
 * helper's connection and hand it to one table object held in a field, which runs the actual SQL;
 * the handler mainly chooses read or write access and, in a few places, catches errors. One
 * instance is shared through a static field that both the factory and the constructor set.
 */
package com.aldalor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.ralviBex.objModel.AllExerciseBean;
import com.ralviBex.objModel.AllStrengthBean;
import com.ralviBex.objModel.Exercise_LogBean;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.objModel.Measurement;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NT_GoalBean;
import com.ralviBex.objModel.NT_SearchBean;
import com.ralviBex.objModel.NT_UserInfoBean;
import com.ralviBex.objModel.NT_WaterBean;
import com.ralviBex.objModel.NewMealBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.StepCaloriesData;
import com.ralviBex.objModel.Strength_LogBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wraps the bundled database in SQLiteOpenHelper so the platform manages opening the file, while
 * the table objects below supply the SQL for each table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Shared instance returned by getDataBaseHandler. The constructor also writes it, so it always
	 * points at the most recently built handler, including one created with new instead of the
	 * factory.
	 */
	private static DatabaseHandler mDatabaseHandler;

	/**
	 * Builds the handler on the first call and returns that same object afterwards; the Context
	 * passed on later calls is ignored. The first call does disk work, because the constructor may
	 * copy the bundled database and always runs the table checks.
	 */
	public static DatabaseHandler getDataBaseHandler(Context mContext) {
		if (mDatabaseHandler == null)
			mDatabaseHandler = new DatabaseHandler(mContext);
		return mDatabaseHandler;
	}

	private Context mContext;
	private static String TAG = "DataBaseHelper";

	/**
	 * Stays at 1 and onUpgrade has an empty body, so schema additions are not driven by version
	 * numbers; updateDBTables_V13 makes them each time a handler is constructed.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "NUTRITION_TRACKER_DB.db";
	/**
	 * Folder holding the database file. It is static and rewritten by every constructor, and
	 * checkDataBase and copyDataBase build the full path from it, so it must be set before
	 * createDataBase runs.
	 */
	private static String DB_PATH = "";
	/**
	 * Each table object holds the SQL for one table; all are built once in the constructor and
	 * receive the database connection as an argument on each call.
	 */
	private Table_Meal2 mMealTable2;
	private My_Table_Meal2 mMytableMeal2;
	private Table_Goal mTable_Goal;
	private Table_Water mWaterTable;
	private Table_UserInfo mUserInfoTable;
	private Table_Search mTable_Search;
	private All_ExercisesTable mALLExerciseTable;
	private ExerciseLogTable mExcExerciseLogTable;
	private All_StrengthTable mAll_StrengthTable;
	private StrengthLogTable mStrengthLogTable;
	private JournalTable mJournalTable;
	private MeasurementTable mMeasurementTable;
	private Table_Water_New mTableWaterNew;
	private FavoriteMealTable favoriteMealTable;
	private Step_CaloriesBurnTable mStep_caloriesBurnTable;
	private Meal_New_Rm mNew_Meal;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
		// From API 17 the folder is taken from the app's data directory; older releases fall back
		// to the fixed /data/data/<package>/databases/ layout.
		if (Build.VERSION.SDK_INT >= 17) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}

		mMealTable2 = new Table_Meal2();
		mMytableMeal2 = new My_Table_Meal2();
		mTable_Goal = new Table_Goal();
		mWaterTable = new Table_Water();
		mUserInfoTable = new Table_UserInfo();
		mTable_Search = new Table_Search();
		mALLExerciseTable = new All_ExercisesTable();
		mExcExerciseLogTable = new ExerciseLogTable();
		mAll_StrengthTable = new All_StrengthTable();
		mStrengthLogTable = new StrengthLogTable();
		mJournalTable = new JournalTable();
		mMeasurementTable = new MeasurementTable();
		mTableWaterNew = new Table_Water_New();
		favoriteMealTable = new FavoriteMealTable();
		mStep_caloriesBurnTable = new Step_CaloriesBurnTable();
		mNew_Meal = new Meal_New_Rm();
		// Makes this object the shared instance even when it was built directly, so the
		// Measurement methods that go through getDataBaseHandler reach this handler.
		mDatabaseHandler = this;

		// The bundled file must be in place before the table checks, because updateDBTables_V13
		// inspects and extends that file. An Exception from either step is only printed, leaving
		// the handler usable with whatever schema exists. The Error thrown when the asset copy
		// fails is not an Exception, so it propagates out of this constructor.
		try {
			createDataBase();
			updateDBTables_V13(getWritableDatabase());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings a database copied from an older bundled file up to the current schema. Each table
	 * named here is created only when sqlite_master has no table of that exact name, so existing
	 * tables and their rows are left as they are on every later start.
	 */
	private void updateDBTables_V13(SQLiteDatabase db) {

		// create tables missing from the bundled database
		if (!checkTableExistOrNot("favorite_meal_table")){
			favoriteMealTable.CreateFavoriteMealTable(db);
		}
		
		if (!checkTableExistOrNot("journal_table")){
			mJournalTable.createJournalTable(db);
		}
		
		if (!checkTableExistOrNot("step_calorie_table")){
			mStep_caloriesBurnTable.createStep_CaloriesBurnTable(db);
		}
		
		if (!checkTableExistOrNot("TABLE_WATER_NEW")){
			mTableWaterNew.createWaterTable(db);
		}
		
		if (!checkTableExistOrNot("measurement_new")){
			mMeasurementTable.CreateMeasurementTable(db);
		}
		
		
		if (!checkTableExistOrNot("GOAL_TABLE")){
			mTable_Goal.createGoalTable(db);
		}
		
		if (!checkTableExistOrNot("MEAL_NEW_RM")){
			mNew_Meal.Create_Table_Meal_New(db);
		}
		
		// The two column checks run whether or not their tables were just created.
		mTableWaterNew.checkColumnExist(db);
		
		mStep_caloriesBurnTable.checkColumnExistSteps(db);
			
	}
	
	/**
	 * Returns true when sqlite_master lists a table with this name. The name is bound as a query
	 * argument rather than pasted into the SQL text. The method opens the helper's writable
	 * connection itself, so it can be called on its own as well as from updateDBTables_V13.
	 */
	public boolean checkTableExistOrNot(String Tablename){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM sqlite_master WHERE type='table' AND name=?",
						new String[] { Tablename });
		try {
			if (cursor.getCount() > 0) {
				return true; // means this table is already created in db
			} else{
				return false; // mean this db doesnt exist in our db.
			}
		} finally {
			// Closed in finally so the cursor is released on both the true and the false return.
			cursor.close();
		}
	}
	
	
	/**
	 * Tells first run from later runs only by whether the database file exists, not by its
	 * contents. On first run it copies the bundled asset over the file; otherwise it adds two
	 * exercise rows when the catalogue is short.
	 */
	private void createDataBase() {
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// Opening and then closing the helper lets SQLite create the databases folder and a
			// file, so copyDataBase has a folder to write into and no connection stays open on the
			// file it overwrites.
			this.getReadableDatabase();

			this.close();

			try {
				copyDataBase();

				Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// Turns the IOException into an Error, which the catch (Exception) blocks in the
				// constructor and onCreate do not catch.
				throw new Error("ErrorCopyingDataBase");
			}
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			ArrayList<AllExerciseBean> mList = mALLExerciseTable.getAllExerciseList(db);
			// Only the row count is checked, not whether rows 18900 and 18901 already exist. For
			// example, a catalogue of 337 rows gets both rows added, while one of 338 or more gets
			// nothing.
			if (mList.size() < 338) {
				String[] str = { "18900", "6.5", "Zumba - Cumbia, American Mix1", "", "", "", "", "All_Ex" };
				mALLExerciseTable.insert2(db, str);
				String[] str2 = { "18901", "7.3", "Zumba - Merengue, Salsa1", "", "", "", "", "All_Ex" };
				mALLExerciseTable.insert2(db, str2);
			}
		}
	}

	/**
	 * True whenever a file exists at DB_PATH + DATABASE_NAME; an empty or damaged file still
	 * counts as present and is never replaced by the asset.
	 */
	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DATABASE_NAME);
		return dbFile.exists();
	}

	/**
	 * Streams the asset of the same name over the database file in 1024-byte chunks, replacing
	 * whatever was there. The loop ends when read returns 0 or -1.
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream mInput = mContext.getAssets().open(DATABASE_NAME);
		String outFileName = DB_PATH + DATABASE_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}

		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	/**
	 * SQLiteOpenHelper calls this when it opens a database whose schema version is still 0. It
	 * runs createDataBase again and only logs any Exception, so the open itself can still
	 * complete.
	 */
	@Override
	public void onCreate(SQLiteDatabase arg0) {

		try {
			createDataBase();

		} catch (Exception ex) {
			Log.e("", ex.toString());
		}

	}

	/**
	 * Left empty, so raising DATABASE_VERSION would change nothing here; table and column
	 * additions live in updateDBTables_V13.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}

	/**
	 * The servings methods from here down to deleteMeal_NewTable all go to mNew_Meal. Its
	 * MEAL_NEW_RM table is created by updateDBTables_V13 when missing, so they rely on the
	 * constructor having run.
	 */
	public void insertServingsMeal(NewMealBean newMealBean) {
		SQLiteDatabase mDb = this.getWritableDatabase();

		mNew_Meal.insertServingsMeal(mDb, newMealBean);
	}

	public int getEntryDataCount() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		int count = mNew_Meal.getEntryDataCount(mDb);

		return count;
	}
	
	
	public boolean isFoodServingsLoggedAlready(String foodID,String DATE) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mNew_Meal.isFoodServingsLoggedAlready(mDb, foodID, DATE);
	}

	public void updateTotalServings(String foodID, String date,
			String totalServings) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mNew_Meal.updateTotalServings(mDb, foodID, date, totalServings);
	}
	
	public void updateFoodServerID(String ServerFoodID, String foodID, String syncTime) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mNew_Meal.updateFoodServerID(mDb, ServerFoodID, foodID, syncTime);
	}

	public ArrayList<NewMealBean> getAllServingsForDay() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mNew_Meal.getAllServingsForDay(mDb);
	}

	public NewMealBean getOneServingForDay(String foodID, String date) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mNew_Meal.getOneServingForDay(mDb, foodID, date);
	}
	
	public int getOneServingOnlyForDay(String foodID, String date) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mNew_Meal.getOneServingOnlyForDay(mDb, foodID, date);
	}

	public float getOneServingOnlyForDayNew(String foodID, String date) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mNew_Meal.getOneServingOnlyForDayNew(mDb, foodID, date);
	}

	public void deleteMeal_NewTable() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mNew_Meal.deleteMeal_NewTable(mDb);
	}

	public String[] getLastDateUserEnteredFood() {
		String mLastDate[];
		SQLiteDatabase db = this.getReadableDatabase();
		mLastDate = mMealTable2.getLastDateUserEnteredFood(db);
		return mLastDate;
	}

	/**
	 * The ctx parameter is accepted but not passed on, whereas updateFoodDetail forwards its
	 * Context to the meal table helper.
	 */
	public void addFood2(NT_FoodBean food, Context ctx) {
		SQLiteDatabase db = getWritableDatabase();
		mMealTable2.addFood(db, food);
	}

	public void updateFoodDetail(NT_FoodBean food, Context ctx) {
		SQLiteDatabase mDb = getWritableDatabase();
		mMealTable2.updateFood(mDb, food, ctx);
	}

	public void addMyFood2(NT_FoodBean food) {
		SQLiteDatabase db = getWritableDatabase();

		mMytableMeal2.addFood(db, food);
	}

	public void deleteMyFoodTable() {
		SQLiteDatabase db = getWritableDatabase();
		mMytableMeal2.deleteMyFoodTable(db);
	}

	public ArrayList<NT_FoodBean> getMyFood2List(String orderColumn) {
		SQLiteDatabase mDb = getWritableDatabase();

		return mMytableMeal2.getMyFoodList(mDb, orderColumn);
	}

	public void addGoal(NT_GoalBean mBean) {
		SQLiteDatabase mDB = this.getWritableDatabase();
		mTable_Goal.addGoal(mDB, mBean);
	}

	public void deleteGoalTable() {
		SQLiteDatabase mDB = this.getWritableDatabase();
		mTable_Goal.deleteGoalTable(mDB);
	}

	public ArrayList<NT_GoalBean> getGoalList() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mTable_Goal.getGoalList(mDb);
	}

	public void addWater(NT_WaterBean mBean) {
		SQLiteDatabase mDB = this.getWritableDatabase();
		mWaterTable.addWater(mDB, mBean);
	}

	public int getWaterTotalCount() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		int db_count = mWaterTable.getWaterTotalCount(mDb);
		return db_count;
	}

	public void deleteWaterInfoByDate(String date) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mWaterTable.deleteWaterInfoByDate(mDb, date);
	}

	public ArrayList<NT_WaterBean> getTotalWaterList() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mWaterTable.getTotalWaterList(mDB);
	}

	public void addUserInfo(NT_UserInfoBean mBean) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mUserInfoTable.addUserInfo(mDb, mBean);
	}

	public void deleteUserInfo() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mUserInfoTable.deleteUserInfo(mDb);
	}

	/**
	 * Unlike the other methods, this passes the handler itself rather than an open connection to
	 * the search table helper.
	 */
	public void addSearchedFood(NT_SearchBean mBean) {
		mTable_Search.addSearchedFood((DatabaseHandler.this), mBean);
	}

	/**
	 * Any Exception, including a failure to open the database, is logged and reported as 0, so a
	 * caller cannot tell an error from a range with nothing logged.
	 */
	public int getSummaryMealObj(String startDate, String endDate) {
		try {
			SQLiteDatabase mDB = this.getReadableDatabase();
			return mMealTable2.getSummaryMealObj(mDB, startDate, endDate);
		} catch (Exception ex) {
			Log.d("", ex.toString());
			return 0;
		}
	}

	public ArrayList<NT_FoodBean> getMealObjList(String startDate, String endDate) {
		SQLiteDatabase mDb = this.getReadableDatabase();
		return mMealTable2.getMealObjList(mDb, startDate, endDate);
	}

	public int getFoodDataCount() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return mMealTable2.getFoodDataCount(mDb);
	}
	
	public void deleteMainFoodTable() {

		SQLiteDatabase mDb = getWritableDatabase();

		mMealTable2.deleteMainFoodTable(mDb);

	}
	
	
	public int getFavFoodDataCount() {
		SQLiteDatabase mDb = this.getWritableDatabase();
		return favoriteMealTable.getFavFoodDataCount(mDb);
	}

	/**
	 * Deletes through getReadableDatabase. SQLiteOpenHelper returns the same writable connection
	 * from it unless the database can only be opened read-only, so this delete and the other
	 * writes below that use it normally take effect.
	 */
	public void deleteFavFoodTable() {
		SQLiteDatabase db = this.getReadableDatabase();
		favoriteMealTable.deleteFavFoodTable(db);
	}

	public ArrayList<NT_FoodBean> getAllFavoriteMealDATA() {

		SQLiteDatabase mDB = this.getReadableDatabase();
		return favoriteMealTable.getAllFavoriteMealDATA(mDB);
	}
	

	public NT_WaterBean getWaterObj(String date) {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mWaterTable.getWater(mDB, date);
	}

	public String getValues(String key) {

		SQLiteDatabase mDb = this.getReadableDatabase();

		return mTable_Goal.getValues(mDb, key);
	}

	public String getValuesGoals(String key) {

		SQLiteDatabase mDB = this.getReadableDatabase();

		return mTable_Goal.getValuesGoals(mDB, key);
	}

	/**
	 * Like deleteFavFoodTable, this write goes through getReadableDatabase and so relies on that
	 * returning the writable connection.
	 */
	public void setValues(String cal, String goal_cal) {

		SQLiteDatabase mDb = this.getReadableDatabase();
		mTable_Goal.setValues(mDb, cal, goal_cal);
	}

	// ///////// To get trends daily ave/total read//////////////

	public String getAverageInfoFields(String selectedDate) {

		SQLiteDatabase mDB = this.getReadableDatabase();
		return mMealTable2.getAverageInfoFields(mDB, selectedDate);
	}

	public ArrayList<NT_FoodBean> getTrendsMealObjList() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mMealTable2.getTrendsMealObjList(mDB);
	}

	// //////////////Trends average monthly get//////////////

	public String getAverageMonthInfoFields(String selectedDate) {

		SQLiteDatabase mDB = this.getReadableDatabase();
		return mMealTable2.getAverageMonthInfoFields(mDB, selectedDate);
	}

	//////////// search_frequent ///////////////////

	public void deleteRecentFrequent(String Selecteditem) {
		SQLiteDatabase mDB = this.getReadableDatabase();
		mTable_Search.deleteSearchFood(mDB, Selecteditem);
	}

	public ArrayList<String> getRecent() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mTable_Search.getRecent(mDB);

	}

	public ArrayList<String> getFrequent() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mTable_Search.getFrequent(mDB);

	}

	/**
	 * As with getSummaryMealObj, any failure is logged and turned into 0.
	 */
	public int getGraphMealObj(int day, int month, String year) {
		try {
			SQLiteDatabase mDB = this.getReadableDatabase();
			return mMealTable2.getGraphMealObj(mDB, day, month, year);

		} catch (Exception e) {
			Log.e("", e.toString());
			return 0;
		}
	}

	///////////% getgraphmealobj end%\\\\\\\\\\

	public void updateWaterTable(NT_WaterBean mBean) {
		// Unlike the lookups that swallow errors, this logs and then rethrows as an unchecked
		// RuntimeException, so a failed water update reaches the caller.
		try {
			SQLiteDatabase mDb = this.getWritableDatabase();
			mWaterTable.updateWaterTable(mDb, mBean);
		} catch (Exception ex) {
			Log.d("", ex.toString());
			throw new RuntimeException(ex);
		}
	}

	/**
	 * This copies the live database file byte for byte to BACK_UP_DB.db in the app's private files
	 * folder, which other apps cannot read, deleting any earlier backup first. When that folder is
	 * not writable, or the database file does not exist, nothing is written and no error is raised.
	 */
	public void writeToSD() throws IOException {
		// The source path comes from Context.getDatabasePath, not from DB_PATH.
		String currentDBPath = mContext.getDatabasePath(DATABASE_NAME).toString();

		File sd = mContext.getFilesDir();
		if (sd.canWrite()) {
			File currentDB = new File(currentDBPath);
			File backupDB = new File(sd, "BACK_UP_DB.db");

			// Any earlier backup is removed before the live file is checked. When the live file is
			// missing, the result is no backup at all rather than a stale one.
			if (backupDB.exists()) {
				backupDB.delete();
			}

			if (currentDB.exists()) {
				@SuppressWarnings("resource")
				FileChannel src = new FileInputStream(currentDB).getChannel();
				@SuppressWarnings("resource")
				FileChannel dst = new FileOutputStream(backupDB).getChannel();
				// Copies src.size() bytes into the new backup starting at offset 0; both channels
				// are closed only after the transfer returns.
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			}
		}
	}

	public void deleteFoodInfo2(NT_FoodBean food) {
		SQLiteDatabase db = getWritableDatabase();
		mMealTable2.deleteFoodInfo(db, food);
	}

	public void deleteWaterInfo(NT_WaterBean water) {
		SQLiteDatabase db = getWritableDatabase();
		mWaterTable.deleteWaterInfo(db, water);
	}

	/**
	 * Any Exception is logged and turned into null, so callers must handle null as well as
	 * whatever the meal table helper returns for an unknown id.
	 */
	public NT_FoodBean getMealObjID(String id) {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			return mMealTable2.getMealObjID(db, id);
		} catch (Exception ex) {
			Log.d("", ex.toString());
			return null;
		}
	}

	/**
	 * Same error handling as getMealObjID, but the lookup runs against the user's own food table
	 * in mMytableMeal2 instead of the main meal table.
	 */
	public NT_FoodBean getMyMealObjID(String id) {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			return mMytableMeal2.getMealObjID(db, id);
		} catch (Exception ex) {
			Log.d("", ex.toString());
			return null;
		}
	}

	// ########## Exercise Log ##########\\

	public ArrayList<AllExerciseBean> getAllExerciseList() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mALLExerciseTable.getAllExerciseList(db);
	}

	public ArrayList<AllExerciseBean> getAllExerciseList(String orderBy) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mALLExerciseTable.getAllExerciseList(db, orderBy);
	}

	public ArrayList<AllExerciseBean> getMyExerciseList() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mALLExerciseTable.getMyExerciseList(db);
	}

	public ArrayList<AllExerciseBean> getFrequentExerciseList() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mALLExerciseTable.getFrequentExerciseList(db);
	}

	public AllExerciseBean getFrequencyExcercise(String Description) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mALLExerciseTable.getFrequencyExcercise(db, Description);
	}

	public void updateAllExerciseTableList(String strArray[], String Api_ID) {
		SQLiteDatabase db = this.getReadableDatabase();
		mALLExerciseTable.updateAllExerciseRecord(db, strArray, Api_ID);

	}

	/**
	 * Inserts through getReadableDatabase, which normally yields the writable connection. The
	 * other exercise and strength methods that write use the same pattern.
	 */
	public void insertMyExerciseTableList(String strArray[]) {
		SQLiteDatabase db = this.getReadableDatabase();
		mALLExerciseTable.insertMyExerciseTableList(db, strArray);
	}

	public ArrayList<Exercise_LogBean> getAllExerciseLog(String LOG_DATE) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mExcExerciseLogTable.getAllExerciseLog(db, LOG_DATE);
	}

	public ArrayList<Exercise_LogBean> getAllExerciseLog() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mExcExerciseLogTable.getAllExerciseLog(db);
	}
	
	public String addExerciseLog(String strArray[]) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mExcExerciseLogTable.addExerciseLog(db, strArray);
	}

	public void deleteExerciseInfo(Exercise_LogBean exerciseBean) {
		SQLiteDatabase db = this.getReadableDatabase();
		mExcExerciseLogTable.deleteExerciseLog(db, exerciseBean);
	}

	public void deleteExerciseLogTable() {
		SQLiteDatabase db = this.getReadableDatabase();
		mExcExerciseLogTable.deleteExerciseLogTable(db);
	}

	public int getExerciseLogTotalCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		int cnt = mExcExerciseLogTable.getExerciseLogTotalCount(db);
		return cnt;
	}

	// ########## Strength Log ##########\\

	public ArrayList<AllStrengthBean> getAllStrengthList() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mAll_StrengthTable.getAllStrengthList(db);
	}

	public ArrayList<AllStrengthBean> getAllStrengthList(String orderBy) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mAll_StrengthTable.getAllStrengthList(db, orderBy);
	}

	public ArrayList<AllStrengthBean> getMyStrengthList() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mAll_StrengthTable.getMyStrengthList(db);
	}

	public ArrayList<AllStrengthBean> getFrequentStrengthList() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mAll_StrengthTable.getFrequentStrengthList(db);
	}

	public void updateAllStrengthTableList(String strArray[], String Api_ID) {
		SQLiteDatabase db = this.getReadableDatabase();
		mAll_StrengthTable.updateAllStrengthTableList(db, strArray, Api_ID);
	}

	public void insertMyStrengthList(String strArray[]) {
		SQLiteDatabase db = this.getReadableDatabase();
		mAll_StrengthTable.insertMyStrengthList(db, strArray);
	}

	public void addStrengthLog(String strArray[]) {
		SQLiteDatabase db = this.getReadableDatabase();
		mStrengthLogTable.addStrengthLog(db, strArray);
	}

	public ArrayList<Strength_LogBean> getAllStrengthLog(String LOG_DATE) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mStrengthLogTable.getAllStrengthLog(db, LOG_DATE);
	}

	public void deleteStrengthInfo(Strength_LogBean Bean) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The strength bean is removed through the strength log helper's deleteExerciseLog method,
		// not through mExcExerciseLogTable.
		mStrengthLogTable.deleteExerciseLog(db, Bean);
	}

	public String getStrengthIdByDescription(String Description) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mAll_StrengthTable.getStrengthIdByDescription(db, Description);
	}

	public AllStrengthBean getMyStrengthFrequency(String Description) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mAll_StrengthTable.getMyStrengthFrequency(db, Description);
	}

	public ArrayList<Strength_LogBean> getAllStrengthLog() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mStrengthLogTable.getAllStrengthLog(db);
	}

	public int getStrengthLogTotalCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		int cnt = mStrengthLogTable.getStrengthLogTotalCount(db);
		return cnt;
	}

	public void deleteStrengthLogTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		mStrengthLogTable.deleteStrengthLogTable(db);
	}

	// ########## Steps and Calories ##########\\

	public String insertStepsCaloriesData(StepCaloriesData stepCaloriesData) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Concatenating with an empty string converts the helper's result to a String, so callers
		// get text whatever type the helper returns.
		return "" + mStep_caloriesBurnTable.insertStepsCaloriesData(db,
				stepCaloriesData);
	}

	public ArrayList<StepCaloriesData> getStepsCaloriesData() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mStep_caloriesBurnTable.getStepsCaloriesData(db);
	}

	public StepCaloriesData getStepsCaloriesDataByDate(String date) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mStep_caloriesBurnTable.getStepsCaloriesDataByDate(db, date);
	}

	public String getStepsDataByDate(String date) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mStep_caloriesBurnTable.getStepsDataByDate(db, date);
	}

	public void deleteStepCaloriesTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		mStep_caloriesBurnTable.deleteStepCaloriesTable(db);
	}

	// ########### Journal ##################

	public void deleteJournalData(String selectedTimeStamp) {
		SQLiteDatabase db = this.getWritableDatabase();
		mJournalTable.deleteJournalData(db, selectedTimeStamp);

	}

	public void deleteJournalTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		mJournalTable.deleteJournalTable(db);

	}

	public ArrayList<JournalBean> getJournalData() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mJournalTable.getJournalData(db);
	}

	public void updateJournalData(JournalBean journalBean) {
		SQLiteDatabase db = this.getWritableDatabase();
		mJournalTable.updateJournalData(db, journalBean);

	}

	public String insertJournalData(JournalBean journalBean) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Same empty-string concatenation as insertStepsCaloriesData, giving the caller the
		// journal helper's result as text.
		return "" + mJournalTable.insertJournalData(db, journalBean);
	}

	public void updateJournalPic(String timeStamp, String picPath) {
		SQLiteDatabase db = this.getWritableDatabase();
		mJournalTable.updateJournalPic(db, timeStamp, picPath);
	}

	public JournalBean getJournalDataWithID(String selectedTimeStamp) {
		SQLiteDatabase db = this.getReadableDatabase();
		return mJournalTable
				.getJournalDataWithID(db, selectedTimeStamp);
	}

	public int getJournalCount() {

		SQLiteDatabase db = this.getWritableDatabase();

		return mJournalTable.getJournalCount(db);
	}

	public ArrayList<JournalBean> getJournalDataForDataTransfer() {
		SQLiteDatabase db = this.getReadableDatabase();
		return mJournalTable.getJournalDataForDataTransfer(db);
	}

	public void insertJournalServerData(JournalBean journal) {
		SQLiteDatabase db = this.getWritableDatabase();
		mJournalTable.insertJournalServerData(db, journal);
	}

	// ########### Measurements ##################
	public String insertMeasurementData(Measurement measurement) {

		SQLiteDatabase db = this.getWritableDatabase();
		return mMeasurementTable.insertMeasurementData(db, measurement);

	}

	public void updateMeasurementData(Measurement measurement, Context context) {

		SQLiteDatabase db = this.getWritableDatabase();
		mMeasurementTable.updateMeasurementData(db, measurement, context);
	}

	public void updateMeasurementDataWhenZero(Measurement measurement,
			String selectedDate, Context context) {

		SQLiteDatabase db = this.getWritableDatabase();
		mMeasurementTable.updateMeasurementDataWhenZero(db, measurement,
				selectedDate, context);
	}

	public void deletePreviousMeasurementData(String selectedDate) {
		SQLiteDatabase db = this.getWritableDatabase();
		mMeasurementTable.deletePreviousMeasurementData(db, selectedDate);
	}

	public Measurement getAllMeasurementByDate(String Date) {

		// The Measurement methods reach the connection through the shared instance instead of
		// this. The constructor sets that instance, so it is this object unless another handler
		// was constructed later.
		SQLiteDatabase db = DatabaseHandler
				.getDataBaseHandler(mContext).getWritableDatabase();
		return mMeasurementTable.getAllMeasurementByDate(db, Date);
	}

	public ArrayList<Measurement> getAllMeasurementData() {
		SQLiteDatabase db = DatabaseHandler
				.getDataBaseHandler(mContext).getWritableDatabase();
		// The stored Context is forwarded along with the connection; the same holds for the other
		// Measurement list and first/last lookups.
		return mMeasurementTable.getAllMeasurementData(db, mContext);
	}

	public ArrayList<HashMap<String, String>> getAllMeasurementDateByDate() {

		SQLiteDatabase db = DatabaseHandler
				.getDataBaseHandler(mContext).getWritableDatabase();

		return mMeasurementTable.getAllMeasurementDateByDate(db, mContext);
	}

	public ArrayList<Measurement> getAllMeasurementForTotalLostCalc() {
		SQLiteDatabase db = DatabaseHandler
				.getDataBaseHandler(mContext).getWritableDatabase();
		return mMeasurementTable.getAllMeasurementForTotalLostCalc(db, mContext);
	}

	public int getMeasurementDataCount(String Date) {

		SQLiteDatabase db = this.getWritableDatabase();
		return mMeasurementTable.getMeasurementDataCount(db, Date);

	}

	public Measurement getFirstMeasurementData() {

		SQLiteDatabase db = DatabaseHandler
				.getDataBaseHandler(mContext).getWritableDatabase();
		return mMeasurementTable.getFirstMeasurementData(db,mContext);
	}
	
	public Measurement getLastMeasurementData() {

		SQLiteDatabase db = DatabaseHandler
				.getDataBaseHandler(mContext).getWritableDatabase();
		return mMeasurementTable.getLastMeasurementData(db,mContext);
	}

	public int getMeasurementDataTotalCount() {

		SQLiteDatabase db = this.getWritableDatabase();

		return mMeasurementTable.getMeasurementDataTotalCount(db);
	}

	public void deleteMeasurementTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		mMeasurementTable.deleteMeasurementTable(db);
	}
	
	

	// ########## Water Table ##########\\

	public int getCNewWaterTotalCount() {
		// The methods below use mTableWaterNew and its TABLE_WATER_NEW table, which are separate
		// from the older mWaterTable methods above; data written through one set is not read by
		// the other.
		SQLiteDatabase mDb = this.getWritableDatabase();
		int db_count = mTableWaterNew.getWaterTotalCount(mDb);
		return db_count;
	}

	public ArrayList<NewWaterBean> getCTotalNewWaterList() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mTableWaterNew.getTotalWaterList(mDB);
	}

	public void deleteCNewWaterTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		mTableWaterNew.deleteWaterTable(db);
	}

	public String addCWater(NewWaterBean mBean) {
		SQLiteDatabase mDB = this.getWritableDatabase();
		return mTableWaterNew.insertWater(mDB, mBean);
	}

	public NewWaterBean getCNewWaterObj(String date) {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mTableWaterNew.getWaterByDate(mDB, date);
	}
	
	public float getAvgLastSevenDaysWaterObj(String fromDate, String toDate) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The averaging window is whatever pair of dates the caller passes; nothing here computes
		// or checks a seven-day span.
		return mTableWaterNew.getAvgLastSevenDaysWaterObj(db, fromDate, toDate);
	}

	public void updateCNewWaterTable(NewWaterBean mWaterObj) {
		try {
			// Same log-and-rethrow handling as updateWaterTable, so a failed write reaches the
			// caller as a RuntimeException.
			SQLiteDatabase mDb = this.getWritableDatabase();
			mTableWaterNew.updateWaterTable(mDb, mWaterObj);
		} catch (Exception ex) {
			Log.d("", ex.toString());
			throw new RuntimeException(ex);
		}
	}

	public void deleteCNewWaterInfo(NewWaterBean water) {
		SQLiteDatabase db = this.getWritableDatabase();
		mTableWaterNew.deleteWaterInfo(db, water);
	}

	public ArrayList<NewWaterBean> getLatestDateWaterList() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return mTableWaterNew.getLatestDateWaterList(mDB);
	}
	
	//insert favorite Foodbean
	public void insertFavoriteMeal(NT_FoodBean foodbean) {
		// The overload below also passes a date to the favourite table helper. Both write through
		// getReadableDatabase.
		SQLiteDatabase mDB = this.getReadableDatabase();
		favoriteMealTable.insertFavoriteMeal(mDB, foodbean);
	}
	
	//insert favorite Foodbean by date
		public void insertFavoriteMeal(NT_FoodBean foodbean, String date) {
				SQLiteDatabase mDB = this.getReadableDatabase();
				favoriteMealTable.insertFavoriteMeal(mDB, foodbean, date);
			}
	
	//delete favorite foodBean
	public void deleteFavoriteMeal(String ID_Food, String Date) {
		SQLiteDatabase mDB = this.getReadableDatabase();
		 // Both the food ID and the date are forwarded; which favourite rows are removed is
		 // decided by the favourite table helper.
		 favoriteMealTable.deleteFavoriteMeal(mDB, ID_Food, Date);
	}
	
	//get all favoritemealBean
	public String[] getAllFavoriteMeal() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		// The stored Context is passed with the connection, and the helper's String array is
		// returned unchanged.
		return  favoriteMealTable.getAllFavoriteMeal(mDB,mContext);
	}
	
	public ArrayList<NT_FoodBean> getFavoriteMealByDifrItemID() {
		SQLiteDatabase mDB = this.getReadableDatabase();
		return  favoriteMealTable.getFavoriteMealByDifrItemID(mDB);	
	}
	
	public boolean isFavouriteMeal(String ID_Food, String Date){
		SQLiteDatabase mDB = this.getReadableDatabase();
	return  favoriteMealTable.isFavouriteMeal(mDB,ID_Food,Date); 
	}

}
