/*
 * Runs three mall-tab flows through the MallAppTest helpers: the treasure box series, the duel
 * with its super red packet, and the calendar reminder. Server switches and the server clock are
 * set through server() before or during a flow, and the host then drives taps, back presses and
 * waiting. Gold checks compare balance() before and after a reward with shownGold(), the amount
 * the reward dialog displays. The calendar test reads the phone-calendar records that the app
 * wrote once permissions were granted.
 */
package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.mall.state.CalendarReminder;
import cn.lanlelin.happytribe.uninstall_keep.dialog.UninstallKeepWelnoTiaDialog;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.finalduel.dialog.DuelResultDialog;
import xyz.zendenor.happytribe.host.PhoneCalendar;
import xyz.zendenor.happytribe.skinmall.dialog.MallDuelDialog;
import xyz.zendenor.happytribe.skinmall.dialog.TreasureBigBoxDialog;
import xyz.zendenor.happytribe.skinmall.dialog.TreasureBoxPreviewDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** The mall tab's treasure box, its duel (with its super red packet) and the calendar reminder tips. */
public class BoxDuelAndCalendarTest extends MallAppTest {

    /** With the surprise box off (server switch) the box shows: five boxes a day, then the super box. */
    @Test
    public void fiveBoxesTenMinutesApartThenTheSuperBox() {
        // Set before startApp so that the value is already in place when the app starts.
        server().norroRenOpen = false;
        startApp();
        assertEquals(View.VISIBLE, view(R.id.iv_treasure_box).getVisibility());
        host.tap("iv_treasure_box");
        host.back(); // the first time the box's guide comes first
        for (int opened = 0; opened < 5; opened++) {
            if (opened > 0) {
                host.tap("iv_treasure_box");
            }
            assertTrue("box " + opened, host.dialog() instanceof TreasureBoxPreviewDialog);
            // The countdown tip falls with each box opened: it reads 5 on the first pass and 1 on
            // the fifth.
            assertEquals("再开启" + (5 - opened) + "次即可获得超大宝箱", text(R.id.tv_big_box_tips));
            int before = balance();
            host.tap("tv_operation");
            waitUntil(() -> host.dialog() instanceof RewardDialog);
            assertTrue("box " + opened, host.dialog() instanceof RewardDialog);
            // The balance must rise by exactly the gold that the reward dialog displays.
            assertEquals(before + shownGold(), balance());
            host.back();
            if (opened == 0) {
                // The next box waits ten minutes.
                host.tap("iv_treasure_box");
                host.tap("tv_operation");
                // The first box was opened just before this tap and the clock has not yet moved,
                // so the second opening is refused with a toast and the preview dialog stays on
                // screen.
                assertTrue(ShadowToast.getTextOfLatestToast().endsWith("后可再次开启"));
                assertTrue(host.dialog() instanceof TreasureBoxPreviewDialog);
                host.back();
            } else if (opened == 1) {
                // the gold earned by then brings the uninstall-keep task's dialog: the user closes it
                assertTrue(host.dialog() instanceof UninstallKeepWelnoTiaDialog);
                host.back();
            }
            // Called at the end of every pass, so the box is ready again when the next loop tap
            // comes.
            host.later(10);
        }
        host.tap("iv_treasure_box");
        // After five boxes, the next tap on the same icon opens the big-box dialog instead of the
        // preview.
        assertTrue(host.dialog() instanceof TreasureBigBoxDialog);
        int before = balance();
        host.tap("tv_operation");
        waitUntil(() -> host.dialog() instanceof RewardDialog);
        assertEquals(before + shownGold(), balance());
        host.back();
        // Once the super box has been opened, the box icon is hidden.
        assertEquals(View.GONE, view(R.id.iv_treasure_box).getVisibility());
    }

    @Test
    public void duelGoodsRunADuelTheDuelIconReopensUntilItsResult() {
        startApp();
        // Row 4 of the content list is a duel item, and tapping its operation button opens the
        // duel dialog for that item.
        tapRow(view(R.id.rv_content), 4, R.id.iv_operation);
        assertTrue(host.dialog() instanceof MallDuelDialog);
        assertShows("热门好物5");
        host.back();

        host.tap("iv_mall_duel_internal");
        assertTrue(host.dialog() instanceof MallDuelDialog);
        host.tap("layout_duel_by_video");
        waitUntil(() -> screen().contains("当前积分："));
        // Reads the number after the score prefix, so that the total can be checked once the red
        // packet's points are added.
        int points = Integer.parseInt(text(R.id.tv_integral_current).substring("当前积分：".length()));
        host.back();

        // The duel's super red packet: its stages, then the points it announced, added
        // to the duel's running total.
        assertShows("+88积分");
        host.tap("layout_duel_by_task");
        host.tap("tv_operation");
        host.tap("tv_operation");
        host.home();
        // The system clock moves forward 95 seconds while the app is in the background, and the
        // app then returns to the foreground before the next stage is tapped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(95));
        host.returnToApp();
        host.tap("tv_operation");
        assertEquals("88", text(R.id.tv_integral_reward));
        // For example, a score of 120 before the red packet must read 208 afterwards.
        assertEquals("当前积分：" + (points + 88), text(R.id.tv_integral_current));
        host.back();
        host.back();

        // Pushes the server's clock forward by 31 minutes (31 × 60,000 ms), so that the next tap
        // on the duel icon finds the result ready.
        server().clockOffsetMillis += 31 * 60_000L;
        host.tap("iv_mall_duel_internal");
        assertTrue(host.dialog() instanceof DuelResultDialog);
        host.back();
        host.tap("iv_mall_duel_internal");
        // The result dialog appears only once; a second tap on the icon opens nothing.
        assertNull("the result is shown once", host.dialog());
    }

    @Test
    public void calendarTipsAddTheEveningReminderToThePhonesCalendar() {
        startApp();
        host.tap("tv_add_calendar_tips");
        host.tap("OK");
        // The reminder is written only after the calendar permissions are granted, so the toast
        // and the event are checked after this call.
        allowPermissions();
        assertEquals("已添加日历提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.layout_calendar_tips).getVisibility());
        List<ContentValues> events = PhoneCalendar.events();
        assertEquals(1, events.size());
        assertTrue(events.get(0).getAsString(CalendarContract.Events.TITLE).endsWith("领金币"));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        // The event's start, read in the default time zone, falls in hour 20.
        assertEquals(20, begin.get(Calendar.HOUR_OF_DAY));
        assertTrue(CalendarReminder.isReminderEnabled());
    }
}
