package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.list;
import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.stubserver.State.Player;
import xyz.zendenor.happytribe.stubserver.State.Record;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * Stand-in endpoints for the mini-games: puzzle, collect cards ("debris") and the dungeon.
 */
final class GameRoutes {

    static final String[] SERIES = {"", "王者风光", "和平海岛"};
    static final int LEVELS = 4;
    static final int PUZZLE_HEALTH = 10;
    /** Dungeon health recovers up to this (AppGlobalInfoDto.dnfGiveHealth, which the app counts down to). */
    static final int HEALTH_CAP = 5;

    private GameRoutes() {
    }

    // ----------------------------------------------------------------------------- state

    static final class Puzzle {
        final boolean[][] cleared = new boolean[SERIES.length][LEVELS + 1];
        int health = PUZZLE_HEALTH;
    }

    /** One collect-cards participation. status: 0 none, 1 collecting, 2 success, 3 failed, 4 waiting for data. */
    static final class Cards {
        String joinId;
        String collectionId;
        int status;
        int closeStatus;
        final int[] nums = new int[9];
        long end;
        int mining;
        int shareNum;
        int videoNum;
        int shareStatus;
        int videoStatus;
        int rate;
        int chargeNum;
        int isWindow;
        int recordId;
    }

    static final class Dungeon {
        int level;            // currentLocation; 0 = no award chosen yet
        int awardId;
        int[] types = new int[0];
        boolean[] opened = new boolean[0];
        boolean[] triggered = new boolean[0];
        int[] rewardNums = new int[0];
        int[] common = new int[0];
        int answerId = 1;
        int pot;
        boolean first = true;
        int passed;
        long lastRecover;
    }

    static Puzzle puzzle(State st) {
        return st.p.area("puzzle", Puzzle::new);
    }

    static Cards cards(State st) {
        return st.p.area("cards", Cards::new);
    }

    static Dungeon dungeon(final State st) {
        Dungeon d = st.p.area("dungeon", Dungeon::new);
        // Health comes back one point per 30 minutes, up to the global info's dnfGiveHealth.
        long step = 30 * 60 * 1000L;
        if (d.lastRecover == 0 || st.p.user.health >= HEALTH_CAP) {
            d.lastRecover = st.now();
        }
        while (st.p.user.health < HEALTH_CAP && st.now() - d.lastRecover >= step) {
            st.p.user.health++;
            d.lastRecover += step;
        }
        return d;
    }

