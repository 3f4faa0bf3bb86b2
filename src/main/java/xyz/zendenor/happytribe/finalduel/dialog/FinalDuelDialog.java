/*
 * Shows a time-limited score duel between the user and a rival, with a live countdown and several
 * ways to earn points: watching a video, inviting friends, or completing a reward task. A subclass
 * supplies the duel type, the task type and the refresh logic, then calls setDuelInfo to fill the
 * views, start the countdown and schedule periodic syncs through the main handler, with the dialog
 * itself as the Runnable. The dialog registers with EventBus when it is built and unregisters,
 * cancels the timer and clears pending syncs when it is dismissed. superRedVo decides whether the
 * task entry or the plain invite entry is shown. It is cleared after each reward and then fetched
 * again.
 */
package xyz.zendenor.happytribe.finalduel.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import quick.lib.core.util.time.TimeManager;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.ui.library.util.CollectionUtils;

import app.api.ShareHelper;
import app.callback.BaseResponseListener;
import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.ImageLoader;
import app.helper.LogUtil;
import app.helper.StatisticsHelper;
import app.constants2.ApiConstants;
import app.network.VideoRewardRequest;
import app.welnotia.callback.WelnoTiaCallback;
import app.welnotia.callback.WelnoTiaDialogProvider;
import app.welnotia.callback.WelnoTiaLabels;
import app.welnotia.callback.WelnoTiaRewards;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.GlobalConfigDto;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.finalduel.adapter.FinalDuelMarqueeAdapter;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelMarquee;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.welnotia.dialog.FinalDuelWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.dialog.SuperWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.event.WelnoTiaStageChangeEvent;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;
import xyz.zendenor.happytribe.welnotia.presenter.WelnoTiaPresenter;
import xyz.zendenor.happytribe.ui.activity.MyHappytribeFriendsActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.widget.XMBoostSlideMarqueeView;

/**
 * Acts as its own sync Runnable, so every postDelayed and removeCallbacks(this) in the dialog
 * targets the same task. It is also the task provider and reward callback handed to
 * WelnoTiaPresenter in initData.
 */
public abstract class FinalDuelDialog extends BaseDialog implements Runnable, WelnoTiaDialogProvider, WelnoTiaCallback {

    /**
     * Null whenever no countdown is running; cancelCountdown resets it so that startCountdown
     * never leaves two timers writing to the clock views.
     */
    public CountDownTimer countdownTimer;
    public FinalDuelMarqueeAdapter marqueeAdapter;
    /**
     * Assigned in createContentView. Every view-touching method assumes it is non-null, so none of
     * them may run before the content view is created.
     */
    public FinalDuelDialogViews views;
    public FinalDuelInfo duelInfo;
    /**
     * Non-null only between a successful task query and the next onReward. refreshWelnoTiaViews
     * uses it as the switch between showing the task entry and showing the invite entry.
     */
    public SuperRedVo superRedVo;
    /**
     * Holds the last delay scheduleSync posted, and stays 0 until then. onTick compares it with
     * fifteen minutes to detect that the slow sync rate is still in effect.
     */
    public long syncIntervalMillis;
    public WelnoTiaPresenter welnoTiaPresenter;

    public static final class FinalDuelDialogViews {

