/*
 * Final-duel version of the red-task dialog. It only changes the layout, the step icon and color
 * resources, and the reward string, and it inherits all stage, click and countdown behavior
 * unchanged.
 */
package xyz.zendenor.happytribe.welnotia.dialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

public class FinalDuelWelnoTiaDialog extends SuperWelnoTiaDialog {

    public FinalDuelWelnoTiaDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_final_duel_red_task;
    }

    /**
     * The super call must stay first: it applies the third-stage highlight and countdown text
     * before the step views are recolored here.
     */
    @Override
    public void initData() {
        super.initData();

        // 领取步骤视图「第1阶段」
        views.firstStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_final_duel);
        views.firstStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_final_duel);
        views.firstStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_final_duel);
        // 领取步骤视图「第2阶段」
        views.secondStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_final_duel);
        views.secondStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_final_duel);
        views.secondStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_final_duel);
        // 领取步骤视图「第3阶段」
        views.thirdStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_final_duel);
        views.thirdStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_final_duel);
        views.thirdStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_final_duel);

    }

    /**
     * Called from bind with the VO's reward, which is formatted into the integral string.
     */
    @Override
    public void bindRewardText(TextView rewardText, int taskRewardNum) {
        rewardText.setText(
                AppContext.getString(R.string.red_task_integral, taskRewardNum)
        );
    }
}
