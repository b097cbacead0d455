package com.ralviBex.webService;

import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.UserBoardTodayBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Each call posts one request and returns the server's reply as text. Callers parse that text with
 * ParseInterface.
 */
public interface PostMethodInterface {
	/**
	 * 
	 * @param emial
	 *            : email of a patient in text format.
	 * @param passWord
	 *            : password of a patient in text format.
	 * @param deviceId
	 *            : current device's android id.
	 * @return : result from a server in text format.
	 */
	public String autoLoginForPN(String emial, String passWord, String deviceId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of Main Menus in text format.
	 */
	public String mainMenu(String authId, String status);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of My Journey in text format.
	 */

	public String myJourney(String authId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of weigh me in text format.
	 */

	public String weigh_me(String authId, String kg, String date);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of pre dietary in text format.
	 */
	public String preOfDietNewPost(String authId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of surgeons in text format.
	 */
	public String surgeons(String authId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of bariatric weigh me in text format.
	 */
	public String bariatric(String authId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of dieticians in text format.
	 */
	public String ditician(String authId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of social worker in text format.
	 */
	public String socialWorker(String authId, String type);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of discharge in text format.
	 */
	public String dischargeNewPost(String authId);

	public String DisCharge(String userId, String id, String status);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of before and after in text format.
	 */
	public String beforeAndAfter(String authId, String season);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of calendar in text format.
	 */
	public String calendar(String authId, String date);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : appointment submitted in text format.
	 */
	public String appointment(String authId, String username, String

	phone, String email, String date, String time, String mesage);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : profile update result in text format.
	 */
	public String edit_profile(String authId, String first_name,

	String last_name, String email, String phone, String address,
			String cityname, String state, String zip, String date,
			String metric, String height);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : map data in text format.
	 */
	public String map(String authId);

	/**
	 * 
	 * @param contact_id
	 *            : id of the contact.
	 * @return : contact details in text format.
	 */
	public String contact_john(String contact_id);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : list of recipes json object.
	 */

	public String receips(String authId, String category);

	/**
	 * 
	 * @param email
	 *            : email of a user.
	 * @return : list of counselor in text format.
	 */
	public String counselor(String email, String docrId);

	/**
	 * 
	 * @param authId
	 *            : authentication of a user.
	 * @return : profile update result in text format.
	 */
	public String edit_profile(String authId, String first_name, String

	last_name, String email, String phone, String address,
			String cityname, String state, String zip, String date,
			String metric, String height, String current_height,
			String typeWithGoalLocal, String activityLevel);

	/**
	 * 
	 * @param userId
	 *            : authentication of a user.
	 * @return : list of discharge rows in text format.
	 */
	public String discharge_content_check(String userId, String dmyd_id,

	String dmyd_title, String dmyd_imgurl, String onPostItem);

	/**
	 * 
	 * @param auth_id
	 *            : authentication of a user.
	 * @param surgeon_id
	 *            : Id of a surgeon.
	 * @param day_from
	 *            : choice for day.
	 * @param day_to
	 *            : choice for day.
	 * @return : surgery details in text format.
	 */
	public String surdery_details(String auth_id, String surgeon_id,

	String day_from, String day_to);

	/**
	 * The _stlukes variant takes the same arguments and is a separate endpoint. Callers choose
	 * which one to use.
	 */
	public String seminarEmail(String email, String userId);
	public String seminarEmail_stlukes(String email, String userId);

	public String invitation(String authId, String email, String name);

	/**
	 * new_graph_show takes the same arguments as graph_show. The two differ only by endpoint.
	 */
	public String graph_show(String authid, String stackType);
	public String new_graph_show(String authid, String stackType);

	public String localNotification(String userId,String token);
	public String AutoNotification(String userId);


	/**
	 * The first argument is an email for today and yesterday, but an auth id for the weekly and
	 * monthly calls.
	 */
	public String leader_board_today(String email, String fitbit_id);

	public String leader_board_weekly(String authid, String fitbit_id);

	public String leader_board_monthly(String authid, String fitbit_id);
	public String FitbitGroup(String emailId,String fitbit_id);

	/**
	 * The second argument here is a leader id, not the fitbit id the other leader-board calls
	 * take.
	 */
	public String leader_board_yesterday(String email, String leader_id);

	/**
	 * Every user-board period takes an email plus a user id. user_board takes an auth id instead.
	 */
	public String user_board_today(String email, String user_id);

	public String user_board_weekly(String email, String user_id);

	public String user_board_monthly(String email, String user_id);

	public String user_board(String auth_id, String userId);
	public String requestPassword(String userId,String email);
	public String Quote_Data(String userId);

	public String supportGroup(String user_id,String support_groupID);

	/**
	 * This is the only member that returns a parsed list instead of raw response text.
	 */
	public ArrayList<UserBoardTodayBean> getUserBoardToday(
			String user_board_today);

	public String JawbonDisconnect(String userId,String disconnectStatus);
	/**
	 * The reminder call below takes the same device fields plus the message text.
	 */
	public String AutoNOtiToServer(String authId,String token,String deviceuuid,String timezone);
	public String AutoReminderSendToServer(String authId,String token,String deviceuuid,String timezone,String message);
	/**
	 * maxItems is an int that sets how many matches the search asks for.
	 */
	public String nut_FoodSearch(String food_search,int maxItems);
	public String nut_UPCFoodSearch(String food_search,int maxItems);
	public String nut_FoodUpload(NT_FoodBean foodBean);
	/**
	 * This upload sends only a username and ounces. The variant below adds date, time, seconds and
	 * a bean.
	 */
	public String nut_WaterUpload(String username,String water_oz);
	public String nut_NewWaterUpload(String selected_date, String time, String water_oz, int seconds, NewWaterBean foodBean);
	public String nut_Search(String nutBariLite);
	public String nut_FoodServing(String authid,NT_FoodBean foodBean);
	/**
	 * Sends a file together with an images string instead of text fields.
	 */
	public String nut_shareData(File file, String images);

	public String supportGroupForAddloin(String user_id,String support_groupID);

	public String receips_nut(String id);
	public String receips_category(String authid);
	public String receips_nut_listing_new(String receipes_id,String category);
	public String weightDelete(String userId,String weightId);
	public String receipsDetail(String userId,String recipeId);
}
