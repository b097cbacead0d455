/*
 * Stores one user's profile and nutrient figures in UserInfo_TABLE, mapping an NT_UserInfoBean's
 * getters onto columns. Constructing with a database creates the table. addUserInfo inserts one
 * row and deleteUserInfo empties the table, and both close the database they are given. Every
 * column besides id is TEXT, so averages and goals are stored and returned as strings. Calories,
 * carbs, fat, protein and fiber each have three columns: a daily average, a monthly average and a
 * goal.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralviBex.objModel.NT_UserInfoBean;

public class Table_UserInfo {
    /**
     * The create statement and addUserInfo both read these constants, so renaming one here changes
     * the schema and the insert together.
     */
    private static final String KEY_ID="id";
    private static final String KEY_User_Name="User_Name";
    private static final String KEY_User_Phone="User_Phone";
    private static final String KEY_User_Email="User_Email";
    private static final String KEY_Avg_Daily_Calories="Avg_Daily_Calories";
    private static final String KEY_Avg_Month_Calories="Avg_Month_Calories";
    private static final String KEY_Calories_Goal="Calories_Goal";
    private static final String KEY_Avg_Daily_Carbs="Avg_Daily_Carbs";
    private static final String KEY_Avg_Month_Carbs="Avg_Month_Carbs";
    private static final String KEY_Carbs_Goal="Carbs_Goal";
    private static final String KEY_Avg_Daily_Fat="Avg_Daily_Fat";
    private static final String KEY_Avg_Month_Fat="Avg_Month_Fat";
    private static final String KEY_Fat_Goal="Fat_Goal";
    private static final String KEY_Avg_Daily_Protein="Avg_Daily_Protein";
    private static final String KEY_Avg_Month_Protein="Avg_Month_Protein";
    private static final String KEY_Protein_Goal="Protein_Goal";
    private static final String KEY_Avg_Daily_Fiber="Avg_Daily_Fiber";
    private static final String KEY_Avg_Month_Fiber="Avg_Month_Fiber";
    private static final String KEY_Fiber_Goal="Fiber_Goal";


    /**
     * The same name is written literally in deleteUserInfo's SQL, so the two must change together.
     */
    private static final String TABLE_UserInfo="UserInfo_TABLE";

    /**
     * Does not touch the schema; use it when the table already exists.
     */
    Table_UserInfo()
    {

    }

    /**
     * The statement has no IF NOT EXISTS, so execSQL throws if the table is already there. Run it
     * once on a new database. The eighteen data columns plus id must stay in step with the
     * constants above.
     */
    Table_UserInfo(SQLiteDatabase db){
        db.execSQL("CREATE TABLE "
                + TABLE_UserInfo + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_User_Name
                + " TEXT," + KEY_User_Phone + " TEXT,"+ KEY_User_Email + " TEXT,"+ KEY_Avg_Daily_Calories + " TEXT,"
                + KEY_Avg_Month_Calories + " TEXT,"+ KEY_Calories_Goal + " TEXT,"
                + KEY_Avg_Daily_Carbs + " TEXT,"
                + KEY_Avg_Month_Carbs + " TEXT,"+ KEY_Carbs_Goal + " TEXT,"
                + KEY_Avg_Daily_Fat + " TEXT,"
                + KEY_Avg_Month_Fat + " TEXT,"+ KEY_Fat_Goal + " TEXT,"
                + KEY_Avg_Daily_Protein + " TEXT,"
                + KEY_Avg_Month_Protein + " TEXT,"+ KEY_Protein_Goal + " TEXT,"
                + KEY_Avg_Daily_Fiber + " TEXT,"
                + KEY_Avg_Month_Fiber + " TEXT,"+ KEY_Fiber_Goal + " TEXT" + ")");
    }

    /**
     * Each call inserts a new row without looking for an existing one, so repeated calls leave
     * several user rows. id is left out, so SQLite assigns it.
     */
    public void addUserInfo(SQLiteDatabase db, NT_UserInfoBean nt_userInfoBean){
        ContentValues values=new ContentValues();
        String User_Name=nt_userInfoBean.getKEY_User_Name();
        String User_Phone=nt_userInfoBean.getKEY_User_Phone();
        String User_Email=nt_userInfoBean.getKEY_User_Email();
        String Avg_Daily_Calories=nt_userInfoBean.getKEY_Avg_Daily_Calories();
        String Avg_Month_Calories=nt_userInfoBean.getKEY_Avg_Month_Calories();
        String Calories_Goal=nt_userInfoBean.getKEY_Calories_Goal();
        String Avg_Daily_Carbs=nt_userInfoBean.getKEY_Avg_Daily_Carbs();
        String Avg_Month_Carbs=nt_userInfoBean.getKEY_Avg_Month_Carbs();
        String Carbs_Goal=nt_userInfoBean.getKEY_Carbs_Goal();
        String Avg_Daily_Fat=nt_userInfoBean.getKEY_Avg_Daily_Fat();
        String Avg_Month_Fat=nt_userInfoBean.getKEY_Avg_Month_Fat();
        String Fat_Goal=nt_userInfoBean.getKEY_Fat_Goal();
        String Avg_Daily_Protein=nt_userInfoBean.getKEY_Avg_Daily_Protein();
        String Avg_Month_Protein=nt_userInfoBean.getKEY_Avg_Month_Protein();
        String Protein_Goal=nt_userInfoBean.getKEY_Protein_Goal();
        String Avg_Daily_Fiber=nt_userInfoBean.getKEY_Avg_Daily_Fiber();
        String Avg_Month_Fiber=nt_userInfoBean.getKEY_Avg_Month_Fiber();
        String Fiber_Goal=nt_userInfoBean.getKEY_Fiber_Goal();

        // ContentValues stores a null getter result as SQL NULL in that column.
        values.put(KEY_User_Name,User_Name);
        values.put(KEY_User_Phone,User_Phone);
        values.put(KEY_User_Email,User_Email);
        values.put(KEY_Avg_Daily_Calories,Avg_Daily_Calories);
        values.put(KEY_Avg_Month_Calories,Avg_Month_Calories);
        values.put(KEY_Calories_Goal,Calories_Goal);
        values.put(KEY_Avg_Daily_Carbs,Avg_Daily_Carbs);
        values.put(KEY_Avg_Month_Carbs,Avg_Month_Carbs);
        values.put(KEY_Carbs_Goal,Carbs_Goal);
        values.put(KEY_Avg_Daily_Fat,Avg_Daily_Fat);
        values.put(KEY_Avg_Month_Fat,Avg_Month_Fat);
        values.put(KEY_Fat_Goal,Fat_Goal);
        values.put(KEY_Avg_Daily_Protein,Avg_Daily_Protein);
        values.put(KEY_Avg_Month_Protein,Avg_Month_Protein);
        values.put(KEY_Protein_Goal,Protein_Goal);
        values.put(KEY_Avg_Daily_Fiber,Avg_Daily_Fiber);
        values.put(KEY_Avg_Month_Fiber,Avg_Month_Fiber);
        values.put(KEY_Fiber_Goal,Fiber_Goal);

        // insert returns the new row id, or -1 on failure, and that result is not passed back to
        // the caller.
        db.insert(TABLE_UserInfo,null,values);
        db.close();
    }


    public void deleteUserInfo(SQLiteDatabase db){
        try {
            // With no where clause every row is removed. If execSQL throws, the error is only
            // logged and the close on the next line is skipped.
            db.execSQL("Delete FROM UserInfo_TABLE");
            db.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
    }
}
