package com.zhang.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;

/**
 * Single-line text that shrinks, from the size it is given down to {@code xmMinTextSize}
 * (default 8sp), until it fits the width.
 */
public class XMAutoSizeTextView extends TextView {

    /** The size set from the layout or by code; the text is drawn at most this large. */
    private float maxTextSize;

    /** True while onMeasure sets the fitted size, which is no new largest size. */
    private boolean fitting;

    private final float minTextSize;

    public XMAutoSizeTextView(Context context) {
        this(context, null);
    }

    public XMAutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XMAutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = readMinTextSize(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float size = fitTextSize(this, available, maxTextSize, minTextSize);
            if (size != getTextSize()) {
                fitting = true;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                fitting = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * New text is fitted again: TextView only measures again when the text may change the view's
     * size, and a fixed-width line keeps its size.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
        }
    }

    static float readMinTextSize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XMAutoSizeTextView);
        float size = a.getDimension(R.styleable.XMAutoSizeTextView_xmMinTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics()));
        a.recycle();
        return size;
    }

    /** The largest size, from max down to min in 1px steps, at which the text fits the width. */
    static float fitTextSize(TextView view, int available, float max, float min) {
        CharSequence text = view.getText();
        if (available <= 0 || TextUtils.isEmpty(text)) {
            return max;
        }
        TextPaint paint = new TextPaint(view.getPaint());
        float size = max;
        paint.setTextSize(size);
        while (size > min && paint.measureText(text, 0, text.length()) > available) {
            size = Math.max(min, size - 1);
            paint.setTextSize(size);
        }
        return size;
    }
}
