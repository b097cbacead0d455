/*
 * Keeps server responses as raw strings in a single private SharedPreferences file, one key per
 * kind of content, so screens can show the last fetched data without a new request. Each setter
 * writes its text under its own key and commits at once, leaving every other key as it was.
 * Getters read the same key back: some return the text unchanged, others pass it to a parser
 * method and return the parsed list. Because those getters parse on every call, each setter must
 * receive text in the format its matching parser expects.
 */
package com.ralviBex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralviBex.main.RecipeCategoryActivity;
import com.ralviBex.objModel.AutoNotiBean;
import com.ralviBex.objModel.Contact_John_Bean;
import com.ralviBex.objModel.Ditician_Bean;
import com.ralviBex.objModel.LeaderBoardTodayBean;
import com.ralviBex.objModel.MyJourney_bean;
import com.ralviBex.objModel.NT_FoodBean;
import com.ralviBex.objModel.Surgeons_Bean;
import com.ralviBex.objModel.UserBoardTodayBean;
import com.ralviBex.webService.AldaLorParser;

import java.util.ArrayList;

public class CacheUtils {

	/**
	 * Default that getString returns for a key never written; the list getters compare against it
	 * to decide whether anything has been stored.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Name of the one preferences file every method here shares; renaming it, or any key string
	 * below, leaves values saved under the old name unreachable, since reads would look in a new
	 * place.
	 */
	private static final String BARI_SHARED_PREFERENCE = "BARI_CACHE_PREFERENCE";
	private static final String MSG_DATA = "MSG_DATA";

	/**
	 * Key whose text getCACHE_Auto_Reminder parses into AutoNotiBean items.
	 */
	private static final String CACHE_Auto_Reminder = "CACHE_Auto_Reminder";

	private static final String CACHE_DASHBORD = "CACHE_DASHBORD";
	
	private static final String RECIPE_List_DATA = "RECIPE_List_DATA";
	
	private static final String ABOUT_US_DATA = "ABOUT_US_DATA";
	
	/**
	 * Unlike the other keys, the stored name differs from the constant's own name, so anything
	 * that reads this file by key string must use this exact value.
	 */
	private static final String CHART_DATA = "ChartData";
	
	private static final String FAQ_DATA = "FAQ_DATA";
	
	private static final String WEIGHT_LOSS_SURGERY_DATA = "WEIGHT_LOSS_SURGERY_DATA";	
		
	private static final String CONTACT_SURGEN_DATA = "CONTACT_SURGEN_DATA";

	private static final String RECIPE_DATA = "RECIPE_DATA";
	
	private static final String BEFORE_DATA = "BEFORE_DATA";

	private static final String DIET_DATA = "DIET_DATA";
	
	private static final String DISCHARGE_DATA = "DISCHARGE_DATA";

	private static final String ASK_FOR_DIETITIAN_DATA = "ASK_FOR_DIETITIAN_DATA";
	
	private static final String CONTACT_DOCTOR_DATA = "CONTACT_DOCTOR_DATA";

	/**
	 * The timeline gallery, my journey and user surgery keys are all read through the same
	 * getMyjourneyModelParse call, so the texts saved under these three keys must share one
	 * format.
	 */
	private static final String TIMELINE_GALLERY_DATA = "TIMELINE_GALLERY_DATA";

	private static final String MY_JOURNEY_DATA = "MY_JOURNEY_DATA";

	private static final String VITAMIN_SUPPLEMENT_DATA = "VITAMIN_SUPPLEMENT_DATA";

	private static final String USER_SURGERY_DATA = "USER_SURGERY_DATA";

	private static final String GRAPH_DATA = "GRAPH_DATA";

	private static final String LEADERBOARD_DATA = "LEADERBOARD_DATA";
	
	private static final String USERBOARD_DATA = "USERBOARD_DATA";

	private static final String QUOTE_DATA = "QUOTE_DATA";

	
	/**
	 * The editor comes from the shared file, and commit() writes synchronously on the calling
	 * thread, replacing any message text stored before.
	 */
	public static void setMsgData(Context context, String data) {

		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(MSG_DATA, data).commit();

	}

	/**
	 * Returns EMPTY_STRING rather than null when no message has been saved, so callers can use the
	 * result without a null check.
	 */
	public static String getMsgData(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);

