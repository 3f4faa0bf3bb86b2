/*
 * Scales the measured height to the drawable's aspect ratio for the width that the normal measure
 * gives.
 */
package com.zhang.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height follows the image's aspect ratio for the width it is given.
 */
public class XMAutoHeightImageView extends ImageView {

    public XMAutoHeightImageView(Context context) {
        super(context);
    }

    public XMAutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the normal measure; only the height is replaced, whatever the
        // height spec asked.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // With no drawable, or a drawable with no intrinsic size such as a colour drawable (which
        // reports -1), the normal measure stands.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int imageWidth = width - getPaddingLeft() - getPaddingRight();
        // For example, a width of 320 with 10px padding on each side leaves 300. A 600x400 image
        // then gives 300*400/600 = 200, plus the top and bottom padding.
        int height = Math.round(imageWidth * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
