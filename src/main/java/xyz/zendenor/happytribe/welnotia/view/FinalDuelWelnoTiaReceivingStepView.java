/*
 * Provides the final-duel form of the receiving-progress view, inheriting every constructor and
 * the step lookup from BaseWelnoTiaReceivingStepView and changing only the layout that gets
 * inflated.
 */
package xyz.zendenor.happytribe.welnotia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.zendenor.happytribe.R;

/**
 * 领取进度（最终对决）
 */
public class FinalDuelWelnoTiaReceivingStepView extends BaseWelnoTiaReceivingStepView {

    public FinalDuelWelnoTiaReceivingStepView(@NonNull Context context) {
        super(context);
    }

    public FinalDuelWelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FinalDuelWelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The base class's initData looks up its step views in this layout by the same ids.
        return R.layout.view_red_receiving_step_final_duel;
    }
}
