package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import app.helper.AppDataCache;
import app.signin.cache.SignInConfigCache;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.signin.dialog.SignInDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** The daily sign-in dialog signs today once and shows the day's reward. */
public class SignInTest extends GameTabTestBase {

    @Test
    public void signsTodayAndRefusesASecondSignIn() {
        openGameTab();
        tapTask("每日签到");
        SignInDialog signIn = dialog(SignInDialog.class);
        // Seven days from the sign-in config, the first one today's.
        assertTrue(host.texts().contains("今天 [tv_day]"));
        assertTrue(host.texts().contains("神秘大礼 [tv_name]"));
        // The seventh day's gift has no icon of its own: the chest stays once its remote image would have come.
        host.waitSeconds(2);
        ImageView gift = host.dialog().findViewById(R.id.view_day_7).findViewById(R.id.iv_image);
        assertSame(gift.getResources().getDrawable(R.mipmap.qd_pic_baoxiang, null).getConstantState(),
                gift.getDrawable().getConstantState());

        int gold = AppDataCache.getInstance().getMagicNum();
        assertTrue(host.tap("立即签到"));
        assertFalse(signIn.isShowing());
        awaitDialog(RewardDialog.class);
        assertTrue(host.texts().contains("x10 [tv_num]"));
        assertEquals(gold + 10, AppDataCache.getInstance().getMagicNum());
        assertTrue(host.tap("view_bg"));
        assertNull(host.dialog());
        // The sign-in task is done and its reward can be claimed; the config is loaded again.
        awaitTaskButton("每日签到", "领取");
        await("the new sign-in config", () -> SignInConfigCache.getInstance().isSignedToday());

        // Opened again today (from the mine tab, its sign-in dot gone), the dialog shows day 1 signed and signs no more.
        assertTrue(host.tap("我的"));
        assertEquals(View.GONE, host.top().findViewById(R.id.view_sign_tip).getVisibility());
        assertTrue(host.tap("layout_sign_entrance"));
        dialog(SignInDialog.class);
        TextView operation = host.dialog().findViewById(R.id.tv_operation);
        assertEquals("今日已签到", operation.getText().toString());
        assertFalse(operation.isEnabled());
        assertTrue(host.texts().contains("第1天 [tv_day_on_done]"));
    }
}
