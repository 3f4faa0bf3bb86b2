/*
 * Writes reminder events to the Android calendar provider through the app context's
 * ContentResolver. addEvent uses the first calendar the query returns, or creates a local one as a
 * sync adapter. It then inserts the event and one alert reminder tied to the event's new id,
 * returning an EventResult for the first step that fails. deleteEvent removes events by exact
 * title. The helpers catch RuntimeException from the provider and turn it into -1, null or 0, so
 * callers get a value instead of an exception.
 */
package xyz.zendenor.happytribe.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import lib.quick.core.base.util.AppContext;

/**
 * Reminder events in the phone's calendar (the calendar provider; the caller holds the calendar
 * permissions). Events are found again by their title.
 */
public class CalendarEventUtils {

    /**
     * Used as the name, account, display name and owner of the calendar createCalendar makes.
     * findCalendarId does not filter by it, so any existing first calendar wins.
     */
    private static final String ACCOUNT_NAME = "happytribe";

    /**
     * Each result pairs a numeric code with a message text for display.
     */
    public enum EventResult {
        SUCCESS(0, "已添加日历提醒"),
        FAILED_ACCOUNT_ID(1, "日历账户获取失败"),
        FAILED_EVENT(2, "日历事件添加失败"),
        FAILED_REMINDER(3, "日历提醒添加失败");

        private final int code;
        private final String desc;

        EventResult(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Adds a one-hour event at beginMillis with an alert remindMinutes before it, in the first
     * calendar of the phone or in a local one made for the app.
     */
    public static EventResult addEvent(String title, String content, long beginMillis, int remindMinutes) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        long calendarId = findCalendarId(resolver);
        // -1 means no row, a null cursor or a provider error, and any of these leads to creating a
        // calendar.
        if (calendarId < 0) {
            calendarId = createCalendar(resolver);
        }
        if (calendarId < 0) {
            return EventResult.FAILED_ACCOUNT_ID;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, content);
        event.put(CalendarContract.Events.DTSTART, beginMillis);
        // The end time is the start plus 3,600,000 ms.
        event.put(CalendarContract.Events.DTEND, beginMillis + 60 * 60 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // Events need a time zone; the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = insert(resolver, CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return EventResult.FAILED_EVENT;
        }
        ContentValues reminder = new ContentValues();
        // The id is the last path segment of the returned URI, so ".../events/57" gives 57.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The event inserted above stays in the calendar when this step fails.
        if (insert(resolver, CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
            return EventResult.FAILED_REMINDER;
        }
        return EventResult.SUCCESS;
    }

    /** Deletes every event with this title; the number deleted. */
    public static int deleteEvent(String title) {
        try {
            // Matches the title exactly, across every calendar the provider exposes, not only
            // events this class added.
            return AppContext.getContext().getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{title});
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long findCalendarId(ContentResolver resolver) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
            // Only the first row is read, in the provider's default order.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static long createCalendar(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The provider lets only sync adapters create calendars, so the URI marks the caller as
        // one for this local account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = insert(resolver, uri, values);
        // The new calendar's id is parsed from the returned URI, as addEvent does for events.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }

    private static Uri insert(ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            // Any RuntimeException, such as a SecurityException when the permission is missing,
            // becomes null.
            return resolver.insert(uri, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
