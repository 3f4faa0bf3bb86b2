/*
 * Runs the card-collecting screen. It fetches the user's participation detail, then shows either
 * the list of activities to join or a detail view with cards, countdown, tasks and the universal
 * card. The activityInfo field holds the latest detail. Most actions (drawing, tasks, charging,
 * exchanging, joining) send a DebrisActivityApi request whose success leads to loadActivityDetail,
 * whose callback replaces activityInfo and runs updateViews to redraw. Rewarded ad videos gate the
 * draw, the video task and charging. Returns after sharing are detected through
 * LifecycleDispatcher callbacks registered in onCreate and removed in onDestroy, and sign-in or
 * data-submission events trigger a reload too.
 */
package xyz.zendenor.happytribe.collectcards.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.api.HappyTribeApi;
import app.api.ShareHelper;
import app.callback.BaseResponseListener;
import app.debris.adapter.SynthesisBannerAdapter;
import app.debris.api.DebrisActivityApi;
import app.helper.ImageLoader;
import app.helper.LogUtil;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.third.verticalbannerview.VerticalBannerView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.lifecycle.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.ChargingDto;
import xyz.zendenor.happytribe.collectcards.model.DebrisCollectionDto;
import xyz.zendenor.happytribe.collectcards.model.ParticipationActivityInfoVo;
import xyz.zendenor.happytribe.collectcards.model.RewardDebrisWindowVo;
import xyz.zendenor.happytribe.collectcards.model.SynthesisUserDto;
import xyz.zendenor.happytribe.collectcards.model.event.CommitDataSuccessEvent;
import xyz.zendenor.happytribe.collectcards.model.event.UnSubmitDataEvent;
import xyz.zendenor.happytribe.collectcards.ui.dialog.CloseDialog;
import xyz.zendenor.happytribe.collectcards.ui.dialog.CollectcardSuccessDialog;
import xyz.zendenor.happytribe.collectcards.ui.dialog.DebrisRewardDialog;
import xyz.zendenor.happytribe.collectcards.ui.dialog.SelectCollectCardsDialog;
import xyz.zendenor.happytribe.collectcards.ui.widget.Collect9CardView;
import xyz.zendenor.happytribe.collectcards.ui.widget.CollectCardMineV2View;
import xyz.zendenor.happytribe.collectcards.ui.widget.CollectCardTaskView;
import xyz.zendenor.happytribe.collectcards.ui.widget.SelectActivityView;
import xyz.zendenor.happytribe.collectcards.ui.widget.UniversalCardView;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.SignInEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.activity.ExchangeTribeRecordsActivity;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * Implements both LifecycleDispatcher interfaces to hear when screens are created or entered. The
 * activity field compared in those callbacks is not declared here, so it is inherited from
 * BaseEventActivity; it is also the context passed to every request and dialog.
 */
public class CollectTribeCardsActivity extends BaseEventActivity implements LifecycleDispatcher.ActivityCallback, LifecycleDispatcher.ActivityListener {

    private SelectActivityView selectView;
    private TitleNavigationbar titleBar;
    private NestedScrollView detailView;
    private ImageView bannerView;
    private VerticalBannerView verticalBanner;
    private CollectCardMineV2View cardMineView;
    private TextView countdownView;
    private Collect9CardView collectCardView;
    private TextView goodsNameView;
    private TextView submitView;
    private UniversalCardView chargeView;

    /**
     * Latest participation detail, replaced wholesale by each fetchJoinDetail response. It is null
     * until the first response and again after closing, and most handlers return early while it is
     * null.
     */
    private ParticipationActivityInfoVo activityInfo;

    /**
     * Last list fetched for the scrolling banner, assigned together with the adapter's data in
     * loadSynthesisUsers.
     */
    private List<SynthesisUserDto>  synthesisUsers;
    private SynthesisBannerAdapter adapter;

    /**
     * Set by shareActivity and consumed by the lifecycle callbacks. They report task type 1 once,
     * then clear the flag so a later return does not report again.
     */
    private boolean wechatSharePending; // 微信分享状态
    private boolean qqSharePending; // QQ分享状态
    /**
     * At most one timer runs at a time: startCountDown cancels the previous one before creating a
     * new one, and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Kept so a CommitDataSuccessEvent can dismiss the open dialog, and so showSuccessDialog can
     * replace the dialog instead of stacking a second one.
     */
    private CollectcardSuccessDialog successDialog;
    private CollectCardTaskView taskView;

