/*
 * Holds one water-intake record as strings: an item id, the selected cup and unit, a total, a
 * date, and thirty-six numbered entries oz1 through oz36. A fifteen-argument constructor fills ten
 * of the oz entries, and a forty-one-argument constructor fills all of them; Java chooses between
 * the two by argument count. After construction each field is read and written on its own through
 * its getter and setter. No field is derived from another, so the total is not recomputed when
 * entries change.
 */
package com.ralviBex.objModel;

public class NewWaterBean {
	
	/**
	 * Every field starts as an empty string, and any field the chosen constructor leaves
	 * unassigned still holds "" afterwards.
	 */
	private String KEY_itemID = "";
	private String KEY_selected_cup = "";
	private String KEY_selected_unit = "";
	private String KEY_total="";
	
	
	
	private String KEY_date = "";
	
	// sets only the oz1-oz8, oz24 and oz36 entries; the others stay empty
	public NewWaterBean(String itemID, String selected_cup,
			String selected_unit, String total, String date, String oz1,
			String oz2, String oz3, String oz4, String oz5, String oz6,
			String oz7, String oz8, String oz24,String oz36) {
		// Arguments run itemID, selected cup, selected unit, total, date, then oz1 to oz8, and the
		// last two go to oz24 and oz36. The fourteenth argument is therefore stored in oz24, not
		// oz14, and a call that lists entries in plain numeric order would put them in the wrong
		// fields.
		super();
		this.KEY_itemID = itemID;
		this.KEY_selected_cup = selected_cup;
		this.KEY_selected_unit = selected_unit;
		this.KEY_total = total;
		
		this.KEY_date = date;
		
		// The twenty-six entries not assigned here (oz9 to oz23 and oz25 to oz35) read back as ""
		// rather than null.
		this.KEY_oz1 = oz1;
		this.KEY_oz2 = oz2;
		this.KEY_oz3 = oz3;
		this.KEY_oz4 = oz4;
		this.KEY_oz5 = oz5;
		this.KEY_oz6 = oz6;
		this.KEY_oz7 = oz7;
		this.KEY_oz8 = oz8;
		
		
		
		
		
		this.KEY_oz24 = oz24;
		this.KEY_oz36 = oz36;
		}
	/**
	 * These fields are declared below the first constructor, but Java runs every field initializer
	 * before any constructor body, so the empty strings are already in place when either
	 * constructor assigns its arguments.
	 */
	private String KEY_oz1 = "";
	private String KEY_oz2 = "";
	private String KEY_oz3 = "";
	private String KEY_oz4 = "";
	private String KEY_oz5 = "";
	private String KEY_oz6 = "";
	private String KEY_oz7 = "";
	private String KEY_oz8 = "";
	private String KEY_oz9 = "";
	private String KEY_oz11 = "";
	private String KEY_oz10 = "";
	private String KEY_oz12 = "";
	private String KEY_oz13 = "";
	private String KEY_oz14 = "";
	private String KEY_oz15 = "";
	private String KEY_oz16 = "";
	private String KEY_oz17 = "";
	private String KEY_oz18 = "";
	private String KEY_oz19 = "";
	private String KEY_oz20 = "";

	
	
	
	private String KEY_oz21 = "";
	private String KEY_oz22 = "";
	private String KEY_oz23 = "";
	private String KEY_oz24 = "";
	private String KEY_oz25 = "";
	private String KEY_oz26 = "";
	private String KEY_oz27 = "";
	private String KEY_oz28 = "";
	private String KEY_oz29 = "";
	private String KEY_oz30 = "";
	private String KEY_oz31 = "";
	private String KEY_oz32 = "";
	private String KEY_oz33 = "";
	private String KEY_oz34 = "";
	private String KEY_oz35 = "";
	private String KEY_oz36 = "";
	
	
	
	// sets every oz entry
	
