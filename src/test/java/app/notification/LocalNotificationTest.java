/*
 * Drives the whole app through AppHost and the Robolectric clock. It checks that leaving the app
 * schedules a local notification for 30 minutes later. Opening the app again before then cancels
 * it. Each test calls launch and taps the consent button before going home, so the timer always
 * starts from a consented app.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.activity.DungeonTribeActivity;
import xyz.zendenor.happytribe.host.AppHost;

/** Local notifications while the app is away, from the app's start (the mall's calendar reminder: BoxDuelAndCalendarTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalNotificationTest {

    /**
     * AppHost drives the app for both tests. setUp and tearDown bracket each test with its setUp
     * and tearDown.
     */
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

    /** 30 minutes (config 57) away, a notification comes; tapping it opens the dungeon. */
    @Test
    public void notificationAfterTimeAwayOpensTheDungeon() throws Exception {
        host.launch();
        host.tap("同意");
        host.home();
        // 29 minutes is still short of the 30-minute delay, so nothing may be posted yet.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals(0, shadowOf(notifications()).size());
        // Two more minutes bring the total to 31 and cross the delay, so exactly one notification
        // appears.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(1, shadowOf(notifications()).size());

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        PendingIntent tap = notification.contentIntent;
        // The tap intent must be immutable before it is sent.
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
        // 10 + 40 = 50 minutes after leaving, well past the delay, yet nothing is posted, because
        // returning at 10 minutes cancelled it.
        ShadowLooper.idleMainLooper(40, TimeUnit.MINUTES);
        assertEquals(0, shadowOf(notifications()).size());
    }
}
