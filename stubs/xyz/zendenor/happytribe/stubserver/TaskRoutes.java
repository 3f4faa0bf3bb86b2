package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.list;
import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.stubserver.State.Duel;
import xyz.zendenor.happytribe.stubserver.State.Player;
import xyz.zendenor.happytribe.stubserver.State.Task;
import xyz.zendenor.happytribe.stubserver.State.User;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * Stand-in endpoints for daily tasks, sign-in, VIP welfare, reward videos and the super red-packet
 * task stages.
 */
final class TaskRoutes {

    static final int[] SIGN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    /** Uninstall-keep red packets that complete the skin's progress. */
    static final int SHORTCUT_REDS = 6;
    /** A super red packet's reward, as super_red_data announces it: duel points, VIP experience (type 7) or gold. */
    static final int SUPER_RED_REWARD = 88;

    private TaskRoutes() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        // ---------------------------------------------------------------------- tasks
        s.route("/mapi/task/get_task_info", c -> {
            List<Task> tasks = new ArrayList<>(st.p.tasks);
            Collections.sort(tasks, new Comparator<Task>() {
                @Override
                public int compare(Task x, Task y) {
                    return y.weight - x.weight;
                }
            });
            return tasks;
        });
        s.route("/mapi/task/get_task_reward", c -> {
            int id = c.need("id");
            for (Task t : st.p.tasks) {
                if (t.id == id) {
                    if (t.taskStatus == 1) {
                        throw new Refused("任务未完成");
                    }
                    if (t.taskStatus == 3) {
                        throw new Refused("奖励已领取");
                    }
                    t.taskStatus = 3;
                    return st.p.reward("crystal", t.reward);
                }
            }
            throw new Refused("任务不存在");
        });
        s.route("/mapi/task/watch_task_video", c -> {
            Map<String, Object> up = st.p.watchVideo();
            st.p.progress("watch_video");
            return up;
        });
        s.route("/mapi/task/collect_card_task", c -> {
            st.p.progress("collect_card");
            return null;
        });
        s.route("/mapi/common/share", c -> {
            st.p.progress("share");
            return null;
        });

        // ------------------------------------------------------------------- sign-in
        s.route("/mapi/sign/get_sign_info", c -> signInfo(st));
        s.route("/mapi/sign/sign", c -> {
            Player p = st.p;
            long today = st.today();
            if (p.lastSignDay == today) {
                throw new Refused("今天已经签到过了");
            }
            if (p.lastSignDay != today - 1 || p.signDays >= 7) {
                p.signDays = 0;
            }
            p.signDays++;
            p.lastSignDay = today;
            p.progress("sign");
            return p.reward("crystal", SIGN_REWARDS[p.signDays - 1]);
        });

        // -------------------------------------------------------------------- welfare
        s.route("/mapi/welfare/welfare_info", c -> welfareInfo(st));
        s.route("/mapi/welfare/receive_day_reward", c -> {
            Player p = st.p;
            if (p.dayRewardReceived) {
                throw new Refused("今日福利已领取");
            }
            p.dayRewardReceived = true;
            int[] lv = st.levels.get(p.user.level - 1);
            List<Map<String, Object>> rewards = list(p.give("crystal", lv[5]));
            if (lv[6] > 0) {
                rewards.add(p.give("ticket", lv[6]));
            }
            return p.result(rewards);
        });
        s.route("/mapi/welfare/upgrade", c -> {
            Player p = st.p;
            if (p.user.level >= st.levels.size()) {
                throw new Refused("已是最高等级");
            }
            int[] next = st.levels.get(p.user.level);
            if (!p.meets(next) || p.superRedCount() < next[4]) {
                throw new Refused("未满足升级条件");
            }
            int before = p.user.level;
            p.user.level++;
            return p.upgrade(before, false);
        });

        // ---------------------------------------------------------------- reward videos
        s.route("/mapi/common/watch_video", c -> st.p.watchVideo());
        s.route("/mapi/common/watch_video_v2", c -> st.p.watchVideo());
        s.route("/mapi/common/watch_video_v3", c -> watchVideoV3(st, c.i("videoType", 0), c.s("remark")));

