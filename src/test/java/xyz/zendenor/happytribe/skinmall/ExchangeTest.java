/*
 * Exercises the exchange paths of the mall list, starting from a balance of 500 gold, and follows
 * how each exchange changes the balance. The row constants name category-1 rows by their
 * behaviour, and exchange() taps a row's operation button, confirming for the test on every row
 * except CONFIRM. recordOpenedActivities registers a lifecycle listener before a flow, so
 * activities that finish at once are still recorded. One test routes by goods type, one covers the
 * duel item, and one shows the refusals that come before any spending.
 */
package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.browser.WebViewActivity;
import xyz.zendenor.happytribe.skinmall.dialog.MallDuelDialog;
import xyz.zendenor.happytribe.skinmall.dialog.MallGoldNotEnoughDialog;
import xyz.zendenor.happytribe.skinmall.dialog.RookieExchangeDialog;
import xyz.zendenor.happytribe.ui.dialog.ExchangeConfirmDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.wxapi.WXEntryActivity;

/**
 * Exchanging goods from the mall tab's list, routed by the goods' type, and the checks
 * that come first (gold, VIP level, stock).
 */
public class ExchangeTest extends MallAppTest {

    /** Rows of category 1 (prices 100, 150, 200, 250, 300, 350, 400 ...). */
    private static final int CONFIRM = 0, WEB_LINK = 1, MINI_PROGRAM = 3, DUEL = 4, SOLD_OUT = 5, LEVEL_2 = 6;

    /**
     * The balance falls along the prices: 500 − 100 = 400, then − 150 = 250, then − 250 = 0.
     */
    @Test
    public void exchangesAreRoutedByTheGoodsType() {
        startApp();
        // Registered before any exchange, so the WeChat activity created by the mini-program route
        // is caught.
        List<Class<?>> opened = recordOpenedActivities();

        exchange(CONFIRM);
        assertTrue(host.dialog() instanceof ExchangeConfirmDialog);
        assertShows("确认花费100金币兑换热门好物1吗？");
        host.tap("tv_confirm");
        assertEquals("400", text(R.id.tv_user_balance));

        exchange(WEB_LINK);
        assertTrue(top() instanceof WebViewActivity);
        // The web route passes the goods page address in the intent extra "type_extra".
        assertTrue(top().getIntent().getStringExtra("type_extra").endsWith("/h5/goods_2.html"));
        host.back();
        assertEquals("250", text(R.id.tv_user_balance));

        exchange(MINI_PROGRAM);
        assertTrue(host.dialog() instanceof RookieExchangeDialog);
        host.tap("iv_operation");
        // Checked through the recorded list, because this activity can finish before the test
        // could see it as the top screen.
        assertTrue("mini program opened through WeChat", opened.contains(WXEntryActivity.class));
        assertEquals("0", text(R.id.tv_user_balance));
    }

    @Test
    public void duelGoodsStartTheMallDuel() {
        startApp();
        exchange(DUEL);
        assertTrue(host.dialog() instanceof MallDuelDialog);
        // The duel row still costs its price: 500 − 300 leaves 200.
        assertEquals("200", text(R.id.tv_user_balance));
    }

    @Test
    public void goldThenLevelThenStockAreCheckedBeforeAnyExchange() {
        startApp();
        exchange(LEVEL_2);
        assertTrue(host.dialog() instanceof TipDialog);
        // The level tip comes up even though the balance covers the price.
        assertShows("该商品需要达到Lv.2才能兑换");
        host.back();

        exchange(SOLD_OUT);
        // The sold-out row is refused with a toast alone, and no dialog is left open.
        assertEquals("今日兑换次数已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(host.dialog());

        // Spending down to 50 gold leaves the 100-gold goods out of reach.
        exchange(LEVEL_2 + 1);
        host.tap("tv_confirm");
        assertEquals("0", text(R.id.tv_user_balance));
        exchange(CONFIRM);
        host.tap("tv_confirm");
        assertTrue(host.dialog() instanceof MallGoldNotEnoughDialog);
        // With a balance of 0, the 100-gold row is refused with a shortfall of 100, and nothing is
        // taken.
        assertShows("还差100金币");
        assertEquals("0", text(R.id.tv_user_balance));
    }

    /**
     * Taps the row's operation button. For every row but CONFIRM, an ExchangeConfirmDialog that
     * appears is confirmed at once; the CONFIRM row's dialog is left open for the caller to check
     * and confirm.
     */
    private void exchange(int row) {
        tapRow(view(R.id.rv_content), row, R.id.iv_operation);
        if (host.dialog() instanceof ExchangeConfirmDialog && row != CONFIRM) {
            host.tap("tv_confirm");
        }
    }

    /** Activities the app creates from now on (also the ones that close at once). */
    private List<Class<?>> recordOpenedActivities() {
        // The listener appends to this list, so the caller's copy keeps growing as later flows
        // open activities.
        final List<Class<?>> opened = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                        // Recording happens at creation, so an activity that closes during its own
                        // onCreate is still listed.
                        opened.add(activity.getClass());
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
        return opened;
    }
}
