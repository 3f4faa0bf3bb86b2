/*
 * Shows an outer-ring prize cell. Like the inner one, it uses its own layout and the outer border
 * selector, and it also turns its background image to the ConstraintLayout circle angle at which
 * the cell is placed. That angle is read once, after the first global layout, when layout params
 * exist.
 */
package xyz.zendenor.happytribe.turntable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.zendenor.happytribe.R;

/**
 * 转盘外圈的奖品显示View
 *
 */
public class TurntableOuterRewardView extends TurntableRewardView {

    public TurntableOuterRewardView(@NonNull Context context) {
        super(context);
    }

    public TurntableOuterRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TurntableOuterRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        super.initData();
        setRewardBorder(R.drawable.selector_turntable_reward_item_outer);
        //处理奖品的旋转角度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the angle is applied only on the first layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getLayoutParams() != null) {
                    applyCircleAngle();
                }
            }
        });
    }

    /**
     * 处理旋转
     */
    public void applyCircleAngle() {
        // The cast needs the parent to be a ConstraintLayout. Only the background turns, so the
        // icon and text stay upright; for example, circleAngle 90 turns the border a quarter turn.
        final float angle = ((ConstraintLayout.LayoutParams) getLayoutParams()).circleAngle;
        bgImage.setRotation(angle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_turntable_outer_reward;
    }
}
