/*
 * Runs a tile-swap puzzle screen: reloadLevel takes the first uncleared level from PuzzleManager,
 * then its image comes either from PuzzleManager.loadLevelBitmap or from a download, and
 * showPuzzleBitmap splits it with splitBitmapIntoDebris(bitmap, 3, 4), shuffles the pieces and
 * puts them into the RecyclerView adapter. A first tap selects a piece and a second tap swaps it
 * with another piece; each swap is reported through PuzzleApi.movePuzzle and the pieces in place
 * are recounted, and once all of them are in place the level is submitted and the pass dialog, the
 * rewards and the finish screen follow. Account data (strength, direct-pass count) comes from the
 * server and fills the info views, while rewarded ad videos come before adding strength or passing
 * a level directly. While levelInfo is null, image-loading events from the event bus are counted,
 * and the level is reloaded once the loaded count reaches the total.
 */
package xyz.zendenor.happytribe.puzzle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoSizeStrokeTextView;

import com.zhang.library.adapter.callback.ItemClickListener;
import f.p.a.anim.builder.ScaleAnimationBuilder;

import app.ad.flow.AdGlobalConfig;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import lib.base.app.loading.RequestManager;
import sdk.core.common.request.HttpRequest;
import base.library.core.util.bitmap.BitmapUtil;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import executor.TaskExecutor;
import lib.quick.core.util.bar.ActivityBarHelper;
import quick.lib.common.util.view.AnimationHelper;

import app.api.HappyTribeApi;
import app.puzzle2.PuzzleApi;
import app.puzzle.PuzzleManager;
import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.LoadingSuccessOneEvent;
import xyz.zendenor.happytribe.data.event.LoadingTotalNumIncreaseEvent;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.puzzle.adapter.PuzzleDebrisAdapter;
import xyz.zendenor.happytribe.puzzle.dialog.PuzzlePassDialog;
import xyz.zendenor.happytribe.puzzle.dialog.PuzzleStrengthDialog;
import xyz.zendenor.happytribe.puzzle.model.AccountPuzzleInfo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleImageDebrisInfo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleLevelInfoVo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleRewardVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;

import java.io.InputStream;
import java.util.List;

/*
  描述：拼图主页面
 */
public class PuzzleTribeGameMainActivity extends BaseEventActivity {

    /**
     * Created lazily by getDebrisAdapter, which also attaches the click listener, so other code
     * goes through that getter and not this field.
     */
    public PuzzleDebrisAdapter debrisAdapter;

    /**
     * Assigned in onCreate before any other method uses it, so each view access assumes onCreate
     * has already run.
     */
    public ViewHolder views;
    /**
     * Null until a getAccountPuzzle response arrives; clicks, direct pass and the info views all
     * check for null and fall back or return early.
     */
    public AccountPuzzleInfo accountInfo;
    /**
     * Set by a passLevel or directPassLevel response and read by showPassDialog, which returns
     * without doing anything while it is null.
     */
    public PuzzleRewardVo rewardVo;

    //是否有移动位置，选择退出时提示
    public boolean hasChanges;
    /**
     * The level on screen; null means PuzzleManager has no uncleared level, and in that state
     * onMessageEvent counts loading events.
     */
    public PuzzleLevelInfoVo levelInfo;
    /**
     * Count of pieces whose list index matches their correct position, as of the last count;
     * updateProgress compares a new count against it to spot an increase.
     */
    public int correctCount;

    //图片加载完成数量统计
    public int totalCount;
    /**
     * Compared with totalCount in onLoadingSuccess; the two start at zero together.
     */
    public int loadedCount;

    //----------------------- ExecuteMethod ---------------------------

    public final PuzzleDebrisAdapter getDebrisAdapter() {
        // Built only once, so the item-click listener is registered once per activity instance.
        if (debrisAdapter == null) {
            debrisAdapter = new PuzzleDebrisAdapter();
            debrisAdapter.getCallbackHolder().addClickListener(new ItemClickListener<PuzzleImageDebrisInfo>() {
                @Override
                public void onItemClick(View view, PuzzleImageDebrisInfo data, int position) {
                    // onDebrisClicked returns true only when two pieces were swapped. The move is
                    // then sent to the server, and progress is recounted right away without
                    // waiting for that response.
                    if (PuzzleTribeGameMainActivity.this.onDebrisClicked(position)) {
                        PuzzleTribeGameMainActivity.runToggleDebris(PuzzleTribeGameMainActivity.this);
                        PuzzleTribeGameMainActivity.runUpdateProgress(PuzzleTribeGameMainActivity.this);
                    }
                }
            });
        }
        return debrisAdapter;
    }

