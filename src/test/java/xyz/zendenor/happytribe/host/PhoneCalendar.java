package xyz.zendenor.happytribe.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's calendar for the host (Robolectric's phone has none): calendars, events and
 * reminders kept in memory, as far as the app's calendar reminders use them. {@link AppHost}
 * registers it for each start.
 */
public class PhoneCalendar extends ContentProvider {

    /** One row per inserted record: its table ("calendars", "events", "reminders") and values. */
    public static final List<Object[]> ROWS = new ArrayList<>();

    @Override
    public boolean onCreate() {
        ROWS.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        for (int i = 0; i < ROWS.size(); i++) {
            if (table(uri).equals(ROWS.get(i)[0])) {
                cursor.addRow(new Object[]{i + 1L});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ROWS.add(new Object[]{table(uri), new ContentValues(values)});
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), ROWS.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int deleted = 0;
        for (Object[] row : ROWS) {
            if (table(uri).equals(row[0]) && args[0].equals(((ContentValues) row[1]).getAsString(CalendarContract.Events.TITLE))) {
                row[0] = "deleted";
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Values of the events in the calendar now. */
    public static List<ContentValues> events() {
        List<ContentValues> events = new ArrayList<>();
        for (Object[] row : ROWS) {
            if ("events".equals(row[0])) {
                events.add((ContentValues) row[1]);
            }
        }
        return events;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }
}
