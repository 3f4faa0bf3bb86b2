/*
 * Shows a VIP welfare screen: a pager of levels, the progress toward the level after the selected
 * page, and a daily reward list with a receive button. loadWelfare fetches a WelfareVo into the
 * shared field welfare, and refreshLevelPage pushes it into the level adapter and moves the pager
 * to the user's level. The page-change callback then picks currentLevelList and nextLevelList and
 * binds the condition views. Bus events change welfare locally and re-render it without a fetch.
 * Most handlers return early while welfare is still null, before the first successful response.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ad.flow.AdGlobalConfig;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.ui.library.util.CollectionUtils;

import app.api.HappyTribeApi;
import app.helper.LogUtil;
import app.helper.AppDataCache;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.DailyWelfareWelnoTiaCompleteEvent;
import xyz.zendenor.happytribe.data.event.DailyWelfareUpgradeEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.WelfareListVo;
import xyz.zendenor.happytribe.data.model.WelfareVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.welnotia.event.WelnoTiaStageChangeEvent;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.adapter.VipDailyRewardAdapter;
import xyz.zendenor.happytribe.ui.adapter.VipLevelAdapter;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * The activity and context fields used throughout are inherited from BaseEventActivity, which also
 * supplies the onMessageEvent and onClick hooks overridden here.
 */
public class DaylyVipHappytribeWelfareActivity extends BaseEventActivity {

    /**
     * Holds every view reference. It is assigned in onCreate before any listener is set, so every
     * later method assumes onCreate has already run.
     */
    private WelfareViews views;

    private VipDailyRewardAdapter dailyRewardAdapter;
    private VipLevelAdapter levelAdapter;

    /**
     * Creates the adapter on first use and then returns the same instance, so the pager, the
     * callbacks and refreshLevelPage all work on one adapter and its data source.
     */
    private VipDailyRewardAdapter getDailyRewardAdapter() {
        if (dailyRewardAdapter == null) {
            dailyRewardAdapter = new VipDailyRewardAdapter();
        }
        return dailyRewardAdapter;
    }

    private VipLevelAdapter getLevelAdapter() {
        if (levelAdapter == null) {
            levelAdapter = new VipLevelAdapter();
        }
        return levelAdapter;
    }

    /**
     * Stays null until getWelfareInfo succeeds, and is then replaced wholesale on each reload,
     * which drops any local changes made by events.
     */
    private WelfareVo welfare;
    /**
     * Set by the page-change callback to the item at the selected position. On the last page
     * nextLevelList is the same object, which bindLevelConditionViews reads as the top level.
     */
    private WelfareListVo currentLevelList;
    private WelfareListVo nextLevelList;

