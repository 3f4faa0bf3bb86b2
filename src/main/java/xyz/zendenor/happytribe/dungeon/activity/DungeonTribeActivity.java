/*
 * Drives the dungeon screen: it loads the board and the player's health from DungeonApi, draws the
 * grid through a lazily built DungeonBrickAdapter, and turns each tap into a dig, a reward claim,
 * a quiz, a dice game, a stair or another event. Board data lives in groundDrill and is replaced
 * on every loadGroundDrill, which writes health to AppDataCache, rebases the recovery countdown
 * and then calls refreshBoard. Health recovery is split between the shared DungeonCountdown, whose
 * paused flag marks that the on-screen countdown is already bound, and healthCountdown, which
 * draws the text. Level changes fade in a shade, play an SVGA clip, roll a new map theme and
 * reload the board, and the clip's finish callback fades the shade out again.
 */
package xyz.zendenor.happytribe.dungeon.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HappyTribeApi;
import app.callback.BaseAppListener;
import app.callback.BaseResponseListener;
import app.dungeon.api.DungeonApi;
import app.dungeon.state.DungeonResources;
import app.dungeon.state.DungeonState;
import app.dungeon.timer.DungeonCountdown;
import app.dungeon.timer.ServiceLocator;
import app.helper.AppDataCache;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.ui.loading.DialogLifecycle;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.opensource.svgaplayer.SVGAImageView;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;
import ui.kit.base.common.metrics.DisplayUtils;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;
import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.RuleVo;
import xyz.zendenor.happytribe.dungeon.adapter.DungeonBrickAdapter;
import xyz.zendenor.happytribe.dungeon.constant.AnswerOption;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonAnswerEventDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonDiceGameDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonDiceResultDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonDiceWinDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonEventDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonIncreaseHealthDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonRewardPreviewDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonRuleDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonSlideChooseRewardDialog;
import xyz.zendenor.happytribe.dungeon.model.AnswerEventVo;
import xyz.zendenor.happytribe.dungeon.model.AwardPreviewVo;
import xyz.zendenor.happytribe.dungeon.model.DigDrillVo;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillDto;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillVo;
import xyz.zendenor.happytribe.dungeon.util.CountdownHelper;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;

import java.util.List;
import java.util.Random;

// 探险部落主界面
public class DungeonTribeActivity extends BaseEventActivity {

    /**
     * 持有所有子 view 引用
     */
    public DungeonViews views;

    /**
     * 体力恢复倒计时组件
     */
    public final CountdownHelper healthCountdown = CountdownHelper.create();

    /**
     * 列表适配器
     */
    public DungeonBrickAdapter brickAdapter;

    /**
     * 当前地城数据
     */
    public GroundDrillVo groundDrill;

    /**
     * 奖励预览
     */
    public AwardPreviewVo awardPreview;
    /**
     * 是否已弹出过奖励预览
     */
    public boolean previewShown;
    /**
     * 下次加载地城数据时是否要求强制刷新
     */
    public boolean needsRefresh;

    /**
     * 防快速点击时间戳
     */
    public long lastClickTime;

    /**
     * Configures the on-screen countdown once per instance: a fixed prefix string before the
     * remaining time, and minutes and seconds only because hours are hidden.
     */
    public DungeonTribeActivity() {
        healthCountdown.setPrefix("\u8ddd\u79bb\u4e0b\u6b21\u4f53\u529b\u6062\u590d");
        healthCountdown.setShowHours(false);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, hence the InflateParams suppression; views must be assigned
        // here before initViews and initData touch any of its fields.
        setContentView((views = new DungeonViews(getLayoutInflater().inflate(R.layout.activity_dungeon, null))).root);
        // 沉浸式状态栏
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);

        // Views and the adapter are wired before data loads, because the network callbacks started
        // by initData write to both.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // 释放三个 SVGA 动画
        if (views.digAnim != null) {
            // Stopping with clear and then clearing the view releases the loaded clip, for each of
            // the three players that was found in the layout.
            views.digAnim.stopAnimation(true);
            views.digAnim.clear();
        }
        if (views.passAnim != null) {
            views.passAnim.stopAnimation(true);
            views.passAnim.clear();
        }
        if (views.fallbackAnim != null) {
            views.fallbackAnim.stopAnimation(true);
            views.fallbackAnim.clear();
        }
        // 停止体力恢复倒计时
        ServiceLocator.get(DungeonCountdown.class).setPaused(false);
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Any UserUIEvent re-reads gold and health from AppDataCache; other events only reach the
        // base class.
        super.onMessageEvent(event);
        // 用户信息变更时更新顶部数据
        if (event instanceof UserUIEvent) {
            refreshUserInfo();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The health layout case is also reached from digDrill through performClick when health
        // runs out, and the reward preview case from refreshBoard in the same way.
        switch (view.getId()) {
            // 返回
            case R.id.iv_back:
                onBackPressed();
                break;
            // 排行榜
            case R.id.iv_rank:
                DungeonTribeRankActivity.launch(activity);
                break;
            // 规则说明
            case R.id.iv_rule:
                showRule();
                break;
            // 预览奖励
            case R.id.iv_reward_preview:
                onRewardPreviewClick();
                break;
            // 点击增加体力
            case R.id.layout_balance_health:
                showIncreaseHealth();
                break;
            // 其他按钮
            default:
                break;
        }
    }

    /**
     * 供同包的回调类取得宿主 Activity。
     */
    Activity getHostActivity() {
        // Returns the activity field inherited from BaseEventActivity; anonymous listeners and
        // EventDialogListener use it wherever an Activity is required.
        return activity;
    }

