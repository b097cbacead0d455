/*
 * Holds one strength-training log entry as strings: id, description, number of sets, repetitions,
 * weight per repetition and log time. It implements Serializable, and because every field is a
 * String the whole entry can be written with Java object serialization.
 */
package com.ralviBex.objModel;

import java.io.Serializable;

public class Strength_LogBean implements Serializable {
	
	private  String KEY_ID="id";
	private  String KEY_DESCRIPTION = "Description";
	private  String KEY_NUM_OF_SETS = "No_Of_Sets";
	private  String KEY_REPETITION="Repetition";
	private String KEY_WEIGHT_PER_REP = "Weight_Per_Repetition";
	private String KEY_LOG_TIME = "log_Time";
	/**
	 * The no-argument constructor leaves each field at its starting text, so getKEY_NUM_OF_SETS,
	 * for example, returns "No_Of_Sets" until a setter replaces it.
	 */
	public Strength_LogBean(){}
	/**
	 * Arguments map by position to id, description, sets, repetitions, weight per repetition and
	 * log time; all six are Strings, so swapped arguments compile without error.
	 */
	public Strength_LogBean(String id, String description, String no_Of_Sets,
			String repetition, String weight_Per_Repetition,
			String log_Time) {
		super();
		KEY_ID = id;
		KEY_DESCRIPTION = description;
		KEY_NUM_OF_SETS = no_Of_Sets;
		KEY_REPETITION = repetition;
		KEY_WEIGHT_PER_REP = weight_Per_Repetition;
		KEY_LOG_TIME = log_Time;
		}
	
	public String getKEY_ID() {
		return KEY_ID;
	}
	public void setKEY_ID(String kEY_ID) {
		KEY_ID = kEY_ID;
	}
	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}
	public void setKEY_DESCRIPTION(String kEY_DESCRIPTION) {
		KEY_DESCRIPTION = kEY_DESCRIPTION;
	}
	public String getKEY_NUM_OF_SETS() {
		return KEY_NUM_OF_SETS;
	}
	public void setKEY_NUM_OF_SETS(String kEY_NUM_OF_SETS) {
		KEY_NUM_OF_SETS = kEY_NUM_OF_SETS;
	}
	public String getKEY_REPETITION() {
		return KEY_REPETITION;
	}
	public void setKEY_REPETITION(String kEY_REPETITION) {
		KEY_REPETITION = kEY_REPETITION;
	}
	public String getKEY_WEIGHT_PER_REP() {
		return KEY_WEIGHT_PER_REP;
	}
	public void setKEY_WEIGHT_PER_REP(String kEY_WEIGHT_PER_REP) {
		KEY_WEIGHT_PER_REP = kEY_WEIGHT_PER_REP;
	}
	public String getKEY_LOG_TIME() {
		return KEY_LOG_TIME;
	}
	public void setKEY_LOG_TIME(String kEY_LOG_TIME) {
		KEY_LOG_TIME = kEY_LOG_TIME;
	}

}