    /**
     * Plain intent with no extras; everything the screen shows is loaded through DebrisActivityApi
     * after creation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectTribeCardsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_cards);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        // Views must be bound before loading starts, because the response callbacks write straight
        // into these fields.
        initViews();
        loadInitialData();
        // These registrations are paired with the removals in onDestroy.
        LifecycleDispatcher.getInstance().addActivityCallback(this);
        LifecycleDispatcher.getInstance().addActivityListener(this);
    }

    private void loadInitialData() {
        // The banner list and the detail are requested independently, so their responses may
        // arrive in either order.
        loadSynthesisUsers();
        loadActivityDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                showCloseDialog();
                break;

            // Submit has two meanings. When data still has to be submitted, the merge has already
            // happened and the button only reopens the success dialog. Otherwise it asks the
            // server to merge.
            case R.id.tv_submit:
                if (activityInfo == null) {
                    return;
                }
                if (activityInfo.needSubmitData()) {
                    showSuccessDialog();
                } else {
                    makeUpCard();
                }
                break;
        }
    }

    private void initViews() {
        // Adjusts the title bar to the status bar configured in onCreate before the view is stored
        // as titleBar.
        ActivityBarHelper.fitStatusBar(findViewById(R.id.view_title));
        titleBar = findViewById(R.id.view_title);
        titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
        selectView = findViewById(R.id.view_select);
        detailView = findViewById(R.id.view_detail);
        bannerView = findViewById(R.id.iv_banner);
        verticalBanner = findViewById(R.id.view_vertical_banner);
        cardMineView  = findViewById(R.id.collectCardDrawView);
        countdownView = findViewById(R.id.tv_count_time);
        collectCardView = findViewById(R.id.view_collect_card);
        goodsNameView = findViewById(R.id.tv_goods_name);
        submitView = findViewById(R.id.tv_submit);
        taskView = findViewById(R.id.view_task);
        chargeView = findViewById(R.id.view_charge);

        findViewById(R.id.tt_root_view);
        // The adapter starts with an empty list and is filled once loadSynthesisUsers gets a
        // response.
        adapter = new SynthesisBannerAdapter(new ArrayList<>());
        verticalBanner.setAdapter(adapter);

        // Both buttons route to onClick above, which switches on the view id.
        findViewById(R.id.tv_finish).setOnClickListener(this);
        submitView.setOnClickListener(this);
        bindListeners();
    }

    private void bindListeners() {
        // 选择活动
        selectView.setCallback(new SelectActivityView.Callback() {
            @Override
            public void onActivitySelected(DebrisCollectionDto debrisCollectionDto) {
                // Picking an activity in the list sends a join request for that activity's id.
                joinActivity(debrisCollectionDto);
            }
        });

        cardMineView.setCallback(new CollectCardMineV2View.CollectCardMineV2Callback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onOperationClick() {
                // Drawing a card costs a rewarded ad. The draw is requested only when playAdVideo
                // reports success; errors are ignored, so a failed or skipped video draws nothing.
                StatisticsHelper.playAdVideo(activity, "jk_sp001", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        collectCardReward();

                        // Apart from the draw, the watched video is reported. A non-null response
                        // carries an UpgradeVo, which is handed to the level-up dialog.
                        HappyTribeApi.watchVideo(activity, new BaseResponseListener() {
                            @Override
                            public void onSuccessResponse(Object data) {
                                if (data == null) {
                                    return;
                                }
                                AppResponseDto<UpgradeVo> apiResponse = (AppResponseDto<UpgradeVo>) data;
                                UpgradeVo upgradeVo = apiResponse.data;
                                VipWelfarePresenter.getInstance().showLevelUpDialog(activity, upgradeVo, null);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
            }
        });

        // 任务
        taskView.setDelegate(new CollectCardTaskView.Delegate() {
            @Override
            public void onShareClick() {
                shareActivity();
            }

            @Override
            public void onVideoClick() {
                // Video task: after the ad succeeds, task type 2 is reported to the server. The
                // video is then reported for the level-up check, the same way as for the draw.
                StatisticsHelper.playAdVideo(activity, "jk_sp002", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        doTask(2);

                        HappyTribeApi.watchVideo(activity, new BaseResponseListener() {
                            @Override
                            public void onSuccessResponse(Object data) {
                                if (data == null) {
                                    return;
                                }
                                AppResponseDto<UpgradeVo> apiResponse = (AppResponseDto<UpgradeVo>) data;
                                UpgradeVo upgradeVo = apiResponse.data;
                                VipWelfarePresenter.getInstance().showLevelUpDialog(activity, upgradeVo, null);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
            }

            @Override
            public void onRewardClick(int taskId) {
                // The id supplied by the task view is sent as the task type of the reward request.
                receiveTaskReward(taskId);
            }
        });

        // 万能卡动作
        chargeView.setCallback(new UniversalCardView.OperationCallback() {
            @Override
            public void onPrimaryAction() {
                // The primary action opens card selection with exchange type 1, which
                // exchangeCardReward passes on as the reward type.
                showSelectCardsDialog(1);
            }

            @Override
            public void onSecondaryAction() {
                // Checked before the ad plays, because chargeUniversalCard needs the collection
                // and join ids and would otherwise return without charging after the video.
                if (activityInfo == null) {
                    return;
                }
                StatisticsHelper.playAdVideo(activity, "jk_sp003", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        chargeUniversalCard();

                        HappyTribeApi.watchVideo(activity, new BaseResponseListener() {
                            @Override
                            public void onSuccessResponse(Object data) {
                                if (data == null) {
                                    return;
                                }
                                AppResponseDto<UpgradeVo> apiResponse = (AppResponseDto<UpgradeVo>) data;
                                UpgradeVo upgradeVo = apiResponse.data;
                                VipWelfarePresenter.getInstance().showLevelUpDialog(activity, upgradeVo, null);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
            }
        });
    }

    /**
     * 修改界面显示
     */
    private void updateViews() {
        // The order of checks matters. Not joined, failed and finished each return before the
        // detail view is filled. Only an active participation reaches the normal rendering, which
        // also decides whether a countdown is needed, from a positive time offset to the end time.
        if (activityInfo == null) {
            return;
        }

        // 判断有没有加入过活动
        if (!activityInfo.hasJoined()) {
            // A user who has never joined sees the activity list, fetched fresh.
            showActivityList();
            return;
        }

        // 判断有无结束时间
        boolean hasCountdown = LogUtil.getTimeOffset(activityInfo.getEndTime()) > 0;

        // 判断合成有效期是否失败了，失败了弹窗告知用户，没失败显示正常界面
        if (activityInfo.isFailed()) {
            // For a failure flagged for a dialog, the detail view stays visible behind the failure
            // dialog, whose confirm button then fetches the list. Without the flag, the list is
            // shown directly.
            if (activityInfo.needShowDialog()) {
                showFailedDialog();

                selectView.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
            } else {
                showActivityList();
            }
            return;
        }

        // 兑换完选新的，直接跳转到活动列表
        if (activityInfo.isSuccess()) {
            showActivityList();
            return;
        }

        // Switch to the detail view before filling it. This also runs on every reload, so a screen
        // showing the list returns to the detail once a joined, active participation arrives.
        selectView.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);

