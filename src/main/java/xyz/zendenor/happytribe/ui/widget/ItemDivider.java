/*
 * Draws a drawable divider under each visible RecyclerView child. getItemOffsets reserves the
 * drawable's intrinsic height below every item, and onDrawOver paints the divider into that gap,
 * across the padded width and indented by insetLeft.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDivider extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public boolean skipFirst;
    public int insetLeft;

    public ItemDivider(Context context, int drawable) {
        // Loaded once and reused for every row; its intrinsic height sets the gap size.
        divider = context.getResources().getDrawable(drawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Index 0 is the first child currently attached, which need not be adapter position 0
            // once the list has scrolled.
            if (skipFirst && 0 == i) continue;
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            // With left padding 16 and insetLeft 20, the divider starts at x 36 and ends at the
            // right padding edge.
            divider.setBounds(insetLeft + left, top, right, bottom);
            divider.draw(c);
        }
    }
}
