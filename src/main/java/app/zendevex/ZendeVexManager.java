/*
 * Holds the current account wish info and the interstitial rules in a lazily created singleton.
 * bindWishInfo stores the info and, when it carries a reward, takes the battle id from the first
 * special-entity pool that has a final duel. Ticket and pool changes go through the stored info,
 * and each posts an account event through EventPoster. Every ticket or pool mutator returns
 * silently while no wish info is bound, and getTicketNum reports 0 then.
 */
package app.zendevex;

import app.base.util.misc.RandomUtil;

import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.LogUtil;

import xyz.zendenor.happytribe.wishdraws.model.AccountWishInfoVo;
import xyz.zendenor.happytribe.wishdraws.model.DrawPoolInfo;

public class ZendeVexManager {

    public static ZendeVexManager instance;

    public static ZendeVexManager getInstance() {
        if (instance == null) {
            synchronized (ZendeVexManager.class) {
                if (instance == null) {
                    instance = new ZendeVexManager();
                }
            }
        }
        return instance;
    }

    public AccountWishInfoVo wishInfo;
    public int battleId;
    /**
     * Both values are 0 until set. shouldShowInterstitial compares probability against a draw from
     * RandomUtil.nextInt(1, 10000).
     */
    public int requiredAdCount;
    public int probability;

    public void consumeTicket(int num) {
        if (wishInfo == null) return;

        // The count is negated so the shared increment method subtracts: consumeTicket(3) lowers
        // the count by 3.
        wishInfo.increaseTicketNum(num * -1);
        EventPoster.postZendeVexAccount();
    }

    public AccountWishInfoVo getWishInfo() {
        return wishInfo;
    }

    public int getBattleId() {
        return battleId;
    }

    public int getTicketNum() {
        AccountWishInfoVo wishInfo = getWishInfo();
        if (wishInfo != null) {
            return wishInfo.getTicketNum();
        } else {
            return 0;
        }
    }

    public void addTicket(int num) {
        if (wishInfo == null) return;

        wishInfo.increaseTicketNum(num);
        EventPoster.postZendeVexAccount();
    }

    public boolean shouldShowInterstitial() {
        int dayVideoNumNow = AppDataCache.getInstance().getDayVideoNumNow();
        int i = RandomUtil.nextInt(1, 10000);
        // Both conditions must hold. For example, with requiredAdCount 5, 6 ads watched and
        // probability 2500, the interstitial shows only when the draw is at most 2500.
        boolean show = dayVideoNumNow >= requiredAdCount && i <= probability;
        LogUtil.logMessage(String.format("概率插屏显示：%s，需要每日广告数：%s，今日已看广告数：%s，概率：%s，随机数：%s", show, requiredAdCount, dayVideoNumNow, probability, i));
        return  show;
    }

    public void removeDrawPool(DrawPoolInfo drawPoolInfo) {
        if (wishInfo == null) return;

        // Removal relies on DrawPoolInfo equality. A pool not in the list leaves the list
        // unchanged, but the event is still posted.
        wishInfo.getDrawPoolInfoList().remove(drawPoolInfo);
        EventPoster.postZendeVexAccount();
    }

    /**
     * 绑定许愿信息
     * @param wishInfo 许愿信息
     */
    public void bindWishInfo(AccountWishInfoVo wishInfo) {
        // The info is stored before the reward check, so info without a reward is still bound. In
        // that case, and when no pool matches, battleId keeps its previous value.
        this.wishInfo = wishInfo;

        //未中奖
        if (!wishInfo.hasRewardInfo()) return;

        //设置 battleId
        for (DrawPoolInfo info : wishInfo.getDrawPoolInfoList()) {
            // Only the first pool that matches sets battleId.
            if (info.isSpecialEntityReward() && info.hasFinalDuel()) {
                setBattleId(info.getBattleId());
                break;
            }
        }
    }

    /**
     * 设置 battleId
     * @param battleId 挑战赛 id
     */
    public void setBattleId(int battleId) {
        this.battleId = battleId;
    }

    /**
     * 设置概率插屏需要看的广告数
     * @param requiredAdCount 广告数
     */
    public void setRequiredAdCount(int requiredAdCount) {
        this.requiredAdCount = requiredAdCount;
    }

    /**
     * 设置概率插屏的概率
     * @param probability 概率
     */
    public void setProbability(int probability) {
        this.probability = probability;
    }

    public void setTicketNum(int ticketNum) {
        if (wishInfo == null) return;

        wishInfo.setTicketNum(ticketNum);
        EventPoster.postZendeVexAccount();
    }
}