        // ------------------------------------------------------------- super red task
        s.route("/mapi/common/super_red_data", c -> {
            int type = c.i("superRedType", 0);
            int[] v = superRed(st.p, type);
            return m("superRedReward", SUPER_RED_REWARD, "superRedSchedule", v[0], "isBattle", isBattle(type) ? 1 : 0);
        });
        s.route("/mapi/common/super_red_report", c -> {
            int[] v = superRed(st.p, c.i("superRedType", 0));
            v[0] = Math.min(2, v[0] + 1);
            return null;
        });
        s.route("/mapi/common/receive_super_red", c -> {
            int type = c.i("superRedType", 0);
            int[] v = superRed(st.p, type);
            if (v[0] < 2) {
                throw new Refused("红包任务还未完成");
            }
            v[0] = 0;
            v[1]++;
            if (type == 9) {
                // The uninstall-keep task: its counts and the progress toward the skin (remark).
                User u = st.p.user;
                u.shortcutRedNum++;
                u.dailyShortcutRedNum++;
                u.shortcutSuperRedSchedule = String.valueOf(Math.min(100, u.shortcutRedNum * 100 / SHORTCUT_REDS));
                Map<String, Object> r = st.p.reward("crystal", SUPER_RED_REWARD);
                r.put("remark", u.shortcutSuperRedSchedule);
                return r;
            }
            if (isBattle(type)) {
                // The points go to the task's duel; remark carries its running total.
                Duel d = st.p.duel(type == 6 ? 115 : type == 8 ? 116 : 110);
                Map<String, Object> r = st.p.result(list(st.rewardVo("battle_val", State.rewardName("battle_val"), SUPER_RED_REWARD)));
                if (d != null) {
                    d.accountVal += SUPER_RED_REWARD;
                    r.put("remark", String.valueOf(d.accountVal));
                }
                return r;
            }
            return st.p.reward(type == 7 ? "experience" : "crystal", SUPER_RED_REWARD);
        });
        // The uninstall-keep check (ShortcutVO); its URL lives in a missing library class, so
        // this path is the stand-in's proposal. Type 1 (the uninstall-keep screen) and type 2 (the
        // mall, once enough videos were watched) open the uninstall-keep task for the account.
        s.route("/mapi/userinfo/shortcut_info", c -> {
            int type = c.i("type", 0);
            if (type == 1 || type == 2) {
                st.p.user.shortcutFlag = 1;
            }
            return m("shortcutFlag", st.p.user.shortcutFlag);
        });
    }

    /** The duel dialogs' tasks: mall (6), withdraw (8), wish (10). */
    static boolean isBattle(int superRedType) {
        return superRedType == 6 || superRedType == 8 || superRedType == 10;
    }

    static int[] superRed(Player p, int type) {
        int[] v = p.superRed.get(type);
        if (v == null) {
            v = new int[2];   // [stage 0..2, times received]
            p.superRed.put(type, v);
        }
        return v;
    }

    /**
     * watch_video_v3 (three hosts, one meaning): a finished video whose reward depends on
     * videoType: duel points (110 wish, 115 mall, 116 withdraw), dungeon health (5), dungeon
     * direct pass (6), dungeon dice entry (8), a direct lottery card (18, remark = card id), else
     * a few crystals.
     */
    static Object watchVideoV3(State st, int videoType, String remark) {
        Player p = st.p;
        if (videoType == 110 || videoType == 115 || videoType == 116) {
            Duel d = p.duel(videoType);
            if (d == null || st.now() >= d.end) {
                throw new Refused(1019, "对决已结束");
            }
            Map<String, Object> up = p.watchVideo();
            int val = st.roll(5, 15);
            d.accountVal += val;
            Map<String, Object> r = p.result(list(st.rewardVo("battle_val", State.rewardName("battle_val"), val)));
            r.put("val", val);
            r.put("balance", d.accountVal);
            r.put("upgradeVo", up);
            return r;
        }
        Map<String, Object> up = p.watchVideo();
        Map<String, Object> r;
        switch (videoType) {
            case 5:
                // AppGlobalInfoDto.dnfRewardNum, the health the dungeon's video dialog promises.
                r = p.reward("health_ground", 10);
                break;
            case 6:
                GameRoutes.dungeonNextLevel(st, 1);
                r = p.reward("crystal", 20);
                break;
            case 8:
                p.bump("diceVideo");
                r = p.result(new ArrayList<Map<String, Object>>());
                break;
            case 18:
                r = DrawRoutes.directLotteryCard(st, remark);
                break;
            default:
                r = p.reward("crystal", 10);
                break;
        }
        r.put("upgradeVo", up);
        r.put("remark", remark);
        return r;
    }

    static Map<String, Object> signInfo(State st) {
        Player p = st.p;
        long today = st.today();
        boolean signedToday = p.lastSignDay == today;
        boolean chain = signedToday || p.lastSignDay == today - 1;
        int days = chain ? p.signDays : 0;
        if (!signedToday && days >= 7) {
            days = 0;
        }
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            cells.add(m("signDay", i + 1, "rewardNum", SIGN_REWARDS[i], "rewardDesc", SIGN_REWARDS[i] + "金币",
                    "isReceive", i < days ? 1 : 0, "rewardImage", st.img("sign_day_" + (i + 1)),
                    // the seventh day's gift is a mystery, with no icon of its own in the app
                    "rewardKey", i == 6 ? "mystery" : "crystal"));
        }
        // signDay is today's cell of the cycle: the day signed today, else the day to sign next.
        return m("signDay", signedToday ? days : days + 1, "isSign", signedToday ? 1 : 0, "signListVoList", cells);
    }

    static Map<String, Object> welfareInfo(State st) {
        Player p = st.p;
        // The app pages the levels by their number (page i shows level i), so the list starts at
        // level 0, the level before the first one, with no conditions and no daily reward.
        List<Map<String, Object>> levels = list(m("id", 0, "level", 0, "experienceNum", 0, "watchVideoNum", 0,
                "loginDayNum", 0, "inviteNum", 0, "requireSuperRedNum", 0, "dayRewardList", new ArrayList<>()));
        for (int i = 0; i < st.levels.size(); i++) {
            int[] lv = st.levels.get(i);
            List<Map<String, Object>> day = list(m("rewardKey", "crystal", "rewardName", "金币", "rewardNum", lv[5]));
            if (lv[6] > 0) {
                day.add(m("rewardKey", "ticket", "rewardName", "许愿券", "rewardNum", lv[6]));
            }
            levels.add(m("id", i + 1, "level", i + 1, "experienceNum", lv[0], "watchVideoNum", lv[1],
                    "loginDayNum", lv[2], "inviteNum", lv[3], "requireSuperRedNum", lv[4], "dayRewardList", day));
        }
        int[] red = superRed(p, 7);
        return m("level", p.user.level, "experienceNum", p.experience, "isReceiveDayReward", p.dayRewardReceived ? 1 : 0,
                "superRedNum", p.superRedCount(), "superRedStatus", red[0], "loginDayNum", p.loginDays,
                "watchVideoNum", p.watchVideoNum, "inviteNum", p.friends.size(), "welfareListVos", levels);
    }
}
