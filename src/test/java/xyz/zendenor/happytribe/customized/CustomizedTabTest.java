/*
 * Runs on the MallAppTest app with its stub server. It checks that the customized tab loads prizes
 * page by page and opens one in the web view. It also checks that the mall tab shows the
 * show-order entry once the server turns the surprise box off.
 */
package xyz.zendenor.happytribe.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import xyz.zendenor.happytribe.browser.WebViewActivity;
import xyz.zendenor.happytribe.customized.ui.fragment.CustomizedListFragment;
import xyz.zendenor.happytribe.luckydraw.activity.ShowTribeOrderActivity;
import xyz.zendenor.happytribe.skinmall.MallAppTest;

/** The customized tab's paged prizes, and the show-order screen from the mall tab. */
public class CustomizedTabTest extends MallAppTest {

    @Test
    public void customizedTabPagesItsPrizesAndOpensOneInTheWebView() {
        startApp();
        host.tap("定制");
        assertTrue(host.fragments().get(0) instanceof CustomizedListFragment);
        CustomizedListFragment tab = (CustomizedListFragment) host.fragments().get(0);
        RecyclerView prizes = tab.recyclerView;
        // The first load holds 10 prizes.
        assertEquals(10, tab.items.size());
        prizes.scrollBy(0, 10000);
        host.settle();
        // Scrolling far past the end loads the next page, which brings 5 more for a total of 15.
        assertEquals(15, tab.items.size());

        tapRow(prizes, 2, 0);
        assertTrue(top() instanceof WebViewActivity);
        // The prize's page is passed to WebViewActivity as the type_extra URL.
        assertTrue(top().getIntent().getStringExtra("type_extra").endsWith("/h5/custom_3.html"));
    }

    /** With the surprise box off (server switch) the mall tab offers the show-order entry. */
    @Test
    public void showOrderEntryOpensTheWinnersPosts() {
        // The switch is changed on the stub server before startApp, so the mall tab is built with
        // the surprise box already off.
        server().norroRenOpen = false;
        startApp();
        host.tap("iv_activity_comments");
        assertTrue(top() instanceof ShowTribeOrderActivity);
        assertTrue(((ShowTribeOrderActivity) top()).dataList.size() > 0);
    }
}