        // 需要提交资料时弹出合成成功弹窗
        if (activityInfo.needSubmitData()) {
            // Reached on every reload while data is pending. showSuccessDialog dismisses an open
            // dialog first, so repeated reloads still leave a single dialog.
            showSuccessDialog();
        }

        String title = activityInfo.getActivityInfoVo().getTitle();
        // The activity title is reused for the bar, the goods line and the merge button label.
        titleBar.setTitleText(AppContext.getString(R.string.title_collect_card, title));

        // banner
        ImageLoader.loadImageNoPlaceholder(activity, activityInfo.getActivityInfoVo().getHeadImgUrl(), bannerView);

        // 集满获得xx
        goodsNameView.setText(String.format("集满可兑换%s", title));

        // 计时的
        if (hasCountdown) {
            // A reload restarts the countdown rather than adding a second timer, because
            // startCountDown cancels the old one.
            startCountDown();
        }

        // 部落集卡
        collectCardView.setDatas(activityInfo);

        // 刷新合成按钮
        updateSynthesisButton();

        // The task and universal card views redraw from the same detail, so a reload refreshes
        // their states and rates together.
        taskView.setData(activityInfo);

        // 万能卡
        chargeView.setData(activityInfo.getUniversalCardRate(), activityInfo.getUniversalCardExchangeStatus());
    }

    // 用户合成
    private void updateSynthesisButton() {
        // Without card entries the merge button keeps its previous text and enabled state.
        if (activityInfo == null || activityInfo.getDebridDetailVoList() == null || activityInfo.getDebridDetailVoList().isEmpty()) {
            return;
        }

        int cardGroupNum = activityInfo.getActivityInfoVo().getCardGroupNum();
        List<ParticipationActivityInfoVo.DebridDetailVo> list = activityInfo.getDebridDetailVoList();

        // 上面已经被判断过这个集合是不能为空的
        boolean enabled = true;
        for (ParticipationActivityInfoVo.DebridDetailVo debridDetailVo : list) {
            // Only normal debris entries are checked, and each needs at least cardGroupNum pieces.
            // For example, with cardGroupNum 9 and normal counts 9, 12 and 8, the 8 disables the
            // button. Entries that are not normal debris never block it.
            if (debridDetailVo.isNormalDebris() && debridDetailVo.getNum() < cardGroupNum) {
                enabled = false;
                break;
            }
        }

        String title = "合成" + activityInfo.getActivityInfoVo().getTitle();
        submitView.setText(title);
        submitView.setEnabled(enabled);
    }

    /**
     * Creates the adapter only if none exists yet. After initViews it returns the same instance
     * the banner already uses.
     */
    private SynthesisBannerAdapter getBannerAdapter() {
        if (adapter == null) {
            adapter = new SynthesisBannerAdapter(new ArrayList<>());
        }
        return adapter;
    }

    private void shareActivity() {
        if (activityInfo == null) {
            return;
        }
        String shareImgUrl = activityInfo.getActivityInfoVo().getShareImgUrl();
        // Set before opening the share dialog, so the next return to this screen reports the share
        // task through doTask(1).
        wechatSharePending = true;
        ShareHelper.showShareDialog(activity, shareImgUrl, "");
    }

    /**
     * 请求详情
     */
    private void loadActivityDetail() {
        // Central refresh. The response replaces activityInfo and redraws everything; a null
        // response or an error leaves the current state and views untouched.
        DebrisActivityApi.fetchJoinDetail(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object message) {
                if (message == null) {
                    return;
                }
                AppResponseDto<ParticipationActivityInfoVo> apiResponse = (AppResponseDto<ParticipationActivityInfoVo>) message;
                activityInfo = apiResponse.data;
                updateViews();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 显示活动列表
     */
    private void showActivityList() {
        DebrisActivityApi.fetchDebrisList(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object message) {
                if (message == null) {
                    return;
                }
                AppResponseDto<List<DebrisCollectionDto>> apiResponse = (AppResponseDto<List<DebrisCollectionDto>>) message;
                List<DebrisCollectionDto> data = apiResponse.data;
                // An empty or missing list only shows a toast and leaves whichever view is
                // currently visible.
                if (data == null || data.isEmpty()) {
                    ToastUtil.show(AppContext.getString(R.string.text_activity_list_empty));
                    return;
                }
                // Fills the list before swapping visibility, so the detail view is hidden only
                // once there is something to pick.
                selectView.setActivityList(data);
                selectView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 万能卡充电
     */
    private void chargeUniversalCard() {
        if (activityInfo == null) {
            return;
        }
        DebrisActivityApi.charge(activity, activityInfo.getDebriCollectionId(),
                activityInfo.getDebriJoinId(), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        // The reload runs before the response is inspected, so the charge rate
                        // shown refreshes even when the body is null.
                        loadActivityDetail();

                        if (message == null) {
                            return;
                        }
                        AppResponseDto<ChargingDto> apiResponse = (AppResponseDto<ChargingDto>) message;
                        ChargingDto data = apiResponse.data;
                        if (data == null) {
                            return;
                        }
                        // The percent sign goes in as an argument, because a bare % in a format
                        // string is read as a conversion. A rate of 60 ends up shown as 60%.
                        ToastUtil.show(String.format("恭喜您充电成功，已有%s%s电量", data.getUniversalCardRate(), "%"));
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }

    /**
     * 完成集卡任务
     */
    private void doTask(int taskType) {
        if (activityInfo == null) {
            return;
        }
        // Type 1 comes from a return after sharing and type 2 from the video task; success just
        // reloads the detail.
        DebrisActivityApi.doTask(activity, taskType,
                activityInfo.getDebriJoinId(), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        loadActivityDetail();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }

    /**
     * 部落碎片任务领取奖励
     */
    private void receiveTaskReward(int taskType) {
        if (activityInfo == null) {
            return;
        }
        DebrisActivityApi.receiveTaskReward(activity, taskType,
                activityInfo.getDebriJoinId(), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        // The reward window data goes to showRewardResult, which also starts the
                        // detail reload.
                        if (message == null) {
                            return;
                        }
                        AppResponseDto<RewardDebrisWindowVo> apiResponse = (AppResponseDto<RewardDebrisWindowVo>) message;
                        RewardDebrisWindowVo data = apiResponse.data;
                        showRewardResult(data);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }

    /**
     * 集卡抽卡
     */
    private void collectCardReward() {
        if (activityInfo == null) {
            return;
        }
        // Draw request, sending both the collection and join ids. The returned window decides
        // between a card dialog, a generic reward and a no-prize tip.
        DebrisActivityApi.collectCard(activity, activityInfo.getDebriCollectionId(), activityInfo.getDebriJoinId(),
                new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        if (message == null) {
                            return;
                        }
                        AppResponseDto<RewardDebrisWindowVo> apiResponse = (AppResponseDto<RewardDebrisWindowVo>) message;
                        RewardDebrisWindowVo data = apiResponse.data;
                        showRewardResult(data);

                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
    }

    // 合成滚动条
    private void loadSynthesisUsers() {
        DebrisActivityApi.fetchRewardList(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object message) {
                if (message == null) {
                    return;
                }
                AppResponseDto<List<SynthesisUserDto>> apiResponse = (AppResponseDto<List<SynthesisUserDto>>) message;
                List<SynthesisUserDto> data = apiResponse.data;
                // The banner starts scrolling only after its data has been set from this response.
                synthesisUsers = data;
                getBannerAdapter().setData(data);
                verticalBanner.start();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregister from the dispatcher and stop the animation and timer before the base
        // teardown, so the timer cannot tick into a destroyed screen.
        LifecycleDispatcher.getInstance().removeActivityCallback(this);
        LifecycleDispatcher.getInstance().removeActivityListener(this);
        if (cardMineView != null) {
            cardMineView.stopTreasureAnimation();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The dispatcher reports other activities too; only events for this screen count.
        if (activity != this.activity) {
            return;
        }
        Logger.log("DebrisFragment>>>onWeChatShareSuccess()");
        // Cleared after one report, so whichever of the two lifecycle callbacks runs later does
        // not repeat task 1.
        if (wechatSharePending) {
            doTask(1);
            wechatSharePending = false;
        }

        if (qqSharePending) {
            loadActivityDetail();
            qqSharePending = false;
        }
    }

    @Override
    public void onActivityEnter(Activity activity) {
        // Same handling as onActivityCreate; whichever callback arrives first consumes the pending
        // flags.
        if (activity != this.activity) {
            return;
        }
        Logger.log("DebrisFragment>>>onQQShareSuccess()");
        if (wechatSharePending) {
            doTask(1);
            wechatSharePending = false;
        }

        if (qqSharePending) {
            loadActivityDetail();
            qqSharePending = false;
        }
    }

    /**
     * 领取奖励
     */
    private void exchangeCardReward(int debriIndex, int rewardType) {
        // The chosen card index is sent as a string. On success, the dialog uses the title and
        // group count read from activityInfo at response time, then the detail reloads and the
        // collect-card task is reported.
        DebrisActivityApi.exchangeReward(activity, String.valueOf(debriIndex),
                activityInfo.getDebriJoinId(), rewardType, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object message) {
                        String title = activityInfo.getActivityInfoVo().getTitle();
                        int group = activityInfo.getActivityInfoVo().getCardGroupNum();
                        showDebrisReward(title, group, debriIndex);
                        loadActivityDetail();
                        HappyTribeApi.collectCardTask(activity);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }

    /**
     * 加入活动
     */
    private void joinActivity(DebrisCollectionDto info) {
        // When the join response carries a rewardId, the reward dialog shows that card. The detail
        // reload runs either way, so the screen moves to the joined activity.
        DebrisActivityApi.joinActivity(activity, info.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object message) {
                if (message == null) {
                    return;
                }
                AppResponseDto<RewardDebrisWindowVo> apiResponse = (AppResponseDto<RewardDebrisWindowVo>) message;
                RewardDebrisWindowVo data = apiResponse.data;
                if (data != null && data.rewardId != null) {
                    showDebrisReward(data.getTitle(), data.getCardGroupNum(), data.rewardId);
                }
                loadActivityDetail();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 结束活动
     */
    private void onActivityClosed() {
        if (activityInfo == null) {
            return;
        }

        DebrisActivityApi.closeActivity(activity, activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object message) {
                if (message == null) {
                    return;
                }
                // With activityInfo cleared, updateViews returns at its first check, so
                // showActivityList is what switches the screen to the list.
                activityInfo = null;
                updateViews();
                showActivityList();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 完成合成
     */
    private void makeUpCard() {
        // Reached only from onClick, after its null check of activityInfo. Success opens the same
        // dialog that is shown while data is still pending.
        DebrisActivityApi.makeUp(activity, activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object message) {
                if (message == null) {
                    return;
                }
                showSuccessDialog();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Sign-in, a finished submission and an unsubmitted-data event all mean the detail may
        // have changed, so each one triggers a reload.
        if (event instanceof SignInEvent
                || event instanceof CommitDataSuccessEvent
                || event instanceof UnSubmitDataEvent) {
            if (event instanceof CommitDataSuccessEvent) {
                // A finished submission closes the success dialog and drops the reference before
                // the reload redraws the screen.
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                    successDialog = null;
                }
            }
            loadActivityDetail();
        }
    }

    private void startCountDown() {
        if (activityInfo == null) {
            return;
        }
        String endTime = activityInfo.getEndTime();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration is the offset at creation. Each tick re-reads the offset from the end time
        // instead of relying on millisUntilFinished.
        countDownTimer = new CountDownTimer(LogUtil.getTimeOffset(endTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = LogUtil.getTimeOffset(endTime);
                if (leftTime < 0) {
                    // If the end time has passed between ticks, the finish handling, including the
                    // reload, runs immediately and the timer is stopped.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
                // The offset is divided by 1000 before formatting; for example, 90500 becomes 90.
                String timeText = LogUtil.formatLeftTime(leftTime / 1000);
                countdownView.setText(timeText);
            }

            @Override
            public void onFinish() {
                long leftTime = LogUtil.getTimeOffset(endTime);
                String timeText = LogUtil.formatLeftTime(leftTime / 1000);
                countdownView.setText(timeText);

                // Reloading at the end lets updateViews pick up whatever state the server reports
                // after the deadline.
                loadActivityDetail();
            }
        };
        countDownTimer.start();
    }

    /**
     * 展示集卡失败
     */
    private void showFailedDialog() {
        CloseDialog dialog = new CloseDialog(activity);
        dialog.setTitleImage(R.mipmap.jikashibeibt);
        dialog.setTitle("很遗憾！未在时间内完成，下期加油");
        if (activityInfo != null) {
            dialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
        }
        dialog.showYellowButton();
        dialog.setYellowButtonText("选择新一轮福利集卡");
        dialog.setListener(new BaseDialog.DialogCallback() {

            @Override
            public void onConfirm() {
                showActivityList();
            }

            @Override
            public void onEvent(Object... data) {
                if (data == null) {
                    return;
                }
                // A close event from the failure dialog finishes the whole screen, while the
                // confirm button offers the activity list instead.
                if (data[0].equals("close")) {
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 结束合成弹窗
     */
    private void showSuccessDialog() {
        // Only one success dialog exists at a time; the new instance replaces the field that
        // onMessageEvent dismisses.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        successDialog = new CollectcardSuccessDialog(activity);
        if (activityInfo != null) {
            successDialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
            successDialog.setDescText(String.format("成功合成《%s》", activityInfo.getActivityInfoVo().getTitle()));
        }

        successDialog.setListener(new BaseDialog.DialogCallback() {

            @Override
            public void onConfirm() {
                // Confirming opens the exchange records, where the prize's record takes the
                // contact info, and reloads the detail, which decides whether the screen stays on
                // the detail or moves on.
                if (activityInfo == null) {
                    // Without a detail there is nothing to exchange, so the dialog closes without
                    // navigating.
                    return;
                }
                ExchangeTribeRecordsActivity.start(activity);
                loadActivityDetail();
            }
        });
        successDialog.show();
    }

    /**
     * 选择退出弹窗
     */
    private void showCloseDialog() {
        CloseDialog dialog = new CloseDialog(activity);
        dialog.setTitleImage(R.mipmap.jieshubiaoti);
        dialog.setTitle("重新选择福利，进度条清零");
        dialog.setYellowButtonText("不了，继续集卡");
        if (activityInfo != null) {
            dialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
        }
        dialog.setListener(new BaseDialog.DialogCallback() {

            // In this dialog the yellow button keeps collecting; the cancel path is the one that
            // ends the participation.
            @Override
            public void onCancel() {
                onActivityClosed();
            }
        });
        dialog.show();
    }

    /**
     * 展示部落碎片合成页面
     */
    private void showDebrisReward(String title, int groupNum, int debriIndex) {
        DebrisRewardDialog showDialog = new DebrisRewardDialog(activity);
        // The icon comes from the card view, looked up by group count and card index, and may be
        // null.
        Integer iconIndex = collectCardView.getIconResId(groupNum, debriIndex);

        showDialog.showReward(title, groupNum, debriIndex, iconIndex);
        showDialog.show();
    }

    /**
     * 展示集卡奖励的弹窗
     */
    private void showRewardResult(RewardDebrisWindowVo data) {

        // The reload starts before any dialog, even on the no-prize path, so counts update behind
        // the dialog.
        loadActivityDetail();
        if (data.isNoReward()) {
            TipDialog tipDialog = new TipDialog(activity, "tp003");
            tipDialog.setContentText("很遗憾，您未中奖哦，再试试吧");
            tipDialog.setConfirmText("知道了");
            tipDialog.setCancelText(null);
            tipDialog.show();
            return;
        }

        // A card dialog is shown only for a card reward whose id maps to an icon. Anything else,
        // including a card with no icon, is shown as a one-item generic reward list built from the
        // name, type key and amount.
        Integer iconResId = data.isCardsReward() && data.rewardId != null ? collectCardView.getIconResId(data.getCardGroupNum(), data.rewardId) : null;
        if (iconResId != null) {
            showDebrisReward(data.getTitle(), data.getCardGroupNum(), data.getRewardId());
        } else {
            List<RewardVo> rewardList = new ArrayList<>();
            RewardVo rewardVo = new RewardVo();
            rewardVo.setRewardName(data.getElementsName());
            rewardVo.setRewardKey(data.getRewardType());
            rewardVo.setRewardNum(data.getNum());
            rewardList.add(rewardVo);

            CommonRewardVo commonRewardVo = new CommonRewardVo();
            commonRewardVo.setRewardVos(rewardList);

            RewardHelper.showRewards(activity, "gxhd_tp011", commonRewardVo, null);
        }

        // Reported for both prize kinds, but not for the no-prize tip, which returns earlier.
        HappyTribeApi.collectCardTask(activity);
    }

    private void showSelectCardsDialog(final int exchangeType) {
        SelectCollectCardsDialog exchangeDialog = new SelectCollectCardsDialog(activity);
        exchangeDialog.setData(activityInfo);

        exchangeDialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onResult(Object... data) {
                // The dialog's first result value is the selected card index, cast back from
                // Object.
                int debriIndex = (Integer) data[0];

                exchangeCardReward(debriIndex, exchangeType);
            }
        });
        exchangeDialog.show();
    }

}
