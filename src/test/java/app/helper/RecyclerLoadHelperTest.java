/*
 * Puts a MyRecyclerView inside a SwipeRefreshLayout in a bare Activity, adds rows 30 at a time and
 * counts onLoadMore calls while scrolling. After a request, further scrolling asks for nothing
 * until a RecyclerLoadHelper finish call re-arms it; finishLoadNoMore stops requests for good. A
 * pull-to-refresh in progress blocks requests as well.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import xyz.zendenor.happytribe.quarino.adapter.AreaServiceDetailNameListAdapter;

/**
 * A paged list asks for its next page when it is scrolled to its end, once per page, and no more
 * after the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerLoadHelperTest {

    private MyRecyclerView list;
    private SwipeRefreshLayout swipeLayout;
    private AreaServiceDetailNameListAdapter adapter;
    private final List<String> rows = new ArrayList<>();
    /**
     * Raised only by the load listener; each assertion reads it.
     */
    private int loadRequests;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new MyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AreaServiceDetailNameListAdapter();
        list.setAdapter(adapter);
        swipeLayout = new SwipeRefreshLayout(activity);
        swipeLayout.addView(list);
        list.setSwipeRefreshLayout(swipeLayout);
        list.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                loadRequests++;
            }
        });
        // A fixed height of 300 pixels gives the list a bounded viewport, so scrolling has an end
        // to reach.
        activity.setContentView(swipeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        addPage();
    }

    private void addPage() {
        int start = rows.size();
        // rows grows on each call: the second page adds rows 30 to 59, and setItems gets all 60.
        for (int i = start; i < start + 30; i++) {
            rows.add("row " + i);
        }
        adapter.getDataSource().setItems(rows);
        // Runs the work posted on the main looper by setItems before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit measure and layout at 480 × 300 lays out the new rows at once, before the
        // next scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }

    private void scrollToEnd() {
        // Fifty steps of 200 pixels, 10,000 pixels in all, are taken to reach the end of the list.
        for (int i = 0; i < 50; i++) {
            list.scrollBy(0, 200);
        }
    }

    @Test
    public void scrollingToTheEndAsksForOneMorePageAtATime() {
        // A short scroll that stays clear of the end asks for nothing.
        list.scrollBy(0, 50);
        assertEquals(0, loadRequests);

        scrollToEnd();
        assertEquals(1, loadRequests);

        // While that page loads, more scrolling asks for nothing.
        list.scrollBy(0, -100);
        scrollToEnd();
        assertEquals(1, loadRequests);

        addPage();
        // The new page is in and the success call re-arms loading, so the next scroll to the end
        // makes the second request.
        RecyclerLoadHelper.finishLoadSuccess(list, swipeLayout, adapter);
        scrollToEnd();
        assertEquals(2, loadRequests);

        // The last page came: no more requests.
        RecyclerLoadHelper.finishLoadNoMore(list, swipeLayout, adapter, "");
        // Scrolling back up and down to the end again after the last page still asks for nothing.
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(2, loadRequests);
    }

    @Test
    public void noPageIsAskedForWhilePullToRefreshRuns() {
        // While a refresh runs, reaching the end asks for nothing.
        swipeLayout.setRefreshing(true);
        scrollToEnd();
        assertEquals(0, loadRequests);

        // After the failure call, a scroll to the end asks once again, so a failed load can be
        // retried.
        RecyclerLoadHelper.finishLoadFailed(list, swipeLayout, adapter, "");
        list.scrollBy(0, -100);
        scrollToEnd();
        assertEquals(1, loadRequests);
    }
}
