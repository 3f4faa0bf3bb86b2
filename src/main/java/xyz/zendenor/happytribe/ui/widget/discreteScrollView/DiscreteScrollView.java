/*
 * Wraps RecyclerView with a private linear layout manager and a snap helper that can be swapped. A
 * scroll listener turns state changes into start and end callbacks, and when the list goes idle it
 * takes the snapped view as the current item. onLayout posts centreAfterLayout, which centres the
 * pending or nearest item once the list is idle. currentPosition is shared state: setting an
 * adapter or a whole-set data change resets it to NO_POSITION, so the next layout picks an item
 * again. onScrolled drives both the item transformer and the per-frame scroll callback.
 */
package xyz.zendenor.happytribe.ui.widget.discreteScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.layout.transform.ItemTransformer;

/**
 * A list that always comes to rest with one item in its centre, the current item. Listeners hear
 * when a scroll starts and ends and when the current item changes; an {@link ItemTransformer}
 * restyles each item by its distance from the centre (0 in the centre, -1 or 1 one item away).
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Created once in the constructor; setOrientation changes this same instance rather than
     * replacing it.
     */
    private final CenterLayoutManager layoutManager;

    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();

    private final List<ScrollListener<ViewHolder>> scrollListeners = new ArrayList<>();

    private SnapHelper snapHelper;

    private ItemTransformer itemTransformer;

    /**
     * NO_POSITION means no item has settled yet, and onLayout treats that as a reason to centre
     * one.
     */
    private int currentPosition = NO_POSITION;

    /** The position that scrollToPosition asked for, centred after the next layout. */
    private int pendingPosition = NO_POSITION;

    private int transitionTimeMillis = 300;

    /**
     * Set on the first non-idle state and cleared on idle, so onScrollStart fires once per gesture
     * even though the state passes through dragging and then settling.
     */
    private boolean scrollStarted;

    /**
     * Kept so the observer can be unregistered from the old adapter when a new one is set.
     */
    private Adapter observedAdapter;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only onChanged is overridden, so range inserts, removes and moves keep the old
            // current position.
            currentPosition = NO_POSITION;
        }
    };

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CenterLayoutManager(context);
        setLayoutManager(layoutManager);
        // The snap helper has to exist before the idle branch below calls findSnapView; the
        // default moves one item per fling.
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) {
                    if (!scrollStarted) {
                        scrollStarted = true;
                        for (ScrollListener<ViewHolder> listener : scrollListeners) {
                            // Reports the item that was current before the scroll, not the one it
                            // will land on.
                            listener.onScrollStart(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                        }
                    }
                    return;
                }
                scrollStarted = false;
                // On idle, the view the snap helper lines up decides the new current item.
                View centre = snapHelper.findSnapView(layoutManager);
                if (centre == null) {
                    return;
                }
                int position = getChildAdapterPosition(centre);
                ViewHolder holder = getChildViewHolder(centre);
                for (ScrollListener<ViewHolder> listener : scrollListeners) {
                    listener.onScrollEnd(holder, position);
                }
                // Runs after onScrollEnd, so listeners hear the end before the item change;
                // setCurrentPosition stays silent if the item did not change.
                setCurrentPosition(position, holder);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
                notifyScroll();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        // Passes the enum's RecyclerView constant; centreOffset reads the orientation back to
        // choose width or height.
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    /** How many items beyond the visible ones are kept ready. */
    public void setOffscreenItems(int items) {
        setItemViewCacheSize(items);
    }

    /** True lets a fling pass several items; false moves it one item at most. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            // The old helper is detached first, because SnapHelper refuses to attach to a
            // RecyclerView that already has a fling listener.
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** Time a tap-started move to an item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        // CenterLayoutManager's scroller uses this as an upper bound, so short moves can finish
        // sooner.
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(ItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        // The cast is unchecked, so the listener's holder type must match the holders the adapter
        // creates.
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateListener(@NonNull ScrollListener<?> listener) {
        scrollListeners.add((ScrollListener<ViewHolder>) listener);
    }

    /** Adapter position of the item in the centre, or NO_POSITION before the first layout. */
    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Reset so that the next layout centres an item of the new adapter.
        currentPosition = NO_POSITION;
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        // Remembered so that after layout centreAfterLayout centres this item instead of leaving
        // it wherever the plain scroll put it.
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
        // Runs only when idle, since during a scroll the snap helper settles the list itself. The
        // post defers the work until the layout pass has finished, so findViewByPosition and
        // scrollBy see the final layout.
        if (getScrollState() == SCROLL_STATE_IDLE && (currentPosition == NO_POSITION || pendingPosition != NO_POSITION)) {
            post(new Runnable() {
                @Override
                public void run() {
                    centreAfterLayout();
                }
            });
        }
    }

    /** Brings the asked-for (or the nearest) item to the centre and makes it the current item. */
    private void centreAfterLayout() {
        View centre = pendingPosition != NO_POSITION ? layoutManager.findViewByPosition(pendingPosition) : null;
        // Cleared before the lookup, so a target that is not laid out is tried once and then the
        // nearest snapped view is used.
        pendingPosition = NO_POSITION;
        if (centre == null) {
            centre = snapHelper.findSnapView(layoutManager);
        }
        if (centre == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, centre);
        // For example, a distance of {40, 0} scrolls 40 px sideways; a zero distance skips an
        // empty scroll.
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            scrollBy(distance[0], distance[1]);
        }
        setCurrentPosition(getChildAdapterPosition(centre), getChildViewHolder(centre));
    }

    private void setCurrentPosition(int position, ViewHolder holder) {
        // Suppresses repeats, so the same position reached from both idle and layout is announced
        // only once.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Signed distance of a child's centre from the list's centre, in item sizes, within -1..1. */
    private float centreOffset(View child) {
        float offset;
        if (layoutManager.getOrientation() == HORIZONTAL) {
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            // For example, a list 1000 wide and a child from 600 to 900 give a centre of 750 and
            // an offset of (750 - 500) / 300 ≈ 0.83. Math.max(1, …) avoids dividing by zero for a
            // child with no width yet.
            offset = (childCentre - getWidth() / 2f) / Math.max(1, child.getWidth());
        } else {
            float childCentre = (child.getTop() + child.getBottom()) / 2f;
            offset = (childCentre - getHeight() / 2f) / Math.max(1, child.getHeight());
        }
        // Clamped, so every item more than one size away reads as -1 or 1.
        return Math.max(-1f, Math.min(1f, offset));
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, centreOffset(child));
        }
    }

    private void notifyScroll() {
        if (scrollListeners.isEmpty() || currentPosition == NO_POSITION) {
            return;
        }
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        // The sign is flipped: a current item sitting left of centre, at offset -0.25, gives 0.25
        // and points to the next item. A current item that is not laid out counts as 0.
        float position = current == null ? 0f : -centreOffset(current.itemView);
        // The neighbour in the direction of travel; newHolder is null when that item is not laid
        // out.
        int newIndex = position > 0 ? currentPosition + 1 : currentPosition - 1;
        ViewHolder newHolder = findViewHolderForAdapterPosition(newIndex);
        for (ScrollListener<ViewHolder> listener : scrollListeners) {
            listener.onScroll(position, currentPosition, newIndex, current, newHolder);
        }
    }

    /** Lays the items in a row and moves them to the centre when asked to scroll to one. */
    private final class CenterLayoutManager extends LinearLayoutManager {

        CenterLayoutManager(Context context) {
            // Starts horizontal; setOrientation can switch it.
            super(context, HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Aligns centres instead of edges. For example, box 0..1000 and view 100..400
                    // give 500 - 250 = 250.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // Caps long jumps at transitionTimeMillis, however many items they cross.
                    return Math.min(transitionTimeMillis, super.calculateTimeForScrolling(dx));
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {

        /**
         * The holder can be null when the new current item is not laid out.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
