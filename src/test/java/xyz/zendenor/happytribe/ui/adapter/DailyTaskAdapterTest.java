/*
 * Tests DailyTaskAdapter on its own, without starting the app. A bare Activity hosts a
 * RecyclerView, rows are bound from TaskListVo objects built by task(), and clicks and selected
 * states are read straight from the views. The first test lays the list out by hand so its view
 * holders exist, then checks the title format. It also checks that a click on a row's operation
 * button hands the listener the view id, the item and the position. The second test binds one
 * holder twice to check that a reused row resets its selected states.
 */
package xyz.zendenor.happytribe.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.callback.ItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quick.core.base.util.AppContext;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.TaskListVo;

/**
 * The game tab's daily tasks: each row shows its task, and its operation button reaches the
 * adapter's item-click listener, which tells it apart by the view's id.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskAdapterTest {

    @Test
    public void operationButtonOfARowReachesTheItemClickListener() {
        // Both tests set AppContext up with the Robolectric application before any adapter or
        // holder is made.
        AppContext.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DailyTaskAdapter adapter = new DailyTaskAdapter();
        list.setAdapter(adapter);
        // The fixed height of 800 px leaves room for both rows to be laid out.
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));

        // The arguments are key, name, progress now, total and status. The video task stands at 2
        // of 5 with status 1; the share task stands at 0 of 1 with status 2.
        TaskListVo video = task("watch_video", "看视频", 2, 5, 1);
        TaskListVo share = task("share", "分享", 0, 1, 2);
        adapter.getDataSource().setItems(Arrays.asList(video, share));
        // The id, the item and the position are appended in order, so a single equals check
        // compares all three.
        final List<Object> clicks = new ArrayList<>();
        adapter.getCallbackHolder().addClickListener(new ItemClickListener<TaskListVo>() {
            @Override
            public void onItemClick(View view, TaskListVo item, int position) {
                clicks.add(view.getId());
                clicks.add(item);
                clicks.add(position);
            }
        });
        // Idling runs the posted work first. The manual measure and layout at 480 by 800 then
        // create the view holders, so the lookups below find them.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The title joins the name and the progress: "看视频" with 2 now and 5 in total reads
        // "看视频(2/5)".
        assertEquals("看视频(2/5)", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_operation).performClick();

        // The click on row 1 must report tv_operation, the share item and position 1. The
        // assertSame below checks that it is the same instance, not just an equal one.
        assertEquals(Arrays.<Object>asList(R.id.tv_operation, share, 1), clicks);
        assertSame(share, clicks.get(1));
    }

    /** A row that showed a claimed task and is bound to a receivable one keeps the receive style. */
    @Test
    public void aClaimedRowBoundToAReceivableTaskShowsItReceivable() {
        AppContext.initApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The holder is built directly on an empty FrameLayout, bypassing any list.
        DailyTaskAdapter.TaskViewHolder holder = new DailyTaskAdapter.TaskViewHolder(new FrameLayout(activity));
        // Status 3 selects the whole row. Rebinding with status 2 must clear that and select only
        // the operation view.
        holder.bindData(task("share", "分享", 1, 1, 3), 0);
        assertTrue(holder.itemView.isSelected());
        holder.bindData(task("sign", "签到", 1, 1, 2), 0);
        assertFalse(holder.itemView.isSelected());
        assertTrue(holder.operationView.isSelected());
    }

    /**
     * Builds a task with only the fields these rows read.
     */
    private static TaskListVo task(String key, String name, int now, int total, int status) {
        TaskListVo vo = new TaskListVo();
        vo.setTaskKey(key);
        vo.setName(name);
        vo.setProgressNow(now);
        vo.setTotalProgress(total);
        vo.setTaskStatus(status);
        return vo;
    }
}