		String data_ = sp.getString(MSG_DATA, EMPTY_STRING);

		return data_;

	}

	/**
	 * Returns null when the key is absent or holds EMPTY_STRING; otherwise a new AldaLorParser
	 * parses the text and, unlike the other parser calls here, also receives the Context. Callers
	 * must check for null before iterating.
	 */
	public static ArrayList<AutoNotiBean> getCACHE_Auto_Reminder(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(CACHE_Auto_Reminder, EMPTY_STRING);

		// Only a value equal to EMPTY_STRING is skipped; any other text, well-formed or not,
		// reaches the parser, so a bad stored response surfaces wherever that parser reports it.
		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			AldaLorParser response = new AldaLorParser();
			return  response.getAutoNotificationParse(context, data);

		}

		return null;

	}
	
	/**
	 * Stores the menu response that getDashbordData later parses with getMainMenuModelParse; the
	 * text replaces whatever was cached before.
	 */
	public static void setDashbordData(Context context, String data) {

		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(CACHE_DASHBORD, data).commit();

	}
	
	/**
	 * The stored text is parsed again on every call, and nothing parsed is kept in this class
	 * between calls, so repeated reads repeat the parsing work.
	 */
	public static ArrayList<String[]> getDashbordData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(CACHE_DASHBORD, EMPTY_STRING);

		// Null, not an empty list, signals that no dashboard data has been cached yet.
		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			AldaLorParser response = new AldaLorParser();
			return  response.getMainMenuModelParse(data);

		}

		return null;

	}

	
	
	
/**
 * Holds the text that getRECIPE_List_DATA turns into NT_FoodBean items; this is a separate key
 * from RECIPE_DATA, which setRecipeData writes.
 */
public static void setRECIPE_List_DATA(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(RECIPE_List_DATA, data).commit();

	}

	/**
	 * Returns null when nothing is stored; otherwise the list comes from getReceipsModelParse on a
	 * new AldaLorParser.
	 */
	public static ArrayList<NT_FoodBean> getRECIPE_List_DATA(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String data = sp.getString(RECIPE_List_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			
			AldaLorParser response = new AldaLorParser();
			return  response.getReceipsModelParse(data);

		}

		return null;
	}
	
/**
 * About-us text is stored as given and returned unparsed by getAboutUsData.
 */
public static void setAboutUsData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(ABOUT_US_DATA, data).commit();

	}
	
	/**
	 * Absent text comes back as EMPTY_STRING, never null.
	 */
	public static String getAboutUsData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(ABOUT_US_DATA, EMPTY_STRING);

		return data;

	}
	
/**
 * Chart text is saved under the ChartData key and never parsed by this class.
 */
public static void setChartData(Context context, String data) {
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(CHART_DATA, data).commit();

	}

	/**
	 * Returns the chart text exactly as saved, or EMPTY_STRING when none exists.
	 */
	public static String getChartData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(CHART_DATA, EMPTY_STRING);

		return data;

	}
	
/**
 * FAQ text is kept verbatim; a later call overwrites it.
 */
public static void setFaqData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(FAQ_DATA, data).commit();

	}

	/**
	 * EMPTY_STRING means nothing has been cached yet.
	 */
	public static String getFaqData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String data = sp.getString(FAQ_DATA, EMPTY_STRING);

		return data;

	}
	
/**
 * Weight loss surgery text is stored unparsed.
 */
public static void setWeightLossSurgeryData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(WEIGHT_LOSS_SURGERY_DATA, data).commit();

	}
	
	/**
	 * Returns the saved text, or EMPTY_STRING when the key is missing.
	 */
	public static String getWeightLossSurgeryData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(WEIGHT_LOSS_SURGERY_DATA, EMPTY_STRING);

		return data;

	}
	
/**
 * The text saved here must be in the format getSurgeonsModelParse reads, since
 * getContactSurgenData hands it straight to that method.
 */
public static void setContactSurgenData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(CONTACT_SURGEN_DATA, data).commit();

	}

	/**
	 * Returns a parsed Surgeons_Bean list, or null when nothing has been saved.
	 */
	public static ArrayList<Surgeons_Bean> getContactSurgenData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(CONTACT_SURGEN_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			
			AldaLorParser parser = new AldaLorParser();
			return parser.getSurgeonsModelParse(data);

		}

		return null;

	}
	
