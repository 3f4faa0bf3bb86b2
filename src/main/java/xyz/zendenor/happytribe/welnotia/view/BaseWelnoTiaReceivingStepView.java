/*
 * Provides a receiving-progress view that inflates view_red_receiving_step. The daily-welfare and
 * final-duel subclasses reuse all of its behavior and only return a different layout. initViews
 * does nothing, and initData builds a BaseStepViewFinder over this view to look up the step views.
 */
package xyz.zendenor.happytribe.welnotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

/**
 * 领取进度
 */
public class BaseWelnoTiaReceivingStepView extends BaseAppView {

    public BaseWelnoTiaReceivingStepView(@NonNull Context context) {
        super(context);
    }

    public BaseWelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWelnoTiaReceivingStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Subclasses override this to swap layouts, so BaseStepViewFinder searches their layouts
        // with these same ids.
        return R.layout.view_red_receiving_step;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        new BaseStepViewFinder(this);
    }

    /**
     * Looks up the index text, name text and arrow of the first and second steps in the given
     * container, plus the index and name of the third step, which has no arrow.
     */
    public static final class BaseStepViewFinder
    {

        public BaseStepViewFinder(View container)
        {
            //第一步
            TextView firstStepIcon = container.findViewById(R.id.tv_first_step_icon);
            TextView firstStepName = container.findViewById(R.id.tv_first_step_name);
            ImageView firstStepArrow = container.findViewById(R.id.iv_step_arrow_first);

            //第二步
            TextView secondStepIcon = container.findViewById(R.id.tv_second_step_icon);
            TextView secondStepName = container.findViewById(R.id.tv_second_step_name);
            ImageView secondStepArrow = container.findViewById(R.id.iv_step_arrow_second);

            //第三步
            TextView thirdStepIcon = container.findViewById(R.id.tv_third_step_icon);
            TextView thirdStepName = container.findViewById(R.id.tv_third_step_name);
        }
    }
}
