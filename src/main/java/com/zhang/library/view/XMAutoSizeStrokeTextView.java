package com.zhang.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Outlined text ({@link XMStrokeTextView}) that shrinks to fit its width like
 * {@link XMAutoSizeTextView}.
 */
public class XMAutoSizeStrokeTextView extends XMStrokeTextView {

    /** The size set from the layout or by code; the text is drawn at most this large. */
    private float maxTextSize;

    /** True while onMeasure sets the fitted size, which is no new largest size. */
    private boolean fitting;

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
                fitting = true;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                fitting = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** New text is fitted again, as in {@link XMAutoSizeTextView}. */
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
}
