/*
 * Reserves a gap after every row but the last and paints that gap in one colour. getItemOffsets
 * makes the gap and onDraw fills the same gap. Both use isLast, so the two must keep the same rule
 * or a line would be drawn over a row or a gap left empty.
 */
package com.zhang.library.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of one size and colour between the rows of a list; none after the last row.
 * The orientation is that of the list ({@code RecyclerView.VERTICAL} = 1: lines under the rows).
 */
public class XMEqualDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;

    private final int size;

    private final Paint paint = new Paint();

    private int startPadding;

    public XMEqualDividerItemDecoration(int orientation, int size, @ColorInt int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Leaves this much room before each line, at the start of the row. */
    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            // The gap goes below the row in a vertical list and to its right otherwise.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The rect starts at the row's bottom edge and is size tall, filling exactly the
                // gap that getItemOffsets made. For a row ending at 100 with size 2, it covers 100
                // to 102.
                int top = child.getBottom();
                // startPadding moves only the left end of the line; the right end stops at the
                // list's right padding.
                c.drawRect(parent.getPaddingLeft() + startPadding, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight();
                // In a horizontal list, startPadding moves the top end of each vertical line
                // instead.
                c.drawRect(left, parent.getPaddingTop() + startPadding,
                        left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // The last row is the one at adapter position count - 1. When the state's count is 0, a
        // child with no adapter position (-1) also matches.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
