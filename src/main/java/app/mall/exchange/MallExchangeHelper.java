/*
 * Runs the mall's exchange flows: it routes a tapped item to the mini-program preview, the duel
 * flow (exchange type 1) or the ordinary exchange, checks gold, VIP level and exchange limits,
 * sends the request and then acts on the result by exchange type. All methods are static and share
 * two fields. pendingGoods is set when checks start and cleared when a check fails, when a request
 * ends or when the contact dialog is cancelled; pending gates resumePendingExchange. Each server
 * call reports back through a ResponseCallback, and most flows raise or follow up with dialogs.
 * Results are refreshed elsewhere through EventPoster and EventBus events.
 */
package app.mall.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.base.app.loading.RequestManager;
import lib.quick.core.base.callback.ResponseCallback;
import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import app.webview.WebViewUtil;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import quick.lib.core.util.time.TimeManager;

import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.helper.WeChatApi;
import app.mall.api.MallApi;
import app.mall.goods.CommodityInfo;
import app.mall.state.MallConfigCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.browser.WebViewActivity;
import xyz.zendenor.happytribe.collectcards.model.event.CommitDataSuccessEvent;
import xyz.zendenor.happytribe.collectcards.model.event.UnSubmitDataEvent;
import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ExchangeResultVo;
import xyz.zendenor.happytribe.finalduel.dialog.DuelResultDialog;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.skinmall.dialog.MallDuelDialog;
import xyz.zendenor.happytribe.skinmall.dialog.MallGoldNotEnoughDialog;
import xyz.zendenor.happytribe.skinmall.dialog.RookieExchangeDialog;
import xyz.zendenor.happytribe.skinmall.model.MallConfigVo;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.CommitInfoDialog;
import xyz.zendenor.happytribe.ui.dialog.CommitSuccessDialog;
import xyz.zendenor.happytribe.ui.dialog.ExchangeConfirmDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;

/**
 * 商城兑换流程帮助类
 */
public class MallExchangeHelper {
    /**
     * Goods that checkExchangeable is working on. It is cleared by checkGoldShortage, by the VIP
     * and limit failures, by both outcomes of requestDuel and sendExchangeRequest, and by
     * cancelling the contact dialog. resumePendingExchange reads it.
     */
    public static CommodityInfo pendingGoods;
    /**
     * Time of the last pollDuelResult request, compared against a 10 * 1000 window in the units of
     * TimeManager.getCurrentTime().
     */
    public static long lastDuelCheckTime;

    /**
     * 入口
     */
    public static void startExchange(Activity activity, CommodityInfo goods) {
        if(goods == null) {
            return;
        }
        // The click is counted before any branch, so it is recorded even when a later check stops
        // the exchange.
        recordExchangeIntent(activity, goods);
        // Mini-program goods always take the preview dialog, whatever their exchange type. Type 1
        // goes to the duel flow, and every other type goes to confirmExchange, which adds the
        // confirm step for type 4.
        if(goods.isWeChatAppletsCommodity()) {
            showWeChatAppletExchange(activity, goods);
        } else {
            if(goods.getGoodsExchangeType() == 1) {
                startExchangeFlow(activity, goods);
            } else {
                confirmExchange(activity, goods);
            }
        }
    }

