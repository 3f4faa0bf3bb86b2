package lib.base.util.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import quick.lib.core.util.time.TimeManager;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss" for a time, "yyyy-MM-dd" for a day, in
 * the device's time zone.
 */
public class DateUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Today as "yyyy-MM-dd", e.g. "2024-03-05".
     */
    public static String getToday() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date(TimeManager.getInstance().getCurrentTime()));
    }

    /**
     * Key prefix of the per-day ad show counters, e.g. "AdShowCount-2024-03-05-": the counter
     * starts again from 0 each day.
     */
    public static String getShowCountPrefix() {
        return "AdShowCount-" + getToday() + "-";
    }

    /**
     * Key prefix of the per-day ad click counters, e.g. "AdClickCount-2024-03-05-".
     */
    public static String getClickCountPrefix() {
        return "AdClickCount-" + getToday() + "-";
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or a bare "yyyy-MM-dd", read as its midnight) in milliseconds;
     * 0 for empty or unreadable text.
     */
    public static long parseToMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String text = time.trim();
        String pattern = text.length() > DATE_PATTERN.length() ? DATE_TIME_PATTERN : DATE_PATTERN;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whether both times fall on the same calendar day.
     */
    public static boolean isTheSameDay(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
