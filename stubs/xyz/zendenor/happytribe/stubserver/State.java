package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.list;
import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Supplier;

import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * The stand-in server's memory, one per server instance: the catalogue (goods, categories, task
 * and level tables, prizes ...) and one {@link Player}, the device's account. Draw and game
 * outcomes use a seeded random, so a run is repeatable. Tests may move {@link #clockOffsetMillis}
 * forward (a new day, a duel's end) or raise {@link #latestVersion} (update dialog).
 */
public final class State {

    /** Added to the system clock; a test moves it forward to reach the next day or a duel's end. */
    public long clockOffsetMillis;
    /** VersionInfo.version sent in the business global info; above 5 the app offers an update. */
    public int latestVersion = 5;
    /** How long a duel (mall, wish, withdraw) runs. */
    public long duelMillis = 30 * 60 * 1000L;
    /** Ad event reports received (operate_policy_log), oldest first. */
    public final List<Map<String, Object>> adReports = new ArrayList<>();
    /** Whether the ad service allows ads on this device (a policy's isAllowAds); off, no ad fills. */
    public boolean adsAllowed = true;
    /** Whether the ad service has a policy for the placements; off, a policy reply carries no data. */
    public boolean adPolicies = true;
    /** The surprise-box switch (norroRenSwitch); off, the mall tab shows its treasure box instead. */
    public boolean norroRenOpen = true;
    /** Whether a new account is led through the tabs by the rookie guide (isOpenNewerGuide). */
    public boolean newerGuide = true;
    /** The mall's auto mode (autoGoldSwitch 2): earning gold plays videos one after another. */
    public boolean autoGold;

    static final int VIDEO_LIMIT = 50;
    static final String[] NAMES = {"阿离", "小鹿", "木子", "青柠", "星河", "南风", "白桃", "大熊", "橙子", "云朵"};

    final String base;
    final Random random = new Random(20240101L);
    /** The phone's zone (the app parses the server's times in it), so that end times agree with the app's clock. */
    final TimeZone zone = TimeZone.getDefault();
    Player p;
    int nextId = 1000;

    final List<Goods> goods = new ArrayList<>();
    final List<Map<String, Object>> categories = new ArrayList<>();
    final List<Map<String, Object>> hotWords = new ArrayList<>();
    final List<int[]> levels = new ArrayList<>();

    State(String base) {
        this.base = base;
        initCatalogue();
        p = new Player(this);
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** Days since the epoch in the server's zone. */
    long today() {
        long t = now();
        return (t + zone.getOffset(t)) / 86400000L;
    }

    String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(zone);
        return f.format(new Date(millis));
    }

    int id() {
        return ++nextId;
    }

    /** A plain placeholder image served by this server; the name picks its colour. */
    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    int roll(int from, int to) {
        return to <= from ? from : from + random.nextInt(to - from + 1);
    }

    String someName() {
        return NAMES[random.nextInt(NAMES.length)];
    }

    /** Resets the daily counters when the day changed since the last request. */
    void rollDay() {
        p.rollDay();
    }

    // ---------------------------------------------------------------------------- catalogue

    /** One goods item of the mall (MallInfoVo / MallDetailVo fields). */
    static final class Goods {
        int id;
        int categoryId;
        String name;
        String tagName;
        int magic;
        int exchangeType;   // 1 duel goods, 2 web link, 3 external link, 4 confirm then code
        int exchangeFlag;   // 2 mini-program goods
        int level;
        int stock;
        int exchangeNum;
        double price;
        String content;
        String linkUrl;
        int clicks;
    }

    private void initCatalogue() {
        String[][] cats = {{"1", "热门"}, {"2", "皮肤"}, {"3", "实物"}};
        for (String[] c : cats) {
            categories.add(m("id", Integer.parseInt(c[0]), "name", c[1], "image", img("category_" + c[0])));
        }
        // Category 1 holds 14 items (two pages of 10); prices run from affordable to far out of reach.
        // The first eight are within the starting 500 gold: confirm-then-code, web link, external
        // link, mini-program, duel, sold out, Lv.2 only, and one more plain item.
        int[] hotPrices = {100, 150, 200, 250, 300, 350, 400, 500, 800, 1000, 2000, 5000, 12000, 20000};
        for (int i = 0; i < hotPrices.length; i++) {
            int type = i == 4 ? 1 : i == 1 ? 2 : i == 2 ? 3 : 4;
            Goods g = goods(1, "热门好物" + (i + 1), hotPrices[i], type, i >= 10 ? 3 : i == 6 ? 2 : 1);
            g.exchangeFlag = i == 3 ? 2 : 0;
            g.stock = i == 5 ? 0 : 99;
        }
        String[] skins = {"英雄皮肤·星光", "英雄皮肤·烈焰", "枪械皮肤·极光", "载具皮肤·疾风"};
        for (int i = 0; i < skins.length; i++) {
            goods(2, skins[i], 150 + 150 * i, 4, 1);
        }
        String[] things = {"蓝牙耳机", "智能手表", "游戏手柄"};
        for (int i = 0; i < things.length; i++) {
            goods(3, things[i], 6000 + 4000 * i, 1, 2);
        }
        String[] words = {"皮肤", "耳机", "好物"};
        for (int i = 0; i < words.length; i++) {
            hotWords.add(m("id", String.valueOf(i + 1), "hotWord", words[i]));
        }
        // Welfare levels: experience, videos, login days, invites, super reds, daily crystal, tickets.
        levels.add(new int[]{0, 0, 0, 0, 0, 10, 0});
        levels.add(new int[]{30, 3, 1, 0, 0, 20, 1});
        levels.add(new int[]{100, 10, 2, 0, 1, 40, 2});
        levels.add(new int[]{300, 30, 3, 1, 2, 80, 3});
        levels.add(new int[]{600, 60, 5, 2, 3, 150, 4});
        levels.add(new int[]{1000, 100, 7, 3, 4, 300, 5});
    }

    private Goods goods(int category, String name, int magic, int type, int level) {
        Goods g = new Goods();
        g.id = goods.size() + 1;
        g.categoryId = category;
        g.name = name;
        g.tagName = type == 1 ? "对决" : "热兑";
        g.magic = magic;
        g.exchangeType = type;
        g.level = level;
        g.stock = 99;
        g.price = Math.round(magic / 10.0 * 10) / 10.0;
        g.content = type == 4 ? "确认花费" + magic + "金币兑换" + name + "吗？" : name + "，正品保证。";
        g.linkUrl = base + "/h5/goods_" + g.id + ".html";
        goods.add(g);
        return g;
    }

    Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        throw new Refused("商品不存在");
    }

    Map<String, Object> goodsInfo(Goods g) {
        return m("id", g.id, "name", g.name, "tagName", g.tagName, "picture", img("goods_" + g.id),
                "magic", g.magic, "exchangeType", g.exchangeType, "exchangeFlag", g.exchangeFlag,
                "appletLinkUrl", g.exchangeFlag == 2 ? "pages/goods/goods?id=" + g.id : null,
                "originalId", g.exchangeFlag == 2 ? "gh_stand_in" : null,
                "previewUrl", img("preview_" + g.id), "linkUrl", g.linkUrl,
                "isExchangeLimit", g.stock <= 0 ? 1 : 0, "isFocus", 0,
                "isCollect", p.favourites.contains(g.id) ? 1 : 0, "level", g.level, "content", g.content);
    }

    Map<String, Object> goodsDetail(Goods g) {
        Map<String, Object> d = goodsInfo(g);
        d.remove("tagName");
        d.remove("isFocus");
        d.remove("isCollect");
        d.put("picture", list(img("goods_" + g.id), img("goods_" + g.id + "_2"), img("goods_" + g.id + "_3")));
        d.put("exchangeNum", g.exchangeNum);
        d.put("price", g.price);
        return d;
    }

    Map<String, Object> rewardVo(String key, String name, int num) {
        return m("rewardIcon", img("reward_" + key), "rewardKey", key, "rewardName", name, "rewardNum", num);
    }

    static String rewardName(String key) {
        switch (key) {
            case "crystal":
                return "金币";
            case "ticket":
                return "许愿券";
            case "health":
                return "体力";
            case "health_ground":
                return "地下城体力";
            case "experience":
                return "经验";
            case "jackpot_points":
                return "红包";
            case "debris":
                return "碎片";
            case "lucky_card":
                return "幸运卡";
            case "entity":
                return "实物奖品";
            case "special_entity":
                return "限量实物";
            case "battle_val":
                return "对决积分";
            default:
                return key;
        }
    }

    /** Marquee rows (FinalDuelMarquee / BattleMarqueeVo): made-up winners mixed with real records. */
    List<Map<String, Object>> marquee(String what) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Record r : p.records) {
            rows.add(m("nickName", p.user.nickname, "goodsName", r.name, "time", r.time));
        }
        Random r = new Random(what.hashCode());
        for (int i = 0; i < 12; i++) {
            String name = what.equals("withdraw") ? "提现" + (100 + 50 * r.nextInt(4)) + "元" : goods.get(r.nextInt(goods.size())).name;
            rows.add(m("nickName", NAMES[r.nextInt(NAMES.length)], "goodsName", name, "time", now() - (i + 1) * 7 * 60000L));
        }
        return rows;
    }

    // --------------------------------------------------------------------------------- player

    /** The account's user record; serialized as UserDto (same field names). */
    static final class User {
        String accountId;
        String token;
        String accountCode;
        String headAvatar;
        String nickname;
        int level = 1;
        int health = 5;
        int magicNum = 500;
        int superRedNum;
        int defaultPuzzleId = 1;
        int isRegister = 1;
        List<GameAccount> gameAccountList = new ArrayList<>();
        int mallBattleFlag;
        int shortcutFlag;
        int shortcutRedNum;
        int dailyShortcutRedNum;
        String shortcutSuperRedSchedule;
        String randomId;
        String accessChannelCode = "stand_in";
        int norroRenFlag = 1;
        int dayVideoNumNow;
        int dayVideoNumLimit = VIDEO_LIMIT;
        int defaultMallCategoryId = 1;
        int selectGameFlag;
        String inviterAccountId;
        int totalTurntablePlayNum;
        int todayTurntableNum;
        int totalVideoNum;
        int yoyoVideoNum;
        int yoyoNum = 3;
        String exclusiveInviteCode;
        int isBindingWechatAccount;
        int isBindingTelephone;
        int isHint;
        int leadNumber;
        String registerTime;
        int withdrawTaskFlag;
        int isLogout;
        int isOnceLogout;
        int earnGoldCount;
        String oauthId;
        String telephone;
    }

    /** GameAccountDto fields. */
    static final class GameAccount {
        int id;
        int gameType;
        int districtType;
        String districtName;
        String districtNameDetail;
        String userName;
        int contactType;
        String contactDetail;
        String remark;
    }

    /** AddressInfoVo fields. */
    static final class Address {
        int id;
        String name;
        String phone;
        String province;
        String cityName;
        String districtName;
        String detail;
        int isDefault;
    }

    /** TaskListVo fields; reward is the crystal paid on claim. */
    static final class Task {
        int id;
        String name;
        String description;
        String taskKey;
        int taskStatus = 1;   // 1 to do, 2 claimable, 3 done
        int progressNow;
        int totalProgress;
        int weight;
        transient int reward;
    }

    /** An exchange record (GoodsCompoundRecordListVo fields) and the contact info sent for it. */
    static final class Record {
        int id;
        int exchangeType;
        int isHaveWrite;
        String name;
        String picture;
        transient long time;
        transient String externalInfo;
        transient List<String> contact = new ArrayList<>();
    }

    /** A duel (FinalDuelInfo). kind: 115 mall, 110 wish, 116 withdraw. */
    static final class Duel {
        int id;
        int kind;
        int mallId;
        String mallName;
        String image;
        String rival;
        int accountVal;
        long start;
        long end;
        boolean settled;
        boolean won;
        boolean seen;
        boolean paidOut;
    }

    /** Everything that belongs to the one account; replaced when a cancelled account binds again. */
    static final class Player {
        final State s;
        final User user = new User();
        long day;
        int loginDays;
        int experience;
        int watchVideoNum;
        int lastReportedLevel = 1;
        boolean dayRewardReceived;
        final List<Address> addresses = new ArrayList<>();
        final List<Integer> favourites = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        final List<Map<String, Object>> replies = new ArrayList<>();
        final List<byte[]> uploads = new ArrayList<>();
        final List<Task> tasks = new ArrayList<>();
        final List<Map<String, Object>> friends = new ArrayList<>();
        final List<Duel> duels = new ArrayList<>();
        final Map<String, Integer> counters = new HashMap<>();
        final Map<Integer, int[]> superRed = new HashMap<>();
        // sign-in
        int signDays;
        long lastSignDay = -10;
        // wish draw
        int tickets = 5;
        final List<Map<String, Object>> wishPool = new ArrayList<>();
        // mall treasure box
        long nextUnpackAt;
        boolean superBoxReceived;
        /** Per-area state kept by the route classes (puzzle, dungeon, withdraw ...). */
        final Map<String, Object> areas = new HashMap<>();

        Player(State s) {
            this.s = s;
            int n = s.id();
            user.accountId = String.valueOf(n);
            user.accountCode = "HT" + (100000 + n);
            user.randomId = String.valueOf(80000000 + n);
            user.token = "";
            user.nickname = "用户" + n;
            user.headAvatar = s.img("avatar_" + n);
            user.exclusiveInviteCode = "INV" + n;
            user.registerTime = s.time(s.now());
            for (int i = 0; i < 2; i++) {
                friends.add(m("id", s.id(), "nickName", NAMES[i], "headAvatar", s.img("friend_" + i), "receiveStatus", i, "videoNum", 3 + i));
            }
            Object[][] defs = {
                    {"sign", "每日签到", "完成每日签到", 1, 20},
                    {"watch_video", "观看视频", "观看5次激励视频", 5, 50},
                    {"share", "分享好友", "分享给好友", 1, 20},
                    {"puzzle", "完成拼图", "通关1关拼图", 1, 30},
                    {"collect_card", "集卡挖矿", "参与1次集卡挖矿", 1, 20},
                    {"wish", "许愿抽卡", "许愿抽卡1次", 1, 20},
                    {"turntable", "幸运转盘", "转动转盘1次", 1, 20},
                    {"ground", "地下城", "挖开3块地砖", 3, 30},
                    {"invite", "邀请好友", "邀请1位好友", 1, 100},
                    {"withdraw_task", "提现任务", "领取1次提现任务奖励", 1, 10}};
            for (int i = 0; i < defs.length; i++) {
                Task t = new Task();
                t.id = i + 1;
                t.taskKey = (String) defs[i][0];
                t.name = (String) defs[i][1];
                t.description = (String) defs[i][2];
                t.totalProgress = (Integer) defs[i][3];
                t.reward = (Integer) defs[i][4];
                t.weight = 100 - i;
                tasks.add(t);
            }
            day = s.today();
            loginDays = 1;
        }

        void rollDay() {
            long today = s.today();
            if (today == day) {
                return;
            }
            day = today;
            loginDays++;
            user.dayVideoNumNow = 0;
            user.dailyShortcutRedNum = 0;
            user.todayTurntableNum = 0;
            user.yoyoVideoNum = 0;
            dayRewardReceived = false;
            counters.clear();
            for (Task t : tasks) {
                t.progressNow = 0;
                t.taskStatus = 1;
            }
        }

        @SuppressWarnings("unchecked")
        <T> T area(String key, Supplier<T> make) {
            Object o = areas.get(key);
            if (o == null) {
                o = make.get();
                areas.put(key, o);
            }
            return (T) o;
        }

        int count(String key) {
            Integer v = counters.get(key);
            return v == null ? 0 : v;
        }

        int bump(String key) {
            int v = count(key) + 1;
            counters.put(key, v);
            return v;
        }

        /** Daily limit: refuses once key has been counted limit times today, else counts it. */
        void limit(String key, int limit, String msg) {
            if (count(key) >= limit) {
                throw new Refused(1019, msg);
            }
            bump(key);
        }

        /** Advances the daily task with this key; a finished one becomes claimable. */
        void progress(String taskKey) {
            for (Task t : tasks) {
                if (t.taskKey.equals(taskKey) && t.taskStatus == 1) {
                    t.progressNow = Math.min(t.totalProgress, t.progressNow + 1);
                    if (t.progressNow >= t.totalProgress) {
                        t.taskStatus = 2;
                    }
                }
            }
        }

        /** Applies one reward to the account and returns its RewardVo. */
        Map<String, Object> give(String key, int num) {
            switch (key) {
                case "crystal":
                    user.magicNum += num;
                    break;
                case "ticket":
                    tickets += num;
                    break;
                case "health_ground":
                    user.health += num;
                    break;
                case "experience":
                    experience += num;
                    break;
                case "jackpot_points":
                    bumpBy("jackpot", num);
                    break;
                default:
                    break;
            }
            return s.rewardVo(key, rewardName(key), num);
        }

        void bumpBy(String key, int n) {
            counters.put(key, count(key) + n);
        }

        /** CommonRewardVo: balances after the rewards (gold, tickets, dungeon health) and what was given. */
        Map<String, Object> result(List<Map<String, Object>> rewardVos) {
            boolean ticket = false;
            boolean health = false;
            for (Map<String, Object> r : rewardVos) {
                ticket |= "ticket".equals(r.get("rewardKey"));
                health |= "health_ground".equals(r.get("rewardKey"));
            }
            return m("gold", user.magicNum, "tickets", ticket ? tickets : null,
                    "health", health ? user.health : null, "rewardVos", rewardVos,
                    "balance", user.magicNum);
        }

        Map<String, Object> reward(String key, int num) {
            return result(list(give(key, num)));
        }

        /**
         * A finished reward video: counts it (daily limit), adds experience and levels up while the
         * next level needs no super reds. Returns the UpgradeVo.
         */
        Map<String, Object> watchVideo() {
            if (user.dayVideoNumNow >= user.dayVideoNumLimit) {
                throw new Refused(1019, "今日视频次数已达上限");
            }
            user.dayVideoNumNow++;
            user.totalVideoNum++;
            watchVideoNum++;
            experience += 10;
            int before = user.level;
            boolean accordSuperRed = false;
            while (user.level < s.levels.size()) {
                int[] next = s.levels.get(user.level);
                if (!meets(next)) {
                    break;
                }
                if (next[4] > 0) {
                    accordSuperRed = true;
                    break;
                }
                user.level++;
            }
            return upgrade(before, accordSuperRed);
        }

        boolean meets(int[] lv) {
            return experience >= lv[0] && watchVideoNum >= lv[1] && loginDays >= lv[2] && friends.size() >= lv[3];
        }

        Map<String, Object> upgrade(int before, boolean accordSuperRed) {
            return m("beforeLevel", before, "afterLevel", user.level, "isUpgrade", user.level > before ? 1 : 0,
                    "isAccordSuperRed", accordSuperRed ? 1 : 0);
        }

        Address address(int id) {
            for (Address a : addresses) {
                if (a.id == id) {
                    return a;
                }
            }
            throw new Refused("地址不存在");
        }

        Record record(String name, String picture, int exchangeType) {
            Record r = new Record();
            r.id = s.id();
            r.name = name;
            r.picture = picture;
            r.exchangeType = exchangeType;
            r.time = s.now();
            records.add(0, r);
            return r;
        }

        // ------------------------------------------------------------------------------ duels

        Duel duel(int kind) {
            for (Duel d : duels) {
                if (d.kind == kind && !d.settled) {
                    return d;
                }
            }
            return null;
        }

        /** True while a duel of this kind runs or has a result the app has not fetched yet. */
        boolean unseen(int kind) {
            for (Duel d : duels) {
                if (d.kind == kind && !d.seen) {
                    return true;
                }
            }
            return false;
        }

        /** The duel to report for a kind: the unseen one, else the latest; marks an ended one seen. */
        Duel latest(int kind) {
            Duel last = null;
            Duel unseen = null;
            for (Duel d : duels) {
                if (d.kind == kind) {
                    last = d;
                    unseen = d.seen ? unseen : d;
                }
            }
            Duel found = unseen != null ? unseen : last;
            if (found != null) {
                settle(found);
                found.seen |= found.settled;
            }
            return found;
        }

        Duel duelById(int id) {
            for (Duel d : duels) {
                if (d.id == id) {
                    return d;
                }
            }
            throw new Refused("对决不存在");
        }

        Duel startDuel(int kind, int mallId, String name, String image) {
            Duel d = new Duel();
            d.id = s.id();
            d.kind = kind;
            d.mallId = mallId;
            d.mallName = name;
            d.image = image;
            d.rival = s.someName();
            d.start = s.now();
            d.end = d.start + s.duelMillis;
            duels.add(d);
            return d;
        }

        /** The rival's points grow with the duel's elapsed time. */
        int rivalVal(Duel d) {
            long elapsed = Math.min(s.now(), d.end) - d.start;
            return 10 + (int) (elapsed / 60000L) * 2;
        }

        /** Settles an ended duel once: a win records the goods as an exchange for the account. */
        void settle(Duel d) {
            if (d.settled || s.now() < d.end) {
                return;
            }
            d.settled = true;
            d.won = d.accountVal >= rivalVal(d);
            if (d.won && d.kind != 116) {
                record(d.mallName, d.image, 1);
            }
        }

        Map<String, Object> duelInfo(Duel d) {
            if (d == null) {
                return null;
            }
            settle(d);
            return m("id", d.id, "nickName", user.nickname, "headAvatar", user.headAvatar,
                    "rivalHeadAvatar", s.img("rival_" + d.rival.hashCode()), "rivalNickname", d.rival,
                    "mallName", d.mallName, "accountVal", d.accountVal, "rivalVal", rivalVal(d),
                    "image", d.image, "endSecond", d.end / 1000L, "status", d.settled ? 0 : 1,
                    "mallId", d.mallId, "inviteRewardNum", 20, "videoRewardNumStart", 5, "videoRewardNumEnd", 15);
        }

        /** The user record as the app reads it, with the flags derived from the state. */
        User userDto() {
            user.mallBattleFlag = unseen(115) ? 1 : 0;
            user.withdrawTaskFlag = unseen(116) ? 1 : 0;
            user.superRedNum = superRedCount();
            return user;
        }

        int superRedCount() {
            int n = 0;
            for (int[] v : superRed.values()) {
                n += v[1];
            }
            return n;
        }
    }
}
