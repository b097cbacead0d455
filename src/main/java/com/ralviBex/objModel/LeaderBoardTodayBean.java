/*
 * Holds one leader board row as text fields stored unchanged, so step and improve come back as the
 * server's text and must be parsed before any arithmetic.
 */
package com.ralviBex.objModel;

/**
 * One row of today's step leader board.
 */
public class LeaderBoardTodayBean {

	/**
	 * Every field starts as "", so an unset one reads as empty text, not null.
	 */
	private String user_id = "";
	private String username = "";
	private String improve = "";
	private String step = "";
	private String image = "";
	private String last_sync = "";

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getImprove() {
		return improve;
	}

	public void setImprove(String improve) {
		this.improve = improve;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLast_sync(String last_sync) {
		this.last_sync = last_sync;
	}
}