    /**
     * 初始化各视图，绑定动画播放完成回调。
     */
    public final void initViews() {
        // 适配状态栏
        ActivityBarHelper.fitStatusBar(views.backImage);

        // getBrickAdapter builds the adapter and its debounced click listener on the first call,
        // so from here on taps reach onBrickClicked.
        views.brickList.setAdapter(getBrickAdapter());

        views.backImage.setOnClickListener(this);
        views.healthLayout.setOnClickListener(this);

        views.ruleButton.setOnClickListener(this);
        views.rewardPreviewButton.setOnClickListener(this);
        views.rankButton.setOnClickListener(this);

        bindAnimCallbacks();
    }

    /**
     * 绑定三个动画 view 的播放结束回调，播放完成后隐藏 view。
     */
    public final void bindAnimCallbacks() {
        // 挖掘动画
        views.digAnim.setCallback(new BaseAppListener() {
            @Override
            public void onFinished() {
                // Translation goes back to zero so the view returns to its layout position when
                // hidden; flyPropTo sets a fresh offset before each dig.
                views.digAnim.setTranslationX(0);
                views.digAnim.setTranslationY(0);
                views.digAnim.setVisibility(View.INVISIBLE);
            }
        });
        // 过关动画
        views.passAnim.setCallback(new BaseAppListener() {
            @Override
            public void onFinished() {
                views.passAnim.setVisibility(View.INVISIBLE);
                // Pairs with the playFadeIn started by playPassAnim; the shade stays up until this
                // clip ends.
                playFadeOut();
            }
        });
        // 掉落动画
        views.fallbackAnim.setCallback(new BaseAppListener() {
            @Override
            public void onFinished() {
                views.fallbackAnim.setVisibility(View.INVISIBLE);
                // Pairs with the playFadeIn started by playFallbackAnim, closing the shade once
                // the fall clip ends.
                playFadeOut();
            }
        });
    }

    /**
     * 从缓存刷新顶部数据：金币、体力。
     * <p>
     * 体力满时，立即停止倒计时并重置显示文字。
     */
    public final void refreshUserInfo() {
        // Values come from AppDataCache, not from groundDrill, so any caller that changes health
        // must write the cache first, as loadGroundDrill does.
        views.goldNum.setText(String.valueOf(AppDataCache.getInstance().getMagicNum()));
        views.healthNum.setText(String.valueOf(AppDataCache.getInstance().getHealth()));

        // When health is full, the countdown stops and the shared paused flag is cleared so a
        // later refreshHealth can bind again; the 18dp right padding is the idle layout, against
        // 6dp while counting.
        if (DungeonState.getInstance().hasEnoughHealth()) {
            healthCountdown.stop();
            ServiceLocator.get(DungeonCountdown.class).setPaused(false);
            views.healthCountdownText.setText(R.string.dungeon_health_recovery_max);
            views.healthCountdownText.setPadding(0, 0, DisplayUtils.dp2px(18.0F), 0);
        }
    }

    /**
     * 入口数据加载：用户信息 → 地城格子 → 答题事件。
     */
    public final void initData() {
        // The two loads after this are asynchronous and independent, so answer events can arrive
        // after the board; showAnswerEvent returns without a dialog if they are not there yet.
        refreshUserInfo();
        loadGroundDrill();
        loadBalanceData();
    }

