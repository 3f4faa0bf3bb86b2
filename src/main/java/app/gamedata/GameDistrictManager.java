/*
 * Holds a shared set of game districts and splits them into one list per game and region.
 * classifyDistricts copies the input, empties the five buckets, puts each district in the first
 * bucket that matches, then orders each bucket by weight, highest first. getDistricts picks a
 * bucket from a game code and the current mode, which setMode changes. getGameTypes builds the
 * category holders once and returns the same list afterwards.
 */
package app.gamedata;

import android.content.Context;

import com.ui.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.quarino.bean.GameDistrictVo;
import xyz.zendenor.happytribe.quarino.bean.GameTypeHolder;

public class GameDistrictManager {

    // 0 为 QQ 区，1 为微信区
    public int mode = 0;
    public final List<GameDistrictVo> allDistricts = new ArrayList<>();
    public final List<GameDistrictVo> qqHonorList = new ArrayList<>();
    public final List<GameDistrictVo> wechatHonorList = new ArrayList<>();
    public final List<GameDistrictVo> qqPeaceList = new ArrayList<>();
    public final List<GameDistrictVo> wechatPeaceList = new ArrayList<>();
    public final List<GameDistrictVo> eggPartyList = new ArrayList<>();
    /**
     * Orders higher weight first: for weights 5 and 2, compare gives 2 - 5 = -3, so the weight 5
     * district goes first.
     */
    public final Comparator<GameDistrictVo> weightComparator = new Comparator<GameDistrictVo>() {

        @Override
        public int compare(GameDistrictVo o1, GameDistrictVo o2) {
            return o2.getWeight() - o1.getWeight();
        }
    };

    /**
     * Returned for unknown game codes, and for codes 1 and 2 when mode is neither 0 nor 1.
     */
    public final List<GameDistrictVo> emptyList = new ArrayList<>();

    public final List<GameTypeHolder> gameTypes = new ArrayList<>();

    /**
     * Class-holder singleton: INSTANCE is built when the JVM first initializes this nested class,
     * which happens on the first get call.
     */
    public static class SingletonHolder {

        public static final GameDistrictManager INSTANCE = new GameDistrictManager();

        public static GameDistrictManager get() {
            return INSTANCE;
        }
    }

    public static GameDistrictManager getInstance() {
        return SingletonHolder.get();
    }

    public GameDistrictManager() {
    }

    /**
     * Returns true only when the mode really changes, which lets callers tell a real switch from a
     * repeated one.
     */
    public boolean setMode(int mode) {
        if (this.mode == mode) {
            return false;
        }
        this.mode = mode;
        return true;
    }

    /**
     * @param gameCode 游戏类型：1 王者荣耀，2 和平精英，3 蛋仔派对
     */
    public List<GameDistrictVo> getDistricts(int gameCode) {
        // Code 3 ignores mode because egg party has a single bucket; code 1 with mode 1 gives
        // wechatHonorList, while code 2 with mode 5 falls through to emptyList.
        if (gameCode == 1) {
            if (mode == 0) {
                return qqHonorList;
            }

            if (mode == 1) {
                return wechatHonorList;
            }
        } else if (gameCode == 2) {
            if (mode == 0) {
                return qqPeaceList;
            }

            if (mode == 1) {
                return wechatPeaceList;
            }
        } else if (gameCode == 3) {
            return eggPartyList;
        }

        return emptyList;
    }

    public int getMode() {
        return mode;
    }

    public boolean hasDistricts() {
        return !CollectionUtils.isEmpty(allDistricts);
    }

    /**
     * 游戏分类，包括王者荣耀、和平精英、蛋仔派对
     */
    public List<GameTypeHolder> getGameTypes(Context context) {
        // A null context cannot load resources, so the cached list is returned even if empty; a
        // filled list is returned without rebuilding.
        if (context == null || !CollectionUtils.isEmpty(gameTypes)) {
            return gameTypes;
        }

        if (CollectionUtils.isEmpty(gameTypes)) {
            String[] gameNames = context.getResources().getStringArray(R.array.game_category_array);
            // A name outside the three known games still gets a holder with no name or code set,
            // so the list keeps one entry per array item.
            for (String name : gameNames) {
                GameTypeHolder holder = new GameTypeHolder();
                if ("王者荣耀".equals(name)) {
                    holder.setGameName("王者荣耀");
                    holder.setGameTypeCode(1);
                } else if ("和平精英".equals(name)) {
                    holder.setGameName("和平精英");
                    holder.setGameTypeCode(2);
                } else if ("蛋仔派对".equals(name)) {
                    holder.setGameName("蛋仔派对");
                    holder.setGameTypeCode(3);
                }

                gameTypes.add(holder);
            }
        }

        return gameTypes;
    }

    /**
     * Synchronized so two classifications cannot interleave their clears and adds; an empty input
     * returns early and keeps the previous buckets.
     */
    public synchronized void classifyDistricts(List<GameDistrictVo> districts) {
        if (CollectionUtils.isEmpty(districts)) {
            return;
        }
        allDistricts.clear();
        allDistricts.addAll(districts);
        List<List<GameDistrictVo>> disList = new ArrayList<>();
        disList.add(qqHonorList);
        disList.add(wechatHonorList);
        disList.add(qqPeaceList);
        disList.add(wechatPeaceList);
        disList.add(eggPartyList);

        // 先清空
        for (List<GameDistrictVo> list : disList) {
            if (!CollectionUtils.isEmpty(list)) {
                list.clear();
            }
        }

        // 再遍历
        for (GameDistrictVo vo : allDistricts) {
            if (vo.isQQHonor()) {
                qqHonorList.add(vo);
            } else if (vo.isWechatHonor()) {
                wechatHonorList.add(vo);
            } else if (vo.isQQPeace()) {
                qqPeaceList.add(vo);
            } else if (vo.isWechatPeace()) {
                wechatPeaceList.add(vo);
            } else if (vo.isEggParty()) {
                eggPartyList.add(vo);
            }
        }

        // 根据权重大小排序
        for (List<GameDistrictVo> list : disList) {
            if (!CollectionUtils.isEmpty(list)) {
                Collections.sort(list, weightComparator);
            }
        }
    }
}
