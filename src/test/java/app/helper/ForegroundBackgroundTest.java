package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ad.flow.ChannelConfig;
import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.skinmall.activity.SearchMallActivity;

/**
 * The app going to the background and coming back, from the app's start: the ad copy key, the
 * day change and the red-dot refresh; the clipboard invite; the crash log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForegroundBackgroundTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    @Before
    public void setUp() {
        host.setUp();
        // Singletons of the process: a new one starts with no Activity, in the foreground, with no
        // channel info.
        PushManager.getInstance().activityCount = 0;
        PushManager.getInstance().inBackground = false;
        ChannelConfig.getInstance().channelInfo = null;
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    private String clip() {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Leaving puts the ad copy key on the clipboard; coming back the same day reloads
     * nothing, coming back on another day reloads the global info and the user, and more than
     * 90 s after the last red-dot refresh fetches the red dots again.
     */
    @Test
    public void backgroundAndForeground() {
        host.launch();
        host.tap("同意");
        host.home();
        assertTrue(clip().startsWith("HT-KEY-"));

        UserDto user = AppDataCache.getInstance().getUserDto();
        AppGlobalInfoDto global = AppDataCache.getInstance().getAppGlobalInfo();
        long redRefresh = PrefHelper.getRedRefreshTime();
        host.returnToApp();
        assertSame(user, AppDataCache.getInstance().getUserDto());
        assertSame(global, AppDataCache.getInstance().getAppGlobalInfo());
        assertEquals(redRefresh, PrefHelper.getRedRefreshTime());

        // Left yesterday, red dots last fetched 91 s ago.
        host.home();
        PrefHelper.setLeaveAppTime(context, System.currentTimeMillis() - DAY);
        PrefHelper.setRedRefreshTime(System.currentTimeMillis() - 91 * 1000L);
        long before = System.currentTimeMillis() - 1000;
        host.returnToApp();
        assertNotSame(user, AppDataCache.getInstance().getUserDto());
        assertNotSame(global, AppDataCache.getInstance().getAppGlobalInfo());
        assertTrue(PrefHelper.getRedRefreshTime() >= before);
    }

    /** Turning the phone recreates the screen; the app is not taken to be left. */
    @Test
    public void turningThePhoneIsNoLeaving() {
        host.launch();
        host.tap("同意");
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied by the user"));
        RuntimeEnvironment.setQualifiers("+land");
        host.top().recreate();
        host.settle();
        assertEquals("copied by the user", clip());
        assertEquals(0L, PrefHelper.getLeaveAppTime(context));
    }

    /**
     * An invite link copied before the first start binds the inviter, and is used up. A
     * screen reads the clipboard as it is made, for a logged-in user only; the user-info reply that
     * logs the first start in may come after the main screen was made, so the user, logged in,
     * opens the next screen: the mall's search, once the mall tab (another reply) shows.
     */
    @Test
    public void clipboardInviteBindsTheInviter() {
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "一起来玩 https://h5.example/i #register|INV1234#"));
        host.launch();
        host.tap("同意");
        for (int wait = 0; wait < 80 && !(PrefHelper.isTribeLogined(context) && host.tap("tv_search")); wait++) {
            host.waitSeconds(0.25);
        }
        assertTrue(host.top() instanceof SearchMallActivity);
        assertEquals("", clip());
        assertEquals("1234", AppDataCache.getInstance().getUserDto().getInviterAccountId());
    }

    /** A crash of the running app is saved to the crash log. */
    @Test
    public void crashIsSavedToTheLog() throws Exception {
        host.launch();
        host.tap("同意");
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("stock count went negative");
        });
        worker.start();
        worker.join();
        File log = new File(context.getFilesDir(), "log/log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("java.lang.IllegalStateException: stock count went negative"));
    }
}