/**
 * Stores the text that getRecipeData parses with the static method on RecipeCategoryActivity.
 */
public static void setRecipeData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(RECIPE_DATA, data).commit();

	}
	
	/**
	 * Returns null when nothing is stored; otherwise the String[] rows come from
	 * RecipeCategoryActivity rather than AldaLorParser.
	 */
	public static ArrayList<String[]> getRecipeData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(RECIPE_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			// Parsed by a static method on RecipeCategoryActivity rather than by AldaLorParser, so
			// the stored text must match the format that method expects.
			return	RecipeCategoryActivity.getRecipesModelParse(data);

		}

		return null;

	}
	
	/**
	 * Text saved here is read back through getBeforeAfterRes.
	 */
	public static void setBeforeData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(BEFORE_DATA, data).commit();

	}
	
	/**
	 * Null when the key is missing or equals EMPTY_STRING; otherwise the rows that
	 * getBeforeAfterRes builds.
	 */
	public static ArrayList<String[]> getBeforeData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(BEFORE_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			AldaLorParser responseParser = new AldaLorParser();
			return responseParser.getBeforeAfterRes(data);

		}

		return null;

	}
	
	/**
	 * Diet text stored here is parsed by getPreOpDietModelParse when read.
	 */
	public static void setDietData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(DIET_DATA, data).commit();

	}
	
	/**
	 * Returns parsed String[] rows, or null when no diet text is cached.
	 */
	public static ArrayList<String[]> getDietData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(DIET_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			
			AldaLorParser responseParser = new AldaLorParser();
			return responseParser.getPreOpDietModelParse(data);

		}

		return null;

	}
	
/**
 * Discharge text stored here is parsed by getDischargePaperModelParse when read.
 */
public static void setDischargeData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(DISCHARGE_DATA, data).commit();

	}
	
	/**
	 * Returns null until setDischargeData has stored non-empty text.
	 */
	public static ArrayList<String[]> getDischargeData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(DISCHARGE_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {

             AldaLorParser responseParser = new AldaLorParser();
			
			return responseParser.getDischargePaperModelParse(data);

		}

		return null;

	}
	
	/**
	 * Stores the response that getAskForDietitianData parses into Ditician_Bean items.
	 */
	public static void setAskForDietitianData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(ASK_FOR_DIETITIAN_DATA, data).commit();

	}
	
	/**
	 * Null when absent; otherwise the list from getDiticianModelParse.
	 */
	public static ArrayList<Ditician_Bean> getAskForDietitianData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String data = sp.getString(ASK_FOR_DIETITIAN_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			AldaLorParser response = new AldaLorParser();
			return  response.getDiticianModelParse(data);

		}

		return null;

	}
	
	
/**
 * Stores the response that getContactDoctorData parses with getContactJohnModelParse.
 */
public static void setContactDoctorData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(CONTACT_DOCTOR_DATA, data).commit();

	}
	
	/**
	 * Returns Contact_John_Bean items, or null when nothing is cached.
	 */
	public static ArrayList<Contact_John_Bean> getContactDoctorData(Context context) {


		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(CONTACT_DOCTOR_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {

               AldaLorParser response = new AldaLorParser();
			
			return  response.getContactJohnModelParse(data);

		}

		return null;

	}
	
/**
 * Timeline gallery text must share the format used by the my journey and user surgery keys,
 * because all three are read by one parser method.
 */
public static void setTimeLineGalleryData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(TIMELINE_GALLERY_DATA, data).commit();

	}
	
	/**
	 * Returns MyJourney_bean items parsed from the gallery key, or null when it is empty.
	 */
	public static ArrayList<MyJourney_bean> getTimeLineGalleryData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		String data = sp.getString(TIMELINE_GALLERY_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			AldaLorParser resoanParser = new AldaLorParser();
			return  resoanParser.getMyjourneyModelParse(data);

		}

		return null;

	}
	
	/**
	 * My journey text, stored under its own key apart from the gallery text though both are parsed
	 * the same way.
	 */
	public static void setMyJourneyData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(MY_JOURNEY_DATA, data).commit();

	}

	/**
	 * Returns null when nothing is stored; otherwise the list from getMyjourneyModelParse.
	 */
	public static ArrayList<MyJourney_bean> getMyJourneyData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String data = sp.getString(MY_JOURNEY_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {
			AldaLorParser responseServer = new AldaLorParser();
			
			return  responseServer.getMyjourneyModelParse(data);

		}

		return null;

	}
	
	/**
	 * Vitamin supplement text is stored unparsed.
	 */
	public static void setVitaminSupplementData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(VITAMIN_SUPPLEMENT_DATA, data).commit();

	}
	
	/**
	 * Returns the saved text, or EMPTY_STRING when none exists.
	 */
	public static String getVitaminSupplementData(Context context) {


		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String data = sp.getString(VITAMIN_SUPPLEMENT_DATA, EMPTY_STRING);

		return data;

	}


	
	/**
	 * User surgery text is parsed, when read, by the same method the journey and gallery keys use.
	 */
	public static void setUserSurgeryData(Context context, String data) {
		
		
		SharedPreferences.Editor edit = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

		edit.putString(USER_SURGERY_DATA, data).commit();

	}
	
