package com.zhang.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Outlined text ({@link XMStrokeTextView}) that shrinks to fit its width like
 * {@link XMAutoSizeTextView}.
 */
public class XMAutoSizeStrokeTextView extends XMStrokeTextView {

    private final float maxTextSize;

    private final float minTextSize;

    public XMAutoSizeStrokeTextView(Context context) {
        this(context, null);
    }

    public XMAutoSizeStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XMAutoSizeStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = XMAutoSizeTextView.readMinTextSize(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float size = XMAutoSizeTextView.fitTextSize(this, available, maxTextSize, minTextSize);
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
