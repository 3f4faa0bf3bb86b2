package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.list;
import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.stubserver.StubServer.Raw;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * Stand-in for the ad-union endpoints (AdGlobalConfig base + "/api/"). The ad service is not
 * rebuilt: every placement is served by the TopOn stand-in (leagueType 8) while State allows ads
 * and has policies; the policy reply echoes the placement the request names, and event reports are
 * only kept.
 */
final class AdRoutes {

    static final String[] LEVELS = {"kp", "sp", "cp", "qp", "xxl", "banner"};
    static final String[][] KEYS = {{"kp001", "1"}, {"sp001", "5"}, {"cp001", "6"}, {"tp001", "3"}, {"banner_default_ad", "2"}};

    private AdRoutes() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        s.route("/api/get_channel_info", c -> {
            List<Map<String, Object>> keys = new ArrayList<>();
            for (String[] k : KEYS) {
                keys.add(m("adKey", k[0], "adType", Integer.parseInt(k[1])));
            }
            List<Map<String, Object>> general = list(
                    m("code", 1, "intVal", 1, "strVal", st.base + "/adunion/copy_key", "startNum", 0),
                    m("code", 2, "intVal", 20, "startNum", 0), m("code", 3, "intVal", 20, "startNum", 0),
                    m("code", 4, "intVal", 20, "startNum", 0), m("code", 5, "intVal", 20, "startNum", 0),
                    m("code", 7, "intVal", 0, "strVal", "", "startNum", 0));
            // Groups are named after the level key they belong to (kp_, sp_, cp_, qp_, xxl_, banner_).
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String level : LEVELS) {
                groups.add(m("name", level + "_low", "ecpmFloor", 0, "ecpmCeil", 999));
                groups.add(m("name", level + "_high", "ecpmFloor", 1000, "ecpmCeil", 100000));
            }
            return m("adPolicyId", "policy_stand_in", "excitationSwitch", 1, "flowGroups", groups,
                    "generalInfos", general, "adKeyList", keys);
        });
        s.route("/adunion/copy_key", c -> Raw.text("text/plain", "HT-KEY-A,HT-KEY-B,HT-KEY-C"));
        s.route("/api/policy_advert_detail_v2", c -> {
            String adKey = c.s("adKey");
            if (adKey == null || adKey.isEmpty()) {
                // A preload names only the ad type (the interstitial's, the dialog ad's): its default placement serves it.
                adKey = keyOf(c.i("adType", 0));
            }
            if (adKey == null) {
                throw new Refused("adKey or adType is required");
            }
            if (!st.adPolicies) {
                return null;
            }
            int adType = c.i("adType", typeOf(adKey));
            String codeId = "b_" + adKey;
            return m("policyId", "policy_stand_in", "adKey", adKey, "adType", adType, "leagueType", 8,
                    "leagueCodeId", codeId, "isAllowAds", st.adsAllowed ? 1 : 0, "isAllowLogin", 1, "isAllowWithdrawal", 1,
                    "isMiniPrice", 1, "leagueCodeIdList", list(codeId),
                    "flowPolicyPriceDetailDtoList", list(m("leagueCodeId", codeId, "leagueType", 8,
                            "leagueTypeName", "TopOn", "adType", adType, "ecpm", 100)));
        });
        s.route("/api/operate_policy_log", c -> {
            // A CSJ banner's load (and its later events) reports before its placement is known: no adKey.
            if (c.s("action") == null) {
                throw new Refused("action is required");
            }
            st.adReports.add(m("action", c.s("action"), "adKey", c.s("adKey"), "adType", c.s("adType"), "time", st.now()));
            return null;
        });
        s.route("/api/user_operate_log", c -> m("accountCode", st.p.user.accountCode, "registerTime", st.p.user.registerTime));
    }

    /** The default placement of an ad type (KEYS), or null. */
    static String keyOf(int adType) {
        for (String[] k : KEYS) {
            if (Integer.parseInt(k[1]) == adType) {
                return k[0];
            }
        }
        return null;
    }

    /** The ad type a placement key implies: kp splash, sp reward video, cp interstitial, tp dialog express, else banner. */
    static int typeOf(String adKey) {
        for (String[] k : KEYS) {
            if (k[0].equals(adKey)) {
                return Integer.parseInt(k[1]);
            }
        }
        if (adKey.contains("kp")) {
            return 1;
        }
        if (adKey.contains("sp")) {
            return 5;
        }
        if (adKey.contains("cp")) {
            return 6;
        }
        return adKey.contains("tp") ? 3 : 2;
    }
}
