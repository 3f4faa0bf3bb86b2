/*
 * Runs a prize-wheel screen: it fetches the wheel's prizes and a list of play-count milestone
 * boxes, lets the user spin through a dialog (directly or after an ad video), and shows the
 * result. A spin request returns the winning prize, then an animation rotates the wheel image and
 * moves every prize view around it until the winner lands on top. After a spin the play count is
 * recorded, and refreshProgress turns the milestone list and play count into the progress bar, box
 * states and claim tips. Claiming all three boxes resets the play count and reloads the
 * milestones. The animating flag blocks back navigation and all clicks while a spin is running.
 */
package xyz.zendenor.happytribe.turntable.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import common.app.lib.ui.effect.ViewHelper;
import lib.quick.core.util.bar.ActivityBarHelper;

import f.p.a.adapter.manager.SelectionManagerImpl;
import com.ui.library.util.CollectionUtils;

import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.callback.BaseResponseListener;
import app.turntable.http.TurntableApi;
import app.turntable.state.TurntableState;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RuleVo;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.turntable.dialog.ObtainOpportunityDialog;
import xyz.zendenor.happytribe.turntable.model.TurntableCumulativeRewardVo;
import xyz.zendenor.happytribe.turntable.model.TurntableInfoVo;
import xyz.zendenor.happytribe.turntable.model.TurntableRotateResultVo;
import xyz.zendenor.happytribe.turntable.view.TurntableInnerRewardView;
import xyz.zendenor.happytribe.turntable.view.TurntableOuterRewardView;
import xyz.zendenor.happytribe.turntable.view.TurntableRewardView;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;

/**
 * 转盘
 */

public class TurntableTribeActivity extends BaseEventActivity {

    /**
     * Holder for every looked-up child view; created in onCreate before anything else reads it.
     */
    public TurntableViews views;

    /**
     * Milestone rewards from the last successful load, in box order; null until the first
     * response, which refreshProgress treats as nothing to show.
     */
    public List<TurntableCumulativeRewardVo> cumulativeRewards;
    public List<TurntableOuterRewardView> outerRewardViews;
    public List<TurntableInnerRewardView> innerRewardViews;
    /**
     * Result of the latest spin request, read by the animation to find the winning view and by its
     * end listener to hand out the reward.
     */
    public TurntableRotateResultVo rotateResult;

    /**
     * Created lazily by getSelectManager so the select listener is attached exactly once.
     */
    public SelectionManagerImpl<View> selectManager;

    /**
     * Set from the opportunity dialog; it is sent with the rotate request and decides after the
     * spin whether the video upgrade call runs (only when false).
     */
    public boolean extraChance;
    /**
     * True from the start to the end of the spin animation; onBackPressed and onClick return early
     * while it is set.
     */
    public boolean animating;