    static void register(StubServer s) {
        final State st = s.state;

        // --------------------------------------------------------------------- puzzle
        String pz = "/mapi/puzzle/";
        s.route(pz + "puzzle_info", c -> {
            Puzzle p = puzzle(st);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id = 1; id < SERIES.length; id++) {
                // The level to play only: the app appends the next level a pass hands it and drops the cleared one.
                out.add(m("id", id, "name", SERIES[id], "list", list(level(st, p, id, currentLevel(p, id)))));
            }
            return out;
        });
        s.route(pz + "get_account_puzzle_v2", c -> {
            Puzzle p = puzzle(st);
            int id = series(c.need("id"));
            return m("levelNum", currentLevel(p, id), "healthNum", p.health, "restoreHealthNum", st.p.count("puzzleRestore"),
                    "restoreHealthNumLimit", 5, "totalDirectPassNum", 2, "directPassNumNow", st.p.count("puzzleDirect"));
        });
        s.route(pz + "move_puzzle_v2", c -> {
            Puzzle p = puzzle(st);
            series(c.need("id"));
            if (p.health < 1) {
                throw new Refused("体力不足");
            }
            p.health--;
            return null;
        });
        s.route(pz + "pass_level_v2", c -> passLevel(st, series(c.need("id"))));
        s.route(pz + "direct_pass_level_v2", c -> {
            int id = series(c.need("id"));
            st.p.limit("puzzleDirect", 2, "今日直接过关次数已用完");
            return passLevel(st, id);
        });
        s.route(pz + "increase_health", c -> {
            st.p.limit("puzzleRestore", 5, "今日体力恢复次数已用完");
            puzzle(st).health += 5;
            return st.p.result(list(st.rewardVo("health", "体力", 5)));
        });
        s.route(pz + "rank_info", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            int mine = st.p.count("puzzleToday");
            int rankIndex = 1;
            for (int i = 0; i < 30; i++) {
                int levels = 30 - i;
                if (levels > mine) {
                    rankIndex++;
                }
                rows.add(m("headAvatar", st.img("rank_" + i), "listingStatus", 1, "accountName", State.NAMES[i % 10] + i,
                        "todayLevelNum", levels, "rankIndex", i + 1));
            }
            Map<String, Object> me = m("headAvatar", st.p.user.headAvatar, "listingStatus", rankIndex <= 30 ? 1 : 0,
                    "accountName", st.p.user.nickname, "todayLevelNum", mine, "rankIndex", rankIndex);
            if (rankIndex <= 30) {
                rows.add(rankIndex - 1, me);
                rows.remove(rows.size() - 1);
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).put("rankIndex", i + 1);
                }
            }
            return m("accountPuzzleRankVo", me, "puzzleRankingVos", rows);
        });

        // -------------------------------------------------------------- collect cards
        String db = "/debris/";
        s.route(db + "activity_list", c -> list(collection(st, "1", "王者集卡", "#FF8A3C"), collection(st, "2", "和平集卡", "#3C8AFF")));
        s.route(db + "join_detail", c -> cardsDetail(st));
        s.route(db + "join", c -> {
            Cards k = cards(st);
            String id = c.s("debrisCollectionId");
            if (!"1".equals(id) && !"2".equals(id)) {
                throw new Refused("活动不存在");
            }
            if (k.status == 1 || k.status == 4) {
                throw new Refused("已在活动中");
            }
            Cards fresh = new Cards();
            fresh.joinId = String.valueOf(st.id());
            fresh.collectionId = id;
            fresh.status = 1;
            fresh.end = st.now() + 3 * 86400000L;
            st.p.areas.put("cards", fresh);
            return card(st, fresh, st.random.nextInt(9));
        });
        s.route(db + "collect_card", c -> {
            Cards k = joined(st, c.s("joinCollectionId"));
            if (k.mining >= 40) {
                throw new Refused("今日挖矿次数已用完");
            }
            k.mining++;
            int r = st.roll(1, 100);
            if (r <= 60) {
                return card(st, k, st.random.nextInt(9));
            }
            if (r <= 85) {
                int n = st.roll(5, 20);
                st.p.give("crystal", n);
                return m("rewardType", "crystal", "num", n, "title", "金币", "imgUrl", st.img("reward_crystal"));
            }
            return m("rewardType", "none", "num", 0, "title", "什么也没挖到");
        });
        s.route(db + "do_task", c -> {
            Cards k = joined(st, c.s("debrisJoinId"));
            if (c.i("taskType", 0) == 1) {
                k.shareNum++;
                k.shareStatus = k.shareStatus == 0 && k.shareNum >= 3 ? 1 : k.shareStatus;
            } else {
                k.videoNum++;
                k.videoStatus = k.videoStatus == 0 && k.videoNum >= 3 ? 1 : k.videoStatus;
            }
            return null;
        });
        s.route(db + "receive_task_reward", c -> {
            Cards k = joined(st, c.s("debrisJoinId"));
            boolean share = c.i("taskType", 0) == 1;
            int status = share ? k.shareStatus : k.videoStatus;
            if (status != 1) {
                throw new Refused(status == 2 ? "奖励已领取" : "任务未完成");
            }
            if (share) {
                k.shareStatus = 2;
            } else {
                k.videoStatus = 2;
            }
            return card(st, k, st.random.nextInt(9));
        });
        s.route(db + "charging", c -> {
            Cards k = joined(st, c.s("joinCollectionId"));
            if (k.rate >= 100) {
                throw new Refused("百搭卡已充满");
            }
            k.rate = Math.min(100, k.rate + 20);
            k.chargeNum++;
            return m("universalCardRate", String.valueOf(k.rate));
        });
        s.route(db + "exchange", c -> {
            Cards k = joined(st, c.s("debrisJoinId"));
            if (k.rate < 100) {
                throw new Refused("百搭卡电量不足");
            }
            int id = c.i("rewardId", 0);
            if (id < 1 || id > 9) {
                throw new Refused("请选择卡片");
            }
            k.nums[id - 1]++;
            k.rate = 0;
            return null;
        });
        s.route(db + "make_up", c -> {
            Cards k = joined(st, c.s("joinCollectionId"));
            for (int n : k.nums) {
                if (n < 2) {
                    throw new Refused("卡片还没集齐");
                }
            }
            k.status = 4;
            Record r = st.p.record(("1".equals(k.collectionId) ? "王者" : "和平") + "集卡大奖", st.img("cards_prize_" + k.collectionId), 1);
            k.recordId = r.id;
            return null;
        });
        s.route(db + "close_activity", c -> {
            Cards k = cards(st);
            if (k.status == 0 || !String.valueOf(k.joinId).equals(c.s("debrisJoinId"))) {
                throw new Refused("活动不存在");
            }
            st.p.areas.remove("cards");
            return null;
        });
        s.route(db + "reward_list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                out.add(m("accountName", State.NAMES[i], "activityName", i % 2 == 0 ? "王者集卡" : "和平集卡", "time", 600 + 300 * i));
            }
            return out;
        });

        // --------------------------------------------------------------------- dungeon
        String g = "/mapi/ground/";
        s.route(g + "drill_list", c -> {
            Dungeon d = dungeon(st);
            if (c.i("isReset", 0) == 1) {
                d.level = 0;
                d.awardId = 0;
                board(st, d);
            } else if (d.types.length == 0) {
                board(st, d);
            }
            Map<String, Object> out = drillList(st, d);
            if (d.first) {
                d.first = false;
            }
            return out;
        });
        s.route(g + "answer_event", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < QUIZ.length; i++) {
                out.add(m("id", i + 1, "name", QUIZ[i][0], "aContent", QUIZ[i][1], "bContent", QUIZ[i][2], "rightOption", QUIZ[i][3]));
            }
            return out;
        });
        s.route(g + "choose_award_preview", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 1; i < AWARDS.length; i++) {
                out.add(m("id", i, "name", AWARDS[i], "image", st.img("award_" + i)));
            }
            return out;
        });
        s.route(g + "choose_award", c -> {
            Dungeon d = dungeon(st);
            int id = c.need("id");
            if (id < 1 || id >= AWARDS.length) {
                throw new Refused("奖品不存在");
            }
            d.awardId = id;
            d.level = 1;
            board(st, d);
            return award(st, d);
        });
        s.route(g + "award_preview", c -> {
            Dungeon d = dungeon(st);
            if (d.awardId == 0) {
                throw new Refused("还没有选择奖品");
            }
            return award(st, d);
        });
        s.route(g + "dig_drill", c -> {
            Dungeon d = dungeon(st);
            int i = cell(d, c.need("number"));
            if (d.opened[i]) {
                throw new Refused("这块地砖已经挖开");
            }
            if (st.p.user.health < 1) {
                throw new Refused("体力不足");
            }
            st.p.user.health--;
            d.opened[i] = true;
            int type = d.types[i];
            if (type == 5) {
                d.common[i] = d.answerId;
                d.answerId = d.answerId % QUIZ.length + 1;
            }
            st.p.progress("ground");
            if (type == 4) {
                board(st, d);
            } else if (type == 7) {
                d.level = Math.max(1, d.level - 1);
                board(st, d);
            }
            Map<String, Object> reward = m("health", st.p.user.health, "nextHealthRecoverTimeMill", nextRecover(st, d),
                    "rewardVos", new ArrayList<Object>());
            return m("type", type, "answerId", type == 5 ? d.answerId : 0, "commonRewardVo", reward);
        });
        s.route(g + "click_event", c -> clickEvent(st, dungeon(st), c.need("number"), c.s("option"), c.i("isStop", 0)));
        s.route(g + "rank_list", c -> {
            Dungeon d = dungeon(st);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                rows.add(m("headAvatar", st.img("dungeon_rank_" + i), "nickName", State.NAMES[i % 10] + i,
                        "passNum", 40 - 2 * i, "accountId", 9000 + i));
            }
            rows.add(m("headAvatar", st.p.user.headAvatar, "nickName", st.p.user.nickname, "passNum", d.passed,
                    "accountId", Integer.parseInt(st.p.user.accountId)));
            Collections.sort(rows, (x, y) -> (Integer) y.get("passNum") - (Integer) x.get("passNum"));
            int mine = 0;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", i + 1);
                if (String.valueOf(rows.get(i).get("accountId")).equals(st.p.user.accountId)) {
                    mine = i + 1;
                }
            }
            return m("rankList", rows, "topThreeList", new ArrayList<>(rows.subList(0, 3)), "currentRank", mine,
                    "currentPassNum", d.passed);
        });
    }

    // ----------------------------------------------------------------------- puzzle helpers

    static int series(int id) {
        if (id < 1 || id >= SERIES.length) {
            throw new Refused("拼图不存在");
        }
        return id;
    }

    static int currentLevel(Puzzle p, int id) {
        for (int lv = 1; lv <= LEVELS; lv++) {
            if (!p.cleared[id][lv]) {
                return lv;
            }
        }
        return LEVELS;
    }

    static Map<String, Object> level(State st, Puzzle p, int id, int lv) {
        return m("image", st.img("puzzle_" + id + "_" + lv), "levelNum", lv, "rewardMagicNum", 10 * lv + 10,
                "isCleared", p.cleared[id][lv]);
    }

    static Map<String, Object> passLevel(State st, int id) {
        Puzzle p = puzzle(st);
        int lv = currentLevel(p, id);
        if (p.cleared[id][lv]) {
            throw new Refused("本系列已全部通关");
        }
        p.cleared[id][lv] = true;
        st.p.bump("puzzleToday");
        st.p.progress("puzzle");
        Map<String, Object> reward = st.p.reward("crystal", 10 * lv + 10);
        return m("commonRewardVo", reward, "puzzleLevelInfoVo", level(st, p, id, Math.min(LEVELS, lv + 1)));
    }

    // ------------------------------------------------------------------------ card helpers

    static Map<String, Object> collection(State st, String id, String title, String color) {
        return m("id", id, "title", title, "color", color, "headImgUrl", st.img("cards_head_" + id),
                "shareImgUrl", st.img("cards_share_" + id), "smallImgUrl", st.img("cards_small_" + id));
    }

    static Cards joined(State st, String joinId) {
        Cards k = cards(st);
        if (k.status != 1 || (joinId != null && !joinId.equals(k.joinId))) {
            throw new Refused("未参与集卡活动");
        }
        if (st.now() > k.end) {
            k.status = 3;
            k.isWindow = 1;
            throw new Refused("活动已结束");
        }
        return k;
    }

    static Map<String, Object> card(State st, Cards k, int index) {
        k.nums[index]++;
        return m("rewardType", "card", "rewardId", index + 1, "num", 1, "cardGroupNum", 2, "cardName", "卡片" + (index + 1),
                "elementsName", "元素" + (index + 1), "imgUrl", st.img("card_" + k.collectionId + "_" + (index + 1)),
                "title", "1".equals(k.collectionId) ? "王者集卡" : "和平集卡");
    }

    static Map<String, Object> cardsDetail(State st) {
        Cards k = cards(st);
        if (k.status == 1 && st.now() > k.end) {
            k.status = 3;
            k.isWindow = 1;
        }
        if (k.status == 0) {
            return m("status", 0);
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            details.add(m("rewardId", i + 1, "num", k.nums[i]));
        }
        String title = "1".equals(k.collectionId) ? "王者集卡" : "和平集卡";
        Map<String, Object> config = m("activityDuration", 3, "cardGroupNum", 2, "color", "1".equals(k.collectionId) ? "#FF8A3C" : "#3C8AFF",
                "headImgUrl", st.img("cards_head_" + k.collectionId), "invitationNum", 0, "miningLimitNum", 40,
                "shareImgUrl", st.img("cards_share_" + k.collectionId), "shareNum", 3, "shareTaskReward", 1, "signReward", 1,
                "smallImgUrl", st.img("cards_small_" + k.collectionId), "title", title, "universalCardVedioNum", 5,
                "videoNum", 3, "videoTaskReward", 1);
        Map<String, Object> out = m("activityConfigInfoVo", config, "closeStatus", k.closeStatus,
                "debrisCollectionId", k.collectionId, "debrisJoinId", k.joinId, "debrisDetailVoList", details,
                "endTime", st.time(k.end), "exchangeStatus", k.status == 2 ? 1 : 0, "expireTime", 3,
                "hasChargeNum", k.chargeNum, "hasMiningTimes", k.mining, "hasShareNum", k.shareNum, "hasShareUserNum", 0,
                "hasViewVideoNum", k.videoNum, "isFirstShare", k.shareNum == 0 ? 1 : 0, "isFirstSign", 0,
                "isFirstVideo", k.videoNum == 0 ? 1 : 0, "isWindow", k.isWindow, "shareTaskRewardStatus", k.shareStatus,
                "shareUserStatus", 0, "signTaskRewardStatus", 0, "status", k.status,
                "universalCardExchangeStatus", k.rate >= 100 ? 1 : 0, "universalCardRate", String.valueOf(k.rate),
                "videoTaskRewardStatus", k.videoStatus);
        k.isWindow = 0;
        return out;
    }

    /** Submitted contact info for the cards' prize record finishes the participation. */
    static void recordWritten(State st, Record r) {
        Object o = st.p.areas.get("cards");
        if (o != null && ((Cards) o).recordId == r.id && ((Cards) o).status == 4) {
            ((Cards) o).status = 2;
            ((Cards) o).isWindow = 1;
        }
    }

    // ---------------------------------------------------------------------- dungeon helpers

    static final String[] AWARDS = {"", "蓝牙耳机", "游戏手柄", "智能手表", "充电宝", "机械键盘"};
    static final int TOP_LEVEL = 10;
    static final String[][] QUIZ = {
            {"一年有几个季节？", "四个", "三个", "A"},
            {"太阳从哪边升起？", "西边", "东边", "B"},
            {"一周有几天？", "七天", "五天", "A"},
            {"水的沸点是多少摄氏度（标准大气压）？", "90", "100", "B"},
            {"彩虹有几种颜色？", "七种", "六种", "A"}};

    /**
     * A new board for the current level: one stair, the quiz and dice events, gold, red packets, health, empty
     * cells. Even levels' boards also hold the direct pass or the fall (3 or 7) and the restart (4); odd levels'
     * hold none of these, so they can be dug out and their stairs taken.
     */
    static void board(State st, Dungeon d) {
        int event = d.level % 2 == 0 ? 3 + st.random.nextInt(2) * 4 : 1;
        int[] types = {8, 5, 6, event, 9, 10, 11, 9, 12, 13, 16, 15, 1, 1, 1, 1, 1, 1, 1, event == 1 ? 1 : 4};
        List<Integer> shuffled = new ArrayList<>();
        for (int t : types) {
            shuffled.add(t);
        }
        Collections.shuffle(shuffled, st.random);
        // The board is laid out before an award is chosen too: the app shows it once one is.
        int n = types.length;
        d.types = new int[n];
        d.opened = new boolean[n];
        d.triggered = new boolean[n];
        d.rewardNums = new int[n];
        d.common = new int[n];
        for (int i = 0; i < n; i++) {
            d.types[i] = shuffled.get(i);
        }
        d.pot = 0;
    }

    static int cell(Dungeon d, int number) {
        if (d.level == 0) {
            throw new Refused("请先选择奖品");
        }
        if (number < 1 || number > d.types.length) {
            throw new Refused("地砖不存在");
        }
        return number - 1;
    }

    static long nextRecover(State st, Dungeon d) {
        return st.p.user.health >= HEALTH_CAP ? 0 : d.lastRecover + 30 * 60 * 1000L;
    }

    static Map<String, Object> drillList(State st, Dungeon d) {
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < d.types.length; i++) {
            cells.add(m("number", i + 1, "type", d.opened[i] ? d.types[i] : 0, "isTrigger", d.triggered[i] ? 1 : 0,
                    "common", d.common[i], "num", i, "rewardNum", d.rewardNums[i]));
        }
        // The first visit's gift is granted here; the app adds it to the health shown when it tells of it.
        int health = st.p.user.health;
        if (d.first) {
            st.p.user.health += 5;
        }
        return m("answerId", d.answerId, "groundDrillList", cells, "currentLocation", d.level, "health", health,
                "isFirst", d.first ? 1 : 0, "nextHealthRecoverTimeMill", nextRecover(st, d));
    }

    static Map<String, Object> award(State st, Dungeon d) {
        return m("id", d.awardId, "name", AWARDS[d.awardId], "image", st.img("award_" + d.awardId),
                "playerNum", 1200 + 37 * d.awardId, "level", d.level, "needLevel", TOP_LEVEL);
    }

    /** Moves the dungeon up n levels; past the top level the chosen award is won. */
    static void dungeonNextLevel(State st, int n) {
        Dungeon d = dungeon(st);
        if (d.level == 0) {
            throw new Refused("请先选择奖品");
        }
        d.passed += n;
        d.level += n;
        if (d.level > TOP_LEVEL) {
            st.p.record(AWARDS[d.awardId], st.img("award_" + d.awardId), 1);
            d.level = 0;
            d.awardId = 0;
        }
        board(st, d);
    }

    static Object clickEvent(State st, Dungeon d, int number, String option, int isStop) {
        int i = cell(d, number);
        Player p = st.p;
        if (!d.opened[i]) {
            throw new Refused("请先挖开地砖");
        }
        int type = d.types[i];
        if (type == 8) {
            for (int j = 0; j < d.types.length; j++) {
                boolean pending = d.types[j] != 8 && (!d.opened[j] || d.types[j] > 1 && !d.triggered[j]);
                if (pending) {
                    throw new Refused("还有地砖没有挖开");
                }
            }
            dungeonNextLevel(st, 1);
            return p.result(new ArrayList<Map<String, Object>>());
        }
        if (d.triggered[i]) {
            throw new Refused("奖励已领取");
        }
        if (type == 6) {
            return dice(st, d, i, option, isStop);
        }
        d.triggered[i] = true;
        List<Map<String, Object>> rewards = new ArrayList<>();
        if (type >= 9 && type <= 11) {
            rewards.add(p.give("crystal", 10 * (type - 8)));
        } else if (type >= 12 && type <= 14) {
            rewards.add(p.give("jackpot_points", type - 11));
        } else if (type == 16) {
            rewards.add(p.give("health_ground", 1));
        } else if (type == 5) {
            String right = QUIZ[d.common[i] - 1][3];
            boolean hit = option != null && ("A".equals(right) ? "0" : "1").equals(option);
            if (hit) {
                rewards.add(p.give("crystal", 20));
            }
        }
        if (!rewards.isEmpty()) {
            d.rewardNums[i] = (Integer) rewards.get(0).get("rewardNum");
        }
        return p.result(rewards);
    }

    /** Dice: bet small (0, total 3..10) or big (1, 11..18); a win doubles the pot, a loss empties it. */
    static Object dice(State st, Dungeon d, int i, String option, int isStop) {
        Player p = st.p;
        if (isStop == 1) {
            d.triggered[i] = true;
            int pot = d.pot;
            d.pot = 0;
            Map<String, Object> r = p.result(pot > 0 ? list(p.give("crystal", pot)) : new ArrayList<Map<String, Object>>());
            r.put("rollGold", pot);
            return r;
        }
        if (option == null) {
            throw new Refused("请选择大或小");
        }
        int total = st.roll(1, 6) + st.roll(1, 6) + st.roll(1, 6);
        boolean big = total > 10;
        if (big == "1".equals(option)) {
            d.pot = d.pot == 0 ? 40 : d.pot * 2;
        } else {
            d.pot = 0;
            d.triggered[i] = true;
        }
        Map<String, Object> r = p.result(new ArrayList<Map<String, Object>>());
        r.put("totalPoints", total);
        r.put("rollGold", d.pot);
        return r;
    }
}