    /**
     * Called from onCreate after initListeners; accountInfo is still null at this point, so
     * updateInfoViews shows the zero placeholders until fetchAccountInfo (started by reloadLevel)
     * returns.
     */
    public final void startAnimations() {
        updateInfoViews();
        reloadLevel();
        // Both arrows get the same repeating scale call with identical arguments, so they pulse in
        // step.
        AnimationHelper.startScaleAnimation(views.leftArrow, 1.0F, 1.1F, 1.0F, 1.1F, 600L);
        AnimationHelper.startScaleAnimation(views.rightArrow, 1.0F, 1.1F, 1.0F, 1.1F, 600L);
    }

    public final void initListeners() {
        ActivityBarHelper.fitStatusBar(views.titleLayout);
        // The adapter is attached while empty; showPuzzleBitmap fills it later through setItems.
        views.puzzleRecycler.setAdapter(getDebrisAdapter());
        // Each of these views is handled by the id switch in onClick.
        views.backButton.setOnClickListener(this);
        views.rankButton.setOnClickListener(this);
        views.increaseStrengthButton.setOnClickListener(this);
        views.operationText.setOnClickListener(this);
        views.leftArrow.setOnClickListener(this);
        views.rightArrow.setOnClickListener(this);
        views.tryAgainText.setOnClickListener(this);
    }

