/*
 * Runs the cash-withdrawal task screen: it loads task info and a marquee list through WithdrawApi,
 * shows the accumulated amount as progress towards 100 whole units, and lists day-grouped tasks
 * whose button either claims a reward or plays an ad video. Server replies arrive in anonymous
 * callbacks that reach the activity's private state through the static ...For helpers at the end.
 * The amount field feeds the money label, progress bar, percent text and cash button together, and
 * exitAllowed decides whether back closes the screen. A calendar reminder switch is kept in shared
 * preferences and is offered once after a reward claim while it is off.
 */
package xyz.zendenor.happytribe.withdrawcash.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.third.verticalbannerview.VerticalBannerView;

import com.opensource.svgaplayer.SVGAImageView;

import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.LogUtil;
import app.helper.StatisticsHelper;
import app.callback.BaseAppListener;
import app.withdraw.marquee.WithdrawMarqueeAdapter;
import app.withdraw.flow.WithdrawApi;
import app.withdraw.flow.WithdrawFlowHelper;
import app.calendar.CalendarPermission;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;
import base.util.tool.SharedPrefUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;
import lib.quick.core.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.event.WechatBindEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.finalduel.model.ValDto;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.widget.NumberAnimStrokeTextView;
import xyz.zendenor.happytribe.util.CalendarEventUtils;
import xyz.zendenor.happytribe.withdrawcash.adapter.WithdrawCashTaskAdapter;
import xyz.zendenor.happytribe.withdrawcash.dialog.WithdrawFailedDialog;
import xyz.zendenor.happytribe.withdrawcash.model.BattleMarqueeVo;
import xyz.zendenor.happytribe.withdrawcash.model.WithdrawTaskInfoVo;
import xyz.zendenor.happytribe.withdrawcash.model.WithdrawTaskItemVo;

public class DrawalTribeOfCashActivity extends BaseEventActivity {

    /**
     * The first key holds whether the calendar reminder is on; the second records that the
     * one-time reminder prompt after a reward claim was already offered. Both read as false until
     * written.
     */
    private static final String WITHDRAW_CASH_CALENDAR_TIPS_SWITCH_KEY = "withdraw_cash_calendar_tips_switch_key";
    private static final String WITHDRAW_CASH_CALENDAR_FIRST_TIPS_KEY = "withdraw_cash_calendar_first_tips_key";

    private NestedScrollView rootScrollView;
    private ViewGroup bannerLayout;
    private VerticalBannerView bannerView;
    private WithdrawMarqueeAdapter marqueeAdapter;
    private NumberAnimStrokeTextView currentMoneyView;
    private ProgressBar progressBar;
    private TextView progressPercentView;
    private ViewGroup wechatBindLayout;
    private ImageView calendarSwitchView;
    private TextView underlineTextView;
    private TextView cashView;
    private WithdrawCashTaskAdapter taskAdapter;
    private SVGAImageView rewardAnimView;

