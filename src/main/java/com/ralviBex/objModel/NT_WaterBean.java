/*
 * Holds one record of twelve water slots, w0 through w11, along with an item id and a date, all as
 * strings. The fourteen-argument constructor fills every field at once, and each field then has
 * its own getter and setter; nothing ties the slots to each other or to the date.
 */
package com.ralviBex.objModel;

public class NT_WaterBean {
	
	/**
	 * The constructor, the only way to build an instance, replaces these empty strings, so a field
	 * is null only if null was passed in or set.
	 */
	private String KEY_itemID = "";
	private String KEY_w0 = "";
	private String KEY_w1 = "";
	private String KEY_w2 = "";
	private String KEY_w3 = "";
	private String KEY_w4 = "";
	private String KEY_w5 = "";
	private String KEY_w6 = "";
	private String KEY_w7 = "";
	private String KEY_w8 = "";
	private String KEY_w9 = "";
	private String KEY_w10 = "";
	private String KEY_w11 = "";
	
	private String KEY_date = "";
	
	
	/**
	 * Arguments map by position: itemID first, the twelve slots w0 to w11 next, and date last, so
	 * the second argument is w0 and the fourteenth is the date.
	 */
	public NT_WaterBean(String itemID, String w0, String w1,
			String w2, String w3, String w4,
			String w5, String w6, String w7,
			String w8, String w9, String w10, 
			String w11,String date) {
		super();
		this.KEY_itemID = itemID;
		this.KEY_w0 = w0;
		this.KEY_w1 = w1;
		this.KEY_w2 = w2;
		this.KEY_w3 = w3;
		this.KEY_w4 = w4;
		this.KEY_w5 = w5;
		this.KEY_w6 = w6;
		this.KEY_w7 = w7;
		this.KEY_w8 = w8;
		this.KEY_w9 = w9;
		this.KEY_w10 = w10;
		this.KEY_w11 = w11;
		this.KEY_date=date;
		}
	
	public String getKEY_itemID() {
		return KEY_itemID;
	}
	public void setKEY_itemID(String kEY_itemID) {
		KEY_itemID = kEY_itemID;
	}
	/**
	 * No slot count or total is kept, so a caller that adds up the slots has to parse each string
	 * itself.
	 */
	public String getKEY_w0() {
		return KEY_w0;
	}
	public void setKEY_w0(String kEY_w0) {
		KEY_w0 = kEY_w0;
	}
	public String getKEY_w1() {
		return KEY_w1;
	}
	public void setKEY_w1(String kEY_w1) {
		KEY_w1 = kEY_w1;
	}
	public String getKEY_w2() {
		return KEY_w2;
	}
	public void setKEY_w2(String kEY_w2) {
		KEY_w2 = kEY_w2;
	}
	public String getKEY_w3() {
		return KEY_w3;
	}
	public void setKEY_w3(String kEY_w3) {
		KEY_w3 = kEY_w3;
	}
	public String getKEY_w4() {
		return KEY_w4;
	}
	public void setKEY_w4(String kEY_w4) {
		KEY_w4 = kEY_w4;
	}
	public String getKEY_w5() {
		return KEY_w5;
	}
	public void setKEY_w5(String kEY_w5) {
		KEY_w5 = kEY_w5;
	}
	public String getKEY_w6() {
		return KEY_w6;
	}
	public void setKEY_w6(String kEY_w6) {
		KEY_w6 = kEY_w6;
	}
	public String getKEY_w7() {
		return KEY_w7;
	}
	public void setKEY_w7(String kEY_w7) {
		KEY_w7 = kEY_w7;
	}
	public String getKEY_w8() {
		return KEY_w8;
	}
	public void setKEY_w8(String kEY_w8) {
		KEY_w8 = kEY_w8;
	}
	public String getKEY_w9() {
		return KEY_w9;
	}
	public void setKEY_w9(String kEY_w9) {
		KEY_w9 = kEY_w9;
	}
	public String getKEY_w10() {
		return KEY_w10;
	}
	public void setKEY_w10(String kEY_w10) {
		KEY_w10 = kEY_w10;
	}
	public String getKEY_w11() {
		return KEY_w11;
	}
	public void setKEY_w11(String kEY_w11) {
		KEY_w11 = kEY_w11;
	}
	public String getKEY_date() {
		return KEY_date;
	}
	public void setKEY_date(String kEY_date) {
		KEY_date = kEY_date;
	}

}
