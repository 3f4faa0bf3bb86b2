package xyz.zendenor.happytribe.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.view.XMSlideMarqueeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.draws.DrawsAppTest;
import xyz.zendenor.happytribe.luckydraw.activity.DebrisTribeRecordActivity;
import xyz.zendenor.happytribe.luckydraw.activity.LuckyTribeDrawActivity;
import xyz.zendenor.happytribe.luckydraw.activity.ShowTribeOrderActivity;
import xyz.zendenor.happytribe.luckydraw.dialog.CompositeProgressDialog;
import xyz.zendenor.happytribe.luckydraw.dialog.LuckyDrawCompositeDialog;
import xyz.zendenor.happytribe.luckydraw.dialog.LuckyDrawGuideDialog;
import xyz.zendenor.happytribe.luckydraw.dialog.SlotMachineRewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;

/**
 * The slot machine from the game tab (3 chances to begin with; the stand-in server gives
 * a prize's three fragments for its lucky number, 111 for the first prize).
 */
public class SlotMachineTest extends DrawsAppTest {

    private void openSlotMachine() {
        // A frame the app asks for must not move the clock (Robolectric's default moves it a frame
        // each time): each 16 ms step is then one reel frame, and the 3 s countdown holds 187 of
        // them, more than the 144 a whole turn takes at the slowest speed (10 px of a 144 px number)
        ShadowChoreographer.setPaused(true);
        startApp();
        host.tap("游戏");
        host.tap("iv_entrance_2");
        assertTrue(host.top() instanceof LuckyTribeDrawActivity);
        // the rule opens by itself on the first visit
        assertTrue(host.dialog() instanceof RuleDialog);
        host.tap("iv_close");
    }

    private XMSlideMarqueeView reel(int id) {
        return view(id);
    }

    /** The number a reel stops on when stopped now: the one fully in its window, else the one coming in. */
    private static int landing(RecyclerView reel) {
        LinearLayoutManager layout = (LinearLayoutManager) reel.getLayoutManager();
        int position = layout.findLastCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = layout.findLastVisibleItemPosition();
        }
        return position % 10;
    }

    private static void pull(View operation) {
        operation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a spin and stops the reels one tap each, third, second, then first, each when it is
     * about to land on digit (any number when digit is -1); returns the reward dialog's digits.
     */
    private String spin(int digit) {
        List<XMSlideMarqueeView> reels = Arrays.asList(reel(R.id.rv_column_third),
                reel(R.id.rv_column_second), reel(R.id.rv_column_first));
        View operation = view(R.id.iv_operation);
        // The lever is pulled without the host's settling, which lets the reels' countdown run on
        // while it waits out quiet (longer on a busy machine): starting and stopping ask no server.
        pull(operation);
        StringBuilder stopped = new StringBuilder();
        for (int i = 0; i < reels.size(); i++) {
            for (XMSlideMarqueeView reel : reels.subList(i, reels.size())) {
                assertTrue("reel " + reels.indexOf(reel) + " still turns", reel.isScrolling());
            }
            for (int step = 0; !operation.isEnabled() || (digit >= 0 && landing(reels.get(i)) != digit); step++) {
                assertTrue("the reel came to " + digit + " before its countdown", reels.get(i).isScrolling() && step < 190);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            stopped.insert(0, landing(reels.get(i)));
            pull(operation);
            assertFalse(reels.get(i).isScrolling());
        }
        // the digits go out half a second after the last reel stopped
        host.waitSeconds(1);
        assertTrue(host.dialog() instanceof SlotMachineRewardDialog);
        assertEquals(stopped.toString(), text(R.id.tv_count_time));
        return stopped.toString();
    }

    @Test
    public void spinForFragmentsCompoundThemAndSeeRecordsPostsAndCards() {
        openSlotMachine();
        assertEquals("0/3", text(R.id.tv_num));
        // a direct card: its video, its reward, then it shows as received
        host.tap("tv_operation_btn");
        assertTrue(host.dialog() instanceof RewardDialog);
        host.back();
        RecyclerView cards = view(R.id.rv_direct_shaky_card);
        View first = cards.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_received_flag).getVisibility());
        assertFalse(first.findViewById(R.id.tv_operation_btn).isShown());

        assertEquals("111", spin(1));
        assertEquals("x3", text(R.id.tv_num));
        assertEquals(View.VISIBLE, view(R.id.tv_desc_success).getVisibility());
        host.tap("iv_cancel");
        assertEquals("可合成", text(R.id.tv_num));

        host.tap("蓝牙耳机");
        assertTrue(host.dialog() instanceof LuckyDrawCompositeDialog);
        assertEquals("0%", text(R.id.tv_progress));
        host.tap("iv_operation");
        assertTrue(host.dialog() instanceof CompositeProgressDialog);
        assertTrue(text(R.id.tv_increase).matches("\\+\\d+%"));
        host.tap("tv_continue");

        host.tap("iv_debris_detail");
        assertTrue(host.top() instanceof DebrisTribeRecordActivity);
        assertEquals("+3", text(R.id.tv_num));
        host.back();

        host.tap("iv_show_more");
        assertTrue(host.top() instanceof ShowTribeOrderActivity);
        assertTrue(((RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount() > 1);
    }

    /** With the three chances spent, a video earns one; closing the guide spins. */
    @Test
    public void aChanceByVideoOnceTheChancesAreSpent() {
        openSlotMachine();
        for (int i = 0; i < 3; i++) {
            spin(-1);
            host.tap("iv_cancel");
        }
        host.tap("iv_operation");
        assertTrue(host.dialog() instanceof LuckyDrawGuideDialog);
        host.tap("tv_operation");
        assertTrue(reel(R.id.rv_column_first).isScrolling());
        assertEquals(View.VISIBLE, view(R.id.iv_finger).getVisibility());
    }

    /**
     * The lever's hint plays once a loop pass (about every 1.24 s): opening the screen starts one
     * loop, though both the first load and onResume ask for it; leaving the screen stops it.
     */
    @Test
    public void oneHintLoopOnTheOpenedScreen() {
        openSlotMachine();
        final int[] plays = new int[1];
        AnimationDrawable lever = new AnimationDrawable() {
            @Override
            public void start() {
                plays[0]++;
                super.start();
            }
        };
        AnimationDrawable frames = (AnimationDrawable) ((android.widget.ImageView) view(R.id.iv_operation)).getDrawable();
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            lever.addFrame(frames.getFrame(i), frames.getDuration(i));
        }
        ((android.widget.ImageView) view(R.id.iv_operation)).setImageDrawable(lever);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("lever played " + plays[0] + " times in 10 s", plays[0] <= 9);

        // Left in the middle of a pull, the screen pulls no more until it is back.
        int before = plays[0];
        for (int step = 0; plays[0] == before && step < 200; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        host.home();
        int left = plays[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left, plays[0]);
        host.returnToApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(plays[0] > left);
    }
}
