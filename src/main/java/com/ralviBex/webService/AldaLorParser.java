/*
 * Turns JSON text from the server into lists of string arrays or model beans; the parse methods
 * read a top-level "response" object and catch the errors they meet, so callers get an empty,
 * partial or placeholder list instead of an exception. Two methods also act on the device.
 * Local-notification parsing schedules wake-up alarms a day before matching calendar events.
 * Auto-notification parsing compares stored weights and food-log dates with server thresholds,
 * starts a reporting service and sets preference flags that block repeats until a later response
 * resets them. Fields carry alarm and threshold state between these steps.
 */
package com.ralviBex.webService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.main.AlarmReceiver;
import com.ralviBex.main.NotificationAutoReminderSendToServerService;
import com.ralviBex.objModel.AutoNotiBean;
import com.ralviBex.objModel.Calendar_Bean;
import com.ralviBex.objModel.Contact_John_Bean;
import com.ralviBex.objModel.Ditician_Bean;
import com.ralviBex.objModel.DoctorInfoObj;
import com.ralviBex.objModel.Graph_Bean;
import com.ralviBex.objModel.LeaderBoardTodayBean;
import com.ralviBex.objModel.LocalEventBean;
import com.ralviBex.objModel.Map_Bean;
import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.Surgeons_Bean;
import com.ralviBex.objModel.UserBoardTodayBean;
import com.ralviBex.util.PreferenceUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notification parsers read and write the fields declared further down: alarm title,
 * not-logged and logged thresholds, and the streak counter, plus a static request code shared by
 * every instance. Concurrent calls on one instance therefore share that state.
 */
public class AldaLorParser implements ParseInterface {

	/**
	 * Returns at most one row, {message, msg, user_id, first_name}, read from the "response"
	 * object. When msg is exactly "Email already exist" (case-sensitive), the row is skipped and
	 * the list comes back empty. The row is only added after all four keys are read, so a missing
	 * key yields an empty list rather than a row with gaps.
	 */
	@Override
	public ArrayList<String[]> getRegistrationModelParse(String response) {
		ArrayList<String[]> arrayList = new ArrayList<String[]>();
		try {
			String[] userData;

			JSONObject jsonObject = new JSONObject(response);
			JSONObject jArry = jsonObject.getJSONObject("response");
			String msg = jArry.getString("msg");

			if (!msg.equals("Email already exist")) {
				String message = jArry.getString("message");
				String msg1 = jArry.getString("msg");
				String user_id = jArry.getString("user_id");
				String first_name = jArry.getString("first_name");
				userData = new String[] { message, msg1, user_id, first_name };
				arrayList.add(userData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * Gathers the "id" of every "main_menu" entry into one array. A successful parse returns a
	 * list holding exactly one element, whose length matches the menu size and may be zero. A null
	 * response or any parse error returns an empty list, and the error is logged under the "Error"
	 * tag.
	 */
	@Override
	public ArrayList<String[]> getMainMenuModelParse(String response) {

		ArrayList<String[]> localMainId = new ArrayList<String[]>();

		if (response != null) {

			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonMainMenu = jsonObj
						.getJSONObject("response");

				JSONArray mainMenuJsonArray = jsonMainMenu
						.getJSONArray("main_menu");
				// The array is sized before the loop, and an entry without "id" throws before the
				// add below. Callers never see a half-filled array.
				String[] idJson = new String[mainMenuJsonArray.length()];
				for (int i = 0; i < idJson.length; i++) {
					JSONObject stagesJsonObject = mainMenuJsonArray
							.getJSONObject(i);
					String id = stagesJsonObject.getString("id");
					idJson[i] = id;
				}
				localMainId.add(idJson);

			} catch (Exception e) {
				Log.e("Error", " In getMainMenuModelParse " + e.toString());
			}

		}
		return localMainId;
	}

	/**
	 * Maps each "Perioperative" entry, in array order, to a {name, content, picture} row. Rows are
	 * appended as they are read, so if a later entry lacks a key, the exception ends the loop and
	 * the rows already added are still returned.
	 */
	@Override
	public ArrayList<String[]> getPreOpDietModelParse(String response) {
		ArrayList<String[]> arrayList = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				arrayList = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				JSONArray jsonArray = jsonObj.getJSONArray("Perioperative");

				for (int j = 0; j < jsonArray.length(); j++) {
					String name, content, image;
					String[] expertData;
					JSONObject jobj = jsonArray.getJSONObject(j);
					name = jobj.getString("name");
					content = jobj.getString("content");
					image = jobj.getString("picture");
					expertData = new String[] { name, content, image };
					arrayList.add(expertData);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return arrayList;
	}

	/**
	 * Uses the same row layout as the pre-operative parser but reads the "Discharge" array. A
	 * failing entry likewise cuts the list short but keeps earlier rows.
	 */
	@Override
	public ArrayList<String[]> getDischargePaperModelParse(String response) {
		ArrayList<String[]> arrayList = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				arrayList = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				JSONArray jsonArray = jsonObj.getJSONArray("Discharge");

				for (int j = 0; j < jsonArray.length(); j++) {
					String name, content, image;
					String[] expertData;
					JSONObject jobj = jsonArray.getJSONObject(j);
					name = jobj.getString("name");
					content = jobj.getString("content");
					image = jobj.getString("picture");
					expertData = new String[] { name, content, image };
					arrayList.add(expertData);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return arrayList;
	}

	/**
	 * Returns one row on every path. Success gives a four-slot array with message at index 0 and
	 * msg at index 1, leaving slots 2 and 3 null. A null response or any parse failure gives the
	 * one-slot row {"0"}, which callers can tell apart by its length or value.
	 */
	@Override
	public ArrayList<String[]> getWeighMeModelParse(String response) {

		ArrayList<String[]> main = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				String message = jsonObj.getString("message");
				String msg = jsonObj.getString("msg");
				String[] welcomeScreenData = new String[4];
				welcomeScreenData[0] = message;
				welcomeScreenData[1] = msg;
				main.add(welcomeScreenData);
			} catch (Exception e) {
				// This failure marker has the same shape as the one in the null-response branch
				// below.
				String noData[] = { "0" };
				main.add(noData);
				ArrayList<String[]> announcements = new ArrayList<String[]>();
				main.addAll(announcements);
			}

		} else {
			String noData[] = { "0" };
			main.add(noData);
		}
		return main;
	}

	/**
	 * TextUtils.isEmpty makes both null and "" return an empty list without parsing. Otherwise the
	 * list always holds exactly one bean: fully filled when every profile key is present, or blank
	 * when parsing fails. Callers must therefore check fields, not list size, to detect failure.
	 */
	@Override
	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response) {

		ArrayList<MyJourney_bean> main = new ArrayList<MyJourney_bean>();
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				MyJourney_bean slBean = new MyJourney_bean();
				main = new ArrayList<MyJourney_bean>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				slBean.setName(jsonObj.getString("first_name"));
				slBean.setLast_name(jsonObj.getString("last_name"));
				slBean.setEmail(jsonObj.getString("email"));
				slBean.setPhone_no(jsonObj.getString("phone_no"));
				slBean.setStartWeight(jsonObj.getString("starting_weight"));
				slBean.setEndWeight(jsonObj.getString("target_weight"));
				slBean.setSurgery_date(jsonObj.getString("surgery_date"));
				slBean.setJourney(jsonObj.getString("journey"));
				slBean.setCurrent_weight(jsonObj.getString("current_weight"));
				slBean.setSurgery_type(jsonObj.getString("type_of_surgery"));
				slBean.setLocationId(jsonObj.getString("location_id"));

				main.add(slBean);

			} catch (Exception e) {
				MyJourney_bean slBean = new MyJourney_bean();
				main.add(slBean);

			}

		}
		return main;
	}

