/*
 * Shows a paged list of debris log records fetched through YoyoApi.getDebrisLog, on the
 * AutoRefreshActivity base that holds pageIndex, pageSize, dataList, adapter, recyclerView and
 * swipeRefreshLayout. onCreate wires the views and requests the current page. Pull-to-refresh
 * resets pageIndex to 1 and reloads, while reaching the list end reloads with the current
 * pageIndex. Each accepted response goes to the base onDataLoaded, and notifyDataChanged copies
 * dataList into the adapter.
 */
package xyz.zendenor.happytribe.luckydraw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.yoyo.YoyoApi;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.luckydraw.adapter.DebrisRecordAdapter;
import xyz.zendenor.happytribe.luckydraw.model.DebrisLogVo;
import xyz.zendenor.happytribe.ui.activity.base.AutoRefreshActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * 碎片记录列表
 */

public class DebrisTribeRecordActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<DebrisLogVo>, DebrisLogVo> implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Typed reference to the same adapter instance the base class holds in adapter; it is created
     * lazily by getAdapter, so read it through getAdapter.
     */
    public DebrisRecordAdapter recordAdapter;

    /**
     * Opens this screen from any Context with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DebrisTribeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debris_record);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);
        // initViews runs before loadRecords so the inherited recyclerView and swipeRefreshLayout
        // fields are set before any response arrives.
        initViews();
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the following loadRecords capture first as true.
        pageIndex = 1;
        loadRecords();
    }

    public final DebrisRecordAdapter getAdapter() {
        // Created once; assigning both fields keeps the base class and this class on the same
        // instance.
        if (recordAdapter == null) {
            adapter = recordAdapter = new DebrisRecordAdapter();
        }
        return recordAdapter;
    }

    public final void initViews() {
        TitleNavigationbar titleNavigationbar = (TitleNavigationbar) findViewById(R.id.view_title);
        titleNavigationbar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        recyclerView = (MyRecyclerView) findViewById(R.id.rv_content);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnLoadingListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void loadRecords() {
        // Captured before the request so the callback knows which page was asked for, even if
        // pageIndex changes while it is in flight.
        final boolean first = pageIndex == 1;
        YoyoApi.getDebrisLog(activity, pageIndex, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // A null payload ends the callback without calling onDataLoaded or showError.
                if (data == null) return;
                // Unchecked cast: a payload of any other type throws ClassCastException here.
                AppResponseDto<PageResponseModel<DebrisLogVo>> response = (AppResponseDto<PageResponseModel<DebrisLogVo>>) data;
                List<DebrisLogVo> list = response.data.getList();
                // pageIndex is read when the request was sent; a later page that comes back after
                // a refresh reset it is dropped.
                if (!first && pageIndex == 1) return;
                onDataLoaded(first, list);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                showError(bean);
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // Hands the adapter the base class's dataList as its full item set.
        getAdapter().getDataSource().setItems(dataList);
    }

    @Override
    public void onLoadMore() {
        // Loads with whatever pageIndex currently holds; this class never advances it itself.
        loadRecords();
    }
}
