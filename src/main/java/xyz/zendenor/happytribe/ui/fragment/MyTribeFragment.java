/*
 * Shows the user's profile, balance, badges, a resource-site banner, a native ad slot and
 * step-by-step guide highlights, and sends taps on its entries to other screens. onViewCreated
 * binds the widgets into a MyTribeViews holder before handing off to the base class, and every
 * other method reaches widgets through that holder. Displayed values come from AppDataCache and
 * SharedPrefUtil, not from direct network replies. Pull-to-refresh only fires requests; the
 * results arrive later through onMessageEvent, which rebinds user info, the logistics badge or the
 * guide overlays for each event type.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import base.util.tool.SharedPrefUtil;
import app.common.util.clipboard.ClipboardHelper;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.opensource.svgaplayer.SVGADrawable;
import f.p.a.anim.builder.ScaleAnimationBuilder;
import com.ui.library.util.CollectionUtils;

import j.a.a.ads.ProbabilityAdPresenter;
import app.api.HappyTribeApi;
import app.config.AppConfig;
import app.gamedata.GameAccountCache;
import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.ImageLoader;
import app.helper.LogUtil;
import app.mall.exchange.RewardClaimTask;
import app.lifecycle.RedPointManager;
import app.signin.SignInHelper;
import app.webview.WebViewUtil;
import app.http.request.H5CacheManager;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.AccountRedInfoEvent;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.GuideEvent;
import xyz.zendenor.happytribe.data.event.LogisticsRedInfoEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.quarino.activity.QuariNoEditActivity;
import xyz.zendenor.happytribe.quarino.activity.QuariNoListActivity;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;
import xyz.zendenor.happytribe.ui.activity.ExchangeTribeRecordsActivity;
import xyz.zendenor.happytribe.ui.activity.FavoritesHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.MyHappytribeFriendsActivity;
import xyz.zendenor.happytribe.ui.activity.SettingHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.SuggestHappytribeActivity;
import xyz.zendenor.happytribe.ui.adapter.ResourceSiteBannerAdapter;
import xyz.zendenor.happytribe.ui.fragment.base.BaseEventFragment;

/** 我的TAB */
public class MyTribeFragment extends BaseEventFragment {

