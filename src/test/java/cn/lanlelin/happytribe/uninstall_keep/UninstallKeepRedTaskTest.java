package cn.lanlelin.happytribe.uninstall_keep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.lanlelin.happytribe.uninstall_keep.dialog.UninstallKeepWelnoTiaDialog;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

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

    /** Job 41: after enough videos the mall shows the uninstall-keep dialog and its entry icon. */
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

    /** Job 39: download-to-earn video, then 60 s (plus the grace time) away, then the reward. */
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
