/*
 * Holds one day's step count and calories burned as strings, along with a date and an id. The
 * explicit no-argument constructor does nothing, so all four fields stay null until their setters
 * are called.
 */
package com.ralviBex.objModel;

public class StepCaloriesData {
	
	public StepCaloriesData(){
		
	}
	
	
	private String date;
	private String caloriesBurnData;
	private String ID;
	private String stepsData;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getCaloriesBurnData() {
		return caloriesBurnData;
	}
	public void setCaloriesBurnData(String caloriesBurnData) {
		this.caloriesBurnData = caloriesBurnData;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getStepsData() {
		return stepsData;
	}
	public void setStepsData(String stepsData) {
		this.stepsData = stepsData;
	}
	
	
	

}
