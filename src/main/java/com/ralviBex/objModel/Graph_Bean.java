package com.ralviBex.objModel;

/**
 * One point of the weight graph (weight and month), or the start, target and
 * current weights that head the graph reply.
 */
public class Graph_Bean {

	private String start_weight = "";
	private String target_weight = "";
	private String current_weight = "";
	private String weight = "";
	private String month = "";

	public void setStart_weight(String start_weight) {
		this.start_weight = start_weight;
	}

	public void setTarget_weight(String target_weight) {
		this.target_weight = target_weight;
	}

	public void setCurrent_weight(String current_weight) {
		this.current_weight = current_weight;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