    /**
     * Holder for every widget the fragment touches; null until onViewCreated runs, which is why
     * onDestroy checks it before use.
     */
    public MyTribeViews views;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the base call, so any method reached from the base class already finds
        // the widgets bound.
        views = new MyTribeViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        // Both calls read cached data only, so the tab fills at once without waiting for a
        // request.
        loadResourceSites();
        refreshUserInfo();
    }

    @Override
    public void initView() {
        ActivityBarHelper.fitStatusBar(views.userInfoLayout);
        // Registering the fragment as lifecycle owner lets the banner pause and resume its
        // auto-play along with the fragment.
        views.banner.addBannerLifecycleObserver(this);
        // Uses the same lazily created adapter that loadResourceSites fills, so the data lands in
        // it whichever of initView or initData runs first.
        views.banner.setAdapter(getBannerAdapter());
        views.banner.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {
            @Override
            public void OnBannerClick(ResourceSiteListVo data, int position) {
                // Each site item handles its own click given the host activity, so the banner
                // needs no per-item routing.
                data.onClick(activity);
            }
        });
        views.banner.start();
        // These entries all go through this fragment's onClick, which picks the action by view id.
        views.settingIcon.setOnClickListener(this);
        views.userAvatar.setOnClickListener(this);
        views.userId.setOnClickListener(this);
        views.vipEntrance.setOnClickListener(this);
        views.signEntrance.setOnClickListener(this);
        views.favoritesIcon.setOnClickListener(this);
        views.logisticsIcon.setOnClickListener(this);
        views.addressInfoIcon.setOnClickListener(this);
        views.inviteIcon.setOnClickListener(this);
        views.feedbackIcon.setOnClickListener(this);
        views.customServiceIcon.setOnClickListener(this);
        // The listener only fires the two requests. The spinner is stopped in onMessageEvent when
        // a UserUIEvent or AccountRedInfoEvent comes back, so it keeps spinning until one of those
        // events arrives.
        views.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HappyTribeApi.refreshUserInfo(activity);
                HappyTribeApi.getRedInfo(activity);
            }
        });
        // The guide overlays are removed up front when the guide is not due, when channelId is
        // empty, or when channelId equals the completion step name. Otherwise they stay as the
        // layout sets them until a GuideEvent changes them.
        if (!AppDataCache.getInstance().shouldShowGuide() || TextUtils.isEmpty(AppConfig.channelId) || "guide_step_complete".equals(AppConfig.channelId)) {
            views.mineBottomShadow.setVisibility(View.GONE);
            views.shadowEntranceTop.setVisibility(View.GONE);
            views.shadowEntranceBottom.setVisibility(View.GONE);
            views.shadowInviteTop.setVisibility(View.GONE);
            views.shadowInviteBottom.setVisibility(View.GONE);
            views.catClawEntrance.setVisibility(View.GONE);
            // Stopping with clear and then calling clear drops the decoded animation rather than
            // just hiding the view.
            views.catClawEntrance.stopAnimation(true);
            views.catClawEntrance.clear();
            views.inviteCatClaw.setVisibility(View.GONE);
            views.inviteCatClaw.stopAnimation(true);
            views.inviteCatClaw.clear();
        }
        // The badge state comes from a stored flag, so it is correct on the first frame without
        // any event.
        refreshLogisticsRedPoint();
        views.addGoldButton.setOnClickListener(this);
        // Pulses the add-gold button from 100% to 120% size about its own center.
        ScaleAnimation scaleAnimation = createScaleAnimation(1f, 1.2f, 1f, 1.2f);
        views.addGoldButton.startAnimation(scaleAnimation);
    }

    /**
     * Builds a center-pivoted scale animation. For example, (1f, 1.2f, 1f, 1.2f) grows the view
     * 20% on both axes over 600 ms, with a repeat count of 2 requested from the builder.
     */
    public final ScaleAnimation createScaleAnimation(float fromX, float toX, float fromY, float toY) {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.setPivot(0.5f, 0.5f);
        builder.setFromX(fromX);
        builder.setFromY(fromY);
        builder.setToX(toX);
        builder.setToY(toY);
        builder.setDuration(600L);
        builder.setRepeatCount(2);
        return builder.build();
    }

    /**
     * 加载资源站点
     */
    public final void loadResourceSites() {
        // Reads the cached resource sites, passing 12 to the cache as it stands; no request is
        // made here.
        List<ResourceSiteListVo> datas = AppDataCache.getInstance().getCurrentResourceSites(12);
        // Null or empty hides both the banner and its card, so no blank card is left in the
        // scroll.
        if (CollectionUtils.isEmpty(datas)) {
            views.banner.setVisibility(View.GONE);
            views.resourceBannerCard.setVisibility(View.GONE);
        } else {
            views.banner.setVisibility(View.VISIBLE);
            views.resourceBannerCard.setVisibility(View.VISIBLE);
            // Replaces the adapter's items with the fresh list; visibility is restored first in
            // case an earlier call hid the card.
            getBannerAdapter().setDatas(datas);
        }
    }

    /**
     * 刷新物流红点
     */
    public final void refreshLogisticsRedPoint() {
        // The flag defaults to false, so the badge and tip show until the logistics entry is first
        // opened and onClick stores true.
        boolean shown = SharedPrefUtil.getBoolean("logistics_red_point_key", false);
        ActivityBarHelper.setVisible(views.logisticsMsg, !shown);
        ActivityBarHelper.setVisible(views.logisticsTip, !shown);
    }

    public final void refreshUserInfo() {
        // Every dot is recomputed from AppDataCache on each call, so calling this again after any
        // cache change is enough to resync them.
        ActivityBarHelper.setVisible(views.vipTip, AppDataCache.getInstance().hasVipWelfareRed());
        ActivityBarHelper.setVisible(views.signTip, AppDataCache.getInstance().hasSignInRed());
        // The feedback text and the dot share one flag, so they always appear and disappear
        // together.
        ActivityBarHelper.setVisible(views.feedbackMsg, AppDataCache.getInstance().hasFeedbackRed());
        ActivityBarHelper.setVisible(views.feedbackTip, AppDataCache.getInstance().hasFeedbackRed());
        UserDto userInfo = AppDataCache.getInstance().getUserDto();
        // Name and balance are set before the null check, so they update even when no user object
        // is cached.
        views.userName.setText(AppDataCache.getInstance().getDisplayNickname());
        views.userBalance.setText(String.valueOf(AppDataCache.getInstance().getMagicNum()));
        // With no user the header falls back to the default avatar, hides the level and bind
        // status, and clears the id text and tag. The null tag makes a tap on the id copy nothing.
        if (userInfo == null) {
            views.userAvatar.setImageResource(R.mipmap.wode_pic_morentouxiang);
            views.userLevel.setVisibility(View.GONE);
            views.bindStatus.setVisibility(View.GONE);
            views.userId.setText("");
            views.userId.setTag(null);
            return;
        }
        // This method only ever hides the bind tip; nothing in this class sets it visible again.
        if (userInfo.hasBindWeChat()) {
            views.wechatBindTip.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadAvatar(activity, userInfo.getHeadAvatar(), views.userAvatar);
        // The bind-status label shows only while the account is not bound.
        ActivityBarHelper.setVisible(views.bindStatus, !userInfo.hasBindWeChat());
        // The displayed text is the formatted string, while the tag keeps the raw account code,
        // which is the value the id tap copies.
        views.userId.setText(AppContext.getString(R.string.mine_user_id, userInfo.getAccountCode()));
        views.userId.setTag(userInfo.getAccountCode());
        views.userLevel.setText(String.valueOf(userInfo.getLevel()));
        views.userLevel.setVisibility(View.VISIBLE);
    }

    public final void loadNativeAd() {
        // The ad presenter fills the container and drives the animation view; this is called from
        // both onResume and onHiddenChanged.
        ProbabilityAdPresenter.getInstance().showNativeAd(activity, views.nativeAdContainer, views.nativeAdAnim);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each case matches an id of a widget that initView registered. Unknown ids fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.iv_setting:
                SettingHappytribeActivity.start(activity);
                break;
            case R.id.iv_user_head:
                // A bound account opens settings. Otherwise it calls LogUtil.closeActivity with
                // the activity and a null second argument and stops there.
                if (!AppDataCache.getInstance().hasBindWeChat()) {
                    LogUtil.closeActivity(activity, null);
                    break;
                }
                SettingHappytribeActivity.start(activity);
                break;
            case R.id.tv_user_id:
                // The tag is null whenever refreshUserInfo had no user, so the copy is skipped
                // instead of casting null.
                if (views.userId.getTag() != null) {
                    ClipboardHelper.copyText(activity, (String) views.userId.getTag(), AppContext.getString(R.string.personal_data_id_copy_success));
                }
                break;
            case R.id.iv_favorites:
                FavoritesHappytribeActivity.start(activity);
                break;
            case R.id.iv_address_info:
                openQuariNo();
                break;
            case R.id.iv_logistics_info:
                // The records screen opens on every tap, but the badge work runs only on the first
                // visit. It stores the flag, posts a logistics event that onMessageEvent turns
                // into refreshLogisticsRedPoint, and recounts the red points.
                ExchangeTribeRecordsActivity.start(context);
                if (!SharedPrefUtil.getBoolean("logistics_red_point_key", false)) {
                    SharedPrefUtil.putBoolean(AppContext.getContext(), "logistics_red_point_key", true);
                    EventPoster.postLogisticsRedInfo();
                    RedPointManager.getInstance().refreshCount();
                }
                break;
            case R.id.iv_feedback:
                // The feedback red flag is cleared before the screen opens, so the dot is already
                // gone on return once refreshUserInfo runs again.
                AppDataCache.getInstance().clearFeedbackRed(false);
                SuggestHappytribeActivity.start(activity);
                break;
            case R.id.iv_custom_service:
                // The help page address comes from the H5 route cache under the key app_help.
                String url = H5CacheManager.getInstance().getRouteUrl("app_help");
                WebViewUtil.openWebViewActivity(activity, url);
                // After 500 ms the interstitial is shown on whatever activity is then on top. That
                // is looked up at run time rather than using this fragment's activity, which by
                // then may sit behind the web view.
                AppContext.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ApiWhitelist.getInstance().getTopActivity();
                        ProbabilityAdPresenter.getInstance().showInterstitialAd(activity);
                    }
                }, 500);
                break;
            case R.id.layout_vip_entrance:
                // 每日VIP福利
                DaylyVipHappytribeWelfareActivity.start(activity);
                break;
            case R.id.layout_sign_entrance:
                // 每日签到
                SignInHelper.showSignInDialog(activity);
                break;
            case R.id.iv_invite_friend:
                // 邀请好友
                MyHappytribeFriendsActivity.start(activity);
                break;
            case R.id.iv_add_gold:
                // Starts a reward claim for the task code as given, passing in whether the
                // shortcut reward is already done.
                RewardClaimTask.create(activity, null, "sc_sp004").startRequest(AppDataCache.getInstance().isShortcutSuperRedDone());
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onMessageEvent(BaseEvent event) {
        // Both events mean fresh user data has arrived. The spinner from a pull-to-refresh stops
        // here and the header is rebound from the cache.
        if (event instanceof UserUIEvent || event instanceof AccountRedInfoEvent) {
            views.refreshLayout.setRefreshing(false);
            refreshUserInfo();
        } else if (event instanceof LogisticsRedInfoEvent) {
            refreshLogisticsRedPoint();
        } else if (event instanceof GuideEvent) {
            // An event with an empty type is treated like completion: every highlight and both
            // claw animations are removed.
            if (TextUtils.isEmpty(event.getType())) {
                views.mineBottomShadow.setVisibility(View.GONE);
                views.shadowEntranceTop.setVisibility(View.GONE);
                views.shadowEntranceBottom.setVisibility(View.GONE);
                views.shadowInviteTop.setVisibility(View.GONE);
                views.shadowInviteBottom.setVisibility(View.GONE);
                views.catClawEntrance.setVisibility(View.GONE);
                views.catClawEntrance.stopAnimation(true);
                views.catClawEntrance.clear();
                views.inviteCatClaw.setVisibility(View.GONE);
                views.inviteCatClaw.stopAnimation(true);
                views.inviteCatClaw.clear();
                return;
            }

            switch (event.getType()) {
                // The mine step highlights the entrance row, hides the invite highlights and the
                // invite claw's container, and plays the claw over the entrances.
                case "guide_step_mine":
                    views.mineBottomShadow.setVisibility(View.VISIBLE);
                    views.shadowEntranceTop.setVisibility(View.VISIBLE);
                    views.shadowEntranceBottom.setVisibility(View.VISIBLE);
                    views.shadowInviteTop.setVisibility(View.GONE);
                    views.shadowInviteBottom.setVisibility(View.GONE);
                    playMineGuideAnimation();
                    ((ViewGroup) (views.inviteCatClaw.getParent())).setVisibility(View.GONE);
                    break;
                // The share step is the mirror of the mine step: it moves the highlight to the
                // invite entry and stops and releases the entrance claw before playing the invite
                // claw.
                case "guide_step_share":
                    views.mineBottomShadow.setVisibility(View.VISIBLE);
                    views.shadowInviteTop.setVisibility(View.VISIBLE);
                    views.shadowInviteBottom.setVisibility(View.VISIBLE);
                    views.shadowEntranceTop.setVisibility(View.GONE);
                    views.shadowEntranceBottom.setVisibility(View.GONE);
                    ((ViewGroup) (views.catClawEntrance.getParent())).setVisibility(View.GONE);
                    views.catClawEntrance.stopAnimation(true);
                    views.catClawEntrance.clear();
                    playInviteGuideAnimation();
                    break;
                // Completion hides every overlay and releases both claw animations, matching what
                // initView does when the guide is not due.
                case "guide_step_complete":
                    views.mineBottomShadow.setVisibility(View.GONE);
                    views.shadowEntranceTop.setVisibility(View.GONE);
                    views.shadowEntranceBottom.setVisibility(View.GONE);
                    views.shadowInviteTop.setVisibility(View.GONE);
                    views.shadowInviteBottom.setVisibility(View.GONE);
                    views.catClawEntrance.setVisibility(View.GONE);
                    views.catClawEntrance.stopAnimation(true);
                    views.catClawEntrance.clear();
                    views.inviteCatClaw.setVisibility(View.GONE);
                    views.inviteCatClaw.stopAnimation(true);
                    views.inviteCatClaw.clear();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The claw's container is shown first, then the asset is decoded asynchronously. The drawable
     * is set and started only on completion; on error nothing happens, so the container stays
     * visible but empty. Each call decodes the file again.
     */
    public final void playMineGuideAnimation() {
        ((ViewGroup) (views.catClawEntrance.getParent())).setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(activity);
        parser.decodeFromAssets("guide_cat_claw.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity video) {
                SVGADrawable drawable = new SVGADrawable(video);
                views.catClawEntrance.setImageDrawable(drawable);
                views.catClawEntrance.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    /**
     * Same sequence as the entrance claw, aimed at the invite claw view.
     */
    public final void playInviteGuideAnimation() {
        ((ViewGroup) (views.inviteCatClaw.getParent())).setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(activity);
        parser.decodeFromAssets("guide_cat_claw.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity video) {
                SVGADrawable drawable = new SVGADrawable(video);
                views.inviteCatClaw.setImageDrawable(drawable);
                views.inviteCatClaw.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    /**
     * With saved accounts the user goes to the list; with none they go straight to the edit screen
     * to add one.
     */
    public final void openQuariNo() {
        if (GameAccountCache.getInstance().hasAccounts()) {
            // 地址列表
            QuariNoListActivity.start(activity);
        } else {
            // 添加地址
            QuariNoEditActivity.start(activity);
        }
    }

    /**
     * Tab fragments switched by show and hide get this callback instead of onResume, so the ad is
     * requested here when the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadNativeAd();
        }
    }

    /**
     * Covers returning from another activity; the hidden check keeps a background tab from
     * requesting an ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadNativeAd();
        }
    }

    @Override
    public void onDestroy() {
        // The checks cover a fragment destroyed before onViewCreated ever built the holder.
        if (views != null && views.catClawEntrance != null) {
            views.catClawEntrance.stopAnimation(true);
            views.catClawEntrance.clear();
        }
        if (views != null && views.inviteCatClaw != null) {
            views.inviteCatClaw.stopAnimation(true);
            views.inviteCatClaw.clear();
        }
        if (views != null) {
            // Stops the looping scale animation on the add-gold button before the view goes away.
            views.addGoldButton.clearAnimation();
        }
        super.onDestroy();
    }

    /**
     * Created on first use by getBannerAdapter and shared by the banner and loadResourceSites.
     */
    public ResourceSiteBannerAdapter bannerAdapter;

    /**
     * Lazy creation means both callers always get one instance, whichever runs first.
     */
    public final ResourceSiteBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    /**
     * Looks up every widget once, by id, from the inflated fragment_mine layout; the fields stay
     * fixed after that.
     */
    public static final class MyTribeViews {

        public final ConstraintLayout userInfoLayout;
        public final Banner<ResourceSiteListVo, ResourceSiteBannerAdapter> banner;
        public final CardView resourceBannerCard;
        public final SwipeRefreshLayout refreshLayout;
        public final ImageView userAvatar;
        public final TextView bindStatus;
        public final TextView wechatBindTip;
        public final TextView userName;
        public final TextView userLevel;
        public final TextView userId;
        public final TextView userBalance;
        public final ImageView addGoldButton;
        public final ConstraintLayout vipEntrance;
        public final ConstraintLayout signEntrance;
        public final View vipTip;
        public final View signTip;
        public final SVGAImageView catClawEntrance;
        public final ImageView favoritesIcon;
        public final View shadowEntranceTop;
        public final View shadowEntranceBottom;
        public final ImageView inviteIcon;
        public final View shadowInviteTop;
        public final View shadowInviteBottom;
        public final SVGAImageView inviteCatClaw;
        public final ImageView settingIcon;
        public final ImageView addressInfoIcon;
        public final TextView logisticsMsg;
        public final ImageView logisticsIcon;
        public final View logisticsTip;
        public final ImageView feedbackIcon;
        public final TextView feedbackMsg;
        public final View feedbackTip;
        public final ImageView customServiceIcon;
        public final View mineBottomShadow;
        public final FrameLayout nativeAdContainer;
        public final LottieAnimationView nativeAdAnim;

        /**
         * Each id must exist in the layout, or findViewById returns null and the matching field is
         * null. Several lookups only go into locals and are not stored.
         */
        public MyTribeViews(View rootView) {
            final ImageView topBgImg = rootView.findViewById(R.id.iv_top_bg);
            final Guideline guideAvatarTop = rootView.findViewById(R.id.guide_avatar_top);
            final Guideline guideAvatarLeft = rootView.findViewById(R.id.guide_avatar_left);
            final ImageView userAvatarBgImg = rootView.findViewById(R.id.iv_avatar_border);
            userAvatar = rootView.findViewById(R.id.iv_user_head);
            bindStatus = rootView.findViewById(R.id.tv_bind_status);
            wechatBindTip = rootView.findViewById(R.id.tv_wechat_bind_tip);
            userName = rootView.findViewById(R.id.tv_user_name);
            final ImageView userLevelIcon = rootView.findViewById(R.id.iv_user_level);
            userLevel = rootView.findViewById(R.id.tv_user_level);
            userId = rootView.findViewById(R.id.tv_user_id);
            final Guideline guideBalanceRight = rootView.findViewById(R.id.guide_balance_right);
            final ImageView userBalanceIcon = rootView.findViewById(R.id.iv_icon);
            userBalance = rootView.findViewById(R.id.tv_user_balance);
            addGoldButton = rootView.findViewById(R.id.iv_add_gold);
            final ConstraintLayout userBalanceLayout = rootView.findViewById(R.id.layout_user_balance);
            rootView.findViewById(R.id.view_center_line);
            final ImageView vipEntranceIcon = rootView.findViewById(R.id.iv_vip_icon);
            vipTip = rootView.findViewById(R.id.view_vip_tip);
            vipEntrance = rootView.findViewById(R.id.layout_vip_entrance);
            final ImageView signEntranceIcon = rootView.findViewById(R.id.iv_sign_icon);
            signTip = rootView.findViewById(R.id.view_sign_tip);
            signEntrance = rootView.findViewById(R.id.layout_sign_entrance);
            catClawEntrance = rootView.findViewById(R.id.iv_entrance_cat_claw);
            final ConstraintLayout functionLayout = rootView.findViewById(R.id.layout_entrance);
            userInfoLayout = rootView.findViewById(R.id.layout_user_info);
            final Space bannerTopBg = rootView.findViewById(R.id.space_banner_top);
            banner = rootView.findViewById(R.id.view_banner);
            resourceBannerCard = rootView.findViewById(R.id.layout_resource_banner);
            shadowEntranceBottom = rootView.findViewById(R.id.view_shadow_entrance_bottom);
            favoritesIcon = rootView.findViewById(R.id.iv_favorites);
            shadowEntranceTop = rootView.findViewById(R.id.view_shadow_entrance_top);
            inviteIcon = rootView.findViewById(R.id.iv_invite_friend);
            shadowInviteTop = rootView.findViewById(R.id.view_shadow_invite_top);
            shadowInviteBottom = rootView.findViewById(R.id.view_shadow_invite_bottom);
            inviteCatClaw = rootView.findViewById(R.id.iv_invite_cat_claw);
            final ConstraintLayout collectAndInviteLayout = rootView.findViewById(R.id.layout_collect_and_invite);
            final Space settingTopBg = rootView.findViewById(R.id.space_set_top);
            settingIcon = rootView.findViewById(R.id.iv_setting);
            final Space addressAndLogisticsTopBg = rootView.findViewById(R.id.space_address_and_logistics_top);
            final ImageView addressAndLogisticsTitle = rootView.findViewById(R.id.iv_address_and_logistics);
            addressInfoIcon = rootView.findViewById(R.id.iv_address_info);
            logisticsIcon = rootView.findViewById(R.id.iv_logistics_info);
            logisticsMsg = rootView.findViewById(R.id.tv_logistics_msg);
            logisticsTip = rootView.findViewById(R.id.view_logistics_tip);
            final Space feedbackTopBg = rootView.findViewById(R.id.space_feedback_top);
            feedbackIcon = rootView.findViewById(R.id.iv_feedback);
            feedbackMsg = rootView.findViewById(R.id.tv_feedback_msg);
            feedbackTip = rootView.findViewById(R.id.view_feedback_tip);
            final Space customServiceTopBg = rootView.findViewById(R.id.space_custom_service_top);
            customServiceIcon = rootView.findViewById(R.id.iv_custom_service);
            final ConstraintLayout customServiceLayout = rootView.findViewById(R.id.layout_function);
            nativeAdContainer = rootView.findViewById(R.id.fl_mine_native_ad);
            nativeAdAnim = rootView.findViewById(R.id.iv_mine_native_ad_anim);
            final NestedScrollView scrollView = rootView.findViewById(R.id.view_scroll);
            mineBottomShadow = rootView.findViewById(R.id.view_shadow_mine_bottom);
            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        }
    }

}
