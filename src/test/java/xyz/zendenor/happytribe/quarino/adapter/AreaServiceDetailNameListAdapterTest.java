/*
 * Drives the area-detail adapter directly under Robolectric, with no app flow around it: each test
 * gets a fresh activity whose only content is a RecyclerView bound to a new adapter. Items are set
 * through the adapter's data source, and then layout() forces a real measure and layout pass so
 * that row view holders exist and can be read. One test covers the items behind the rows, one the
 * selection manager, and one the click callback. Each test must call layout() before it reads rows
 * through findViewHolderForAdapterPosition.
 */
package xyz.zendenor.happytribe.quarino.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.zhang.library.adapter.callback.SelectManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.zendenor.happytribe.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The area-detail list of the game-account editor: its rows, the items behind them and its
 * single-must-one selection.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaServiceDetailNameListAdapterTest {

    /**
     * Rebuilt by showList before every test, so no items or selection carry over from one test to
     * the next.
     */
    private RecyclerView list;
    private AreaServiceDetailNameListAdapter adapter;

    @Before
    public void showList() {
        // setup() takes the activity through create, start and resume, so a content view set on it
        // is attached to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AreaServiceDetailNameListAdapter();
        list.setAdapter(adapter);
        // The 800-pixel height matches the exact spec that layout() measures with.
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
    }

    private void layout() {
        // Running the main looper's queue first lets any work the adapter posted finish before the
        // rows are measured.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 480 by 800 measure and layout makes the RecyclerView bind a holder for each row
        // that fits. Three short rows all fit, so the lookups for positions 0 to 2 do not return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Valid only for positions laid out by the last layout() call; any other position has no
     * holder and fails with a NullPointerException.
     */
    private TextView rowText(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_area_detail_name);
    }

    @Test
    public void newItemsAreCopiedAndTheListShowsThem() {
        // Wrapped in an ArrayList because the list from Arrays.asList cannot have items removed.
        List<String> names = new ArrayList<>(Arrays.asList("一区", "二区", "三区"));
        adapter.getDataSource().setItems(names);
        // The caller's list is its own: changing it leaves the adapter's items alone.
        names.remove(0);
        layout();

        assertEquals(3, adapter.getItemCount());
        assertEquals(3, list.getChildCount());
        assertEquals("二区", rowText(1).getText().toString());
        assertEquals("三区", adapter.getDataSource().getItemAt(2));
        // A position past the end or below zero gives null instead of throwing.
        assertNull(adapter.getDataSource().getItemAt(3));
        assertNull(adapter.getDataSource().getItemAt(-1));

        // Passing null empties the items, and the next layout leaves no rows at all.
        adapter.getDataSource().setItems(null);
        layout();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void singleMustOneKeepsExactlyOneRowSelected() {
        adapter.getDataSource().setItems(Arrays.asList("一区", "二区", "三区"));
        layout();
        SelectManager<String> selection = adapter.getSelectManager();
        // New items select the first one, and its row shows it.
        assertTrue(selection.isSelectedAt(0));
        assertTrue(rowText(0).isSelected());
        assertFalse(rowText(1).isSelected());

        // Under single-must-one, selecting position 2 moves the selection away from position 0
        // rather than adding a second one.
        selection.selectAt(2, true);
        assertFalse(selection.isSelectedAt(0));
        assertEquals(2, selection.getSelectedPosition());
        assertEquals("三区", selection.getSelectedItem());

        // The last selection cannot be taken away.
        selection.select("三区", false);
        assertEquals(2, selection.getSelectedPosition());

        // Removing the selected item selects the first of the rest.
        adapter.getDataSource().removeItemAt(2);
        assertEquals(0, selection.getSelectedPosition());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void tapOnARowReachesTheItemClickListener() {
        adapter.getDataSource().setItems(Arrays.asList("一区", "二区"));
        layout();
        // Each click adds the view, the item and the position, in that order, so one tap must
        // leave exactly three entries.
        final List<Object> clicks = new ArrayList<>();
        adapter.getCallbackHolder().addClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                clicks.add(view);
                clicks.add(item);
                clicks.add(position);
            }
        });

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // A real click on the row's item view goes through whatever listener the adapter set on
        // the row, not through a direct callback call.
        row.performClick();

        assertEquals(3, clicks.size());
        assertSame(row, clicks.get(0));
        assertEquals("二区", clicks.get(1));
        assertEquals(1, clicks.get(2));
    }
}
