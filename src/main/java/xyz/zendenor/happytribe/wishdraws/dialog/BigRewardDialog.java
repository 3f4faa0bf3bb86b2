/*
 * Shows up to three draw-pool rewards as tabs in a dialog that back press cannot close, and lets
 * the user claim, exchange or duel for the selected one. Once WishApi.fetchAccountWishInfo
 * answers, setRewardList binds the first three DrawPoolInfo entries into the tabs and stores each
 * entry as its tab's tag. Selecting a tab fires the tab manager's listener, which calls bindReward
 * to redraw the image, name, description, button and expiry countdown, and to remember the entry
 * in drawPoolInfo. The bottom button branches on that entry: the special entity reward checks VIP
 * level and task, while other rewards check task state and then claim a lucky card or exchange an
 * item. Claiming or exchanging removes the entry from ZendeVexManager and closes the dialog, and
 * dismiss also stops the countdown timer.
 */
package xyz.zendenor.happytribe.wishdraws.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.EventPoster;
import app.helper.ImageLoader;
import app.helper.RewardHelper;
import app.helper.RewardIconMapper;
import app.http.ApiCallback;
import app.mall.exchange.MallExchangeHelper;
import app.wish.api.WishApi;
import app.duel.flow.DuelFlowHelper;
import app.zendevex.ZendeVexManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.SelectManager;

import f.p.a.adapter.manager.SelectionManagerImpl;
import com.ui.library.util.CollectionUtils;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import quick.lib.core.util.time.TimeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ExchangeResultVo;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;
import xyz.zendenor.happytribe.ui.activity.MyHappytribeFriendsActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.wishdraws.model.AccountWishInfoVo;
import xyz.zendenor.happytribe.wishdraws.model.DrawPoolInfo;
import xyz.zendenor.happytribe.wishdraws.model.IdVo;

public class BigRewardDialog extends BaseDialog {

    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private ImageView closeIcon;
    private ImageView rewardImage;
    private TextView nameText;
    private TextView descText;
    private TextView operationText;
    private LinearLayout timeWrapper;
    private LinearLayout timeLayout;
    private TextView remainderTitle;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;

    /**
     * Single-selection manager for the three tab views, created lazily by getTabManager; its
     * listener is where a selected tab's reward gets bound.
     */
    private SelectionManagerImpl<View> tabManager;
    /**
     * Reward most recently passed to bindReward; onOperationClick reads it for the special entity
     * branch, while the other branches read the selected tab's tag.
     */
    private DrawPoolInfo drawPoolInfo;
    /**
     * At most one running timer: startCountDown cancels the previous one first, and
     * cancelCountDown clears the field.
     */
    private CountDownTimer countDownTimer;

    /**
     * When true, setRewardList moves the selection to the last tab that has a reward, after all
     * three tabs are bound.
     */
    private boolean autoSelectLast = false;

    public BigRewardDialog(@NonNull Activity context) {
        super(context, R.style.dialog_40);
        // Back press and outside touch do not close the dialog, so closing goes through the close
        // icon and the exit tip, or through the actions that dismiss.
        setCancelable(false);
        showExpressAd("xy_tp004");
    }

    @Override
    public void initData() {
        // The tabs stay unbound until this request answers, since setRewardList runs only in its
        // callback.
        loadWishInfo();
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        firstTab = (TextView) findViewById(R.id.tv_tab_first);
        secondTab = (TextView) findViewById(R.id.tv_tab_second);
        thirdTab = (TextView) findViewById(R.id.tv_tab_third);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        rewardImage = (ImageView) findViewById(R.id.iv_image);
        nameText = (TextView) findViewById(R.id.tv_name);
        descText = (TextView) findViewById(R.id.tv_desc);
        operationText = (TextView) findViewById(R.id.tv_operation);
        timeWrapper = (LinearLayout) findViewById(R.id.layout_time_wrapper);
        timeLayout = (LinearLayout) findViewById(R.id.layout_time);
        remainderTitle = (TextView) findViewById(R.id.tv_remainder_title);
        hoursText = (TextView) findViewById(R.id.tv_hours);
        minutesText = (TextView) findViewById(R.id.tv_minutes);
        secondsText = (TextView) findViewById(R.id.tv_seconds);
        // Registers the tabs in display order with the selection manager; the listener built in
        // getTabManager restyles them and binds the selected reward.
        getTabManager().addItems(Arrays.asList(firstTab, secondTab, thirdTab));
        closeIcon.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        operationText.setOnClickListener(this);
    }

