/*
 * Applies reward payloads to local counters and then shows them to the user one dialog at a time.
 * showRewards first runs dispatchRewards so the totals are added before anything is shown. It then
 * chains RewardDialogs through showRewardDialogs, which takes its list from the front and recurses
 * on each dismissal. After the last dialog a level-up dialog may follow, and the caller's callback
 * ends the chain.
 */
package app.helper;

import android.app.Activity;
import android.content.DialogInterface;

import cn.lanlelin.happytribe.uninstall_keep.event.MallPageTriggerUninstallKeepEvent;

import app.zendevex.ZendeVexManager;

import lib.quick.core.util.common.Logger;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.skinmall.dialog.AutoObtainGoldRewardDialog;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

public class RewardHelper {

    public static void dispatchRewards(CommonRewardVo commonRewardVo) {
        if (commonRewardVo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(commonRewardVo.getRewardVos())) {
            return;
        }
        List<RewardVo> rewardList = commonRewardVo.getRewardVos();
        if (CollectionUtils.isEmpty(rewardList)) {
            return;
        }
        int ticket = 0;
        int magicNum = 0;
        int health = 0;
        // Sums each kind across all entries before touching the caches. For example, TICKET 2,
        // CRYSTAL 50, TICKET 3 yields ticket 5 and magicNum 50 with health left at 0. Kinds
        // outside the three cases are ignored.
        for (RewardVo vo : rewardList) {
            AppRewardEnum rewardEnum = AppRewardEnum.getRewardKeyByKey(vo.getRewardKey());
            switch (rewardEnum) {
                case TICKET:
                    ticket += vo.getRewardNum();
                    break;
                case CRYSTAL:
                    magicNum += vo.getRewardNum();
                    break;
                case DUNGEON_HEALTH:
                    health += vo.getRewardNum();
                    break;
                default:
                    break;
            }
        }
        // Each total is applied only when positive, so a zero or net-negative sum leaves that
        // counter untouched.
        if (magicNum > 0) {
            AppDataCache.getInstance().addMagicNum(magicNum);
        }
        if (ticket > 0) {
            ZendeVexManager.getInstance().addTicket(ticket);
        }
        if (health > 0) {
            // Health is updated by reading the cached value, adding the total and writing the
            // result back through setHealth.
            AppDataCache.getInstance().setHealth(AppDataCache.getInstance().getHealth() + health);
        }
        LogUtil.logMessage("券增加了: " + ticket + ",金币增加了" + magicNum);
        Logger.info("券增加了: " + ticket + ",金币增加了" + magicNum);
    }

    public static void showRewards(Activity activity, final String sceneKey, final CommonRewardVo rewards, final BaseDialog.DialogCallback listener) {
        if (rewards == null) {
            return;
        }
        // Dispatch runs before any dialog, so the counters are updated even if no dialog appears.
        // The totals are also computed before showRewardDialogs starts removing entries from the
        // list obtained from getRewardVos.
        dispatchRewards(rewards);
        final List<RewardVo> rewardList = rewards.getRewardVos();
        // With nothing to display, only the level-up dialog may appear; without a level-up, the
        // listener is not called at all.
        if (CollectionUtils.isEmpty(rewardList)) {
            if (rewards.isLevelUp()) {
                VipWelfarePresenter.getInstance().showLevelUpDialog(activity, rewards.getUpgradeVo(), listener);
            }
            return;
        }
        // This wrapper runs after the last reward dialog. On a level-up, the caller's listener is
        // handed to the level-up dialog instead of being called here.
        showRewardDialogs(activity, sceneKey, rewardList, new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (rewards.isLevelUp()) {
                    VipWelfarePresenter.getInstance().showLevelUpDialog(activity, rewards.getUpgradeVo(), listener);
                } else if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    public static void showRewardDialogs(Activity activity, final String sceneKey, final List<RewardVo> rewardList, final BaseDialog.DialogCallback listener) {
        // An empty list ends the chain at once with a null dialog, so listeners must accept null.
        if (CollectionUtils.isEmpty(rewardList)) {
            if (listener != null) {
                listener.onDismiss(null);
            }
            return;
        }
        // Removes the head, so rewardList must be mutable (an unmodifiable list throws
        // UnsupportedOperationException), and the caller's list is empty by the end. With three
        // rewards, each dismissal recurses on what remains until the third dismissal reaches the
        // else branch.
        RewardVo rewardVo = rewardList.remove(0);
        RewardDialog videoDialog = new RewardDialog(activity, sceneKey);
        videoDialog.showReward(rewardVo);
        videoDialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!CollectionUtils.isEmpty(rewardList)) {
                    showRewardDialogs(activity, sceneKey, rewardList, listener);
                } else {
                    // Only after the last reward, and only when both cache conditions hold, does
                    // it open the main activity at the mall tab and send the event, before the
                    // listener runs.
                    if(AppDataCache.getInstance().isShortcutFlagZero() && AppDataCache.getInstance().isConfig65VideoNumReached()) {
                        MainHappytribeActivity.startAtMallTab(activity);
                        MallPageTriggerUninstallKeepEvent.notifyEvent();
                    }
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            }
        });
        videoDialog.show();
    }

    public static void showAutoObtainGoldDialog(Activity activity, int magicNum, int myAdvantage, BaseDialog.DialogCallback listener){
        // The listener is attached before show, so it is in place for the dialog's first
        // dismissal.
        AutoObtainGoldRewardDialog autoObtainGoldRewardDialog = new AutoObtainGoldRewardDialog(activity);
        autoObtainGoldRewardDialog.setListener(listener);
        autoObtainGoldRewardDialog.showRewardInfo(magicNum,myAdvantage);
        autoObtainGoldRewardDialog.show();
    }


}
