package cn.lanlelin.happytribe.uninstall_keep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;

import app.constants.privacy.PrivacyDialog;
import cn.lanlelin.happytribe.uninstall_keep.activity.UninstallKeepActivity;
import cn.lanlelin.happytribe.uninstall_keep.dialog.UninstallKeepWelnoTiaDialog;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.SplashHappytribeActivity;

/**
 * The uninstall-keep red task (super red type 9) from the app's start: the reward rule that opens it
 * on the mall, and its stages (download-to-earn video, time away from the app, receive).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UninstallKeepRedTaskTest {

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        host.setUp();
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    /** Start, then two gold videos on the mall: the second reward's close opens the task there. */
    private UninstallKeepWelnoTiaDialog openByRewardRule() {
        host.launch();
        host.tap("同意");
        for (int i = 0; i < 2; i++) {
            assertTrue(host.tap("iv_add_gold"));
            host.back();
        }
        assertTrue(host.dialog() instanceof UninstallKeepWelnoTiaDialog);
        return (UninstallKeepWelnoTiaDialog) host.dialog();
    }

    private String operation() {
        return ((TextView) host.dialog().findViewById(R.id.tv_operation)).getText().toString();
    }

    /** After enough videos the mall shows the uninstall-keep dialog and its entry icon. */
    @Test
    public void rewardRuleOpensTheUninstallKeepTaskOnTheMall() {
        openByRewardRule();
        assertTrue(host.top() instanceof MainHappytribeActivity);
        assertEquals("去下载", operation());
        host.tap("iv_close");
        host.waitSeconds(1);
        assertNull(host.dialog());
        assertTrue(host.top() instanceof MainHappytribeActivity);

        assertTrue(host.tap("iv_uninstall_keep_internal"));
        assertTrue(host.dialog() instanceof UninstallKeepWelnoTiaDialog);
    }

    /** Starts the shortcut on the app icon as the launcher does. */
    private void startShortcut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo launcher = app.getPackageManager().getActivityInfo(
                new ComponentName(app, SplashHappytribeActivity.class), PackageManager.GET_META_DATA);
        XmlResourceParser shortcuts = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        String android = "http://schemas.android.com/apk/res/android";
        Intent shortcut = null;
        for (int e = shortcuts.next(); e != XmlPullParser.END_DOCUMENT; e = shortcuts.next()) {
            if (e == XmlPullParser.START_TAG && "intent".equals(shortcuts.getName())) {
                shortcut = new Intent(shortcuts.getAttributeValue(android, "action")).setClassName(
                        shortcuts.getAttributeValue(android, "targetPackage"), shortcuts.getAttributeValue(android, "targetClass"));
            }
        }
        app.startActivity(shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The shortcut on the app icon, as the launcher starts it, opens the uninstall-keep screen and its task. */
    @Test
    public void launcherShortcutOpensTheUninstallKeepScreen() throws Exception {
        host.launch();
        host.tap("同意");
        host.home();
        startShortcut();
        host.returnToApp();
        assertTrue(host.top() instanceof UninstallKeepActivity);
        assertTrue(host.dialog() instanceof UninstallKeepWelnoTiaDialog);
    }

    /** Used before the first consent, the shortcut brings the splash's consent first. */
    @Test
    public void launcherShortcutBeforeTheFirstConsentAsksForIt() throws Exception {
        startShortcut();
        host.settle();
        assertTrue(host.top() instanceof SplashHappytribeActivity);
        assertTrue(host.dialog() instanceof PrivacyDialog);
    }

    /** Download-to-earn video, then 60 s (plus the grace time) away, then the reward. */
    @Test
    public void superRedTaskGoesThroughItsStagesToTheReward() {
        openByRewardRule();
        host.tap("tv_operation");
        assertEquals("去注册", operation());

        host.tap("tv_operation");
        host.home();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(95));
        host.returnToApp();
        assertEquals("领取奖励", operation());

        host.tap("tv_operation");
        assertEquals("成功提升进度，预计再努力一下就能领取皮肤了", ShadowToast.getTextOfLatestToast());
        // The task starts again, showing the skin's progress the server gave.
        assertEquals("去下载", operation());
        TextView percent = host.dialog().findViewById(R.id.tv_percent);
        assertEquals(View.VISIBLE, percent.getVisibility());
        assertEquals("16%", percent.getText().toString());
    }

    /** Time away counts only past the grace time (config 59: 30 s) and adds up across trips. */
    @Test
    public void timeAwayAddsUpAcrossTripsPastTheGraceTime() {
        openByRewardRule();
        host.tap("tv_operation");
        for (int trip = 0; trip < 2; trip++) {
            host.tap("tv_operation");
            host.home();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
            host.returnToApp();
            if (trip == 0) {
                assertEquals("去注册", operation());
                TextView step = host.dialog().findViewById(R.id.tv_second_stage_operation_step_second);
                assertEquals("打开应用并体验40秒", step.getText().toString());
            }
        }
        assertEquals("领取奖励", operation());
    }
}
