package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.activity.DungeonTribeActivity;
import xyz.zendenor.happytribe.host.AppHost;

/** Local notifications while the app is away, and the mall's calendar reminder, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalNotificationTest {

    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        host.setUp();
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Job 42: 30 minutes (config 57) away, a notification comes; tapping it opens the dungeon. */
    @Test
    public void notificationAfterTimeAwayOpensTheDungeon() throws Exception {
        host.launch();
        host.tap("同意");
        host.home();
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals(0, shadowOf(notifications()).size());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(1, shadowOf(notifications()).size());

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        PendingIntent tap = notification.contentIntent;
        assertTrue(shadowOf(tap).isImmutable());
        tap.send();
        host.returnToApp();
        assertTrue(host.top() instanceof DungeonTribeActivity);
    }

    /** Coming back before the delay drops the pending notification. */
    @Test
    public void returningBeforeTheDelayCancelsTheNotification() {
        host.launch();
        host.tap("同意");
        host.home();
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        host.returnToApp();
        ShadowLooper.idleMainLooper(40, TimeUnit.MINUTES);
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** Job 42: the mall's tips bar adds a reminder at 20:00 to the phone's calendar. */
    @Test
    public void mallTipsAddCalendarReminder() {
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        host.launch();
        host.tap("同意");
        assertTrue(host.tap("tv_add_calendar_tips"));

        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        assertTrue(event.getAsString(CalendarContract.Events.TITLE).endsWith("领金币"));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(20, begin.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, calendar.reminders.size());
        assertTrue(app.mall.state.CalendarReminder.isReminderEnabled());
        assertEquals(View.GONE, host.top().findViewById(R.id.layout_calendar_tips).getVisibility());
    }

    /** The phone's calendar: calendars, events and reminders kept as inserted. */
    public static class PhoneCalendar extends ContentProvider {
        final List<ContentValues> calendars = new ArrayList<>();
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private List<ContentValues> table(Uri uri) {
            String path = uri.getPath();
            return path.startsWith("/calendars") ? calendars : path.startsWith("/events") ? events : reminders;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < table(uri).size(); i++) {
                cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            rows.add(values);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
