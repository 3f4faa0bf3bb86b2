/*
 * Makes the slide marquee view ignore touch input. onTouchEvent always returns false without
 * calling the inherited handler, so finger gestures never reach the parent's own touch logic.
 * Touches that land on it are left for other views to handle.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhang.library.view.XMSlideMarqueeView;

public class XMBoostSlideMarqueeView extends XMSlideMarqueeView {
    public XMBoostSlideMarqueeView(@NonNull Context context) {
        super(context);
    }

    public XMBoostSlideMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XMBoostSlideMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