        /**
         * Looks up each child of the inflated root once and keeps the ones the dialog reads or
         * changes, so the rest of the class never calls findViewById.
         */
        public FinalDuelDialogViews(View rootView) {
            this.rootView = rootView;
            ImageView ivBg = rootView.findViewById(R.id.iv_bg);
            XMBoostSlideMarqueeView rvMarquee = rootView.findViewById(R.id.rv_marquee);
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            TextView tvName = rootView.findViewById(R.id.tv_name);
            Guideline glShopNameBottom = rootView.findViewById(R.id.gl_shop_name_bottom);
            Guideline guideTimeVertical = rootView.findViewById(R.id.guide_time_vertical);
            Guideline guideHourHorizontal = rootView.findViewById(R.id.guide_hour_horizontal);
            Guideline guideMinuteHorizontal = rootView.findViewById(R.id.guide_minute_horizontal);
            Guideline guideSecondHorizontal = rootView.findViewById(R.id.guide_second_horizontal);
            TextView tvHour = rootView.findViewById(R.id.tv_hour);
            TextView tvMinute = rootView.findViewById(R.id.tv_minute);
            TextView tvSecond = rootView.findViewById(R.id.tv_second);
            Guideline glRemainderTimeBottomTips = rootView.findViewById(R.id.gl_remainder_time_bottom_tips);
            TextView tvInviteSpecialEntrance = rootView.findViewById(R.id.tv_invite_special_entrance);
            ImageView ivIntegralDescInviteBoard = rootView.findViewById(R.id.iv_integral_desc_invite_board);
            TextView tvIntegralDescInviteSpecial = rootView.findViewById(R.id.tv_integral_desc_invite_special);
            Group groupInviteSpecial = rootView.findViewById(R.id.group_invite_special);
            Guideline glFriendQueryEnd = rootView.findViewById(R.id.gl_friend_query_end);
            TextView tvFriendList = rootView.findViewById(R.id.tv_friend_list);
            Guideline glUserInfoHeader = rootView.findViewById(R.id.gl_user_info_header);
            ImageView ivAvatarUser = rootView.findViewById(R.id.iv_avatar_user);
            TextView tvIntegralUser = rootView.findViewById(R.id.tv_integral_user);
            ConstraintLayout layoutUserInfo = rootView.findViewById(R.id.layout_user_info);
            Guideline glReduceAndRefreshTipsCenterY = rootView.findViewById(R.id.gl_reduce_and_refresh_tips_center_y);
            Guideline glAvatarInfoHeader = rootView.findViewById(R.id.gl_avatar_info_header);
            ImageView ivAvatarRival = rootView.findViewById(R.id.iv_avatar_rival);
            TextView tvNameRival = rootView.findViewById(R.id.tv_name_rival);
            TextView tvIntegralRival = rootView.findViewById(R.id.tv_integral_rival);
            ConstraintLayout layoutAvatarRivalInfo = rootView.findViewById(R.id.layout_avatar_rival_info);
            Guideline glRefreshTipsCenterX = rootView.findViewById(R.id.gl_refresh_tips_center_x);
            ImageView ivMatchHead = rootView.findViewById(R.id.iv_match_head);
            TextView tvMatchContent = rootView.findViewById(R.id.tv_match_content);
            ImageView ivMatchLooking = rootView.findViewById(R.id.iv_match_looking);
            Group groupMatch = rootView.findViewById(R.id.group_match);
            TextView tvDuelTypeVideo = rootView.findViewById(R.id.tv_duel_type_video);
            TextView tvIntegralDescVideo = rootView.findViewById(R.id.tv_integral_desc_video);
            ConstraintLayout layoutDuelByVideo = rootView.findViewById(R.id.layout_duel_by_video);
            TextView tvIntegralDescInvite = rootView.findViewById(R.id.tv_integral_desc_invite);
            ConstraintLayout layoutDuelByInvite = rootView.findViewById(R.id.layout_duel_by_invite);
            TextView tvIntegralDescTask = rootView.findViewById(R.id.tv_integral_desc_task);
            ConstraintLayout layoutDuelByTask = rootView.findViewById(R.id.layout_duel_by_task);
            TextView tvInviteDesc = rootView.findViewById(R.id.tv_invite_desc);
            ImageView ivClose = rootView.findViewById(R.id.iv_close);

            this.rvMarquee = rvMarquee;
            this.iconImage = ivIcon;
            this.nameText = tvName;
            this.hourText = tvHour;
            this.minuteText = tvMinute;
            this.secondText = tvSecond;
            this.inviteBoardImage = ivIntegralDescInviteBoard;
            this.inviteSpecialEntranceText = tvInviteSpecialEntrance;
            this.inviteSpecialDescText = tvIntegralDescInviteSpecial;
            this.friendListText = tvFriendList;
            this.userAvatarImage = ivAvatarUser;
            this.userIntegralText = tvIntegralUser;
            this.rivalAvatarImage = ivAvatarRival;
            this.rivalNameText = tvNameRival;
            this.rivalIntegralText = tvIntegralRival;
            this.matchLookingImage = ivMatchLooking;
            this.matchContentText = tvMatchContent;
            this.matchGroup = groupMatch;
            this.videoIntegralDescText = tvIntegralDescVideo;
            this.videoLayout = layoutDuelByVideo;
            this.inviteIntegralDescText = tvIntegralDescInvite;
            this.inviteLayout = layoutDuelByInvite;
            this.taskIntegralDescText = tvIntegralDescTask;
            this.taskLayout = layoutDuelByTask;
            this.inviteDescText = tvInviteDesc;
            this.inviteSpecialGroup = groupInviteSpecial;
            this.closeButton = ivClose;
        }

