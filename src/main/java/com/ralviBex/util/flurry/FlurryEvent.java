/*
 * Collects fixed event-name strings as public static final constants, so every caller shares one
 * spelling of each name instead of repeating literals. The class has no state and no methods. Each
 * value is a compile-time constant, so Java copies its text into each class that uses it, and a
 * changed value only reaches callers once they are recompiled.
 */
package com.ralviBex.util.flurry;

public class FlurryEvent {
	/**
	 * Timeline group: each value is the constant's readable label followed by " Information", the
	 * suffix that most values below also use.
	 */
	public static final String Timeline_Page = "Timeline Information";
	public static final String Timeline_Add_Picture = "Timeline Add Picture Information";
	public static final String Where_are_you_in_your_journey_Update_in_Timeline = "Where are you in your journey Update in Timeline Information";
	public static final String Click_Tick_Water_page = "Add Water Information";

	/**
	 * The three weight constants use distinct values, so the page, the chart and the graph stay
	 * separate names even though their texts are close.
	 */
	public static final String Log_Weight_Page = "Weigh Me Information";
	public static final String Weigh_me_chart_information = "Weigh Me Chart Information";
	public static final String Weigh_me_Graph_information = "Weigh Me Graph Information";

	/**
	 * The text of a value does not follow from its constant name; for example, Log_exercise_page
	 * yields "exercise log Information".
	 */
	public static final String Log_Water_page = "Water Log Information";
	public static final String Log_exercise_page = "exercise log Information";
	/**
	 * The value holds two spaces between the words, and that exact text is what every user of the
	 * constant gets.
	 */
	public static final String exercise_page = "exercise  Information";
	/**
	 * The leading space is part of the value, so trimming it would give a different string
	 * wherever this constant is compared or reported.
	 */
	public static final String make_entry_exercise_page = " Add Entry in exercise Information";
	public static final String FoodLog_page = "Food Log Information";

	/**
	 * Vitamins group: the list page and the detail view differ only by the word "Detail" in their
	 * values.
	 */
	public static final String Vitamins_SupplementsPage = "Vitamins & Supplements Information";
	public static final String View_Vitamins_Supplements = "Vitamins & Supplements Detail Information";

	public static final String Recipes_Page = "Recipes Information";
	public static final String View_Recipes = "Recipes Detail Information";
	public static final String ViewMyJourney = "My Journey Information";
	public static final String PLEASE_CONATCT_ME = "Please Contact Me Information";

	/**
	 * The value's wording can differ from the constant name, as in "Daily Summaries".
	 */
	public static final String Daily_summary = "Daily Summaries Information";
	public static final String Ask_A_Question_from_Dietitian = "Ask A Question From Dietitian Information";

	public static final String View_Our_Team = "Our Team Information";
	public static final String View_profile_page = "Our Team Profile Information";
	public static final String View_Ask_A_Dietitian = "Ask A Dietitian Information";
	/**
	 * Unlike its neighbours, this value has no " Information" suffix.
	 */
	public static final String Appointment_Requests = "Appointment Requests";

	public static final String MapPage = "Map Information";
	public static final String FIt_bit = "Fitbit Login Information";
	public static final String Share_with_friend_Page = "Share With A Friend Information";
	public static final String AboutUsPage = "About Us Information";
	public static final String Contact_Us = "Contact Us Information";
	public static final String Contact_Us_Ask_me_question = "Ask A Question Information";
	/**
	 * Leaderboard and user board values share nothing with the constant names beyond the board
	 * wording, so callers must use the constants rather than build the text.
	 */
	public static final String Leaderboard_fitbit = "Leaderbaord Information";
	public static final String Userboard_fitbit = "User Board Information";
	public static final String Step_chalng_info = "Step Challenge Information";
	public static final String Instagram_link = "Instagram Information";
	public static final String Yelp_link = "Yelp Information";
	public static final String YouTube_link = "YouTube Information";
	public static final String picasa_link = "Picasa Information";
	public static final String FeedBack = "Feedback Information";
	public static final String Our_website = "Our Website Information";
	public static final String facbook_link = "Facebook Information";
	public static final String twitter_link = "Twitter Information";
	public static final String google_plus_link = "Google Plus Information";
	public static final String CONSIDERING_SURGERY_INFO = "Considering Surgery Information";
	public static final String ONLINE_SEMINAR_INFO = "Online Seminar Information";
	public static final String Invitation_section = "Invitation Information";
	public static final String REQUEST_Appointment_Submit = "Request Appointment Submit Information";
	/**
	 * Like Appointment_Requests, this value has no " Information" suffix.
	 */
	public static final String RSVP_TO_SEMINARS = "RSVP To Seminars";
	/**
	 * The value begins with a space, so it differs from a trimmed "Calender Information".
	 */
	public static final String Calender_View_Page = " Calender Information";
	public static final String Click_Yes_to_Event = "Click Yes Event Information";

	/**
	 * These three values end in "Page" or "Browse" rather than " Information", so any code that
	 * matches on that suffix would not pick them up.
	 */
	public static final String Goal_diet_guidelines = "Goal Page";
	public static final String journal_first = "Journal Page";
	public static final String SUPPORT_GROUP_SECTION = "Support Group Section Browse";
}
