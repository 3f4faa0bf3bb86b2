package xyz.zendenor.happytribe.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.draws.DrawsAppTest;
import xyz.zendenor.happytribe.stubserver.StubServer;
import xyz.zendenor.happytribe.turntable.activity.TurntableTribeActivity;
import xyz.zendenor.happytribe.turntable.dialog.ObtainOpportunityDialog;
import xyz.zendenor.happytribe.turntable.model.TurntableInfoVo;
import xyz.zendenor.happytribe.turntable.view.TurntableRewardView;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;

/**
 * The turntable from the game tab: the bottle game for a free spin (one a day on the
 * stand-in server) or a video, the wheel landing on the returned slot, the cumulative boxes
 * (the first at 3 spins) and the rule.
 */
public class TurntableTest extends DrawsAppTest {

    private void openTurntable() {
        // Animations follow the clock the host moves (the bottle and the wheel turn as they would).
        ShadowChoreographer.setPaused(true);
        startApp();
        host.tap("游戏");
        host.tap("iv_entrance_3");
        assertTrue(host.top() instanceof TurntableTribeActivity);
    }

    /**
     * Taps the spin button without letting time pass: the bottle starts turning as the dialog
     * shows (Robolectric turns an endless animation twice, so the test stops it within that).
     */
    private ObtainOpportunityDialog openBottleGame() {
        host.top().findViewById(R.id.iv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.dialog() instanceof ObtainOpportunityDialog);
        ObtainOpportunityDialog bottle = (ObtainOpportunityDialog) host.dialog();
        for (int step = 0; bottle.rotateAnimator == null; step++) {
            assertTrue(step < 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        return bottle;
    }

    private static float offset(ObtainOpportunityDialog bottle) {
        return ((bottle.views.bottleImage.getRotation() - bottle.targetAngle) % 360 + 360) % 360;
    }

    /** Stops the bottle inside (or outside) its window, 30 to 60 degrees past the target, 2 degrees clear of its edges. */
    private void stopBottle(ObtainOpportunityDialog bottle, boolean inside) {
        for (int step = 0; inside ? offset(bottle) < 32 || offset(bottle) > 58
                : offset(bottle) >= 28 && offset(bottle) <= 62; step++) {
            assertTrue(step < 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8));
        }
        host.tap("iv_operation");
        assertEquals(inside ? "停在亮区，获得一次免费机会" : "没有停在亮区，看视频也能转动", ShadowToast.getTextOfLatestToast());
        // the result goes half a second later; the wheel turns for 2 s
        host.waitSeconds(3);
    }

    /** The slot the wheel stopped on: selected, at the pointer, holding the reward shown. */
    private TurntableInfoVo landedSlot() {
        assertTrue(host.dialog() instanceof RewardDialog);
        ViewGroup root = (ViewGroup) host.top().findViewById(R.id.iv_wheel).getParent();
        TurntableRewardView landed = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TurntableRewardView && child.isSelected()) {
                assertNull("one slot selected", landed);
                landed = (TurntableRewardView) child;
            }
        }
        assertNotNull(landed);
        float angle = ((ConstraintLayout.LayoutParams) landed.getLayoutParams()).circleAngle;
        assertEquals(0f, angle % 360, 0.01f);
        TurntableInfoVo slot = landed.getRewardInfo();
        String name = text(R.id.tv_name);
        int num = Integer.parseInt(text(R.id.tv_num).substring(1));
        assertTrue(name + " from " + slot.getGoodsName(), slot.getGoodsName().startsWith(name.replace("地下城", "")));
        assertTrue(num >= slot.getRewardStart() && num <= slot.getRewardEnd());
        return slot;
    }

    @Test
    public void spinFreeAndByVideoThenClaimTheFirstBox() {
        openTurntable();
        host.tap("iv_rule");
        assertTrue(host.dialog() instanceof RuleDialog);
        host.back();

        // a box not reached yet shows its reward
        host.tap("iv_reward_box_first");
        assertTrue(view(R.id.layout_box_reward_preview).isShown());
        assertEquals("0", text(R.id.tv_reward_progress_current));

        stopBottle(openBottleGame(), true);
        landedSlot();
        host.back();
        stopBottle(openBottleGame(), false);
        landedSlot();
        host.back();
        assertEquals("2", text(R.id.tv_reward_progress_current));
        assertFalse(view(R.id.iv_reward_first_tip).isShown());

        // the next day's free spin reaches the first box
        StubServer.current().getState().clockOffsetMillis += 24 * 3600 * 1000L;
        stopBottle(openBottleGame(), true);
        landedSlot();
        host.back();
        assertEquals("3", text(R.id.tv_reward_progress_current));
        assertTrue(view(R.id.iv_reward_first_tip).isShown());
        host.tap("iv_reward_box_first");
        assertTrue(host.dialog() instanceof RewardDialog);
        host.back();
        assertTrue(view(R.id.iv_reward_box_first).isSelected());
        assertFalse(view(R.id.iv_reward_first_tip).isShown());
        assertFalse(view(R.id.iv_reward_box_second).isSelected());
    }

    /** Stop tapped twice at once inside the window: the free spin turns the wheel once, no second spin is refused. */
    @Test
    public void aDoubleTapOnStopSpinsTheWheelOnce() {
        openTurntable();
        ObtainOpportunityDialog bottle = openBottleGame();
        bottle.targetAngle = (int) bottle.views.bottleImage.getRotation() + 315;
        bottle.views.chassisImage.setRotation(bottle.targetAngle);
        bottle.views.operationButton.performClick();
        bottle.views.operationButton.performClick();
        host.waitSeconds(3);
        landedSlot();
        assertEquals("停在亮区，获得一次免费机会", ShadowToast.getTextOfLatestToast());
    }

    /** A target past 300 degrees: the window runs on past 360, so a bottle at 10 degrees wins. */
    @Test
    public void theBottleWindowRunsOnPastAFullTurn() {
        openTurntable();
        ObtainOpportunityDialog bottle = openBottleGame();
        bottle.targetAngle = 340;
        bottle.views.chassisImage.setRotation(340);
        stopBottle(bottle, true);
        assertTrue(bottle.views.bottleImage.getRotation() < 30);
        landedSlot();
    }
}
