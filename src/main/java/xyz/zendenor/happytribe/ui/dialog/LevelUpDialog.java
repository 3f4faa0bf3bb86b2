/*
 * Shows a level-up popup. showLevelUp writes the new level into the label, plays a grow-in
 * animation on the background image and stores the level in the shared AppDataCache. The label is
 * hidden while the animation runs and shown when it ends, so the text appears only once the
 * background is full size. The action button opens the daily welfare screen unless the owner
 * activity already is that screen, and both buttons close the dialog.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import f.p.a.anim.builder.ScaleAnimationBuilder;
import f.p.a.anim.listener.AnimationListenerAdapter;

import app.helper.AppDataCache;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;

/**
 * 等级提升弹窗
 */
public class LevelUpDialog extends BaseDialog {


    public ImageView levelBgView;
    public TextView levelText;

    public LevelUpDialog(@NonNull Activity activity) {
        this(activity, null);
    }


    /**
     * A non-empty expressAd is passed to the base dialog's showExpressAd; null or empty skips it.
     */
    public LevelUpDialog(@NonNull Activity activity, String expressAd) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(expressAd)) {
            showExpressAd(expressAd);
        }
    }

    /**
     * levelText is assigned in initViews, so the views must be set up before this is called. Only
     * newLevel is used, formatted into text_level; for example, 5 fills that string with 5 and is
     * also stored in the cache.
     */
    public void showLevelUp(int oldLevel, int newLevel) {
        levelText.setText(AppContext.getString(R.string.text_level, newLevel));
        playScaleAnimation();
        // 设置新的等级
        AppDataCache.getInstance().setLevel(newLevel);
    }

    public static TextView getLevelText(LevelUpDialog dlg) {
        return dlg.levelText;
    }

    /**
     * Scales the background from 10% to full size on both axes around its own centre over 300 ms,
     * speeding up toward the end.
     */
    public final void playScaleAnimation() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.pivotCenter();
        builder.setFromX(0.1f);
        builder.setToX(1.0f);
        builder.setFromY(0.1f);
        builder.setToY(1.0f);
        builder.setDuration(300);
        builder.setInterpolator(new AccelerateInterpolator());
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                getLevelText(LevelUpDialog.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getLevelText(LevelUpDialog.this).setVisibility(View.VISIBLE);
            }
        });
        ScaleAnimation animation = builder.build();
        levelBgView.startAnimation(animation);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    public void initViews() {
        levelBgView = findViewById(R.id.iv_level_bg);
        levelText = findViewById(R.id.tv_level);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_operation) {
            // 去查看
            if (!(getOwnerActivity() instanceof DaylyVipHappytribeWelfareActivity)) {
                DaylyVipHappytribeWelfareActivity.start(getOwnerActivity());
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void initData() {

    }
}