    /**
     * @param context
     * @param goods
     * 点击兑换
     */
    public static void recordExchangeIntent(Context context, CommodityInfo goods) {
        // Fire-and-forget: both callbacks are empty, so neither the result nor a failure reaches
        // the caller.
        MallApi.increaseClickNum(context, goods.getGoodsId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object obj) {
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public static void redeemCode(Activity activity, String code) {
        // The daily reward is only claimed after the ad-video call succeeds; on error nothing
        // happens.
        StatisticsHelper.playAdVideo(activity, code, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object obj) {
                claimDailyReward(activity);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 领取奖励
     * @param activity
     *
     */
    public static void claimDailyReward(Activity activity) {
        // Delegates to requestDailyReward, which chains the video report and the gold grant.
        requestDailyReward(activity);
    }

    /**
     *  查询对战结果，已结束时展示结果弹窗（10 秒内不重复请求）
     */
    public static void pollDuelResult(Activity activity) {
        if(!AppDataCache.getInstance().showFinalDuel()) {
            return;
        }
        // The timestamp is stored before the request is sent, so a failed or empty response still
        // blocks further polls for the next 10 seconds.
        long now = TimeManager.getInstance().getCurrentTime();
        if(now - lastDuelCheckTime < 10 * 1000) {
            return;
        }
        lastDuelCheckTime = now;
        MallApi.getBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // An empty response, a missing body or a duel that has not ended all leave the
                // battle flag untouched, so a later poll can try again.
                if(data == null) {
                    return;
                }
                FinalDuelInfo info = (FinalDuelInfo) ((AppResponseDto) data).data;
                if(info == null || !info.isEnded()) {
                    return;
                }
                // The empty onDismiss gives the dialog a non-null listener; showDuelResultDialog
                // itself already clears the battle flag and posts user data.
                showDuelResultDialog(activity, info, new BaseDialog.DialogCallback() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                AppDataCache.getInstance().clearMallBattleFlag();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });

    }

    /**
     * 检查金币、VIP 等级和限兑，可兑换时返回 true
     */
    public static boolean checkExchangeable(Activity activity, CommodityInfo goods) {
        // The goods are stored first; each failing branch below clears them again, so only goods
        // that pass all checks stay pending. Gold is checked first, then VIP level, then the
        // exchange limit.
        pendingGoods = goods;
        // checkGoldShortage has already shown the gold dialog and cleared pendingGoods when it
        // returns true.
        if(checkGoldShortage(activity, goods)) {
            return false;
        }
        int vipLevel = goods.getGoodsVIPLevel();
        // For example, goods needing VIP 3 with a user level of 2 shows the tip for level 3 and
        // stops.
        if(vipLevel > AppDataCache.getInstance().getLevel()) {
            showVipLevelTip(activity, vipLevel);
            pendingGoods = null;
            return false;
        }
        if(goods.isExchangeLimited()) {
            ToastUtil.show(AppContext.getString(R.string.mall_exchange_is_limited));
            pendingGoods = null;
            return false;
        }
        // On success the pending flag is cleared while pendingGoods keeps the goods for the
        // request that follows.
        pending = false;
        return true;
    }

    /**
     * 开始兑换流程
     */
    public static void startExchangeFlow(Activity activity, CommodityInfo goods) {
        // While the final duel is enabled, the goods are not checked or used at all; the current
        // duel state is fetched and shown instead.
        if(AppDataCache.getInstance().showFinalDuel()) {
            fetchDuelState(activity);
        } else {
            if(checkExchangeable(activity, goods)) {
                requestDuel(activity, goods.getGoodsId());
            }
        }
    }

    /**
     * 展示VIP等级不足弹窗
     */
    public static void showVipLevelTip(Activity activity, int vipLevel) {
        // The required level is formatted into the tip text; confirming opens the VIP welfare
        // screen.
        String tip = AppContext.getString(R.string.mall_item_exchange_condition_2, vipLevel);
        TipDialog dialog = new TipDialog(activity, "sc_tp002");
        dialog.setContentText(tip);
        dialog.setThirdText(AppContext.getString(R.string.mall_goto_vip_welfare));
        dialog.setOperationVisible(true);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                DaylyVipHappytribeWelfareActivity.start(activity);
            }
        });
        dialog.show();
    }

    /**
     * 展示游戏对战结果
     */
    public static void showDuelResult(Activity activity, FinalDuelInfo info) {
        // Passes a null listener to the dialog.
        showDuelResultDialog(activity, info, null);
    }

    public static void showDuelResultDialog(Activity activity, FinalDuelInfo info, final BaseDialog.DialogCallback callback) {
        DuelResultDialog dialog = new DuelResultDialog(activity);
        dialog.bindInfo(info);
        dialog.setListener(callback);
        dialog.show();
        // The battle flag is cleared and user data refreshed as soon as the dialog is shown, not
        // when it is dismissed.
        AppDataCache.getInstance().clearMallBattleFlag();
        EventPoster.postUserData();
    }

    // ---------------------------------- 微信小程序 相关 ------------------------------