	public NewWaterBean(String itemID, String selected_cup,
			String selected_unit, String total, String date, String oz1,
			String oz2, String oz3, String oz4, String oz5, String oz6,
			String oz7, String oz8, String oz9, String oz10, String oz11, String oz12, String oz13, String oz14, String oz15, String oz16,
			String oz17, String oz18, String oz19, String oz20, String oz21, String oz22, String oz23, String oz24, String oz25, String oz26,
			String oz27, String oz28, String oz29, String oz30, String oz31, String oz32, String oz33, String oz34, String oz35, String oz36) {
		// The first five parameters match the shorter constructor; after them oz1 to oz36 follow
		// in numeric order, so argument n+5 lands in oz n, for example the twentieth argument goes
		// to oz15.
		super();
		this.KEY_itemID = itemID;
		this.KEY_selected_cup = selected_cup;
		this.KEY_selected_unit = selected_unit;
		this.KEY_total = total;
		
		this.KEY_date = date;
		
		this.KEY_oz1 = oz1;
		this.KEY_oz2 = oz2;
		this.KEY_oz3 = oz3;
		
		this.KEY_oz4 = oz4;
		this.KEY_oz5 = oz5;
		this.KEY_oz6 = oz6;
		this.KEY_oz7 = oz7;
		this.KEY_oz8 = oz8;
		this.KEY_oz9 = oz9;
		this.KEY_oz10 = oz10;
		this.KEY_oz11 = oz11;
		
		this.KEY_oz12 = oz12;
		this.KEY_oz13 = oz13;
		this.KEY_oz14 = oz14;
		this.KEY_oz15 = oz15;
		this.KEY_oz16 = oz16;
		this.KEY_oz17 = oz17;
		this.KEY_oz18 = oz18;
		this.KEY_oz19 = oz19;
		this.KEY_oz20 = oz20;
		
		this.KEY_oz21 = oz21;
		this.KEY_oz22 = oz22;
		this.KEY_oz23 = oz23;
		this.KEY_oz24 = oz24;
		this.KEY_oz25 = oz25;
		this.KEY_oz26 = oz26;
		this.KEY_oz27 = oz27;
		this.KEY_oz28 = oz28;
		this.KEY_oz29 = oz29;
		this.KEY_oz30 = oz30;
		this.KEY_oz31 = oz31;
		this.KEY_oz32 = oz32;
		this.KEY_oz33 = oz33;
		this.KEY_oz34 = oz34;
		this.KEY_oz35 = oz35;
		this.KEY_oz36 = oz36;
		}
	
	
	
	
	
	
	
	
	