	/**
	 * Builds one bean per entry of response.info.calendar, and each bean also gets the total entry
	 * count through setLength. A "failed" message returns an empty list. On an exception, a blank
	 * bean is appended after any beans already built: if the third of five entries lacks "where",
	 * the result is two filled beans and then one blank bean.
	 */
	@Override
	public ArrayList<Calendar_Bean> getCalendarModelParse(String response) {

		ArrayList<Calendar_Bean> main = new ArrayList<Calendar_Bean>();
		if (response != null) {

			try {
				JSONObject jsonObject = new JSONObject(response);

				main = new ArrayList<Calendar_Bean>();

				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					// Here "info" must be an object holding the "calendar" array. If it is another
					// JSON type, the cast throws, and the error is caught like any other.
					JSONObject dataObj = (JSONObject) jsonObj.get("info");

					JSONArray calendarsJsonArray = dataObj
							.getJSONArray("calendar");

					for (int i = 0; i < calendarsJsonArray.length(); i++) {
						JSONObject calendarObj = calendarsJsonArray
								.getJSONObject(i);

						Calendar_Bean cb = new Calendar_Bean();

						cb.setId(calendarObj.getString("id"));
						cb.setTime(calendarObj.getString("time"));
						cb.setTitle(calendarObj.getString("title"));
						cb.setDay(calendarObj.getString("day"));
						cb.setDate(calendarObj.getString("date"));
						cb.setWhere(calendarObj.getString("where"));
						cb.setDescription(calendarObj.getString("description"));
						cb.setLength(calendarsJsonArray.length());
						main.add(cb);
					}
				}
			} catch (Exception e) {
				Calendar_Bean slBean = new Calendar_Bean();
				main.add(slBean);

			}
		}
		return main;
	}

	/**
	 * The success row matches the weigh-in parser: {message, msg, null, null}. Failure or a null
	 * response, however, yields an empty list instead of a {"0"} marker.
	 */
	@Override
	public ArrayList<String[]> getInvitationModelParse(String response) {
		ArrayList<String[]> main = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				String message = jsonObj.getString("message");
				String msg = jsonObj.getString("msg");
				String[] welcomeScreenData = new String[4];
				welcomeScreenData[0] = message;
				welcomeScreenData[1] = msg;
				main.add(welcomeScreenData);
			} catch (Exception e) {
				ArrayList<String[]> announcements = new ArrayList<String[]>();
				main.addAll(announcements);
			}

		}
		return main;
	}

	/**
	 * Converts each entry of the "recipes" array into an NT_FoodBean, normalising the serving size
	 * and twelve nutrient strings before construction. Beans are appended per entry, so a missing
	 * key stops parsing and returns the beans built so far.
	 */
	@Override
	public ArrayList<NT_FoodBean> getReceipsModelParse(String response) {
		ArrayList<NT_FoodBean> main = new ArrayList<NT_FoodBean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				JSONArray posts = jsonObj.getJSONArray("recipes");
				String imageURL = "", cholesterol = "", sodium = "", servingSize = "", calories = "", itemName, id, itemId, brandId, brandName, servingWeightGrams, remoteDbKey, type, totalNutrients, totalFat, saturatedFat, transFat, polyunFat, monounFat, totalCarb, totalSugars, Protein, dietaryFibre;
				for (int i = 0; i < posts.length(); i++) {
					JSONObject jobj = posts.getJSONObject(i);
					String servingSizeUnit = jobj
							.getString("nf_serving_size_unit");
					String servingSizeQTY = jobj
							.getString("nf_serving_size_qty");
					// Serving size defaults to "1 Serving". A non-empty numeric unit wins, so "2"
					// gives "2 Serving". A non-empty non-numeric unit such as "cup" keeps the
					// default, and the quantity is not consulted, because the quantity branch runs
					// only when the unit is empty.
					servingSize = "1 Serving";
					if (!TextUtils.isEmpty(servingSizeUnit)) {
						try {
							// The text is parsed only to test that it is numeric. The parsed value
							// is discarded, and the original text goes into the label.
							Float.parseFloat(servingSizeUnit);
							servingSize = servingSizeUnit + " Serving";
						} catch (Exception e) {
							// not a number, the default serving stays
						}

					} else if (!TextUtils.isEmpty(servingSizeQTY)) {
						try {
							Float.parseFloat(servingSizeQTY);
							servingSize = servingSizeQTY + " Serving";
						} catch (Exception e) {
							// not a number, the default serving stays
						}
					}

					// Every nutrient gets the same cleanup. Empty text, or the text "null" in any
					// case, becomes "0". A value containing "mg" keeps the part before the first
					// "mg", so "140mg" gives "140". Otherwise a value containing "g" keeps the
					// part before the first "g", so "3.5g" gives "3.5". Any other text, such as
					// "7", is kept unchanged.
					calories = jobj.getString("nf_calories");
					if (!TextUtils.isEmpty(calories)
							&& !calories.equalsIgnoreCase("null")) {
						// The "mg" test must sit inside the "g" test and run first, because every
						// "mg" string also contains "g". Splitting "140mg" on "g" would leave
						// "140m".
						if (calories.contains("g")) {
							if (calories.contains("mg")) {
								String arr[] = calories.split("mg");
								calories = arr[0];
							} else {
								calories = calories.split("g")[0];
							}
						}
					} else {
						calories = "0";
					}
					// Fat values follow the calorie cleanup. A space before the unit survives, so
					// "2 g" becomes "2 " with a trailing space.
					totalFat = jobj.getString("nf_total_fat");
					if (!TextUtils.isEmpty(totalFat)
							&& !totalFat.equalsIgnoreCase("null")) {
						if (totalFat.contains("g")) {
							if (totalFat.contains("mg")) {
								String arr[] = totalFat.split("mg");
								totalFat = arr[0];
							} else {
								totalFat = totalFat.split("g")[0];
							}
						}
					} else {
						totalFat = "0";
					}

					saturatedFat = jobj.getString("nf_saturated_fat");
					if (!TextUtils.isEmpty(saturatedFat)
							&& !saturatedFat.equalsIgnoreCase("null")) {
						if (saturatedFat.contains("g")) {
							if (saturatedFat.contains("mg")) {
								String arr[] = saturatedFat.split("mg");
								saturatedFat = arr[0];
							} else {
								saturatedFat = saturatedFat.split("g")[0];
							}
						}
					} else {
						saturatedFat = "0";
					}
					transFat = jobj.getString("nf_trans_fatty_acid");
					if (!TextUtils.isEmpty(transFat)
							&& !transFat.equalsIgnoreCase("null")) {
						if (transFat.contains("g")) {
							if (transFat.contains("mg")) {
								String arr[] = transFat.split("mg");
								transFat = arr[0];
							} else {
								transFat = transFat.split("g")[0];
							}
						}
					} else {
						transFat = "0";
					}
					polyunFat = jobj.getString("nf_polyunsaturated_fat");
					if (!TextUtils.isEmpty(polyunFat)
							&& !polyunFat.equalsIgnoreCase("null")) {
						if (polyunFat.contains("g")) {
							if (polyunFat.contains("mg")) {
								String arr[] = polyunFat.split("mg");
								polyunFat = arr[0];
							} else {
								polyunFat = polyunFat.split("g")[0];
							}
						}
					} else {
						polyunFat = "0";
					}

					monounFat = jobj.getString("nf_monounsaturated_fat");
					if (!TextUtils.isEmpty(monounFat)
							&& !monounFat.equalsIgnoreCase("null")) {
						if (monounFat.contains("g")) {
							if (monounFat.contains("mg")) {
								String arr[] = monounFat.split("mg");
								monounFat = arr[0];
							} else {
								monounFat = monounFat.split("g")[0];
							}
						}
					} else {
						monounFat = "0";
					}

					// For milligram values only the unit text is removed and the number is not
					// converted, so "25mg" is stored as "25", not as a gram figure.
					cholesterol = jobj.getString("nf_cholesterol");
					if (!TextUtils.isEmpty(cholesterol)
							&& !cholesterol.equalsIgnoreCase("null")) {
						if (cholesterol.contains("g")) {
							if (cholesterol.contains("mg")) {
								String arr[] = cholesterol.split("mg");
								cholesterol = arr[0];
							} else {
								cholesterol = cholesterol.split("g")[0];
							}
						}
					} else {
						cholesterol = "0";
					}
					sodium = jobj.getString("nf_sodium");
					if (!TextUtils.isEmpty(sodium)
							&& !sodium.equalsIgnoreCase("null")) {
						if (sodium.contains("g")) {
							if (sodium.contains("mg")) {
								String arr[] = sodium.split("mg");
								sodium = arr[0];
							} else {
								sodium = sodium.split("g")[0];
							}
						}
					} else {
						sodium = "0";
					}

					totalCarb = jobj.getString("nf_total_carbohydrate");
					if (!TextUtils.isEmpty(totalCarb)
							&& !totalCarb.equalsIgnoreCase("null")) {
						if (totalCarb.contains("g")) {
							if (totalCarb.contains("mg")) {
								String arr[] = totalCarb.split("mg");
								totalCarb = arr[0];
							} else {
								totalCarb = totalCarb.split("g")[0];
							}
						}
					} else {
						totalCarb = "0";
					}

					totalSugars = jobj.getString("nf_sugars");
					if (!TextUtils.isEmpty(totalSugars)
							&& !totalSugars.equalsIgnoreCase("null")) {
						if (totalSugars.contains("g")) {
							if (totalSugars.contains("mg")) {
								String arr[] = totalSugars.split("mg");
								totalSugars = arr[0];
							} else {
								totalSugars = totalSugars.split("g")[0];
							}
						}
					} else {
						totalSugars = "0";
					}

					Protein = jobj.getString("nf_protein");
					if (!TextUtils.isEmpty(Protein)
							&& !Protein.equalsIgnoreCase("null")) {
						if (Protein.contains("g")) {
							if (Protein.contains("mg")) {
								String arr[] = Protein.split("mg");
								Protein = arr[0];
							} else {
								Protein = Protein.split("g")[0];
							}
						}
					} else {
						Protein = "0";
					}

					dietaryFibre = jobj.getString("nf_dietary_fiber");
					if (!TextUtils.isEmpty(dietaryFibre)
							&& !dietaryFibre.equalsIgnoreCase("null")) {
						if (dietaryFibre.contains("g")) {
							if (dietaryFibre.contains("mg")) {
								String arr[] = dietaryFibre.split("mg");
								dietaryFibre = arr[0];
							} else {
								dietaryFibre = dietaryFibre.split("g")[0];
							}
						}
					} else {
						dietaryFibre = "0";
					}

					// The identifier, brand and serving-weight fields are stored as the raw
					// strings from the entry, without the nutrient cleanup.
					id = jobj.getString("id");
					itemId = jobj.getString("item_id");
					itemName = jobj.getString("item_name");
					brandId = jobj.getString("brand_id");
					brandName = jobj.getString("brand_name");
					servingWeightGrams = jobj
							.getString("nf_serving_weight_grams");
					remoteDbKey = jobj.getString("nf_remote_db_key");
					type = jobj.getString("nf_type");
					totalNutrients = jobj.getString("nf_totalItem");
					// Arguments are positional and all strings, so swapping two of them would
					// still compile; keep this order in step with the NT_FoodBean constructor. The
					// four empty strings fill constructor slots that this parser leaves blank.
					NT_FoodBean nt_FoodBean = new NT_FoodBean(
							id,
							itemId,
							itemName,
							brandId,
							brandName,
							calories,
							totalFat,
							saturatedFat,
							transFat,
							polyunFat,
							monounFat,
							cholesterol,
							sodium,
							totalCarb,
							totalSugars,
							Protein,
							imageURL,
							servingSize,
							servingWeightGrams,
							remoteDbKey,
							"",
							"",
							"",
							"",
							type,
							totalNutrients,
							dietaryFibre);
					
					main.add(nt_FoodBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return main;
	}

	/**
	 * Behaves like the invitation parser. On success it returns one row with message and msg in
	 * the first two of four slots; a null response or any failure gives an empty list.
	 */
	@Override
	public ArrayList<String[]> getAppointmentModelParse(String response) {
		ArrayList<String[]> main = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				String message = jsonObj.getString("message");
				String msg = jsonObj.getString("msg");
				String[] welcomeScreenData = new String[4];
				welcomeScreenData[0] = message;
				welcomeScreenData[1] = msg;
				main.add(welcomeScreenData);
			} catch (Exception e) {
				ArrayList<String[]> announcements = new ArrayList<String[]>();
				main.addAll(announcements);
			}

		}
		return main;
	}

	/**
	 * Builds one full-detail bean per entry of response.info.our_surgeons, and each bean also gets
	 * the entry count. A "failed" message returns an empty list. An exception returns the beans
	 * built so far with no placeholder, unlike the names-only variant below.
	 */
	@Override
	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String response) {
		ArrayList<Surgeons_Bean> main = new ArrayList<Surgeons_Bean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<Surgeons_Bean>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONObject dataObj = (JSONObject) jsonObj.get("info");

					JSONArray calendarsJsonArray = dataObj
							.getJSONArray("our_surgeons");

					for (int i = 0; i < calendarsJsonArray.length(); i++) {
						JSONObject calendarObj = calendarsJsonArray
								.getJSONObject(i);

						Surgeons_Bean cb = new Surgeons_Bean();

						cb.setSurgeon_id(calendarObj.getString("surgeon_id"));
						cb.setImage(calendarObj.getString("image"));
						cb.setName(calendarObj.getString("name"));
						cb.setTitle(calendarObj.getString("title"));
						cb.setBusiness(calendarObj.getString("business"));
						cb.setPhone_no(calendarObj.getString("phone_no"));
						cb.setAddress(calendarObj.getString("address"));
						cb.setCity(calendarObj.getString("city"));
						cb.setPin(calendarObj.getString("pin_code"));
						cb.setEmail(calendarObj.getString("email"));
						cb.setAbout(calendarObj.getString("about"));
						cb.setLength(calendarsJsonArray.length());
						main.add(cb);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return main;
	}

	/**
	 * Reads the same our_surgeons array as the full parser but fills only the name. On an
	 * exception, one blank bean is appended after any names already added, so the list can end
	 * with an empty name.
	 */
	@Override
	public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String response) {
		ArrayList<Surgeons_Bean> main = new ArrayList<Surgeons_Bean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<Surgeons_Bean>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONObject dataObj = (JSONObject) jsonObj.get("info");

					JSONArray surgeonsJsonArray = dataObj
							.getJSONArray("our_surgeons");

					for (int i = 0; i < surgeonsJsonArray.length(); i++) {
						JSONObject surgeonObj = surgeonsJsonArray
								.getJSONObject(i);

						Surgeons_Bean cb = new Surgeons_Bean();

						cb.setName(surgeonObj.getString("name"));
						main.add(cb);
					}
				}
			} catch (Exception e) {
				Surgeons_Bean cb = new Surgeons_Bean();
				main.add(cb);
			}

		}
		return main;
	}

	/**
	 * Reads one contact straight from the "response" object rather than from an array. setLength
	 * receives the number of keys in that object, not a count of contacts: an object holding
	 * exactly the twelve keys read here gives 12. Any missing key replaces the result with a
	 * single blank bean.
	 */
	@Override
	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response) {
		ArrayList<Contact_John_Bean> main = new ArrayList<Contact_John_Bean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);

				main = new ArrayList<Contact_John_Bean>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				Contact_John_Bean cb = new Contact_John_Bean();

				cb.setImage(jsonObj.getString("image"));
				cb.setFirst_name(jsonObj.getString("first_name"));
				cb.setName(jsonObj.getString("name"));
				cb.setLast_name(jsonObj.getString("last_name"));
				cb.setTitle(jsonObj.getString("title"));
				cb.setBusiness(jsonObj.getString("business"));
				cb.setPhone_no(jsonObj.getString("phone_no"));
				cb.setAddress(jsonObj.getString("address"));
				cb.setCity(jsonObj.getString("city"));
				cb.setPin(jsonObj.getString("pin_code"));
				cb.setEmail(jsonObj.getString("email"));
				cb.setAbout(jsonObj.getString("about"));
				cb.setLength(jsonObj.length());
				main.add(cb);
			} catch (Exception e) {
				Contact_John_Bean cb = new Contact_John_Bean();
				main.add(cb);

			}

		}
		return main;
	}

	/**
	 * Unlike the calendar and surgeon parsers, "info" here is the array itself, not an object
	 * wrapping one. Each entry becomes a Ditician_Bean with contact details, and the array length
	 * goes to setLenght. A "failed" message gives an empty list, and an exception keeps the beans
	 * built so far.
	 */
	@Override
	public ArrayList<Ditician_Bean> getDiticianModelParse(String response) {
		ArrayList<Ditician_Bean> main = new ArrayList<Ditician_Bean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);

				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONArray calendarsJsonArray = jsonObj
							.getJSONArray("info");

					for (int i = 0; i < calendarsJsonArray.length(); i++) {
						Ditician_Bean cb = new Ditician_Bean();
						JSONObject calendarObj = calendarsJsonArray
								.getJSONObject(i);

						cb.setImage(calendarObj.getString("image"));
						cb.setFirst_name(calendarObj.getString("first_name"));
						cb.setLast_name(calendarObj.getString("last_name"));
						cb.setTitle(calendarObj.getString("title"));
						cb.setBusiness(calendarObj.getString("business"));
						cb.setPhone_no(calendarObj.getString("phone_no"));
						cb.setAddress(calendarObj.getString("address"));
						cb.setCity(calendarObj.getString("city"));
						cb.setPin(calendarObj.getString("pin_code"));
						cb.setEmail(calendarObj.getString("email"));
						cb.setAbout(calendarObj.getString("about"));
						cb.setLenght(calendarsJsonArray.length());
						main.add(cb);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return main;
	}

	/**
	 * The code matches getDiticianModelParse exactly: "info" is read as an array of contact
	 * entries, with one Ditician_Bean per entry, the same keys and the same failure handling.
	 */
	@Override
	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response) {
		ArrayList<Ditician_Bean> main = new ArrayList<Ditician_Bean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);

				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONArray calendarsJsonArray = jsonObj
							.getJSONArray("info");

					for (int i = 0; i < calendarsJsonArray.length(); i++) {
						Ditician_Bean cb = new Ditician_Bean();
						JSONObject calendarObj = calendarsJsonArray
								.getJSONObject(i);

						cb.setImage(calendarObj.getString("image"));
						cb.setFirst_name(calendarObj.getString("first_name"));
						cb.setLast_name(calendarObj.getString("last_name"));
						cb.setTitle(calendarObj.getString("title"));
						cb.setBusiness(calendarObj.getString("business"));
						cb.setPhone_no(calendarObj.getString("phone_no"));
						cb.setAddress(calendarObj.getString("address"));
						cb.setCity(calendarObj.getString("city"));
						cb.setPin(calendarObj.getString("pin_code"));
						cb.setEmail(calendarObj.getString("email"));
						cb.setAbout(calendarObj.getString("about"));
						cb.setLenght(calendarsJsonArray.length());
						main.add(cb);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return main;
	}

	/**
	 * Turns each entry of response.locations into a Map_Bean, storing "name" as the title and
	 * keeping latitude and longitude as raw strings. No message check is made. A missing
	 * "locations" array gives an empty list, and a bad entry keeps the locations already read.
	 */
	@Override
	public ArrayList<Map_Bean> getMapModelParse(String response) {
		ArrayList<Map_Bean> main = new ArrayList<Map_Bean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);

				main = new ArrayList<Map_Bean>();

				JSONObject jsonObj = jsonObject.getJSONObject("response");

				JSONArray calendarsJsonArray = jsonObj.getJSONArray("locations");

				for (int i = 0; i < calendarsJsonArray.length(); i++) {
					JSONObject calendarObj = calendarsJsonArray
							.getJSONObject(i);

					Map_Bean cb = new Map_Bean();

					cb.setTitle(calendarObj.getString("name"));
					cb.setLatitude(calendarObj.getString("latitude"));
					cb.setLongitude(calendarObj.getString("longitude"));
					cb.setAddress(calendarObj.getString("address"));
					main.add(cb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return main;
	}

	/**
	 * When the message is not "failed", returns one row {first_name, last_name, image, practice,
	 * title} taken from the response.info object. A "failed" message or any error gives an empty
	 * list.
	 */
	@Override
	public ArrayList<String[]> getBariatricModelParse(String response) {

		ArrayList<String[]> main = new ArrayList<String[]>();
		if (response != null) {

			try {
				JSONObject jsonObject = new JSONObject(response);

				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONObject announcementJsonObject = (JSONObject) jsonObj
							.get("info");
					String[] getstart = {
							announcementJsonObject.getString("first_name"),
							announcementJsonObject.getString("last_name"),
							announcementJsonObject.getString("image"),
							announcementJsonObject.getString("practice"),
							announcementJsonObject.getString("title") };

					DoctorInfoObj docInfoObj = new DoctorInfoObj();
					docInfoObj.setFirst_name(announcementJsonObject
							.getString("first_name"));
					docInfoObj.setLast_name(announcementJsonObject
							.getString("last_name"));
					docInfoObj.setImage(announcementJsonObject.getString("image"));
					docInfoObj.setFirst_name(announcementJsonObject
							.getString("practice"));
					docInfoObj.setTitle(announcementJsonObject.getString("title"));
					main.add(getstart);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return main;
	}

	/**
	 * Puts a summary bean first, holding the start, target and current weight from the response
	 * object. Then comes one bean per recorded weight, with its "date" stored through setMonth.
	 * Each element of "weights" is itself read as an array of objects shaped like {"Weight":
	 * {"weight": ..., "date": ...}}, and the beans from all inner arrays go into one flat list. A
	 * "failed" message gives an empty list.
	 */
	@Override
	public ArrayList<Graph_Bean> getGraph(String response) {

		ArrayList<Graph_Bean> main = new ArrayList<Graph_Bean>();
		if (response != null) {

			try {
				JSONObject jsonObject = new JSONObject(response);

				main = new ArrayList<Graph_Bean>();

				JSONObject jsonObj = jsonObject.getJSONObject("response");

				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONArray dataObj = jsonObj.getJSONArray("weights");
					Graph_Bean gb = new Graph_Bean();
					gb.setStart_weight(jsonObj.getString("starting_weight"));
					gb.setTarget_weight(jsonObj.getString("target_weight"));
					gb.setCurrent_weight(jsonObj.getString("current_weight"));
					main.add(gb);

					for (int i = 0; i < dataObj.length(); i++) {
						// Each element is turned back into text and reparsed as a JSONArray. An
						// element that is a plain object rather than an array makes the JSONArray
						// constructor throw, which ends the loop.
						String str = dataObj.get(i).toString();
						JSONObject weight_jObject = new JSONObject(
								str.substring(str.indexOf("{"),
										str.lastIndexOf("}") + 1));
						JSONArray weight_arr = new JSONArray(str);
						int length = weight_arr.length();

						for (int j = 0; j < weight_arr.length(); j++) {
							JSONObject childJSONObject = weight_arr
									.getJSONObject(j);
							JSONObject weightObj = childJSONObject
									.getJSONObject("Weight");
							Graph_Bean gb1 = new Graph_Bean();
							gb1.setWeight(weightObj.getString("weight"));
							gb1.setMonth(weightObj.getString("date"));
							main.add(gb1);

						}
					}
				}
			} catch (Exception e) {
				// Once parsing has started, an error adds a blank bean after whatever was already
				// built. For example, if the first inner entry lacks "Weight", the list holds the
				// summary bean and then a blank bean.
				Graph_Bean slBean = new Graph_Bean();
				main.add(slBean);

			}

		}
		return main;
	}

	/**
	 * Maps each content_details entry to a row with id, content, before_image, after_image and
	 * patent_full_name at indexes 0 to 4. The row length equals the entry's key count. Five keys
	 * were just read, so the array has at least five slots; an entry with seven keys gives a row
	 * of seven whose last two slots are null. A failing entry ends the loop, but earlier rows
	 * stay.
	 */
	@Override
	public ArrayList<String[]> getBeforeAfterRes(String response) {
		ArrayList<String[]> main = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				JSONArray posts = jsonObj.getJSONArray("content_details");
				for (int i = 0; i < posts.length(); i++) {
					JSONObject jobj = posts.getJSONObject(i);
					String message = jobj.getString("id");
					String msg = jobj.getString("content");
					String before_image = jobj.getString("before_image");
					String after_image = jobj.getString("after_image");
					String patent_full_name = jobj.getString("patent_full_name");
					String[] welcomeScreenData = new String[jobj.length()];
					welcomeScreenData[0] = message;
					welcomeScreenData[1] = msg;
					welcomeScreenData[2] = before_image;
					welcomeScreenData[3] = after_image;
					welcomeScreenData[4] = patent_full_name;
					main.add(welcomeScreenData);

				}
			} catch (Exception e) {
				ArrayList<String[]> announcements = new ArrayList<String[]>();
				main.addAll(announcements);
			}

		}
		return main;
	}

	/**
	 * When the message is not "failed", the list size equals the number of "weights" entries, and
	 * each array has one slot per entry. An error ends the loop and keeps the arrays already
	 * added.
	 */
	@Override
	public ArrayList<String[]> getaddToJoin(String response) {
		ArrayList<String[]> arrayList = new ArrayList<String[]>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				arrayList = new ArrayList<String[]>();
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				String message = jsonObj.getString("message");

				if (!message.equals("failed")) {
					JSONArray calendarsJsonArray = jsonObj
							.getJSONArray("weights");

					for (int i = 0; i < calendarsJsonArray.length(); i++) {
						JSONObject calendarObj = calendarsJsonArray
								.getJSONObject(i);

						String[] cb = new String[calendarsJsonArray.length()];

						arrayList.add(cb);
					}
				}
			} catch (Exception e) {
				ArrayList<String[]> announcements = new ArrayList<String[]>();
				arrayList.addAll(announcements);
			}

		}
		return arrayList;
	}

	/**
	 * Builds one bean per entry of the step array under "response". Each bean gets, as strings:
	 * user name, improvement, steps, step goal, image, last sync time, calories, calorie goal and
	 * weight. A missing key appends a blank bean after the beans already built.
	 */
	@Override
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String response) {
		ArrayList<UserBoardTodayBean> main = new ArrayList<UserBoardTodayBean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<UserBoardTodayBean>();

				JSONArray dataObj = jsonObject.getJSONObject("response")
						.getJSONArray("FitbitStep");

				for (int i = 0; i < dataObj.length(); i++) {

					JSONObject getWeightJsonObject = dataObj.getJSONObject(i);
					UserBoardTodayBean getStart = new UserBoardTodayBean();
					getStart.setUsername(getWeightJsonObject
							.getString("username"));
					getStart.setImprove(getWeightJsonObject.getString("improve"));
					getStart.setStep(getWeightJsonObject.getString("step"));
					getStart.setStepgoal(getWeightJsonObject
							.getString("stepgoal"));
					getStart.setUserimage(getWeightJsonObject
							.getString("userimage"));
					getStart.setLast_sync(getWeightJsonObject
							.getString("last_sync"));
					getStart.setCalories(getWeightJsonObject
							.getString("calories"));
					getStart.setCaloriesgoal(getWeightJsonObject
							.getString("caloriesgoal"));
					getStart.setWeight(getWeightJsonObject.getString("weight"));
					
					main.add(getStart);
				}
			} catch (Exception e) {
				UserBoardTodayBean getstart = new UserBoardTodayBean();
				main.add(getstart);
			}
		}
		return main;
	}

	/**
	 * Reads the same step array as the user board but keeps a different field set: image and
	 * user_id instead of the goals, calories and weight. Failure handling matches, so a blank bean
	 * is appended after any completed beans.
	 */
	@Override
	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(
			String response) {
		ArrayList<LeaderBoardTodayBean> main = new ArrayList<LeaderBoardTodayBean>();
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				main = new ArrayList<LeaderBoardTodayBean>();

				JSONArray dataObj = jsonObject.getJSONObject("response")
						.getJSONArray("FitbitStep");

				for (int i = 0; i < dataObj.length(); i++) {
					JSONObject getWeightJsonObject = dataObj.getJSONObject(i);

					LeaderBoardTodayBean getStart = new LeaderBoardTodayBean();
					getStart.setUsername(getWeightJsonObject
							.getString("username"));
					getStart.setImprove(getWeightJsonObject.getString("improve"));
					getStart.setStep(getWeightJsonObject.getString("step"));
					getStart.setImage(getWeightJsonObject.getString("image"));
					getStart.setLast_sync(getWeightJsonObject
							.getString("last_sync"));
					getStart.setUser_id(getWeightJsonObject.getString("user_id"));
					main.add(getStart);
				}
			} catch (Exception e) {
				LeaderBoardTodayBean getstart = new LeaderBoardTodayBean();
				main.add(getstart);
			}
		}
		return main;
	}

	/**
	 * Request code for the next alarm's PendingIntent. It is static, so every instance shares it,
	 * and it is replaced with a random number before each alarm. Two events that draw the same
	 * number share one PendingIntent, and the later one replaces the earlier alarm.
	 */
	private static int RQS_1 = 1;
	/**
	 * Title of the event most recently parsed in getLocalNotificationParse. setAlarm reads it as
	 * the "title" extra, so it must be assigned before setAlarm is called for that event.
	 */
	private String title;

	/**
	 * Returns one LocalEventBean per entry of response.info.calendar. As a side effect, it
	 * schedules a reminder alarm for each event that meets three conditions: it has a stage list,
	 * its reminder time (one day before the start) has not passed, and its stages include the
	 * seek-bar value saved in preferences. A missing or non-object "info" gives an empty list
	 * through optJSONObject. Any exception, such as a malformed date or time, stops the loop, but
	 * events already listed and alarms already set remain.
	 */
	@Override
	public ArrayList<LocalEventBean> getLocalNotificationParse(Context context,
			String response) {

		ArrayList<LocalEventBean> mainList = new ArrayList<LocalEventBean>();
		if (response != null) {

			try {
				JSONObject jsonObject = new JSONObject(response);
				mainList = new ArrayList<LocalEventBean>();
				JSONObject arrayList = jsonObject.getJSONObject("response");

				JSONObject jsonObj = arrayList.optJSONObject("info");
				if (jsonObj != null) {
					JSONArray calendarsJsonArray = jsonObj.getJSONArray("calendar");

					for (int i = 0; i < calendarsJsonArray.length(); i++) {
						JSONObject calendarObj = calendarsJsonArray
								.getJSONObject(i);

						LocalEventBean bean = new LocalEventBean();

						bean.setId(calendarObj.getString("id"));
						bean.setDescription(calendarObj.getString("description"));
						bean.setTitle(calendarObj.getString("title"));
						bean.setType(calendarObj.getString("type"));
						bean.setEventDate(calendarObj.getString("event_date"));
						bean.setStartTime(calendarObj.getString("start_time"));
						bean.setWhere(calendarObj.getString("where"));
						bean.setDate(calendarObj.getString("date"));
						bean.setDay(calendarObj.getString("day"));
						bean.setTime(calendarObj.getString("time"));
						bean.setStage(calendarObj.getString("stage"));

						mainList.add(bean);
						title = bean.getTitle();
						// Events with an empty stage string are listed but never scheduled. Stages
						// form a comma-separated list such as "1,3", and each token is matched as
						// an exact string below.
						if (!bean.getStage().equalsIgnoreCase("")) {
							String listStages[] = bean.getStage().split(",");
							// event_date must be in the form yyyy-MM-dd. It is split on hyphens
							// into an integer year, a 1-based month and a day.
							String da[] = bean.getEventDate().split("-");
							int year = Integer.parseInt(da[0]);
							int month = Integer.parseInt(da[1]);
							int day = Integer.parseInt(da[2]);
							String time = bean.getStartTime();
							// start_time must be "hh:mm aa": a two-digit hour and minute, then am
							// or pm starting at index 6. The 24-hour value works out as follows:
							// "07:30 pm" gives 7 % 12 = 7, plus 12 = 19; "12:15 am" gives 0;
							// "12:15 pm" gives 0 + 12 = 12. The variable now keeps the raw 12-hour
							// figure for the text form built below.
							int hour = Integer.parseInt(time.substring(0, 2)) % 12;
							int now = Integer.parseInt(time.substring(0, 2));
							int mins = Integer.parseInt(time.substring(3, 5));
							String am_pm = time.substring(6, 8);
							if (am_pm.equalsIgnoreCase("pm")) {
								hour = hour + 12;
							}
							// Rebuilds the time as 12-hour text without zero padding, so "07:05
							// pm" becomes "7:5:00 pm". SimpleDateFormat still parses the single
							// digits because each numeric field is bounded by a colon.
							String time1 = (now + ":" + mins + ":" + "00" + " " + am_pm);

							SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
									"yyyy-MM-dd hh:mm:ss aa");

							// Formatting and reparsing the current time drops its milliseconds, so
							// the comparison below is made at whole-second precision.
							Date cd = simpleDateFormat.parse(simpleDateFormat
									.format(Calendar.getInstance().getTime()));
							// reminder goes off one day before the event
							final Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(System.currentTimeMillis());
							// clear() zeroes every field, milliseconds included, before the event
							// date and 24-hour time are set. Calendar months are 0-based, hence
							// month - 1. Stepping back one DATE rolls correctly across month and
							// year ends.
							cal.clear();
							cal.set(year, month - 1, day, hour, mins, 0);
							cal.add(Calendar.DATE, -1);
							// The reminder date string takes its day from the moved calendar. For
							// day 1, the month and year must also come from the calendar: an event
							// on the first day of a January gives a reminder on the last day of
							// the previous December. For any other day, the event's own year and
							// month are reused.
							int calendar = cal.get(Calendar.DAY_OF_MONTH);
							String data = "";
							if (day == 1) {
								// the day before lies in the previous month
								int calendarMonth = cal.get(Calendar.MONTH) + 1;
								String date = calendar + "";
								data = cal.get(Calendar.YEAR) + "-" + calendarMonth + "-" + date;
							} else {
								data = year + "-" + month + "-" + calendar;
							}
							// The result is "yes" when the current second is at or before the
							// reminder time, so reminders whose moment has already passed are not
							// scheduled. An exactly equal time still counts.
							String date = cd
									.compareTo(simpleDateFormat.parse(data
											+ " " + time1)) <= 0 ? "yes" : "no";
							// The saved seek-bar value must equal one stage token exactly. Tokens
							// are not trimmed, so "1, 3" yields " 3", which would not match "3".
							String stage_value = PreferenceUtils
									.getSeekBarValue(context);
							boolean check = Arrays.asList(listStages)
									.contains(stage_value);

							if (date.equals("yes") && check) {
								RQS_1 = randInt(0, 50000);
								setAlarm(context, cal);

							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mainList;
	}

	/**
	 * Both ends are inclusive. Math.random() lies in [0, 1), so the scaled value floors into
	 * 0..(max - min); for example, randInt(0, 50000) has 50001 possible results.
	 */
	private int randInt(int min, int max) {
		int randomNum = min + (int) (Math.random() * ((max - min) + 1));

		return randomNum;
	}

	/**
	 * Schedules a one-shot broadcast to AlarmReceiver carrying the current title field. It fires
	 * at targetCal's wall-clock time with RTC_WAKEUP, so it can wake the device. Cancelling first
	 * removes any pending alarm for an identical PendingIntent (same request code and intent), and
	 * FLAG_UPDATE_CURRENT refreshes its title extra.
	 */
	private void setAlarm(Context context, Calendar targetCal) {

		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("title", title);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				RQS_1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				targetCal.getTimeInMillis(), pendingIntent);

	}

	/**
	 * Holds the not_log2 "val", in days. It is an instance field so that the not_log1 check, which
	 * runs after it, can use it as an upper bound; 0, the field default, means no bound. It keeps
	 * its value across calls until a later not_log2 with status "1" and a non-empty val overwrites
	 * it.
	 */
	private int notLoggedInTenDaysValue;
	/**
	 * Holds the log2 "val", in days. It is used the same way as the not-logged value: an upper
	 * bound for the log1 streak check, with 0 meaning no bound.
	 */
	private int tenLoggedValue;
	/**
	 * Running streak count for FoodLoggedContinuously.
	 */
	private int FoodLoggedCount = 0;

	/**
	 * Returns null when response is null or not valid JSON; otherwise returns an empty list, since
	 * the real work is in side effects. When msg is "success", the "WC" block of automaticpush
	 * checks weight change against milestone bands, and the "NC" block checks food-log gaps and
	 * streaks against server day counts. Each message starts
	 * NotificationAutoReminderSendToServerService with "EventText" and a "type" extra: "0" for
	 * weight, "2" for logging. An exception stops the later checks but keeps earlier effects.
	 */
	@Override
	public ArrayList<AutoNotiBean> getAutoNotificationParse(Context context,
			String response) {
		ArrayList<AutoNotiBean> mainList = null;
		if (response != null) {

			try {
				JSONObject jsonObject = new JSONObject(response);
				mainList = new ArrayList<AutoNotiBean>();
				//getting response from the server ex :{automaticpush{WC{values},NC{values}}}
				JSONObject jsonObj = jsonObject.getJSONObject("response");
				//getting message from the sever ex : success or failure
				String message = jsonObj.getString("msg");

				// The comparison is case-insensitive. Any other msg skips both blocks, and the
				// method still returns the empty list.
				if (message.equalsIgnoreCase("success")) {

					//for automatic push mode
					JSONObject arrayList = jsonObj.getJSONObject("automaticpush");
					boolean WC_Length = arrayList
							.has("WC");

					if (WC_Length) {

						Calendar StartTime = Calendar.getInstance();
						StartTime.add(Calendar.DAY_OF_YEAR, 1);

						//user current weight
						String currentWeight = PreferenceUtils
								.getUserCurrentWeight(context);
						//user start weight
						String StartWeightt = PreferenceUtils
								.getUserStartWeight(context);

						// Both stored weights must be non-empty, or the whole weight block is
						// skipped. They are parsed as floats, so non-numeric text throws; the
						// catch at the end of the method then also skips the logging block.
						// weightLoss is start minus current: a start of 250 and a current of 232
						// give 18, which falls in the Down1 band of 10 up to, but not including,
						// 20.
						if(!currentWeight.equalsIgnoreCase("")&&
								!StartWeightt.equalsIgnoreCase("")){

							float StartingWeight = Float.parseFloat(StartWeightt);

							float currentWeightValue = Float.parseFloat(currentWeight);

							float weightLoss = StartingWeight - currentWeightValue;

							JSONObject wcJson = arrayList
									.getJSONObject("WC");

							// Every DownN entry follows the same rule. Status "null" (as text)
							// leaves its flag untouched. Status "1" sends its message once,
							// provided the flag is unset, the loss is inside the band and the
							// message is neither empty nor "null". Any other status clears only
							// that flag. The bands are 10–20, 20–40, 40–50, 50–80, 80–100,
							// 100–115, 115–130, 130–150, 150–200, and 200 upward, each with an
							// inclusive lower bound.
							boolean down1 = wcJson
									.has("Down1");
							if (down1) {

								JSONObject down_1 = wcJson
										.getJSONObject("Down1");

								if (!down_1.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_1.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownOne(context);

										if (!status) {
											if(weightLoss >= 10 && weightLoss < 20){
												if (!down_1.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_1
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_1
															.getString("message");
													
													// Down1 sets only its own flag.
													PreferenceUtils.setDownOne(context,
															true);
													
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils.setDownOne(context, false);
									}

								}

							}

							boolean down2 = wcJson
									.has("Down2");

							if (down2) {

								JSONObject down_2 = wcJson
										.getJSONObject("Down2");

								if (!down_2.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_2.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownTwo(context);

										if (!status) {
											if(weightLoss >= 20 && weightLoss < 40){
												if (!down_2.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_2
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_2
															.getString("message");

													// From Down2 upward, sending also sets every lower
													// Down flag. So once a loss of 45 has fired Down3,
													// dropping back to a loss of 15 will not fire Down1
													// until the server clears that flag.
													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils.setDownTwo(context, false);
									}

								}

							}

							boolean down3 = wcJson
									.has("Down3");

							if (down3) {

								JSONObject down_3 = wcJson
										.getJSONObject("Down3");

								if (!down_3.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_3.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownThree(context);

										if (!status) {
											if(weightLoss >= 40 && weightLoss < 50){
												if (!down_3.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_3
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_3
															.getString("message");
													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils
												.setDownThree(context, false);
									}

								}

							}

							boolean down4 = wcJson
									.has("Down4");

							if (down4) {

								JSONObject down_4 = wcJson
										.getJSONObject("Down4");

								if (!down_4.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_4.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownFour(context);

										if (!status) {
											if(weightLoss >= 50 && weightLoss < 80){
												if (!down_4.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_4
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_4
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils
												.setDownFour(context, false);
									}

								}

							}
							boolean down5 = wcJson
									.has("Down5");

							if (down5) {

								JSONObject down_5 = wcJson
										.getJSONObject("Down5");

								if (!down_5.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_5.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownFive(context);

										if (!status) {
											if(weightLoss >= 80 && weightLoss < 100){
												if (!down_5.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_5
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_5
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													PreferenceUtils.setDownFive(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils
												.setDownFive(context, false);
									}

								}

							}
							boolean down6 = wcJson
									.has("Down6");

							if (down6) {

								JSONObject down_6 = wcJson
										.getJSONObject("Down6");

								if (!down_6.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_6.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownSix(context);

										if (!status) {
											if(weightLoss >= 100 && weightLoss < 115){
												if (!down_6.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_6
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_6
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													PreferenceUtils.setDownFive(
															context, true);
													PreferenceUtils.setDownSix(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils
												.setDownSix(context, false);
									}

								}

							}
							boolean down7 = wcJson
									.has("Down7");

							if (down7) {

								JSONObject down_7 = wcJson
										.getJSONObject("Down7");

								if (!down_7.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_7.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownSeven(context);

										if (!status) {
											if(weightLoss >= 115 && weightLoss < 130){
												if (!down_7.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_7
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_7
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													PreferenceUtils.setDownFive(
															context, true);
													PreferenceUtils.setDownSix(
															context, true);
													PreferenceUtils.setDownSeven(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}
										}

									} else {
										PreferenceUtils
												.setDownSeven(context, false);
									}

								}

							}

							boolean down8 = wcJson
									.has("Down8");

							if (down8) {

								JSONObject down_8 = wcJson
										.getJSONObject("Down8");

								if (!down_8.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_8.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownEigtht(context);

										if (!status) {
											if(weightLoss >= 130 && weightLoss < 150){
												// From the 130 band upward, reaching the band clears
												// UpOne and UpTwo even when no message is sent, so
												// the weight-gain messages can fire again after a
												// later gain.
												PreferenceUtils.setUpOne(context, false);
												PreferenceUtils.setUpTwo(context, false);
												if (!down_8.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_8
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_8
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													PreferenceUtils.setDownFive(
															context, true);
													PreferenceUtils.setDownSix(
															context, true);
													PreferenceUtils.setDownSeven(
															context, true);
													PreferenceUtils.setDownEigtht(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}}
											}
										

									} else {
										PreferenceUtils
												.setDownEigtht(context, false);
									}

								}

							}

							boolean down9 = wcJson
									.has("Down9");

							if (down9) {

								JSONObject down_9 = wcJson
										.getJSONObject("Down9");

								if (!down_9.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_9.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownNine(context);

										if (!status) {
											if(weightLoss >= 150 && weightLoss < 200){
												PreferenceUtils.setUpOne(context, false);
												PreferenceUtils.setUpTwo(context, false);
												if (!down_9.getString(
														"message")
														.equalsIgnoreCase("null")
														&& !down_9
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_9
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													PreferenceUtils.setDownFive(
															context, true);
													PreferenceUtils.setDownSix(
															context, true);
													PreferenceUtils.setDownSeven(
															context, true);
													PreferenceUtils.setDownEigtht(
															context, true);
													PreferenceUtils.setDownNine(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}
											}}
										

									} else {
										PreferenceUtils
												.setDownNine(context, false);
									}

								}

							}

							boolean down10 = wcJson
									.has("Down10");

							if (down10) {

								JSONObject down_10 = wcJson
										.getJSONObject("Down10");

								if (!down_10.getString("status")
										.equalsIgnoreCase("null")) {

									if (down_10.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getDownTen(context);

										if (!status) {
											// There is no upper bound here: any loss of 200 or
											// more qualifies.
											if(weightLoss >= 200){
												PreferenceUtils.setUpOne(context, false);
												PreferenceUtils.setUpTwo(context, false);
												if (!down_10
														.getString(
																"message")
														.equalsIgnoreCase("null")
														&& !down_10
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_down = down_10
															.getString("message");

													PreferenceUtils.setDownOne(context,
															true);
													PreferenceUtils.setDownTwo(context,
															true);
													PreferenceUtils.setDownThree(
															context, true);
													PreferenceUtils.setDownFour(
															context, true);
													PreferenceUtils.setDownFive(
															context, true);
													PreferenceUtils.setDownSix(
															context, true);
													PreferenceUtils.setDownSeven(
															context, true);
													PreferenceUtils.setDownEigtht(
															context, true);
													PreferenceUtils.setDownNine(
															context, true);
													PreferenceUtils.setDownTen(
															context, true);
													//call for server notification
													Intent eventCreated = new Intent(
															context,
															NotificationAutoReminderSendToServerService.class);
													eventCreated.putExtra("EventText",
															message_down);
													eventCreated.putExtra("type","0");
													context.startService(eventCreated);
												}}
											}
										

									} else {
										PreferenceUtils
												.setDownTen(context, false);
									}

								}

							}

							// The Up entries work on weight gain (current minus start) and take
							// their threshold from "val". Up1 fires when the gain is at least val
							// and under 20: a start of 200, a current of 208 and val "5" give 8,
							// which qualifies. A "val" that is not a number throws and ends the
							// method's remaining checks.
							boolean up1 = wcJson
									.has("Up1");

							if (up1) {

								JSONObject up_1 = wcJson
										.getJSONObject("Up1");

								if (!up_1.getString("status")
										.equalsIgnoreCase("null")) {

									if (up_1.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getUpOne(context);

										if (!status) {

											if (!up_1
													.getString(
															"val")
													.equalsIgnoreCase("null")
													&& !up_1.getString(
													"val")
													.equalsIgnoreCase("")) {
												String up_1Val = up_1
														.getString("val");
												Float weight = currentWeightValue
														- StartingWeight;

												Float upValue = Float
														.parseFloat(up_1Val);

													if (weight >= upValue
															&& weight < 20) {
														if (!up_1.getString(
																"message")
																.equalsIgnoreCase(
																		"null")
																&& !up_1.getString(
																"message")
																.equalsIgnoreCase(
																		"")) {
															String message_up = up_1
																	.getString("message");

															PreferenceUtils.setUpOne(
																	context, true);
															//call for server notification
															Intent eventCreated = new Intent(
																	context,
																	NotificationAutoReminderSendToServerService.class);
															eventCreated
																	.putExtra(
																			"EventText",
																			message_up);
															eventCreated.putExtra("type","0");
															context.startService(eventCreated);
														}

													}
												

											}

										}

									} else {
										PreferenceUtils.setUpOne(context, false);
									}

								}

							}

							// Up2 has no upper limit, so any gain at or above its val fires it.
							// Sending sets both UpOne and UpTwo, so the smaller gain message is
							// not sent afterwards.
							boolean up2 = wcJson
									.has("Up2");

							if (up2) {

								JSONObject up_2 = wcJson
										.getJSONObject("Up2");

								if (!up_2.getString("status")
										.equalsIgnoreCase("null")) {

									if (up_2.getString(
											"status")
											.equalsIgnoreCase("1")) {

										boolean status = PreferenceUtils
												.getUpTwo(context);

										if (!status) {

											if (!up_2.getString(
													"val")
													.equalsIgnoreCase("null")
													&& !up_2.getString(
													"val")
													.equalsIgnoreCase("")) {
												String up_2Val = up_2
														.getString("val");

												Float weight = currentWeightValue
														- StartingWeight;

												Float upValue = Float
														.parseFloat(up_2Val);

												if (weight >= upValue) {
													if (!up_2.getString(
															"message")
															.equalsIgnoreCase("null")
															&& !up_2.getString(
															"message")
															.equalsIgnoreCase("")) {
														String message_up = up_2
																.getString("message");

														PreferenceUtils.setUpOne(
																context, true);
														PreferenceUtils.setUpTwo(
																context, true);
														//call for server notification
														Intent eventCreated = new Intent(
																context,
																NotificationAutoReminderSendToServerService.class);
														eventCreated.putExtra(
																"EventText",
																message_up);
														eventCreated.putExtra("type","0");
														context.startService(eventCreated);
													}

												}

											}

										}

									} else {
										PreferenceUtils.setUpTwo(context, false);
									}

								}

							}
						}

					}

					//automatic Push mode for NOT LOG values
					boolean NC_Length = arrayList.has("NC");
					// Logging checks start here. Index 0 of the dates from the database is treated
					// as the most recent day, and each later index is expected to be one day
					// earlier, which is the order FoodLoggedContinuously walks. todaysDate and
					// yesterdayDate use the same yyyy-MM-dd form, so getTimeDiff can parse them.
					if (NC_Length) {

						DatabaseHandler db = DatabaseHandler
								.getDataBaseHandler(context);

						//check the meals stored in the db from date created
						Date currentDate = new Date();
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String todaysDate = dateFormat.format(currentDate);// current date

						String[] datesEnteredByUser = db.getLastDateUserEnteredFood();

						String yesterdayDate = getYesterdayDateString();// yesterday
																		// date
						if (datesEnteredByUser.length > 0) {
							int timeDiffUserServedFood = getTimeDiff(
									datesEnteredByUser[0], yesterdayDate); // difference
																			// b/w
																			// date
																			// of
																			// meal
																			// eaten
																			// last
																			// time
																			// from
																			// db
																			// and
																			// yesterday
																			// date
							if (timeDiffUserServedFood > 0) {
								PreferenceUtils.setLogFive(context, false);
								PreferenceUtils.setLogTen(context, false);
							}
						}

						//for NOLOG
						// NOLogg 1 and Not Log 2
						JSONObject nc = arrayList
								.getJSONObject("NC");
						// not_log2 must be handled before not_log1, because it stores
						// notLoggedInTenDaysValue and may set the TenNoLog flag, and not_log1
						// reads both.
						boolean not_log = nc.has("not_log2");

						if (not_log) {

							JSONObject not_log2 = nc
									.getJSONObject("not_log2");

							if (!not_log2.getString("status")
									.equalsIgnoreCase("null")) {

								if (not_log2.getString(
										"status")
										.equalsIgnoreCase("1")) {

									if (!not_log2.getString(
											"val")
											.equalsIgnoreCase("null")
											&& !not_log2.getString(
											"val")
											.equalsIgnoreCase("")) {

										// The value is stored even when the message has already
										// been sent, so not_log1 sees the current bound on every
										// call.
										notLoggedInTenDaysValue = Integer
												.parseInt(not_log2
														.getString("val"));

										boolean status = PreferenceUtils
												.getTenNoLog(context);

										if (!status) {

											if (!not_log2
													.getString(
															"message")
													.equalsIgnoreCase("null")
													|| not_log2
													.getString(
															"message")
													.equalsIgnoreCase("")) {
												String message_up = not_log2
														.getString("message");
												// When food has been logged, the gap runs from the
												// last logged day to yesterday. With val 10, a last
												// log twelve days before yesterday gives 12, which
												// fires the message.
												if (datesEnteredByUser.length > 0) {

													int TimeDiff = getTimeDiff(
															datesEnteredByUser[0],
															yesterdayDate);

													if (TimeDiff >= notLoggedInTenDaysValue) {

														PreferenceUtils
																.setTenNoLog(
																		context,
																		true);

														Intent eventCreated = new Intent(
																context,
																NotificationAutoReminderSendToServerService.class);
														eventCreated
																.putExtra(
																		"EventText",
																		message_up);
														eventCreated.putExtra("type","2");
														context.startService(eventCreated);

													}
												} else {

													// When nothing has been logged, the gap runs from
													// seven days after the saved app-created date up to
													// today, so an app created twenty days ago gives 13.
													// Without a saved date, no check is made.
													String AppCreatedDate = PreferenceUtils
															.getAppCtreatedDateSaved(context);
													if (AppCreatedDate != null
															&& !AppCreatedDate
															.equalsIgnoreCase("")) {
														String SevenDaysDateFromCreatedDate = getDateAfterSevenDaysFromAppCreated(AppCreatedDate);

														int TimeDiff = getTimeDiff(
																SevenDaysDateFromCreatedDate,
																todaysDate);

														if (TimeDiff >= notLoggedInTenDaysValue) {

															PreferenceUtils
																	.setTenNoLog(
																			context,
																			true);

															Intent eventCreated = new Intent(
																	context,
																	NotificationAutoReminderSendToServerService.class);
															eventCreated
																	.putExtra(
																			"EventText",
																			message_up);
															eventCreated.putExtra("type","2");
															context.startService(eventCreated);

														}
													}
												}

											}

										}

									}

								} else {
									PreferenceUtils.setTenNoLog(context, false);
								}

							}

						}

						// NOLogg 1 and Not Log 2

						boolean not_log1 = nc
								.has("not_log1");

						if (not_log1) {

							JSONObject not_log2 = nc
									.getJSONObject("not_log1");

							if (!not_log2.getString("status")
									.equalsIgnoreCase("null")) {

								// not_log1 is only considered while TenNoLog is unset. When
								// TenNoLog is set, or the status is anything but "1" or "null",
								// the else branch clears ThreeNoLog.
								if (not_log2.getString(
										"status")
										.equalsIgnoreCase("1")
										&& !PreferenceUtils.getTenNoLog(context)) {

										boolean status = PreferenceUtils
												.getThreeNoLog(context);

										if (!status) {

											if (!not_log2
													.getString(
															"val")
													.equalsIgnoreCase("null")
													&& !not_log2
													.getString(
															"val")
													.equalsIgnoreCase("")) {

												int val = Integer
														.parseInt(not_log2
																.getString("val"));

												if (!not_log2
														.getString(
																"message")
														.equalsIgnoreCase(
																"null")
														|| not_log2
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_up = not_log2
															.getString("message");

													if (datesEnteredByUser.length > 0) {

														int TimeDiff = getTimeDiff(
																datesEnteredByUser[0],
																yesterdayDate);
														// With no stored upper bound (0), the shorter
														// message fires at any gap of at least val.
														// Otherwise it fires only for gaps in [val, bound).
														// With val 3 and bound 10, a gap of 5 fires it,
														// while a gap of 12 is left to the not_log2 message.
														if (notLoggedInTenDaysValue == 0) {

															if (TimeDiff >= val) {

																PreferenceUtils
																		.setThreeNoLog(
																				context,
																				true);

																Intent eventCreated = new Intent(
																		context,
																		NotificationAutoReminderSendToServerService.class);
																eventCreated
																		.putExtra(
																				"EventText",
																				message_up);
																eventCreated.putExtra("type","2");
																context.startService(eventCreated);

															}
														} else {

															if (TimeDiff >= val
																	&& TimeDiff < notLoggedInTenDaysValue) {

																PreferenceUtils
																		.setThreeNoLog(
																				context,
																				true);

																Intent eventCreated = new Intent(
																		context,
																		NotificationAutoReminderSendToServerService.class);
																eventCreated
																		.putExtra(
																				"EventText",
																				message_up);
																eventCreated.putExtra("type","2");
																context.startService(eventCreated);

															}

														}
													} else {

														// This no-log fallback mirrors not_log2: the gap
														// runs from seven days after the app-created date to
														// today, and the same bound rule applies.
														String AppCreatedDate = PreferenceUtils
																.getAppCtreatedDateSaved(context);
														if (AppCreatedDate != null
																&& !AppCreatedDate
																.equalsIgnoreCase("")) {
															String SevenDaysDateFromCreatedDate = getDateAfterSevenDaysFromAppCreated(AppCreatedDate);

															int TimeDiff = getTimeDiff(
																	SevenDaysDateFromCreatedDate,
																	todaysDate);
															if (notLoggedInTenDaysValue == 0) {

																if (TimeDiff >= val) {

																	PreferenceUtils
																			.setThreeNoLog(
																					context,
																					true);

																	Intent eventCreated = new Intent(
																			context,
																			NotificationAutoReminderSendToServerService.class);
																	eventCreated
																			.putExtra(
																					"EventText",
																					message_up);
																	eventCreated.putExtra("type","2");
																	context.startService(eventCreated);

																}
															} else {

																if (TimeDiff >= val
																		&& TimeDiff < notLoggedInTenDaysValue) {

																	PreferenceUtils
																			.setThreeNoLog(
																					context,
																					true);

																	Intent eventCreated = new Intent(
																			context,
																			NotificationAutoReminderSendToServerService.class);
																	eventCreated
																			.putExtra(
																					"EventText",
																					message_up);
																	eventCreated.putExtra("type","2");
																	context.startService(eventCreated);

																}

															}
														}
													}

												}

											}
										}

								} else {
									PreferenceUtils.setThreeNoLog(context, false);
								}

							}

						}

						//// LOG 2

						boolean log2 = nc.has("log2");
						// log2 runs before log1 for the same reason as the not-logged pair: it
						// stores tenLoggedValue and may set LogTen, and log1 reads both.
						if (log2) {

							JSONObject log2Value = nc
									.getJSONObject("log2");

							if (!log2Value.getString("status")
									.equalsIgnoreCase("null")) {

								if (log2Value.getString(
										"status")
										.equalsIgnoreCase("1")) {

									if (!log2Value.getString(
											"val")
											.equalsIgnoreCase("null")
											&& !log2Value.getString(
											"val")
											.equalsIgnoreCase("")) {
										tenLoggedValue = Integer.parseInt(log2Value
												.getString("val"));

										boolean status = PreferenceUtils
												.getLogTen(context);
										if (!status) {

											if (!log2Value
													.getString(
															"message")
													.equalsIgnoreCase("null")
													|| log2Value
													.getString(
															"message")
													.equalsIgnoreCase("")) {
												String message_up = log2Value
														.getString("message");

												// The check runs only when at least val logged dates
												// exist, since a streak of val days needs that many
												// rows. With val 10, a streak of 11 ending today
												// fires the message. A streak that does not reach
												// today counts as 0.
												if (datesEnteredByUser.length >= tenLoggedValue) {

													int TimeDiff = FoodLoggedContinuously(
															datesEnteredByUser,
															todaysDate);

													if (TimeDiff >= tenLoggedValue) {

														PreferenceUtils.setLogTen(
																context, true);

														Intent eventCreated = new Intent(
																context,
																NotificationAutoReminderSendToServerService.class);
														eventCreated
																.putExtra(
																		"EventText",
																		message_up);
														eventCreated.putExtra("type","2");
														context.startService(eventCreated);

													}
												}

											}

										}

									}

								} else {
									PreferenceUtils.setLogTen(context, false);
								}

							}

						}

						boolean log1 = nc.has("log1");
						if (log1) {

							JSONObject log2Value = nc
									.getJSONObject("log1");

							if (!log2Value.getString("status")
									.equalsIgnoreCase("null")) {

								// log1 is skipped while LogTen is set. In that case, or when the
								// status is anything but "1" or "null", the else branch clears
								// LogFive.
								if (log2Value.getString(
										"status")
										.equalsIgnoreCase("1")
										&& !PreferenceUtils.getLogTen(context)) {

										boolean status = PreferenceUtils
												.getLogFive(context);
										if (!status) {

											if (!log2Value
													.getString(
															"val")
													.equalsIgnoreCase("null")
													&& !log2Value
													.getString(
															"val")
													.equalsIgnoreCase("")) {
												int val = Integer
														.parseInt(log2Value
																.getString("val"));

												if (!log2Value
														.getString(
																"message")
														.equalsIgnoreCase(
																"null")
														|| log2Value
														.getString(
																"message")
														.equalsIgnoreCase("")) {
													String message_up = log2Value
															.getString("message");

													if (datesEnteredByUser.length >= val) {

														int TimeDiff = FoodLoggedContinuously(
																datesEnteredByUser,
																todaysDate);

														// The bound rule matches not_log1: there is no bound
														// when tenLoggedValue is 0; otherwise the streak
														// must be at least val and below the bound. With val
														// 5 and bound 10, a streak of 7 fires and a streak
														// of 10 does not.
														if (tenLoggedValue == 0) {

															if (TimeDiff >= val) {

																PreferenceUtils
																		.setLogFive(
																				context,
																				true);

																Intent eventCreated = new Intent(
																		context,
																		NotificationAutoReminderSendToServerService.class);
																eventCreated
																		.putExtra(
																				"EventText",
																				message_up);
																eventCreated.putExtra("type","2");
																context.startService(eventCreated);

															}
														} else {

															if (TimeDiff >= val
																	&& TimeDiff < tenLoggedValue) {

																PreferenceUtils
																		.setLogFive(
																				context,
																				true);

																Intent eventCreated = new Intent(
																		context,
																		NotificationAutoReminderSendToServerService.class);
																eventCreated
																		.putExtra(
																				"EventText",
																				message_up);
																eventCreated.putExtra("type","2");
																context.startService(eventCreated);

															}

														}
													}

												}

											}

										}

								} else {
									PreferenceUtils.setLogFive(context, false);
								}

							}

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mainList;
	}

	/**
	 * Returns yesterday in the device's default time zone, formatted yyyy-MM-dd to match the other
	 * date strings passed to getTimeDiff.
	 */
	private String getYesterdayDateString() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Adds seven calendar days to a yyyy-MM-dd date and formats the result the same way. Text that
	 * does not parse returns an empty string, which getTimeDiff then cannot parse either.
	 */
	private String getDateAfterSevenDaysFromAppCreated(
			String AppCreatedDateSaved) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		String valAfterSevenDays = "";
		try {
			cal.setTime(dateFormat.parse(AppCreatedDateSaved));
			System.out.println("Created Date :"
					+ dateFormat.format(cal.getTime()));
			cal.add(Calendar.DATE, 7);
			valAfterSevenDays = dateFormat.format(cal.getTime());
			System.out.println("After 7 Days Date :"
					+ dateFormat.format(cal.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return valAfterSevenDays;
	}

	/**
	 * Returns whole days from olderDate to newerDate, both yyyy-MM-dd; the result is negative when
	 * olderDate is later. The millisecond difference is formatted as hours:minutes:seconds text,
	 * and only the hours field is read back; %02d only pads, so 240 hours stays "240". If
	 * newerDate fails to parse, olderDate is never parsed, both stay 0 and the result is 0. If
	 * only olderDate fails, it counts as the epoch.
	 */
	private int getTimeDiff(String olderDate, String newerDate) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date olderD = null;
		Date newerD = null;
		try {
			newerD = dateFormat.parse(newerDate);
			olderD = dateFormat.parse(olderDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		long older = 0;
		long newer = 0;
		if (olderD != null)
			older = olderD.getTime();
		if (newerD != null)
			newer = newerD.getTime();

		long diff = newer - older;

		System.out.println(newer + "");
		System.out.println(older + "");
		System.out.println(diff + "");

		String timeDiff = String
				.format("%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(diff),
						TimeUnit.MILLISECONDS.toMinutes(diff)
								- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
										.toHours(diff)),
						TimeUnit.MILLISECONDS.toSeconds(diff)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(diff)));
		String[] array = {};
		if (!timeDiff.equalsIgnoreCase(""))
			array = timeDiff.split(":");
		// A negative gap keeps its sign through the text: -24 hours parses as -24 and rounds to -1
		// day.
		int hoursDiff = Integer.parseInt(array[0]);
		// Rounds to the nearest whole day, so a 23 or 25 hour day still counts as one.
		int totalDays = Math.round(hoursDiff / 24f);
		return totalDays;
	}

	// counts the consecutive days with logged food, ending today
	private int FoodLoggedContinuously(String[] datesEnteredByUser,
			String todaysDate) {

		// The count is an instance field, so it is reset here; without the reset, a second call
		// would start from the previous total.
		FoodLoggedCount = 0;
		for (int i = 0; i < datesEnteredByUser.length; i++) {
			// The first, most recent date must be today, or the streak is 0. Each later date must
			// be exactly one day before the one ahead of it: [today, yesterday, three days ago]
			// gives 2. A repeated date gives a difference of 0, which also ends the count.
			if (i == 0) {
				int timeDiffUserServedFood = getTimeDiff(datesEnteredByUser[i],
						todaysDate);
				if (timeDiffUserServedFood == 0) {
					FoodLoggedCount = FoodLoggedCount + 1;
				} else {
					break;
				}
			} else {
				int timeDiffUserServedFood = getTimeDiff(datesEnteredByUser[i],
						datesEnteredByUser[i - 1]);
				if (timeDiffUserServedFood == 1) {
					FoodLoggedCount = FoodLoggedCount + 1;
				} else {
					break;
				}
			}
		}

		return FoodLoggedCount;

	}

	/**
	 * Returns null rather than a list, so callers must handle null.
	 */
	@Override
	public ArrayList<String[]> getEditProfileModelParse(String response) {
		return null;
	}

}
