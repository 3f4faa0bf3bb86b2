/*
 * Runs a tap-driven beginner tour of the main screen's tabs. The current step is kept in the
 * shared static AppConfig.channelId, which showGuide sets to "guide_step_mall". Each tap on the
 * view moves through mall, wish_draw, game, puzzle, mine and share, and then to complete. A step
 * may switch the main activity's tab, change the hint text or show or hide the puzzle image. After
 * every tap with a non-empty step, the step value is posted through EventPoster.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.helper.EventPoster;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

public class RookieGuideView extends BaseAppView {

    public View guideView;
    public TextView contentText;

    public RookieGuideView(@NonNull Context context) {
        super(context);
    }

    public RookieGuideView(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RookieGuideView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rookie_guide;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Views are bound here, so showGuide and onClick need initData to have run first or
        // contentText is still null.
        guideView = findViewById(R.id.iv_guide_puzzle);
        contentText = findViewById(R.id.tv_content);

        setOnClickListener(this);
    }

    /**
     * Posts whatever step AppConfig.channelId holds at the moment of the call, which after a click
     * is the step just moved to.
     */
    public final void saveGuideStep() {
        EventPoster.postGuide(AppConfig.channelId);
    }

    public void showGuide() {
        setVisibility(View.VISIBLE);
        // Resets the shared step to the start, even if an earlier tour had reached a later step.
        AppConfig.channelId = "guide_step_mall";
        contentText.setText(R.string.rookie_guide_desc_1);
    }

    @Override
    public void onClick(View view) {
        // A null or empty step ends the tap here, before saveGuideStep, so nothing is posted.
        if (TextUtils.isEmpty(AppConfig.channelId)) {
            return;
        }
        // each click advances the guide to its next step
        switch (AppConfig.channelId) {
            case "guide_step_mall":
                MainHappytribeActivity.startAtWishTab(getContext());
                contentText.setText(R.string.rookie_guide_desc_2);
                AppConfig.channelId = "guide_step_wish_draw";
                break;
            case "guide_step_wish_draw":
                MainHappytribeActivity.startAtGameTab(getContext());
                contentText.setText(R.string.rookie_guide_desc_4);
                AppConfig.channelId = "guide_step_game";
                break;
            case "guide_step_game":
                contentText.setText(R.string.rookie_guide_desc_5);
                guideView.setVisibility(View.VISIBLE);
                AppConfig.channelId = "guide_step_puzzle";
                break;
            case "guide_step_puzzle":
                MainHappytribeActivity.startAtMineTab(getContext());
                guideView.setVisibility(View.GONE);
                contentText.setText(R.string.rookie_guide_desc_6);
                AppConfig.channelId = "guide_step_mine";
                break;
            case "guide_step_mine":
                contentText.setText(R.string.rookie_guide_desc_7);
                AppConfig.channelId = "guide_step_share";
                break;
            case "guide_step_share":
                MainHappytribeActivity.startAtMallTab(getContext());
                // The final step hides the whole guide, so later taps can only reach it if
                // showGuide makes it visible again.
                setVisibility(View.GONE);
                AppConfig.channelId = "guide_step_complete";
                break;
        }
        saveGuideStep();
    }
}
