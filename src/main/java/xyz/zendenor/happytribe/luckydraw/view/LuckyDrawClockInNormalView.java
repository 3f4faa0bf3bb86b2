/*
 * The standard clock-in cell: it supplies view_clock_in_normal as its layout and inherits
 * everything else. That layout must define iv_board, iv_icon, tv_num, iv_checked, tv_day and
 * tv_receive, or the inherited binding gets null views.
 */
package xyz.zendenor.happytribe.luckydraw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.zendenor.happytribe.R;

public class LuckyDrawClockInNormalView extends LuckyDrawClockInView {
    public LuckyDrawClockInNormalView(@NonNull Context context) {
        super(context);
    }

    public LuckyDrawClockInNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyDrawClockInNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_clock_in_normal;
    }


}
