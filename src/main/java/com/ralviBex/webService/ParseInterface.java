/*
 * Declares how raw server response text is turned into Java lists. Most methods take only the
 * response string and return an ArrayList, either of String[] rows or of a model bean type. The
 * last two also take an Android Context. The interface holds no state, so any required order of
 * calls and any handling of malformed input belong to the implementing class.
 */
package com.ralviBex.webService;

import android.content.Context;

import com.ralviBex.objModel.AutoNotiBean;
import com.ralviBex.objModel.Calendar_Bean;
import com.ralviBex.objModel.Contact_John_Bean;
import com.ralviBex.objModel.Ditician_Bean;
import com.ralviBex.objModel.Graph_Bean;
import com.ralviBex.objModel.LeaderBoardTodayBean;
import com.ralviBex.objModel.LocalEventBean;
import com.ralviBex.objModel.Map_Bean;
import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.Surgeons_Bean;
import com.ralviBex.objModel.UserBoardTodayBean;

import java.util.ArrayList;

public interface ParseInterface {
	/**
	 * String[] results carry no field names, so the meaning of each array index is fixed only by
	 * the implementation, and callers must read the same positions the parser writes.
	 */
	public ArrayList<String[]> getRegistrationModelParse(String response);

	public ArrayList<String[]> getMainMenuModelParse(String response);

	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response);

	public ArrayList<String[]> getWeighMeModelParse(String response);

	public ArrayList<String[]> getPreOpDietModelParse(String response);

	/**
	 * Both surgeon methods return Surgeons_Bean lists, so the bean type alone does not tell a
	 * caller which response format each one expects.
	 */
	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String response);

	public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String response);

	public ArrayList<String[]> getBariatricModelParse(String response);

	/**
	 * The dietitian and social worker parsers share Ditician_Bean, so a change to that bean
	 * affects both lists.
	 */
	public ArrayList<Ditician_Bean> getDiticianModelParse(String response);

	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response);

	public ArrayList<String[]> getDischargePaperModelParse(String response);

	public ArrayList<NT_FoodBean> getReceipsModelParse(String response);

	public ArrayList<String[]> getBeforeAfterRes(String response);

	public ArrayList<Calendar_Bean> getCalendarModelParse(String response);

	public ArrayList<String[]> getAppointmentModelParse(String response);

	public ArrayList<String[]> getEditProfileModelParse(String response);

	public ArrayList<Map_Bean> getMapModelParse(String response);

	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response);

	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response);

	public ArrayList<String[]> getaddToJoin(String response);

	public ArrayList<UserBoardTodayBean> getUserBoardToday(String response);

	/**
	 * Returns Graph_Bean entries built from the response text.
	 */
	public ArrayList<Graph_Bean>getGraph(String response);

	public ArrayList<String[]> getInvitationModelParse(String response);
	/**
	 * The Context lets an implementation use Android resources or storage while it builds
	 * LocalEventBean entries from the API result.
	 */
	public ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String issueApiResult);
	public ArrayList<AutoNotiBean> getAutoNotificationParse(Context context, String result);
}
