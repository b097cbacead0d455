package com.ralviBex.util;

import android.app.Activity;

/**
 * Values shared across screens for the running session, plus the fixed server and codec settings.
 */
public class AppConstants {

	/**
	 * Id of the logged-in patient. DashboardActivity copies it from the preferences on every
	 * start, before any request that sends it.
	 */
	public static String USER_ID = "";

	/**
	 * Title shown in the header of the next screen opened from a menu.
	 */
	public static String CURRENT_TITLE = "";

	/**
	 * The list and detail screens of the exercise and strength flows. The detail screen finishes
	 * both once an entry is logged, so the user goes back past the list.
	 */
	public static Activity msExerciseActivity;
	public static Activity msExerciseDetailActivity;
	public static Activity msStrengthActivity;
	public static Activity msStrengthDetailActivity;

	/**
	 * Base of every PostMethodInterface request; the endpoint name is appended.
	 */
	public static final String BASE_URL = "https://apps.clinicservice.example/apps/WebServices2/";

	/**
	 * Body codec shared with the server: AES/CBC/PKCS5Padding with a 128-bit key and a fixed IV,
	 * both the ASCII bytes of the strings below; the cipher text travels as Base64 text.
	 */
	public static final String CODEC_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	public static final String CODEC_KEY = "Rb56ClinicKey#16";
	public static final String CODEC_IV = "Rb56ClinicIv#016";

	/**
	 * API key of the crash-report session started by MyApplication.
	 */
	public static final String BUGSENSE_KEY = "YOUR_BUGSENSE_API_KEY";
}
