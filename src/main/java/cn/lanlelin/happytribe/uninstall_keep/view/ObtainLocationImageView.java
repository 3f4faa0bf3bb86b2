/*
 * A Lottie animation view that, after each layout in which its bounds changed, stores its own
 * center point in static fields. The vertical value has the status bar height subtracted.
 */
package cn.lanlelin.happytribe.uninstall_keep.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import lib.quick.core.util.bar.ActivityBarHelper;

/**
 * 布局变化后记录自身中心点坐标（纵坐标减去状态栏高度）
 */
public class ObtainLocationImageView extends LottieAnimationView {
    /**
     * Shared by every instance, so the most recently laid-out view overwrites the values; both
     * stay -1 until the first layout with changed bounds.
     */
    public static float centerX = -1, centerY = -1;

    public ObtainLocationImageView(@NonNull Context context) {
        super(context);
    }

    public ObtainLocationImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObtainLocationImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // getX and getY are relative to the parent; for example, x 100 and width 60 give
            // centerX 130.
            centerX = getX() + getWidth() / 2f;
            centerY = getY() + getHeight() / 2f - ActivityBarHelper.getStatusBarHeight(getContext());
        }
    }
}