    /**
     * 加载地城数据，写入 {@link #groundDrill} 并刷新界面。
     */
    public final void loadGroundDrill() {
        // needsRefresh is passed as the force flag and is cleared only after a non-null response,
        // so a failed forced load also forces the next one.
        DungeonApi.drillList(activity, needsRefresh, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) return;

                needsRefresh = false;
                groundDrill = (GroundDrillVo) ((AppResponseDto) object).data;

                // Health is cached before refreshUserInfo so the top bar and the full-health check
                // both see the server value.
                AppDataCache.getInstance().setHealth(groundDrill.getHealth());
                refreshUserInfo();
                // 刷新体力恢复时间
                refreshHealth(groundDrill.getNextHealthRecoverTimeMill());

                // Drawn last, after health and countdown, because refreshBoard may open the choose
                // or preview dialogs over the screen.
                refreshBoard();
            }
        });
    }

    /**
     * 根据下次体力恢复时间启动体力恢复倒计时。
     */
    public final void refreshHealth(long nextHealthRecoverTimeMill) {
        // The shared countdown keeps the end time; its paused flag works as an in-use marker, set
        // true in onCountdownStart and cleared on every stop path.
        DungeonCountdown countdown = ServiceLocator.get(DungeonCountdown.class);
        countdown.setEndTime(nextHealthRecoverTimeMill);

        // When the shared countdown reports inactive for this end time, the display falls back to
        // the full-health text and padding.
        if (!countdown.isActive()) {
            healthCountdown.stop();
            countdown.setPaused(false);
            views.healthCountdownText.setText(R.string.dungeon_health_recovery_max);
            views.healthCountdownText.setPadding(0, 0, DisplayUtils.dp2px(18.0F), 0);
            return;
        }

        // Skipped while the display is already bound, so repeated calls from digDrill or
        // loadGroundDrill only move the end time and do not stack a second listener.
        if (!countdown.isPaused()) {
            healthCountdown.setListener(new CountdownHelper.CountdownListener() {
                @Override
                public void onCountdownStart() {
                    countdown.setPaused(true);
                    views.healthCountdownText.setPadding(0, 0, DisplayUtils.dp2px(6.0F), 0);
                }

                @Override
                public void onFinished() {
                    views.healthCountdownText.setText(R.string.dungeon_health_recovery_max);
                    views.healthCountdownText.setPadding(0, 0, DisplayUtils.dp2px(18.0F), 0);
                    countdown.setPaused(false);

                    // 体力恢复时间到达，体力加 1，不超过上限
                    int maxHealth = DungeonState.getInstance().getDnfGiveHealth();
                    // Example: health 4 with a cap of 5 becomes 5, and health 5 stays 5.
                    AppDataCache.getInstance().setHealth(Math.min(AppDataCache.getInstance().getHealth() + 1, maxHealth));

                    // 计算下一次恢复时间并继续倒计时
                    long newNextHealthRecoverTime = countdown.getEndTime() + AppDataCache.getInstance().getConfigIntervalMillis();
                    // The next end time is the finished one plus the configured interval, not the
                    // current time plus it; since the paused flag was just cleared, this recursive
                    // call binds a fresh countdown.
                    refreshHealth(newNextHealthRecoverTime);

                    // 体力已满
                    if (DungeonState.getInstance().hasEnoughHealth()) {
                        // Checked after rescheduling, so if this tick filled health, the countdown
                        // that was just started is stopped again.
                        healthCountdown.stop();
                        countdown.setPaused(false);
                    }
                }
            });
            // Counts down countdown.remainingTime() into healthCountdownText; the listener above
            // has to be set before binding so that the start and finish callbacks are received.
            healthCountdown.bindAndStart(this, countdown.remainingTime(), null, views.healthCountdownText);
        }
    }

    /**
     * 刷新整张地城：主题图片、层数、格子。
     */
    public final void refreshBoard() {
        // Nothing is drawn until loadGroundDrill has succeeded at least once.
        if (groundDrill == null) return;

        // The board stays hidden until a reward is chosen; the choose dialog's result re-enters
        // refreshBoard, and cancelling it closes the screen.
        if (!groundDrill.hasChosenReward()) {
            // 尚未选择奖励
            showChooseRewardDialog();
            return;
        }

        // 已选择奖励，但未弹出奖励预览，则展示奖励预览
        if (!previewShown) {
            // Goes through onClick to onRewardPreviewClick, which shows the cached awardPreview or
            // fetches it; previewShown turns true only when the dialog is actually shown, so this
            // repeats on each refresh until then.
            views.rewardPreviewButton.performClick();
        }

        // 根据地图主题加载图片
        int mapTheme = DungeonState.getInstance().getMapTheme();
        // The theme comes from DungeonState, which playPassAnim and playFallbackAnim reroll before
        // reloading, so the background, the map and the brick style change together.
        views.backImage.setImageResource(DungeonResources.mapBackground(mapTheme));
        views.mapImage.setImageResource(DungeonResources.mapBgDrawable(mapTheme));

        // 刷新层数信息
        views.levelText.setText(AppContext.getString(R.string.dungeon_level_label, Integer.valueOf(groundDrill.getCurrentLocation())));

        // 刷新地图格子
        getBrickAdapter().setBrickType(mapTheme);
        // The brick style is set before the items so cells bound from the new list use the current
        // theme.
        getBrickAdapter().getDataSource().setItems(groundDrill.getGroundDrillList());
    }

    /**
     * 加载答题事件列表。
     */
    public final void loadBalanceData() {
        DungeonApi.answerEvent(activity, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) return;
                // The raw list is stored as is; showAnswerEvent later looks up an entry by the id
                // kept in a cell's common field.
                List voList = (List) ((AppResponseDto) object).data;
                DungeonState.getInstance().setAnswerEvents(voList);
            }
        });
    }


    /**
     * 加载并展示奖励预览弹窗。
     */
    public void loadRewardPreview() {
        DungeonApi.awardPreview(activity, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) return;
                // Filling the cache here means later preview clicks show the dialog without
                // another request.
                awardPreview = (AwardPreviewVo) ((AppResponseDto) object).data;
                showRewardPreview();
            }
        });
    }

    /**
     * 展示奖励预览弹窗。
     * 确认时强制刷新地城数据，取消时展示首次进入的体力提示。
     */
    public final void showRewardPreview() {
        DungeonRewardPreviewDialog dialog = new DungeonRewardPreviewDialog(activity);
        // Falls back to level 1 when the board has not loaded yet.
        int level = groundDrill == null ? 1 : groundDrill.getCurrentLocation();
        dialog.setPreview(awardPreview, level);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // Forces the next drill list request to refresh; loadGroundDrill resets the flag
                // once data arrives.
                needsRefresh = true;
                loadGroundDrill();
            }

            @Override
            public void onCancel() {
                if (groundDrill == null) return;

                // 第一次进入时提示获得的体力
                int maxHealth = DungeonState.getInstance().getDnfGiveHealth();
                // The first-entry toast appears only when the board reports a first visit and the
                // granted amount is positive; the two calls after it record that it was shown.
                if (groundDrill.isFirstTime() && maxHealth > 0) {

                    ToastUtil.show(AppContext.getString(R.string.dungeon_first_time_open_health_reward, maxHealth));
                    // 标记已弹过提示
                    groundDrill.updateFirstTimeHealthRewardShown();
                    DungeonState.getInstance().applyDnfHealth();
                }
            }

            @Override
            public void onEvent(Object... data) {
                DialogLifecycle.onEvent(this, data);
            }

            @Override
            public void onResult(Object... data) {
                DialogLifecycle.onResult(this, data);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogLifecycle.onDismiss(this, dialogInterface);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });
        dialog.show();
        // Set after show, so refreshBoard stops opening the preview automatically for the rest of
        // this screen's life.
        previewShown = true;
    }

    /**
     * 点击格子。
     *
     * @param view     格子 view（用于动画起点）
     * @param dto      格子数据
     * @param position 格子位置（用于刷新）
     */
    public final void onBrickClicked(View view, GroundDrillDto dto, int position) {
        // 已开且已触发，不再处理
        if (dto.isOpened() && dto.hasTriggered()) {
            return;
        }

        // 已开，执行事件逻辑
        if (dto.isOpened()) {
            handleDrill(dto);
            return;
        }
        // 未开，则挖开
        digDrill(view, dto, position);

    }

    /**
     * 挖格子
     */
    public final void digDrill(View view, final GroundDrillDto dto, final int position) {
        // 体力不足提示，并引导至体力增加流程
        if (AppDataCache.getInstance().getHealth() < 1L) {
            // Health comes from the cache; below 1 the tap opens the increase-health dialog
            // through the health layout's click handler and sends nothing to the server.
            ToastUtil.show(AppContext.getString(R.string.dungeon_health_insufficient));
            views.healthLayout.performClick();
            return;
        }

        // The server decides what the cell holds, so the cell's type is only known from this
        // response.
        DungeonApi.digDrill(activity, dto.getNumber(), new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) return;

                DigDrillVo digDrillVo = (DigDrillVo) ((AppResponseDto) object).data;
                // The response's reward goes into AppDataCache first, then the countdown is
                // rebased on the recovery time the server returned.
                AppDataCache.getInstance().applyCommonReward(digDrillVo.getCommonRewardVo());
                // 重新刷新体力恢复倒计时
                refreshHealth(digDrillVo.getNextHealthRecoverTimeMill());

                // 挖掘动画
                flyPropTo(view);

                dto.setType(digDrillVo.getType());
                // For a quiz cell, common gets the id groundDrill held before this response; a
                // non-zero answerId from the response replaces it only afterwards.
                if (digDrillVo.getType() == 5) {
                    // 答题事件，记录答题 id
                    dto.setCommon(groundDrill.getAnswerId());
                }
                // Only the dug cell is rebound, so it shows its new type.
                getBrickAdapter().notifyItemChanged(position);

                if (digDrillVo.getAnswerId() != 0) {
                    groundDrill.setAnswerId(digDrillVo.getAnswerId());
                }

                // 刷新每日任务
                TaskRefreshEvent.notifyDailyTaskRefresh("ground");

                // 特殊事件，则直接展示
                if (dto.isSpecialEvent()) {
                    // Special events open at once without a second tap; other contents wait for
                    // the player to tap the opened cell.
                    handleDrill(dto);
                }

                // 随机弹出插屏广告
                maybeShowLuckyAd();
            }
        });
    }

    /**
     * 挖掘动画。
     */
    public final void flyPropTo(View target) {
        // The offsets are the cell's screen position minus the clip view's, so as translation they
        // move the clip onto the tapped cell; for example, a cell at x=300 and a view at x=100
        // give 200.
        float startX = ActivityBarHelper.getScreenX(target) - ActivityBarHelper.getScreenX(views.digAnim);
        float startY = ActivityBarHelper.getScreenY(target) - ActivityBarHelper.getScreenY(views.digAnim);
        views.digAnim.setTranslationX(startX);
        views.digAnim.setTranslationY(startY);
        views.digAnim.setVisibility(View.VISIBLE);
        views.digAnim.startAnimation();
    }

    /**
     * 懒加载格子 Adapter，并设置点击回调防抖。
     */
    public final DungeonBrickAdapter getBrickAdapter() {
        if (brickAdapter == null) {
            brickAdapter = new DungeonBrickAdapter();
            // 格子点击回调
            brickAdapter.getCallbackHolder().addClickListener(new ItemClickListener<GroundDrillDto>() {
                @Override
                public void onItemClick(View itemView, GroundDrillDto model, int position) {
                    // 防抖
                    long now = System.currentTimeMillis();
                    // Example: taps at 1000 ms and 1300 ms, where the second is rejected with a
                    // toast; lastClickTime moves only on accepted taps, so a tap at 1550 ms is
                    // accepted, 550 ms after 1000.
                    if (now - lastClickTime < 500L) {
                        ToastUtil.show(AppContext.getString(R.string.dungeon_click_fast));
                        return;
                    }
                    lastClickTime = now;

                    onBrickClicked(itemView, model, position);
                }
            });
        }
        return brickAdapter;
    }

    /**
     * 处理已开格子的事件：
     * 1：无事件；
     * 9-16：领取道具奖励；
     * 8：下一层楼梯；
     * 5：答题事件；
     * 其他：事件弹窗
     */
    public final void handleDrill(final GroundDrillDto dto) {
        int category = dto.getType();
        if (category == 1) {
            return;
        }
        // 领取道具奖励
        if (category == 9 || category == 10 || category == 11 || category == 12 || category == 13 || category == 14 || category == 15 || category == 16) {
            // Types 9 to 16 all take the claim path; claimDrillReward gives icons only to 9–14 and
            // 16, so a type 15 claim is applied with no flying icon.
            claimDrillReward(dto);
            return;
        }
        // 楼梯
        if (category == 8) {
            // Stairs open only once isAllCleared passes; otherwise a toast is shown and nothing is
            // sent.
            if (!isAllCleared()) {
                ToastUtil.show(AppContext.getString(R.string.dungeon_event_click_level_stair));
                return;
            }

            openLevelStair(dto);
            return;
        }
        // 答题事件
        if (category == 5) {
            showAnswerEvent(dto);
            return;
        }
        // 其他事件
        showEventDialog(dto);
    }

    /**
     * 所有格子是否均已开完/事件已触发。
     */
    public final boolean isAllCleared() {
        List<GroundDrillDto> adapterList = getBrickAdapter().getDataSource().getItems();
        for (GroundDrillDto item : adapterList) {
            // 楼梯格不参与判定
            if (item.isLevelStair()) {
                continue;
            }
            // A non-stair cell passes when it is opened with no event, or when its event has
            // triggered; an opened eventless cell passes, while an untriggered event or an
            // unopened eventless cell fails.
            if ((!item.isOpened() || item.hasEvent()) && (!item.hasEvent() || !item.hasTriggered())) {
                return false;
            }
        }
        // An empty list counts as cleared.
        return true;
    }

    /**
     * 领取格子上的道具奖励，并播放飞向顶部图标的动画。
     */
    public final void claimDrillReward(final GroundDrillDto dto) {
        // A null answer and a null bag mean a plain claim request.
        requestDrillReward(dto, null, null, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                CommonRewardVo vo = (CommonRewardVo) object;
                List<RewardVo> rewardVos = vo.getRewardVos();
                if (CollectionUtils.isEmpty(rewardVos)) {
                    return;
                }

                // Only the first reward's amount is written to the cell and used for the
                // animation.
                RewardVo reward = rewardVos.get(0);
                dto.setRewardNum(reward.getRewardNum());
                // The cell's position is found in the current list by lookup; -1 skips the rebind.
                int dtoPos = getBrickAdapter().getDataSource().indexOf(dto);
                if (dtoPos != -1) {
                    getBrickAdapter().notifyItemChanged(dtoPos);
                }

                // 奖励飞行动画
                RecyclerView.ViewHolder vh = views.brickList.findViewHolderForAdapterPosition(dtoPos);
                // With no view holder, for example when the cell is off screen, there is no
                // flight; the reward itself was already applied by requestDrillReward.
                if (vh == null) return;

                ImageView targetIcon = null;
                int icon = 0;
                switch (dto.getType()) {
                    // 金币
                    case 9:
                    case 10:
                    case 11:
                        targetIcon = views.goldIcon;
                        icon = R.mipmap.icon_dxc_jinbi1;
                        break;
                    // 红包
                    case 12:
                    case 13:
                    case 14:
                        targetIcon = views.redIcon;
                        icon = R.mipmap.icon_dxc_hongbao1;
                        break;
                    // 体力
                    case 16:
                        targetIcon = views.healthIcon;
                        icon = R.mipmap.icon_dxc_tili;
                        break;
                }
                View itemView = vh.itemView;
                // Types without an icon leave targetIcon null, and flyRewardAnim returns at once.
                flyRewardAnim(targetIcon, itemView, icon);
            }
        });
    }

    /**
     * 显示事件弹窗。
     */
    public final void showEventDialog(GroundDrillDto dto) {
        int type = dto.getType();
        DungeonEventDialog dialog = new DungeonEventDialog(activity);
        dialog.showEvent(type);
        // EventDialogListener decides what confirm and cancel do for this event type.
        dialog.setListener(new EventDialogListener(this, type, dto));
        dialog.show();
    }

    /**
     * 请求领取格子奖励。
     * 成功后标记格子已触发，并把奖励写入缓存。
     */
    public void requestDrillReward(final GroundDrillDto dto, final Integer answer, final Boolean bag, final ResponseCallback callback) {
        // answer carries the chosen quiz option code and bag marks a dice reward claim; both are
        // null for ordinary claims.
        DungeonApi.clickEvent(activity, dto.getNumber(), answer, bag, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                // Errors are passed on, but the cell stays untriggered, so it can be tapped again.
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }

            @Override
            public void onSuccessResponse(Object object) {
                // A null response calls neither the success nor the error path of the caller.
                if (object == null) return;

                CommonRewardVo vo = (CommonRewardVo) ((AppResponseDto) object).data;
                // The cell is marked before the reward is cached and before the caller runs;
                // callers receive the unwrapped CommonRewardVo, not the AppResponseDto.
                markTriggered(dto);

                AppDataCache.getInstance().applyCommonReward(vo);

                if (callback != null) {
                    callback.onSuccessResponse(vo);
                }
            }
        });
    }

    /**
     * 将某格事件标记为已触发，并刷新该 item。
     */
    public final void markTriggered(GroundDrillDto dto) {
        dto.updateTriggered();
        // -1 when the cell is no longer in the adapter list; then only the model changes.
        int dtoPos = getBrickAdapter().getDataSource().indexOf(dto);
        if (dtoPos != -1) {
            getBrickAdapter().notifyItemChanged(dtoPos);
        }
    }


    /**
     * 随机触发插屏广告
     */
    public final void maybeShowLuckyAd() {
        // 抽取 0-100 的随机数
        Random random = new Random();
        int randomInt = random.nextInt(101);
        // nextInt(101) yields 0 to 100 and only 0 or 1 get past here, so about 2 digs in 101 show
        // the interstitial.
        if (randomInt > 1) return;
        StatisticsHelper.showInterstitialAd(activity, "dxc_cp001", null);
    }

    /**
     * 展示答题事件弹窗
     */
    public final void showAnswerEvent(final GroundDrillDto dto) {
        // common holds the quiz id set when the cell was dug.
        int common = dto.getCommon();

        AnswerEventVo event = DungeonState.getInstance().findAnswerEvent(common);
        // No dialog appears when the answer events have not loaded or do not contain this id.
        if (event == null) return;

        DungeonAnswerEventDialog dialog = new DungeonAnswerEventDialog(activity);
        dialog.bindEvent(event);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onResult(Object... data) {
                // 所选答案
                AnswerOption option = (AnswerOption) data[0];
                // Correctness is judged locally against the event; the server still receives the
                // option code, and the cell is marked triggered either way.
                boolean answerHit = event.isRightChoice(option);
                int answerCode = option.getCode();
                requestDrillReward(dto, answerCode, null, new BaseResponseListener() {
                    @Override
                    public void onSuccessResponse(final Object object) {
                        // Wrong answers end silently; only correct ones show the reward dialogs.
                        if (!answerHit) return;

                        CommonRewardVo vo = (CommonRewardVo) object;
                        // 答对后弹出奖励
                        if (dto.getType() == 5) {
                            RewardHelper.showRewardDialogs(activity, "banner_default_ad", vo.getRewardVos(), null);
                        }
                    }
                });
            }

            @Override
            public void onEvent(Object... data) {
                DialogLifecycle.onEvent(this, data);
            }

            @Override
            public void onCancel() {
                DialogLifecycle.onCancel(this);
            }

            @Override
            public void onConfirm() {
                DialogLifecycle.onConfirm(this);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogLifecycle.onDismiss(this, dialogInterface);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });

        dialog.show();
    }


    /**
     * 进入下一层。
     */
    public final void openLevelStair(final GroundDrillDto dto) {
        // After the server accepts the stair, the pass clip runs and the board reloads under a new
        // theme.
        requestDrillReward(dto, null, null, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                playPassAnim();
            }
        });
    }

    /**
     * 特殊事件：观看视频后上报，成功后进入下一层。
     */
    public final void showSpecialEvent(GroundDrillDto dto) {
        StatisticsHelper.playAdVideo(activity, "dxc_sp001", new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                // 上报观看结果，若有 VIP 升级福利则弹窗
                DungeonApi.watchVideo(getHostActivity(), 6, new BaseResponseListener() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        // Code 6 is reported after the video; playPassAnim runs on any successful
                        // report before the null checks, so the level advances even without a
                        // reward body.
                        playPassAnim();
                        if (object == null) return;
                        CommonRewardVo vo = (CommonRewardVo) ((AppResponseDto) object).data;
                        if (vo == null) return;

                        // Only the upgrade info from the reward is shown here; nothing is written
                        // to AppDataCache.
                        VipWelfarePresenter.getInstance().showLevelUpDialog(activity, vo.getUpgradeVo(), null);
                    }
                });
            }
        });
    }

    /**
     * 播放掉落动画，并切换地图主题后重新加载。
     */
    public final void playFallbackAnim() {
        playFadeIn(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                views.fallbackAnim.setVisibility(View.VISIBLE);
                views.fallbackAnim.startAnimation();

                // The theme roll and the reload start while the clip plays; the clip's finish
                // callback then fades the shade out.
                int newMapTheme = DungeonResources.rollDice();
                DungeonState.getInstance().setMapTheme(newMapTheme);

                loadGroundDrill();
            }
        });
    }

    /**
     * 展示选择奖励弹窗，选择后刷新地城；取消则退出界面。
     */
    public final void showChooseRewardDialog() {
        BaseDialog dialog = new DungeonSlideChooseRewardDialog(activity);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onResult(Object... data) {
                // The chosen preview is cached, so the preview that refreshBoard opens shows it
                // without a request.
                awardPreview = (AwardPreviewVo) data[0];

                // 本地标记，不再弹奖励选择
                if (groundDrill != null) {
                    groundDrill.setCurrentLocation(1);
                    // refreshBoard then runs on the locally updated board without a new request,
                    // and opens the preview because previewShown is still false.
                    refreshBoard();
                }
            }

            @Override
            public void onCancel() {
                // 未选择奖励，直接退出界面
                finish();
            }

            @Override
            public void onEvent(Object... data) {
                DialogLifecycle.onEvent(this, data);
            }

            @Override
            public void onConfirm() {
                DialogLifecycle.onConfirm(this);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogLifecycle.onDismiss(this, dialogInterface);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });
        dialog.show();
    }

    /**
     * 骰子游戏弹窗：猜中时先展示获胜弹窗，否则直接展示结果。
     */
    public final void showDiceGame(GroundDrillDto dto) {
        DungeonDiceGameDialog dialog = new DungeonDiceGameDialog(activity);
        dialog.bindDrill(dto);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onResult(Object... data) {
                // data holds three dice values, the guess and the server CommonRewardVo; the win
                // test uses the server total, not the dice.
                int firstDice = (Integer) data[0];
                int secondDice = (Integer) data[1];
                int thirdDice = (Integer) data[2];
                int guess = (Integer) data[3];
                CommonRewardVo vo = (CommonRewardVo) data[4];
                // 0 猜小（不超过 10 点），1 猜大
                if (guess == 0 && vo.getTotalPoints().intValue() <= 10
                        || guess == 1 && vo.getTotalPoints().intValue() > 10) {
                    // Example: a total of 10 with guess 0 wins and 11 with guess 0 loses; a winner
                    // sees the win dialog first, which leads on to the result dialog.
                    showDiceWin(dto, firstDice, secondDice, thirdDice, guess, vo);
                } else {
                    showDiceResult(dto, firstDice, secondDice, thirdDice, guess, vo);
                }
            }

            @Override
            public void onEvent(Object... data) {
                DialogLifecycle.onEvent(this, data);
            }

            @Override
            public void onCancel() {
                DialogLifecycle.onCancel(this);
            }

            @Override
            public void onConfirm() {
                DialogLifecycle.onConfirm(this);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogLifecycle.onDismiss(this, dialogInterface);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });
        dialog.show();
    }

    /**
     * 骰子获胜弹窗，关闭后展示结果弹窗。
     */
    public final void showDiceWin(GroundDrillDto dto, int firstDice, int secondDice, int thirdDice, int guess, CommonRewardVo vo) {
        int rollGold = vo.getRollGold();
        // Integer half, so a roll of 15 gold shows 7 and 15.
        int halfGold = rollGold / 2;
        DungeonDiceWinDialog dialog = new DungeonDiceWinDialog(activity);
        dialog.showResult(halfGold, rollGold);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every way of closing the win dialog leads on to the result dialog.
                showDiceResult(dto, firstDice, secondDice, thirdDice, guess, vo);
            }

            @Override
            public void onEvent(Object... data) {
                DialogLifecycle.onEvent(this, data);
            }

            @Override
            public void onResult(Object... data) {
                DialogLifecycle.onResult(this, data);
            }

            @Override
            public void onCancel() {
                DialogLifecycle.onCancel(this);
            }

            @Override
            public void onConfirm() {
                DialogLifecycle.onConfirm(this);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });
        dialog.show();
    }

    /**
     * 骰子结果弹窗：猜中可领取或再玩一次，猜错则结束该事件。
     */
    public final void showDiceResult(GroundDrillDto dto, int firstDice, int secondDice, int thirdDice, int guess, CommonRewardVo vo) {
        boolean win = true;
        // Same rule as showDiceGame written negatively: win stays true only for guess 0 with a
        // total of at most 10, or guess 1 with more than 10; any other guess value loses.
        if ((guess != 0 || vo.getTotalPoints().intValue() > 10) && (guess != 1 || vo.getTotalPoints().intValue() <= 10)) {
            win = false;
        }
        DungeonDiceResultDialog dialog = new DungeonDiceResultDialog(activity);
        dialog.showResult(firstDice, secondDice, thirdDice, vo.getRollGold(), win);
        final boolean isWin = win;
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onEvent(Object... data) {
                // data[0] is the result dialog itself, so it can be closed after the claim.
                BaseDialog resultDialog = (BaseDialog) data[0];
                if (!isWin) {
                    // A loss ends the event locally, with no server call.
                    markTriggered(dto);
                    resultDialog.dismiss();
                    return;
                }
                confirmReceive(dto, resultDialog);
            }

            @Override
            public void onConfirm() {
                if (isWin) {
                    // Playing again after a win opens a new game on the same cell without
                    // claiming, so the cell stays untriggered.
                    showDiceGame(dto);
                    return;
                }
                markTriggered(dto);
            }

            @Override
            public void onResult(Object... data) {
                DialogLifecycle.onResult(this, data);
            }

            @Override
            public void onCancel() {}

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogLifecycle.onDismiss(this, dialogInterface);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });
        dialog.show();
    }

    /**
     * 确认领取骰子奖励，领取成功后弹出奖励并关闭结果弹窗。
     */
    public final void confirmReceive(GroundDrillDto dto, BaseDialog resultDialog) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setContentText(AppContext.getString(R.string.dungeon_dice_receive_confirm_content));
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // bag TRUE marks this as the dice reward claim; requestDrillReward also marks the
                // cell triggered.
                requestDrillReward(dto, null, Boolean.TRUE, new BaseResponseListener() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        CommonRewardVo vo = (CommonRewardVo) object;
                        RewardHelper.showRewardDialogs(getHostActivity(), "banner_default_ad", vo.getRewardVos(), null);
                        // The result dialog closes only after a successful claim; on error it
                        // stays open.
                        resultDialog.dismiss();
                    }
                });
            }

            @Override
            public void onEvent(Object... data) {
                DialogLifecycle.onEvent(this, data);
            }

            @Override
            public void onResult(Object... data) {
                DialogLifecycle.onResult(this, data);
            }

            @Override
            public void onCancel() {
                DialogLifecycle.onCancel(this);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogLifecycle.onDismiss(this, dialogInterface);
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                DialogLifecycle.onShow(this, dialogInterface);
            }
        });
        dialog.show();
    }

    /**
     * 显示增加体力弹窗。
     */
    public final void showIncreaseHealth() {
        DungeonIncreaseHealthDialog dialog = new DungeonIncreaseHealthDialog(activity);
        dialog.show();
    }

    /**
     * 展示规则，规则 id=3。
     */
    public final void showRule() {
        // Rule id 3 is fetched on every click; nothing is cached.
        HappyTribeApi.getRule(activity, 3, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) return;

                RuleVo ruleVo = (RuleVo) ((AppResponseDto) object).data;
                // getHostActivity supplies the Activity from inside this listener.
                DungeonRuleDialog dialog = new DungeonRuleDialog(getHostActivity());
                dialog.setTitleText(AppContext.getString(R.string.text_game_rule));
                dialog.setContentText(ruleVo.getRule());
                dialog.show();
            }
        });
    }

    /**
     * Reached from the preview button: it uses awardPreview when a load or the choose dialog has
     * already filled it, and fetches it otherwise.
     */
    public final void onRewardPreviewClick() {
        // 如果有缓存数据，则立即弹出弹窗
        if (awardPreview != null) {
            showRewardPreview();
            return;
        }
        loadRewardPreview();
    }

    /**
     * 奖励从格子飞向顶部图标的动画。
     */
    public final void flyRewardAnim(View targetView, View itemView, int propRomImage) {
        // A null target, from reward types without an icon, skips the whole animation.
        if (targetView == null) return;

        views.propsRewardImage.setImageResource(propRomImage);
        // Reset before measuring, so the offsets below start from the layout position.
        views.propsRewardImage.setTranslationX(0);
        views.propsRewardImage.setTranslationY(0);

        // 起点
        int startX = ActivityBarHelper.getScreenX(itemView) - ActivityBarHelper.getScreenX(views.propsRewardImage);
        int startY = ActivityBarHelper.getScreenY(itemView) - ActivityBarHelper.getScreenY(views.propsRewardImage);

        // 终点
        int endX = ActivityBarHelper.getScreenX(targetView) - ActivityBarHelper.getScreenX(views.propsRewardImage);
        int endY = ActivityBarHelper.getScreenY(targetView) - ActivityBarHelper.getScreenY(views.propsRewardImage);

        // 时长与纵向距离成正比
        int duration = Math.abs(endY - startY) * 800 / 2000;
        // 移动
        ObjectAnimator transX = ObjectAnimator.ofFloat(views.propsRewardImage, "translationX", startX, endX)
                .setDuration(duration);
        // The duration is 0.4 ms per pixel of vertical travel in integer math: 1000 px gives
        // 1000*800/2000 = 400 ms, and less than 3 px gives 0.
        transX.setInterpolator(new LinearInterpolator());

        ObjectAnimator transY = ObjectAnimator.ofFloat(views.propsRewardImage, "translationY", startY, endY)
                .setDuration(duration);
        transY.setInterpolator(new LinearInterpolator());

        // 缩放
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(views.propsRewardImage, "scaleX", 1.0f, 0.2f)
                .setDuration(duration);
        scaleX.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(views.propsRewardImage, "scaleY", 1.0f, 0.2f)
                .setDuration(duration);
        scaleY.setInterpolator(new LinearInterpolator());

        // All four animators share the duration and the linear timing and play together, shrinking
        // the image to 20% while it flies.
        AnimatorSet animator = new AnimatorSet();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                views.propsRewardImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset so the next flight starts at full size from the layout position.
                views.propsRewardImage.setTranslationX(0);
                views.propsRewardImage.setTranslationY(0);
                views.propsRewardImage.setScaleX(1.0f);
                views.propsRewardImage.setScaleY(1.0f);
                views.propsRewardImage.setVisibility(View.INVISIBLE);
            }

        });

        animator.play(transX).with(transY).with(scaleX).with(scaleY);
        animator.start();
    }

    /**
     * 遮罩渐显，入场动画
     */
    public final void playFadeIn(AnimatorListenerAdapter animatorListenerAdapter) {
        // The shade's alpha goes from 0 to 1 in 400 ms; the level layer becomes visible at the
        // start.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(views.animShadow, "alpha", 0, 1).setDuration(400);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                views.levelAnimLayout.setVisibility(View.VISIBLE);
                // The caller's listener gets start and end passed on; the callers start their clip
                // and the reload at the end.
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animation);
                }
            }
        });
        fadeIn.start();
    }

    /**
     * 遮罩渐隐，关闭动画
     */
    public final void playFadeOut() {
        // Reverse of playFadeIn; the level layer becomes GONE only once the shade is fully
        // transparent.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(views.animShadow, "alpha", 1, 0).setDuration(400);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                views.levelAnimLayout.setVisibility(View.GONE);
            }
        });
        fadeOut.start();
    }

    /**
     * 播放过关动画，并切换地图主题后重新加载。
     */
    public final void playPassAnim() {
        playFadeIn(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                views.passAnim.setVisibility(View.VISIBLE);
                views.passAnim.startAnimation();

                // A new theme is stored before the reload so refreshBoard draws the next level
                // with it.
                int newMapTheme = DungeonResources.rollDice();
                DungeonState.getInstance().setMapTheme(newMapTheme);

                loadGroundDrill();
            }
        });
    }

    /**
     * A plain launch with no extras; all state is loaded from the server in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DungeonTribeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Looks up the views of the dungeon layout once, in its constructor; the activity reads them
     * through its views field.
     */
    public static final class DungeonViews {

        /**
         * 挖掘动画
         */
        public SVGAImageView digAnim;
        /**
         * 过关动画
         */
        public SVGAImageView passAnim;
        /**
         * 掉落动画
         */
        public SVGAImageView fallbackAnim;
        /**
         * 动画遮罩
         */
        public View animShadow;
        /**
         * Container shown by playFadeIn and hidden by playFadeOut around the level clips.
         */
        public ViewGroup levelAnimLayout;
        public ImageView mapImage;
        /**
         * 奖励飞行动画图片
         */
        public ImageView propsRewardImage;
        /**
         * The inflated layout that onCreate passes to setContentView.
         */
        public final View root;
        public final ImageView backImage;

        public final TextView goldNum;
        public final ImageView goldIcon;
        public final TextView healthNum;
        public final ImageView healthIcon;
        public final ConstraintLayout healthLayout;
        /**
         * 体力恢复倒计时
         */
        public final TextView healthCountdownText;

        public final RecyclerView brickList;

        public final ImageView redIcon;

        public final ImageView rewardPreviewButton;
        public final ImageView rankButton;

        public final TextView levelText;

        public final ImageView ruleButton;

        /**
         * Each stored id must exist in activity_dungeon; findViewById returns null for a missing
         * one, and later calls on that field fail.
         */
        public DungeonViews(View rootView) {
            root = rootView;
            mapImage = rootView.findViewById(R.id.iv_map);
            backImage = rootView.findViewById(R.id.iv_back);

            // 红包
            TextView redNum = rootView.findViewById(R.id.tv_red_num);
            redIcon = rootView.findViewById(R.id.iv_red_icon);
            ViewGroup redLayout = rootView.findViewById(R.id.layout_balance_red);

            // 金币
            goldNum = rootView.findViewById(R.id.tv_gold_num);
            goldIcon = rootView.findViewById(R.id.iv_gold_icon);
            ViewGroup goldLayout = rootView.findViewById(R.id.layout_balance_gold);

            // 体力数量
            healthNum = rootView.findViewById(R.id.tv_health_num);
            // 体力图标
            healthIcon = rootView.findViewById(R.id.iv_health_icon);
            ImageView healthAdd = rootView.findViewById(R.id.iv_health_add);

            // 体力布局
            healthLayout = rootView.findViewById(R.id.layout_balance_health);


            // 奖励预览
            rewardPreviewButton = rootView.findViewById(R.id.iv_reward_preview);
            rankButton = rootView.findViewById(R.id.iv_rank);

            // 层数信息
            levelText = rootView.findViewById(R.id.tv_level);

            // 布局参考线
            Guideline boardLeftGuide = rootView.findViewById(R.id.guide_board_left);
            Guideline boardTopGuide = rootView.findViewById(R.id.guide_board_top);
            Guideline boardRightGuide = rootView.findViewById(R.id.guide_board_right);

            // 地城格子
            brickList = rootView.findViewById(R.id.rv_brick);

            // 挖掘动画
            digAnim = rootView.findViewById(R.id.iv_dig_anim);
            propsRewardImage = rootView.findViewById(R.id.iv_props_reward);
            animShadow = rootView.findViewById(R.id.view_anim_shadow);

            // 过关动画
            passAnim = rootView.findViewById(R.id.iv_pass_anim);
            // 掉落动画
            fallbackAnim = rootView.findViewById(R.id.iv_fallback_anim);
            // 关卡动画层
            levelAnimLayout = rootView.findViewById(R.id.layout_level_anim);

            // 规则按钮
            ruleButton = rootView.findViewById(R.id.iv_rule);

            // 体力倒计时
            healthCountdownText = rootView.findViewById(R.id.tv_health_countdown);
        }
    }
}
