/*
 * Holds one surgeon as text fields stored unchanged by their setters, with a single name field
 * rather than first and last names.
 */
package com.ralviBex.objModel;

/**
 * One surgeon of the clinic. length is the number of surgeons in the reply.
 */
public class Surgeons_Bean {

	/**
	 * Every text field starts as "", so an omitted value reads as empty text, not null; surgeon_id
	 * stays text, so ids compare as strings.
	 */
	private String surgeon_id = "";
	private String image = "";
	private String name = "";
	private String title = "";
	private String business = "";
	private String phone_no = "";
	private String address = "";
	private String city = "";
	private String pin = "";
	private String email = "";
	private String about = "";
	/**
	 * Stays 0 until setLength runs.
	 */
	private int length;

	public void setSurgeon_id(String surgeon_id) {
		this.surgeon_id = surgeon_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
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
