/*
 * Holds one contact as text fields, each stored unchanged by its setter; name is a separate field
 * beside first_name and last_name, and setting one never changes the others.
 */
package com.ralviBex.objModel;

/**
 * One contact person of the clinic. length is the number of contacts in the reply.
 */
public class Contact_John_Bean {

	/**
	 * Each text field starts as "", so a value the reply omits reads as empty text rather than
	 * null.
	 */
	private String image = "";
	private String first_name = "";
	private String name = "";
	private String last_name = "";
	private String title = "";
	private String business = "";
	private String phone_no = "";
	private String address = "";
	private String city = "";
	/**
	 * Stored as text like the rest, so a value with leading zeros keeps them.
	 */
	private String pin = "";
	private String email = "";
	private String about = "";
	/**
	 * Stays 0 until setLength runs.
	 */
	private int length;

	public void setImage(String image) {
		this.image = image;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
