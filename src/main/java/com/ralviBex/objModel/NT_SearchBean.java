package com.ralviBex.objModel;

/**
 * One searched food for SEARCH_TABLE: the server id of the logged food, the item id and name, the
 * date and how many times it was searched (text, starting at "1").
 */
public class NT_SearchBean {

	private String id = "";
	private String item_id = "";
	private String item_name = "";
	private String nf_date = "";
	private String repeatCount = "";

	public NT_SearchBean(String id, String item_id, String item_name,
			String nf_date, String repeatCount) {
		this.id = id;
		this.item_id = item_id;
		this.item_name = item_name;
		this.nf_date = nf_date;
		this.repeatCount = repeatCount;
	}

	public String getId() {
		return id;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getNf_date() {
		return nf_date;
	}

	public String getRepeatCount() {
		return repeatCount;
	}
}
