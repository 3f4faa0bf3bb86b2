/*
 * Stores the account flags, registration time, account code, OAID value and a reward counter as
 * named entries through SharedPrefUtil. Each method maps to one fixed key. The flags are kept as
 * strings, and the OAID entries append the package name to their keys.
 */
package app.ad.flow;

import android.content.Context;

import base.util.tool.SharedPrefUtil;

/**
 * Reads and writes user account state in the local key-value store.
 */
public class UserPrefs {

    public static void setRegisterTime(Context ctx, String time) {
        SharedPrefUtil.putString(ctx, "RegisterTime", time);
    }

    public static String getRegisterTime(Context ctx) {
        return SharedPrefUtil.getString(ctx, "RegisterTime");
    }

    public static void setAllowLogin(Context ctx, String val) {
        SharedPrefUtil.putString(ctx, "isAllowLogin", val);
    }

    public static void setAllowAds(Context ctx, String val) {
        SharedPrefUtil.putString(ctx, "isAllowAds", val);
    }

    public static void setAllowWithdrawal(Context ctx, String val) {
        SharedPrefUtil.putString(ctx, "isAllowWithdrawal", val);
    }

    public static String getAccountCode(Context ctx) {
        return SharedPrefUtil.getString(ctx, "AccountCode");
    }

    public static void setAccountCode(Context ctx, String code) {
        SharedPrefUtil.putString(ctx, "AccountCode", code);
    }

    /**
     * Getter and setter build the key the same way, so the "OAID_Key_" prefix plus package name
     * must stay identical in both.
     */
    public static String getOaidKey(Context ctx) {
        return SharedPrefUtil.getString(ctx, "OAID_Key_" + ctx.getPackageName());
    }

    public static void setOaidKey(Context ctx, String oaid) {
        SharedPrefUtil.putString(ctx, "OAID_Key_" + ctx.getPackageName(), oaid);
    }

    public static void setOaidSupported(Context ctx, boolean supported) {
        SharedPrefUtil.putBoolean(ctx, "isSupportedOaid_Key_" + ctx.getPackageName(), supported);
    }

    public static int getRewardCount(Context ctx) {
        return SharedPrefUtil.getInt(ctx, "RewardCountKey");
    }

    public static void incrementRewardCount(Context ctx) {
        // Reads the current count and writes it back plus one, in two separate store calls.
        SharedPrefUtil.putInt(ctx, "RewardCountKey", getRewardCount(ctx) + 1);
    }
}
