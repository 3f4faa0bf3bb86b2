/*
 * Base for paged-list activities that also get event-bus events. A loader reports each page to
 * onDataLoaded. That method replaces or extends dataList, advances pageIndex, calls the subclass
 * hook notifyDataChanged, and then ends the load state through RecyclerLoadHelper. showError ends
 * the load state as failed. The subclass must set recyclerView, swipeRefreshLayout and adapter
 * before a result arrives.
 */
package xyz.zendenor.happytribe.ui.activity.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.helper.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoRefreshActivity<VH extends RecyclerView.ViewHolder, T> extends BaseEventActivity  {
    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final StringBuilder buffer = new StringBuilder();

    public int pageIndex = 1;
    public int pageSize = 10;
    public String emptyText;

    // 列表数据
    public List<T> dataList = new ArrayList<>();
    public RecyclerView.Adapter<VH> adapter;

    /**
     * Subclass hook that pushes dataList into the list. It also runs whenever adapter is still
     * null, before adapter is handed to a helper.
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
    public void onDataLoaded(boolean refresh, List<T> tempDataList) {
        // With no recyclerView the result is dropped whole: dataList, pageIndex and the load state
        // all stay as they were.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);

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
            // A refresh takes the caller's list object itself, so later pages are appended into
            // that same list.
            dataList = tempDataList;
        } else {
            dataList.addAll(tempDataList);
        }
        pageIndex++;
        notifyDataChanged();

        RecyclerLoadHelper.finishLoadSuccess(recyclerView, swipeRefreshLayout, adapter);

        // 已加载全部
        if (tempDataList.size() < pageSize) {
            RecyclerLoadHelper.finishLoadNoMore(recyclerView, swipeRefreshLayout, adapter, emptyText);
        }
    }
}