    /**
     * 设置是否自动选中最后一个奖励页面
     */
    public BigRewardDialog setAutoSelectLast(boolean autoSelect) {
        // Affects only binds that happen after the call, because setRewardList reads the flag once
        // when the wish info arrives; returns this so calls can be chained.
        autoSelectLast = autoSelect;
        return this;
    }

    /**
     * 绑定第一个奖励
     */
    private void bindFirstTab(DrawPoolInfo rewardInfo) {
        //绑定tab的tag为对应的奖励信息
        firstTab.setTag(rewardInfo);
        //没有奖励，不显示tab
        if (rewardInfo == null) {
            // The tag has already been cleared to null, so onClick ignores this tab and its
            // visibility and text are left as they were.
            return;
        }
        //显示tab，并设置tab名称以及绑定奖励页面内容
        firstTab.setVisibility(View.VISIBLE);
        // Only the first tab binds its reward and starts the countdown right away; the second and
        // third tabs only get a label and a tag.
        firstTab.setText(rewardInfo.getRewardName());
        //绑定奖励信息
        bindReward(rewardInfo);
        //自动select
        getTabManager().select(firstTab, true);
        //校验是否是限额实物倒计时
        startCountDown(rewardInfo);
    }

    /**
     * 绑定第二个奖励
     */
    private void bindSecondTab(DrawPoolInfo rewardInfo) {
        // The tag is set before the null check so data from an earlier list cannot linger; onClick
        // refuses tabs whose tag is null.
        secondTab.setTag(rewardInfo);
        if (rewardInfo == null) {
            return;
        }
        secondTab.setVisibility(View.VISIBLE);
        secondTab.setText(rewardInfo.getRewardName());
    }

    /**
     * 绑定第三个奖励
     */
    private void bindThirdTab(DrawPoolInfo rewardInfo) {
        // Same rule as the second tab: a null clears the tag, and a reward only fills the label,
        // with its content bound later on selection.
        thirdTab.setTag(rewardInfo);
        if (rewardInfo == null) {
            return;
        }
        thirdTab.setVisibility(View.VISIBLE);
        thirdTab.setText(rewardInfo.getRewardName());
    }

    /**
     * Created on first use, so initViews, the tab binders and onClick can all reach the same
     * manager without an ordering rule.
     */
    private SelectionManagerImpl<View> getTabManager() {
        if (tabManager == null) {
            tabManager = new SelectionManagerImpl<>();
            tabManager.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
            // Receives both selected and deselected tabs; both are restyled, but only the newly
            // selected one reaches bindReward, which uses the DrawPoolInfo stored as its tag.
            tabManager.addSelectListener(new SelectManager.SelectListener<View>() {
                @Override
                public void onSelectChanged(View view, boolean selected) {
                    //设置tab的selected
                    view.setSelected(selected);
                    //设置selected为true时加粗
                    ((TextView) view).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    if (!selected) {
                        return;
                    }
                    //当前选中的页面
                    DrawPoolInfo rewardInfo = view.getTag() == null ? null : (DrawPoolInfo) view.getTag();
                    bindReward(rewardInfo);
                }
            });
        }
        return tabManager;
    }

