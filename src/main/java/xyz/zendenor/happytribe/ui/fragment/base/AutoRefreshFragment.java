/*
 * Keeps a paged item list for a recycler screen and folds each request result into it. After each
 * result it lets the subclass redraw through updateView and hands the list views to
 * RecyclerLoadHelper. pageSize comes from BaseFragment: 10, or 30 on tablets.
 */
package xyz.zendenor.happytribe.ui.fragment.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.helper.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoRefreshFragment<VH extends RecyclerView.ViewHolder, T> extends LazyFragment {
    public final StringBuilder textBuffer = new StringBuilder();
    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView.Adapter<VH> adapter;
    /**
     * Next page number: starts at 1, rises by one on each non-empty result whether refreshing or
     * appending, and is never reset here.
     */
    public int page = 1;
    public String emptyText;

    public List<T> items = new ArrayList<>();

    public abstract void updateView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
    }

    /**
     * 处理请求返回
     */
    public void handleResult(boolean refresh, List<T> data) {
        if (data != null && !data.isEmpty()) {
            if (refresh) {
                // Adopts the caller's list object itself, so later appends change that same list.
                this.items = data;
            } else {
                items.addAll(data);
            }
            page++;
            updateView();
            RecyclerLoadHelper.finishLoadSuccess(recyclerView, swipeRefreshLayout, adapter);

            // A short page ends paging: with pageSize 10, a result of 7 items first reports
            // success, then no more data.
            if (data.size() < pageSize) {
                RecyclerLoadHelper.finishLoadNoMore(recyclerView,swipeRefreshLayout,adapter,emptyText);

            }
        } else {
            if (adapter == null) updateView();
            // An empty result always reports no more data; on refresh the old items are also
            // cleared and the view redrawn.
            RecyclerLoadHelper.finishLoadNoMore(recyclerView,swipeRefreshLayout,adapter,emptyText);
            if (refresh) {
                if (items != null) items.clear();

                updateView();
            }
        }
    }

}
