package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.stubserver.State.Duel;
import xyz.zendenor.happytribe.stubserver.State.Goods;
import xyz.zendenor.happytribe.stubserver.State.Player;
import xyz.zendenor.happytribe.stubserver.State.Record;
import xyz.zendenor.happytribe.stubserver.StubServer.Page;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * Stand-in endpoints for the mall (goods, favourites, exchange, duel, earn gold, treasure box),
 * the withdraw-cash task page and its duel, and the customized list.
 */
final class MallRoutes {

    static final int BOX_LIMIT = 5;
    static final long BOX_COOLDOWN = 10 * 60 * 1000L;

    private MallRoutes() {
    }

    static void register(StubServer s) {
        final State st = s.state;
        String mall = "/mapi/mall/";

        s.route(mall + "mall_config", c -> {
            List<Map<String, Object>> rounds = new ArrayList<>();
            for (Map<String, Object> row : st.marquee("mall")) {
                // The app cuts the report one character after "兑换了": a space goes there.
                rounds.add(m("roundData", row.get("nickName") + "兑换了 " + row.get("goodsName")));
            }
            return m("mallCategoryVoList", st.categories, "mallHotWordFrontVos", st.hotWords, "roundListVos", rounds);
        });
        s.route(mall + "page", c -> {
            Integer category = c.s("categoryId") == null ? null : c.i("categoryId", 0);
            String word = c.s("goodsName");
            String hotWordId = c.s("hotWordId");
            if (hotWordId != null) {
                for (Map<String, Object> h : st.hotWords) {
                    if (hotWordId.equals(h.get("id"))) {
                        word = (String) h.get("hotWord");
                    }
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Goods g : st.goods) {
                if ((category == null || g.categoryId == category) && (word == null || g.name.contains(word))) {
                    out.add(st.goodsInfo(g));
                }
            }
            return new Page(out, c);
        });
        s.route(mall + "detail", c -> st.goodsDetail(st.goods(c.need("id"))));
        s.route(mall + "increase_click_num", c -> {
            st.goods(c.need("id")).clicks++;
            return null;
        });
        s.route(mall + "collect_or_cancel_mall", c -> {
            Goods g = st.goods(c.need("id"));
            if (!st.p.favourites.remove(Integer.valueOf(g.id))) {
                st.p.favourites.add(0, g.id);
            }
            return null;
        });
        s.route(mall + "collect_list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id : st.p.favourites) {
                out.add(st.goodsInfo(st.goods(id)));
            }
            return new Page(out, c);
        });
        s.route(mall + "exchange_v2", c -> {
            Goods g = st.goods(c.need("id"));
            charge(st, g);
            Record r = st.p.record(g.name, st.img("goods_" + g.id), g.exchangeType);
            r.externalInfo = g.exchangeType == 4 ? "CODE-" + r.id : g.exchangeType == 1 ? null : g.linkUrl;
            return m("id", r.id, "externalInfo", r.externalInfo);
        });
        // Duel goods: the price is paid when the duel starts; a running duel is returned as it is
        // (the duel dialog's refresh asks again for the same goods).
        s.route(mall + "exchange_4_battle", c -> {
            Duel d = st.p.duel(115);
            if (d == null) {
                Goods g = st.goods(c.need("id"));
                charge(st, g);
                d = st.p.startDuel(115, g.id, g.name, st.img("goods_" + g.id));
            }
            return st.p.duelInfo(d);
        });
        s.route(mall + "battle_result", c -> st.p.duelInfo(st.p.latest(115)));
        s.route(mall + "marquee", c -> new Page(st.marquee("mall"), c));
        s.route(mall + "increase_magic", c -> {
            st.p.limit("increaseMagic", 20, "今日看视频领金币次数已用完");
            st.p.user.earnGoldCount++;
            return st.p.reward("crystal", st.roll(20, 50));
        });

