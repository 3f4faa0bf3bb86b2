/*
 * Shows a list of collection activities and lets the user pick one and confirm it. getAdapter
 * creates the adapter lazily, so setActivityList works whether it runs before or after initData,
 * and both end up on the same instance. Tapping a row records it in the adapter's selection
 * manager and highlights the confirm button. Tapping the button hands the selected item to the
 * callback, or shows a toast when nothing is selected.
 */
package xyz.zendenor.happytribe.collectcards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;

import com.zhang.library.adapter.callback.ItemClickListener;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.DebrisCollectionDto;
import xyz.zendenor.happytribe.collectcards.ui.adapter.CollectActivityAdapter;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

/**
 * 集卡部落-选择活动
 */
public class SelectActivityView extends BaseAppView {

    public TextView tvOperation;

    public CollectActivityAdapter adapter;

    public Callback callback;

    public SelectActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {

    }
    
    private CollectActivityAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CollectActivityAdapter();
            // The listener is attached only when the adapter is first built, so repeated
            // getAdapter calls do not stack listeners.
            adapter.getCallbackHolder().addClickListener(new ItemClickListener<DebrisCollectionDto>() {
                @Override
                public void onItemClick(View v, DebrisCollectionDto data, int position) {
                    adapter.getSelectManager().select(data, true);
                    // A full refresh redraws every row, so the previous selection's look is
                    // updated as well.
                    adapter.notifyDataSetChanged();
                    tvOperation.setSelected(true);
                }
            });
        }
        return adapter;
    }

    @Override
    public void initData() {
        tvOperation = findViewById(R.id.tv_operation);
        tvOperation.setOnClickListener(this);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setAdapter(getAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation:
                // The field is set here, because initData attaches the adapter through getAdapter
                // before it wires this button's listener.
                DebrisCollectionDto dto = adapter.getSelectManager().getSelectedItem();
                if (dto == null) {
                    ToastUtil.show(AppContext.getString(R.string.collect_select_first));
                    return;
                }
                // With no callback set, a valid selection is dropped without notice.
                if (callback != null) {
                    callback.onActivitySelected(dto);
                }
                break;
        }
    }

    public void setActivityList(List<DebrisCollectionDto> list) {
        getAdapter().getDataSource().setItems(list);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_activity;
    }

    public interface Callback {
        void onActivitySelected(DebrisCollectionDto dto);
    }
}
