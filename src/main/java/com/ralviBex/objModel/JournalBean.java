package com.ralviBex.objModel;

/**
 * One journal entry: message, optional picture path, hunger and happy counts
 * and the entry date, as stored in journal_table. editable shows the row's
 * delete button while the journal list is in delete mode; it is not stored.
 */
public class JournalBean {

	private String id = "";
	private String message = "";
	private String image = "";
	private String hungerCount = "";
	private String happyCount = "";
	private String date = "";
	private boolean editable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getHungerCount() {
		return hungerCount;
	}

	public void setHungerCount(String hungerCount) {
		this.hungerCount = hungerCount;
	}

	public String getHappyCount() {
		return happyCount;
	}

	public void setHappyCount(String happyCount) {
		this.happyCount = happyCount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
