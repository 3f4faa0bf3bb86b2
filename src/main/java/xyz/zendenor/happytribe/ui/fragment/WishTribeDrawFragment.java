/*
 * Runs a wish-draw screen on which tickets are spent to draw a reward. At start it shows the
 * account info cached in ZendeVexManager, then fetches the wish config and the account info
 * through WishApi, and each answer updates the views. A draw passes two ticket checks and stores
 * the returned reward in the reward field. It then starts an animation activity, and the stored
 * reward is handed out in onActivityResult. Watching a rewarded video asks the server for another
 * ticket. A midnight-or-validity countdown and two SVGA animations follow the fragment's lifecycle
 * and visibility.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.third.verticalbannerview.VerticalBannerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMAutoSizeStrokeTextView;
import com.zhang.library.view.XMSlideMarqueeView;

import app.ad.flow.AdGlobalConfig;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;
import quick.lib.core.util.time.TimeManager;

import app.ui.marquee.MarqueeAdapter;
import app.helper.LogUtil;
import app.helper.RewardHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.RoundListVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.fragment.base.BaseEventFragment;
import xyz.zendenor.happytribe.wishdraws.activity.OpenTribeZendeVexAnimActivity;
import xyz.zendenor.happytribe.wishdraws.adapter.ExpressBoxAdapter;
import xyz.zendenor.happytribe.wishdraws.dialog.BigRewardDialog;
import xyz.zendenor.happytribe.wishdraws.dialog.ZendeVexProbabilityDialog;
import xyz.zendenor.happytribe.wishdraws.dialog.WishRewardPreviewDialog;
import xyz.zendenor.happytribe.wishdraws.event.ZendeVexAccountEvent;
import xyz.zendenor.happytribe.wishdraws.model.AccountWishInfoVo;
import xyz.zendenor.happytribe.wishdraws.model.DrawPoolInfo;
import xyz.zendenor.happytribe.wishdraws.model.WishConfigVo;

import app.wish.api.WishApi;
import app.zendevex.ZendeVexManager;
import app.http.ApiCallback;
import app.helper.StatisticsHelper;
import lib.quick.core.util.bar.ActivityBarHelper;
import com.ui.library.util.CollectionUtils;

public class WishTribeDrawFragment extends BaseEventFragment {


    /**
     * Filled once in onViewCreated; every handler and callback below reads its views through this
     * holder.
     */
    public ZendeVexViews views;
    /**
     * Created lazily by getBoxAdapter and then reused, so the marquee and the preview dialog share
     * one data source.
     */
    public ExpressBoxAdapter boxAdapter;
    public MarqueeAdapter roundAdapter;
    /**
     * Set by drawWish when the server returns a draw; read and cleared by onActivityResult so each
     * draw is handed out once.
     */
    public CommonRewardVo reward;
    @Nullable
    public CountDownTimer countdownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_draw;
    }

    @Override
    public void initData() {
        // Shows the cached info first (zero tickets when none is cached), then starts both
        // fetches; loadAccountInfo calls refreshAccount again once it has data.
        refreshAccount();
        loadWishConfig();
        loadAccountInfo();
       // The video entry is shown or removed according to LogUtil.isVideoEnabled.
       if (LogUtil.isVideoEnabled(context)){
           views.videoView.setVisibility(View.VISIBLE);
       }else {
           views.videoView.setVisibility(View.GONE);
       }
    }

    @Override
    public void initView() {
        ActivityBarHelper.fitStatusBar(views.ruleButton);
        views.prizePreview.setAdapter(getBoxAdapter());
        views.ruleButton.setOnClickListener(this);

        views.previewView.setOnClickListener(this);
        views.bigRewardButton.setOnClickListener(this);
        views.increaseButton.setOnClickListener(this);
        views.cardDrawButton.setOnClickListener(this);
        views.expressBoxView.setOnClickListener(this);
        views.rewardShowButton.setOnClickListener(this);
        // Scrolls to the bottom once, after the first layout pass. The listener removes itself
        // first, so later layouts, such as the config filling the marquee, do not force the scroll
        // again.
        views.rootScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                views.rootScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                views.rootScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The reward stored by drawWish is handed out on the first
        // result that follows the draw and then cleared, so a later result hands out nothing.
        CommonRewardVo reward = this.reward;
        this.reward = null;
        if (reward != null && !CollectionUtils.isEmpty(reward.getRewardVos())) {
            RewardVo rewardVo = reward.getRewardVos().get(0);
            // Entity, special entity and lucky card rewards count as huge; only the first reward
            // in the list decides this.
            boolean isHugeReward = AppRewardEnum.ENTITY.getKey().equals(rewardVo.getRewardKey()) || AppRewardEnum.SPECIAL_ENTITY.getKey().equals(rewardVo.getRewardKey()) || AppRewardEnum.LUCKY_CARD.getKey().equals(rewardVo.getRewardKey());
            // Rewards are dispatched before any dialog opens, whichever branch follows.
            RewardHelper.dispatchRewards(reward);
            if (isHugeReward) {
                BigRewardDialog dialog = new BigRewardDialog(activity);
                dialog.setAutoSelectLast(true);
                dialog.show();
            } else if (ZendeVexManager.getInstance().shouldShowInterstitial()) {
                StatisticsHelper.showInterstitialAd(activity, "xy_cp001", null);
            }
            // The level-up dialog is independent of the branch above and can open on top of
            // either.
            if (reward.isLevelUp()) {
                VipWelfarePresenter.getInstance().showLevelUpDialog(activity, reward.getUpgradeVo(), null);
            }
        }
    }

    /**
     * Resource IDs are not constants in library modules, so lint flags a switch over them.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_big_reward:
                showBigRewardDialog();
                break;
            case R.id.iv_card_draw:
            // Tapping the animated box draws exactly like tapping the draw button.
            case R.id.iv_express_box:
                drawWish();
                break;
            case R.id.iv_increase_count:
                requestDraw();
                break;
            case R.id.iv_reward_show:
                new ZendeVexProbabilityDialog(activity).show();
                break;
            case R.id.iv_rule:
                RuleDialog ruleDialog = new RuleDialog(activity, "xy_tp003");
                // The tag is filled with the rule text by loadWishConfig.
                ruleDialog.setContentText(String.valueOf(v.getTag()));
                ruleDialog.show();
                break;
            case R.id.view_preview:
                WishRewardPreviewDialog dialog = new WishRewardPreviewDialog(activity);
                // The preview dialog shows the same items that loadWishConfig put into the marquee
                // adapter.
                dialog.showRewards(getBoxAdapter().getDataSource().getItems());
                dialog.show();
                StatisticsHelper.showInterstitialAd(activity, "xy_cp002", null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no tick or finish callback touches the views after destroy.
        cancelCountdown();
        if (views.expressBoxView != null) {
            views.expressBoxView.stopAnimation(true);
            views.expressBoxView.clear();
        }
        if (views.cubeLightView != null) {
            views.cubeLightView.stopAnimation(true);
            views.cubeLightView.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Animations pause while the fragment is hidden and start again when it is shown.
        if (hidden) {
            views.expressBoxView.pauseAnimation();
            views.cubeLightView.pauseAnimation();
        } else {
            views.expressBoxView.startAnimation();
            views.cubeLightView.startAnimation();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only account events refresh the display; the event carries no data, so the cached wish
        // info is reread.
        if (event instanceof ZendeVexAccountEvent) {
            refreshAccount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        views.expressBoxView.pauseAnimation();
        views.cubeLightView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays paused here because onHiddenChanged restarts it when shown; the
        // isAnimating checks avoid restarting a running animation.
        if (!isHidden()) {
            if (!views.expressBoxView.isAnimating()) {
                views.expressBoxView.startAnimation();
            }
            if (!views.cubeLightView.isAnimating()) {
                views.cubeLightView.startAnimation();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The holder is built before the base class runs, so views is already set for any code
        // that runs from it.
        views = new ZendeVexViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Derives the whole ticket area from the cached wish info. The draw button's selected state is
     * the first gate drawWish checks. The timer is shown and a countdown runs only when the info
     * has reward info; otherwise any running countdown is cancelled.
     */
    public final void refreshAccount() {
        AccountWishInfoVo wishInfo = ZendeVexManager.getInstance().getWishInfo();
        if (wishInfo == null){
            views.countText.setText(AppContext.getString(R.string.wish_draw_coupon_count, 0));
            views.cardDrawButton.setSelected(false);
            views.timerBg.setVisibility(View.INVISIBLE);
            views.timerText.setVisibility(View.INVISIBLE);
            return;
        }
        views.countText.setText(AppContext.getString(R.string.wish_draw_coupon_count, wishInfo.getTicketNum()));
        views.cardDrawButton.setSelected(wishInfo.hasDrawTicket());
        ActivityBarHelper.setVisible(views.timerBg, wishInfo.hasRewardInfo());
        ActivityBarHelper.setVisible(views.timerText, wishInfo.hasRewardInfo());
        if (wishInfo.hasRewardInfo()) {
            startCountdown();
        } else {
            cancelCountdown();
        }
    }

    /**
     * The list is used only on the first call; later calls return the existing adapter, so a
     * second config answer with a new list leaves the banner's data unchanged.
     */
    public final MarqueeAdapter initRoundAdapter(List<RoundListVo>  list) {
        if (roundAdapter == null) {
            roundAdapter = new MarqueeAdapter(list);
        }
        return roundAdapter;
    }

    public final ExpressBoxAdapter getBoxAdapter() {
        if (boxAdapter == null) {
            boxAdapter = new ExpressBoxAdapter();
        }
        return boxAdapter;
    }

    public final void showBigRewardDialog() {
        AccountWishInfoVo wishInfo = ZendeVexManager.getInstance().getWishInfo();
        if (wishInfo == null) return;
        if (CollectionUtils.isEmpty(wishInfo.getDrawPoolInfoList())) {
            ToastUtil.show(AppContext.getString(R.string.wish_draw_no_big_reward));
            return;
        }
        new BigRewardDialog(activity).show();
    }

    public final void drawWish() {
        // First gate: the selected state set by refreshAccount from hasDrawTicket.
        if (!views.cardDrawButton.isSelected()) {
            showNotEnoughTicketDialog();
            return;
        }
        // The tag holds the ticket cost from the wish config; one ticket until it is loaded
        final int ticketCost = views.cardDrawButton.getTag() == null ? 1 : (int) views.cardDrawButton.getTag();
        // Second gate: the manager's ticket count against the cost. For example a cost of 2 with 1
        // ticket opens the not-enough dialog and sends no request.
        if (ZendeVexManager.getInstance().getTicketNum() < ticketCost) {
            showNotEnoughTicketDialog();
            return;
        }
        WishApi.drawCard(activity, new ApiCallback<CommonRewardVo>() {
            @Override
            public void onData(CommonRewardVo vo) {
                // Stored before the animation activity starts, so the result that comes back finds
                // it.
                reward = vo;
                OpenTribeZendeVexAnimActivity.startFromFragment(WishTribeDrawFragment.this, reward);
                // The local count drops by the cost only after the server has returned a draw.
                ZendeVexManager.getInstance().consumeTicket(ticketCost);
                TaskRefreshEvent.notifyDailyTaskRefresh("");
            }
        });
    }

    public final void requestDraw() {
        // Disabled so a second tap cannot start another video or request while one is running.
        // Every error and success path below enables it again.
        views.increaseButton.setEnabled(false);
        StatisticsHelper.playAdVideo(activity, "xy_sp001", new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.increaseButton.setEnabled(true);
            }

            @Override
            public void onSuccessResponse(Object data) {
                WishApi.increaseTicket(activity, new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                        views.increaseButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccessResponse(Object data) {
                        views.increaseButton.setEnabled(true);
                        // The button is already enabled again, so a null answer just ends the
                        // flow.
                        if (data == null) {
                            return;
                        }
                        // Unchecked cast: the callback's data is taken to be the response wrapper
                        // holding a reward.
                        AppResponseDto<CommonRewardVo> dto = (AppResponseDto<CommonRewardVo>) data;
                        CommonRewardVo vo = dto.data;
                        // The count shown on screen is not refreshed here.
                        RewardHelper.showRewards(activity, "gxhd_tp011", vo, null);
                    }
                });
            }
        });
    }

    public final void loadAccountInfo() {
        WishApi.fetchAccountWishInfo(activity, new ApiCallback<AccountWishInfoVo>() {
            @Override
            public void onData(AccountWishInfoVo accountWishInfoVo) {
                // Stores the fetched info in the manager before refreshAccount reads it back.
                ZendeVexManager.getInstance().bindWishInfo(accountWishInfoVo);
                refreshAccount();
            }
        });
    }

    public final void loadWishConfig() {
        // Errors are ignored. Without a config the draw cost stays at its default of one, the rule
        // tag stays unset and the marquee and banner stay empty.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) {
                    return;
                }
                AppResponseDto<WishConfigVo> dto = (AppResponseDto<WishConfigVo>) data;
                WishConfigVo wishConfig = dto.data;
                if (wishConfig != null) {
                    // The ad count and probability go to the manager for use elsewhere.
                    ZendeVexManager.getInstance().setRequiredAdCount(wishConfig.wishPushNeedAd);
                    ZendeVexManager.getInstance().setProbability(wishConfig.wishPushProbability);
                    // These tags carry config values to the click handlers: the rule text for the
                    // rule dialog and the ticket cost for drawWish.
                    views.ruleButton.setTag(wishConfig.getWishRule());
                    views.cardDrawButton.setTag(wishConfig.getConsumeTicketNum());
                    // The marquee scrolls only once it has items.
                    getBoxAdapter().getDataSource().setItems(wishConfig.getRewardPreviews());
                    views.prizePreview.startScroll();
                    views.bannerView.setAdapter(initRoundAdapter(wishConfig.getRoundListVos()));
                    views.bannerView.start();
                }
            }
        };
        WishApi.fetchWishConfig(activity, callback);
    }

    public final void showNotEnoughTicketDialog() {
        // When ads are off globally, the dialog is skipped and the ticket request starts at once.
        if (!AdGlobalConfig.adEnabled) {
            requestDraw();
            return;
        }
        TipDialog dialog = new TipDialog(activity, "xy_tp006");
        dialog.setContentText(AppContext.getString(R.string.wish_draw_ticket_not_enough));
        dialog.setConfirmText(AppContext.getString(R.string.wish_draw_watch_ad_get_ticket));
        dialog.setCancelText(AppContext.getString(R.string.text_cancel));
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming starts the same video-then-ticket flow as the increase button.
                requestDraw();
            }
        });
        dialog.show();
    }

    public final void startCountdown() {
        // Cancels first so two timers never update the same text.
        cancelCountdown();
        // Entity rewards expire at the coming midnight
        final Calendar targetCal = Calendar.getInstance();
        targetCal.set(Calendar.HOUR_OF_DAY, 24);
        targetCal.set(Calendar.MINUTE, 0);
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);
        final long targetTime;
        AccountWishInfoVo wishInfo = ZendeVexManager.getInstance().getWishInfo();
        if (wishInfo == null) {
            return;
        }
        // The target is the earliest expiry among the first three pool entries. An entity entry
        // contributes that midnight, and a special entity entry contributes its own validity time.
        List<DrawPoolInfo> infoList = wishInfo.getDrawPoolInfoList();
        if (CollectionUtils.isEmpty(infoList)) {
            return;
        }
        // Only the first three pool entries count; the earliest expiry wins
        int end = infoList.size();
        if (infoList.size() > 3) {
            // With five entries, for example, only indexes 0 to 2 are checked.
            end = 3;
        }
        long minTime = Long.MAX_VALUE;
        for (int i = 0; i < end; i++) {
            DrawPoolInfo info = infoList.get(i);
            if (AppRewardEnum.ENTITY.getKey().equals(info.getRewardKey()) && targetCal.getTimeInMillis() < minTime) {
                minTime = targetCal.getTimeInMillis();
            } else if (AppRewardEnum.SPECIAL_ENTITY.getKey().equals(info.getRewardKey())) {
                // validTime is taken as seconds and turned into milliseconds; the cast comes
                // before the multiply, so the product is computed in long arithmetic.
                long specialTime = (long)info.getValidTime() * 1000;
                if (specialTime < minTime) {
                    minTime = specialTime;
                }
            }
        }
        targetTime = minTime;
        // Remaining time is measured against TimeManager's current time. For example a special
        // entity expiring at 23:30 at 22:00 leaves 5,400,000 ms.
        long leftTime = targetTime - TimeManager.getInstance().getCurrentTime();
        // An expiry already reached hides the timer, and no countdown starts.
        if (leftTime <= 0) {
            views.timerBg.setVisibility(View.INVISIBLE);
            views.timerText.setVisibility(View.INVISIBLE);
            return;
        }
        views.timerBg.setVisibility(View.VISIBLE);
        views.timerText.setVisibility(View.VISIBLE);
        // Ticks every second. When it finishes, the timer is hidden and the account info is
        // fetched again, and its refreshAccount can start a new countdown.
        countdownTimer = new CountDownTimer(leftTime, 1000L) {
            @Override
            public void onFinish() {
                views.timerBg.setVisibility(View.INVISIBLE);
                views.timerText.setVisibility(View.INVISIBLE);
                loadAccountInfo();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into fields. For example 3,725,000 ms is 3725 s,
                // giving sec 5, minutes 62, min 2 and hour 1, shown as 01:02:05. Hours are not
                // wrapped, so 25 hours shows as 25.
                long seconds = millisUntilFinished / 1000;
                long sec = seconds % 60;
                long minutes = seconds / 60;
                long min = minutes % 60;
                long hour = minutes / 60;
                StringBuilder sb = new StringBuilder();
                sb.append(String.format(Locale.getDefault(), "%02d", hour));
                sb.append(":");
                sb.append(String.format(Locale.getDefault(), "%02d", min));
                sb.append(":");
                sb.append(String.format(Locale.getDefault(), "%02d", sec));
                views.timerText.setText(sb);
            }
        };
        countdownTimer.start();
    }

    public final void cancelCountdown() {
        // Nulling the field lets the next startCountdown and onDestroy see that no timer runs.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Holds the screen's views, each looked up once by ID from the fragment's root view.
     */
    public static final class ZendeVexViews {
        public XMAutoHeightImageView ruleButton;
        public TextView countText;
        public XMAutoHeightImageView cardDrawButton;
        public XMAutoHeightImageView increaseButton;
        public XMAutoHeightImageView bigRewardButton;
        public XMAutoHeightImageView rewardShowButton;
        public XMAutoHeightImageView timerBg;
        public View previewView;
        public XMSlideMarqueeView prizePreview;
        public SVGAImageView expressBoxView;
        public SVGAImageView cubeLightView;
        public VerticalBannerView bannerView;
        public XMAutoSizeStrokeTextView timerText;
        public NestedScrollView rootScroll;
        public View videoView;

        /**
         * Views missing from the layout come back as null from findViewById.
         */
        public ZendeVexViews(View root) {
            XMAutoHeightImageView imageBg = root.findViewById(R.id.iv_bg_top);
            bannerView = root.findViewById(R.id.view_vertical_banner);
            FrameLayout marqueeLayout = root.findViewById(R.id.layout_banner);
            rewardShowButton = root.findViewById(R.id.iv_reward_show);
            ruleButton = root.findViewById(R.id.iv_rule);
            bigRewardButton = root.findViewById(R.id.iv_big_reward);
            timerBg = root.findViewById(R.id.iv_timer_bg);
            timerText = root.findViewById(R.id.tv_timer);
            cubeLightView = root.findViewById(R.id.iv_cube_light);
            expressBoxView = root.findViewById(R.id.iv_express_box);
            prizePreview = root.findViewById(R.id.rv_prize_preview);
            previewView = root.findViewById(R.id.view_preview);
            countText = root.findViewById(R.id.tv_count);
            increaseButton = root.findViewById(R.id.iv_increase_count);
            cardDrawButton = root.findViewById(R.id.iv_card_draw);
            rootScroll = root.findViewById(R.id.layout_root);
            videoView = root.findViewById(R.id.iv_video);

        }
    }
}