    /**
     * With CLEAR_TOP and SINGLE_TOP, a running instance in the task has the activities above it
     * removed and is reused instead of a second copy being stacked.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DaylyVipHappytribeWelfareActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, which is what the InflateParams suppression covers.
        // setupListeners runs before initViews so the adapters and page callback are attached
        // before the first data arrives and the pager is moved.
        views = new WelfareViews(getLayoutInflater().inflate(R.layout.activity_vip_welfare, null));
        setContentView(views.root);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        setupListeners();
        initViews();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Applies an upgrade locally: the level goes up by one, e.g. from 2 to 3, and the
        // super-red count and status reset to 0 and -1 for the new level.
        if (event instanceof DailyWelfareUpgradeEvent) {
            if (welfare == null) {
                return;
            }
            welfare.setLevel(welfare.getLevel() + 1);
            welfare.setSuperRedNum(0);
            welfare.setSuperRedStatus(-1);
            refreshLevelPage();
        } else if (event instanceof DailyWelfareWelnoTiaCompleteEvent) {
            if (welfare == null) {
                return;
            }
            welfare.setSuperRedNum(welfare.getSuperRedNum() + 1);
            welfare.setSuperRedStatus(-1);
            // Upgrades as soon as the count reaches the requirement, e.g. a requirement of 3 and a
            // count going from 2 to 3. The requirement is that of the level after the user's own.
            WelfareListVo userNextLevel = CollectionUtils.get(welfare.getWelfareListVos(), welfare.getLevel() + 1);
            // hasWelnoTiaCondition is checked first, so a next level without that condition never
            // upgrades from this count. The page is refreshed either way.
            if (userNextLevel != null && userNextLevel.hasWelnoTiaCondition() && welfare.getSuperRedNum() >= userNextLevel.getRequireSuperRedNum()) {
                VipWelfarePresenter.getInstance().upgradeVip(activity);
            }
            refreshLevelPage();
        } else if (event instanceof WelnoTiaStageChangeEvent) {
            if (welfare == null) {
                return;
            }
            // Only stores the new stage; nothing is re-rendered. The event payload must be an
            // Integer for this cast to succeed.
            welfare.setSuperRedStatus((Integer) event.getData());
        }
    }

    private void setupListeners() {
        ActivityBarHelper.fitStatusBar(views.titleBar);
        views.titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        views.dailyRewardList.setAdapter(getDailyRewardAdapter());
        // Keeps up to three pages on each side of the current one built, so nearby level pages are
        // not recreated while swiping.
        views.levelPager.setOffscreenPageLimit(3);
        views.levelPager.setAdapter(getLevelAdapter());
        views.levelPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Marks the page as selected in the adapter's selection manager, then redraws all
                // pages so the highlight follows the swipe.
                getLevelAdapter().getSelectManager().selectAt(position, true);
                getLevelAdapter().notifyDataSetChanged();
                // The left arrow is hidden only on the first page.
                ActivityBarHelper.setVisible(views.arrowLeft, position > 0);
                WelfareListVo item = getLevelAdapter().getDataSource().getItemAt(position);
                // The right arrow shows only while the page's level is below the level cached in
                // AppDataCache. With a cached level of 3 it shows on level 2 and hides on level 3,
                // though swiping can still go further.
                ActivityBarHelper.setVisible(views.arrowRight, item != null && item.getLevel() < AppDataCache.getInstance().getLevel());
                if (welfare == null) {
                    return;
                }
                // A null result, such as a position the list does not cover, leaves both fields
                // unbound for this page.
                currentLevelList = CollectionUtils.get(welfare.getWelfareListVos(), position);
                if (currentLevelList == null) {
                    return;
                }
                // On the last page the next level is the page itself. For a list of 5 at position
                // 4, both fields point to item 4, and the binder then shows a max label.
                if (CollectionUtils.size(welfare.getWelfareListVos()) == position + 1) {
                    nextLevelList = currentLevelList;
                } else {
                    nextLevelList = CollectionUtils.get(welfare.getWelfareListVos(), position + 1);
                }
                bindLevelConditionViews(currentLevelList, nextLevelList);
            }
        });
        views.arrowLeft.setOnClickListener(this);
        views.arrowRight.setOnClickListener(this);
        views.receiveImage.setOnClickListener(this);
        views.experienceOperation.setOnClickListener(this);
        views.welnoTiaUpgrade.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow_left:
                if (welfare == null) {
                    return;
                }
                // Moves one page back only when the index is valid. setCurrentItem then fires
                // onPageSelected, which rebinds the conditions.
                int previousPosition = views.levelPager.getCurrentItem() - 1;
                if (!CollectionUtils.isValidIndex(welfare.getWelfareListVos(), previousPosition)) {
                    return;
                }
                views.levelPager.setCurrentItem(previousPosition, true);
                break;
            case R.id.iv_arrow_right:
                if (welfare == null) {
                    return;
                }
                // Same bound check in the forward direction, so the arrow never moves past the
                // last level.
                int nextPosition = views.levelPager.getCurrentItem() + 1;
                if (!CollectionUtils.isValidIndex(welfare.getWelfareListVos(), nextPosition)) {
                    return;
                }
                views.levelPager.setCurrentItem(nextPosition, true);
                break;
            case R.id.iv_receive:
                receiveDailyReward();
                break;
            case R.id.tv_experience_operation:
                // Opens the main screen on its wish tab.
                MainHappytribeActivity.startAtWishTab(activity);
                // This screen closes after the main screen is opened on its wish tab.
                finish();
                break;
            case R.id.tv_red_task_upgrade:
                // Passes the current welfare and next level as they stand. Either may still be
                // null if no data or page has been bound yet.
                VipWelfarePresenter.getInstance().showSuperRedUpgrade(activity, welfare, nextLevelList);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void initViews() {
        // The presenter's WelnoTia setup runs before the first fetch, so it is in place when the
        // first bind calls shouldShowWelnoTia and checkSuperRedUpgrade.
        VipWelfarePresenter.getInstance().initWelnoTia(this);
        loadWelfare();
        // Whether the video icon next to the receive button shows depends only on
        // LogUtil.isVideoEnabled, checked once at creation.
        if (LogUtil.isVideoEnabled(context)) {
            views.videoIcon.setVisibility(View.VISIBLE);
        } else {
            views.videoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Two steps in a chain: the ad video must succeed before the reward request is sent. Both
     * error callbacks are empty, so a failure at either step leaves the screen unchanged with no
     * message.
     */
    private void receiveDailyReward() {
        StatisticsHelper.playAdVideo(activity, "fl_sp001", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseData) {
                HappyTribeApi.receiveDayReward(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object responseData) {
                        // A null response is ignored. Otherwise the payload is cast to
                        // AppResponseDto carrying a CommonRewardVo.
                        if (responseData == null) {
                            return;
                        }
                        CommonRewardVo rewardVo = (CommonRewardVo) ((AppResponseDto) responseData).data;
                        // After the reward is shown, welfare is reloaded so the receive button
                        // turns disabled, and the user info is refreshed as well.
                        AppDataCache.getInstance().clearWelfareRed();
                        RewardHelper.showRewards(activity, "fl_tp001", rewardVo, null);
                        loadWelfare();
                        HappyTribeApi.refreshUserInfo(activity);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    private void loadWelfare() {
        HappyTribeApi.getWelfareInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseData) {
                // A null response leaves the previous welfare in place. Otherwise the new data is
                // rendered at once.
                if (responseData == null) {
                    return;
                }
                welfare = (WelfareVo) ((AppResponseDto) responseData).data;
                refreshLevelPage();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * isMax is true when the bound page shows the user's own level, and only then is the receive
     * button visible. If the next level equals the current one (last page), the label is the max
     * label on the user's level and the to-max label otherwise. Otherwise it names the next level,
     * e.g. page 2 with next 3 gives a label formatted with 3.
     */
    private void bindLevelConditionViews(WelfareListVo currentLevelWelfare, WelfareListVo nextLevelWelfare) {
        boolean isMax = currentLevelWelfare.getLevel() == welfare.getLevel();
        if (nextLevelWelfare.getLevel() == currentLevelWelfare.getLevel()) {
            views.conditionLabel.setText(isMax ? R.string.vip_level_condition_label_max : R.string.vip_level_condition_label_to_max);
        } else {
            views.conditionLabel.setText(AppContext.getString(R.string.vip_level_condition_label, nextLevelWelfare.getLevel()));
        }
        ActivityBarHelper.setVisible(views.receiveImage, isMax);

        // experience
        ActivityBarHelper.setVisible(views.experienceLayout, nextLevelWelfare.hasExperienceCondition());
        views.experienceProgress.setMax(nextLevelWelfare.getExperienceNum());
        views.experienceProgress.setProgress(welfare.getExperienceNum());
        // The text reads different getters from the bar: the user's experience and the experience
        // still needed.
        views.experienceNow.setText(String.valueOf(welfare.getUserExperienceNum()));
        views.experienceRequire.setText(String.valueOf(nextLevelWelfare.getNeedExperienceNum()));

        // login
        ActivityBarHelper.setVisible(views.loginLayout, nextLevelWelfare.hasLoginCondition());
        views.loginProgress.setMax(nextLevelWelfare.getLoginDayNum());
        views.loginProgress.setProgress(welfare.getLoginDayNum());
        views.loginNow.setText(String.valueOf(welfare.getLoginDayNum()));
        views.loginRequire.setText(String.valueOf(nextLevelWelfare.getLoginDayNum()));

        // watch ad
        ActivityBarHelper.setVisible(views.adLayout, nextLevelWelfare.hasWatchAdCondition());
        views.adProgress.setMax(nextLevelWelfare.getWatchVideoNum());
        views.adProgress.setProgress(welfare.getWatchVideoNum());
        views.adNow.setText(String.valueOf(welfare.getWatchVideoNum()));
        views.adRequire.setText(String.valueOf(nextLevelWelfare.getWatchVideoNum()));

        // invite
        ActivityBarHelper.setVisible(views.inviteLayout, nextLevelWelfare.hasInviteCondition());
        views.inviteProgress.setMax(nextLevelWelfare.getInviteNum());
        views.inviteProgress.setProgress(welfare.getInviteNum());
        views.inviteNow.setText(String.valueOf(welfare.getInviteNum()));
        views.inviteRequire.setText(String.valueOf(nextLevelWelfare.getInviteNum()));

        // red task
        boolean shouldShowWelnoTia = VipWelfarePresenter.getInstance().shouldShowWelnoTia(welfare, nextLevelWelfare);
        ActivityBarHelper.setVisible(views.welnoTiaLayout, shouldShowWelnoTia);
        VipWelfarePresenter.getInstance().checkSuperRedUpgrade(activity, welfare, nextLevelWelfare);

        // daily reward
        views.dailyRewardList.post(() -> getDailyRewardAdapter().getDataSource().setItems(currentLevelWelfare.getDayRewardList()));

        // hide the watch-ad condition
        if (!AdGlobalConfig.adEnabled && AppContext.isLimitedMode()) {
            views.adLayout.setVisibility(View.GONE);
        }
    }

    private void refreshLevelPage() {
        if (welfare == null) {
            return;
        }
        // 设置等级
        AppDataCache.getInstance().setLevel(welfare.getLevel());
        // The selected position is read before setItems and applied again after it, so replacing
        // the data does not lose the highlighted page.
        int selected = getLevelAdapter().getSelectManager().getSelectedPosition();
        getLevelAdapter().setLevel(welfare.getLevel());
        getLevelAdapter().getDataSource().setItems(welfare.getWelfareListVos());
        getLevelAdapter().getSelectManager().selectAt(selected, true);
        // 刷新条件的ui
        if (views.levelPager.getCurrentItem() == welfare.getLevel() && currentLevelList != null && nextLevelList != null) {
            bindLevelConditionViews(currentLevelList, nextLevelList);
        }

        // Moves to the user's level without animation. If that is a different page, onPageSelected
        // binds the conditions.
        views.levelPager.setCurrentItem(welfare.getLevel(), false);
        // Once the daily reward is received, the button is disabled and its text switches to the
        // received string.
        views.receiveImage.setEnabled(!welfare.hasReceiveDailyReward());
        views.receiveText.setText(welfare.hasReceiveDailyReward() ? R.string.vip_daily_reward_has_received : R.string.vip_daily_reward_receive);
    }

    /**
     * Looks up all view references once from the inflated root, grouped by screen section, and
     * keeps them for the activity's lifetime.
     */
    private static final class WelfareViews {

        private final View root;

        // top
        private final TitleNavigationbar titleBar;
        private final ImageView arrowLeft;
        private final ImageView arrowRight;
        private final ViewPager2 levelPager;
        private final TextView conditionLabel;

        // experience
        private final ConstraintLayout experienceLayout;
        private final ProgressBar experienceProgress;
        private final TextView experienceNow;
        private final TextView experienceRequire;

        // login
        private final ConstraintLayout loginLayout;
        private final ProgressBar loginProgress;
        private final TextView loginNow;
        private final TextView loginRequire;

        // watch ad
        private final ConstraintLayout adLayout;
        private final ProgressBar adProgress;
        private final TextView adNow;
        private final TextView adRequire;

        // invite
        private final ConstraintLayout inviteLayout;
        private final ProgressBar inviteProgress;
        private final TextView inviteNow;
        private final TextView inviteRequire;

        // level condition
        private final TextView experienceOperation;

        // red task
        private final TextView welnoTiaUpgrade;
        private final ConstraintLayout welnoTiaLayout;

        // daily reward
        private final RecyclerView dailyRewardList;
        private final TextView receiveText;
        private final ImageView receiveImage;
        private final ImageView videoIcon;

        /**
         * Every lookup uses the root from activity_vip_welfare. An id missing from that layout
         * leaves its field null, since findViewById returns null when nothing matches.
         */
        private WelfareViews(View root) {
            this.root = root;
            // top
            FrameLayout expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout bannerFeedAdContainer = root.findViewById(R.id.banner_feed_ad_contain);
            ImageView topBackground = root.findViewById(R.id.iv_bg_top);
            titleBar = root.findViewById(R.id.view_title);
            levelPager = root.findViewById(R.id.vpg_level);
            arrowLeft = root.findViewById(R.id.iv_arrow_left);
            arrowRight = root.findViewById(R.id.iv_arrow_right);
            conditionLabel = root.findViewById(R.id.tv_condition_label);
            // experience
            TextView experienceCondition = root.findViewById(R.id.tv_condition_experience);
            experienceProgress = root.findViewById(R.id.pb_condition_experience);
            experienceNow = root.findViewById(R.id.tv_progress_experience_now);
            experienceRequire = root.findViewById(R.id.tv_progress_experience_require);
            experienceLayout = root.findViewById(R.id.layout_condition_experience);
            // login
            TextView loginCondition = root.findViewById(R.id.tv_condition_login);
            loginProgress = root.findViewById(R.id.pb_condition_login);
            loginNow = root.findViewById(R.id.tv_progress_login_now);
            loginRequire = root.findViewById(R.id.tv_progress_login_require);
            loginLayout = root.findViewById(R.id.layout_condition_login);
            // watch ad
            TextView adCondition = root.findViewById(R.id.tv_condition_ad);
            adProgress = root.findViewById(R.id.pb_condition_ad);
            adNow = root.findViewById(R.id.tv_progress_ad_now);
            adRequire = root.findViewById(R.id.tv_progress_ad_require);
            adLayout = root.findViewById(R.id.layout_condition_ad);
            // invite
            TextView inviteCondition = root.findViewById(R.id.tv_condition_invite);
            inviteProgress = root.findViewById(R.id.pb_condition_invite);
            inviteNow = root.findViewById(R.id.tv_progress_invite_now);
            inviteRequire = root.findViewById(R.id.tv_progress_invite_require);
            inviteLayout = root.findViewById(R.id.layout_condition_invite);
            // level condition
            ConstraintLayout levelCondition = root.findViewById(R.id.layout_level_condition);
            experienceOperation = root.findViewById(R.id.tv_experience_operation);
            ConstraintLayout experienceDesc = root.findViewById(R.id.layout_experience_desc);
            welnoTiaUpgrade = root.findViewById(R.id.tv_red_task_upgrade);
            welnoTiaLayout = root.findViewById(R.id.layout_condition_red_task);
            // daily reward
            ImageView dailyRewardBackground = root.findViewById(R.id.iv_daily_reward_bg);
            dailyRewardList = root.findViewById(R.id.rv_daily_reward);
            receiveImage = root.findViewById(R.id.iv_receive);
            receiveText = root.findViewById(R.id.tv_receive);
            videoIcon = root.findViewById(R.id.iv_video);
        }
    }
}