        public View rootView;
        public XMBoostSlideMarqueeView rvMarquee;
        public ImageView iconImage;
        public TextView nameText;
        public TextView hourText;
        public TextView minuteText;
        public TextView secondText;
        public TextView inviteSpecialEntranceText;
        public ImageView inviteBoardImage;
        public TextView inviteSpecialDescText;
        public Group inviteSpecialGroup;
        public TextView friendListText;
        public ImageView userAvatarImage;
        public TextView userIntegralText;
        public ImageView rivalAvatarImage;
        public TextView rivalNameText;
        public TextView rivalIntegralText;
        public TextView matchContentText;
        public ImageView matchLookingImage;
        public Group matchGroup;
        public TextView videoIntegralDescText;
        public ConstraintLayout videoLayout;
        public TextView inviteIntegralDescText;
        public ConstraintLayout inviteLayout;
        public TextView taskIntegralDescText;
        public ConstraintLayout taskLayout;
        public TextView inviteDescText;
        public ImageView closeButton;
    }

    public FinalDuelDialog(@NonNull Activity context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Passed to VideoRewardRequest when a finished video is reported, so the server credits the
     * right duel.
     */
    public abstract int getDuelType();

    /**
     * Returned by getType, which is how the task presenter learns which task variant this dialog
     * belongs to.
     */
    public abstract int getWelnoTiaType();

    /**
     * Called when there is no duelInfo on a click, on every sync run, and after every reward, to
     * reload duel data. Implementations are expected to feed the result back through setDuelInfo.
     */
    public abstract void refreshDuelState();

    /**
     * Invoked from both countdown end paths, immediately for a non-positive duration and from the
     * timer's onFinish, after the clock shows 00:00:00.
     */
    public abstract void onCountdownFinished();

    /**
     * Picks the next sync delay from the remaining whole minutes, which are truncated. For
     * example, 25 minutes posts in 15 minutes, while 10 min 59 s gives minute 10 and posts in 1
     * minute. At 1 min 59 s or less nothing is posted, so the countdown end takes over. The
     * earlier removeCallbacks drops any pending run, including the one initData queued, so only
     * one sync is ever pending.
     */
    public void scheduleSync() {
        if (duelInfo == null) {
            return;
        }
        AppContext.getHandler().removeCallbacks(this);
        if (duelInfo.getLeftTimeMillis() <= 0) {
            return;
        }
        long minute = duelInfo.getLeftTimeMillis() / 1000 / 60;
        if (minute > 10) {
            AppContext.getHandler().postDelayed(this, syncIntervalMillis = 15 * 60 * 1000);
            LogUtil.logMessage("对决剩余时间大于10分钟，15分钟后同步信息");
        } else if (minute > 1) {
            AppContext.getHandler().postDelayed(this, syncIntervalMillis = 60 * 1000);
            LogUtil.logMessage("对决剩余时间介于[1,10]分钟，1分钟后同步信息");
        }
    }

    /**
     * Reads the required task count from global config entry 58. A missing entry yields 0, which
     * isSuperRedInsufficient treats as "no requirement".
     */
    public final int getRequiredSuperRedNum() {
        GlobalConfigDto dto = AppDataCache.getInstance().getGlobalConfig(58);
        return dto == null ? 0 : dto.getIntVal();
    }

    /**
     * Converts the configured hour count, from entry 31 with a default of 24, to milliseconds. For
     * example, 24 × 3,600,000 = 86,400,000 ms. The trailing 1000L makes the last multiply long.
     */
    public final long getLimitDurationMillis() {
        GlobalConfigDto gc = AppDataCache.getInstance().getGlobalConfig(31);
        int hours = gc == null ? 24 : gc.getIntVal();
        return hours * 60 * 60 * 1000L;
    }

    /**
     * Lazily creates the single adapter shared by initViews, which attaches it, and showMarquee,
     * which fills it, so items set later appear in the attached list.
     */
    public final FinalDuelMarqueeAdapter getMarqueeAdapter() {
        if (marqueeAdapter == null) {
            marqueeAdapter = new FinalDuelMarqueeAdapter();
        }
        return marqueeAdapter;
    }

    /**
     * Returns true when no cached user exists, when the requirement is 0, or when the user's count
     * has reached the requirement. For example, with required 3, a count of 3 gives true and a
     * count of 2 gives false. Only a false result lets loadSuperWelnoTia query for a task.
     */
    public final boolean isSuperRedInsufficient() {
        UserDto dto = AppDataCache.getInstance().getUserDto();
        if (dto == null) {
            return true;
        }
        int num = dto.getSuperRedNum();
        int required = getRequiredSuperRedNum();
        return !(required != 0 && num < required);
    }

    /**
     * For a true result, shows the invite-only layout directly. Otherwise it fetches task info
     * asynchronously; a null response or null data leaves the views unchanged. A non-null result
     * is stored and re-rendered through refreshWelnoTiaViews, which then sees superRedVo set and
     * does not call back here.
     */
    public final void loadSuperWelnoTia() {
        if (isSuperRedInsufficient()) {
            ActivityBarHelper.setVisible(views.inviteSpecialGroup, false);
            ActivityBarHelper.setVisible(views.taskLayout, false);
            ActivityBarHelper.setVisible(views.inviteLayout, true);
        } else {
            welnoTiaPresenter.querySuperRedInfo(getOwnerActivity(), new BaseResponseListener<AppResponseDto<SuperRedVo>>() {
                @Override
                public void onSuccessResponse(AppResponseDto<SuperRedVo> dto) {
                    if (dto == null || dto.data == null) {
                        return;
                    }
                    superRedVo = dto.data;
                    refreshWelnoTiaViews();
                }
            });
        }
    }

    /**
     * Runs three full turns (0 to 1080 degrees) in 3 seconds at constant speed. Each frame moves
     * the looking image along its circle constraint through circleAngle and picks a caption by
     * (int)(v / 200) % length. That index steps every 200 degrees, about 556 ms, so with three
     * captions they show in the order 0, 1, 2, 0, 1, 2. The match group is visible only between
     * animation start and end.
     */
    public final void startMatchingAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360 * 3).setDuration(3 * DateUtils.SECOND_IN_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) views.matchLookingImage.getLayoutParams();
                params.circleAngle = v;
                views.matchLookingImage.setLayoutParams(params);
                // The array is read again on every frame; an empty or missing array falls back to
                // a single fixed caption.
                String[] array = AppContext.getStringArray(R.array.duel_matching_rival_content_array);
                if (array == null || array.length == 0) {
                    views.matchContentText.setText(R.string.duel_matching_rival_content);
                } else {
                    int index = (int) (v / 200f) % array.length;
                    String msg = array[index];
                    views.matchContentText.setText(msg);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                views.matchGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                views.matchGroup.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * With no duel data it asks for a refresh instead of acting. An ended duel shows a toast, and
     * otherwise the invite share sheet opens.
     */
    public void onInviteClick() {
        if (duelInfo == null) {
            refreshDuelState();
            return;
        }
        if (duelInfo.getLeftTimeMillis() <= 0) {
            ToastUtil.show(AppContext.getString(R.string.duel_is_end));
            return;
        }
        ShareHelper.showInviteShareDialog(getOwnerActivity());
    }

    /**
     * Unlike the other two entry points, missing duel data does nothing here. The task dialog
     * opens only while time remains and the duel is not flagged ended, and it receives the current
     * superRedVo, which may be null.
     */
    public void onTaskClick() {
        if (duelInfo == null) {
            return;
        }
        if (duelInfo.getLeftTimeMillis() <= 0 || duelInfo.isEnded()) {
            ToastUtil.show(AppContext.getString(R.string.duel_is_end));
        } else {
            welnoTiaPresenter.showSuperRedDialog(getOwnerActivity(), superRedVo);
        }
    }

    /**
     * Plays the rewarded ad first and reports the watch to the server only after the ad succeeds.
     * A successful report shows the reward dialog, whose confirm button calls this method again,
     * and shows a level-up dialog when the reward says so.
     */
    @SuppressLint("WrongConstant")
    public void onVideoClick() {
        if (duelInfo == null) {
            refreshDuelState();
            return;
        }
        if (duelInfo.getLeftTimeMillis() <= 0) {
            ToastUtil.show(AppContext.getString(R.string.duel_is_end));
            return;
        }
        StatisticsHelper.playAdVideo(getOwnerActivity(), "dj_sp001", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                VideoRewardRequest.requestWatchVideo(getOwnerActivity(), getDuelType(), new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                        // Server error code 1019 triggers a user-data refresh event and closes the
                        // dialog if it is still showing; other error codes fall through with no
                        // action.
                        if (responseBean.getErrorCode() == 1019) {
                            EventPoster.postUserData();
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onSuccessResponse(Object data) {

                        if (data == null) {
                            return;
                        }

                        // Assumes a non-null payload is an AppResponseDto carrying a
                        // CommonRewardVo. result.isLevelUp is then read from its data, so that
                        // data must be present.
                        CommonRewardVo result = ((AppResponseDto<CommonRewardVo>) data).data;
                        showRewardResult(result);
                        if (result.isLevelUp()) {
                            VipWelfarePresenter.getInstance().showLevelUpDialog(getOwnerActivity(), result.getUpgradeVo(), null);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * Starts the matching animation only when the duel began at most 3 seconds ago. The start time
     * is taken as the end time minus the configured duration. For example, an end of 100,000,000
     * with a limit of 86,400,000 gives a start of 13,600,000; a current time of 13,602,000 gives a
     * difference of 2000, which is within 3000, so the animation plays.
     */
    public final void checkAndStartMatching() {
        if (duelInfo == null || duelInfo.getLeftTimeMillis() <= 0) {
            return;
        }
        long start = duelInfo.getEndTimeMillis() - getLimitDurationMillis();
        long current = TimeManager.getInstance().getCurrentTime();
        if ((current - start) <= 3000) {
            startMatchingAnimation();
        }
    }

    /**
     * Stores the info first, because scheduleSync, the countdown and the matching check all read
     * duelInfo. The commodity image may be a URL String or a drawable resource Integer, and any
     * other type leaves the icon unchanged. Both invite descriptions show the same invite text.
     */
    public void setDuelInfo(FinalDuelInfo info) {
        duelInfo = info;
        scheduleSync();
        if (info.getCommodityImage() instanceof String) {
            ImageLoader.loadImageNoPlaceholder(views.iconImage.getContext(), (String) info.getCommodityImage(), views.iconImage);
        } else if (info.getCommodityImage() instanceof Integer) {
            views.iconImage.setImageResource((Integer) info.getCommodityImage());
        }
        views.nameText.setText(info.getCommodityName());
        ImageLoader.loadAvatar(views.userAvatarImage.getContext(), info.getUserAvatar(), views.userAvatarImage);
        views.userIntegralText.setText(String.valueOf(info.getUserIntegral()));
        views.rivalNameText.setText(info.getRivalName());
        ImageLoader.loadAvatar(views.rivalAvatarImage.getContext(), info.getRivalAvatar(), views.rivalAvatarImage);
        views.rivalIntegralText.setText(String.valueOf(info.getRivalIntegral()));
        views.videoIntegralDescText.setText(info.getIncreaseByVideoDesc());
        views.inviteIntegralDescText.setText(info.getIncreaseByInviteDesc());
        views.inviteSpecialDescText.setText(info.getIncreaseByInviteDesc());
        // Restarting the countdown on every update keeps the clock aligned with the server's
        // remaining time, since startCountdown cancels the previous timer first.
        startCountdown(info.getLeftTimeMillis());
        checkAndStartMatching();
        refreshWelnoTiaViews();
    }

    /**
     * An empty or null list hides the marquee. Otherwise the shared adapter's items are replaced
     * and scrolling is started.
     */
    public void showMarquee(List<FinalDuelMarquee> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            views.rvMarquee.setVisibility(View.GONE);
        } else {
            views.rvMarquee.setVisibility(View.VISIBLE);
            getMarqueeAdapter().getDataSource().setItems(datas);
            views.rvMarquee.startScroll();
        }
    }

    /**
     * Used for task rewards. Unlike showRewardResult, its confirm button does not start another
     * video.
     */
    public void showIntegralRewardDialog(int gain, int total) {
        DuelIntegralRewardDialog dialog = new DuelIntegralRewardDialog(getOwnerActivity());
        dialog.updateIntegral(gain, total);
        dialog.setOperationText(R.string.text_ok);
        dialog.addListener(new DialogCallback() {
            @Override
            public void onConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * Refreshes the duel data first so the scores behind the dialog update, then shows the gain
     * and the new balance. Confirming chains straight into another video through onVideoClick, and
     * an interstitial ad is requested as the dialog appears.
     */
    public void showRewardResult(CommonRewardVo result) {
        refreshDuelState();
        int battleValGain = result.getVal();
        DuelIntegralRewardDialog dialog = new DuelIntegralRewardDialog(getOwnerActivity());
        dialog.updateIntegral(battleValGain, result.getBalance());
        dialog.addListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                onVideoClick();
            }
        });
        dialog.show();
        StatisticsHelper.showInterstitialAd(getOwnerActivity(), "dj_cp001", null);
    }

    /**
     * Makes the task entry and the special invite group visible exactly when a task is loaded, and
     * the plain invite layout visible otherwise. When no task is loaded it starts
     * loadSuperWelnoTia, which may fill superRedVo and call back here once.
     */
    public final void refreshWelnoTiaViews() {
        boolean visible = superRedVo != null;
        ActivityBarHelper.setVisible(views.inviteSpecialGroup, visible);
        ActivityBarHelper.setVisible(views.taskLayout, visible);
        ActivityBarHelper.setVisible(views.inviteLayout, !visible);
        if (superRedVo != null) {
            views.taskIntegralDescText.setText(AppContext.getString(R.string.duel_integral_increase_fixed, superRedVo.getSuperRedReward()));
        }
        if (superRedVo == null) {
            loadSuperWelnoTia();
        }
    }

    //倒计时
    public final void startCountdown(long duration) {
        // Rounds the remaining milliseconds to whole seconds and splits them into hours, minutes
        // and seconds. For example, 3,725,400 ms gives 3725 s, which shows as 01:02:05. Hours are
        // not wrapped, so 30 hours shows as 30. A non-positive duration goes straight to the
        // finished state without creating a timer.
        cancelCountdown();
        if (duration <= 0) {
            views.hourText.setText("00");
            views.minuteText.setText("00");
            views.secondText.setText("00");
            onCountdownFinished();
            AppContext.getHandler().removeCallbacks(this);
            return;
        }
        countdownTimer = new CountDownTimer(duration, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = Math.round(millisUntilFinished * 1f / 1000);
                long minute = (sec / 60);
                long hour = (minute / 60);
                long showSec = (sec % 60);
                long showMinute = (minute % 60);
                views.hourText.setText(String.format(Locale.getDefault(), "%02d", hour));
                views.minuteText.setText(String.format(Locale.getDefault(), "%02d", showMinute));
                views.secondText.setText(String.format(Locale.getDefault(), "%02d", showSec));
                // The first tick at ten minutes or less, while the fifteen-minute rate is still
                // set, reschedules at the faster rate. Once scheduleSync stores a one-minute
                // delay, this condition stops matching.
                if (minute <= 10 && syncIntervalMillis == 15 * 60 * 1000) {
                    scheduleSync();
                }
            }

            @Override
            public void onFinish() {
                views.hourText.setText("00");
                views.minuteText.setText("00");
                views.secondText.setText("00");
                onCountdownFinished();
                // At the end the pending sync is removed, so the handler stops calling
                // refreshDuelState for a finished duel.
                AppContext.getHandler().removeCallbacks(FinalDuelDialog.this);
            }
        };
        countdownTimer.start();
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Adds one to the cached user's task count and saves it, so the next isSuperRedInsufficient
     * call sees the new number. Nothing happens when no user is cached.
     */
    public final void incrementSuperRedNum() {
        UserDto dto = AppDataCache.getInstance().getUserDto();
        if (dto == null) {
            return;
        }
        dto.setSuperRedNum(dto.getSuperRedNum() + 1);
        AppDataCache.getInstance().saveUserDto(AppContext.getContext(), dto);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_final_duel;
    }

    /**
     * Inflates with a null parent and keeps the holder; getLayoutId decides which layout is used.
     */
    @Override
    public View createContentView() {
        views = new FinalDuelDialogViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.rootView;
    }

    /**
     * Attaches the shared marquee adapter and routes the clickable children through this dialog's
     * onClick.
     */
    @Override
    public void initViews() {
        views.rvMarquee.setAdapter(getMarqueeAdapter());
        // The group toggles these three views together for refreshWelnoTiaViews and
        // loadSuperWelnoTia.
        views.inviteSpecialGroup.setReferencedIds(new int[]{views.inviteSpecialEntranceText.getId(), views.inviteBoardImage.getId(), views.inviteSpecialDescText.getId()});

        //点击事件
        views.friendListText.setOnClickListener(this);
        views.videoLayout.setOnClickListener(this);
        views.inviteSpecialEntranceText.setOnClickListener(this);
        views.inviteLayout.setOnClickListener(this);
        views.taskLayout.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
    }

    /**
     * Maps each clickable id to its action. Both the special invite entrance and the plain invite
     * layout use the same invite path, and unknown ids are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_invite_special_entrance:
            case R.id.layout_duel_by_invite://邀请好友对决
                onInviteClick();
                break;

            case R.id.layout_duel_by_task://完成超级红任务对决
                onTaskClick();
                break;

            case R.id.layout_duel_by_video://视频对决
                onVideoClick();
                break;

            case R.id.tv_friend_list://我的快乐部落好友
                MyHappytribeFriendsActivity.start(getOwnerActivity());
                break;
        }
    }

    /**
     * Reverses everything the dialog set up: the countdown, any pending sync run and the EventBus
     * registration made in the constructor.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelCountdown();
        AppContext.getHandler().removeCallbacks(this);
        EventBus.getDefault().unregister(this);
        super.onDismiss(dialog);
    }

    /**
     * Sticky delivery means a stage change posted before this dialog existed still arrives. One
     * delivered during registration in the constructor has no effect, because duelInfo is still
     * null. The event data is cast to int, and other event types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof WelnoTiaStageChangeEvent) {
            int welnoTiaStatus = (int) event.getData();
            if (duelInfo != null) {
                duelInfo.updateWelnoTiaStatus(welnoTiaStatus);
            }
        }
    }

    /**
     * Fills the invite description with the number 10 and queues a first sync in fifteen minutes,
     * which a later scheduleSync replaces. It also builds the task presenter with this dialog as
     * both provider and callback.
     */
    @Override
    public void initData() {
        views.inviteDescText.setText(AppContext.getString(R.string.duel_invite_desc, 10));
        AppContext.getHandler().postDelayed(this, 15 * 60 * 1000L);
        // setDuelInfo reaches loadSuperWelnoTia, which dereferences welnoTiaPresenter, so initData
        // must run before the first setDuelInfo.
        welnoTiaPresenter = new WelnoTiaPresenter(this, this);
        welnoTiaPresenter.setRewardListener(this);
    }

    /**
     * Each sync reloads the duel and then posts the next run from the current remaining time. This
     * keeps one run pending until less than two minutes remain.
     */
    @Override
    public void run() {
        refreshDuelState();
        scheduleSync();
    }

    @Override
    public String getTag() {
        return WelnoTiaLabels.text(this);
    }

    @Override
    public String getTitle() {
        return "super_sp009";
    }

    /**
     * Delegates to the subclass so the task provider reports the variant chosen by
     * getWelnoTiaType.
     */
    @Override
    public int getType() {
        return getWelnoTiaType();
    }

    @Override
    public String getContent() {
        return ApiConstants.baseUrl;
    }

    @Nullable
    @Override
    public String getButtonText() {
        return WelnoTiaLabels.optionalText(this);
    }

    /**
     * Adds up only the rewards keyed "battle_val"; for example, entries of battle_val 30, coin 5
     * and battle_val 20 give a gain of 50. The remark is parsed as the new total, with an empty
     * remark giving 0. A non-numeric remark makes Integer.parseInt throw before the dialog
     * appears.
     */
    @Override
    public void onReward(CommonRewardVo rewardVo, @NonNull Bundle parameters) {
        int welnoTiaGain = 0;
        if (!CollectionUtils.isEmpty(rewardVo.getRewardVos())) {
            for (RewardVo reward : rewardVo.getRewardVos()) {
                if (!"battle_val".equals(reward.getRewardKey())) {
                    continue;
                }
                welnoTiaGain += reward.getRewardNum();
            }
        }
        int battleValTotal = TextUtils.isEmpty(rewardVo.getRemark()) ? 0 : Integer.parseInt(rewardVo.getRemark());
        showIntegralRewardDialog(welnoTiaGain, battleValTotal);

        //更新红任务状态
        superRedVo = null;
        // With superRedVo cleared above, the count is bumped first so isSuperRedInsufficient sees
        // the new value before loadSuperWelnoTia decides whether to request another task.
        incrementSuperRedNum();
        refreshDuelState();
        loadSuperWelnoTia();
    }

    /**
     * Passes the reward status code to the shared WelnoTiaRewards handler with this dialog as
     * context.
     */
    @Override
    public void onStatus(int rewardStatus) {
        WelnoTiaRewards.handleCode(this, rewardStatus);
    }

    /**
     * Supplies the task dialog variant that the task presenter shows for this duel.
     */
    @NonNull
    @Override
    public SuperWelnoTiaDialog createDialog(Activity activity) {
        return new FinalDuelWelnoTiaDialog(activity);
    }
}
