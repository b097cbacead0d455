/*
 * Records one meal entry as strings: a server id, a date, a food group title and a total servings
 * count. An instance is built either empty or from all four values at once.
 */
package com.ralviBex.objModel;

public class NewMealBean {
	
	private String server_id = "";
	private String date = "";
	private String food_group_title = "";
	private String total_Servings = "";
	
	/**
	 * This constructor keeps the empty-string initializers, so getters return "" rather than null
	 * until a setter runs.
	 */
	public NewMealBean() {
		
	}
	
	/**
	 * Arguments follow the field order: server id, date, food group title, total servings.
	 */
	public NewMealBean(String server_id, String date, String food_group_title, String total_Servings){
		super();
		this.server_id = server_id;
		this.date = date;
		this.food_group_title = food_group_title;
		this.total_Servings = total_Servings;		
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFood_group_title() {
		return food_group_title;
	}
	public void setFood_group_title(String food_group_title) {
		this.food_group_title = food_group_title;
	}
	public String getTotal_Servings() {
		return total_Servings;
	}
	public void setTotal_Servings(String total_Servings) {
		this.total_Servings = total_Servings;
	}
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	
	
	
}
