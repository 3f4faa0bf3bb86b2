/*
 * Drives a game hub screen with three parts. Three entrance images each open a feature screen
 * chosen by play type. A daily task list supports pull-to-refresh. A guide overlay, made of three
 * shadow views and an SVGA animation, is shown or hidden by GuideEvent. GameViews looks up every
 * view once in onViewCreated. playInfos, read from AppDataCache in initEntrances, is shared by
 * icon loading and click handling. Task rows lead to executeTask or claimReward. A successful
 * reward claim, a recorded video watch, a TaskRefreshEvent and a pull-to-refresh each reload the
 * list through loadTaskList. The fragment registers with LifecycleDispatcher in onCreate and
 * unregisters in onDestroy.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.opensource.svgaplayer.SVGAImageView;

import app.ad.flow.AdGlobalConfig;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.bumptech.glide.request.RequestOptions;
import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;

import app.api.HappyTribeApi;
import app.api.ShareHelper;
import app.config.AppConfig;
import app.helper.AppDataCache;
import app.helper.ImageLoader;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.puzzle.PuzzleManager;
import app.signin.SignInHelper;
import app.withdraw.flow.WithdrawFlowHelper;

import app.lifecycle.LifecycleDispatcher;

import java.util.Iterator;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.ui.activity.CollectTribeCardsActivity;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.GuideEvent;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.PlayInfoDto;
import xyz.zendenor.happytribe.data.model.TaskListVo;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.luckydraw.activity.LuckyTribeDrawActivity;
import xyz.zendenor.happytribe.luckydraw.activity.ShowTribeOrderActivity;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeGameMainActivity;
import xyz.zendenor.happytribe.turntable.activity.TurntableTribeActivity;
import xyz.zendenor.happytribe.ui.activity.MyHappytribeFriendsActivity;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;
import xyz.zendenor.happytribe.ui.adapter.DailyTaskAdapter;
import xyz.zendenor.happytribe.ui.fragment.base.BaseEventFragment;

public class GameTribeFragment extends BaseEventFragment implements LifecycleDispatcher.ActivityCallback,
        LifecycleDispatcher.ActivityListener {
    /**
     * Null until onViewCreated runs, which is why onDestroy checks it before touching the
     * animation.
     */
    public GameViews views;
    /**
     * Created lazily by getTaskAdapter, so the list binding and every task reload share one
     * instance.
     */
    public DailyTaskAdapter taskAdapter;

    /**
     * Indexes 0, 1 and 2 feed entrances 1, 2 and 3. The list can hold fewer than three entries,
     * and both readers check the length before they use an index.
     */
    public List<PlayInfoDto> playInfos;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built before super.onViewCreated, so any hook the base class runs from there finds views
        // already set.
        views = new GameViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the two removals in onDestroy. Both listeners receive events for every
        // activity, which is why the handlers below compare the activity they are given.
        LifecycleDispatcher.getInstance().addActivityCallback(this);
        LifecycleDispatcher.getInstance().addActivityListener(this);
    }

    @Override
    public void onDestroy() {
        LifecycleDispatcher.getInstance().removeActivityCallback(this);
        LifecycleDispatcher.getInstance().removeActivityListener(this);
        // The animation is stopped and cleared only when the views were actually built.
        if (views != null && views.catClawView != null) {
            views.catClawView.stopAnimation(true);
            views.catClawView.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // A TaskRefreshEvent reloads the tasks. A GuideEvent either shows or hides the whole
        // overlay, depending on its type.
        if (event instanceof TaskRefreshEvent) {
            loadTaskList();
        } else if (event instanceof GuideEvent) {
            // An empty or null type hides the overlay, the same as "guide_step_puzzle". It is
            // checked before the switch, because a switch on a null String throws
            // NullPointerException.
            if (TextUtils.isEmpty(event.getType())) {
                views.shadowTop.setVisibility(View.GONE);
                views.shadowCenter.setVisibility(View.GONE);
                views.shadowBottom.setVisibility(View.GONE);
                views.catClawView.setVisibility(View.GONE);
                views.catClawView.stopAnimation(true);
                views.catClawView.clear();
                return;
            }
            switch (event.getType()) {
                // This step shows all three shadows and starts the animation.
                case "guide_step_game":
                    views.shadowTop.setVisibility(View.VISIBLE);
                    views.shadowCenter.setVisibility(View.VISIBLE);
                    views.shadowBottom.setVisibility(View.VISIBLE);
                    views.catClawView.setVisibility(View.VISIBLE);
                    views.catClawView.startAnimation();
                    break;
                case "guide_step_puzzle":
                    views.shadowTop.setVisibility(View.GONE);
                    views.shadowCenter.setVisibility(View.GONE);
                    views.shadowBottom.setVisibility(View.GONE);
                    views.catClawView.setVisibility(View.GONE);
                    views.catClawView.stopAnimation(true);
                    views.catClawView.clear();
                    break;
                // Unknown guide steps leave the overlay in its current state.
                default:
                    return;

            }
        }
    }

    @Override
    public void initData() {
        // Entrances come first, then the task list, then the puzzle list is loaded through
        // PuzzleManager.
        initEntrances();
        loadTaskList();
        PuzzleManager.getInstance().loadPuzzleList();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The dispatcher reports every activity. The identity check limits the share call to this
        // fragment's own host activity.
        if (activity != this.activity) {
            return;
        }
        HappyTribeApi.share(this.activity);
    }

    @Override
    public void onActivityEnter(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        HappyTribeApi.share(this.activity);
    }

    @Override
    public void initView() {
        ActivityBarHelper.fitStatusBar(views.resourceEntrance);

        // The first call to getTaskAdapter creates the adapter and its row click listener.
        views.taskList.setAdapter(getTaskAdapter());
        views.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTaskList();
            }
        });
        // All three entrance clicks go to this fragment's onClick.
        views.entrance1.setOnClickListener(this);
        views.entrance2.setOnClickListener(this);
        views.entrance3.setOnClickListener(this);

        // The overlay is hidden when the cache says the guide should not show, when
        // AppConfig.channelId is empty, or when it equals "guide_step_complete". In any other case
        // the overlay keeps the visibility it has in the layout.
        if (!AppDataCache.getInstance().shouldShowGuide()
                || TextUtils.isEmpty(AppConfig.channelId)
                || "guide_step_complete".equals(AppConfig.channelId)) {
            views.catClawView.setVisibility(View.GONE);
            views.catClawView.stopAnimation(true);
            views.catClawView.clear();
            views.shadowTop.setVisibility(View.GONE);
            views.shadowCenter.setVisibility(View.GONE);
            views.shadowBottom.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Entrance n opens the play info at index n-1: entrance 1 uses index 0, entrance 3 uses
        // index 2. The click is ignored unless both CollectionUtils checks pass for that index.
        switch (v.getId()) {
            case R.id.iv_entrance_1:
                if (!CollectionUtils.isEmpty(playInfos) && null != CollectionUtils.get(playInfos, 0)) {
                    int type = playInfos.get(0).getType();
                    openGameByType(type);
                }
                break;
            case R.id.iv_entrance_2:
                if (!CollectionUtils.isEmpty(playInfos) && null != CollectionUtils.get(playInfos, 1)) {
                    int type = playInfos.get(1).getType();
                    openGameByType(type);
                }
                break;
            case R.id.iv_entrance_3:
                if (!CollectionUtils.isEmpty(playInfos) && null != CollectionUtils.get(playInfos, 2)) {
                    int type = playInfos.get(2).getType();
                    openGameByType(type);
                }
                break;
            default:
                break;
        }
    }

    public final void openGameByType(int type) {
        // The play is reported for every type before the switch, including types that open
        // nothing.
        HappyTribeApi.reportPlayData(context, type);
        // Types 10 and 12 both open the turntable. Type 11 runs the withdraw check on
        // getActivity(). Any type not listed does nothing beyond the report.
        switch (type) {
            case 1:// 拼图
                PuzzleTribeGameMainActivity.start(activity);
                break;
            case 4:// 集卡
                CollectTribeCardsActivity.start(activity);
                break;
            case 6:
                MyHappytribeFriendsActivity.start(activity);
                break;
            case 10:
            case 12:
                TurntableTribeActivity.start(activity);
                break;
            case 3: // 彩票
                LuckyTribeDrawActivity.start(activity);
                break;
            case 11:
                WithdrawFlowHelper.checkFinalDuel(getActivity());
                break;
            case 7:
                ShowTribeOrderActivity.start(activity);
                break;
            default:
                break;
        }
    }


    public final DailyTaskAdapter getTaskAdapter() {
        // The click listener is attached only when the adapter is first created, so repeated calls
        // never add it twice.
        if (taskAdapter == null) {
            taskAdapter = new DailyTaskAdapter();
            taskAdapter.getCallbackHolder().addClickListener(new ItemClickListener<TaskListVo>() {
                @Override
                public void onItemClick(View view, TaskListVo myTaskDTO, int position) {
                    // On the operation button, a to-do task is executed and an available task has
                    // its reward claimed; a task in neither state is ignored. A tap anywhere else
                    // on the row executes only game tasks.
                    if (view.getId() == R.id.tv_operation) { //点击建议直接执行任务
                        if (myTaskDTO.isTaskTodo()) {
                            executeTask(myTaskDTO);
                        } else if (myTaskDTO.isTaskAvailable()) {
                            claimReward(myTaskDTO);
                        }
                    } else if (myTaskDTO.isGameTask()) {
                        executeTask(myTaskDTO);
                    }
                }
            });
        }
        return taskAdapter;
    }

    /**
     * Reads indexes 0 to 2. A missing or null entry or an empty icon falls back to the placeholder
     * image.
     */
    public final void loadPlayIcons() {

        // Entrance 1 uses the first image as both placeholder and error image. Entrances 2 and 3
        // share the second image in options2.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_jiazai).error(R.mipmap.icon_jiazai);
        RequestOptions options2 = new RequestOptions().placeholder(R.mipmap.icon_jiazai2).error(R.mipmap.icon_jiazai2);

        //图标配置
        PlayInfoDto dto1 = playInfos.get(0);
        if (null != dto1 && !TextUtils.isEmpty(dto1.getIcon())) {
            ImageLoader.loadImageWithOptions(dto1.getIcon(), views.entrance1, options);
        } else {
            views.entrance1.setImageResource(R.mipmap.icon_jiazai);
        }
        // CollectionUtils.get is used for indexes 1 and 2 because the list may be shorter than
        // three; a missing entry falls back to the placeholder.
        PlayInfoDto dto2 = CollectionUtils.get(playInfos, 1);
        if (null != dto2 && !TextUtils.isEmpty(dto2.getIcon())) {
            ImageLoader.loadImageWithOptions(dto2.getIcon(), views.entrance2, options2);
        } else {
            views.entrance2.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance2.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        PlayInfoDto dto3 = CollectionUtils.get(playInfos, 2);
        if (null != dto3 && !TextUtils.isEmpty(dto3.getIcon())) {
            ImageLoader.loadImageWithOptions(dto3.getIcon(), views.entrance3, options2);
        } else {
            views.entrance3.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance3.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public final void initEntrances() {
        // Read again from the cache every time initData runs, so the entrances always follow the
        // latest cached list.
        playInfos = AppDataCache.getInstance().getPlayInfoList();
        // When the list is empty, all three entrances get placeholders. Only entrances 2 and 3
        // switch to FIT_XY here.
        if (CollectionUtils.isEmpty(playInfos)) {
            views.entrance1.setImageResource(R.mipmap.icon_jiazai);
            views.entrance2.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance3.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance2.setScaleType(ImageView.ScaleType.FIT_XY);
            views.entrance3.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            loadPlayIcons();
        }
    }

    /**
     * 所有任务都需要响应点击、和Item点击事件
     *
     * @param taskBean 任务
     */
    public final void executeTask(TaskListVo taskBean) {
        // A null task or an empty key is ignored. The check comes before the switch, because a
        // switch on a null String throws.
        if (taskBean == null || TextUtils.isEmpty(taskBean.getTaskKey())) {
            return;
        }
        // The keys "jackpot" and "ground", and any unknown key, do nothing.
        switch (taskBean.getTaskKey()) {
            case "sign":// 签到
                SignInHelper.showSignInDialog(activity);
                break;
            case "watch_video":// 看视频
                watchVideoTask();
                break;
            case "invite": //邀请好友
                MyHappytribeFriendsActivity.start(activity);
                break;
            case "share": //分享给好友
                ShareHelper.showInviteShareDialog(activity);
                break;
            case "puzzle": // 拼图
                PuzzleTribeGameMainActivity.start(activity);
                break;
            case "collect_card":// 集卡
                CollectTribeCardsActivity.start(activity);
                break;
            case "wish":
                MainHappytribeActivity.startAtWishTab(activity);//许愿
                break;
            case "turntable": // 转盘
                TurntableTribeActivity.start(activity);
                break;
            case "withdraw_task":
                WithdrawFlowHelper.checkFinalDuel(getActivity());
                break;
            case "jackpot":
                break;
            case "ground":
                break;
            default:
                break;
        }
    }

    /**
     * 领取奖励
     *
     * @param taskBean 任务
     */
    public final void claimReward(TaskListVo taskBean) {
        // The reply's data must be a CommonRewardVo. The rewards are shown first, then the list is
        // reloaded so the claimed task's state updates. Errors are not acted on.
        HappyTribeApi.receiveTaskReward(activity, taskBean.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null reply skips both the reward display and the reload.
                if (null == response) return;
                AppResponseDto gRsp = (AppResponseDto) response;
                CommonRewardVo dto = (CommonRewardVo) gRsp.data;
                RewardHelper.showRewards(activity, "gxhd_tp011", dto, null);
                loadTaskList();
            }


            @Override
            public void onErrorResponse(ResponseBean errorResult) {
            }
        });
    }

    /**
     * 看视频
     */
    public final void watchVideoTask() {
        // Two steps: the ad video has to succeed first, and only then is the watch reported to the
        // server. If the video fails, nothing is reported and the list is not reloaded.
        StatisticsHelper.playAdVideo(activity, "rw_sp001", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                HappyTribeApi.watchTaskVideo(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (null == response) return;
                        AppResponseDto gRsp = (AppResponseDto) response;
                        UpgradeVo vo = (UpgradeVo) gRsp.data;
                        // The reload happens before the level-up check, so the list refreshes
                        // whether or not the level changed. The reply's data must be an UpgradeVo.
                        loadTaskList();
                        if (vo.isLevelUp()) {
                            VipWelfarePresenter.getInstance().showLevelUpDialog(activity, vo, null);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errorResult) {
                    }
                });
            }


            @Override
            public void onErrorResponse(ResponseBean errorResult) {
            }
        });
    }

    /**
     * 获取任务列表
     */
    public final void loadTaskList() {
        HappyTribeApi.getTaskInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The spinner is stopped first, in both the success and the error path, so a null
                // reply still ends the refresh.
                views.refreshLayout.setRefreshing(false);
                if (null == response) return;
                AppResponseDto gRsp = (AppResponseDto) response;
                List<TaskListVo> dataList = (List<TaskListVo>) gRsp.data;
                // With ads disabled, "watch_video" tasks are removed through the iterator, which
                // allows removal during iteration. For example, [sign, watch_video, invite]
                // becomes [sign, invite].
                if (!AdGlobalConfig.adEnabled) {
                    Iterator<TaskListVo> listIterator = dataList.iterator();
                    while (listIterator.hasNext()) {
                        TaskListVo vo = listIterator.next();
                        if ("watch_video".equals(vo.getTaskKey())) {
                            listIterator.remove();
                        }
                    }
                }
                // The adapter's items are replaced with the whole new list.
                getTaskAdapter().getDataSource().setItems(dataList);
            }


            @Override
            public void onErrorResponse(ResponseBean errorResult) {
                views.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Holds the views of fragment_game. Each one is looked up once from the root view and kept for
     * the life of that view.
     */
    public static final class GameViews {
        public final ConstraintLayout resourceEntrance;
        public final ImageView entrance1;
        public final ImageView entrance2;
        public final ImageView entrance3;
        public final View shadowTop;
        public final View shadowCenter;
        public SVGAImageView catClawView;

        public final RecyclerView taskList;
        public final View shadowBottom;
        public final SwipeRefreshLayout refreshLayout;

        /**
         * Each field is null if its id is missing from the layout. The fragment then uses these
         * fields without null checks.
         */
        public GameViews(View rootView) {
            shadowTop = rootView.findViewById(R.id.view_shadow_game_top);
            entrance1 = rootView.findViewById(R.id.iv_entrance_1);
            entrance2 = rootView.findViewById(R.id.iv_entrance_2);
            entrance3 = rootView.findViewById(R.id.iv_entrance_3);
            shadowCenter = rootView.findViewById(R.id.view_shadow_game_center);
            catClawView = rootView.findViewById(R.id.iv_cat_claw);
            resourceEntrance = rootView.findViewById(R.id.layout_resource_entrance);
            taskList = rootView.findViewById(R.id.rv_task);
            LinearLayout taskArea = rootView.findViewById(R.id.layout_task);
            shadowBottom = rootView.findViewById(R.id.view_shadow_game_bottom);
            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        }
    }
}
