/*
 * Ends a paging load on a MyRecyclerView in one of three ways, each clearing its loading flag and
 * stopping the swipe-refresh spinner when one is given. Success re-enables further loading and
 * refreshes the adapter, no-more disables further loading, and failure leaves the loadable flag as
 * it was.
 */
package app.helper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

public class RecyclerLoadHelper {

    public static <VH extends RecyclerView.ViewHolder> void finishLoadNoMore(MyRecyclerView recyclerView, SwipeRefreshLayout swipeLayout, RecyclerView.Adapter<VH> adapter, String noticeString) {
        recyclerView.setLoading(false);
        // No more data
        recyclerView.setCanLoadable(false);

        // A null swipeLayout is allowed and simply skipped.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    public static <VH extends RecyclerView.ViewHolder> void finishLoadSuccess(MyRecyclerView recyclerView, SwipeRefreshLayout swipeLayout, RecyclerView.Adapter<VH> adapter) {
        recyclerView.setLoading(false);
        recyclerView.setCanLoadable(true);

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        // Notifying last redraws the whole list after the loading flags are reset.
        adapter.notifyDataSetChanged();
    }

    public static <VH extends RecyclerView.ViewHolder> void finishLoadFailed(MyRecyclerView recyclerView, SwipeRefreshLayout swipeLayout, RecyclerView.Adapter<VH> adapter, String errorMsg) {
        recyclerView.setLoading(false);

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
