/*
 * Static holder for push settings: a constant sender ID and auto-login endpoint, plus a mutable
 * registration ID, notification text fields starting empty, and a received flag.
 */
package com.ralviBex.util;

public class PushNotificationUtils {
    public final static String GCM_SENDERID = "YOUR_GCM_SENDER_ID";

    public static final String AUTOLOGINFOR_PN = "https://service.example/apps/WebServices2/login_new";

    public static String registrationId = "";
    public static String notiTitle = "";
    public static String notiMsg = "";
    public static String notiType = "";
    public static String notiUrl = "";
    public static boolean notificationReceived = false;
}
