/*
 * Clips everything the image view draws to a rounded rectangle the size of the view. The
 * constructor reads the radius once. onSizeChanged rebuilds the clip path for each new size, and
 * onDraw clips the canvas to that path around the normal image drawing.
 */
package com.zhang.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import xyz.zendenor.happytribe.R;

/**
 * An image view whose corners are rounded by {@code xmCornerRadius} (a dimension, default 0).
 */
public class XMRoundedImageView extends ImageView {

    /**
     * Filled by onSizeChanged and read by onDraw.
     */
    private final Path clipPath = new Path();

    private final float cornerRadius;

    public XMRoundedImageView(Context context) {
        this(context, null);
    }

    public XMRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XMRoundedImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.XMRoundedImageView_xmCornerRadius, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first, or the new rectangle would be added next to the old outline and the clip
        // would cover both sizes.
        clipPath.reset();
        // With radius 0 this is a plain rectangle, so the view draws like an ordinary ImageView.
        // With w=200, h=100 and radius 16, each corner becomes a 16px arc.
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the clip from affecting what the parent draws after
        // this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
