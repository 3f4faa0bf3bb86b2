/*
 * Builds on the super red-packet task dialog, adding a reward-remainder or progress panel, a
 * second-step tip, restyled step views and an exit animation that shrinks toward an anchor point.
 * bind reads the schedule from the bound model and the shortcut counts from AppDataCache to decide
 * what is visible. When the daily shortcut limit is reached, the operation button is marked
 * selected and its click shows a toast instead of reaching the superclass. Close and back both run
 * playExitAnimation, which then closes the dialog and may finish its owner activity.
 */
package cn.lanlelin.happytribe.uninstall_keep.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import cn.lanlelin.happytribe.uninstall_keep.view.ObtainLocationImageView;

import lib.quick.core.util.bar.ActivityBarHelper;

import lib.quick.core.util.common.ToastUtil;

import app.helper.AppDataCache;
import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;

import xyz.zendenor.happytribe.welnotia.dialog.SuperWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

/**
 * 卸载重装留存红包任务弹框
 */
public class UninstallKeepWelnoTiaDialog extends SuperWelnoTiaDialog {
    private NestedScrollView scrollView;
    private ViewGroup rewardRemainderLayout;
    private ViewGroup progressLayout;
    private ProgressBar progressBar;
    private TextView percentText;
    private ViewGroup secondStepTipsLayout;
    private ImageView stepBgImage;
    private AnimatorSet animatorSet;

    public UninstallKeepWelnoTiaDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public SuperWelnoTiaDialog bind(SuperRedVo superRedVo) {
        super.bind(superRedVo);
        // For a null model only the superclass bind runs, and the views added here keep their
        // previous state.
        if (superRedVo == null) return this;
        int superRedSchedule = superRedVo.getSuperRedSchedule();
        //更新红包奖励相关View
        updateRewardViews(superRedSchedule);
        //更新第2步提示
        updateStepTips(superRedSchedule);
        // Applied last, so the limit text replaces whatever the superclass put on the button.
        if (AppDataCache.getInstance().isShortcutRedReached()) {
            views.operationButton.setSelected(true);
            views.operationButton.setText("今日已达上限");
        }
        return this;
    }

    public void updateStepTips(int schedule) {
        // The tip is shown only at schedule 1, which also picks the kuan4 background; every other
        // value uses kuan3.
        ActivityBarHelper.setVisible(secondStepTipsLayout, schedule == 1);
        if (schedule == 1) {
            stepBgImage.setImageResource(R.mipmap.dj_pic_kuan4);
        } else {
            stepBgImage.setImageResource(R.mipmap.dj_pic_kuan3);
        }
    }

    public void updateRewardViews(int schedule) {
        // True when the remaining count is zero or below. For example, a count of 0 shows the
        // remainder layout and hides progress, while a count of 2 does the reverse. The percent is
        // set from the cache either way.
        boolean shortcutRemain = AppDataCache.getInstance().getShortcutRedNum() <= 0;
        ActivityBarHelper.setVisible(rewardRemainderLayout, shortcutRemain);
        ActivityBarHelper.setVisible(progressLayout, !shortcutRemain);
        setPercent(AppDataCache.getInstance().getShortcutSuperRedSchedule());
    }

    @Override
    public void initViews() {
        super.initViews();
        scrollView = findViewById(R.id.scroll_view);
        rewardRemainderLayout = findViewById(R.id.layout_reward_remainder);
        progressLayout = findViewById(R.id.layout_progress);
        progressBar = findViewById(R.id.progress_bar);
        percentText = findViewById(R.id.tv_percent);
        secondStepTipsLayout = findViewById(R.id.layout_second_step_tips);
        // bind and the update methods use these fields, so this lookup must run before them.
        stepBgImage = findViewById(R.id.iv_step_bg);
    }

    public View getScrollView() {
        return scrollView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_uninstall_keep_red_task;
    }

    @Override
    public void initData() {
        super.initData();
        // All three step views get the same icon, stroke color and name color, set after the
        // superclass initData.
        views.firstStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_uninstall_keep);
        views.firstStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_uninstall_keep);
        views.firstStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_uninstall_keep);

        views.secondStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_uninstall_keep);
        views.secondStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_uninstall_keep);
        views.secondStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_uninstall_keep);

        views.thirdStageStepView.setStepIconResId(R.drawable.selector_receiving_step_icon_uninstall_keep);
        views.thirdStageStepView.setStepIconStroketColor(R.color.color_receiving_step_index_stroke_uninstall_keep);
        views.thirdStageStepView.setStepNameTextColor(R.color.color_receiving_step_name_text_uninstall_keep);
    }

    @Override
    public void bindRewardText(TextView rewardText, int rewardGold) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (animatorSet != null) {
            // Canceling a running AnimatorSet also delivers onAnimationEnd, so closeDialog runs
            // from here as well.
            animatorSet.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The limit check applies only to tv_operation and runs before any other handling.
        if (v.getId() == R.id.tv_operation
                && AppDataCache.getInstance().isShortcutRedReached()) {
            ToastUtil.show("请明日再来");
            return;
        }
        // Close is handled here and never passed to the superclass.
        if (v.getId() == R.id.iv_close) {
            playExitAnimation();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the exit animation; super is not called.
        playExitAnimation();
    }

    /**
     * 播放返回主页面动画
     */
    private void playExitAnimation() {
        // Taps that arrive while the animation is running are ignored.
        if (animatorSet != null && animatorSet.isStarted()) return;
        float anchorX = ObtainLocationImageView.centerX;
        float anchorY = ObtainLocationImageView.centerY;
        // A value of -1 means the entry view's center was never recorded, so the dialog closes at
        // once without animating.
        if (anchorX == -1 || anchorY == -1) {
            LogUtil.logMessage("入口View未定位完成，请检查代码流程");
            closeDialog();
            return;
        }
        Window window = getWindow();
        // Clears the window background and dim so that only the shrinking content shows during the
        // animation.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setDimAmount(0);
        View scrollView = getScrollView();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(scrollView, "scaleX", 1, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(scrollView, "scaleY", 1, 0);
        // Pivot values are in the scroll view's own coordinates, so scaling from 1 to 0 shrinks
        // the view toward (anchorX, anchorY) measured from its left and top.
        scrollView.setPivotX(anchorX);
        scrollView.setPivotY(anchorY);
        // The set is built once with the first pair of animators; later calls restart that same
        // set.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    closeDialog();
                }
            });
        }
        animatorSet.start();
    }

    public void setPercent(String percent) {
        if (TextUtils.isEmpty(percent)) return;
        // The string is parsed as a float and cut to an int: "37.5" gives progress 37 and the text
        // "37.5%". Text that is not a number throws NumberFormatException.
        int percentNum = (int) Float.parseFloat(percent);
        progressBar.setProgress(percentNum);
        percentText.setText(String.format("%s%%", percent));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void closeDialog() {
        Activity activity = getOwnerActivity();
        // Finishes the owner activity unless it is MainHappytribeActivity or is already finishing
        // or destroyed, so closing also leaves that host screen.
        if (activity != null && !(activity instanceof MainHappytribeActivity)
                && !activity.isFinishing() && !activity.isDestroyed()) {
            getOwnerActivity().finish();
        }
        // Skips dismiss when the dialog is already hidden, for example when this runs again after
        // an earlier close.
        if (!isShowing()) return;
        dismiss();
    }
}
