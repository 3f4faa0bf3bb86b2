package cn.lanlelin.quicklibrary.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list that asks its {@link OnLoadingListener} for the next page when it is scrolled to its last
 * row, unless a page is loading already, there is no more to load, or its pull-to-refresh is
 * running.
 */
public class MyRecyclerView extends RecyclerView {

    private OnLoadingListener loadingListener;

    private SwipeRefreshLayout swipeRefreshLayout;

    private boolean loading;

    private boolean canLoadable = true;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /** True while a page is being loaded. */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** False once the last page has come. */
    public void setCanLoadable(boolean canLoadable) {
        this.canLoadable = canLoadable;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || loadingListener == null || loading || !canLoadable) {
            return;
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (isAtLastRow()) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }

    private boolean isAtLastRow() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            return last != NO_POSITION && last >= layoutManager.getItemCount() - 1;
        }
        return !canScrollVertically(1);
    }

    public interface OnLoadingListener {

        void onLoadMore();
    }
}
