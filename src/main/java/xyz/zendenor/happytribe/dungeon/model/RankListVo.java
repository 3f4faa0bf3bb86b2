/*
 * Leaderboard data holding the current player's rank and pass count. arrangeRanks splits the
 * incoming list into a sorted top three and a sorted remainder. The remainder is padded with
 * placeholder entries up to 27. getTopThreeList runs that split lazily on first access.
 */
package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import lib.quick.core.base.util.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import xyz.zendenor.happytribe.R;

public class RankListVo extends BaseModel {

    public List<RankVo> rankList;

    public int currentRank;

    public int currentPassNum;

    public List<RankVo> topThreeList;

    public List<RankVo> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankVo> rankList) {
        this.rankList = rankList;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentPassNum(int currentPassNum) {
        this.currentPassNum = currentPassNum;
    }

    public int getCurrentPassNum() {
        return currentPassNum;
    }

    public boolean isNoIndex() {
        // A rank of 0 means the player has no place on the board.
        return getCurrentRank() == 0;
    }

    public List<RankVo> getTopThreeList() {
        // The split runs once, on the first read. After that, rankList no longer holds entries
        // ranked 3 or less.
        if (topThreeList == null) {
            arrangeRanks();
        }
        return topThreeList;
    }

    /**
     * This method mutates rankList in place. Calling it a second time would find no entries ranked
     * 3 or less and would rebuild topThreeList as empty, so it should run only once per loaded
     * list.
     */
    public final void arrangeRanks() {
        topThreeList = new ArrayList<>();
        for (Iterator<RankVo> it = rankList.iterator(); it.hasNext(); ) {
            RankVo vo = it.next();
            if (vo.getRank() > 3) {
                continue;
            }
            topThreeList.add(vo);
            // The entry is removed through the iterator, so removing it while looping does not
            // throw ConcurrentModificationException.
            it.remove();
        }
        // Both lists sort ascending by rank through RankVo.compareTo.
        Collections.sort(topThreeList);
        Collections.sort(rankList);

        // 用户信息补齐
        for (int i = rankList.size(); i < 27; i++) {
            RankVo vo = new RankVo();
            vo.setRank(i + 4);
            vo.setNickName(AppContext.getString(R.string.dungeon_rank_list_nobody));
            vo.setPassNum(0);
            rankList.add(vo);
        }
    }


    public static class RankVo extends BaseModel implements Comparable<RankVo> {

        public String headAvatar;

        public String nickName;

        public int passNum;

        public int rank;

        public int accountId;

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPassNum() {
            return passNum;
        }

        public void setPassNum(int passNum) {
            this.passNum = passNum;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        @Override
        public int compareTo(RankVo o) {
            // Orders by rank ascending, so rank 1 comes first.
            return (Integer.compare(getRank(), o.getRank()));
        }
    }
}