    /**
     * 底部按钮点击检测
     */
    private void onOperationClick() {
        /*
         * 特殊处理实物
         */
        if (drawPoolInfo != null && AppRewardEnum.SPECIAL_ENTITY.getKey().equals(drawPoolInfo.getRewardKey())) {
            //1. 校验vip等级
            if (!drawPoolInfo.vipLevelEnough()) {
                //去升级
                DaylyVipHappytribeWelfareActivity.start(getOwnerActivity());
                // The VIP page opens when the level is short. The task check runs only once the
                // level is enough, and the duel only once both checks pass.
                dismiss();
            }
            //2. 校验任务
            else if (!drawPoolInfo.isTaskComplete()) {
                MyHappytribeFriendsActivity.start(getOwnerActivity());
                dismiss();
            } else {
                // Special entity rewards are never claimed or exchanged here; they are only dueled
                // for, through startBattle.
                startBattle(drawPoolInfo);
            }
            return;
        }
        /*
         * 普通道具，不需要校验vip等级，只需要检测任务即可
         */
        if (!operationText.isSelected()) {
            //去邀请好友
            MyHappytribeFriendsActivity.start(getOwnerActivity());
            //关闭弹窗
            dismiss();
            return;
        }
        //可以领取的情况
        View view = getTabManager().getSelectedItem();
        // Reached only when operationText is selected, which bindEntityReward and bindNormalReward
        // set from isTaskComplete. The reward is read from the selected tab's tag, and a missing
        // selection or tag does nothing.
        if (view == null || view.getTag() == null) {
            return;
        }
        DrawPoolInfo rewardInfo = (DrawPoolInfo) view.getTag();
        //领取幸运卡
        if (rewardInfo.isLuckyCard()) {
            // Lucky cards go through drawLuckyCard, and every other non-special reward goes
            // through exchangeReward.
            claimLuckyCard(rewardInfo);
        }
        //兑换道具
        else {
            exchangeItem(rewardInfo);
        }
    }

    /**
     * 领取幸运卡
     */
    private void claimLuckyCard(final DrawPoolInfo info) {
        // No loading overlay is shown for this request. On a non-null response the entry is
        // removed, the returned CommonRewardVo is shown, and the dialog closes; an error leaves
        // the dialog open.
        WishApi.drawLuckyCard(getOwnerActivity(), info.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                //移除抽奖详情
                ZendeVexManager.getInstance().removeDrawPool(info);
                AppResponseDto responseDto = (AppResponseDto) response;
                CommonRewardVo rewardVo = (CommonRewardVo) responseDto.data;

                //展示领取奖励
                RewardHelper.showRewards(getOwnerActivity(), "gxhd_tp011", rewardVo, null);
                //关闭弹窗
                dismiss();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 兑换道具
     */
    private void exchangeItem(final DrawPoolInfo info) {
        RequestManager.showLoading(context, false);
        // The overlay shown above is dismissed in both the success and the error callback.
        WishApi.exchangeReward(getOwnerActivity(), info.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The entry is removed and the dialog closed before the response body is checked,
                // so an empty response still ends the exchange, just without the info dialog.
                RequestManager.dismissLoading();
                //移除抽奖详情
                ZendeVexManager.getInstance().removeDrawPool(info);
                //关闭弹窗
                dismiss();
                AppResponseDto responseDto = (AppResponseDto) response;
                if (responseDto == null || responseDto.data == null) {
                    return;
                }

                //收集结果
                List<Integer> exchangeIds = new ArrayList<>();
                //兑换结果
                ExchangeResultVo resultVo = (ExchangeResultVo) responseDto.data;
                // The info dialog takes a list of exchange ids; here it holds exactly one.
                exchangeIds.add(resultVo.getId());
                //展示领取成功，并填写信息
                MallExchangeHelper.showCommitInfoDialog(getOwnerActivity(), exchangeIds, new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean bean) {

                    }

                    @Override
                    public void onSuccessResponse(Object response) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                RequestManager.dismissLoading();
            }
        });
    }

