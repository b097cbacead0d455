/*
 * Carries one graph point as strings: a y-axis point, an x-axis value, a patient id and a
 * date-month-year label. With no constructor declared, Java supplies a no-argument one, so every
 * field stays null until its setter runs.
 */
package com.ralviBex.objModel;

public class NewGraphBean {
	
	private String yAxisPoint;
	private String xAxisValue;
	private String patientID;
	private String dateMonthYear;
	public String getyAxisPoint() {
		return yAxisPoint;
	}
	public void setyAxisPoint(String yAxisPoint) {
		this.yAxisPoint = yAxisPoint;
	}
	public String getxAxisValue() {
		return xAxisValue;
	}
	public void setxAxisValue(String xAxisValue) {
		this.xAxisValue = xAxisValue;
	}
	public String getPatientID() {
		return patientID;
	}
	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}
	public String getDateMonthYear() {
		return dateMonthYear;
	}
	public void setDateMonthYear(String dateMonthYear) {
		this.dateMonthYear = dateMonthYear;
	}
	

}