    /**
     * Raw amount as received or summed from rewards; the screen only ever shows it divided by 100.
     */
    private int amount = 0;
    /**
     * Starts false, so back shows the leave dialog until task info or a video result sets it.
     */
    private boolean exitAllowed = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DrawalTribeOfCashActivity.class));
    }

    private WithdrawMarqueeAdapter getMarqueeAdapter() {
        if (marqueeAdapter == null) {
            marqueeAdapter = new WithdrawMarqueeAdapter();
        }
        return marqueeAdapter;
    }

    /**
     * Integer division truncates, e.g. 9999 gives 99, so the cash button and the submit check stay
     * off until the raw amount reaches 10000.
     */
    private int getAmountYuan() {
        return amount / 100;
    }

    private WithdrawCashTaskAdapter getTaskAdapter() {
        if (taskAdapter == null) {
            taskAdapter = new WithdrawCashTaskAdapter();
            // Only taps on the row's operation button act: a completed item is claimed, any other
            // starts the video flow, both with the row position captured at tap time.
            taskAdapter.getCallbackHolder().addClickListener(new ItemClickListener<WithdrawTaskItemVo>() {
                @Override
                public void onItemClick(View view, WithdrawTaskItemVo item, int position) {
                    if (view.getId() != R.id.tv_task_operation_btn) {
                        return;
                    }
                    if (item.isCompleted()) {
                        DrawalTribeOfCashActivity.this.receiveTaskReward(item, position);
                    } else {
                        DrawalTribeOfCashActivity.this.watchVideoTask(item, position);
                    }
                }
            });
        }
        return taskAdapter;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.layout_bind_wechat:
                if (!AppDataCache.getInstance().hasBindWeChat()) {
                    LogUtil.closeActivity(activity, null);
                }
                break;

            case R.id.iv_calendar_switch:
                toggleCalendarPermission();
                break;

            case R.id.tv_cash:
                // Repeats the threshold that hides cashView in updateProgress, so a click cannot
                // submit below 100.
                if (getAmountYuan() >= 100) {
                    WithdrawFlowHelper.submitWithdraw(this);
                }
                break;

            default:
                break;
        }

    }

    private void loadData() {
        loadTaskInfo();
        loadMarquee();
    }

    private void initViews() {
        View backView = findViewById(R.id.iv_back);
        ActivityBarHelper.setStatusBarLightMode(true, this);
        ActivityBarHelper.fitStatusBar(backView);
        backView.setOnClickListener(this);

        rootScrollView = findViewById(R.id.nsv_root);
        // Posted rather than run directly so the scroll to the top happens after the content has
        // been laid out.
        rootScrollView.post(new Runnable() {
            @Override
            public void run() {
                getRootScrollFor(DrawalTribeOfCashActivity.this).scrollTo(0, 0);
            }
        });

        bannerLayout = findViewById(R.id.layout_banner);
        bannerView = findViewById(R.id.view_vertical_banner);
        bannerView.setAdapter(getMarqueeAdapter());

        currentMoneyView = findViewById(R.id.tv_current_money);

        progressBar = findViewById(R.id.pb_thousand);
        // Max 100 matches whole units, so the progress value can be getAmountYuan directly; larger
        // values are clamped by ProgressBar.
        progressBar.setMax(100);
        progressPercentView = findViewById(R.id.tv_progress_percent);

        wechatBindLayout = findViewById(R.id.layout_bind_wechat);
        wechatBindLayout.setOnClickListener(this);
        // Shown only while AppDataCache reports no binding; onMessageEvent hides it when a
        // WechatBindEvent arrives.
        ActivityBarHelper.setVisible(wechatBindLayout, !AppDataCache.getInstance().hasBindWeChat());

        calendarSwitchView = findViewById(R.id.iv_calendar_switch);
        calendarSwitchView.setOnClickListener(this);
        // Must come after calendarSwitchView is found, because refreshCalendarSwitch sets its
        // selected state.
        refreshCalendarSwitch();

        underlineTextView = findViewById(R.id.tv_underline);
        TextPaint textPaint = underlineTextView.getPaint();
        textPaint.setUnderlineText(true);

        cashView = findViewById(R.id.tv_cash);
        cashView.setOnClickListener(this);

        RecyclerView taskRecyclerView = findViewById(R.id.rv_task);
        taskRecyclerView.setAdapter(getTaskAdapter());

        rewardAnimView = findViewById(R.id.sgva_receive_reward);
        // Hides the reward animation when it finishes so it does not stay on its last frame;
        // playRewardAnim makes it visible again.
        rewardAnimView.setCallback(new BaseAppListener() {
            @Override
            public void onFinished() {
                if (getRewardAnimViewFor(DrawalTribeOfCashActivity.this) != null) {
                    getRewardAnimViewFor(DrawalTribeOfCashActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Counts the items for days 1 to 3, then inserts non-task header rows in place. The positions
     * assume the list is sorted by num. E.g. 3, 2 and 4 items: headers go in at 0, 3+1=4 and
     * 3+2+2=7, just before the first item of each day. A day's header is added only if every
     * earlier day has items, and nums outside 1 to 3 are not counted.
     */
    private void addDayTitles(List<WithdrawTaskItemVo> allList) {
        int first = 0;
        int second = 0;
        int third = 0;
        for (int i = 0; i < allList.size(); i++) {
            switch (allList.get(i).getNum()) {
                case 1:
                    first++;
                    break;
                case 2:
                    second++;
                    break;
                case 3:
                    third++;
                    break;
                default:
                    break;
            }
        }
        if (first > 0) {
            WithdrawTaskItemVo task = new WithdrawTaskItemVo();
            task.setRealTaskItem(false);
            task.setDayTitle("第1天");
            allList.add(0, task);
        }
        if (first > 0 && second > 0) {
            WithdrawTaskItemVo task = new WithdrawTaskItemVo();
            task.setRealTaskItem(false);
            task.setDayTitle("第2天");
            allList.add(first + 1, task);
        }
        if (first > 0 && second > 0 && third > 0) {
            WithdrawTaskItemVo task = new WithdrawTaskItemVo();
            task.setRealTaskItem(false);
            task.setDayTitle("第3天");
            allList.add(first + second + 2, task);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof WechatBindEvent) {
            // 微信绑定后，隐藏布局
            wechatBindLayout.setVisibility(View.GONE);
        }
    }

    private void loadMarquee() {
        WithdrawApi.fetchMarquee(this, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null reply is treated as an empty list, which hides the banner.
                if (response == null) {
                    showMarquee(new ArrayList<BattleMarqueeVo>());
                    return;
                }

                // Any cast or unpacking failure also falls back to an empty list instead of
                // leaving the previous marquee.
                try {
                    List<BattleMarqueeVo> list = ((PageResponseModel) ((AppResponseDto) response).data).getList();
                    showMarquee(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMarquee(new ArrayList<BattleMarqueeVo>());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean errResponse) {
            }
        });
    }

    private void refreshCalendarSwitch() {
        boolean isOn = isCalendarTipsOn();
        calendarSwitchView.setSelected(isOn);
    }

    private boolean isCalendarTipsOn() {
        return SharedPrefUtil.getBoolean(WITHDRAW_CASH_CALENDAR_TIPS_SWITCH_KEY, false);
    }

    private boolean isFirstTipsShown() {
        return SharedPrefUtil.getBoolean(WITHDRAW_CASH_CALENDAR_FIRST_TIPS_KEY, false);
    }

    private void playRewardAnim() {
        // A running animation is stopped first so each claim restarts it from the beginning.
        if (rewardAnimView.isAnimating()) {
            rewardAnimView.stopAnimation(false);
        }
        rewardAnimView.setVisibility(View.VISIBLE);
        rewardAnimView.startAnimation();
    }

    /**
     * After the server accepts the claim, the row's claim count goes up and the row is redrawn, a
     * daily-task refresh is broadcast, the animation plays and the reward is added to the amount.
     */
    private void receiveTaskReward(WithdrawTaskItemVo item, int position) {
        if (item == null) {
            return;
        }
        WithdrawApi.receiveReward(this, item.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // Replies can arrive after the activity is destroyed, and views must not be
                // touched then.
                if (response == null || isDestroyed()) {
                    return;
                }
                // 奖励领取成功
                item.setReceiveNum(item.getReceiveNum() + 1);
                getTaskAdapterFor(DrawalTribeOfCashActivity.this).notifyItemChanged(position);
                TaskRefreshEvent.notifyDailyTaskRefresh("");
                playRewardAnimFor(DrawalTribeOfCashActivity.this);
                // 提高进度条
                addAmountFor(DrawalTribeOfCashActivity.this, item.getRewardNum());
                // The flag is stored before toggling, so the prompt is offered only once even if
                // the permission is refused.
                if (!isCalendarTipsOnFor(DrawalTribeOfCashActivity.this) && !isFirstTipsShownFor(DrawalTribeOfCashActivity.this)) {
                    // 领取奖励成功后弹一次引导弹窗
                    SharedPrefUtil.putBoolean(AppContext.getContext(), WITHDRAW_CASH_CALENDAR_FIRST_TIPS_KEY, true);
                    toggleCalendarPermissionFor(DrawalTribeOfCashActivity.this);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean errResponse) {
            }
        });
    }

    /**
     * Applies one task-info reply: exit permission and progress first, then the game status, then
     * the task list.
     */
    private void loadTaskInfo() {
        WithdrawApi.fetchTaskInfo(this, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null || isDestroyed()) {
                    return;
                }
                WithdrawTaskInfoVo taskInfo = ((AppResponseDto<WithdrawTaskInfoVo>) response).data;
                setExitAllowedFor(DrawalTribeOfCashActivity.this, taskInfo.todayIsFinished());
                updateProgressFor(DrawalTribeOfCashActivity.this, (int) taskInfo.getAmount());
                // 游戏状态判断
                int gameStatus = taskInfo.getStatus();
                boolean isFailed = isFailedStatusFor(DrawalTribeOfCashActivity.this, gameStatus);
                // Statuses 3 and 4 show the failure dialog, and confirming it fetches task info
                // again. The cached withdraw-task flag is set to 0 and the user UI is told to
                // refresh.
                if (isFailed) {
                    BaseDialog dialog = new WithdrawFailedDialog(DrawalTribeOfCashActivity.this);
                    dialog.setListener(new BaseDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // 再次判断游戏状态
                            loadTaskInfoFor(DrawalTribeOfCashActivity.this);
                        }
                    });
                    dialog.show();
                    AppDataCache.getInstance().setWithdrawTaskFlag(0);
                    EventPoster.postUserUI();
                } else if (isStatusTwoFor(DrawalTribeOfCashActivity.this, gameStatus)) {
                    loadTaskInfoFor(DrawalTribeOfCashActivity.this);
                } else {
                    isStatusOneFor(DrawalTribeOfCashActivity.this, gameStatus);
                }
                // 获得任务列表
                List<WithdrawTaskItemVo> allList = taskInfo.getTaskItemVos();
                // With no tasks the adapter keeps its previous rows, though progress and exit
                // permission were already updated above.
                if (CollectionUtils.isEmpty(allList)) {
                    return;
                }
                // 添加小标题
                applyDayTitlesFor(DrawalTribeOfCashActivity.this, allList);
                // 更新列表
                getTaskAdapterFor(DrawalTribeOfCashActivity.this).setCurrentNum(taskInfo.getDay());
                getTaskAdapterFor(DrawalTribeOfCashActivity.this).getDataSource().setItems(allList);
            }

            @Override
            public void onErrorResponse(ResponseBean errResponse) {
            }
        });
    }

    /**
     * An empty list, as CollectionUtils.isEmpty judges it, hides both the banner and its
     * container; otherwise both are shown and scrolling starts with the new data.
     */
    public void showMarquee(List<BattleMarqueeVo> data) {
        if (CollectionUtils.isEmpty(data)) {
            bannerView.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerLayout.setVisibility(View.VISIBLE);
        getMarqueeAdapter().setData(data);
        bannerView.start();
    }

    /**
     * The label shows whole units and the percent is those units out of 100, e.g. 5000 gives 50
     * and "50%". Amounts past 10000 show over 100% while the bar stays full.
     */
    private void updateProgress(int amount) {
        this.amount = amount;
        currentMoneyView.setNumber(String.valueOf(getAmountYuan()));
        progressBar.setProgress(getAmountYuan());
        float percent = (getAmountYuan() * 1.0f / 100f);
        progressPercentView.setText(String.format(Locale.CHINA, "%d%%", (int) (percent * 100)));
        ActivityBarHelper.setVisible(cashView, getAmountYuan() >= 100);
    }

    /**
     * Adds to the current raw amount and refreshes every dependent view through updateProgress.
     */
    private void addAmount(int addAmount) {
        updateProgress(this.amount + addAmount);
    }

    /**
     * The server is told the video was watched only after the ad reports success; an ad error just
     * logs.
     */
    private void watchVideoTask(WithdrawTaskItemVo item, int position) {
        if (item == null) {
            return;
        }

        StatisticsHelper.playAdVideo(this, "sp037", new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean errResponse) {
                Logger.error("onErrorResponse ----> ");
            }

            @Override
            public void onSuccessResponse(Object response) {
                WithdrawApi.watchVideo(DrawalTribeOfCashActivity.this, item.getId(), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null || isDestroyed()) {
                            return;
                        }
                        ToastUtil.show("观看完成，成功提升进度");
                        // Counts a completed view locally and redraws that row without reloading
                        // the task list.
                        item.setCompleteNum(item.getCompleteNum() + 1);
                        getTaskAdapterFor(DrawalTribeOfCashActivity.this).notifyItemChanged(position);

                        ValDto valDto = ((AppResponseDto<ValDto>) response).data;
                        int val = valDto.getVal();
                        // A val of 1 allows leaving without the confirm dialog, and any other
                        // value blocks it again.
                        setExitAllowedFor(DrawalTribeOfCashActivity.this, val == 1);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errResponse) {
                    }
                });
            }
        });
    }

    /**
     * Flips the reminder. Both paths go through the calendar permission request, and the switch
     * changes only inside onGranted.
     */
    private void toggleCalendarPermission() {
        if (!isCalendarTipsOn()) {
            // 未开启，提示开启权限
            CalendarPermission.requestCalendarPermission(DrawalTribeOfCashActivity.this, new CalendarPermission.PermissionCallback() {
                @Override
                public void onGranted() {
                    Logger.log("permissionCheck doExecuteSuccess");
                    boolean ret = WithdrawFlowHelper.addCalendarReminder(DrawalTribeOfCashActivity.this);
                    // The switch is saved as on only when adding the reminder returns true, so a
                    // failed insert leaves it off.
                    if (ret) {
                        SharedPrefUtil.putBoolean(AppContext.getContext(), WITHDRAW_CASH_CALENDAR_TIPS_SWITCH_KEY, true);
                        refreshCalendarSwitchFor(DrawalTribeOfCashActivity.this);
                    }
                }
            });
        } else {
            // Turning off deletes the event matched by the app name, then saves and shows the
            // switch as off.
            CalendarPermission.requestCalendarPermission(DrawalTribeOfCashActivity.this, new CalendarPermission.PermissionCallback() {
                @Override
                public void onGranted() {
                    CalendarEventUtils.deleteEvent(AppUtil.getAppName(DrawalTribeOfCashActivity.this));

                    SharedPrefUtil.putBoolean(AppContext.getContext(), WITHDRAW_CASH_CALENDAR_TIPS_SWITCH_KEY, false);
                    refreshCalendarSwitchFor(DrawalTribeOfCashActivity.this);
                }
            });
        }
    }

    /**
     * Both 3 and 4 count as failed and lead to the same dialog.
     */
    private boolean isFailedStatus(final int gameStatus) {
        return gameStatus == 3 || gameStatus == 4;
    }

    private boolean isStatusTwo(final int gameStatus) {
        return gameStatus == 2;
    }

    private boolean isStatusOne(final int gameStatus) {
        return gameStatus == 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        // Views must exist before loadData, because its replies write into them.
        initViews();
        loadData();
    }

    @Override
    public void onBackPressed() {
        // exitAllowed comes from todayIsFinished in the task info or from the latest video result.
        if (this.exitAllowed) {
            finish();
        } else {
            WithdrawFlowHelper.showLeaveConfirmDialog(this);
        }
    }

    /**
     * The static helpers from here on only forward to private fields and methods, and the
     * anonymous callbacks above reach the activity's state through them.
     */
    private static NestedScrollView getRootScrollFor(final DrawalTribeOfCashActivity that) {
        return that.rootScrollView;
    }

    private static void setExitAllowedFor(final DrawalTribeOfCashActivity that, final boolean b) {
        that.exitAllowed = b;
    }

    private static SVGAImageView getRewardAnimViewFor(final DrawalTribeOfCashActivity that) {
        return that.rewardAnimView;
    }

    private static void updateProgressFor(final DrawalTribeOfCashActivity that, final int i) {
        that.updateProgress(i);
    }

    private static boolean isFailedStatusFor(final DrawalTribeOfCashActivity that, final int i) {
        return that.isFailedStatus(i);
    }

    private static void loadTaskInfoFor(final DrawalTribeOfCashActivity that) {
        that.loadTaskInfo();
    }

    private static boolean isStatusTwoFor(final DrawalTribeOfCashActivity that, final int i) {
        return that.isStatusTwo(i);
    }

    private static boolean isStatusOneFor(final DrawalTribeOfCashActivity o, final int i) {
        return o.isStatusOne(i);
    }

    private static void applyDayTitlesFor(final DrawalTribeOfCashActivity that, final List list) {
        that.addDayTitles(list);
    }

    private static void refreshCalendarSwitchFor(final DrawalTribeOfCashActivity o) {
        o.refreshCalendarSwitch();
    }

    private static WithdrawCashTaskAdapter getTaskAdapterFor(final DrawalTribeOfCashActivity that) {
        return that.getTaskAdapter();
    }

    private static void toggleCalendarPermissionFor(final DrawalTribeOfCashActivity o) {
        o.toggleCalendarPermission();
    }

    private static boolean isFirstTipsShownFor(final DrawalTribeOfCashActivity that) {
        return that.isFirstTipsShown();
    }

    private static boolean isCalendarTipsOnFor(final DrawalTribeOfCashActivity that) {
        return that.isCalendarTipsOn();
    }

    private static void addAmountFor(final DrawalTribeOfCashActivity that, final int i) {
        that.addAmount(i);
    }

    private static void playRewardAnimFor(final DrawalTribeOfCashActivity that) {
        that.playRewardAnim();
    }
}
