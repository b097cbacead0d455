/*
 * Persists per-user settings and flags in one private SharedPreferences file through paired static
 * getters and setters, each of which goes through getInstance so the file is opened once and then
 * cached. Setters write a single key and apply it at once; getters fall back to a fixed default
 * when the key is absent: "" for strings, false for booleans, "1" for the food tab.
 * getUserPreferenceData and setUserDataInPreferences copy a fixed set of twenty-three flags and
 * strings to and from a JSON string. Writes that change a value notify spChanged, which may start
 * PreferenceService while a user ID is stored.
 */
package com.ralviBex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceUtils {
    /**
     * The one cached handle, filled by the first getInstance call; every accessor reads and writes
     * through it, so a context passed later never switches it to another file.
     */
    private static SharedPreferences sp;

    /**
     * Name of the preference file; it is read only when sp is first created, so reassigning it
     * afterwards has no effect on the cached handle.
     */
    private static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";
    /**
     * These key strings are the names stored on disk, and for the flags copied by
     * getUserPreferenceData they are also the JSON field names, so changing a value orphans saved
     * data and makes previously exported JSON fail to import.
     */
    private static final String USER_EMAIL = "User_Email";
    private static final String USER_NAME = "User_Name";
    private static final String USER_LAST_NAME = "User_Last_Name";
    private static final String USER_Current_WEIGHT = "USER_Current_WEIGHT";
    private static final String USER_START_WEIGHT = "User_Start_Weight";
    private static final String USER_TARGET_WEIGHT = "User_Target_Weight";
    private static final String USER_ID = "User_ID";
    private static final String GCM_TOKEN = "gcm_registration_token";
    private static final String LICENSE_STATUS = "LicenseStatus";
    private static final String SEEKBAR_VALUE = "SeekBar_Value";

    private static final String User_Sex = "User_Sex";
    private static final String User_Age = "User_Age";
    private static final String User_Height = "User_Height";
    private static final String User_PatientType = "User_PatientType";
    private static final String AppCtreatedDateSaved = "AppCtreatedDateSaved";
    private static final String isUserCompletedRegistration = "isUserCompletedRegistration";
    private static final String CurrentUserUpdatedPassword = "CurrentUserUpdatedPassword";
    private static final String UserNotLogFood = "UserNotLogFood";
    private static final String LogFive = "LogFive";
    private static final String LogTen = "LogTen";
    private static final String TenNoLog = "TenNoLog";
    private static final String ThreeNoLog = "ThreeNoLog";
    private static final String DownOne = "DownOne";
    private static final String DownTwo = "DownTwo";
    private static final String DownThree = "DownThree";
    private static final String DownFour = "DownFour";
    private static final String DownFive = "DownFive";
    private static final String DownSix = "DownSix";
    private static final String DownSeven = "DownSeven";
    private static final String DownEigtht = "DownEigtht";
    private static final String DownNine = "DownNine";
    private static final String DownTen = "DownTen";
    private static final String DownUpOne = "DownUpOne";
    private static final String DownUpTwo = "DownUpTwo";
    private static final String Jawbone_status = "Jawbone_status";
    private static final String step_chlng_popup = "step_chlng_popup";
    private static final String fitbit_status = "fitbit_status";
    private static final String CurrentDateDay = "CurrentDateDay";
    private static final String TrackerFirstTym = "TrackerFirstTym";
    private static final String TIME_LINE_STAMP = "TIME_LINE_STAMP";
    private static final String OnceCallThis = "OnceCallThis";
    private static final String OnceNutrition = "OnceNutrition";
    private static final String ExercieLogByUser = "ExercieLogByUser";
    /**
     * Overwritten by every getInstance call, so spChanged starts the service from the most
     * recently passed context, which may differ from the one that created sp.
     */
    private static Context mContext;

    private static final String journal_image_Status = "journal_image_Status";
    private static final String Nutrition_update_Status = "Nutrition_update_Status";
    private static final String timeline_image_Status = "timeline_image_Status";
    private static final String food_tab_selected = "food_tab_selected";

    /**
     * The handle is created and spChanged is attached only on the first call, so the listener is
     * in place before any setter here can write; later calls only update mContext and return the
     * cached handle.
     */
    public static SharedPreferences getInstance(Context context) {
        mContext = context;
        if (sp == null) {
            // MODE_PRIVATE limits the file to this app.
            sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, android.content.Context.MODE_PRIVATE);
            // SharedPreferences holds listeners only weakly, so the listener must live in the
            // static field spChanged to stay registered; the unregister-then-register pair leaves
            // it attached once.
            sp.unregisterOnSharedPreferenceChangeListener(spChanged);
            sp.registerOnSharedPreferenceChangeListener(spChanged);
        }
        return sp;
    }

    /*Tab selected in Food main screen*/
    public static String getTabSelected(Context _context) {
        // Defaults to "1" when no tab was ever saved, unlike the other string getters, which
        // default to an empty string.
        String a = PreferenceUtils.getInstance(_context).getString(food_tab_selected, "1");
        return a;
    }
    public static void setTabSelected(Context _context, String _tab) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getTabSelected call already sees the new value; like every setter here, it can
        // also trigger spChanged.
        PreferenceUtils.getInstance(_context).edit().putString(food_tab_selected,_tab).apply();
    }

    /**
     * putBoolean takes a primitive, so passing a null Boolean throws a NullPointerException on
     * unboxing; the same holds for every setter below that takes a Boolean object.
     */
    public static void setGoalOnce(Context _context, Boolean _tab) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(OnceCallThis,_tab).apply();
    }
    public static Boolean getGoalOnce(Context _context) {
        // getBoolean returns a primitive that is boxed on return, so this and the other Boolean
        // getters never return null; an absent key reads as false.
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(OnceCallThis, false);
        return a;
    }

    public static void setNewNutritionOnce(Context _context, Boolean _tab) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(OnceNutrition,_tab).apply();
    }
    public static Boolean getNewNutritionOnce(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(OnceNutrition, false);
        return a;
    }

    /**
     * Passing null for a string value removes the key, so the getter then falls back to the empty
     * string; this holds for every string setter in this class.
     */
    public static void setLicenseStatus(Context _context, String _tab) {
        PreferenceUtils.getInstance(_context).edit().putString(LICENSE_STATUS,_tab).apply();
    }
    public static String getLicenseStatus(Context _context) {
        // An empty result means the key was never set or was removed, which a caller cannot tell
        // apart from an explicitly stored empty string.
        String a = PreferenceUtils.getInstance(_context).getString(LICENSE_STATUS, "");
        return a;
    }

    /*USER_EMAIL*/
    public static void setUserEmail(Context _context, String _tab) {
        PreferenceUtils.getInstance(_context).edit().putString(USER_EMAIL,_tab).apply();
    }
    public static String getUserEmail(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(USER_EMAIL, "");
        return a;
    }

    /*USER_NAME*/
    public static void setUserName(Context _context, String _tab) {
        PreferenceUtils.getInstance(_context).edit().putString(USER_NAME,_tab).apply();
    }
    public static String getUserName(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(USER_NAME, "");
        return a;
    }

    public static void setUserLastName(Context _context, String _tab) {
        PreferenceUtils.getInstance(_context).edit().putString(USER_LAST_NAME,_tab).apply();
    }
    public static String getUserLastName(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(USER_LAST_NAME, "");
        return a;
    }

    /*USER_ID*/
    public static void setUserID(Context _context, String _id) {
        PreferenceUtils.getInstance(_context).edit().putString(USER_ID,_id).apply();
    }
    public static String getUserID(Context _context) {
        // The empty-string default is the "no user" marker tested in spChanged, so a stored ID of
        // "" or a removed key both keep PreferenceService from being started.
        String a = PreferenceUtils.getInstance(_context).getString(USER_ID, "");
        return a;
    }
    /*GCM_TOKEN*/
    public static void setGcmToken(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(GCM_TOKEN,_token).apply();
    }
    /**
     * The token is kept as an opaque string; nothing in this class reads or validates it, and it
     * is not part of the JSON export.
     */
    public static String getGcmToken(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(GCM_TOKEN, "");
        return a;
    }

    /*getUserStartWeight*/
    public static void setUserStartWeight(Context _context, String _uSW) {
        // Weights, height and age are stored as strings exactly as given, with no parsing or range
        // check, so callers must convert and validate them after reading.
        PreferenceUtils.getInstance(_context).edit().putString(USER_START_WEIGHT,_uSW).apply();
    }
    public static String getUserStartWeight(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(USER_START_WEIGHT, "");
        return a;
    }

    /*USER_TARGET_WEIGHT*/
    public static void setUserTargetWeight(Context _context, String _TarWei) {
        PreferenceUtils.getInstance(_context).edit().putString(USER_TARGET_WEIGHT,_TarWei).apply();
    }
    public static String getUserTargetWeight(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(USER_TARGET_WEIGHT, "");
        return a;
    }

    /*SEEKBAR_VALUE*/
    public static void setSeekBarValue(Context _context, String _seekvalue) {
        PreferenceUtils.getInstance(_context).edit().putString(SEEKBAR_VALUE,_seekvalue).apply();
    }
    /**
     * Returns "" before the first save, so a caller must handle that case before parsing;
     * Integer.parseInt("") would throw NumberFormatException.
     */
    public static String getSeekBarValue(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(SEEKBAR_VALUE, "");
        return a;
    }

    public static void setUserAge(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(User_Age,_token).apply();
    }
    public static String getUserAge(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(User_Age, "");
        return a;
    }

    public static void setUserHeight(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(User_Height,_token).apply();
    }
    public static String getUserHeight(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(User_Height, "");
        return a;
    }

    public static void setUserSex(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(User_Sex,_token).apply();
    }
    public static String getUserSex(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(User_Sex, "");
        return a;
    }

    public static void setPatientType(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(User_PatientType,_token).apply();
    }
    public static String getPatientType(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(User_PatientType, "");
        return a;
    }

    /**
     * The value is stored verbatim; no date format is enforced here.
     */
    public static void setAppCtreatedDateSaved(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(AppCtreatedDateSaved,_token).apply();
    }
    public static String getAppCtreatedDateSaved(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(AppCtreatedDateSaved, "");
        return a;
    }

    public static void setisUserCompletedRegistration(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(isUserCompletedRegistration,_token).apply();
    }
    /**
     * Registration, password and profile values are not copied by getUserPreferenceData, so a JSON
     * round trip leaves them untouched.
     */
    public static Boolean getisUserCompletedRegistration(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(isUserCompletedRegistration, false);
        return a;
    }

    public static void setCurrentUserUpdatedPassword(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(CurrentUserUpdatedPassword,_token).apply();
    }
    public static Boolean getCurrentUserUpdatedPassword(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(CurrentUserUpdatedPassword, false);
        return a;
    }
    /*USER_CURRENT_WEIGHT*/
    public static void setUserCurrentWeight(Context _context, String _token) {
        PreferenceUtils.getInstance(_context).edit().putString(USER_Current_WEIGHT,_token).apply();
    }
    public static String getUserCurrentWeight(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(USER_Current_WEIGHT, "");
        return a;
    }

    /*UserNotLogFood*/
    public static void setUserNotLogFood(Context _context, Boolean _token) {
        // UserNotLogFood is not part of the JSON pair below, unlike LogFive and the flags that
        // follow it.
        PreferenceUtils.getInstance(_context).edit().putBoolean(UserNotLogFood,_token).apply();
    }
    public static Boolean getUserNotLogFood(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(UserNotLogFood, false);
        return a;
    }
    /*LogFive*/
    public static void setLogFive(Context _context, Boolean _token) {
        // LogFive, LogTen, TenNoLog, ThreeNoLog and the DownOne to DownUpTwo keys form the boolean
        // block that getUserPreferenceData exports and setUserDataInPreferences imports.
        PreferenceUtils.getInstance(_context).edit().putBoolean(LogFive,_token).apply();
    }
    public static Boolean getLogFive(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(LogFive, false);
        return a;
    }
    /*LogTen*/
    public static void setLogTen(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(LogTen,_token).apply();
    }
    public static Boolean getLogTen(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(LogTen, false);
        return a;
    }
    /*TenNoLog*/
    public static void setTenNoLog(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(TenNoLog,_token).apply();
    }
    public static Boolean getTenNoLog(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(TenNoLog, false);
        return a;
    }
    /*ThreeNoLog*/
    public static void setThreeNoLog(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(ThreeNoLog,_token).apply();
    }
    public static Boolean getThreeNoLog(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(ThreeNoLog, false);
        return a;
    }
    /*DownOne*/
    public static void setDownOne(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownOne,_token).apply();
    }
    public static Boolean getDownOne(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownOne, false);
        return a;
    }
    /*DownTwo*/
    public static void setDownTwo(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownTwo,_token).apply();
    }
    public static Boolean getDownTwo(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownTwo, false);
        return a;
    }
    /*DownThree*/
    public static void setDownThree(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownThree,_token).apply();
    }
    public static Boolean getDownThree(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownThree, false);
        return a;
    }
    /*DownFour*/
    public static void setDownFour(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownFour,_token).apply();
    }
    public static Boolean getDownFour(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownFour, false);
        return a;
    }
    /*DownFive*/
    public static void setDownFive(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownFive,_token).apply();
    }
    public static Boolean getDownFive(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownFive, false);
        return a;
    }
    /*DownSix*/
    public static void setDownSix(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownSix,_token).apply();
    }
    public static Boolean getDownSix(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownSix, false);
        return a;
    }
    /*DownSeven*/
    public static void setDownSeven(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownSeven,_token).apply();
    }
    public static Boolean getDownSeven(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownSeven, false);
        return a;
    }
    /*DownEigtht*/
    public static void setDownEigtht(Context _context, Boolean _token) {
        // The key value DownEigtht is also the JSON field name, so any change to it must be
        // matched in exported data.
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownEigtht,_token).apply();
    }
    public static Boolean getDownEigtht(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownEigtht, false);
        return a;
    }
    /*DownNine*/
    public static void setDownNine(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownNine,_token).apply();
    }
    public static Boolean getDownNine(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownNine, false);
        return a;
    }
    /*DownTen*/
    public static void setDownTen(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownTen,_token).apply();
    }
    public static Boolean getDownTen(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownTen, false);
        return a;
    }
    /*DownUpOne*/
    public static void setUpOne(Context _context, Boolean _token) {
        // The method is named setUpOne but writes the DownUpOne key, and "DownUpOne" is the field
        // name used in the JSON export; setUpTwo pairs with DownUpTwo the same way.
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownUpOne,_token).apply();
    }
    public static Boolean getUpOne(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownUpOne, false);
        return a;
    }
    /*DownUpTwo*/
    public static void setUpTwo(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(DownUpTwo,_token).apply();
    }
    public static Boolean getUpTwo(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(DownUpTwo, false);
        return a;
    }

    public static void setJawbone_status(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(Jawbone_status,_token).apply();
    }
    public static Boolean getJawbone_status(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(Jawbone_status, false);
        return a;
    }
    /*step_chlng_popup*/
    public static void setstep_chlng_popup(Context _context, String _token) {
        // Stored and copied through JSON as a raw string, not turned into a boolean like the flags
        // around it.
        PreferenceUtils.getInstance(_context).edit().putString(step_chlng_popup,_token).apply();
    }
    public static String getstep_chlng_popup(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(step_chlng_popup, "");
        return a;
    }

    public static void setfitbit_status(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(fitbit_status,_token).apply();
    }
    public static Boolean getfitbit_status(Context _context) {
        // Both tracker status flags default to false and are part of the JSON export.
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(fitbit_status, false);
        return a;
    }

    /**
     * Stored in whatever format the caller supplies and copied verbatim by the JSON pair.
     */
    public static void setTimeStamp(Context _context, String _ts) {
        PreferenceUtils.getInstance(_context).edit().putString(TIME_LINE_STAMP, _ts).apply();
    }
    public static String getTimeStamp(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(TIME_LINE_STAMP, "");
        return a;
    }

    /*CurrentDateDay*/
    public static void setCurrentDateDay(Context _context, String _ts) {
        // Not part of the JSON export, so it survives an import unchanged.
        PreferenceUtils.getInstance(_context).edit().putString(CurrentDateDay, _ts).apply();
    }
    public static String getCurrentDateDay(Context _context) {
        String a = PreferenceUtils.getInstance(_context).getString(CurrentDateDay, "");
        return a;
    }

    /*TrackerFirstTym*/
    public static void setTrackerFirstTym(Context _context, Boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(TrackerFirstTym,_token).apply();
    }
    /**
     * Defaults to false on a fresh install and is not copied through JSON.
     */
    public static Boolean getTrackerFirstTym(Context _context) {
        Boolean a = PreferenceUtils.getInstance(_context).getBoolean(TrackerFirstTym, false);
        return a;
    }
    /**
     * These three take a primitive boolean, so unlike the Boolean setters above they cannot
     * receive null.
     */
    public static void setJournal_image_sent_status(Context _context, boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(journal_image_Status,_token).apply();
    }
    public static boolean getJournal_image_sent_status(Context _context) {
        boolean a = PreferenceUtils.getInstance(_context).getBoolean(journal_image_Status, false);
        return a;
    }
    public static void setNutrition_update_Status(Context _context, boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(Nutrition_update_Status,_token).apply();
    }
    public static boolean getNutrition_update_Status(Context _context) {
        boolean a = PreferenceUtils.getInstance(_context).getBoolean(Nutrition_update_Status, false);
        return a;
    }
    public static void setTimeline_image_sent_status(Context _context, boolean _token) {
        PreferenceUtils.getInstance(_context).edit().putBoolean(timeline_image_Status,_token).apply();
    }
    public static boolean getTimeline_image_sent_status(Context _context) {
        boolean a = PreferenceUtils.getInstance(_context).getBoolean(timeline_image_Status, false);
        return a;
    }
    /**
     * Builds a JSON object of twenty-three entries: flags are put as JSON booleans,
     * TIME_LINE_STAMP and step_chlng_popup as strings. On a fresh install that gives
     * {"DownUpTwo":false,...,"TIME_LINE_STAMP":"",...}. Each getter goes through getInstance, so
     * this call also refreshes mContext.
     */
    public static String getUserPreferenceData(Context _context){
        JSONObject selectedObj = new JSONObject();
        try {
            selectedObj.put(DownUpTwo, getUpTwo(_context));
            selectedObj.put(DownUpOne, getUpOne(_context));
            selectedObj.put(DownEigtht, getDownEigtht(_context));
            selectedObj.put(DownNine, getDownNine(_context));
            selectedObj.put(DownTen, getDownTen(_context));

            selectedObj.put(DownSeven, getDownSeven(_context));
            selectedObj.put(DownSix, getDownSix(_context));
            selectedObj.put(DownFive, getDownFive(_context));
            selectedObj.put(DownFour, getDownFour(_context));
            selectedObj.put(DownThree, getDownThree(_context));

            selectedObj.put(DownTwo, getDownTwo(_context));
            selectedObj.put(DownOne, getDownOne(_context));
            selectedObj.put(ThreeNoLog, getThreeNoLog(_context));
            selectedObj.put(TenNoLog, getTenNoLog(_context));
            selectedObj.put(LogTen, getLogTen(_context));

            selectedObj.put(LogFive, getLogFive(_context));
            selectedObj.put(TIME_LINE_STAMP, getTimeStamp(_context));
            selectedObj.put(step_chlng_popup, getstep_chlng_popup(_context));
            selectedObj.put(fitbit_status, getfitbit_status(_context));
            selectedObj.put(Jawbone_status, getJawbone_status(_context));
            selectedObj.put(journal_image_Status, getJournal_image_sent_status(_context));
            selectedObj.put(Nutrition_update_Status, getNutrition_update_Status(_context));
            selectedObj.put(timeline_image_Status, getTimeline_image_sent_status(_context));
        } catch (JSONException e) {
            // If a put fails, the entries added so far are kept and the partial object is still
            // returned as a string rather than throwing.
            e.printStackTrace();
        }
        return selectedObj.toString();
    }
    /**
     * Reads the same twenty-three keys that getUserPreferenceData writes, so its output can be fed
     * straight back in. A flag becomes true unless its text equals "false" in any case: true and
     * "yes" give true, "FALSE" gives false. getString turns a JSON boolean into its text, so both
     * false and "false" work.
     */
    public static void setUserDataInPreferences(Context _context, String _jsonData) {
        try {
            // Malformed JSON throws here, before any write, so nothing changes.
            JSONObject selectedObj = new JSONObject(_jsonData);
            // Each setter applies its own edit, so keys are written one by one: if a key such as
            // DownTen is missing, getString throws, the keys handled before it stay written and
            // the rest keep their old values. Each changed key also fires spChanged separately.
            setUpTwo(_context, !selectedObj.getString(DownUpTwo).equalsIgnoreCase("false"));
            setUpOne(_context, !selectedObj.getString(DownUpOne).equalsIgnoreCase("false"));
            setDownEigtht(_context, !selectedObj.getString(DownEigtht).equalsIgnoreCase("false"));
            setDownTen(_context, !selectedObj.getString(DownTen).equalsIgnoreCase("false"));
            setDownNine(_context, !selectedObj.getString(DownNine).equalsIgnoreCase("false"));
            setDownSeven(_context, !selectedObj.getString(DownSeven).equalsIgnoreCase("false"));
            setDownSix(_context, !selectedObj.getString(DownSix).equalsIgnoreCase("false"));
            setDownFive(_context, !selectedObj.getString(DownFive).equalsIgnoreCase("false"));
            setDownFour(_context, !selectedObj.getString(DownFour).equalsIgnoreCase("false"));
            setDownThree(_context, !selectedObj.getString(DownThree).equalsIgnoreCase("false"));
            setDownTwo(_context, !selectedObj.getString(DownTwo).equalsIgnoreCase("false"));
            setDownOne(_context, !selectedObj.getString(DownOne).equalsIgnoreCase("false"));
            setThreeNoLog(_context, !selectedObj.getString(ThreeNoLog).equalsIgnoreCase("false"));
            setTenNoLog(_context, !selectedObj.getString(TenNoLog).equalsIgnoreCase("false"));
            setLogTen(_context, !selectedObj.getString(LogTen).equalsIgnoreCase("false"));
            setLogFive(_context, !selectedObj.getString(LogFive).equalsIgnoreCase("false"));
            // The two string values are copied as given, including an empty string.
            setTimeStamp(_context, selectedObj.getString(TIME_LINE_STAMP));
            setstep_chlng_popup(_context, selectedObj.getString(step_chlng_popup));
            setfitbit_status(_context, !selectedObj.getString(fitbit_status).equalsIgnoreCase("false"));
            setJawbone_status(_context, !selectedObj.getString(Jawbone_status).equalsIgnoreCase("false"));
            setNutrition_update_Status(_context, !selectedObj.getString(Nutrition_update_Status).equalsIgnoreCase("false"));
            setJournal_image_sent_status(_context, !selectedObj.getString(journal_image_Status).equalsIgnoreCase("false"));
            setTimeline_image_sent_status(_context, !selectedObj.getString(timeline_image_Status).equalsIgnoreCase("false"));
        } catch (JSONException e) {
            // A failure at any step is only printed, and the method returns normally, so the
            // caller cannot see whether all keys were written.
            e.printStackTrace();
        }
    }

    // Starts PreferenceService on any preference change while a user is logged in
    static SharedPreferences.OnSharedPreferenceChangeListener spChanged = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if(mContext != null) {
                // Checking first avoids sending a start request on every write while the service
                // is already running.
                if (!isMyServiceRunning(PreferenceService.class, mContext)) {
                    // The listener runs after the change is applied, so calling setUserID with a
                    // non-empty ID is itself enough to start the service, unless the system
                    // refuses background starts.
                    if (!getUserID(mContext).equalsIgnoreCase("")) {
                        try {
                            mContext.startService(new Intent(mContext, PreferenceService.class));
                        } catch (IllegalStateException e) {
                            // startService can throw IllegalStateException when the app may not
                            // start background services; the error is printed and the next
                            // preference change tries again.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Scans the running services reported by ActivityManager and matches by fully qualified class
     * name; from Android 8.0 the list holds only the caller's own services, which is enough for
     * this check.
     */
    private static boolean isMyServiceRunning(Class<?> serviceClass, Context _context) {
        ActivityManager manager = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the cap on how many entries are returned.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
