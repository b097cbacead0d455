/*
 * Turns each PostMethodInterface call into one request. The method picks an endpoint name, builds
 * a flat object of string fields through params, and hands both to post. Food calls share
 * foodParams, so add_meal and nut_food_serving carry the same fields, and the two edit_profile
 * overloads share profileParams. Water records nest their 36 slot values under a "data" object,
 * and a shared file is sent as Base64 text in the body. getUserBoardToday is the one member that
 * sends nothing.
 */
package com.ralviBex.webService;

import android.util.Base64;

import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.NewWaterBean;
import com.ralviBex.objModel.UserBoardTodayBean;
import com.ralviBex.util.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts each request as one JSON object to AppConstants.BASE_URL + endpoint through
 * ServerCommunication, which encrypts the body and decrypts the reply. Every method returns the
 * reply text, or "" when the request failed. Callers run these on a background thread.
 *
 * Some callers pass values in another order than the interface names them (weigh_me, weightDelete,
 * nut_NewWaterUpload, AutoNOtiToServer, and the "56" clinic id given as the first argument of
 * several calls); the parameter names here say what the callers actually pass.
 */
public class CommonPostMethodBarriapp implements PostMethodInterface {

	/**
	 * A new ServerCommunication is made for every request, so nothing is kept between calls. The
	 * endpoint is appended straight to BASE_URL with no separator added, so any slash must already
	 * be part of BASE_URL.
	 */
	private String post(String endpoint, JSONObject json) {
		return new ServerCommunication().doPost(json, AppConstants.BASE_URL + endpoint);
	}

