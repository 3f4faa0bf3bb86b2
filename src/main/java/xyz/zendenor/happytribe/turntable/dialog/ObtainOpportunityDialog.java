/*
 * Runs a dialog where a bottle image spins nonstop and the player stops it, by tapping the
 * operation button or when a countdown ends, to try to win a game chance. createContentView builds
 * the views holder that initData and initViews then use. initData turns the chassis to a random
 * target angle. onShow starts the spin, the countdown and the finger hint. Both ways of stopping
 * go through stopAndJudge, which acts once per spin, freezes the bottle and lets showResult
 * compare its angle with the target, show a toast and, after 500 ms, pass the outcome to
 * notifyResult and dismiss.
 */
package xyz.zendenor.happytribe.turntable.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;
import common.app.lib.ui.effect.ViewHelper;

import f.p.a.anim.builder.TranslateAnimationBuilder;

import app.helper.LogUtil;

import app.turntable.state.TurntableState;

import java.util.Random;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class ObtainOpportunityDialog extends BaseDialog {

    /**
     * Set in createContentView and null before it, so every method that touches a view depends on
     * that call having run.
     */
    public ObtainOpportunityViews views;

    /**
     * The chassis rotation chosen in initData, used by showResult as the start of the winning
     * window.
     */
    public int targetAngle;
    /**
     * Created by startRotation and cancelled by stopAndJudge, so stopAndJudge needs startRotation
     * to have run first.
     */
    public ValueAnimator rotateAnimator;
    public CountDownTimer countDownTimer;
    /**
     * Lets stopAndJudge run only once per spin, although both a tap and the countdown's simulated
     * click reach it; startRotation clears it.
     */
    private boolean judged;

    public ObtainOpportunityDialog(@NonNull Activity context) {
        super(context);
        // Back and outside taps do not close the dialog, so it normally ends through showResult,
        // which reports the outcome before dismissing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // nextInt(361) gives 0 to 360 inclusive, so 0 and 360 are both possible and look the same.
        targetAngle = new Random().nextInt(361);
        views.chassisImage.setRotation(targetAngle);
    }

    @Override
    public void initViews() {
        views.operationButton.setOnClickListener(this);
        ViewHelper.startAnimation(views.operationButton);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Also reached from the countdown's performClick in onFinish.
        if (v == views.operationButton) {
            //点击停止
            stopAndJudge();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Spinning starts only once the dialog is visible, so the countdown never runs while it is
        // hidden.
        startRotation();
    }

    @Override
    public View createContentView() {
        views = new ObtainOpportunityViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_obtain_opportunity;
    }

    /**
     * 根据瓶子旋转结果给予成功或者失败的提示
     * 如果瓶子停止时的角度落在目标角度 +30 到 +60 的范围内
     * 则获取游戏机会
     * 否则不能获取游戏机会
     */
    public final void showResult() {
        // Holds the last value the update listener set, which stays still once stopAndJudge has
        // cancelled the animator.
        float currentAngle = views.bottleImage.getRotation();
        // The bottle angle stays between 0 and 360 because the animator restarts from 0 each turn,
        // so the window is measured round the circle. Example: targetAngle 100 succeeds for 130 to
        // 160, targetAngle 320 for 350 to 360 and 0 to 20, both ends included.
        final float offset = ((currentAngle - targetAngle) % 360 + 360) % 360;
        final boolean success = offset >= 30 &&
                offset <= 60;

        if (success) {
            ToastUtil.show(AppContext.getString(R.string.obtain_opportunity_success));
        } else {
            ToastUtil.show(AppContext.getString(R.string.obtain_opportunity_failure));
        }

        // The delay leaves the toast visible before dismissal; notifyResult gets a one-element
        // array holding the Boolean outcome.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyResult(new Object[]{success});
                dismiss();
            }
        }, 500L);
    }

    /**
     * 立即停止摇动瓶子
     * 判断并给出结果
     */
    public final void stopAndJudge() {
        if (judged) {
            return;
        }
        judged = true;
        // Cancelling leaves the bottle at its current rotation, which showResult then reads.
        rotateAnimator.cancel();
        // Also hides the timer and stops any later onFinish from firing another click.
        stopCountdown();
        //动画清空并隐藏
        views.fingerImage.clearAnimation();
        views.fingerImage.setVisibility(View.GONE);
        LogUtil.logMessage("rotation = " + views.bottleImage.getRotation());
        //显示结果
        showResult();
    }

    /**
     * 开始手指动画
     */
    public final void startFingerAnimation() {
        // The finger moves by equal X and Y amounts over 800 ms with ease-in and ease-out;
        // stopAndJudge removes it with clearAnimation.
        TranslateAnimationBuilder builder = TranslateAnimationBuilder.ofType(1);
        builder.setFromXValue(0.0F);
        builder.setToXValue(0.5f);
        builder.setFromYValue(0.0F);
        builder.setToYValue(0.5f);
        builder.setDuration(800L);
        builder.setInfinite(2);
        builder.setInterpolator(new AccelerateDecelerateInterpolator());
        TranslateAnimation animation = builder.build();
        views.fingerImage.startAnimation(animation);
    }

    /**
     * 开始转动瓶子
     */
    public final void startRotation() {
        // The speed range comes from the shared TurntableState; speedEnd is expected to be no
        // lower than speedStart.
        final int speedStart = TurntableState.getInstance().getSpeedStart();
        final int speedEnd = TurntableState.getInstance().getSpeedEnd();
        final int speedInterval = speedEnd - speedStart;
        final Random random = new Random();
        // Picks a speed between the two ends, both included. For example, start 2 and end 4 give
        // nextInt(3) + 2, which is 2, 3 or 4.
        int randomSpeed = speedInterval == 0 ? speedEnd : random.nextInt(speedInterval + 1) + speedStart;
        // A higher speed gives a shorter turn: 1 gives 950 ms and 5 or anything outside 1 to 4
        // gives 550 ms, plus 0 to 89 ms of random jitter. For example, speed 3 gives 750 to 839 ms
        // per turn.
        long duration = (
                randomSpeed == 1 ? 950L :
                        randomSpeed == 2 ? 850L :
                                randomSpeed == 3 ? 750L :
                                        randomSpeed == 4 ? 650L : 550L
        ) + random.nextInt(90);

        // Each repeat restarts at 0, which keeps the rotation within 0 to 360 as showResult
        // assumes.
        rotateAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
        rotateAnimator.setDuration(duration);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                views.bottleImage.setRotation(value);
            }
        });
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Cleared just before starting so this new spin can be judged.
        judged = false;
        rotateAnimator.start();
        //摇晃瓶子的过程中开始倒计时
        startCountdown();
        //开始手指动画
        startFingerAnimation();
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Cancels any earlier timer so that two never run at once.
        stopCountdown();
        views.timerLayout.setVisibility(View.VISIBLE);
        // Runs for 6000 ms with 200 ms ticks. Because seconds are rounded up, the display counts 6
        // down to 1, and onFinish then shows 0.
        countDownTimer = new CountDownTimer(5000L + 1000L, 200L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 5400 ms left shows 6 and exactly 5000
                // ms shows 5.
                long seconds = millisUntilFinished / 1000L + (millisUntilFinished % 1000L > 0L ? 1 : 0);
                views.timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                views.timerText.setText("0");
                views.timerLayout.setVisibility(View.GONE);
                //模拟点击
                views.operationButton.performClick();
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    public final void stopCountdown() {
        // The null check allows a call before any timer exists, and clearing the field marks that
        // no timer is active.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        views.timerLayout.setVisibility(View.GONE);
    }


    /**
     * Looks up each child view once from the inflated root so later code can use the fields
     * directly.
     */
    public static final class ObtainOpportunityViews {

        public View root;
        public XMAutoHeightImageView bottleImage;
        public XMAutoHeightImageView chassisImage;
        public XMStrokeTextView timerText;
        public LinearLayout timerLayout;
        public XMAutoHeightImageView operationButton;
        public XMAutoHeightImageView fingerImage;

        public ObtainOpportunityViews(View root) {
            this.root = root;
            XMAutoHeightImageView titleImage = root.findViewById(R.id.iv_title);
            this.bottleImage = root.findViewById(R.id.iv_bottle);
            this.chassisImage = root.findViewById(R.id.iv_chassis);
            this.timerText = root.findViewById(R.id.tv_timer);
            this.timerLayout = root.findViewById(R.id.layout_timer);
            this.operationButton = root.findViewById(R.id.iv_operation);
            this.fingerImage = root.findViewById(R.id.iv_finger);
        }
    }
}
