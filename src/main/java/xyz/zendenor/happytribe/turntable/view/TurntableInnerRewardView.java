/*
 * Shows an inner-ring prize cell. It keeps all binding and display logic from TurntableRewardView
 * and supplies only its own layout and the inner border selector drawable.
 */
package xyz.zendenor.happytribe.turntable.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.zendenor.happytribe.R;

/**
 *  转盘内圈的奖品显示View
 *
 */
public class TurntableInnerRewardView extends TurntableRewardView {

    public TurntableInnerRewardView(@NonNull Context context) {
        super(context);
    }

    public TurntableInnerRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TurntableInnerRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // super.initData must run first because it binds bgImage, which setRewardBorder draws
        // into.
        super.initData();
        setRewardBorder(R.drawable.selector_turntable_reward_item_inner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_turntable_inner_reward;
    }
}
