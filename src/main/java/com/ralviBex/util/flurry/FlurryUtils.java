/*
 * Holds one shared API key string as a constant.
 */
package com.ralviBex.util.flurry;

public class FlurryUtils {

	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
}