        // -------------------------------------------------------------- treasure box
        String box = "/mapi/mall_box/";
        s.route(box + "get_treasure_info", c -> boxInfo(st));
        s.route(box + "unpack", c -> {
            Player p = st.p;
            if (p.count("boxOpened") >= BOX_LIMIT) {
                throw new Refused("今日宝箱已开完");
            }
            if (st.now() < p.nextUnpackAt) {
                throw new Refused("宝箱冷却中");
            }
            p.bump("boxOpened");
            p.nextUnpackAt = st.now() + BOX_COOLDOWN;
            return p.reward("crystal", st.roll(10, 50));
        });
        s.route(box + "unpack_super_box", c -> {
            Player p = st.p;
            if (p.count("boxOpened") < BOX_LIMIT || p.count("superBox") > 0) {
                throw new Refused("超大宝箱暂不可开启");
            }
            p.bump("superBox");
            return p.reward("crystal", st.roll(100, 200));
        });

        // ------------------------------------------------------------------ withdraw
        String w = "/mapi/withdraw/task/";
        s.route(w + "info", c -> withdrawInfo(st));
        s.route(w + "watch_video", c -> {
            Withdraw wd = withdraw(st);
            Map<String, Object> item = wd.item(c.need("id"));
            if ((Integer) item.get("taskType") != 2 || (Integer) item.get("num") > wd.day(st)) {
                throw new Refused("任务暂未开启");
            }
            int done = (Integer) item.get("completeNum");
            if (done >= (Integer) item.get("needCompleteNum")) {
                throw new Refused("任务已完成");
            }
            st.p.watchVideo();
            item.put("completeNum", done + 1);
            // val 1 lets the page be left without asking: today's tasks are all done.
            return m("balance", wd.amount, "val", wd.todayFinished(st) ? 1 : 0);
        });
        s.route(w + "receive", c -> {
            Withdraw wd = withdraw(st);
            Map<String, Object> item = wd.item(c.need("id"));
            wd.refreshLogin(st);
            if ((Integer) item.get("completeNum") < (Integer) item.get("needCompleteNum")) {
                throw new Refused("任务未完成");
            }
            if ((Integer) item.get("receiveNum") >= (Integer) item.get("canReceiveNum")) {
                throw new Refused("奖励已领取");
            }
            item.put("receiveNum", 1);
            wd.amount += (Integer) item.get("rewardNum");
            st.p.progress("withdraw_task");
            return withdrawInfo(st);
        });
        s.route(w + "withdraw", c -> {
            Withdraw wd = withdraw(st);
            Duel d = st.p.duel(116);
            if (d == null) {
                if (wd.amount < 10000) {
                    throw new Refused("满100元才可提现");
                }
                d = st.p.startDuel(116, 0, "提现100元", st.img("withdraw_100"));
            }
            return st.p.duelInfo(d);
        });
        s.route(w + "battle_result", c -> {
            Duel d = st.p.latest(116);
            settleWithdraw(st, d);
            return st.p.duelInfo(d);
        });
        s.route(w + "marquee", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                rows.add(m("nickName", State.NAMES[i], "goodsName", "提现" + (100 + 10 * i) + "元", "time", st.now() - i * 300000L));
            }
            return new Page(rows, c);
        });

        // ---------------------------------------------------------------- customized
        s.route("/mapi/custom/page", c -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = 1; i <= 15; i++) {
                // As the app shows them: goodsTag is the row's title, goodsContent its price, label its tag.
                all.add(m("id", String.valueOf(i), "goodsTag", "定制奖品 " + i, "label", i % 3 == 0 ? "新品" : "定制",
                        "picture", st.img("custom_" + i), "goodsContent", "￥" + (9 + i) + ".9", "url", st.base + "/h5/custom_" + i + ".html"));
            }
            return new Page(all, c).items;
        });
    }

    /** Checks gold, level and stock (the app's order), then takes the price. */
    static void charge(State st, Goods g) {
        Player p = st.p;
        if (p.user.magicNum < g.magic) {
            throw new Refused("金币不足");
        }
        if (p.user.level < g.level) {
            throw new Refused("会员等级达到" + g.level + "级才可兑换");
        }
        if (g.stock <= 0) {
            throw new Refused("商品已兑完");
        }
        p.user.magicNum -= g.magic;
        g.stock--;
        g.exchangeNum++;
    }

    /**
     * As the app reads it: superMallBoxTimeFlag 1 once today's super box is opened (the box entry
     * hides), isCanReceive 1 while a box may be opened now (cooled down, under the daily limit);
     * the super box opens once all of today's boxes are opened.
     */
    static Map<String, Object> boxInfo(State st) {
        Player p = st.p;
        boolean canReceive = st.now() >= p.nextUnpackAt && p.count("boxOpened") < BOX_LIMIT;
        return m("superMallBoxTimeFlag", p.count("superBox") > 0 ? 1 : 0, "isCanReceive", canReceive ? 1 : 0,
                "nextUnpackDateTime", Math.max(p.nextUnpackAt, st.now()), "todayUnpackNum", p.count("boxOpened"),
                "unpackNumLimit", BOX_LIMIT);
    }

    /** The withdraw page's state: balance in fen, a three-day task list, and the failure flag. */
    static final class Withdraw {
        int amount = 9600;
        int status = 1;
        long startDay;
        final List<Map<String, Object>> items = new ArrayList<>();

        Withdraw(State st) {
            startDay = st.today();
            items.clear();
            for (int day = 1; day <= 3; day++) {
                items.add(m("id", day * 10 + 1, "taskType", 1, "taskName", "第" + day + "天登录", "needCompleteNum", 1,
                        "completeNum", 0, "receiveNum", 0, "canReceiveNum", 1, "rewardNum", 200, "num", day));
                items.add(m("id", day * 10 + 2, "taskType", 2, "taskName", "观看视频", "needCompleteNum", 2 + day,
                        "completeNum", 0, "receiveNum", 0, "canReceiveNum", 1, "rewardNum", 200, "num", day));
            }
        }

        int day(State st) {
            return (int) Math.min(3, st.today() - startDay + 1);
        }

        Map<String, Object> item(int id) {
            for (Map<String, Object> i : items) {
                if ((Integer) i.get("id") == id) {
                    return i;
                }
            }
            throw new Refused("任务不存在");
        }

        /** Every task of today has its reward received. */
        boolean todayFinished(State st) {
            for (Map<String, Object> i : items) {
                if ((Integer) i.get("num") == day(st) && (Integer) i.get("receiveNum") < 1) {
                    return false;
                }
            }
            return true;
        }

        /** Login items complete by themselves once their day has come. */
        void refreshLogin(State st) {
            for (Map<String, Object> i : items) {
                if ((Integer) i.get("taskType") == 1 && (Integer) i.get("num") <= day(st)) {
                    i.put("completeNum", 1);
                }
            }
        }
    }

    static Withdraw withdraw(final State st) {
        return st.p.area("withdraw", () -> new Withdraw(st));
    }

    /** A won withdraw duel pays out 100 yuan; a lost one fails the round (status 3, shown once). */
    static void settleWithdraw(State st, Duel d) {
        if (d == null || !d.settled || d.paidOut) {
            return;
        }
        d.paidOut = true;
        Withdraw wd = withdraw(st);
        if (d.won) {
            wd.amount -= 10000;
        } else {
            wd.status = 3;
        }
    }

    static Map<String, Object> withdrawInfo(State st) {
        Withdraw wd = withdraw(st);
        wd.refreshLogin(st);
        Duel d = st.p.duel(116);
        Map<String, Object> out = m("amount", wd.amount, "status", wd.status, "taskItemVos", wd.items,
                "battleDto", st.p.duelInfo(d), "completeFlag", wd.todayFinished(st) ? 1 : 0, "day", wd.day(st));
        if (wd.status == 3) {
            st.p.areas.remove("withdraw");
        }
        return out;
    }
}
