/*
 * Holds one logged exercise as six strings: id, codes, calories burned, minutes, log time and
 * description. The only constructor sets all six, so the key-name initializers are overwritten on
 * every instance, and setters allow each value to be changed afterwards.
 */
package com.ralviBex.objModel;

import java.io.Serializable;

public class Exercise_LogBean implements Serializable{

    /**
     * Named id, unlike the KEY_ prefixed fields, and reached through getId and setId.
     */
    private String id = "id";
    private String KEY_CODES="Codes";
    private String KEY_CALORIES_BURNED="CaloriesBurned";
    private String KEY_MINUTES="Minutes";
    private String KEY_LOG_TIME="Log_Time";
    private String KEY_DESCRIPTION="Description";

    /**
     * The Time argument goes into KEY_LOG_TIME; every argument is stored as given, null included.
     */
    public Exercise_LogBean(String ID, String Codes, String CaloriesBurned, String Minutes, String Time, String Description) {
        this.id = ID;
        this.KEY_CODES = Codes;
        this.KEY_CALORIES_BURNED = CaloriesBurned;
        this.KEY_MINUTES = Minutes;
        this.KEY_LOG_TIME = Time;
        this.KEY_DESCRIPTION = Description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKEY_CODES() {
        return KEY_CODES;
    }

    public void setKEY_CODES(String KEY_CODES) {
        this.KEY_CODES = KEY_CODES;
    }

    public String getKEY_CALORIES_BURNED() {
        return KEY_CALORIES_BURNED;
    }

    public void setKEY_CALORIES_BURNED(String KEY_CALORIES_BURNED) {
        this.KEY_CALORIES_BURNED = KEY_CALORIES_BURNED;
    }

    public String getKEY_MINUTES() {
        return KEY_MINUTES;
    }

    public void setKEY_MINUTES(String KEY_MINUTES) {
        this.KEY_MINUTES = KEY_MINUTES;
    }

    public String getKEY_LOG_TIME() {
        return KEY_LOG_TIME;
    }

    public void setKEY_LOG_TIME(String KEY_LOG_TIME) {
        this.KEY_LOG_TIME = KEY_LOG_TIME;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }
}
