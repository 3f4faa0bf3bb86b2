/*
 * Draws a theme-supplied divider drawable between RecyclerView items in one orientation.
 * getItemOffsets reserves a gap after each item, below it for VERTICAL and to its right for
 * HORIZONTAL, as large as the drawable's intrinsic height or width, and onDraw paints the drawable
 * inside that gap through drawVertical or drawHorizontal. Both drawing paths write into the shared
 * itemBounds rectangle, and drawLast decides whether the final item gets a gap and a divider. If
 * the theme has no listDivider drawable, no gap is reserved and nothing is drawn.
 */
package xyz.zendenor.happytribe.quarino.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.quick.core.base.util.AppContext;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds one attribute, so the constructor reads the drawable at index 0 of the styled array.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Current orientation. Either {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}.
     */
    public int orientation;

    /**
     * Null when the theme has no listDivider; getItemOffsets and onDraw both check for that before
     * using it.
     */
    public Drawable divider;

    /**
     * Decorated bounds of the child being drawn.
     */
    public final Rect itemBounds = new Rect();

    /**
     * Whether the last divider should be drawn.
     */
    public boolean drawLast;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}.
     * @param drawLast    Whether a divider is drawn after the last item.
     */
    public DividerItemDecoration(Context context, int orientation, boolean drawLast) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray must be recycled once the drawable has been read, and it must not be read
        // from after that.
        a.recycle();

        this.drawLast = drawLast;
        // Runs after the drawable is read, so an invalid orientation makes the constructor throw
        // IllegalArgumentException.
        setOrientation(orientation);
    }

    public final int dpToPx(float dp) {
        // Uses the application context's display metrics and truncates the result: at density 2.0,
        // 15dp gives 30px; at 1.5 it gives 22.5, cast to 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContext.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    public final void drawVertical(Canvas c, RecyclerView parent) {
        c.save();

        final int left;
        final int right;

        // With clipToPadding on, dividers span only the content area and the canvas is clipped to
        // it; otherwise they span the full width. The save at the top and the restore at the end
        // keep this clip from affecting later drawing.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // With drawLast false the last attached child is skipped; with no children the count is -1
        // and the loop does nothing.
        final int childCount = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // These bounds include the offsets from getItemOffsets, so their bottom edge is the
            // bottom of the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, itemBounds);
            // Adding the translation keeps the divider with its item while the item is animated.
            final int bottom = itemBounds.bottom + Math.round(child.getTranslationY());
            // For example, bounds bottom 300, translationY 0 and intrinsic height 2 give a divider
            // from 298 to 300, exactly the gap getItemOffsets added.
            final int top = bottom - divider.getIntrinsicHeight();

            // Insets the vertical-list divider by 15dp on each side; horizontal dividers get no
            // inset.
            divider.setBounds(left + dpToPx(15), top, right - dpToPx(15), bottom);
            divider.draw(c);
        }
        c.restore();
    }

    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();

        final int top;
        final int bottom;

        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager()
                    .getDecoratedBoundsWithMargins(child, itemBounds);
            final int right = itemBounds.right + Math.round(child.getTranslationX());
            // Mirrors drawVertical: the divider fills the rightmost intrinsic-width pixels, which
            // is the gap reserved on the item's right.
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Compares the view's adapter position with the adapter's last index, so only the final
        // item loses its gap when drawLast is false.
        if (!drawLast &&
                parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // drawHorizontal calls the layout manager directly, so drawing is skipped while none is
        // attached.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

}
