/*
 * Holds one user's profile and nutrition summary as plain strings. It stores identity and contact
 * details, then a daily average, a monthly average and a goal for each of calories, carbs, fat,
 * protein and fiber. Values come in through the single all-arguments constructor. After that they
 * are read or replaced one field at a time through matching getter and setter pairs that share no
 * other state. Nothing is parsed or checked, so numbers stay in whatever text form the caller
 * supplied.
 */
package com.ralviBex.objModel;

public class NT_UserInfoBean {
	
	/**
	 * Because the only constructor assigns all nineteen fields, a getter always returns either the
	 * constructor argument or a later setter value, never this starting string.
	 */
	private  String KEY_ID="id";
	private  String KEY_User_Name = "User_Name";
	private  String KEY_User_Phone = "User_Phone";
	
	private  String KEY_User_Email = "User_Email";
	private  String KEY_Avg_Daily_Calories = "Avg_Daily_Calories";
	
	private  String KEY_Avg_Month_Calories = "Avg_Month_Calories";
	private  String KEY_Calories_Goal = "Calories_Goal";
	private  String KEY_Avg_Daily_Carbs = "Avg_Daily_Carbs";
	
	private  String KEY_Avg_Month_Carbs = "Avg_Month_Carbs";
	private  String KEY_Carbs_Goal = "Carbs_Goal";
	private  String KEY_Avg_Daily_Fat = "Avg_Daily_Fat";
	
	private  String KEY_Avg_Month_Fat = "Avg_Month_Fat";
	private  String KEY_Fat_Goal = "Fat_Goal";
	private  String KEY_Avg_Daily_Protein = "Avg_Daily_Protein";
	
	private  String KEY_Avg_Month_Protein = "Avg_Month_Protein";
	private  String KEY_Protein_Goal = "Protein_Goal";
	
	private  String KEY_Avg_Daily_Fiber = "Avg_Daily_Fiber";
	
	private  String KEY_Avg_Month_Fiber = "Avg_Month_Fiber";
	private  String KEY_Fiber_Goal = "Fiber_Goal";
	
	
	
	/**
	 * The nineteen parameters are positional and all Strings, so the compiler cannot catch swapped
	 * arguments. They run id, name, phone, email, then one triple per nutrient in the order
	 * calories, carbs, fat, protein, fiber, each triple being daily average, month average, goal;
	 * for example the eleventh argument lands in the daily fat average and the thirteenth in the
	 * fat goal.
	 */
	public NT_UserInfoBean(String KEY_ID, String KEY_User_Name,
			String KEY_User_Phone, String KEY_User_Email,
			String KEY_Avg_Daily_Calories, String KEY_Avg_Month_Calories,
			String KEY_Calories_Goal, String KEY_Avg_Daily_Carbs,
			String KEY_Avg_Month_Carbs, String KEY_Carbs_Goal,
			String KEY_Avg_Daily_Fat, String KEY_Avg_Month_Fat,
			String KEY_Fat_Goal, String KEY_Avg_Daily_Protein,
			String KEY_Avg_Month_Protein, String KEY_Protein_Goal,
			String KEY_Avg_Daily_Fiber, String KEY_Avg_Month_Fiber,
			String KEY_Fiber_Goal) {
		// Only Object's constructor runs before the assignments, so no other setup can observe a
		// half-filled bean.
		super();
		// Each argument is stored as given, so null or empty text goes straight into the field and
		// comes back out of its getter unchanged.
		this.KEY_ID = KEY_ID;
		this.KEY_User_Name = KEY_User_Name;
		this.KEY_User_Phone = KEY_User_Phone;
		this.KEY_User_Email = KEY_User_Email;
		this.KEY_Avg_Daily_Calories = KEY_Avg_Daily_Calories;
		this.KEY_Avg_Month_Calories = KEY_Avg_Month_Calories;
		this.KEY_Calories_Goal = KEY_Calories_Goal;
		this.KEY_Avg_Daily_Carbs = KEY_Avg_Daily_Carbs;
		this.KEY_Avg_Month_Carbs = KEY_Avg_Month_Carbs;
		this.KEY_Carbs_Goal = KEY_Carbs_Goal;
		this.KEY_Avg_Daily_Fat = KEY_Avg_Daily_Fat;
		this.KEY_Avg_Month_Fat = KEY_Avg_Month_Fat;
		this.KEY_Fat_Goal = KEY_Fat_Goal;
		this.KEY_Avg_Daily_Protein = KEY_Avg_Daily_Protein;
		this.KEY_Avg_Month_Protein = KEY_Avg_Month_Protein;
		this.KEY_Protein_Goal = KEY_Protein_Goal;
		this.KEY_Avg_Daily_Fiber = KEY_Avg_Daily_Fiber;
		this.KEY_Avg_Month_Fiber = KEY_Avg_Month_Fiber;
		this.KEY_Fiber_Goal = KEY_Fiber_Goal;
	}
	
