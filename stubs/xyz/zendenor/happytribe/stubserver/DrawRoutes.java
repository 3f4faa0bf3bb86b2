package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.list;
import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.stubserver.State.Duel;
import xyz.zendenor.happytribe.stubserver.State.Player;
import xyz.zendenor.happytribe.stubserver.StubServer.Page;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * Stand-in endpoints for the draws: wish draw (tickets, pool of big rewards, wish duel), slot
 * machine (chances, fragments, compounding, direct cards, winners' posts), turntable and the
 * hidden lucky box. Outcomes come from the state's seeded random.
 */
final class DrawRoutes {

    static final String[] PRIZES = {"蓝牙耳机", "游戏手柄", "充电宝", "智能手表", "机械键盘", "平板电脑"};
    static final int[] PRIZE_NEED = {3, 4, 5, 6, 8, 10};

    private DrawRoutes() {
    }

    /** Per-account draw state. */
    static final class Draws {
        final int[] debris = new int[PRIZES.length];
        final int[] progress = new int[PRIZES.length];
        final int[] compounded = new int[PRIZES.length];
        final List<Map<String, Object>> debrisLog = new ArrayList<>();
        final List<Map<String, Object>> shows = new ArrayList<>();
        final boolean[] boxReceived = new boolean[3];
        int boxType = 1;
        final List<Integer> openedBoxes = new ArrayList<>();

        Draws(State st) {
            for (int i = 0; i < 35; i++) {
                shows.add(show(st, State.NAMES[i % State.NAMES.length], PRIZES[i % PRIZES.length], st.now() - (i + 1) * 3600000L));
            }
        }
    }

    static Draws draws(final State st) {
        return st.p.area("draws", () -> new Draws(st));
    }

    static Map<String, Object> show(State st, String nick, String prize, long time) {
        int id = st.id();
        return m("id", id, "nickname", nick, "headAvatar", st.img("show_head_" + id), "name", prize,
                "address", "广东省深圳市", "createDate", st.time(time), "decription", "收到" + prize + "啦，很喜欢！",
                "imageOne", st.img("show_" + id + "_1"), "imageTwo", st.img("show_" + id + "_2"),
                "imageThree", st.img("show_" + id + "_3"));
    }

    static void register(StubServer s) {
        final State st = s.state;

        // ------------------------------------------------------------------ wish draw
        String wish = "/mapi/wish/";
        s.route(wish + "wish_config", c -> {
            List<Map<String, Object>> previews = new ArrayList<>();
            String[][] p = {{"金币", "50%"}, {"许愿券", "20%"}, {"经验", "15%"}, {"幸运卡", "8%"}, {"实物奖品", "5%"}, {"限量实物", "2%"}};
            for (int i = 0; i < p.length; i++) {
                previews.add(m("image", st.img("wish_preview_" + i), "name", p[i][0], "probability", p[i][1]));
            }
            List<Map<String, Object>> rounds = new ArrayList<>();
            for (Map<String, Object> row : st.marquee("wish")) {
                rounds.add(m("roundData", row.get("nickName") + "许愿获得了" + row.get("goodsName")));
            }
            return m("consumeTicketNum", 1, "wishRule", "每次许愿消耗1张许愿券，可获得金币、许愿券或实物大奖。",
                    "roundListVos", rounds, "rewardPreviews", previews, "wishPushNeedAd", 1, "wishPushProbability", 30);
        });
        s.route(wish + "get_account_wish_info_v3", c -> m("ticketNum", st.p.tickets, "drawPoolInfoList", st.p.wishPool));
        s.route(wish + "draw_card_v14", c -> {
            Player p = st.p;
            if (p.tickets < 1) {
                throw new Refused("许愿券不足");
            }
            p.tickets--;
            p.progress("wish");
            int r = st.roll(1, 100);
            Map<String, Object> got;
            if (r <= 50) {
                got = p.give("crystal", st.roll(10, 50));
            } else if (r <= 70) {
                got = p.give("ticket", 1);
            } else if (r <= 85) {
                got = p.give("experience", 20);
            } else {
                String key = r <= 93 ? "lucky_card" : r <= 98 ? "entity" : "special_entity";
                String name = key.equals("lucky_card") ? "幸运卡" : PRIZES[st.random.nextInt(PRIZES.length)];
                int id = st.id();
                p.wishPool.add(m("id", id, "rewardKey", key, "rewardName", name, "rewardPicture", st.img("pool_" + id),
                        "exchangeFlag", 0, "inviteNumNow", p.friends.size(), "needInviteNum", key.equals("special_entity") ? 2 : 0,
                        "battleId", 0, "needVipLevel", key.equals("special_entity") ? 2 : 1,
                        "validTime", (int) ((st.now() + 3 * 86400000L) / 1000L)));
                got = st.rewardVo(key, name, 1);
            }
            Map<String, Object> out = p.result(list(got));
            out.put("tickets", p.tickets);
            return out;
        });
        s.route(wish + "increase_ticket", c -> {
            st.p.limit("increaseTicket", 10, "今日许愿券领取次数已用完");
            return st.p.reward("ticket", 1);
        });
        s.route(wish + "draw_lucky_card", c -> {
            Map<String, Object> e = poolEntry(st, c.need("id"), "lucky_card");
            st.p.wishPool.remove(e);
            return st.p.reward("crystal", st.roll(100, 300));
        });
        s.route(wish + "exchange_1_6", c -> {
            Map<String, Object> e = poolEntry(st, c.need("id"), "entity");
            checkPoolEntry(st, e);
            st.p.wishPool.remove(e);
            int id = st.p.record((String) e.get("rewardName"), (String) e.get("rewardPicture"), 1).id;
            return m("id", id, "externalInfo", "");
        });
        s.route(wish + "receive_entity_v2", c -> {
            Map<String, Object> e = poolEntry(st, c.need("id"), "special_entity");
            checkPoolEntry(st, e);
            if ((Integer) e.get("battleId") == 0) {
                Duel d = st.p.startDuel(110, 0, (String) e.get("rewardName"), (String) e.get("rewardPicture"));
                e.put("battleId", d.id);
            }
            return m("id", e.get("battleId"));
        });
        s.route(wish + "battle_info", c -> {
            Duel d = st.p.duelById(c.need("id"));
            Map<String, Object> info = st.p.duelInfo(d);
            if (d.settled) {
                d.seen = true;
                for (Iterator<Map<String, Object>> it = st.p.wishPool.iterator(); it.hasNext(); ) {
                    if ((Integer) it.next().get("battleId") == d.id) {
                        it.remove();
                    }
                }
            }
            return info;
        });
        s.route(wish + "reward_show_list", c -> {
            String[][] rows = {{"金币", "普通", "50%"}, {"许愿券", "普通", "20%"}, {"经验", "普通", "15%"},
                    {"幸运卡", "稀有", "8%"}, {"实物奖品", "史诗", "5%"}, {"限量实物", "传说", "2%"}};
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] r : rows) {
                out.add(m("name", r[0], "rare", r[1], "probability", r[2]));
            }
            return out;
        });
        s.route(wish + "marquee", c -> new Page(st.marquee("wish"), c));

        // --------------------------------------------------------------- slot machine
        String yoyo = "/mapi/yoyo/";
        s.route(yoyo + "list", c -> {
            Draws d = draws(st);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < PRIZES.length; i++) {
                out.add(m("id", i + 1, "name", PRIZES[i], "icon", st.img("prize_" + (i + 1)), "luckyNumber", luckyNumber(i),
                        "needNum", PRIZE_NEED[i], "accountHasNum", d.debris[i]));
            }
            return out;
        });
        s.route(yoyo + "show/single/get_one", c -> draws(st).shows.get(0));
        s.route(yoyo + "show/single/page", c -> new Page(draws(st).shows, c));
        s.route(yoyo + "direct/lottery_list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id = 1; id <= 3; id++) {
                out.add(m("id", id, "isReceive", st.p.count("direct:" + id) > 0 ? 1 : 0, "showIconNum", luckyNumber(id)));
            }
            return out;
        });
        s.route(yoyo + "receive_join_num", c -> {
            Player p = st.p;
            if (p.user.yoyoVideoNum >= 5) {
                throw new Refused(1019, "今日获取次数已用完");
            }
            p.user.yoyoVideoNum++;
            p.user.yoyoNum++;
            return m("yoyoNum", p.user.yoyoNum, "yoyoVideoNum", p.user.yoyoVideoNum);
        });
        s.route(yoyo + "join", c -> {
            Player p = st.p;
            String val = c.s("val");
            if (val == null || !val.matches("\\d{3}")) {
                throw new Refused("号码无效");
            }
            if (p.user.yoyoNum < 1) {
                throw new Refused("抽奖次数不足");
            }
            p.user.yoyoNum--;
            return m("rewardVos", list(spin(st, val)), "yoyoNum", p.user.yoyoNum);
        });
        s.route(yoyo + "progress/get_info", c -> progress(st, prizeIndex(c.need("id")), 0));
        s.route(yoyo + "progress/compound", c -> {
            Draws d = draws(st);
            int i = prizeIndex(c.need("id"));
            if (d.debris[i] < PRIZE_NEED[i]) {
                throw new Refused("碎片不足");
            }
            st.p.limit("compound:" + i, 3, "今日合成次数已用完");
            int up = Math.min(st.roll(10, 30), 100 - d.progress[i]);
            d.progress[i] += up;
            // the reply shows the full bar; the next compounding starts again from 0
            Map<String, Object> out = progress(st, i, up);
            if (d.progress[i] >= 100) {
                d.progress[i] = 0;
                d.debris[i] -= PRIZE_NEED[i];
                d.compounded[i]++;
                st.p.record(PRIZES[i], st.img("prize_" + (i + 1)), 1);
                d.shows.add(0, show(st, st.p.user.nickname, PRIZES[i], st.now()));
                log(st, PRIZES[i], -PRIZE_NEED[i]);
            }
            return out;
        });
        s.route(yoyo + "debris_page", c -> new Page(draws(st).debrisLog, c));

        // ---------------------------------------------------------------- turntable
        String t = "/mapi/turntable/";
        s.route(t + "info", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                int[] slot = SLOTS[i];
                out.add(m("id", i + 1, "location", i < 3 ? 2 : 1, "goodsType", slot[0], "goodsName", slotName(slot),
                        "obtainType", 1, "picture", st.img("turntable_" + (i + 1)), "rewardStart", slot[1], "rewardEnd", slot[2]));
            }
            return out;
        });
        s.route(t + "rotate", c -> {
            Player p = st.p;
            if (c.i("isFree", 0) == 1) {
                p.limit("freeSpin", 1, "今日免费次数已用完");
            } else {
                p.limit("videoSpin", 10, "今日转盘次数已用完");
            }
            int i = st.random.nextInt(SLOTS.length);
            int[] slot = SLOTS[i];
            p.user.totalTurntablePlayNum++;
            p.user.todayTurntableNum++;
            p.progress("turntable");
            String key = slot[0] == 1 ? "crystal" : slot[0] == 2 ? "ticket" : "health_ground";
            return m("id", i + 1, "rewardVo", p.reward(key, st.roll(slot[1], slot[2])));
        });
        s.route(t + "cumulative_reward_list", c -> {
            Draws d = draws(st);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < BOXES.length; i++) {
                out.add(m("id", i + 1, "needCompleteNum", BOXES[i][0], "obtainType", 1, "rewardType", 1,
                        "rewardStart", BOXES[i][1], "rewardEnd", BOXES[i][2], "receiveNum", d.boxReceived[i] ? 1 : 0,
                        "totalReceiveNum", 1));
            }
            return out;
        });
        s.route(t + "receive_cumulative_reward", c -> {
            Draws d = draws(st);
            int i = c.need("id") - 1;
            if (i < 0 || i >= BOXES.length) {
                throw new Refused("宝箱不存在");
            }
            if (d.boxReceived[i]) {
                throw new Refused("宝箱已领取");
            }
            if (st.p.user.totalTurntablePlayNum < BOXES[i][0]) {
                throw new Refused("转动次数不足");
            }
            d.boxReceived[i] = true;
            Map<String, Object> out = st.p.reward("crystal", st.roll(BOXES[i][1], BOXES[i][2]));
            if (d.boxReceived[0] && d.boxReceived[1] && d.boxReceived[2]) {
                d.boxReceived[0] = d.boxReceived[1] = d.boxReceived[2] = false;
                st.p.user.totalTurntablePlayNum = 0;
            }
            return out;
        });

        // ---------------------------------------------------------- hidden lucky box
        String box = "/mapi/surprise/box/";
        s.route(box + "get_info", c -> boxInfo(draws(st)));
        s.route(box + "join", c -> {
            Draws d = draws(st);
            int idx = c.need("id");
            if (idx < 0 || idx > 5 || d.openedBoxes.contains(idx)) {
                throw new Refused("盒子已打开");
            }
            if (d.openedBoxes.size() >= 3) {
                throw new Refused("今日开盒次数已用完");
            }
            d.openedBoxes.add(idx);
            // The box's mystery reward goes into the account; the reply carries the boxes only.
            st.p.give("crystal", st.roll(20, 50));
            return boxInfo(d);
        });
        s.route(box + "choose_reward_type", c -> {
            Draws d = draws(st);
            d.boxType = c.i("type", 1) == 2 ? 2 : 1;
            d.openedBoxes.clear();
            return m("isSuccess", 1);
        });
        s.route(box + "surprise_box_check", c -> m("isSuccess", draws(st).openedBoxes.size() < 3 ? 1 : 0));
    }

    // slots: goodsType (1 crystal, 2 ticket, 11 dungeon health), reward range
    static final int[][] SLOTS = {{1, 100, 200}, {2, 2, 3}, {1, 50, 80}, {1, 5, 10}, {2, 1, 1}, {1, 10, 20},
            {11, 1, 2}, {1, 20, 30}, {1, 30, 40}};
    // boxes: plays needed, reward range
    static final int[][] BOXES = {{3, 20, 40}, {6, 40, 80}, {10, 80, 150}};

    static String slotName(int[] slot) {
        return (slot[0] == 1 ? "金币" : slot[0] == 2 ? "许愿券" : "体力") + "x" + slot[1];
    }

    static String luckyNumber(int i) {
        return String.valueOf(111 * ((i % 9) + 1));
    }

    static int prizeIndex(int id) {
        if (id < 1 || id > PRIZES.length) {
            throw new Refused("奖品不存在");
        }
        return id - 1;
    }

    /**
     * A slot-machine result from the three digits the app sends: a prize's lucky number gives 3
     * of its fragments, three equal digits 100 crystals, two equal digits one fragment, else 5
     * crystals.
     */
    static Map<String, Object> spin(State st, String val) {
        Player p = st.p;
        char a = val.charAt(0);
        char b = val.charAt(1);
        char d = val.charAt(2);
        for (int i = 0; i < PRIZES.length; i++) {
            if (luckyNumber(i).equals(val)) {
                return debris(st, i, 3);
            }
        }
        if (a == b && b == d) {
            return p.give("crystal", 100);
        }
        if (a == b || b == d || a == d) {
            int digit = (a == b || a == d) ? a - '0' : b - '0';
            return debris(st, digit % PRIZES.length, 1);
        }
        return p.give("crystal", 5);
    }

    static Map<String, Object> debris(State st, int prize, int n) {
        draws(st).debris[prize] += n;
        log(st, PRIZES[prize], n);
        return st.rewardVo("debris", PRIZES[prize] + "碎片", n);
    }

    static void log(State st, String prize, int change) {
        draws(st).debrisLog.add(0, m("name", prize, "rewardName", prize + "碎片", "createTime", st.time(st.now()),
                "changeNum", (change > 0 ? "+" : "") + change, "isCouponReward", 0));
    }

    static Map<String, Object> progress(State st, int i, int up) {
        Draws d = draws(st);
        return m("id", i + 1, "debrisNum", d.debris[i], "needNum", PRIZE_NEED[i], "compoundNum", d.compounded[i],
                "progress", d.progress[i], "upProgress", up, "todayCompoundNum", st.p.count("compound:" + i));
    }

    /** Slot-machine direct card (watch_video_v3 type 18, remark = card id): once a day per card. */
    static Map<String, Object> directLotteryCard(State st, String remark) {
        int id;
        try {
            id = Integer.parseInt(String.valueOf(remark));
        } catch (NumberFormatException e) {
            throw new Refused("卡片不存在");
        }
        if (id < 1 || id > 3) {
            throw new Refused("卡片不存在");
        }
        st.p.limit("direct:" + id, 1, "该卡片今日已领取");
        return st.p.reward("crystal", 10 * id);
    }

    static Map<String, Object> poolEntry(State st, int id, String key) {
        for (Map<String, Object> e : st.p.wishPool) {
            if ((Integer) e.get("id") == id && key.equals(e.get("rewardKey"))) {
                return e;
            }
        }
        throw new Refused("奖品不存在");
    }

    static void checkPoolEntry(State st, Map<String, Object> e) {
        if (st.p.user.level < (Integer) e.get("needVipLevel")) {
            throw new Refused("会员等级不足");
        }
        if (st.p.friends.size() < (Integer) e.get("needInviteNum")) {
            throw new Refused("邀请好友人数不足");
        }
    }

    static Map<String, Object> boxInfo(Draws d) {
        return m("boxType", d.boxType, "idxList", new ArrayList<>(d.openedBoxes));
    }
}
