/*
 * Makes a RecyclerView scroll on its own without end. startScroll sets a flag and posts
 * scrollTask, which moves the list by scrollDistance pixels along the layout manager's scroll axis
 * and reposts itself until stopScroll clears the flag and removes it. setAdapter wraps any adapter
 * in CyclicAdapter, which reports Integer.MAX_VALUE items and maps each position back into the
 * real range with a modulo, so the scroll never reaches an end.
 */
package com.zhang.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls by itself, a few pixels each frame, once {@link #startScroll()} is called.
 * Its adapter is shown round and round: position n shows item n % count. Without a layout manager
 * from the layout it gets a {@link LinearLayoutManager} in the layout's
 * {@code android:orientation} (vertical by default).
 */
public class XMSlideMarqueeView extends RecyclerView {

    /**
     * This is about one frame at 60 frames per second, so at the default distance of 2 the list
     * moves roughly 125 pixels a second (2 × 1000 / 16).
     */
    private static final long FRAME_DELAY = 16L;

    /**
     * Read on every tick, so a change takes effect on the next frame. The sign picks the direction
     * through scrollBy.
     */
    private int scrollDistance = 2;

    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after stopScroll does nothing and does not repost.
            if (!scrolling) {
                return;
            }
            LayoutManager layoutManager = getLayoutManager();
            // Horizontal managers scroll along x. Any other manager, or none at all, scrolls along
            // y.
            if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                scrollBy(scrollDistance, 0);
            } else {
                scrollBy(0, scrollDistance);
            }
            // The task reposts itself, so a single post keeps the loop running until stopScroll.
            postDelayed(this, FRAME_DELAY);
        }
    };

    public XMSlideMarqueeView(@NonNull Context context) {
        this(context, null);
    }

    public XMSlideMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMSlideMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass constructor has already applied a layoutManager attribute from XML when
        // one is given, so only a missing one is replaced.
        if (getLayoutManager() == null) {
            LayoutManager.Properties properties = LayoutManager.getProperties(context, attrs, defStyleAttr, 0);
            setLayoutManager(new LinearLayoutManager(context, properties.orientation, properties.reverseLayout));
        }
    }

    /**
     * The list is endless, so along its scroll direction it takes at most the screen's size where
     * the parent leaves that size open (a scrolling parent).
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        LayoutManager layoutManager = getLayoutManager();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Only UNSPECIFIED is rewritten. EXACTLY and AT_MOST from the parent are kept, so a fixed
        // or match_parent size still wins.
        if (layoutManager != null && layoutManager.canScrollVertically()
                && MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.AT_MOST);
        }
        if (layoutManager != null && layoutManager.canScrollHorizontally()
                && MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) {
            widthSpec = MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /** Pixels moved each frame. */
    public void setScrollDistance(int scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public void startScroll() {
        // Removing first stops repeated calls from stacking several loops, which would multiply
        // the speed.
        removeCallbacks(scrollTask);
        scrolling = true;
        post(scrollTask);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /** Stops the auto-scroll as well as any scroll in progress. */
    @Override
    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
        super.stopScroll();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Every non-null adapter is wrapped, so getAdapter returns the wrapper and not the adapter
        // passed in.
        super.setAdapter(adapter == null ? null : new CyclicAdapter(adapter));
    }

    /** Shows the wrapped adapter's items again and again. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class CyclicAdapter extends Adapter<ViewHolder> {

        // A raw type lets any adapter's holders pass through. Its methods receive the wrapper's
        // positions reduced modulo its item count.
        private final Adapter adapter;

        private final AdapterDataObserver observer;

        CyclicAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Every change of the wrapped data becomes a full refresh, whatever its range. A
            // change at item i appears at positions i, i+count, i+2·count and so on in the endless
            // list.
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
            // Registered at construction, so the wrapped adapter's notifications reach the wrapper
            // from the start.
            adapter.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // An empty list reports 0, so nothing is bound and the modulo below never divides by
            // zero. With 3 items, position 7 shows item 7 % 3 = 1.
            return adapter.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the real position, so recycled holders match the real item's
            // type.
            return adapter.getItemViewType(position % adapter.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Holders are created by the wrapped adapter, so its own holder types come back to it
            // in onBindViewHolder.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, position % adapter.getItemCount());
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }
}