	/**
	 * The fiber accessors come first here although fiber is the last nutrient in the constructor;
	 * method order has no effect, and only the constructor's parameter order matters to callers.
	 */
	public String getKEY_Avg_Daily_Fiber() {
		return KEY_Avg_Daily_Fiber;
	}
	public void setKEY_Avg_Daily_Fiber(String kEY_Avg_Daily_Fiber) {
		KEY_Avg_Daily_Fiber = kEY_Avg_Daily_Fiber;
	}
	public String getKEY_Avg_Month_Fiber() {
		return KEY_Avg_Month_Fiber;
	}
	public void setKEY_Avg_Month_Fiber(String kEY_Avg_Month_Fiber) {
		KEY_Avg_Month_Fiber = kEY_Avg_Month_Fiber;
	}
	public String getKEY_Fiber_Goal() {
		return KEY_Fiber_Goal;
	}
	public void setKEY_Fiber_Goal(String kEY_Fiber_Goal) {
		KEY_Fiber_Goal = kEY_Fiber_Goal;
	}
	/**
	 * Each setter replaces one field with no link to the others, so changing a daily average
	 * leaves the matching month average and goal as they were.
	 */
	public String getKEY_ID() {
		return KEY_ID;
	}
	public void setKEY_ID(String kEY_ID) {
		KEY_ID = kEY_ID;
	}
	public String getKEY_User_Name() {
		return KEY_User_Name;
	}
	public void setKEY_User_Name(String kEY_User_Name) {
		KEY_User_Name = kEY_User_Name;
	}
	public String getKEY_User_Phone() {
		return KEY_User_Phone;
	}
	public void setKEY_User_Phone(String kEY_User_Phone) {
		KEY_User_Phone = kEY_User_Phone;
	}
	public String getKEY_User_Email() {
		return KEY_User_Email;
	}
	
	public void setKEY_User_Email(String kEY_User_Email) {
		KEY_User_Email = kEY_User_Email;
	}
	public String getKEY_Avg_Daily_Calories() {
		return KEY_Avg_Daily_Calories;
	}
	public void setKEY_Avg_Daily_Calories(String kEY_Avg_Daily_Calories) {
		KEY_Avg_Daily_Calories = kEY_Avg_Daily_Calories;
	}
	public String getKEY_Avg_Month_Calories() {
		return KEY_Avg_Month_Calories;
	}
	public void setKEY_Avg_Month_Calories(String kEY_Avg_Month_Calories) {
		KEY_Avg_Month_Calories = kEY_Avg_Month_Calories;
	}
	public String getKEY_Calories_Goal() {
		return KEY_Calories_Goal;
	}
	public void setKEY_Calories_Goal(String kEY_Calories_Goal) {
		KEY_Calories_Goal = kEY_Calories_Goal;
	}
	public String getKEY_Avg_Daily_Carbs() {
		return KEY_Avg_Daily_Carbs;
	}
	public void setKEY_Avg_Daily_Carbs(String kEY_Avg_Daily_Carbs) {
		KEY_Avg_Daily_Carbs = kEY_Avg_Daily_Carbs;
	}
	public String getKEY_Avg_Month_Carbs() {
		return KEY_Avg_Month_Carbs;
	}
	public void setKEY_Avg_Month_Carbs(String kEY_Avg_Month_Carbs) {
		KEY_Avg_Month_Carbs = kEY_Avg_Month_Carbs;
	}
	public String getKEY_Carbs_Goal() {
		return KEY_Carbs_Goal;
	}
	public void setKEY_Carbs_Goal(String kEY_Carbs_Goal) {
		KEY_Carbs_Goal = kEY_Carbs_Goal;
	}
	public String getKEY_Avg_Daily_Fat() {
		return KEY_Avg_Daily_Fat;
	}
	public void setKEY_Avg_Daily_Fat(String kEY_Avg_Daily_Fat) {
		KEY_Avg_Daily_Fat = kEY_Avg_Daily_Fat;
	}
	public String getKEY_Avg_Month_Fat() {
		return KEY_Avg_Month_Fat;
	}
	public void setKEY_Avg_Month_Fat(String kEY_Avg_Month_Fat) {
		KEY_Avg_Month_Fat = kEY_Avg_Month_Fat;
	}
	public String getKEY_Fat_Goal() {
		return KEY_Fat_Goal;
	}
	public void setKEY_Fat_Goal(String kEY_Fat_Goal) {
		KEY_Fat_Goal = kEY_Fat_Goal;
	}
	public String getKEY_Avg_Daily_Protein() {
		return KEY_Avg_Daily_Protein;
	}
	public void setKEY_Avg_Daily_Protein(String kEY_Avg_Daily_Protein) {
		KEY_Avg_Daily_Protein = kEY_Avg_Daily_Protein;
	}
	public String getKEY_Avg_Month_Protein() {
		return KEY_Avg_Month_Protein;
	}
	public void setKEY_Avg_Month_Protein(String kEY_Avg_Month_Protein) {
		KEY_Avg_Month_Protein = kEY_Avg_Month_Protein;
	}
	public String getKEY_Protein_Goal() {
		return KEY_Protein_Goal;
	}
	public void setKEY_Protein_Goal(String kEY_Protein_Goal) {
		KEY_Protein_Goal = kEY_Protein_Goal;
	}
	
	
	
}
