package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

import app.mall.state.MallConfigCache;

import java.util.Arrays;

import xyz.zendenor.happytribe.R;

/** The mall tab with balance, marquee, hot word, categories and their paged goods. */
public class MallTabTest extends MallAppTest {

    @Test
    public void mallTabShowsBalanceMarqueeHotWordAndPagedGoodsPerCategory() {
        startApp();
        // The marquee is built from the mall config that the login requests; on a phone it is in
        // before the welcome ad ends, here it may come after the tab was built: a second launch in
        // the same process builds the tab from the cached config.
        waitUntil(() -> MallConfigCache.getInstance().getConfig() != null);
        host.close();
        host.launch();
        waitUntil(() -> host.top() != null && host.top().findViewById(R.id.tv_user_balance) != null);
        assertEquals("500", text(R.id.tv_user_balance));
        assertTrue(text(R.id.tv_text).endsWith("兑换了 "));
        assertTrue(Arrays.asList("皮肤", "耳机", "好物").contains(text(R.id.tv_search)));
        RecyclerView categories = view(R.id.rv_category);
        assertEquals(3, categories.getAdapter().getItemCount());

        // The first category: its first page of 10, then the rest when scrolled to the end.
        RecyclerView goods = view(R.id.rv_content);
        assertEquals(10, goods.getAdapter().getItemCount());
        goods.scrollBy(0, 10000);
        host.settle();
        assertEquals(14, goods.getAdapter().getItemCount());

        // Another category opens its own page.
        tapRow(categories, 1, 0);
        ViewPager2 pager = view(R.id.vpg_mall);
        assertEquals(1, pager.getCurrentItem());
        assertShows("英雄皮肤·星光");
    }
}
