/*
 * Wraps a RecyclerView.LayoutManager and mostly forwards calls to it unchanged. A few helpers
 * combine common layout steps: one fetches, adds and measures a view for an adapter position, and
 * two return measured sizes that include margins. Layout code can hold this object instead of the
 * manager itself. The wrapped manager is supplied once at construction.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWrapper {
    /**
     * This is the manager that every call delegates to, and it is annotated non-null at
     * construction.
     */
    public RecyclerView.LayoutManager layoutManager;

    public LayoutManagerWrapper(@NonNull RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void attachView(View view) {
        layoutManager.attachView(view);
    }

    public void detachAndScrapAttachedViews(RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapAttachedViews(recycler);
    }

    public void detachAndScrapView(View view, RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapView(view, recycler);
    }

    public void detachView(View view) {
        layoutManager.detachView(view);
    }


    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    public int getHeight() {
        return layoutManager.getHeight();
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    /**
     * The recycler returns a view for the position, either reused or newly bound. The view is
     * added as the last child and measured with no extra used space, so callers can read its size
     * right away.
     */
    public View addAndMeasureView(int position, RecyclerView.Recycler recycler) {
        View scrap = recycler.getViewForPosition(position);
        layoutManager.addView(scrap);
        layoutManager.measureChildWithMargins(scrap, 0, 0);
        return scrap;
    }

    public int getDecoratedMeasuredHeightWithMargins(View scrap) {
        // The cast needs margin layout params; RecyclerView.LayoutParams extends
        // MarginLayoutParams. For example, a decorated height of 100 with margins of 8 and 12
        // gives 120.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrap.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(scrap) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    public int getDecoratedMeasuredWidthWithMargins(View scrap) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrap.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(scrap) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    public int getPosition(View child) {
        return layoutManager.getPosition(child);
    }

    public int getWidth() {
        return layoutManager.getWidth();
    }

    public void layoutDecorated(View scrap,
                                int left,
                                int top,
                                int right,
                                int bottom) {
        // This calls the with-margins variant, so the given bounds include the child's margins and
        // decorations.
        layoutManager.layoutDecoratedWithMargins(scrap, left, top, right, bottom);
    }

    /**
     * Shifts every attached child by dx pixels without a new layout pass.
     */
    public void offsetChildrenHorizontal(int dx) {
        layoutManager.offsetChildrenHorizontal(dx);
    }

    public void offsetChildrenVertical(int dy) {
        layoutManager.offsetChildrenVertical(dy);
    }

    public void recycleView(View view, RecyclerView.Recycler recycler) {
        // This goes straight to the recycler rather than through the layout manager.
        recycler.recycleView(view);
    }

    public void removeAllViews() {
        layoutManager.removeAllViews();
    }

    public void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        layoutManager.removeAndRecycleAllViews(recycler);
    }

    public void requestLayout() {
        layoutManager.requestLayout();
    }

    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        layoutManager.startSmoothScroll(smoothScroller);
    }

}
