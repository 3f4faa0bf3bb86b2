package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import xyz.zendenor.happytribe.pagreement.dialog.ExplainLocationPermissionDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;

/**
 * The reward-video gate. On an ad channel (here "baidu", from the manifest's channel) the
 * first video explains the location permission once, and every video asks for confirmation;
 * only a confirmed video plays and counts.
 */
public class RewardVideoGateTest extends GameTabTestBase {

    @Test
    public void onAnAdChannelAVideoPlaysOnlyOnceConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu");
        openGameTab();

        tapTask("观看视频");
        dialog(ExplainLocationPermissionDialog.class);
        assertTrue(host.tap("拒绝"));
        dialog(TipDialog.class);
        assertTrue(host.texts().contains("是否确认观看视频? [tv_content]"));
        assertTrue(host.tap("取消"));
        assertNull(host.dialog());
        assertEquals(0, adReports("rw_sp001"));
        assertTrue(host.texts().contains("观看视频(0/5) [tv_title]"));

        tapTask("观看视频");
        dialog(TipDialog.class);
        assertTrue(host.tap("确定"));
        await("the video", () -> adReports("rw_sp001") > 0);
        awaitText("观看视频(1/5) [tv_title]");
    }
}
