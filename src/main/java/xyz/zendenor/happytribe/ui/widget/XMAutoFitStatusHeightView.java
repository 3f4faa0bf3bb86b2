/*
 * Reserves vertical space equal to the status bar height, as reported by ActivityBarHelper.
 * onMeasure ignores the parent's measure specs and always reports a width of 1px. onDraw draws
 * nothing, so the view works only as an invisible spacer.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import lib.quick.core.util.bar.ActivityBarHelper;

public class XMAutoFitStatusHeightView extends View {
    public XMAutoFitStatusHeightView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(1, ActivityBarHelper.getStatusBarHeight(getContext()));
    }

    public XMAutoFitStatusHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoFitStatusHeightView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

}