    /**
     * 加载拼图图片
     */
    public final void loadPuzzleImage() {
        // With no level there is no image URL, so the puzzle list is requested again and nothing
        // is drawn; the list refresh is expected to lead to a later reloadLevel.
        if (levelInfo == null) {
            LogUtil.logMessage("数据异常 尝试重新请求");
            PuzzleManager.getInstance().loadPuzzleList();
            return;
        }
        //图片Url
        final String imageUrl = levelInfo.getImage();
        // The loading indicator is turned off and the request is tagged with the application
        // context string.
        HttpRequest builder = HttpRequest.create();
        builder.setUrl(imageUrl);
        builder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The stream is written to a file on a TaskExecutor thread, off the main thread;
                // only decoding and display are posted back to the main handler, because
                // showPuzzleBitmap touches the adapter.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        //当前拼图id
                        int puzzleId = AppDataCache.getInstance().getDefaultPuzzleId();
                        //当前图片关卡编号
                        String imageName = PuzzleManager.getInstance().getLevelImageKey(puzzleId, levelInfo);
                        InputStream inputStream = (InputStream) response;
                        LogUtil.downloadFile(AppContext.getContext(), imageName, imageUrl, inputStream);
                        final String imagePath = PrefHelper.getPhoneScopedString(AppContext.getContext(), imageName);
                        // If no file exists at the looked-up path, nothing is shown and there is
                        // no retry, so the board stays empty.
                        if (LogFileWriter.exists(imagePath)) {
                            AppContext.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapUtil.decodeFile(imagePath);
                                    PuzzleTribeGameMainActivity.showPuzzleBitmapRunner(PuzzleTribeGameMainActivity.this,bitmap);
                                }
                            });
                        }
                    }
                });
            }

            // Download errors are ignored; the board stays empty until another reloadLevel.
            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }
        });
        builder.setTag(AppContext.getContext().toString());
        builder.setShowLoading(false);
        builder.start();
    }

    /**
     * 更新关卡ui
     */
    public final void updateLevelViews() {
        // Expects levelInfo to be non-null; reloadLevel, its only caller here, calls it only after
        // its null check.
        views.levelNumberText.setText(AppContext.getString(R.string.puzzle_level, levelInfo.getLevelNum()));
        views.levelRewardText.setText(AppContext.getString(R.string.puzzle_level_reward, levelInfo.getRewardMagicNum()));
        views.titleText.setText(PuzzleManager.getInstance().getCurrentPuzzleName());
        int puzzleId = AppDataCache.getInstance().getDefaultPuzzleId();
        // A cached bitmap is shown at once; with none, the image is downloaded and shown
        // asynchronously through loadPuzzleImage.
        Bitmap bitmap = PuzzleManager.getInstance().loadLevelBitmap(puzzleId, levelInfo);
        if (bitmap == null) {
            loadPuzzleImage();
        } else {
            showPuzzleBitmap(bitmap);
        }
    }

    /**
     * 缓存数据
     */
    public final void prepareDataCache() {
        // Sends usage event type 2 once per puzzle id, guarded by a preference flag. It runs after
        // every successful move and every direct pass, but only the first call per id submits.
        Integer puzzleId = PuzzleManager.getInstance().getCurrentPuzzleId();
        // 拼图使用统计 - 每个拼图ID只统计一次
        if (!PrefHelper.hasPostAimingEvent(context, 2, puzzleId)) {
            //使用了拼图
            HappyTribeApi.submitAiming(context, 2, puzzleId, null);
            // The flag is stored right after the submit call and does not wait for any result,
            // since the callback passed is null.
            PrefHelper.setPostAimingEvent(context, 2, puzzleId);
        }
    }

    /**
     * 总数量记录(图片加载)
     */
    public final void onTotalNumIncreased(LoadingTotalNumIncreaseEvent event) {
        // Unknown event types map to NONE and are dropped first.
        LoadingAction loadingAction = LoadingAction.getActionByName(event.getType());
        if (loadingAction == LoadingAction.NONE) {
            return;
        }
        // The cast happens before the type check below, so any event type other than NONE must
        // carry Integer data.
        int increaseNum = (Integer) event.getData();
        String puzzleImage = LoadingAction.ACTION_PUZZLE_IMAGE.getName();
        //资源加载类型检查
        if (!puzzleImage.equals(event.getType())) {
            return;
        }
        // The total accumulates across events; increases of 3 and then 2 give totalCount 5.
        totalCount += increaseNum;
        if (Logger.isDebug()) {
            String msg = "添加请求行为：" + loadingAction.toString() + "，添加数量：" + increaseNum + ",mTotalCount: " + totalCount;
            Logger.log(msg);
        }
    }

    /**
     * 更新界面进度
     */
    public final void updateProgress() {
        // Recounts from scratch over the whole list: index i counts when the piece at i reports
        // isCorrectPosition(i).
        PuzzleDebrisAdapter debrisAdapter = getDebrisAdapter();
        List<PuzzleImageDebrisInfo> debrisInfoList = debrisAdapter.getDataSource().getItems();
        int positionCount = 0;
        for (int i = 0; i < debrisInfoList.size(); i++) {
            PuzzleImageDebrisInfo info = debrisInfoList.get(i);
            if (info.isCorrectPosition(i)) {
                positionCount++;
            }
        }
        // The hook fires only when the count goes up. A swap that moves a correct piece away just
        // lowers correctCount with no callback.
        boolean changeSuccess = positionCount > correctCount;
        if (changeSuccess) {
            LogUtil.onCorrectIncreased();
        }
        correctCount = positionCount;
        // With the 3 by 4 split used in showPuzzleBitmap, this is reached when all pieces are in
        // place, and the level is submitted at that point.
        if (correctCount >= debrisInfoList.size()) {
            submitLevelCompletion();
        }
    }

    /**
     * 请求立即领取奖励(直接通过)
     */
    public final void requestDirectReceive() {
        // Without account data the tap does nothing; with data but no remaining count, a toast is
        // shown instead of the ad.
        if (accountInfo == null) {
            return;
        }
        if (!accountInfo.hasDirectReceiveCount()) {
            ToastUtil.show(AppContext.getString(R.string.puzzle_direct_receive_not_opportunity));
            return;
        }
        // The rewarded video with key pt_sp002 plays first, and only its success leads to the
        // directPassLevel request.
        StatisticsHelper.playAdVideo(activity, "pt_sp002", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                //直接通过关卡
                PuzzleApi.directPassLevel(PuzzleTribeGameMainActivity.getOperationActivity(PuzzleTribeGameMainActivity.this), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        //尝试缓存数据
                        PuzzleTribeGameMainActivity.runPrepareDataCache(PuzzleTribeGameMainActivity.this);
                        if (response == null) {
                            return;
                        }
                        if (PuzzleTribeGameMainActivity.getAccountInfo(PuzzleTribeGameMainActivity.this) != null) {
                            // The local account object is updated through directReceiveReward, and
                            // the views are refreshed from it without fetching again.
                            PuzzleTribeGameMainActivity.getAccountInfo(PuzzleTribeGameMainActivity.this).directReceiveReward();
                            PuzzleTribeGameMainActivity.refreshInfo(PuzzleTribeGameMainActivity.this);
                        }
                        //更新奖励信息
                        PuzzleRewardVo rewardVo = ((AppResponseDto<PuzzleRewardVo>) response).data;
                        // The reward must be stored before showPassDialog, which reads it from the
                        // field.
                        PuzzleTribeGameMainActivity.setRewardVo(PuzzleTribeGameMainActivity.this,rewardVo);
                        //显示弹窗
                        PuzzleTribeGameMainActivity.showPassDialogAction(PuzzleTribeGameMainActivity.this);
                        //通知自动更新任务
                        TaskRefreshEvent.notifyDailyTaskRefresh("");
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errorBean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }
        });
    }

    /**
     * 请求增加体力
     */
    public final void requestIncreaseStrength() {
        // Plays the rewarded video with key pt_sp001; its success leads to the increaseHealth
        // request.
        StatisticsHelper.playAdVideo(activity, "pt_sp001", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                PuzzleApi.increaseHealth(PuzzleTribeGameMainActivity.getStrengthActivity(PuzzleTribeGameMainActivity.this), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) {
                            return;
                        }
                        CommonRewardVo data = ((AppResponseDto<CommonRewardVo>) response).data;
                        // Rewards from the response are shown under report key gxhd_tp011, with no
                        // dismiss callback.
                        RewardHelper.showRewards(PuzzleTribeGameMainActivity.getStrengthRewardActivity(PuzzleTribeGameMainActivity.this), "gxhd_tp011", data, null);
                        if (PuzzleTribeGameMainActivity.getAccountInfo(PuzzleTribeGameMainActivity.this) != null) {
                            PuzzleTribeGameMainActivity.getAccountInfo(PuzzleTribeGameMainActivity.this)
                                    .increaseStrength(AppDataCache.getInstance().getVideoIncreaseHealth());
                            PuzzleTribeGameMainActivity.refreshInfo(PuzzleTribeGameMainActivity.this);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errorBean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }
        });
    }


    /**
     * 单个资源加载成功
     */
    public final void onLoadingSuccess(LoadingSuccessOneEvent event) {
        // The action is looked up before the type check, but it is used only in the debug log
        // inside that check.
        LoadingAction loadingAction = LoadingAction.getActionByName(event.getType());
        if (LoadingAction.ACTION_PUZZLE_IMAGE.getName().equals(event.getType())) {
            loadedCount += 1;
            if (Logger.isDebug()) {
                String msg = "成功加载：" + loadingAction.toString() + " ,mNowCount: " + loadedCount + ",mTotalCount: " + totalCount;
                Logger.log(msg);
            }
            //已完成加载
            boolean isLoadingFinish = loadedCount >= totalCount;
            if (isLoadingFinish) {
                RequestManager.dismissLoading();
                //检查状态，更新 UI
                reloadLevel();
            }
        }
    }

    /**
     * 向服务器提交通关验证
     */
    public final void submitLevelCompletion() {
        // Reached automatically from updateProgress and by hand from the try-again button.
        LogUtil.logMessage("通关成功，请求接口");
        //接口请求
        PuzzleApi.passLevel(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto<PuzzleRewardVo> appdto = (AppResponseDto<PuzzleRewardVo>) response;
                // A missing body or missing data counts as failure and shows the try-again button
                // so the submit can be repeated.
                if (appdto == null || appdto.data == null) {
                    PuzzleTribeGameMainActivity.getViews(PuzzleTribeGameMainActivity.this).tryAgainText.setVisibility(View.VISIBLE);
                    return;
                }
                // The button is hidden again after a good response, even when it was never shown.
                PuzzleTribeGameMainActivity.getViews(PuzzleTribeGameMainActivity.this).tryAgainText.setVisibility(View.INVISIBLE);
                PuzzleRewardVo responseVo = appdto.data;
                PuzzleTribeGameMainActivity.setRewardVo(PuzzleTribeGameMainActivity.this,responseVo);
                PuzzleTribeGameMainActivity.showPassDialogAction(PuzzleTribeGameMainActivity.this);
                //通知自动更新任务
                TaskRefreshEvent.notifyDailyTaskRefresh("");
            }

            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                PuzzleTribeGameMainActivity.getViews(PuzzleTribeGameMainActivity.this).tryAgainText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 点击条目响应
     */
    public boolean onDebrisClicked(int position) {
        // A small selection state machine: a first tap selects, a tap on the same piece deselects,
        // and a tap on another piece swaps the two. Only a swap returns true.
        if (accountInfo == null) {
            return false;
        }
        PuzzleDebrisAdapter adapter = getDebrisAdapter();
        PuzzleImageDebrisInfo clickInfo = adapter.getDataSource().getItemAt(position);
        // A piece already in its correct place can be neither selected nor swapped into, so solved
        // pieces stay fixed.
        boolean isCorrect = clickInfo.isCorrectPosition(position);
        //已经处在正确位置
        if (isCorrect) {
            return false;
        }
        SelectManager<PuzzleImageDebrisInfo> selectManager = adapter.getSelectManager();
        int selectedPosition = selectManager.getSelectedPosition();
        // The select manager uses -1 to mean nothing is selected.
        boolean hasSelected = selectedPosition != -1;
        if (!hasSelected) {
            // Selecting costs no strength; strength is checked only when a swap would happen.
            selectManager.selectAt(position, true);
            adapter.notifyDataSetChanged();
            return false;
        }
        //点击重复坐标
        if (selectedPosition == position) {
            selectManager.clearSelection();
            adapter.notifyDataSetChanged();
            return false;
        }
        //体力无法操作
        if (accountInfo.isStrengthNotEnough()) {
            // Runs the increase-strength button's onClick path instead of swapping, and the
            // current selection is kept.
            views.increaseStrengthButton.performClick();
            return false;
        }
        //交换逻辑
        PuzzleImageDebrisInfo selectedInfo = adapter.getDataSource().getItemAt(selectedPosition);
        List<PuzzleImageDebrisInfo> list = adapter.getDataSource().getItems();
        // Both positions are written into the list from getItems. For example, with index 2
        // selected and index 5 tapped, index 2 gets the piece from 5 and index 5 gets the piece
        // from 2, and notifyDataSetChanged redraws them.
        list.set(selectedPosition, clickInfo);
        list.set(position, selectedInfo);
        //取消选中，移动成功
        selectManager.clearSelection();
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 获取帐户属性
     */
    public final void fetchAccountInfo() {
        // Runs on every reloadLevel, and on the strength button while account data is missing; a
        // null response keeps the old account data.
        PuzzleApi.getAccountPuzzle(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                AccountPuzzleInfo info = ((AppResponseDto<AccountPuzzleInfo>) response).data;
                PuzzleTribeGameMainActivity.setAccountInfo(PuzzleTribeGameMainActivity.this,info);
                PuzzleTribeGameMainActivity.refreshInfo(PuzzleTribeGameMainActivity.this);
            }

            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }
        });
    }

    /**
     * 重新加载该关卡布局
     * 当前拼图是否通关完成
     */
    public final void reloadLevel() {
        // A fresh level starts with no moves, so the arrows stop asking for confirmation.
        hasChanges = false;
        levelInfo = PuzzleManager.getInstance().getFirstUnclearedLevel();
        if (levelInfo == null) {
            LogUtil.logMessage("数据异常 尝试重新请求");
            // The loading shown here is dismissed in onLoadingSuccess when the loaded count
            // reaches the total; those counts are gathered only while levelInfo stays null.
            RequestManager.showLoading(context, false);
            PuzzleManager.getInstance().loadPuzzleList();
            return;
        }
        //获取账号信息
        fetchAccountInfo();
        updateLevelViews();
    }

    /**
     * 拼图图片的位置处理
     */
    public final void toggleDebris() {
        // The local swap has already happened before this request; on error the swap stays and
        // hasChanges is not set.
        PuzzleApi.movePuzzle(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                //尝试缓存数据
                PuzzleTribeGameMainActivity.runPrepareDataCache(PuzzleTribeGameMainActivity.this);
                if (PuzzleTribeGameMainActivity.getAccountInfo(PuzzleTribeGameMainActivity.this) != null) {
                    // The local account state is updated through togglePuzzleDebris and then
                    // redrawn, so strength changes show without a new fetch.
                    PuzzleTribeGameMainActivity.getAccountInfo(PuzzleTribeGameMainActivity.this).togglePuzzleDebris();
                    PuzzleTribeGameMainActivity.refreshInfo(PuzzleTribeGameMainActivity.this);
                    // Marks the board as changed, so switching puzzles with the arrows asks for
                    // confirmation first.
                    PuzzleTribeGameMainActivity.setChanged(PuzzleTribeGameMainActivity.this,true);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }
        });
    }

    /**
     * 更新账号信息ui
     */
    public final void updateInfoViews() {
        // Placeholders while account data is missing: zero strength, a zero count and a disabled
        // direct-pass button.
        if (accountInfo == null) {
            views.strengthText.setText("0");
            views.countText.setText(AppContext.getString(R.string.text_num, Integer.valueOf(0)));
            views.operationText.setEnabled(false);
            views.increaseStrengthButton.setText(R.string.puzzle_increase_strength);
            return;
        }
        views.strengthText.setText(String.valueOf(accountInfo.getHealthNum()));
        views.countText.setText(AppContext.getString(R.string.text_num, accountInfo.getDirectReceiveLeftCount()));
        // Direct pass can be tapped only while there are direct-receive uses left.
        views.operationText.setEnabled(accountInfo.hasDirectReceiveCount());
        int seconds = AppDataCache.getInstance().getVideoIncreaseHealth();
        // The configured per-video strength amount goes into the button label and starts the
        // pulse; at zero or below, the plain label is shown with no new animation.
        if (seconds > 0) {
            views.increaseStrengthButton.setText(AppContext.getString(R.string.puzzle_strength_increase, seconds));
            // This runs on every info refresh, so the previous animation is cleared before a new
            // one starts.
            views.increaseStrengthButton.clearAnimation();
            // The button scales about its own center.
            ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
            builder.pivotCenter();
            builder.setFromX(1.0F);
            builder.setToX(1.07F);
            builder.setFromY(1.0F);
            builder.setToY(1.07F);
            builder.setDuration(600L);
            builder.setInterpolator(new LinearInterpolator());
            // Each repeat plays back from 1.07 to 1.0.
            builder.setRepeatMode(Animation.REVERSE);
            ScaleAnimation animation = builder.build();
            views.increaseStrengthButton.startAnimation(animation);
        } else {
            views.increaseStrengthButton.setText(R.string.puzzle_increase_strength);
        }
    }

    public final void showPassDialog() {
        // Without reward data from passLevel or directPassLevel, no dialog is shown.
        if (rewardVo == null) {
            return;
        }
        PuzzleLevelInfoVo nextLevelInfoVo = rewardVo.getPuzzleLevelInfoVo();
        // The cleared level is replaced by the next level from the reward, so a later
        // getFirstUnclearedLevel can move on to it.
        PuzzleManager.getInstance().replaceClearedLevel(levelInfo, nextLevelInfoVo);
        BaseDialog dialog = new PuzzlePassDialog(activity);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String reportType = "gxhd_tp011";
                // Reads rewardVo from the field when the pass dialog closes, so it shows whatever
                // reward is stored at that moment.
                RewardHelper.showRewards(PuzzleTribeGameMainActivity.getPassActivity(PuzzleTribeGameMainActivity.this), reportType, rewardVo.getCommonRewardVo(), new BaseDialog.DialogCallback() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // After the reward dialog closes, the finish screen opens with the level
                        // that was just played, and this screen finishes.
                        PuzzleTribeFinishActivity.start(PuzzleTribeGameMainActivity.getFinishActivity(PuzzleTribeGameMainActivity.this),
                                PuzzleTribeGameMainActivity.getLevelInfo(PuzzleTribeGameMainActivity.this));
                        finish();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 显示拼图图片
     */
    public final void showPuzzleBitmap(Bitmap bitmap) {
        PuzzleManager puzzleManager = PuzzleManager.getInstance();
        // The image is cut into pieces with arguments 3 and 4 and then shuffled, so a new board
        // starts in a random order.
        List<PuzzleImageDebrisInfo> debrisInfoList = puzzleManager.splitBitmapIntoDebris(bitmap, 3, 4);
        //随机打乱
        puzzleManager.shuffleDebris(debrisInfoList);
        PuzzleDebrisAdapter debrisAdapter = getDebrisAdapter();
        debrisAdapter.getDataSource().setItems(debrisInfoList);
        // The count starts from the shuffled layout, because shuffling can leave some pieces in
        // place and updateProgress must compare against the real starting state.
        correctCount = 0;
        for (int i = 0; i < debrisInfoList.size(); i++) {
            PuzzleImageDebrisInfo debrisInfo = debrisInfoList.get(i);
            if (debrisInfo.isCorrectPosition(i)) {
                correctCount += 1;
            }
        }
    }

    //----------------------- Override ---------------------------

    //退出提示
    @Override
    public void onBackPressed() {
        // Going back always asks first; only the give-up choice (the cancel side) leaves through
        // the inherited back handling, and the continue choice just closes the dialog.
        TipDialog dialog = new TipDialog(activity, "pt_tp001");
        dialog.setContentText(AppContext.getString(R.string.puzzle_game_exit_confirm));
        dialog.setConfirmText(AppContext.getString(R.string.puzzle_game_continue));
        dialog.setCancelText(AppContext.getString(R.string.puzzle_game_give_up));
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {
                PuzzleTribeGameMainActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Left and right arrows work alike, using selectPreviousPuzzle or selectNextPuzzle.
            // After moves, the user is asked first. Without moves, or after choosing give up, the
            // level reloads only when the select call returns true.
            case R.id.iv_left_arrow:
                // After moves the user is asked first; the selection moves and the level is
                // reloaded only when the user chooses give up and a previous puzzle exists.
                if (hasChanges) {
                    TipDialog.showTip(activity, "pt_tp001",
                            AppContext.getString(R.string.puzzle_game_change_confirm),
                            AppContext.getString(R.string.puzzle_game_continue),
                            AppContext.getString(R.string.puzzle_game_give_up),
                            new BaseDialog.DialogCallback() {
                                @Override
                                public void onCancel() {
                                    // selectPreviousPuzzle returning false leaves the current
                                    // level as it is.
                                    if (PuzzleManager.getInstance().selectPreviousPuzzle()) {
                                        PuzzleTribeGameMainActivity.runReloadLevel(PuzzleTribeGameMainActivity.this);
                                    }
                                }
                            });
                } else if (PuzzleManager.getInstance().selectPreviousPuzzle()) {
                    reloadLevel();
                }
                break;
            case R.id.iv_right_arrow:
                if (hasChanges) {
                    TipDialog.showTip(activity, "pt_tp001",
                            AppContext.getString(R.string.puzzle_game_change_confirm),
                            AppContext.getString(R.string.puzzle_game_continue),
                            AppContext.getString(R.string.puzzle_game_give_up),
                            new BaseDialog.DialogCallback() {
                                @Override
                                public void onCancel() {
                                    // Like the left arrow, but selectNextPuzzle decides whether to
                                    // reload.
                                    if (PuzzleManager.getInstance().selectNextPuzzle()) {
                                        PuzzleTribeGameMainActivity.runReloadLevel(PuzzleTribeGameMainActivity.this);
                                    }
                                }
                            });
                } else if (PuzzleManager.getInstance().selectNextPuzzle()) {
                    reloadLevel();
                }
                break;
            case R.id.iv_rank:
                PuzzleTribeRanksActivity.start(activity);
                break;
            // Missing account data is fetched and the tap ends there. If the strength limit is
            // reached, a toast is shown. With the strength dialog turned off in AdGlobalConfig,
            // the ad starts at once; otherwise it starts only when the dialog is confirmed.
            case R.id.tv_increase_strength: {
                if (accountInfo == null) {
                    fetchAccountInfo();
                    return;
                }
                if (accountInfo.isIncreaseStrengthLimited()) {
                    ToastUtil.show(AppContext.getString(R.string.puzzle_increase_strength_limited));
                    return;
                }
                if (!AdGlobalConfig.strengthDialogEnabled) {
                    requestIncreaseStrength();
                    return;
                }
                BaseDialog dialog = new PuzzleStrengthDialog(activity);
                dialog.setListener(new BaseDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        PuzzleTribeGameMainActivity.runIncreaseStrength(PuzzleTribeGameMainActivity.this);
                    }
                });
                dialog.show();
            }
            break;
            case R.id.tv_operation:
                requestDirectReceive();
                break;
            case R.id.tv_try_again:
                // Sends the completion again after a failed or empty passLevel response.
                submitLevelCompletion();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views must exist before initListeners wires them, and startAnimations
        // then starts the first reloadLevel.
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and placed inside the ViewHolder, whose rootView
        // becomes the content view.
        views = new ViewHolder(getLayoutInflater().inflate(R.layout.activity_puzzle_game, null));
        setContentView(views.rootView);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        initListeners();
        startAnimations();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only the two loading event types matter here; all other events are ignored.
        boolean loadingSuccess = event instanceof LoadingSuccessOneEvent;
        boolean increaseSuccess = event instanceof LoadingTotalNumIncreaseEvent;
        if (!loadingSuccess && !increaseSuccess) {
            return;
        }
        //关卡信息已存在时跳过数量、次数统计
        if (levelInfo != null) {
            return;
        }
        boolean toLoading = loadingSuccess;
        if (toLoading) {
            onLoadingSuccess((LoadingSuccessOneEvent) event);
        } else if (event instanceof LoadingTotalNumIncreaseEvent) {
            onTotalNumIncreased((LoadingTotalNumIncreaseEvent) event);
        }
    }

    //----------------------- InnerClass ---------------------------

    public static final class ViewHolder {
        public View rootView;
        public ConstraintLayout titleLayout;//标题布局
        public ImageView backButton;//返回按钮图标
        public TextView titleText;//标题
        public TextView levelNumberText;//关卡
        public ImageView rankButton;//排行榜按钮
        public ImageView leftArrow;//左箭头按钮
        public ImageView rightArrow;//右箭头按钮
        public TextView strengthText;//体力
        public TextView increaseStrengthButton;//增加体力按钮
        public RecyclerView puzzleRecycler;//拼图列表
        public TextView tryAgainText;//再试一试
        public TextView levelRewardText;//关卡奖励
        public XMAutoSizeStrokeTextView countText;//次数
        public TextView operationText;//操作按钮

        public ViewHolder(View view) {
            rootView = view;
            backButton = view.findViewById(R.id.iv_back);
            titleText = view.findViewById(R.id.tv_title);
            levelNumberText = view.findViewById(R.id.tv_level_number);
            rankButton = view.findViewById(R.id.iv_rank);
            //标题
            titleLayout = view.findViewById(R.id.layout_title);
            Guideline guideBodyTop = view.findViewById(R.id.guide_body_top);
            Guideline guideBodyBottom = view.findViewById(R.id.guide_body_bottom);
            leftArrow = view.findViewById(R.id.iv_left_arrow);
            rightArrow = view.findViewById(R.id.iv_right_arrow);
            Guideline guideCenterHorizontal = view.findViewById(R.id.guide_center_horizontal);
            //体力
            Guideline guideStrengthLeft = view.findViewById(R.id.guide_strength_left);
            Guideline guideStrengthVertical = view.findViewById(R.id.guide_strength_vertical);
            strengthText = view.findViewById(R.id.tv_strength);
            increaseStrengthButton = view.findViewById(R.id.tv_increase_strength);
            //拼图
            Guideline guidePuzzleLeft = view.findViewById(R.id.guide_puzzle_left);
            Guideline guidePuzzleTop = view.findViewById(R.id.guide_puzzle_top);
            Guideline guidePuzzleRight = view.findViewById(R.id.guide_puzzle_right);
            Guideline guidePuzzleBottom = view.findViewById(R.id.guide_puzzle_bottom);
            puzzleRecycler = view.findViewById(R.id.rv_puzzle);
            tryAgainText = view.findViewById(R.id.tv_try_again);
            //奖励
            Guideline guideRewardTop = view.findViewById(R.id.guide_reward_top);
            levelRewardText = view.findViewById(R.id.tv_level_reward);
            countText = view.findViewById(R.id.tv_count);
            operationText = view.findViewById(R.id.tv_operation);
        }
    }

    /**
     * Opens the screen with no extras; all state is rebuilt from PuzzleManager and server
     * requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PuzzleTribeGameMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 执行者方法
     */
    public static void runIncreaseStrength(PuzzleTribeGameMainActivity activity) {
        activity.requestIncreaseStrength();
    }

    public static void runReloadLevel(PuzzleTribeGameMainActivity activity) {
        activity.reloadLevel();
    }

    public static void runPrepareDataCache(PuzzleTribeGameMainActivity activity) {
        activity.prepareDataCache();
    }

    public static void runToggleDebris(PuzzleTribeGameMainActivity activity) {
        activity.toggleDebris();
    }

    public static void runUpdateProgress(PuzzleTribeGameMainActivity activity) {
        activity.updateProgress();
    }

    /**
     * Goes straight to the inherited back handling and skips the confirmation dialog in
     * onBackPressed.
     */
    public static void runSuperBackPressed(PuzzleTribeGameMainActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Each of these activity getters returns the inherited activity field of the given instance.
     */
    public static Activity getPassActivity(PuzzleTribeGameMainActivity activity) {
        return activity.activity;
    }

    public static AccountPuzzleInfo getAccountInfo(PuzzleTribeGameMainActivity activity) {
        return activity.accountInfo;
    }

    public static void refreshInfo(PuzzleTribeGameMainActivity activity) {
        activity.updateInfoViews();
    }

    /**
     * Returns the flag it was given, so the call can be used as a value.
     */
    public static boolean setChanged(PuzzleTribeGameMainActivity activity, boolean flag) {
        activity.hasChanges = flag;
        return flag;
    }

    public static ViewHolder getViews(PuzzleTribeGameMainActivity activity) {
        return activity.views;
    }

    public static AccountPuzzleInfo setAccountInfo(PuzzleTribeGameMainActivity activity, AccountPuzzleInfo info) {
        activity.accountInfo = info;
        return info;
    }

    public static PuzzleRewardVo getRewardVo(PuzzleTribeGameMainActivity activity) {
        return activity.rewardVo;
    }

    /**
     * Returns the reward it stored, in the same way as setAccountInfo.
     */
    public static PuzzleRewardVo setRewardVo(PuzzleTribeGameMainActivity activity, PuzzleRewardVo rewardVo) {
        activity.rewardVo = rewardVo;
        return rewardVo;
    }

    public static void showPassDialogAction(PuzzleTribeGameMainActivity activity) {
        activity.showPassDialog();
    }

    public static Activity getFinishActivity(PuzzleTribeGameMainActivity activity) {
        return activity.activity;
    }

    public static Activity getStrengthActivity(PuzzleTribeGameMainActivity activity) {
        return activity.activity;
    }

    public static Activity getStrengthRewardActivity(PuzzleTribeGameMainActivity activity) {
        return activity.activity;
    }

    public static PuzzleLevelInfoVo getLevelInfo(PuzzleTribeGameMainActivity activity) {
        return activity.levelInfo;
    }

    public static void showPuzzleBitmapRunner(PuzzleTribeGameMainActivity activity, Bitmap bitmap) {
        activity.showPuzzleBitmap(bitmap);
    }

    public static Activity getOperationActivity(PuzzleTribeGameMainActivity activity) {
        return activity.activity;
    }

    /**
     * Calls BaseEventActivity's back handling directly, skipping this class's onBackPressed
     * override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
