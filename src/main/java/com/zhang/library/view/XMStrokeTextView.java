/*
 * Draws the text twice. onDraw first switches the TextView's paint to a stroked style in the
 * stroke colour and lets TextView draw, then restores the fill style and the original colours and
 * draws again on top. The colour swap goes through setTextColor, which asks for a redraw. While
 * the swap is in progress, invalidate ignores those requests.
 */
package com.zhang.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;

/**
 * Text drawn with an outline: first the outline in the stroke colour, then the text over it.
 * Layout attributes: {@code xmStrokeColor}, {@code xmStrokeWidth} (default 2dp).
 */
public class XMStrokeTextView extends TextView {

    /**
     * May hold colours that depend on state. onDraw picks the one for the view's current drawable
     * state.
     */
    private ColorStateList strokeColor;

    /**
     * Zero or less turns the outline off, and onDraw then draws the text only once.
     */
    private float strokeWidth;

    /** True while the outline is drawn, so the colour swap does not redraw the view. */
    private boolean drawingStroke;

    public XMStrokeTextView(Context context) {
        this(context, null);
    }

    public XMStrokeTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's TextView defaults.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XMStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XMStrokeTextView, defStyleAttr, 0);
        strokeColor = a.getColorStateList(R.styleable.XMStrokeTextView_xmStrokeColor);
        // A missing attribute gives null, so black is used instead.
        if (strokeColor == null) {
            strokeColor = ColorStateList.valueOf(Color.BLACK);
        }
        strokeWidth = a.getDimension(R.styleable.XMStrokeTextView_xmStrokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        a.recycle();
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && strokeColor != null) {
            // Kept so that the text's own colours, with their states, come back after the outline
            // pass.
            ColorStateList textColors = getTextColors();
            TextPaint paint = getPaint();
            drawingStroke = true;
            // getColorForState falls back to the default colour when no state matches.
            setTextColor(strokeColor.getColorForState(getDrawableState(), strokeColor.getDefaultColor()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            // The paint is shared with TextView, so the fill style must be restored before the
            // second pass, or the text itself would be drawn as an outline.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
