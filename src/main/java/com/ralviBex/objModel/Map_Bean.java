package com.ralviBex.objModel;

/**
 * One clinic location shown on the map; latitude and longitude stay as text.
 */
public class Map_Bean {

	private String title = "";
	private String latitude = "";
	private String longitude = "";
	private String address = "";

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