/**
 * Returns MyJourney_bean items from the user surgery key, or null when it is empty.
 */
public static ArrayList<MyJourney_bean> getUserSurgeryData(Context context) {


		
		SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		String data = sp.getString(USER_SURGERY_DATA, EMPTY_STRING);

		if (!data.equalsIgnoreCase(EMPTY_STRING)) {

			AldaLorParser resoanParser = new AldaLorParser();
			
			return  resoanParser.getMyjourneyModelParse(data);

		}

		return null;

	}

/**
 * Graph text is saved under GRAPH_DATA, a key separate from ChartData.
 */
public static void setGraphData(Context context, String data) {
	
	SharedPreferences.Editor edit = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

	edit.putString(GRAPH_DATA, data).commit();

}

/**
 * Returns the graph text unparsed, or EMPTY_STRING when none exists.
 */
public static String getGraphData(Context context) {


	SharedPreferences sp = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	
	
	String data = sp.getString(GRAPH_DATA, EMPTY_STRING);

	return data;

}
/**
 * The leaderboard text stored here is parsed by getLeaderBoardToday when read.
 */
public static void setLeaderBoardData(Context context, String data) {
	
	
	SharedPreferences.Editor edit = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

	edit.putString(LEADERBOARD_DATA, data).commit();

}

/**
 * Returns LeaderBoardTodayBean items, or null when nothing is cached.
 */
public static ArrayList<LeaderBoardTodayBean> getLeaderBoardData(Context context) {


	SharedPreferences sp = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	String data = sp.getString(LEADERBOARD_DATA, EMPTY_STRING);

	if (!data.equalsIgnoreCase(EMPTY_STRING)) {
		AldaLorParser response = new AldaLorParser();
		
		return  response.getLeaderBoardToday(data);

	}

	return null;

}

/**
 * The user board text stored here is parsed by getUserBoardToday when read.
 */
public static void setUserBoardData(Context context, String data) {
	
	
	SharedPreferences.Editor edit = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

	edit.putString(USERBOARD_DATA, data).commit();

}

/**
 * Returns UserBoardTodayBean items, or null when nothing is cached.
 */
public static ArrayList<UserBoardTodayBean> getUserBoardData(Context context) {


	SharedPreferences sp = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	String data = sp.getString(USERBOARD_DATA, EMPTY_STRING);

	if (!data.equalsIgnoreCase(EMPTY_STRING)) {
		AldaLorParser response = new AldaLorParser();
		
		return  response.getUserBoardToday(data);

	}

	return null;

}
/**
 * Quote text is stored as given.
 */
public static void setQuoteData(Context context, String data) {
	
	
	SharedPreferences.Editor edit = context.getSharedPreferences(
			BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

	edit.putString(QUOTE_DATA, data).commit();

}

/**
 * Returns the saved quote, or EMPTY_STRING when none exists.
 */
public static String getQuoteData(Context context) {


	SharedPreferences sp = context.getSharedPreferences( BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	
	String data = sp.getString(QUOTE_DATA, EMPTY_STRING);


	return data;

}


}
