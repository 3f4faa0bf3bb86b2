/*
 * Keeps a raw item list and page counter for a recycler screen and merges each request result into
 * them. It then calls updateView so the subclass can redraw and passes the list views to
 * RecyclerLoadHelper. showError ends loading as failed.
 */
package xyz.zendenor.happytribe.ui.fragment.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.helper.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class UIRecyclerFragment extends LazyFragment {
    public final StringBuilder textBuffer = new StringBuilder();
    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerViewAdapter adapter;
    public int page = 1;
    public String emptyText;

    public List items = new ArrayList();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
    }

    public abstract void updateView();

    public void showError(ResponseBean info) {
        // With no adapter yet, updateView runs first; info must be non-null because its error text
        // is read.
        if (adapter == null) {
            updateView();
        }
        RecyclerLoadHelper.finishLoadFailed(recyclerView, swipeRefreshLayout, adapter, info.getErrorDesc());
    }

    public void handleResult(boolean haveMore, List data) {


        if (data != null && !data.isEmpty()) {
            // A true haveMore replaces the list and sets page to 1; false appends and advances
            // page, for example from 3 to 4.
            if (haveMore) {
                page = 1;
                items = data;
            } else {
                items.addAll(data);
                page++;
            }
            updateView();
            RecyclerLoadHelper.finishLoadSuccess(recyclerView, swipeRefreshLayout, adapter);
            // With pageSize 10, a page of 10 items keeps paging open, while 6 items also report no
            // more data.
            if (data.size() < pageSize) {
                RecyclerLoadHelper.finishLoadNoMore(recyclerView, swipeRefreshLayout, adapter, emptyText);
            }
        } else {
            if (adapter == null) updateView();
            RecyclerLoadHelper.finishLoadNoMore(recyclerView, swipeRefreshLayout, adapter, emptyText);
            // An empty result with haveMore true clears the list and redraws, so the screen shows
            // it empty.
            if (haveMore) {
                if (items != null) items.clear();
                updateView();
            }
        }
    }

}
