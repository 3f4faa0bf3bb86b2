/*
 * Provides the daily-welfare form of the receiving-progress view: its constructors, empty
 * initViews and step lookup in initData all come unchanged from BaseWelnoTiaReceivingStepView, and
 * only the inflated layout differs.
 */
package xyz.zendenor.happytribe.welnotia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.zendenor.happytribe.R;

/**
 * 领取进度（每日福利）
 */
public class DailyWelfareWelnoTiaReceivingStepView extends BaseWelnoTiaReceivingStepView {

    public DailyWelfareWelnoTiaReceivingStepView(@NonNull Context context) {
        super(context);
    }

    public DailyWelfareWelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyWelfareWelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // initData searches this layout with the base class's step ids.
        return R.layout.view_red_receiving_step_daily_welfare;
    }
}