	/**
	 * Getters return the stored string as is. An entry never assigned returns "", so a caller
	 * parsing it as a number with Integer.parseInt has to handle the empty case, which would
	 * otherwise throw NumberFormatException.
	 */
	public String getKEY_itemID() {
		return KEY_itemID;
	}
	public void setKEY_itemID(String kEY_itemID) {
		KEY_itemID = kEY_itemID;
	}
	public String getKEY_selected_cup() {
		return KEY_selected_cup;
	}
	public void setKEY_selected_cup(String kEY_selected_cup) {
		KEY_selected_cup = kEY_selected_cup;
	}
	public String getKEY_selected_unit() {
		return KEY_selected_unit;
	}
	public void setKEY_selected_unit(String kEY_selected_unit) {
		KEY_selected_unit = kEY_selected_unit;
	}
	/**
	 * The total is stored apart from the oz entries and nothing here sums them, so setting an
	 * entry leaves the total unchanged.
	 */
	public String getKEY_total() {
		return KEY_total;
	}
	public void setKEY_total(String kEY_total) {
		KEY_total = kEY_total;
	}
	public String getKEY_date() {
		return KEY_date;
	}
	public void setKEY_date(String kEY_date) {
		KEY_date = kEY_date;
	}
	public String getKEY_oz1() {
		return KEY_oz1;
	}
	public void setKEY_oz1(String kEY_oz1) {
		KEY_oz1 = kEY_oz1;
	}
	public String getKEY_oz2() {
		return KEY_oz2;
	}
	public void setKEY_oz2(String kEY_oz2) {
		KEY_oz2 = kEY_oz2;
	}
	public String getKEY_oz3() {
		return KEY_oz3;
	}
	public void setKEY_oz3(String kEY_oz3) {
		KEY_oz3 = kEY_oz3;
	}
	public String getKEY_oz4() {
		return KEY_oz4;
	}
	public void setKEY_oz4(String kEY_oz4) {
		KEY_oz4 = kEY_oz4;
	}
	public String getKEY_oz5() {
		return KEY_oz5;
	}
	public void setKEY_oz5(String kEY_oz5) {
		KEY_oz5 = kEY_oz5;
	}
	public String getKEY_oz6() {
		return KEY_oz6;
	}
	public void setKEY_oz6(String kEY_oz6) {
		KEY_oz6 = kEY_oz6;
	}
	public String getKEY_oz7() {
		return KEY_oz7;
	}
	public void setKEY_oz7(String kEY_oz7) {
		KEY_oz7 = kEY_oz7;
	}
	public String getKEY_oz8() {
		return KEY_oz8;
	}
	public void setKEY_oz8(String kEY_oz8) {
		KEY_oz8 = kEY_oz8;
	}
	public String getKEY_oz24() {
		return KEY_oz24;
	}
	public void setKEY_oz24(String kEY_oz24) {
		KEY_oz24 = kEY_oz24;
	}
	public String getKEY_oz36() {
		return KEY_oz36;
	}
	public void setKEY_oz36(String kEY_oz36) {
		KEY_oz36 = kEY_oz36;
	}
	public String getKEY_oz9() {
		return KEY_oz9;
	}
	public void setKEY_oz9(String kEY_oz9) {
		KEY_oz9 = kEY_oz9;
	}
	public String getKEY_oz11() {
		return KEY_oz11;
	}
	public void setKEY_oz11(String kEY_oz11) {
		KEY_oz11 = kEY_oz11;
	}
	public String getKEY_oz10() {
		return KEY_oz10;
	}
	public void setKEY_oz10(String kEY_oz10) {
		KEY_oz10 = kEY_oz10;
	}
	public String getKEY_oz12() {
		return KEY_oz12;
	}
	public void setKEY_oz12(String kEY_oz12) {
		KEY_oz12 = kEY_oz12;
	}
	public String getKEY_oz13() {
		return KEY_oz13;
	}
	public void setKEY_oz13(String kEY_oz13) {
		KEY_oz13 = kEY_oz13;
	}
	public String getKEY_oz14() {
		return KEY_oz14;
	}
	public void setKEY_oz14(String kEY_oz14) {
		KEY_oz14 = kEY_oz14;
	}
	public String getKEY_oz15() {
		return KEY_oz15;
	}
	public void setKEY_oz15(String kEY_oz15) {
		KEY_oz15 = kEY_oz15;
	}
	public String getKEY_oz16() {
		return KEY_oz16;
	}
	public void setKEY_oz16(String kEY_oz16) {
		KEY_oz16 = kEY_oz16;
	}
	public String getKEY_oz17() {
		return KEY_oz17;
	}
	public void setKEY_oz17(String kEY_oz17) {
		KEY_oz17 = kEY_oz17;
	}
	public String getKEY_oz18() {
		return KEY_oz18;
	}
	public void setKEY_oz18(String kEY_oz18) {
		KEY_oz18 = kEY_oz18;
	}
	public String getKEY_oz19() {
		return KEY_oz19;
	}
	public void setKEY_oz19(String kEY_oz19) {
		KEY_oz19 = kEY_oz19;
	}
	public String getKEY_oz20() {
		return KEY_oz20;
	}
	public void setKEY_oz20(String kEY_oz20) {
		KEY_oz20 = kEY_oz20;
	}
	public String getKEY_oz21() {
		return KEY_oz21;
	}
	public void setKEY_oz21(String kEY_oz21) {
		KEY_oz21 = kEY_oz21;
	}
	public String getKEY_oz22() {
		return KEY_oz22;
	}
	public void setKEY_oz22(String kEY_oz22) {
		KEY_oz22 = kEY_oz22;
	}
	public String getKEY_oz23() {
		return KEY_oz23;
	}
	public void setKEY_oz23(String kEY_oz23) {
		KEY_oz23 = kEY_oz23;
	}
	public String getKEY_oz25() {
		return KEY_oz25;
	}
	public void setKEY_oz25(String kEY_oz25) {
		KEY_oz25 = kEY_oz25;
	}
	public String getKEY_oz26() {
		return KEY_oz26;
	}
	public void setKEY_oz26(String kEY_oz26) {
		KEY_oz26 = kEY_oz26;
	}
	public String getKEY_oz27() {
		return KEY_oz27;
	}
	public void setKEY_oz27(String kEY_oz27) {
		KEY_oz27 = kEY_oz27;
	}
	public String getKEY_oz28() {
		return KEY_oz28;
	}
	public void setKEY_oz28(String kEY_oz28) {
		KEY_oz28 = kEY_oz28;
	}
	public String getKEY_oz29() {
		return KEY_oz29;
	}
	public void setKEY_oz29(String kEY_oz29) {
		KEY_oz29 = kEY_oz29;
	}
	public String getKEY_oz30() {
		return KEY_oz30;
	}
	public void setKEY_oz30(String kEY_oz30) {
		KEY_oz30 = kEY_oz30;
	}
	public String getKEY_oz31() {
		return KEY_oz31;
	}
	public void setKEY_oz31(String kEY_oz31) {
		KEY_oz31 = kEY_oz31;
	}
	public String getKEY_oz32() {
		return KEY_oz32;
	}
	public void setKEY_oz32(String kEY_oz32) {
		KEY_oz32 = kEY_oz32;
	}
	public String getKEY_oz33() {
		return KEY_oz33;
	}
	public void setKEY_oz33(String kEY_oz33) {
		KEY_oz33 = kEY_oz33;
	}
	public String getKEY_oz34() {
		return KEY_oz34;
	}
	public void setKEY_oz34(String kEY_oz34) {
		KEY_oz34 = kEY_oz34;
	}
	public String getKEY_oz35() {
		return KEY_oz35;
	}
	public void setKEY_oz35(String kEY_oz35) {
		KEY_oz35 = kEY_oz35;
	}



}
