/*
 * Holds one ranking row: avatar, account name, today's passed-level count, rank number and a
 * listing status code.
 */
package xyz.zendenor.happytribe.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * @function: 排行榜单项
 */
public class PuzzleRankListVo extends BaseModel {
    /**
     * 账号头像
     */
    public String headAvatar;
    /**
     * 上榜状态 (1:有排名)
     */
    public int listingStatus;
    /**
     * 账号名称
     */
    public String accountName;
    /**
     * 今日通过关卡数
     */
    public int todayLevelNum;

    /**
     * 排名
     */
    public int rankIndex;

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public int getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(int listingStatus) {
        this.listingStatus = listingStatus;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getTodayLevelNum() {
        return todayLevelNum;
    }

    public void setTodayLevelNum(int todayLevelNum) {
        this.todayLevelNum = todayLevelNum;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    /**
     * Only status 1 counts as ranked. The default 0 and any other code give false, and rankIndex
     * is not consulted. The rank adapter displays rankIndex without calling this.
     */
    public boolean hasRankIndex() {
        return getListingStatus() == 1;

    }
}