	/**
	 * Builds the request object from key, value pairs.
	 */
	private JSONObject params(String... keysAndValues) {
		// Arguments must come in key, value pairs, so their count has to be even; with an odd
		// count the last key has no value to read at i + 1.
		JSONObject json = new JSONObject();
		try {
			// Example: params("user_id", "9", "date", "3-2024") loops for i = 0 and i = 2 and
			// gives {"user_id":"9","date":"3-2024"}. A repeated key keeps the later value, because
			// put replaces it.
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			// A JSONException ends the loop. Pairs after the failing one are left out, but the
			// partly filled object is still returned and posted.
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String autoLoginForPN(String emial, String passWord, String deviceId) {
		// The clinic id and the device name are fixed here rather than taken from the caller.
		return post("login_new", params("clinic_id", "56", "email", emial, "pass", passWord,
				"device_id", deviceId, "device_name", "android"));
	}

	@Override
	public String mainMenu(String clinicId, String userId) {
		return post("main_menu", params("clinic_id", clinicId, "user_id", userId));
	}

	@Override
	public String myJourney(String userId) {
		return post("my_journey", params("user_id", userId));
	}

	@Override
	public String weigh_me(String userId, String date, String weight) {
		return post("weigh_me", params("user_id", userId, "date", date, "weight", weight));
	}

	@Override
	public String preOfDietNewPost(String authId) {
		return post("pre_op_diet", params("auth_id", authId));
	}

	@Override
	public String surgeons(String authId) {
		return post("surgeons", params("auth_id", authId));
	}

	@Override
	public String bariatric(String authId) {
		return post("bariatric", params("auth_id", authId));
	}

	@Override
	public String ditician(String authId) {
		return post("ditician", params("auth_id", authId));
	}

	@Override
	public String socialWorker(String authId, String type) {
		return post("social_worker", params("auth_id", authId, "type", type));
	}

	@Override
	public String dischargeNewPost(String authId) {
		return post("discharge", params("auth_id", authId));
	}

	@Override
	public String DisCharge(String userId, String id, String status) {
		return post("discharge_status", params("user_id", userId, "id", id, "status", status));
	}

	@Override
	public String beforeAndAfter(String authId, String season) {
		return post("before_after", params("auth_id", authId, "season", season));
	}

	@Override
	public String calendar(String authId, String date) {
		return post("calendar", params("auth_id", authId, "date", date));
	}

	@Override
	public String appointment(String authId, String username, String phone, String email, String date,
			String time, String mesage) {
		return post("appointment", params("auth_id", authId, "username", username, "phone", phone,
				"email", email, "date", date, "time", time, "message", mesage));
	}

	@Override
	public String edit_profile(String authId, String first_name, String last_name, String email, String phone,
			String address, String cityname, String state, String zip, String date, String metric, String height) {
		return post("edit_profile", profileParams(authId, first_name, last_name, email, phone, address,
				cityname, state, zip, date, metric, height));
	}

	@Override
	public String edit_profile(String authId, String first_name, String last_name, String email, String phone,
			String address, String cityname, String state, String zip, String date, String metric, String height,
			String current_height, String typeWithGoalLocal, String activityLevel) {
		// Starts from the same twelve fields as the shorter overload, then adds current_height,
		// type_with_goal and activity_level to that object before it is sent.
		JSONObject json = profileParams(authId, first_name, last_name, email, phone, address,
				cityname, state, zip, date, metric, height);
		try {
			json.put("current_height", current_height);
			json.put("type_with_goal", typeWithGoalLocal);
			json.put("activity_level", activityLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return post("edit_profile", json);
	}

	private JSONObject profileParams(String authId, String first_name, String last_name, String email,
			String phone, String address, String cityname, String state, String zip, String date, String metric,
			String height) {
		// cityname goes out under the key "city". The other keys match their parameter names.
		return params("auth_id", authId, "first_name", first_name, "last_name", last_name, "email", email,
				"phone", phone, "address", address, "city", cityname, "state", state, "zip", zip,
				"date", date, "metric", metric, "height", height);
	}

	@Override
	public String map(String authId) {
		return post("map", params("auth_id", authId));
	}

	@Override
	public String contact_john(String contact_id) {
		return post("contact_john", params("contact_id", contact_id));
	}

	@Override
	public String receips(String clinicId, String category) {
		return post("recipes", params("clinic_id", clinicId, "category", category));
	}

	@Override
	public String counselor(String email, String docrId) {
		return post("counselor", params("email", email, "doctor_id", docrId));
	}

	@Override
	public String discharge_content_check(String userId, String dmyd_id, String dmyd_title, String dmyd_imgurl,
			String onPostItem) {
		return post("discharge_content_check", params("user_id", userId, "dmyd_id", dmyd_id,
				"dmyd_title", dmyd_title, "dmyd_imgurl", dmyd_imgurl, "on_post_item", onPostItem));
	}

	@Override
	public String surdery_details(String auth_id, String surgeon_id, String day_from, String day_to) {
		return post("surgery_details", params("auth_id", auth_id, "surgeon_id", surgeon_id,
				"day_from", day_from, "day_to", day_to));
	}

	@Override
	public String seminarEmail(String clinicId, String userId) {
		return post("seminar_email", params("clinic_id", clinicId, "user_id", userId));
	}

	@Override
	public String seminarEmail_stlukes(String clinicId, String userId) {
		return post("seminar_email_stlukes", params("clinic_id", clinicId, "user_id", userId));
	}

	@Override
	public String invitation(String authId, String email, String name) {
		return post("invitation", params("auth_id", authId, "email", email, "name", name));
	}

	@Override
	public String graph_show(String clinicId, String userId) {
		return post("graph_show", params("clinic_id", clinicId, "user_id", userId));
	}

	@Override
	public String new_graph_show(String userId, String stackType) {
		return post("new_graph_show", params("user_id", userId, "stack_type", stackType));
	}

	/**
	 * date is the month asked for, as "M-yyyy" (e.g. "3-2024").
	 */
	@Override
	public String localNotification(String clinicId, String date) {
		return post("local_notification", params("clinic_id", clinicId, "date", date));
	}

	@Override
	public String AutoNotification(String clinicId) {
		return post("auto_notification", params("clinic_id", clinicId));
	}

	@Override
	public String leader_board_today(String email, String fitbit_id) {
		return post("leader_board_today", params("email", email, "fitbit_id", fitbit_id));
	}

	@Override
	public String leader_board_weekly(String authid, String fitbit_id) {
		return post("leader_board_weekly", params("auth_id", authid, "fitbit_id", fitbit_id));
	}

	@Override
	public String leader_board_monthly(String authid, String fitbit_id) {
		return post("leader_board_monthly", params("auth_id", authid, "fitbit_id", fitbit_id));
	}

	/**
	 * Disconnects the user's Fitbit from the clinic's step group.
	 */
	@Override
	public String FitbitGroup(String clinicId, String userId) {
		return post("fitbit_group", params("clinic_id", clinicId, "user_id", userId));
	}

	@Override
	public String leader_board_yesterday(String email, String leader_id) {
		return post("leader_board_yesterday", params("email", email, "leader_id", leader_id));
	}

	@Override
	public String user_board_today(String email, String user_id) {
		return post("user_board_today", params("email", email, "user_id", user_id));
	}

	@Override
	public String user_board_weekly(String email, String user_id) {
		return post("user_board_weekly", params("email", email, "user_id", user_id));
	}

	@Override
	public String user_board_monthly(String email, String user_id) {
		return post("user_board_monthly", params("email", email, "user_id", user_id));
	}

	@Override
	public String user_board(String auth_id, String userId) {
		return post("user_board", params("auth_id", auth_id, "user_id", userId));
	}

	@Override
	public String requestPassword(String userId, String email) {
		return post("request_password", params("user_id", userId, "email", email));
	}

	@Override
	public String Quote_Data(String clinicId) {
		return post("quote_data", params("clinic_id", clinicId));
	}

	@Override
	public String supportGroup(String clinicId, String support_groupID) {
		return post("support_group", params("clinic_id", clinicId, "support_group_id", support_groupID));
	}

	/**
	 * Parses a user_board_today reply; no request is sent.
	 */
	@Override
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String user_board_today) {
		// Makes a new AldaLorParser for each call and returns whatever it builds from the given
		// reply text.
		return new AldaLorParser().getUserBoardToday(user_board_today);
	}

	@Override
	public String JawbonDisconnect(String clinicId, String userId) {
		return post("jawbone_disconnect", params("clinic_id", clinicId, "user_id", userId));
	}

	/**
	 * Reports a reminder the app showed: message is the reminder text, date when it was sent.
	 */
	@Override
	public String AutoNOtiToServer(String clinicId, String userId, String message, String date) {
		return post("auto_noti_to_server", params("clinic_id", clinicId, "user_id", userId,
				"message", message, "date", date));
	}

	/**
	 * Reports an automatic push the app raised: type "0" for a weight-change message, "2" for a
	 * food-log reminder.
	 */
	@Override
	public String AutoReminderSendToServer(String clinicId, String userId, String type, String date,
			String message) {
		return post("auto_reminder_send_to_server", params("clinic_id", clinicId, "user_id", userId,
				"type", type, "date", date, "message", message));
	}

	@Override
	public String nut_FoodSearch(String food_search, int maxItems) {
		// maxItems is sent as its decimal text, for example 25 becomes "25", so every value in the
		// body is a string.
		return post("nut_food_search", params("food_search", food_search, "max_items", String.valueOf(maxItems)));
	}

	@Override
	public String nut_UPCFoodSearch(String food_search, int maxItems) {
		return post("nut_upc_food_search", params("food_search", food_search, "max_items", String.valueOf(maxItems)));
	}

	/**
	 * Logs a food on the server; the reply's response.server_id is the food's id there. A bean
	 * that already has an id updates that entry.
	 */
	@Override
	public String nut_FoodUpload(NT_FoodBean foodBean) {
		// Sends the same field set as nut_FoodServing, without the auth_id that nut_FoodServing
		// adds.
		return post("add_meal", foodParams(foodBean));
	}

	/**
	 * The food keys that the Volley add_meal request sends too.
	 */
	private JSONObject foodParams(NT_FoodBean foodBean) {
		// An empty bean id is sent as server_id "0", and any other id, such as "17", is sent as it
		// is. nf_calories_from_fat, nf_servings_per_container and isActive are fixed values and do
		// not come from the bean.
		JSONObject json = params("user_id", AppConstants.USER_ID, "clinic_id", "56",
				"server_id", foodBean.getID().equals("") ? "0" : foodBean.getID(),
				"item_id", foodBean.getItem_id(), "item_name", foodBean.getItem_name(),
				"brand_id", foodBean.getBrand_id(), "brand_name", foodBean.getBrand_name(),
				"nf_calories", foodBean.getNf_calories(), "nf_calories_from_fat", "0",
				"nf_total_fat", foodBean.getNf_total_fat(), "nf_saturated_fat", foodBean.getNf_saturated_fat(),
				"nf_trans_fatty_acid", foodBean.getNf_trans_fatty_acid(),
				"nf_polyunsaturated_fat", foodBean.getNf_polyunsaturated_fat(),
				"nf_monounsaturated_fat", foodBean.getNf_monounsaturated_fat(),
				"nf_cholesterol", foodBean.getNf_cholesterol(), "nf_sodium", foodBean.getNf_sodium(),
				"nf_total_carbohydrate", foodBean.getNf_total_carbohydrate(),
				"nf_dietary_fiber", foodBean.getNf_dietary_fiber(), "nf_sugars", foodBean.getNf_sugars(),
				"nf_protein", foodBean.getNf_protein(), "nf_servings_per_container", "1",
				"nf_serving_size_qty", foodBean.getNf_serving_size_qty(),
				"nf_serving_size_unit", foodBean.getNf_serving_size_unit(),
				"date", foodBean.getNf_date(), "day", foodBean.getNf_day(), "month", foodBean.getNf_month(),
				"type", foodBean.getNf_type(), "remote_db_id", foodBean.getNf_remote_db_id(),
				"remote_db_key", foodBean.getNf_remote_db_key(), "isActive", "1");
		float servingSize;
		try {
			// The serving count is read from the bean's total-item text: "2.5" gives 2.5. Empty,
			// null or non-numeric text makes parsing throw, and the value falls back to 1.
			servingSize = Float.parseFloat(foodBean.getNf_totalItem());
		} catch (Exception e) {
			servingSize = 1;
		}
		try {
			// This value is put as a number, not text, so it is the one food field whose JSON
			// value is unquoted.
			json.put("user_serving_Size", servingSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String nut_WaterUpload(String username, String water_oz) {
		return post("nut_water_upload", params("username", username, "water_oz", water_oz));
	}

	/**
	 * Sends one day's water record: operationType "add" goes to new_water_add_second, anything
	 * else ("update") to new_water_edit_second. mugs is the number of mugs, amountPerCup the ounces
	 * of one mug.
	 */
	@Override
	public String nut_NewWaterUpload(String mugs, String date, String operationType, int amountPerCup,
			NewWaterBean waterBean) {
		// The slot values keep a fixed order: index i is sent as key "oz" + (i + 1), so getKEY_oz1
		// becomes oz1 and getKEY_oz36 becomes oz36.
		String[] oz = {waterBean.getKEY_oz1(), waterBean.getKEY_oz2(), waterBean.getKEY_oz3(), waterBean.getKEY_oz4(),
				waterBean.getKEY_oz5(), waterBean.getKEY_oz6(), waterBean.getKEY_oz7(), waterBean.getKEY_oz8(),
				waterBean.getKEY_oz9(), waterBean.getKEY_oz10(), waterBean.getKEY_oz11(), waterBean.getKEY_oz12(),
				waterBean.getKEY_oz13(), waterBean.getKEY_oz14(), waterBean.getKEY_oz15(), waterBean.getKEY_oz16(),
				waterBean.getKEY_oz17(), waterBean.getKEY_oz18(), waterBean.getKEY_oz19(), waterBean.getKEY_oz20(),
				waterBean.getKEY_oz21(), waterBean.getKEY_oz22(), waterBean.getKEY_oz23(), waterBean.getKEY_oz24(),
				waterBean.getKEY_oz25(), waterBean.getKEY_oz26(), waterBean.getKEY_oz27(), waterBean.getKEY_oz28(),
				waterBean.getKEY_oz29(), waterBean.getKEY_oz30(), waterBean.getKEY_oz31(), waterBean.getKEY_oz32(),
				waterBean.getKEY_oz33(), waterBean.getKEY_oz34(), waterBean.getKEY_oz35(), waterBean.getKEY_oz36()};
		// The record goes in a nested object. The date is sent both there and at the top level of
		// the request.
		JSONObject data = params("id", waterBean.getKEY_itemID(), "total", waterBean.getKEY_total(),
				"date", date, "mug", mugs, "unit", String.valueOf(amountPerCup));
		JSONObject json = params("clinic_id", "56", "user_id", AppConstants.USER_ID, "device_type", "android",
				"date", date);
		try {
			for (int i = 0; i < oz.length; i++) {
				data.put("oz" + (i + 1), oz[i]);
			}
			// data is attached only after all 36 slots are filled. A JSONException in the loop
			// skips this line, and the request is sent without the record.
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The match ignores case, so "ADD" or "Add" also goes to the add endpoint. Any other
		// value, null excepted, goes to the edit endpoint.
		return post(operationType.equalsIgnoreCase("add") ? "new_water_add_second" : "new_water_edit_second", json);
	}

	@Override
	public String nut_Search(String nutBariLite) {
		return post("nut_search", params("search", nutBariLite));
	}

	@Override
	public String nut_FoodServing(String authid, NT_FoodBean foodBean) {
		// Reuses the whole food field set from foodParams and adds auth_id to it.
		JSONObject json = foodParams(foodBean);
		try {
			json.put("auth_id", authid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return post("nut_food_serving", json);
	}

	/**
	 * The file travels inside the JSON body as Base64 text, next to its name.
	 */
	@Override
	public String nut_shareData(File file, String images) {
		// The buffer is sized from the file length at this moment, cast to int.
		byte[] bytes = new byte[(int) file.length()];
		try {
			InputStream in = new FileInputStream(file);
			int read = 0;
			// A single read can return fewer bytes than requested, so the loop keeps reading until
			// the buffer is full. If the file ends early (count is -1), the rest of the buffer
			// stays zero and is still sent.
			while (read < bytes.length) {
				int count = in.read(bytes, read, bytes.length - read);
				if (count < 0) {
					break;
				}
				read += count;
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure returns "" and nothing is posted.
			return "";
		}
		// NO_WRAP keeps the Base64 text on one line with no line breaks inside the JSON string.
		// file_name is only the last part of the file's path, not the full path.
		return post("share_data", params("user_id", AppConstants.USER_ID, "images", images,
				"file_name", file.getName(), "file", Base64.encodeToString(bytes, Base64.NO_WRAP)));
	}

	@Override
	public String supportGroupForAddloin(String user_id, String support_groupID) {
		return post("support_group_add_join", params("user_id", user_id, "support_group_id", support_groupID));
	}

	@Override
	public String receips_nut(String id) {
		return post("recipes_nut", params("id", id));
	}

	@Override
	public String receips_category(String clinicId) {
		return post("recipe_categories", params("clinic_id", clinicId));
	}

	@Override
	public String receips_nut_listing_new(String receipes_id, String category) {
		return post("recipes_nut_listing_new", params("recipe_id", receipes_id, "category", category));
	}

	/**
	 * Deletes the user's weigh-in of that date (the date graph_show gave for it).
	 */
	@Override
	public String weightDelete(String date, String userId) {
		return post("weight_delete", params("date", date, "user_id", userId));
	}

	@Override
	public String receipsDetail(String userId, String recipeId) {
		return post("recipe_detail", params("user_id", userId, "recipe_id", recipeId));
	}
}