    /**
     * 决斗
     */
    private void startBattle(final DrawPoolInfo info) {
        if (info == null) {
            return;
        }
        // An entry that already has a final duel reopens that battle by its stored id, without a
        // new request.
        if (info.hasFinalDuel()) {
            //显示决斗信息
            DuelFlowHelper.showBattleResult(getOwnerActivity(), this, info.getBattleId());
            return;
        }
        // Otherwise a request starts a new duel, and the loading overlay is dismissed in both
        // callbacks.
        RequestManager.showLoading(context, false);
        //发起决斗
        WishApi.receiveEntity(getOwnerActivity(), info.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                RequestManager.dismissLoading();
                // A null response only hides the overlay and leaves the dialog open.
                if (response == null) {
                    return;
                }
                // The new battle id is stored on this entry and in ZendeVexManager before the duel
                // result is opened.
                AppResponseDto responseDto = (AppResponseDto) response;
                IdVo battleIdVo = (IdVo) responseDto.data;
                //记录对战id
                info.setBattleId(battleIdVo.getId());
                //锁定对战id
                ZendeVexManager.getInstance().setBattleId(battleIdVo.getId());
                //跳转决斗
                DuelFlowHelper.showBattleResult(getOwnerActivity(), BigRewardDialog.this, info.getBattleId());
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                RequestManager.dismissLoading();
            }
        });
    }

    /**
     * 绑定抽奖实体奖励
     */
    private void bindEntityReward(DrawPoolInfo info, String desc) {
        // The description reads desc followed by (current/needed), with only the current invite
        // count highlighted; for example, 2 of 5 invites gives desc plus "(2/5)".
        ImageLoader.loadImage(rewardImage.getContext(), info.getRewardPicture(), rewardImage);
        ForegroundColorSpan countSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_big_reward_desc_high_light));
        SpannableString countSs = new SpannableString(String.valueOf(info.getInviteNumNow()));
        countSs.setSpan(countSpan, 0, countSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder countBuilder = new SpannableStringBuilder();
        countBuilder.append(desc).append("(")
                .append(countSs).append("/").append(String.valueOf(info.getNeedInviteNum())).append(")");
        descText.setText(countBuilder);
        countBuilder.clearSpans();
        countBuilder.clear();
        countSs.removeSpan(countSpan);
        nameText.setText(info.getRewardName());
        // The button label and its selected state both come from isTaskComplete, and
        // onOperationClick later relies on that selected state.
        operationText.setText(AppContext.getString(!info.isTaskComplete() ? R.string.wish_draw_big_reward_operation_invite : R.string.wish_draw_big_reward_operation_receive));
        operationText.setSelected(info.isTaskComplete());
    }

    /**
     * 绑定道具
     */
    private void bindNormalReward(DrawPoolInfo info) {
        // Normal rewards use a local icon chosen by reward key instead of a remote picture.
        rewardImage.setImageResource(RewardIconMapper.getIconByKey(info.getRewardKey()));
        /*
         * 如果是幸运卡，高亮描述中的3%
         * 3%->color_big_reward_desc_high_light
         */
        if (info.isLuckyCard()) {
            String totalDesc = AppContext.getString(R.string.wish_draw_lucky_card_desc);
            SpannableString totalDescSs = new SpannableString(totalDesc);
            // Finds the literal "3%" in the localized description; the two characters starting
            // there are colored.
            int luckyStart = totalDesc.indexOf("3%");
            ForegroundColorSpan luckySpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_big_reward_desc_high_light));
            totalDescSs.setSpan(luckySpan, luckyStart, luckyStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(totalDescSs);
            totalDescSs.removeSpan(luckySpan);
        } else {
            // Cleared so that description text from a previously bound reward does not remain.
            descText.setText("");
        }
        nameText.setText(info.getRewardName());
        operationText.setText(AppContext.getString(!info.isTaskComplete() ? R.string.wish_draw_big_reward_operation_invite : R.string.wish_draw_big_reward_operation_receive));
        operationText.setSelected(info.isTaskComplete());
    }

    /**
     * 绑定vip实物
     */
    private void bindSpecialEntityReward(DrawPoolInfo info) {
        ImageLoader.loadImage(rewardImage.getContext(), info.getRewardPicture(), rewardImage);
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_big_reward_desc_high_light));
        SpannableStringBuilder descBuilder = new SpannableStringBuilder();
        SpannableString highLightSs;
        //达到等级，校验邀请任务
        if (info.vipLevelEnough()) {
            // Remaining invites, floored at zero: needing 5 with 7 done gives -2, shown as 0, and
            // needing 5 with 2 done shows 3.
            int needCount = info.getNeedInviteNum() - info.getInviteNumNow();
            needCount = needCount < 0 ? 0 : needCount;
            highLightSs = new SpannableString(needCount + "位");
            highLightSs.setSpan(highLightSpan, 0, highLightSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descBuilder.append("邀请").append(highLightSs)
                    .append("有效好友即可立刻发货\n有效好友:累计观看视频10个");
            // operationText's selected state is not changed here, because the special entity
            // branch of onOperationClick checks the reward itself instead.
            if (!info.isTaskComplete()) {
                operationText.setText(AppContext.getString(R.string.wish_draw_big_reward_operation_invite));
            } else {
                operationText.setText(AppContext.getString(R.string.wish_draw_big_reward_operation_receive));
            }
        }
        //没有达到等级
        else {
            // Below the required VIP level only the level is highlighted, and the button asks for
            // an upgrade whatever the task state.
            highLightSs = new SpannableString(info.getNeedVipLevel() + "级");
            highLightSs.setSpan(highLightSpan, 0, highLightSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descBuilder.append("在有限期内，\n达到VIP ").append(highLightSs).append("即可包邮兑换");
            operationText.setText(AppContext.getString(R.string.wish_draw_big_reward_operation_upgrade_vip));
        }
        nameText.setText(info.getRewardName());
        // The text comes from whichever branch ran, so it carries either the remaining invite
        // count or the VIP level, never both.
        descText.setText(descBuilder);
        descBuilder.clearSpans();
        descBuilder.clear();
        highLightSs.removeSpan(highLightSpan);
    }

    /**
     * 绑定奖励信息
     */
    private void bindReward(DrawPoolInfo info) {
        // A null entry, such as an empty tab's tag, leaves the current content untouched.
        if (info == null) {
            return;
        }
        // Stored for onOperationClick before the views are redrawn.
        drawPoolInfo = info;
        //鉴定是否是限量实物
        startCountDown(info);
        //特殊处理实物奖励
        if (info.isSpecialEntityReward()) {
            // Only the first matching branch binds, so this order (special entity, other entity,
            // everything else) decides which layout a reward gets.
            bindSpecialEntityReward(info);
        }
        //除了特殊实物之外，其他实物奖励
        else if (info.isEntityReward()) {
            // The string resource is formatted with the needed invite count, and bindEntityReward
            // then appends the (current/needed) suffix.
            bindEntityReward(info, AppContext.getString(R.string.wish_draw_big_reward_desc, info.getNeedInviteNum()));
        }
        //剩下的无实物奖励
        else {
            bindNormalReward(info);
        }
    }

    /**
     * 限量实物的有效期倒计时
     */
    private void startCountDown(DrawPoolInfo info) {
        //每次更新都将前面的倒计时关闭
        cancelCountDown();
        // Every bind first stops the previous timer, so switching tabs never leaves two timers
        // writing to the same views.
        String rewardKey = info.getRewardKey();
        //只有限量实物绑定倒计时
        if (!AppRewardEnum.SPECIAL_ENTITY.getKey().equals(rewardKey)) {
            timeWrapper.setVisibility(View.GONE);
            return;
        }
        // getValidTime is scaled from seconds to milliseconds and compared with TimeManager's
        // time: a valid time of 1,700,000,100 against a current time of 1,700,000,000,000 leaves
        // 100,000 ms.
        long countTime = info.getValidTime() * 1000L;
        timeWrapper.setVisibility(View.VISIBLE);
        long currentTime = TimeManager.getInstance().getCurrentTime();
        long left = countTime - currentTime;
        // An end time at or before now shows the expired text at once and starts no timer.
        if (left <= 0) {
            //显示已过期
            timeLayout.setVisibility(View.GONE);
            remainderTitle.setText("有效时间：活动已过期");
            return;
        }
        timeLayout.setVisibility(View.VISIBLE);
        remainderTitle.setText(AppContext.getString(R.string.big_reward_remainder_time_text));
        // Ticks once per second until the end time, and onFinish switches the area to the expired
        // state.
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time: 3,725,000 ms is 3725 s, which gives 01 hours, 02
                // minutes and 05 seconds. Hours are not wrapped at 24, so 100 hours show as 100.
                long seconds = millisUntilFinished / 1000;
                long secondFormat = seconds % 60;
                long minute = seconds / 60;
                long minuteFormat = minute % 60;
                long hour = minute / 60;
                String hourText = String.format(Locale.getDefault(), "%02d", hour);
                String minutesText = String.format(Locale.getDefault(), "%02d", minuteFormat);
                String secondsText = String.format(Locale.getDefault(), "%02d", secondFormat);
                // The fields are qualified with the outer class because the local strings above
                // hide their names.
                BigRewardDialog.this.hoursText.setText(hourText);
                BigRewardDialog.this.minutesText.setText(minutesText);
                BigRewardDialog.this.secondsText.setText(secondsText);
            }

            @Override
            public void onFinish() {
                timeLayout.setVisibility(View.GONE);
                remainderTitle.setText("有效时间：活动已过期");
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // Does nothing when no timer is running; nulling the field lets the next startCountDown
        // begin from a clean state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 加载抽奖奖励
     */
    private void loadWishInfo() {
        // The response goes into ZendeVexManager first; then the tabs are bound from its draw pool
        // list, and the account event is posted last.
        WishApi.fetchAccountWishInfo(getOwnerActivity(), new ApiCallback<AccountWishInfoVo>() {
            @Override
            public void onData(AccountWishInfoVo data) {
                ZendeVexManager.getInstance().bindWishInfo(data);
                BigRewardDialog.this.setRewardList(data.getDrawPoolInfoList());
                EventPoster.postZendeVexAccount();
            }
        });
    }


    private void setRewardList(List<DrawPoolInfo> rewardList) {
        //1. 绑定三个tab
        DrawPoolInfo firstReward = CollectionUtils.get(rewardList, 0);
        // Only positions 0 to 2 are read, and a null result leaves that tab without a reward.
        bindFirstTab(firstReward);
        DrawPoolInfo secondReward = CollectionUtils.get(rewardList, 1);
        bindSecondTab(secondReward);
        DrawPoolInfo thirdReward = CollectionUtils.get(rewardList, 2);
        bindThirdTab(thirdReward);
        //2. 自动选中最后一个有奖励的tab
        if (!autoSelectLast) {
            // Without the flag, the first tab stays selected, as bindFirstTab already selected it.
            return;
        }
        // Picks the highest filled position; for example, rewards at 0 and 1 only select the
        // second tab.
        if (thirdReward != null) {
            getTabManager().select(thirdTab, true);
        } else if (secondReward != null) {
            getTabManager().select(secondTab, true);
        } else if (firstReward != null) {
            getTabManager().select(firstTab, true);
        }
    }

    /**
     * 展示提示弹窗
     */
    private void showExitTip() {
        // Asks before closing. Cancel still closes this dialog, while confirm opens
        // MyHappytribeFriendsActivity and then closes it.
        TipDialog tipDialog = new TipDialog(getOwnerActivity(), "sc_tp009");
        tipDialog.setContentText(AppContext.getString(R.string.wish_draw_big_reward_exit_tip));
        tipDialog.setConfirmText(AppContext.getString(R.string.wish_draw_big_reward_exit_confirm));
        tipDialog.setCancelText(AppContext.getString(R.string.wish_draw_big_reward_exit_cancel));
        tipDialog.setOperationVisible(false);
        tipDialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {
                //坚持关闭
                BigRewardDialog.this.dismiss();
            }

            @Override
            public void onConfirm() {
                //去邀请好友
                MyHappytribeFriendsActivity.start(getOwnerActivity());
                BigRewardDialog.this.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        //底部操作按钮
        if (v == operationText) {
            // Clicks are handled in this order: the operation button, the three tabs, then the
            // close icon; any other view falls through to BaseDialog's onClick.
            onOperationClick();
            return;
        }
        //左右切换
        if (v == firstTab || v == secondTab || v == thirdTab) {
            //必须有奖励信息才能点击
            if (v.getTag() == null) {
                // Tabs without a reward cannot be selected, so a click never moves the selection
                // onto an empty tab.
                return;
            }
            getTabManager().select(v, true);
            return;
        }

        if (v == closeIcon) {
            // The close icon does not dismiss directly; the exit tip decides.
            showExitTip();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void dismiss() {
        // Stops the timer before closing so that no tick updates the views after the dialog is
        // gone.
        cancelCountDown();
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_big_reward;
    }
}
