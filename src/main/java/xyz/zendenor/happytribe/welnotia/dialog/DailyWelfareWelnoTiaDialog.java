/*
 * Daily-welfare version of the red-task dialog. It uses its own layout and step colors, writes the
 * reward with its own string, and on every showStage also moves the operation button and updates
 * an upgrade-condition panel. The panel's views live in a second Views holder, built from the same
 * root in createContentView. The panel's numbers come from the extras Bundle, so withExtras has to
 * be called before bind or showStage for the panel to show real values.
 */
package xyz.zendenor.happytribe.welnotia.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;
import ui.kit.base.common.metrics.DisplayUtils;

import xyz.zendenor.happytribe.R;

public class DailyWelfareWelnoTiaDialog extends SuperWelnoTiaDialog {

    /**
     * Built in createContentView. It is null until then, so bind and showStage must not run before
     * the content view exists, because updateUpgradeCondition reads it.
     */
    public Views upgradeViews;

    public DailyWelfareWelnoTiaDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_daily_welfare_red_task;
    }

    @Override
    public void initData() {
        // The super call first sets the third-stage highlight and the countdown text. The calls
        // below only recolor the three step views.
        super.initData();

        // 领取步骤视图「第1阶段」
        views.firstStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_daily_welfare);
        views.firstStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_daily_welfare);
        views.firstStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_daily_welfare);
        // 领取步骤视图「第2阶段」
        views.secondStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_daily_welfare);
        views.secondStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_daily_welfare);
        views.secondStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_daily_welfare);
        // 领取步骤视图「第3阶段」
        views.thirdStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_daily_welfare);
        views.thirdStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_daily_welfare);
        views.thirdStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_daily_welfare);

    }

    @Override
    public void showStage(int currentStage) {
        super.showStage(currentStage);
        // Layout changes run before the upgrade panel update. Both run after super.showStage has
        // already toggled the stage groups and set the button label.
        applyLayoutForStage(currentStage);
        updateUpgradeCondition(currentStage);
    }

    /**
     * 更新「升级条件」，仅在阶段0展示
     *
     * @param currentStage 当前阶段
     */
    public final void updateUpgradeCondition(final int currentStage) {
        // The group is shown or hidden here first, so leaving stage 0 always hides the panel, even
        // when an earlier call had filled it.
        boolean visibility = currentStage == 0;
        ActivityBarHelper.setVisible(upgradeViews.upgradeGroup, visibility);

        if (!visibility) {
            return;
        }

        // getExtras() and extras are the same Bundle. A missing key reads as 0, which the check
        // below turns into a hidden panel.
        final int max = getExtras().getInt("KEY_DAILY_WELFARE_UPGRADE_REQUIRE_NUM");
        final int progress = extras.getInt("KEY_DAILY_WELFARE_UPGRADE_COMPLETE_NUM");

        // The panel needs a target above 1 and at least one completed unit. For example, max 1 or
        // progress 0 hides it even in stage 0.
        if (max <= 1 || progress < 1) {
            upgradeViews.upgradeGroup.setVisibility(View.GONE);
            return;
        }

        // With max 5 and progress 2, the bar is two fifths full.
        upgradeViews.upgradeProgressBar.setMax(max);
        upgradeViews.upgradeProgressBar.setProgress(progress);

        // The description string takes its arguments as (max, progress), while the progress string
        // below takes them swapped as (progress, max). Keep this order in sync with the string
        // resources.
        String fromHtml = AppContext.getString(R.string.red_task_daily_welfare_upgrade_condition_desc, max, progress);
        upgradeViews.upgradeDescText.setText(toHtmlSpanned(fromHtml));

        fromHtml = AppContext.getString(R.string.red_task_daily_welfare_upgrade_condition_progress, progress, max);
        upgradeViews.upgradeProgressText.setText(toHtmlSpanned(fromHtml));

    }

    /**
     * Turns the [font_start] and [font_end] markers from the string resources into a red font tag,
     * then parses the result as HTML. A source with no markers is parsed unchanged.
     */
    public final CharSequence toHtmlSpanned(final String source) {
        return Html.fromHtml(
                source.replace("[font_start]", "<font color='#EF1F1F'>")
                        .replace("[font_end]", "</font>")
        );
    }

    /**
     * 根据阶段动态调整操作按钮的布局属性
     *
     * @param currentStage 当前阶段
     */
    public final void applyLayoutForStage(final int currentStage) {
        // The button's existing params are changed in place and then set back, so constraints not
        // touched here stay as the layout defined them.
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) views.operationButton.getLayoutParams();

        switch (currentStage) {
            // Stage 0 and the -1 value share one layout. The button is pinned to the top and
            // bottom of the background image, with the bias placing it inside that image.
            case 0:
            case -1:
                layoutParams.topToTop = views.bgImage.getId();
                layoutParams.bottomToBottom = views.bgImage.getId();
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.verticalBias = 0.95304096f;
                layoutParams.topMargin = 0;
                break;

            // In the later stages the button is no longer bound inside the image. It hangs below
            // the image with a 15dp top margin and zero bias.
            case 1:
            case 2:
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToBottom = views.bgImage.getId();
                layoutParams.verticalBias = 0f;
                layoutParams.topMargin = DisplayUtils.dp2px(15.0F);
                break;

            // Any other stage leaves the params unchanged, but they are still reapplied below.
            default:
                break;
        }

        // setLayoutParams is what makes the view lay itself out again with the new constraints.
        views.operationButton.setLayoutParams(layoutParams);
    }

    @Override
    public View createContentView() {
        // The super call inflates the layout and builds the base views, so both holders search the
        // same root.
        final View root = super.createContentView();
        upgradeViews = new Views(root);
        return root;
    }

    @Override
    public void bindRewardText(TextView rewardText, int taskRewardNum) {
        // The reward amount is inserted as the only format argument of the daily-welfare string.
        rewardText.setText(
                AppContext.getString(R.string.red_task_daily_welfare_reward_num, taskRewardNum)
        );
    }

    /**
     * 升级条件视图集合
     */
    public static final class Views {

        // 开启阶段-升级条件
        public Group upgradeGroup;
        public TextView upgradeDescText;
        public TextView upgradeProgressText;
        public ProgressBar upgradeProgressBar;

        /**
         * The board image and label are looked up but not kept. Only the group, texts and progress
         * bar are updated later.
         */
        public Views(View rootView) {
            // 开启阶段-升级条件
            upgradeGroup = rootView.findViewById(R.id.group_upgrade_condition);
            ImageView upgradeBoardImage = rootView.findViewById(R.id.iv_first_stage_upgrade_condition_board);
            TextView upgradeLabelText = rootView.findViewById(R.id.tv_first_stage_upgrade_condition_label);
            upgradeDescText = rootView.findViewById(R.id.tv_first_stage_upgrade_condition_desc);
            upgradeProgressText = rootView.findViewById(R.id.tv_first_stage_upgrade_condition_progress);
            upgradeProgressBar = rootView.findViewById(R.id.pb_first_stage_upgrade_condition_progress);
        }

    }
}