    /**
     * 小程序弹窗
     */
    public static void showWeChatAppletExchange(Context context, final CommodityInfo goods) {
        // Falls back to the top Activity so that a non-Activity context can still host the dialog.
        final Activity activity = context instanceof Activity ? (Activity) context : ApiWhitelist.getInstance().getTopActivity();
        final RookieExchangeDialog dialog = new RookieExchangeDialog(activity);
        dialog.loadImage(goods.getWeChatAppletsPreviewUrl());
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // Only gold is checked here; the VIP and limit checks of checkExchangeable are
                // skipped, and exchangeGoodsDirect sends the request at once.
                if(isGoldShortage(activity, goods)) {
                    return;
                }
                exchangeGoodsDirect(activity, goods);
            }
        });
        dialog.show();
    }

    public static CommodityInfo setPendingGoods(CommodityInfo goods) {
        // Returns the assigned value so a call can be used as an expression.
        return pendingGoods = goods;
    }

    // ---------------------------------- 游戏对战 ------------------------------

    public static void showMallDuelDialog(Activity activity, FinalDuelInfo info) {
        MallDuelDialog dialog = new MallDuelDialog(activity);
        dialog.setDuelInfo(info);
        dialog.show();
    }

    public static void showGoldNotEnoughDialog(Activity activity, int magicNumShortNumber) {
        MallGoldNotEnoughDialog dialog = new MallGoldNotEnoughDialog(activity, "sc_tp001");
        // Shows the shortfall together with the user's earn-gold state from AppDataCache.
        dialog.showNotEnoughInfo(magicNumShortNumber, AppDataCache.getInstance().hasMallEarnGoldFrequency(), AppDataCache.getInstance().getEarnGoldCount());
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming hands this dialog to RewardClaimTask, which starts its request with
                // the shortcut flag from AppDataCache.
                RewardClaimTask.create(activity, dialog, "sc_sp001").startRequest(AppDataCache.getInstance().isShortcutSuperRedDone());
            }
        });
        dialog.show();
    }

    /**
     * Unlike pollDuelResult, this is not throttled and shows a dialog whichever state the duel is
     * in.
     */
    public static void fetchDuelState(Activity activity) {
        if(!AppDataCache.getInstance().showFinalDuel()) {
            return;
        }
        MallApi.getBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                if(data == null) {
                    return;
                }
                FinalDuelInfo info = (FinalDuelInfo) ((AppResponseDto) data).data;
                if(info == null) {
                    return;
                }
                // A running duel shows the duel dialog; an ended one shows the result, which
                // already clears the battle flag, and the flag is cleared once more here.
                if(!info.isEnded()){
                    showMallDuelDialog(activity, info);
                } else {
                    showDuelResult(activity, info);
                    AppDataCache.getInstance().clearMallBattleFlag();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 请求兑换游戏全服对决
     */
    public static void requestDuel(Activity activity, int goodsId) {
        // The loading indicator is dismissed in both callbacks, so it never outlives the request.
        RequestManager.showLoading(activity, false);
        MallApi.exchange4Battle(activity, goodsId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                RequestManager.dismissLoading();
                // The mall page and user data are refreshed before the body is checked, so the UI
                // updates even when the response is empty.
                EventPoster.postMallPageRefresh(goodsId);
                EventPoster.postUserData();
                if(data == null) {
                    setPendingGoods(null);
                    return;
                }
                FinalDuelInfo info = (FinalDuelInfo) ((AppResponseDto) data).data;
                if(info != null) {
                    // An ended duel goes straight to the result; otherwise the duel dialog shows
                    // its progress. A null body shows nothing.
                    if(info.isEnded()) {
                        showDuelResult(activity, info);
                    } else {
                        showMallDuelDialog(activity, info);
                    }
                }
                // pendingGoods is cleared on every outcome, so a finished duel request can never
                // be resumed.
                setPendingGoods(null);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                RequestManager.dismissLoading();
                setPendingGoods(null);
            }
        });
    }

    /**
     * 请求奖励
     */
    public static void requestDailyReward(Activity activity) {
        // Two calls are chained: the gold is only granted after the video report succeeds, and
        // failures at either step stay silent.
        HappyTribeApi.watchVideoV2(activity, 114, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                MallApi.increaseMagic(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        // Only a non-empty response shows the rewards and uses up one of the
                        // earn-gold chances.
                        if(data == null) {
                            return;
                        } else {
                            CommonRewardVo vo = (CommonRewardVo) ((AppResponseDto) data).data;
                            RewardHelper.showRewards(activity, "gxhd_tp011", vo, null);
                            AppDataCache.getInstance().reduceEarnGoldCount();
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {}
        });
    }

    /**
     * @param context
     * @param mallInfoVo
     * @param callback
     * 请求商品详情
     */
    public static void loadMallInfo(Context context, final MallInfoVo mallInfoVo, final ResponseCallback callback) {
        // Only success is forwarded; on error the caller's callback is never called.
        MallApi.getDetail(context, mallInfoVo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                if(callback != null) {
                    callback.onSuccessResponse(object);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    // ---------------------------------- 兑换实现 ------------------------------

    public static void exchangeIfAllowed(Activity activity, CommodityInfo goods) {
        // The request is sent only when all three checks pass.
        if(checkExchangeable(activity, goods)) {
            sendExchangeRequest(activity, goods);
        }
    }

    /**
     * 检查金币是否不足；不够会弹出获取金币弹窗
     */
    public static boolean checkGoldShortage(Activity activity, CommodityInfo goods) {
        // For example, goods costing 500 gold with 300 in the cache shows the dialog with a
        // shortfall of 200 and returns true. An equal balance passes.
        int needGold = goods.getGoodsGold();
        int userGold = AppDataCache.getInstance().getMagicNum();
        if(needGold > userGold) {
            showGoldNotEnoughDialog(activity, needGold - userGold);
            pendingGoods = null;
            return true;
        }
        return false;
    }

    /**
     * @param goods
     * 普通兑换流程；兑换类型 4 先弹出确认框
     */
    public static void confirmExchange(Activity activity, final CommodityInfo goods) {
        // Type 4 asks for confirmation first. An empty server text falls back to a message that
        // shows the gold price.
        if(goods.getGoodsExchangeType() == 4) {
            String confirmText = goods.getConfirmText();
            if(TextUtils.isEmpty(confirmText)) {
                confirmText = AppContext.getString(R.string.exchange_tip_normal_text, goods.getGoodsGold());
            }
            ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(activity);
            dialog.setTipsContent(confirmText);
            dialog.setListener(new BaseDialog.DialogCallback() {
                @Override
                public void onResult(Object... values) {
                    // Confirming runs the full checks, so the confirm dialog can still end in a
                    // gold, VIP or limit dialog.
                    exchangeGoods(activity, goods);
                }
            });
            dialog.show();
        } else {
            exchangeIfAllowed(activity, goods);
        }
    }

    public static void exchangeGoods(Activity activity, CommodityInfo goods) {
        exchangeIfAllowed(activity, goods);
    }

    public static void exchangeGoodsDirect(Activity activity, CommodityInfo goods) {
        // Sends with no checks at all; callers such as the mini-program dialog must check first.
        sendExchangeRequest(activity, goods);
    }

    public static boolean isGoldShortage(Activity activity, CommodityInfo goods) {
        // Same result and same side effects as checkGoldShortage: it may show the gold dialog and
        // clear pendingGoods.
        return checkGoldShortage(activity, goods);
    }

    /**
     * Gate for resumePendingExchange; checkExchangeable sets it to false after a successful check.
     */
    public static boolean pending;

    /**
     * 恢复挂起的兑换
     */
    public static void resumePendingExchange(Activity activity) {
        if(!pending) {
            return;
        }
        // Type 1 resumes through the duel flow; every other type goes straight to the checks and
        // request, skipping the type 4 confirm dialog.
        CommodityInfo goods = pendingGoods;
        if(goods != null) {
            if(goods.getGoodsExchangeType() == 1) {
                startExchangeFlow(activity, pendingGoods);
            } else {
                exchangeIfAllowed(activity, pendingGoods);
            }
        }
    }

    /**
     * 发送兑换请求
     */
    public static void sendExchangeRequest(final Activity activity, final CommodityInfo goods) {
        RequestManager.showLoading(activity, false);
        MallApi.exchangeV2(activity, goods.getGoodsId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                RequestManager.dismissLoading();
                EventPoster.postMallPageRefresh(goods.getGoodsId());
                // The price is deducted from the cached gold right away, e.g. 500 becomes an
                // addMagicNum of -500, even when the body is empty.
                AppDataCache.getInstance().addMagicNum(goods.getGoodsGold() * -1);
                setPendingGoods(null);
                if(data == null) {
                    return;
                }
                ExchangeResultVo dto = (ExchangeResultVo) ((AppResponseDto) data).data;
                // Mini-program goods launch the mini-program instead of the type dispatch.
                if(goods.isWeChatAppletsCommodity()) {
                    WeChatApi.getInstance().launchMiniProgram(goods.getWeChatAppletsOriginalId(), goods.getWeChatAppletLinkUrl());
                } else {
                    switch (goods.getGoodsExchangeType()) {
                        // Type 1 asks for contact details, sending the exchange record id as a
                        // single-item list.
                        case 1: {
                            List<Integer> ids = new ArrayList<>();
                            ids.add(dto.getId());
                            showCommitInfoDialog(activity, ids, null);
                            break;
                        }
                        // Type 2 opens the link in the app's own WebView, and type 3 hands it to
                        // an external app.
                        case 2: {
                            WebViewActivity.start(activity, goods.getGoodsLinkUrl());
                            break;
                        }
                        case 3:{
                            WebViewUtil.openExternalIntent(activity, goods.getGoodsLinkUrl());
                            break;
                        }
                        // Type 4 only logs the external info; any type not listed does nothing
                        // further.
                        case 4: {
                            Logger.log("TAG", "onSuccessResponse ----> " + dto.getExternalInfo()); break;
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                // A failed request leaves the cached gold as it was and drops the pending goods.
                RequestManager.dismissLoading();
                setPendingGoods(null);
            }
        });
    }

    /**
     * 展示联系方式提交弹窗
     */
    public static void showCommitInfoDialog(final Activity activity, final List<Integer> ids, final ResponseCallback callback) {
        BaseDialog dialog = new CommitInfoDialog(activity, "sc_tp004");
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {
                // Cancelling the dialog drops the pending goods; the collect-card screen, whose prize
                // is then still without data, reloads (and asks again).
                setPendingGoods(null);
                EventBus.getDefault().post(new UnSubmitDataEvent());
            }

            @Override
            public void onResult(Object... values) {
                // CommitInfoDialog delivers the phone first and the QQ number second.
                String phone = (String)values[0];
                String qq = (String)values[1];
                RequestManager.showLoading(activity, false);
                HappyTribeApi.submitExchangeInfo(activity, ids, phone, qq, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                        // On success the confirmation dialog is shown before the event and the
                        // caller's callback; on error only the callback hears of it.
                        RequestManager.dismissLoading();
                        CommitSuccessDialog dialog = new CommitSuccessDialog(activity);
                        dialog.show();
                        // The collect-card screen moves on once its prize has the data.
                        EventBus.getDefault().post(new CommitDataSuccessEvent());
                        if(callback != null) {
                            callback.onSuccessResponse(obj);;
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                        RequestManager.dismissLoading();
                        if(callback != null) {
                            callback.onErrorResponse(bean);;
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    // ---------------------------------- 商城配置 ------------------------------

    /**
     * 加载商城配置
     */
    public static void loadMallConfig(Context context) {
        // Loads and caches the config with no caller callback.
        loadMallConfigAsync(context, null);
    }

    public static void loadMallConfigAsync(Context context, final ResponseCallback callback) {
        MallApi.getMallConfig(context, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                if(callback != null) {
                    callback.onErrorResponse(bean);
                }
            }

            @Override
            public void onSuccessResponse(Object data) {
                if(data != null) {
                    MallConfigVo vo = (MallConfigVo) ((AppResponseDto) data).data;
                    // The config is cached only when the response is non-empty, but the caller is
                    // notified either way.
                    MallConfigCache.getInstance().saveConfig(vo);
                }
                if(callback != null) {
                    callback.onSuccessResponse(data);
                }
                // This loading step is reported done only on success; an error leaves the loading
                // step unreported.
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_MALL_CONFIG.getName());
            }
        });
    }
}
