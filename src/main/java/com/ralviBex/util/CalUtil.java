package com.ralviBex.util;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Reminders;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes an event straight into the system calendar provider. The app needs calendar write
 * permission for these inserts to succeed.
 */
public class CalUtil {
	
	/**
	 * Inserts the event as a side effect of construction, with confirmed status, one 5-minute
	 * reminder and no attendee. The new event id is not kept.
	 */
	public CalUtil(Activity activity,String title,String description,String location,long startTime){
		addCalenderEntry(activity, title, description, location, 1, startTime, true, false);
	}

	/**
	 * Registers a new entry to the store
	 * @param title the Title of Calender event
	 * @param description the description of  calender event	
	 * @param eventLocalion the location of  calender event
	 * @param status the status of  calender event
	 * @param startTime the start time of the calender event in milliseconds
	 * @param addReminder if this parameter true then reminder will be added to the calender event
	 * @param addAttendee if this parameter true then anttendee will be added to the calender event
	 * @return return the <code>long</code> , the id of the inserted event, or -1 if the insert failed
	 * */
	private long addCalenderEntry(Activity activity, String title,
		   String description, String eventLocalion, int status,
			long startTime, boolean addReminder, boolean addAttendee) {
		ContentValues contentValues = new ContentValues();
		// The event goes to the calendar whose row id is 1 on this device.
		contentValues.put(CalendarContract.Events.CALENDAR_ID, 1);
		contentValues.put(CalendarContract.Events.TITLE, title);
		contentValues.put(CalendarContract.Events.DESCRIPTION,description);
		contentValues.put(CalendarContract.Events.EVENT_LOCATION,eventLocalion);
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		// The provider requires a time zone on each event, so the device default is used.
		contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		contentValues.put(CalendarContract.Events.DTSTART,startTime );
		// Times are in milliseconds; the event lasts one hour
		contentValues.put(CalendarContract.Events.DTEND,startTime + 60*60*1000);
		// Status: 0 = tentative, 1 = confirmed, 2 = canceled
		contentValues.put(CalendarContract.Events.STATUS, status);
		contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
		Uri uri = activity.getApplicationContext().getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), contentValues);
		// The returned URI ends with the new row id, which is needed to attach the reminder to
		// this event.
		if (uri == null) {
			return -1;
		}
		long eventID = Long.parseLong(uri.getLastPathSegment());

		if (addReminder) {
			ContentValues reminders = new ContentValues();
			reminders.put(Reminders.EVENT_ID, eventID);
			// The alert fires 5 minutes before DTSTART.
			reminders.put(Reminders.MINUTES, 5);
			reminders.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			activity.getApplicationContext().getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
       }
		if (addAttendee) {
			ContentValues attendees = new ContentValues();
			attendees.put(Attendees.EVENT_ID, eventID);
			attendees.put(Attendees.ATTENDEE_NAME, "xxxxx");// Attendees name
			attendees.put(Attendees.ATTENDEE_EMAIL, "yyyy@gmail.com");// Attendee
				attendees.put(Attendees.ATTENDEE_RELATIONSHIP,Attendees.RELATIONSHIP_NONE);
			attendees.put(Attendees.ATTENDEE_TYPE, Attendees.TYPE_NONE);
			attendees.put(Attendees.ATTENDEE_STATUS,Attendees.ATTENDEE_STATUS_NONE);
			activity.getApplicationContext().getContentResolver().insert(Uri.parse("content://com.android.calendar/attendees"),attendees);
		}
		return eventID;
	}

}
