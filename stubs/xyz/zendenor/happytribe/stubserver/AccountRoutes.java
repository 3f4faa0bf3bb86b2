package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.list;
import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.stubserver.State.Address;
import xyz.zendenor.happytribe.stubserver.State.GameAccount;
import xyz.zendenor.happytribe.stubserver.State.Player;
import xyz.zendenor.happytribe.stubserver.State.Record;
import xyz.zendenor.happytribe.stubserver.State.User;
import xyz.zendenor.happytribe.stubserver.StubServer.Page;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * Stand-in endpoints for the account: session (register, login, bind, logout, cancel), user info
 * and red dots, global settings, addresses, game accounts, feedback and uploads, exchange records,
 * friends and the small report calls.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        // Only State is captured. Every handler reads st.p when it runs, so after session/binding
        // swaps in a new Player, every route sees the new player.
        final State st = s.state;
        String a = "/mapi/";

        // ------------------------------------------------------------------------ session
        s.route(a + "session/register_login", c -> {
            // The reply is taken before isRegister is cleared, so it carries the value held before
            // this call. userMap builds a JSON tree snapshot, so the reset below does not change
            // it.
            Object dto = userMap(st);
            // isRegister is 1 only on the first call for this account.
            st.p.user.isRegister = 0;
            return dto;
        });
        s.route(a + "session/login", c -> {
            // Login is refused only for an account that was cancelled and has not been bound
            // since. Otherwise login clears the isLogout flag that session/logout set.
            if (st.p.user.isOnceLogout == 1 && st.p.user.isBindingWechatAccount == 0) {
                throw new Refused("账号已注销，请重新注册");
            }
            st.p.user.isLogout = 0;
            return null;
        });
        s.route(a + "session/logout", c -> {
            st.p.user.isLogout = 1;
            return null;
        });
        // Cancelling the account: it is unbound and marked, and a later binding starts a new one.
        s.route(a + "session/logout_account", c -> {
            st.p.user.isOnceLogout = 1;
            st.p.user.isBindingWechatAccount = 0;
            st.p.user.isLogout = 0;
            return null;
        });
        s.route(a + "session/binding", c -> {
            String code = c.s("code");
            // A missing or empty auth code is refused before any state changes.
            if (code == null || code.isEmpty()) {
                throw new Refused("微信授权失败");
            }
            // The cancelled account's Player is discarded and a new Player(st) takes its place, so
            // nothing kept in the old st.p carries over.
            if (st.p.user.isOnceLogout == 1) {
                st.p = new Player(st);
            }
            User u = st.p.user;
            u.isBindingWechatAccount = 1;
            u.isLogout = 0;
            u.oauthId = "wx_" + code;
            // The nickname ends with the code's last four characters, or the whole code if it is
            // shorter. Code "abc123" gives 微信用户c123, and code "ab" gives 微信用户ab.
            u.nickname = "微信用户" + code.substring(Math.max(0, code.length() - 4));
            return null;
        });
        s.route(a + "session/sendShearPlateMsg", c -> {
            String paste = c.s("detail");
            // Pulls the first INV followed by digits out of the pasted text, so "码INV42 复制"
            // becomes "INV42". Text with no such code is left unchanged by replaceAll.
            String code = paste == null ? "" : paste.replaceAll(".*?(INV\\d+).*", "$1");
            // This refusal is a normal reply carrying code "1", not a Refused. It covers text with
            // no INV code and the user's own invite code.
            if (!code.startsWith("INV") || code.equals(st.p.user.exclusiveInviteCode)) {
                return m("code", "1", "msg", "未识别到邀请码");
            }
            // The inviter id stored is the digits after the prefix, so INV42 gives "42".
            st.p.user.inviterAccountId = code.substring(3);
            return m("code", "0", "msg", "已绑定邀请人 " + code);
        });

        // ---------------------------------------------------------------------- user info
        s.route(a + "userinfo/get_use_info", c -> userMap(st));
        s.route(a + "userinfo/get_use_red_info", c -> {
            Player p = st.p;
            boolean unread = false;
            for (Map<String, Object> r : p.replies) {
                // Every reply must store isHaveRead as an Integer, as feedback() does. A single
                // unread reply turns the feedback dot on.
                unread |= (Integer) r.get("isHaveRead") == 0;
            }
            // A flag of 1 shows a dot. Welfare shows while today's reward is unclaimed, sign while
            // lastSignDay is not today, and address while no address exists. The invite dot is
            // always 0.
            return m("isWelfareRed", p.dayRewardReceived ? 0 : 1, "isInviteRed", 0,
                    "isSignRed", p.lastSignDay == st.today() ? 0 : 1, "isFeedBackRed", unread ? 1 : 0,
                    "isAddressRed", p.addresses.isEmpty() ? 1 : 0);
        });
        s.route(a + "userinfo/edit_info", c -> {
            String name = c.s("nickname");
            // Blank names are refused. The 12-character limit is checked on the untrimmed text, so
            // surrounding spaces count toward it, and the trimmed name is what gets stored.
            if (name == null || name.trim().isEmpty() || name.length() > 12) {
                throw new Refused("昵称需为1-12个字");
            }
            st.p.user.nickname = name.trim();
            return null;
        });
        s.route(a + "userinfo/get_invite_list", c -> new Page(st.p.friends, c));
        s.route(a + "userinfo/add_mallfeedback", c -> feedback(st, c.s("content"), c.s("imgs"), "商城"));
        s.route("/mapi/task/report_invite_task_watch_tv", c -> m("isComplete", st.p.bump("inviteWatch") >= 3 ? 1 : 0));

        // ------------------------------------------------------------------------- global
        s.route(a + "global/get_global_info", c -> appGlobalInfo(st));
        s.route(a + "global/record_last_startup_time", c -> {
            st.p.bump("startups");
            return null;
        });
        s.route("/api/global/get_global_info", c -> businessGlobalInfo(st));
        // Each visit is counted under a key per objectId. The reply is the same business global
        // info that /api/global/get_global_info returns.
        s.route("/api/collect_visit_log", c -> {
            st.p.bump("visit:" + c.s("objectId"));
            return businessGlobalInfo(st);
        });
        s.route(a + "play/data", c -> {
            // Plays are counted per type, so type 3 is counted under "play:3".
            st.p.bump("play:" + c.i("type", 0));
            return null;
        });
        s.route(a + "showsingle/data", c -> {
            st.p.bump("showsingle");
            return null;
        });

        // ----------------------------------------------------------------- common misc
        s.route(a + "common/get_rule", c -> {
            // Rule 1 is the one the app asks for as the mall treasure box's first-time guide.
            String[] rules = {"", "宝箱每10分钟可开启一次，每天可开5次；开满5次后还可开启一次超大宝箱。", "拼图：交换碎片，全部归位即通关。",
                    "地下城：每次挖砖消耗1点体力，找到楼梯进入下一层。", "集卡：集齐9张卡片即可合成奖品。",
                    "转盘：每天免费1次，看视频可再转，累计次数可开宝箱。", "许愿：消耗许愿券抽取奖品。"};
            // Only ids 1 to 6 are accepted. Index 0 is an empty placeholder so that an id equals
            // its array position, and 0 or 7 is refused.
            int id = c.need("id");
            if (id < 1 || id >= rules.length) {
                throw new Refused("规则不存在");
            }
            return m("rule", rules[id]);
        });
        s.route(a + "common/hint", c -> {
            // Any nonzero type turns isHint on: type 0 stores 0 and type 2 stores 1.
            st.p.user.isHint = c.i("type", 0) == 0 ? 0 : 1;
            return null;
        });
        s.route(a + "common/aiming", c -> {
            st.p.bump("aiming:" + c.i("type", 0) + ":" + c.i("id", 0));
            return st.p.upgrade(st.p.user.level, false);
        });
        s.route(a + "common/login_upgrade", c -> {
            // The stored level is read before it is overwritten. If it was 3 and the user is now
            // level 5, upgrade gets 3 and 5 is kept as the baseline for the next call.
            int before = st.p.lastReportedLevel;
            st.p.lastReportedLevel = st.p.user.level;
            return st.p.upgrade(before, false);
        });

        // ------------------------------------------------------------- feedback, upload
        s.route(a + "common/add_feedback", c -> feedback(st, c.s("content"), c.s("images"), "反馈"));
        s.route(a + "common/get_reply_list", c -> new Page(st.p.replies, c));
        s.route(a + "common/read_reply", c -> {
            int id = c.need("id");
            for (Map<String, Object> r : st.p.replies) {
                // Reply ids are the ids feedback() allocated for each feedback entry. Only the
                // first reply with this id is marked read.
                if ((Integer) r.get("id") == id) {
                    r.put("isHaveRead", 1);
                    return st.p.upgrade(st.p.user.level, false);
                }
            }
            throw new Refused("回复不存在");
        });
        s.route(a + "file/upload", c -> {
            if (c.files.isEmpty()) {
                throw new Refused("没有收到文件");
            }
            StringBuilder urls = new StringBuilder();
            for (byte[] f : c.files) {
                st.p.uploads.add(f);
                // Each URL uses the file's index in the player's upload list. With two earlier
                // uploads, a call with two files answers st.base + "/upload/2.png," + st.base +
                // "/upload/3.png".
                urls.append(urls.length() == 0 ? "" : ",").append(st.base).append("/upload/").append(st.p.uploads.size() - 1).append(".png");
            }
            return urls.toString();
        });

        // ---------------------------------------------------------------------- addresses
        s.route(a + "address/select_address_list", c -> st.p.addresses);
        s.route(a + "address/add_address_info", c -> {
            Address ad = new Address();
            ad.id = st.id();
            fillAddress(c, ad);
            // This is set after fillAddress, so a player's first address becomes the default even
            // when the call sends isDefault 0.
            if (st.p.addresses.isEmpty()) {
                ad.isDefault = 1;
            }
            st.p.addresses.add(ad);
            // This runs after the add so the new address is in the list that makeDefaultUnique
            // checks.
            makeDefaultUnique(st.p, ad);
            return null;
        });
        s.route(a + "address/edit_address", c -> {
            Address ad = st.p.address(c.need("id"));
            fillAddress(c, ad);
            makeDefaultUnique(st.p, ad);
            return null;
        });
        s.route(a + "address/delete_address", c -> {
            Address ad = st.p.address(c.need("id"));
            st.p.addresses.remove(ad);
            // Deleting the default hands the flag to whichever address is now first, so a
            // non-empty list keeps a default.
            if (ad.isDefault == 1 && !st.p.addresses.isEmpty()) {
                st.p.addresses.get(0).isDefault = 1;
            }
            return null;
        });

        // -------------------------------------------------------------- exchange records
        s.route(a + "exchange/get_exchange_list", c -> new Page(st.p.records, c));
        // The contact info (phone, qq) is kept with each record; the records become "written".
        s.route(a + "exchange/subimit_info", c -> {
            List<Integer> ids = c.ints("ids");
            if (ids.isEmpty()) {
                throw new Refused("请选择兑换记录");
            }
            // Each id must belong to a record of this player; findRecord refuses an unknown id.
            for (int id : ids) {
                Record r = findRecord(st.p, id);
                r.isHaveWrite = 1;
                // Each submit appends its contact entries, so a second submit keeps both sets. For
                // example, phone 13800000000 adds "phone=13800000000".
                for (String k : new String[]{"realName", "phone", "qq"}) {
                    if (c.s(k) != null) {
                        r.contact.add(k + "=" + c.s(k));
                    }
                }
                GameRoutes.recordWritten(st, r);
            }
            return null;
        });
        s.route(a + "gift/get_gift_list", c -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            // The reply is 25 fixed gift codes from GIFT-0001 to GIFT-0025, paged through Page.
            // The %04d pads numbers, so 7 gives GIFT-0007.
            for (int i = 1; i <= 25; i++) {
                gifts.add(m("code", String.format("GIFT-%04d", i), "msg", "新手礼包 " + i));
            }
            return new Page(gifts, c);
        });

        // -------------------------------------------------------------------- game accounts
        s.route(a + "game/district_list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String[][] areas = {{"微信区", "微信1区,微信2区,微信3区"}, {"QQ区", "QQ1区,QQ2区,QQ3区"}};
            int id = 1;
            // There are two districts per game for games 1 to 3, six in all with ids 1 to 6.
            // Client 1 gets the WeChat areas with weight 9 and client 0 the QQ areas with weight
            // 10, so game 2, client 1 has id 4.
            for (int game = 1; game <= 3; game++) {
                for (int client = 0; client <= 1; client++) {
                    String[] area = areas[client == 1 ? 0 : 1];
                    out.add(m("id", id++, "gameType", game, "districtType", client, "districtName", area[0],
                            "districtList", area[1], "weight", 10 - client));
                }
            }
            return out;
        });
        // One account per game type: a second submit for the same game edits it.
        s.route(a + "game/edit_account", c -> {
            int gameType = c.need("gameType");
            String userName = c.s("userName");
            if (userName == null || userName.trim().isEmpty()) {
                throw new Refused("请填写游戏昵称");
            }
            GameAccount g = null;
            // A new account is added only when none matches gameType, so at most one exists per
            // type and this loop finds it.
            for (GameAccount x : st.p.user.gameAccountList) {
                if (x.gameType == gameType) {
                    g = x;
                }
            }
            if (g == null) {
                g = new GameAccount();
                g.id = st.id();
                g.gameType = gameType;
                st.p.user.gameAccountList.add(g);
            }
            g.districtType = c.i("districtType", 0);
            g.districtName = c.s("districtName");
            g.districtNameDetail = c.s("districtNameDetail");
            // The name was checked non-blank above and is stored trimmed. All fields except id and
            // gameType are rewritten on every submit.
            g.userName = userName.trim();
            g.contactType = c.i("contactType", 1);
            g.contactDetail = c.s("contactDetail");
            g.remark = c.s("remark");
            return null;
        });
    }

    /** The user as UserDto JSON, taken now (later changes do not alter this reply). */
    static Object userMap(State st) {
        return StubServer.GSON.toJsonTree(st.p.userDto());
    }

    /**
     * This is a linear search by id that never returns null. An unknown id is refused with
     * 兑换记录不存在.
     */
    static Record findRecord(Player p, int id) {
        for (Record r : p.records) {
            if (r.id == id) {
                return r;
            }
        }
        throw new Refused("兑换记录不存在");
    }

    /**
     * Stores the feedback, then at once puts an unread automatic reply with the same id at the
     * front of replies. The newest reply therefore lists first and the feedback red dot turns on.
     */
    private static Object feedback(State st, String content, String images, String kind) {
        if (content == null || content.trim().isEmpty()) {
            throw new Refused("请填写反馈内容");
        }
        int id = st.id();
        st.p.feedback.add(m("id", id, "kind", kind, "content", content, "images", images));
        // At most the first 10 characters are quoted. A 12-character text is cut to 10 plus an
        // ellipsis, and a 10-character text is kept whole.
        String snippet = content.length() > 10 ? content.substring(0, 10) + "…" : content;
        st.p.replies.add(0, m("id", id, "auditContent", "感谢您的" + kind + "：“" + snippet + "”，我们已收到并会尽快处理。",
                "auditTime", st.time(st.now()), "isHaveRead", 0));
        return null;
    }

    private static void fillAddress(StubServer.Call c, Address ad) {
        String name = c.s("realName");
        String phone = c.s("phone");
        if (name == null || name.trim().isEmpty()) {
            throw new Refused("请填写收货人");
        }
        // The phone must be a 1 followed by ten digits, 11 in all, such as 13800000000. Because
        // matches checks the whole string, spaces or a +86 prefix are refused.
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused("请填写正确的手机号");
        }
        ad.name = name.trim();
        ad.phone = phone;
        ad.province = c.s("province");
        ad.cityName = c.s("city");
        ad.districtName = c.s("district");
        ad.detail = c.s("detail");
        // The second argument is the address's current isDefault. Any result other than 1 is
        // stored as 0, so 2 becomes 0.
        ad.isDefault = c.i("isDefault", ad.isDefault) == 1 ? 1 : 0;
    }

    /**
     * Keeps one default in a non-empty list. If chosen is the default, every other address loses
     * the flag; if it is not, the first address becomes the default only when no address has the
     * flag.
     */
    private static void makeDefaultUnique(Player p, Address chosen) {
        if (chosen.isDefault != 1) {
            boolean any = false;
            for (Address x : p.addresses) {
                any |= x.isDefault == 1;
            }
            if (!any && !p.addresses.isEmpty()) {
                p.addresses.get(0).isDefault = 1;
            }
            return;
        }
        for (Iterator<Address> it = p.addresses.iterator(); it.hasNext(); ) {
            Address x = it.next();
            if (x != chosen) {
                x.isDefault = 0;
            }
        }
    }

    /** AppGlobalInfoDto: tabs, play entrances, switches and the numbered global configs. */
    static Map<String, Object> appGlobalInfo(State st) {
        // Each pair is a config id and its value, and the value is repeated as intVal, strVal and
        // intEnd. For example, {57, 30} becomes id 57, intVal 30, strVal "30", intStart 0, intEnd
        // 30.
        int[][] configs = {{31, 24}, {46, 60}, {54, 10000}, {55, 10000}, {56, 1}, {57, 30}, {58, 5}, {59, 30},
                {60, 1}, {62, 3}, {63, 1}, {64, 1}, {65, 2}, {66, 5}, {67, 3000}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] cfg : configs) {
            list.add(m("id", cfg[0], "text", "config " + cfg[0], "intVal", cfg[1], "strVal", String.valueOf(cfg[1]),
                    "intStart", 0, "intEnd", cfg[1]));
        }
        // Five tabs are type 1. Tab 2 is type 2 and is the only one carrying a url, which points
        // at a page under st.base.
        List<Map<String, Object>> tabs = list(
                m("id", 3, "name", "商城", "type", 1),
                m("id", 4, "name", "许愿", "type", 1),
                m("id", 5, "name", "游戏", "type", 1),
                m("id", 6, "name", "我的", "type", 1),
                m("id", 1, "name", "定制", "type", 1),
                m("id", 2, "name", "查件", "type", 2, "url", st.base + "/h5/express.html"));
        List<Map<String, Object>> plays = list(
                m("type", 1, "icon", st.img("play_puzzle")),
                m("type", 3, "icon", st.img("play_lucky_draw")),
                m("type", 10, "icon", st.img("play_turntable")),
                m("type", 4, "icon", st.img("play_collect_card")));
        // A few values follow State. autoGoldSwitch is 2 when st.autoGold is set and 1 otherwise;
        // norroRenSwitch and isOpenNewerGuide are 1 when st.norroRenOpen or st.newerGuide is set;
        // dailyMaxVideoNum is State.VIDEO_LIMIT. The other values are fixed.
        return m("freeAdvertYear", 0, "freeAdvertQuarter", 0, "freeAdvertMonth", 0, "freeAdvertCount", 0,
                "freeAdvertFlagStandard", 0, "timingDailyNum", 3, "playInfoList", plays, "leadNumberMax", 3,
                "inviteH5Url", st.base + "/h5/invite.html", "invitePictureUrl", st.img("invite_picture"),
                "qqGroup", "100000", "globalConfigDtoList", list,
                "appTabDto", m("channelCode", "stand_in", "tabs", tabs),
                "mallDetailH5", st.base + "/h5/mall_detail.html", "playSwitch", 1, "drawSwitch", 1,
                "defaultPuzzleId", 1, "qq", "100001", "autoGoldSwitch", st.autoGold ? 2 : 1,
                "turntableSpeedStart", 5, "turntableSpeedEnd", 10, "autoTriggerVideoCD", 60, "autoTriggerPlaqueCD", 60,
                "yoyoSpeedStart", 5, "yoyoSpeedEnd", 10, "dnfGiveHealth", 5, "dnfRewardNum", 10,
                "yoyoJoinVideoNum", 5, "yoyoCompoundVideoNum", 3, "videoIncreaseHealth", 5,
                "dailySingleCompoundNum", 3, "dailyMaxVideoNum", State.VIDEO_LIMIT, "advertCloseTimeSeconds", 30,
                "turntableDailyMaxNum", 10, "autoContinuousVideoLimit", 3, "autoContinuousVideoIntervalTime", 2,
                "norroRenSwitch", st.norroRenOpen ? 1 : 0, "norroRenFreeTime", 1, "norroRenDailyVideoNum", 5, "norroRenRemainingNumReset", 3,
                "norroRenContentSwitch", 1, "norroRenExitConditionVideoNum", 3, "norroRenNoWatchConditionVideoNum", 3,
                "isOpenNewerGuide", st.newerGuide ? 1 : 0, "diceMinRewardNum", 20, "diceRewardNeedWatchVideo", 1);
    }

    /** BusinessGlobalInfoDto: H5 links, invite settings, resource-site banners and version. */
    static Map<String, Object> businessGlobalInfo(State st) {
        String b = st.base + "/h5/";
        // Each row holds adSiteId, openType, target and title. Rows with openType 1 name an app
        // route, and rows with openType 2 give a URL under /h5/.
        Object[][] sites = {
                {3, 1, "app.game.dungeon", "地下城探险"}, {3, 2, b + "activity.html", "商城活动"},
                {12, 1, "app.function.feedback", "意见反馈"}, {12, 1, "app.game.puzzle", "拼图闯关"},
                {15, 2, b + "custom.html", "定制专区"}, {1, 1, "app.function.invite_friend", "邀请好友"},
                {1, 1, "app.game.collect_card", "集卡合成"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < sites.length; i++) {
            // Ids are the 1-based row positions as strings, and pictures are named site_1 to
            // site_7.
            list.add(m("id", String.valueOf(i + 1), "adSiteId", sites[i][0], "openType", sites[i][1], "h5Url", sites[i][2],
                    "title", sites[i][3], "pic", st.img("site_" + (i + 1)), "startTime", "2020-01-01 00:00:00",
                    "endTime", "2099-12-31 23:59:59"));
        }
        Map<String, Object> urls = m("project_file", b + "project.json",
                "develop_config", b + "develop_config?versionCode=5&videoIcon=true");
        // The invite settings are read from the current player on each call. activatedCount is the
        // size of friends, and shareUrl carries the user's exclusiveInviteCode.
        return m("fullAdvert", 0,
                "inviteFriendSettingVo", m("activatedCount", st.p.friends.size(), "activationConditionCount", 3,
                        "isNeedActivation", 1, "reward", 100, "rule", "好友看满3个视频即激活，奖励100金币。",
                        "shareImg", st.img("share_image"), "shareUrl", b + "invite.html?code=" + st.p.user.exclusiveInviteCode),
                "h5UrlMap", urls, "resourceSiteListVoList", list,
                "versionInfo", m("version", st.latestVersion, "versionDesc", "修复已知问题，体验更流畅。",
                        "url", st.base + "/h5/app.apk", "needForceUpdate", 0),
                "h5PageUrlVo", m("helpUrl", b + "help.html", "aboutUsUrl", b + "about.html",
                        "registerAgreementUrl", b + "agreement.html", "yssmUrl", b + "privacy.html",
                        "inviteFriendUrl", b + "invite.html", "ruleCallUrl", b + "rule_call.html",
                        "ruleNineColorGrid", b + "rule_grid.html", "ruleBigTurntableUrl", b + "rule_turntable.html",
                        "project_file", b + "project.json", "configFileUrl", b + "project.json"));
    }
}
