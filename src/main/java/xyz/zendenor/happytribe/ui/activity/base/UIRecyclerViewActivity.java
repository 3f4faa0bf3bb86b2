/*
 * Untyped paged-list base activity without event-bus registration. onDataLoaded merges a page into
 * the raw dataList, sets pageIndex, calls notifyDataChanged and ends the load state through
 * RecyclerLoadHelper. showError ends the load state as failed. A null recyclerView only skips
 * attaching the refresh layout, and everything after it still runs.
 */
package xyz.zendenor.happytribe.ui.activity.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.helper.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class UIRecyclerViewActivity extends BaseActivity  {
    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final StringBuilder buffer = new StringBuilder();

    public int pageIndex = 1;
    public int pageSize = 10;
    public String emptyText;

    // 列表数据
    public List dataList = new ArrayList();
    public RecyclerViewAdapter adapter;

    /**
     * Subclass hook that refreshes the list. It also runs while adapter is still null, before
     * adapter goes to a helper.
     */
    public abstract void notifyDataChanged();

    public void showError(ResponseBean result) {
        if (adapter == null) {
            notifyDataChanged();
        }
        RecyclerLoadHelper.finishLoadFailed(recyclerView, swipeRefreshLayout, adapter, result.getErrorDesc());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }

    // 成功时
    public void onDataLoaded(boolean refresh, List tempDataList) {
        if (recyclerView != null) {
            recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        }

        // 无数据了
        if (tempDataList == null || tempDataList.isEmpty()) {
            if (adapter == null) {
                notifyDataChanged();
            }

            RecyclerLoadHelper.finishLoadNoMore(recyclerView, swipeRefreshLayout, adapter, emptyText);

            // 刷新清除数据
            if (refresh) {
                if (null != dataList) {
                    dataList.clear();
                }
                notifyDataChanged();
            }
            return;
        }

        // 加载
        if (refresh) {
            // A refresh sets pageIndex to 1 and takes the caller's list object. Each appended page
            // adds one, so after a refresh and two more pages pageIndex is 3.
            pageIndex = 1;
            dataList = tempDataList;
        } else {
            dataList.addAll(tempDataList);
            pageIndex++;
        }
        notifyDataChanged();

        RecyclerLoadHelper.finishLoadSuccess(recyclerView, swipeRefreshLayout, adapter);

        // 已加载全部
        if (tempDataList.size() < pageSize) {
            RecyclerLoadHelper.finishLoadNoMore(recyclerView, swipeRefreshLayout, adapter, emptyText);
        }
    }
}
