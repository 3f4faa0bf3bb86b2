/*
 * Base red-task dialog that walks a task through stages 0, 1 and 2, each with its own view group
 * and its own operation-button label. Subclasses supply the layout and the reward text.
 * createContentView builds the shared Views holder, bind stores the task VO, fills the reward and
 * calls showStage, and advanceStage raises the VO's schedule and shows it again. A presenter, set
 * from outside and cleared on dismiss, gives the remaining seconds shown in the second-stage step
 * text. The close, back and operation actions call notifyCancel or notifyConfirm.
 */
package xyz.zendenor.happytribe.welnotia.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;
import xyz.zendenor.happytribe.welnotia.presenter.WelnoTiaPresenter;
import xyz.zendenor.happytribe.welnotia.view.WelnoTiaReceivingStepView;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public abstract class SuperWelnoTiaDialog extends BaseDialog {

    /**
     * The bound task. Its schedule value is the current stage and is changed in place by
     * advanceStage.
     */
    public SuperRedVo superRedVo;
    /**
     * Nullable. When it is absent, the countdown text falls back to 1 second.
     */
    public WelnoTiaPresenter presenter;

    public Views views;
    /**
     * Never replaced, only merged into, so subclasses can read it at any time. Keys that were
     * never put read as default values.
     */
    @NonNull
    public final Bundle extras = new Bundle();

    public SuperWelnoTiaDialog(@NonNull final Activity activity) {
        super(activity);
    }

    public SuperWelnoTiaDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    /**
     * 返回阶段，未绑定任务时为0
     */
    public int getStage() {
        // Returns 0 when no VO is bound, the same as a bound task at its first stage.
        return superRedVo == null ? 0 : superRedVo.getSuperRedSchedule();
    }

    public SuperWelnoTiaDialog withExtras(@Nullable Bundle extras) {
        // Merges instead of replacing. A key passed again overwrites the earlier value, and a null
        // argument changes nothing.
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    @NonNull
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 设置红包任务Presenter
     *
     * @param presenter 红包任务Presenter
     */
    public void setPresenter(final WelnoTiaPresenter presenter) {
        // Refreshing right away shows the presenter's current seconds instead of the fallback
        // value. The views must already exist when this is called.
        this.presenter = presenter;
        // 更新「正在领取步骤」文字
        updateOperatingStepText();
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so the root takes its size from the dialog window rather
        // than from a container.
        views = new Views(
                getLayoutInflater().inflate(getLayoutId(), null)
        );
        return views.root;
    }

    @CallSuper
    @Override
    public void initData() {
        // The highlight is applied once here. Calling it again would add a second set of spans to
        // the same two characters.
        highlightThirdStageStep();

        // 更新「正在领取步骤」文字
        updateOperatingStepText();
    }

    @Override
    public void applyWindow(final Window window) {
        super.applyWindow(window);
        // The dialog's own background is made translucent, so only the layout's images show.
        window.setBackgroundDrawableResource(R.color.translucent);
    }

    @CallSuper
    @Override
    public void initViews() {
        // 「关闭」按钮
        views.closeButton.setOnClickListener(this);
        // 「操作」按钮
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // 通知任务取消
        notifyCancel();
        super.onBackPressed();
    }

    /**
     * 「关闭」按钮、「操作」按钮点击事件
     *
     * @param v 被点击的视图
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dialog itself is the listener for both buttons, set in initViews. The ids here must
        // match the close and operation views of every subclass layout.
        switch (v.getId()) {
            case R.id.iv_close:
                // Cancel is called before dismiss, while the presenter is still set, because
                // onDismiss clears it.
                notifyCancel();
                dismiss();
                break;
            case R.id.tv_operation:
                // Confirm does not dismiss. The dialog stays open, for example to be moved on with
                // advanceStage.
                notifyConfirm();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After this, updateOperatingStepText shows the fallback value of 1.
        super.onDismiss(dialog);
        // 回收Presenter
        presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the foreground refreshes the countdown text, since it changes only when
        // refreshed by a call.
        updateOperatingStepText();
    }

    /**
     * 展示当前阶段
     */
    @CallSuper
    public void showStage(final int currentStage) {
        Logger.log(simpleName, "showTaskInfoStage()>>>currentStage = " + currentStage);

        // Only 0, 1 and 2 show a group. Any other value hides all three groups and leaves the
        // button on the download label.
        boolean showFirst = currentStage == 0;
        boolean showSecond = currentStage == 1;
        boolean showThird = currentStage == 2;

        ActivityBarHelper.setVisible(views.firstStageGroup, showFirst);
        ActivityBarHelper.setVisible(views.secondStageGroup, showSecond);
        ActivityBarHelper.setVisible(views.thirdStageGroup, showThird);

        if (showThird) {
            // 更新「操作按钮」：领取
            views.operationButton.setText(R.string.red_task_operation_receive);

        } else if (showSecond) {
            // 更新「操作按钮」：注册
            views.operationButton.setText(R.string.red_task_operation_register);

        } else {
            // 更新「操作按钮」：下载
            views.operationButton.setText(R.string.red_task_operation_download);
        }

        // The first-stage step view is not updated here. Only the second and third step views get
        // the current stage.
        views.secondStageStepView.updateSteps(currentStage);

        views.thirdStageStepView.updateSteps(currentStage);

    }

    /**
     * 推进至下一个阶段
     */
    @CallSuper
    public void advanceStage() {
        // Without a bound VO there is no stage to advance, so nothing changes.
        if (superRedVo == null) {
            return;
        }

        int currentStage = superRedVo.getSuperRedSchedule();
        // There is no upper bound. Advancing past 2 hides every stage group, as described in
        // showStage.
        superRedVo.setSuperRedSchedule(currentStage + 1);

        showStage(superRedVo.getSuperRedSchedule());
    }

    /**
     * 更新「正在领取步骤」文字
     */
    public final void updateOperatingStepText() {
        // The seconds are turned into a string so the same text can be searched for in the
        // formatted result.
        String second = String.valueOf(presenter == null ? 1 : presenter.getRemainingSeconds());
        final String fullText = AppContext.getString(R.string.red_task_operating_step_second, second);

        // The last match is used, so digits that appear earlier in the template are not colored by
        // mistake. With 5 seconds, only the final "5" gets the highlight color.
        int start = fullText.lastIndexOf(second);
        int end = start + second.length();

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_red_task_highlight));
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 「第2阶段」第二步文字
        views.secondStageStepSecondText.setText(spannableString);
    }

    /**
     * 放大并高亮「第3阶段」第二步文字的末两个字符
     */
    public final void highlightThirdStageStep() {
        // The text shown by the layout is wrapped as-is, so it needs at least two characters for
        // the span range to be valid.
        SpannableString spannableString = new SpannableString(views.thirdStageStepSecondText.getText());
        // The last two characters are drawn at 1.4666667 times the normal size and in the
        // highlight color, over the same range.
        spannableString.setSpan(
                new RelativeSizeSpan(1.4666667f),
                spannableString.length() - 2,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(AppContext.getColor(R.color.color_red_task_highlight)),
                spannableString.length() - 2,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.thirdStageStepSecondText.setText(spannableString);
    }

    /**
     * 绑定红包任务VO
     */
    @CallSuper
    public SuperWelnoTiaDialog bind(final SuperRedVo superRedVo) {
        // A null argument keeps any earlier VO and the text already shown.
        if (superRedVo == null) {
            return this;
        }

        // The VO is kept before showStage runs, so getStage and advanceStage see it.
        this.superRedVo = superRedVo;

        // 任务奖励额度
        bindRewardText(views.rewardNumText, this.superRedVo.getSuperRedReward());

        // 展示当前阶段
        showStage(this.superRedVo.getSuperRedSchedule());

        return this;
    }

    /**
     * 绑定任务奖励额度文字
     *
     * @param rewardText  任务奖励文本{@link Views#rewardNumText}
     * @param taskRewardNum 任务奖励
     */
    public abstract void bindRewardText(final TextView rewardText, final int taskRewardNum);

    /**
     * 视图集合
     */
    public static final class Views {

        /**
         * The inflated layout that createContentView returns as the dialog content.
         */
        public View root;
        // 背景
        public ImageView bgImage;
        // 关闭
        public ImageView closeButton;
        // 额度
        public TextView rewardNumText;
        // 第一阶段
        public Group firstStageGroup;
        public WelnoTiaReceivingStepView firstStageStepView;
        // 第二阶段
        public Group secondStageGroup;
        public WelnoTiaReceivingStepView secondStageStepView;
        public TextView secondStageStepSecondText;
        // 第三阶段
        public Group thirdStageGroup;
        public WelnoTiaReceivingStepView thirdStageStepView;
        public TextView thirdStageStepSecondText;
        // 操作按钮
        public TextView operationButton;

        /**
         * Every view is looked up by id on one root. A layout without one of these ids leaves that
         * field null. Some views are found only as locals and are not kept.
         */
        public Views(final View rootView) {
            this.root = rootView;

            // 中间
            Guideline centerHorizontal = rootView.findViewById(R.id.guide_center_horizontal);
            // 背景
            bgImage = rootView.findViewById(R.id.iv_bg);
            // 关闭按钮
            closeButton = rootView.findViewById(R.id.iv_close);
            // 额度
            rewardNumText = rootView.findViewById(R.id.tv_reward_num);

            // 第一阶段
            firstStageGroup = rootView.findViewById(R.id.group_first_stage);
            // 第一阶段-左侧
            ImageView firstStageLeftImage = rootView.findViewById(R.id.iv_first_stage_step_board);
            TextView fistStageLeftText = rootView.findViewById(R.id.tv_first_stage_step_title);
            firstStageStepView = rootView.findViewById(R.id.view_first_stage_step_guide);
            // 第一阶段-右侧
            TextView firstStageRightText = rootView.findViewById(R.id.tv_first_stage_desc_label);
            TextView firstStageRightRewardText = rootView.findViewById(R.id.tv_first_stage_desc_value);

            // 第二阶段
            secondStageGroup = rootView.findViewById(R.id.group_second_stage);
            // 第二阶段-左侧
            secondStageStepView = rootView.findViewById(R.id.view_second_stage_step_guide);
            ImageView secondStageLeftImage = rootView.findViewById(R.id.iv_second_stage_step_board);
            TextView secondStageLeftTitle = rootView.findViewById(R.id.tv_second_stage_operation_step_label);
            TextView secondStageLeftFirstText = rootView.findViewById(R.id.tv_second_stage_operation_step_first);
            secondStageStepSecondText = rootView.findViewById(R.id.tv_second_stage_operation_step_second);
            // 第二阶段-右侧
            TextView secondStageRightText = rootView.findViewById(R.id.tv_second_stage_desc);

            // 第三阶段
            thirdStageGroup = rootView.findViewById(R.id.group_third_stage);
            // 第三阶段-左侧
            thirdStageStepView = rootView.findViewById(R.id.view_third_stage_step_guide);
            ImageView thirdStageLeftImage = rootView.findViewById(R.id.iv_third_stage_step_board);
            TextView thirdStageLeftTitle = rootView.findViewById(R.id.tv_third_stage_operation_step_label);
            TextView thirdStageLeftFirstText = rootView.findViewById(R.id.tv_third_stage_operation_step_first);
            thirdStageStepSecondText = rootView.findViewById(R.id.tv_third_stage_operation_step_second);

            // 操作按钮
            operationButton = rootView.findViewById(R.id.tv_operation);
        }

    }

}