    /**
     * Launches this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TurntableTribeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ignores back presses during a spin so the screen stays open until the end listener has
     * handed out the reward.
     */
    @Override
    public void onBackPressed() {
        if (animating) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * super.onClick runs before the animating check, so the base class still sees clicks made
     * during a spin; only this screen's handling is skipped.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (animating) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_rule:
                showRuleDialog();
                break;
            case R.id.iv_operation:
                showObtainOpportunityDialog();
                break;
            case R.id.iv_reward_box_first:
            case R.id.iv_reward_box_second:
            case R.id.iv_reward_box_third:
                onBoxClicked(v);
                break;
        }
    }

    /**
     * Inflates with a null parent and wraps the root in TurntableViews before setContentView, so
     * every field of views exists before initViews and initData use it.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.activity_turntable, null);
        views = new TurntableViews(root);
        setContentView(views.rootView);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        // initViews must run before initData: the reward view lists built there are what
        // bindRewardInfos fills when the info response arrives.
        initViews();
        initData();
    }

    /**
     * A user info update re-runs refreshProgress so the box states follow the latest play count.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof UserUIEvent) {
            onUserInfoUpdated();
        }
    }

    /**
     * Reloads milestones only once all three boxes are selected, meaning every box has been
     * claimed; if any box is still unselected it returns without changing anything.
     */
    public final void checkAndClaim() {
        boolean needRefresh = false;
        List<ImageView> views = new ArrayList<>();
        views.add(this.views.firstBoxIcon);
        views.add(this.views.secondBoxIcon);
        views.add(this.views.thirdBoxIcon);
        for (ImageView item : views) {
            if (!item.isSelected()) {
                needRefresh = true;
                break;
            }
        }
        // needRefresh is true when at least one box is still unclaimed, so this is the early exit
        // for a partly claimed row.
        if (needRefresh) {
            return;
        }
        // With every box claimed, the play count is reset first so the reloaded milestones are
        // compared against a fresh count.
        TurntableState.getInstance().resetPlayNum();
        loadCumulativeRewards();
    }

    /**
     * Single-select mode keeps at most one prize view highlighted; selecting the spin winner
     * clears the previous one.
     */
    public final SelectionManagerImpl<View> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SelectionManagerImpl<>();
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE);
            selectManager.addSelectListener(new SelectManager.SelectListener<View>() {
                @Override
                public void onSelectChanged(View data, boolean isSelected) {
                    // The listener mirrors the manager's state onto the view, so a deselected view
                    // also loses its selected look.
                    data.setSelected(isSelected);
                    if (isSelected) {
                        // The sector overlay is shown only when the newly selected view is an
                        // inner prize and hidden for an outer one; deselection leaves it as it is.
                        ActivityBarHelper.setVisible(views.sectorImage, data instanceof TurntableInnerRewardView);
                    }
                }
            });
        }
        return selectManager;
    }

    /**
     * Starts both loads without waiting; each response updates its own part of the screen, so they
     * can arrive in either order.
     */
    public final void initData() {
        loadRewardInfos();
        loadCumulativeRewards();
    }

    /**
     * Builds the ordered prize view lists (three outer, six inner), registers all nine with the
     * select manager, and places them on circles scaled to the wheel width.
     */
    public final void initRewardViews() {
        outerRewardViews = new ArrayList<>();
        outerRewardViews.add(views.outerFirstView);
        outerRewardViews.add(views.outerSecondView);
        outerRewardViews.add(views.outerThirdView);

        innerRewardViews = new ArrayList<>();
        innerRewardViews.add(views.innerFirstView);
        innerRewardViews.add(views.innerSecondView);
        innerRewardViews.add(views.innerThirdView);
        innerRewardViews.add(views.innerFourthView);
        innerRewardViews.add(views.innerFifthView);
        innerRewardViews.add(views.innerSixthView);

        // Outer views are added first, then inner, matching the search order used by
        // startSpinAnimation.
        List<View> selectViews = new ArrayList<>();
        selectViews.addAll(outerRewardViews);
        selectViews.addAll(innerRewardViews);
        getSelectManager().addItems(selectViews);

        // The radii scale with the wheel width: a width of 680 gives an outer radius of
        // 680*150/340 = 300 and an inner radius of 680*80/340 = 160. Integer division truncates,
        // so a width of 341 gives 150 and 80.
        int wheelWidth = ActivityBarHelper.getWidth(views.wheelImage);
        int radius = wheelWidth * 150 / 340;
        for (TurntableOuterRewardView view : outerRewardViews) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.circleRadius = radius;
            view.setLayoutParams(params);
            // The layout's starting circleAngle is stored as the tag; the spin animation reads it
            // back as a float and adds the rotation to it on each frame, so the tag must stay a
            // float.
            view.setTag(params.circleAngle);
        }

        radius = wheelWidth * 80 / 340;
        for (TurntableInnerRewardView view : innerRewardViews) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.circleRadius = radius;
            view.setLayoutParams(params);
            view.setTag(params.circleAngle);
        }
    }

    /**
     * Called for UserUIEvent; only the progress section is redrawn.
     */
    public final void onUserInfoUpdated() {
        refreshProgress();
    }

    /**
     * Sizes the progress bar to the dimensions reported for its background image, then builds the
     * prize views and wires the clicks.
     */
    public final void initViews() {
        ActivityBarHelper.setSize(views.progressBar,
                ActivityBarHelper.getWidth(views.progressBackground),
                ActivityBarHelper.getHeight(views.progressBackground));

        initRewardViews();

        views.firstBoxIcon.setOnClickListener(this);
        views.secondBoxIcon.setOnClickListener(this);
        views.thirdBoxIcon.setOnClickListener(this);
        views.backButton.setOnClickListener(this);
        views.ruleButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
        // The operation button gets ViewHelper's animation at start-up, before any data has
        // loaded.
        ViewHelper.startAnimation(views.operationButton);
    }

    /**
     * A box does nothing until refreshProgress has stored its milestone in the tag, and nothing
     * once claimed; otherwise it claims when the play count is high enough or shows a preview of
     * the prize.
     */
    public final void onBoxClicked(View view) {
        if (view.getTag() == null) {
            return;
        }
        TurntableCumulativeRewardVo reward = (TurntableCumulativeRewardVo) view.getTag();
        if (reward.hasReceived()) {
            return;
        }
        // Uses the same rule as refreshProgress: with 5 plays and a milestone needing 5, the box
        // is receivable; with 4 it only shows the preview.
        boolean receivable = TurntableState.getInstance().getTotalPlayNum() >= reward.getNeedCompleteNum();
        if (receivable) {
            receiveReward(view, reward);
        } else {
            views.boxRewardIcon.setImageResource(reward.getRewardIconResId());
            views.boxRewardName.setText(reward.getRewardName());
            views.boxRewardNum.setText(AppContext.getString(R.string.text_num, reward.getDisplayRewardNum()));
            // The count label is hidden when the display amount is 0 or less, leaving only the
            // icon and name.
            ActivityBarHelper.setVisible(views.boxRewardNum, reward.getDisplayRewardNum() > 0);
            views.boxRewardPreview.setVisibility(View.VISIBLE);
            // Constraining both sides of the preview to the clicked box centres the popup
            // horizontally above that box; the last clicked box wins.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) views.boxRewardPreview.getLayoutParams();
            params.leftToLeft = view.getId();
            params.rightToRight = view.getId();
            views.boxRewardPreview.setLayoutParams(params);
        }
    }

    /**
     * The dialog's result picks the spin path: true spins at once, false first plays an ad video
     * and spins only if that succeeds.
     */
    public final void showObtainOpportunityDialog() {
        BaseDialog dialog = new ObtainOpportunityDialog(activity);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Opening the dialog clears the highlighted winner and hides the sector, so the
                // wheel looks neutral before the next spin.
                getSelectManager().clearSelection();
                views.sectorImage.setVisibility(View.GONE);
            }

            @Override
            public void onResult(Object... args) {
                // args[0] must be a Boolean; it is kept in extraChance because requestRotate and
                // the animation end listener read it later.
                extraChance = (boolean) args[0];
                if (extraChance) {
                    requestRotate();
                } else {
                    showOpportunityVideo();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches the rules with the fixed argument 5 and shows them in a RuleDialog; a null response
     * or an error shows nothing.
     */
    public final void showRuleDialog() {
        HappyTribeApi.getRule(activity, 5, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // 玩法规则
                RuleVo rule = (RuleVo) ((AppResponseDto) response).data;
                // 展示
                RuleDialog dialog = new RuleDialog(activity);
                dialog.setContentText(rule.getRule());
                dialog.show();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * requestRotate runs only in the success callback, so a failed or unfinished video never
     * triggers a spin.
     */
    public final void showOpportunityVideo() {
        StatisticsHelper.playAdVideo(activity, "my_sp001", new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                requestRotate();
            }
        });
    }

    /**
     * Replaces the stored milestone list and redraws the progress; a null response keeps the old
     * list.
     */
    public final void loadCumulativeRewards() {
        TurntableApi.getCumulativeRewardList(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // 累计播放奖励列表
                cumulativeRewards = (List) ((AppResponseDto) response).data;
                refreshProgress();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Claims one milestone box. On success it shows the reward, marks the milestone and box as
     * claimed, applies the reward to the cache, and then calls checkAndClaim, which may reset the
     * count and reload.
     */
    public final void receiveReward(View boxView, TurntableCumulativeRewardVo reward) {
        TurntableApi.receiveCumulativeReward(activity, reward.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // 领取奖励结果
                CommonRewardVo result = (CommonRewardVo) ((AppResponseDto) response).data;
                // 展示
                RewardHelper.showRewardDialogs(activity, "gxhd_tp011", result.getRewardVos(), null);
                // 标记
                reward.updateReceiveOnceSuccessfully();
                // Selecting the box view matters beyond its look: checkAndClaim counts a box as
                // claimed by its selected state.
                boxView.setSelected(true);
                // 更新缓存
                AppDataCache.getInstance().applyCommonReward(result);

                // Must come after setSelected(true), or claiming the last box would still see it
                // unselected and skip the reset.
                checkAndClaim();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Sends extraChance with the request; a null response leaves the wheel still and keeps the
     * previous rotateResult.
     */
    public final void requestRotate() {
        TurntableApi.rotate(activity, extraChance, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // The result is stored before the animation starts because startSpinAnimation and
                // its end listener read it from this field.
                rotateResult = (TurntableRotateResultVo) ((AppResponseDto) response).data;
                // The daily task refresh is sent right after the animation starts, not when it
                // ends.
                startSpinAnimation();
                // 刷新任务
                TaskRefreshEvent.notifyDailyTaskRefresh("turntable");
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Loads the prize list for the wheel and hands it to bindRewardInfos; nothing changes on a
     * null response.
     */
    public final void loadRewardInfos() {
        TurntableApi.getInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // 转盘展示数据
                List<TurntableInfoVo> info = (List) ((AppResponseDto) response).data;
                // 绑定数据
                bindRewardInfos(info);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Walks at most the first three milestones (fewer if the list is shorter), setting each box's
     * tag and claimed state, showing its tip when it is claimable but unclaimed, and moving the
     * progress bar to the furthest box that is reached.
     */
    public final void refreshProgress() {
        if (CollectionUtils.isEmpty(cumulativeRewards)) {
            return;
        }
        List<ImageView> iconList = new ArrayList<>();
        iconList.add(views.firstBoxIcon);
        iconList.add(views.secondBoxIcon);
        iconList.add(views.thirdBoxIcon);
        List<ImageView> tipList = new ArrayList<>();
        tipList.add(views.firstBoxTip);
        tipList.add(views.secondBoxTip);
        tipList.add(views.thirdBoxTip);
        int progress = 0;
        int maxNum = 0;
        // Milestones beyond the third have no box, but still feed into maxNum only if they fall
        // within the first three, since the loop stops at three.
        for (int i = 0; i < iconList.size(); i++) {
            if (i >= cumulativeRewards.size()) {
                break;
            }
            ImageView view = iconList.get(i);
            TurntableCumulativeRewardVo reward = cumulativeRewards.get(i);
            view.setTag(reward);
            view.setSelected(reward.hasReceived());
            boolean receivable = TurntableState.getInstance().getTotalPlayNum() >= reward.getNeedCompleteNum();
            View tip = tipList.get(i);
            // The tip shows only for a box that can be claimed and has not been claimed yet.
            ActivityBarHelper.setVisible(tip, !reward.hasReceived() && receivable);
            // Each reached box overwrites progress, so the last reached box in order sets the bar;
            // if no box is reached, progress stays 0.
            if (receivable || reward.hasReceived()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                int baseValue = 10000;
                // Progress is the box's horizontal bias times 10000: a bias of 0.35 gives 3500, of
                // 1.0 gives 10000.
                progress = (int) (baseValue * params.horizontalBias);
            }
            // maxNum ends as the largest milestone among the boxes shown, e.g. 10 for milestones
            // 3, 6 and 10.
            maxNum = Math.max(reward.getNeedCompleteNum(), maxNum);
        }
        views.progressBar.setProgress(progress);
        // The shown count is capped at maxNum: 12 plays with a largest milestone of 10 shows 10 of
        // 10.
        int curNum = Math.min(TurntableState.getInstance().getTotalPlayNum(), maxNum);
        views.maxProgressText.setText(String.valueOf(maxNum));
        views.currentProgressText.setText(String.valueOf(curNum));
    }

    /**
     * Assigns prizes in response order: each outer prize goes to the next outer view and each
     * inner prize to the next inner view, so the server order decides which slot shows which
     * prize.
     */
    public final void bindRewardInfos(List<TurntableInfoVo> infos) {
        int outerIndex = 0;
        int innerIndex = 0;
        for (TurntableInfoVo info : infos) {
            TurntableRewardView rewardView;
            if (info.isOuterLocation()) {
                rewardView = CollectionUtils.get(outerRewardViews, outerIndex);
                outerIndex++;
            } else {
                rewardView = CollectionUtils.get(innerRewardViews, innerIndex);
                innerIndex++;
            }
            // The null check skips any prize that CollectionUtils.get does not resolve to a view.
            if (rewardView != null) {
                rewardView.setRewardInfo(info);
            }
        }
    }

    /**
     * Spins the wheel so that the winning prize view ends at angle 0 of its circle, directly above
     * the centre in ConstraintLayout's circular positioning, after three extra full turns.
     */
    public final void startSpinAnimation() {
        if (rotateResult == null) {
            return;
        }
        TurntableRewardView targetView = null;
        List<TurntableRewardView> rewardViewList = new ArrayList<>();
        rewardViewList.addAll(outerRewardViews);
        rewardViewList.addAll(innerRewardViews);
        // Searches outer views before inner ones and stops at the first whose matchesId accepts
        // the result id.
        for (TurntableRewardView rewardView : rewardViewList) {
            if (rewardView.matchesId(rotateResult.getId())) {
                targetView = rewardView;
                break;
            }
        }
        // The winner's starting angle comes from its tag; with no match the base is 0 and the
        // wheel spins whole turns only.
        float baseAngle = targetView == null ? 0f : (float) targetView.getTag();
        // Worked example: a winner at 90 degrees gives 360 - 90 + 1080 = 1350; its final angle is
        // 90 + 1350 = 1440, four full turns, which puts it back at 0. With no winner the target is
        // 1440, so every view returns to where it started.
        float targetAngle = 360f - baseAngle + (360f * 3);
        final TurntableRewardView finalTargetView = targetView;
        ValueAnimator spinAnimator = ValueAnimator.ofFloat(0, targetAngle)
                .setDuration(2000);
        spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame rotates the wheel image by the animated value and moves every prize view to
        // its stored base angle plus that value, so the views turn with the wheel.
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                views.wheelImage.setRotation(value);
                for (TurntableOuterRewardView outerRewardView : outerRewardViews) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) outerRewardView.getLayoutParams();
                    // The base angle is read from the tag, not from the current params, so frames
                    // do not add up and each frame is base plus value.
                    params.circleAngle = (float) outerRewardView.getTag() + value;
                    outerRewardView.setLayoutParams(params);
                    outerRewardView.applyCircleAngle();
                }
                for (TurntableInnerRewardView innerRewardView : innerRewardViews) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) innerRewardView.getLayoutParams();
                    params.circleAngle = (float) innerRewardView.getTag() + value;
                    innerRewardView.setLayoutParams(params);
                }
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {

            // Marks the spin as running and puts the wheel and all nine views back at their base
            // angles, since the previous spin left them at base plus its target angle.
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                views.wheelImage.setRotation(0f);
                for (TurntableRewardView view : rewardViewList) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    params.circleAngle = (float) view.getTag();
                    view.setLayoutParams(params);
                }
            }

            // Clears the flag, highlights the winner through the select manager, then hands out
            // the reward and records the play.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // Selecting the winner also shows the sector overlay when it is an inner prize.
                getSelectManager().select(finalTargetView, true);
                if (rotateResult != null) {
                    // 展示
                    RewardHelper.showRewardDialogs(activity, "gxhd_tp011", rotateResult.getRewardList(), null);
                    // 更新缓存
                    AppDataCache.getInstance().applyCommonReward(rotateResult.getRewardVo());
                    // 记录
                    TurntableState.getInstance().recordPlay();
                    // The video upgrade call is made only for spins that went through the ad video
                    // path, not for the direct one.
                    if (!extraChance) {
                        // 观看视频升级
                        HappyTribeApi.watchVideoV2(activity, 120, new BaseResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                if (response == null) {
                                    return;
                                }
                                // 升级结果
                                UpgradeVo result = (UpgradeVo) ((AppResponseDto) response).data;
                                // The level-up dialog is shown only when the response data is
                                // present and reports a level-up.
                                if (result != null && result.isLevelUp()) {
                                    // 展示
                                    VipWelfarePresenter.getInstance().showLevelUpDialog(activity, result, null);
                                }
                            }
                        });
                    }
                }
            }

        });
        spinAnimator.start();
    }

    /**
     * Looks up and holds the screen's child views from one inflated root so the activity reaches
     * them through fields.
     */
    public static final class TurntableViews {

        public View rootView;

        public XMAutoHeightImageView backButton;
        public TextView currentProgressText;
        public TextView maxProgressText;
        public XMAutoHeightImageView progressBackground;
        public ProgressBar progressBar;
        public ImageView firstBoxIcon;
        public ImageView firstBoxTip;
        public ImageView secondBoxIcon;
        public ImageView secondBoxTip;
        public ImageView thirdBoxIcon;
        public ImageView thirdBoxTip;
        public ImageView boxRewardIcon;
        public TextView boxRewardName;
        public XMStrokeTextView boxRewardNum;
        public ConstraintLayout boxRewardPreview;
        public XMAutoHeightImageView wheelImage;
        public TurntableOuterRewardView outerFirstView;
        public TurntableOuterRewardView outerSecondView;
        public TurntableOuterRewardView outerThirdView;
        public TurntableInnerRewardView innerFirstView;
        public TurntableInnerRewardView innerSecondView;
        public TurntableInnerRewardView innerThirdView;
        public TurntableInnerRewardView innerFourthView;
        public TurntableInnerRewardView innerFifthView;
        public TurntableInnerRewardView innerSixthView;
        public XMAutoHeightImageView ruleButton;
        public XMAutoHeightImageView operationButton;

        public ImageView sectorImage;

        /**
         * Every lookup runs on the given root; a view missing from the layout leaves its field
         * null.
         */
        public TurntableViews(View rootView) {
            this.rootView = rootView;
            backButton = rootView.findViewById(R.id.iv_back);
            currentProgressText = rootView.findViewById(R.id.tv_reward_progress_current);
            maxProgressText = rootView.findViewById(R.id.tv_reward_progress_max);
            LinearLayout progressLayout = rootView.findViewById(R.id.layout_reward_progress_content);
            progressBackground = rootView.findViewById(R.id.iv_progress_bg);
            progressBar = rootView.findViewById(R.id.pb_reward_progress);
            firstBoxIcon = rootView.findViewById(R.id.iv_reward_box_first);
            firstBoxTip = rootView.findViewById(R.id.iv_reward_first_tip);
            secondBoxIcon = rootView.findViewById(R.id.iv_reward_box_second);
            secondBoxTip = rootView.findViewById(R.id.iv_reward_second_tip);
            thirdBoxIcon = rootView.findViewById(R.id.iv_reward_box_third);
            thirdBoxTip = rootView.findViewById(R.id.iv_reward_third_tip);
            boxRewardIcon = rootView.findViewById(R.id.iv_box_reward_icon);
            boxRewardName = rootView.findViewById(R.id.tv_box_reward_name);
            boxRewardNum = rootView.findViewById(R.id.tv_box_reward_num);
            boxRewardPreview = rootView.findViewById(R.id.layout_box_reward_preview);
            ConstraintLayout progressContentLayout = rootView.findViewById(R.id.layout_reward_progress);
            wheelImage = rootView.findViewById(R.id.iv_wheel);
            outerFirstView = rootView.findViewById(R.id.view_reward_outer_first);
            outerSecondView = rootView.findViewById(R.id.view_reward_outer_second);
            outerThirdView = rootView.findViewById(R.id.view_reward_outer_third);
            innerFirstView = rootView.findViewById(R.id.view_reward_inner_first);
            innerSecondView = rootView.findViewById(R.id.view_reward_inner_second);
            innerThirdView = rootView.findViewById(R.id.view_reward_inner_third);
            innerFourthView = rootView.findViewById(R.id.view_reward_inner_fourth);
            innerFifthView = rootView.findViewById(R.id.view_reward_inner_fifth);
            innerSixthView = rootView.findViewById(R.id.view_reward_inner_sixth);
            ruleButton = rootView.findViewById(R.id.iv_rule);
            sectorImage = rootView.findViewById(R.id.iv_sector);
            XMAutoHeightImageView pointerImage = rootView.findViewById(R.id.iv_pointer);
            operationButton = rootView.findViewById(R.id.iv_operation);
        }
    }

}
