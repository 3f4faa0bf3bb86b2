/*
 * Static utilities for ad bookkeeping, channel lookup, window styling and user-visible error
 * toasts. Counter keys join a DateUtil prefix to the creative id, and the last-show-time key joins
 * a fixed prefix to it, so get, reset and increment for one id all reach the same entry.
 * getChannel picks a distribution channel from manifest meta-data and two APK channel readers. The
 * log methods turn ad network error codes into toasts rather than log lines.
 */
package app.ad.flow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

import lib.quick.core.base.util.AppContext;
import lib.base.util.common.DateUtil;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;
import base.util.tool.SharedPrefUtil;
import lib.quick.core.util.common.ToastUtil;
import ext.channel.apk.reader.ApkChannelReader;

/**
 * Static helpers. Ad counters, show times and the policy id are stored through SharedPrefUtil under
 * string keys.
 */
public class AdHelper {

    public static String getAdPolicyId(Context context)//获得广告策略id
    {
        return SharedPrefUtil.getString(context, "AdPolicyId");//得到广告中ID值
    }

    public static int getAdShowCount(Context context, String cId)//得到广告显示次数
    {
        // The prefix is fetched from DateUtil on every call, so which entry is read depends on
        // what that prefix returns at that moment.
        return SharedPrefUtil.getInt(context, DateUtil.getShowCountPrefix() + cId);//返回得到具体广告创意的展示次数;
    }

    public static int getAdClickCount(Context context, String cId)//获得广告点击次数
    {
        return SharedPrefUtil.getInt(context, DateUtil.getClickCountPrefix() + cId);
    }


    public static String getUmengChannel(Context context) {
        // Reads application meta-data; a missing value becomes an empty string rather than null.
        Object umengChannel = AppUtil.getMetaData(context, "UMENG_CHANNEL");
        if (umengChannel == null) {
            return "";
        }
        return umengChannel.toString();
    }

    public static long getLastShowTime(Context context, String cId)//获取最后一次展示时间
    {
        return SharedPrefUtil.getLong(context, "ShowAdLastTimeKey-" + cId);
    }

    public static String getChannel(Context context) {
        String umengChannel = AdHelper.getUmengChannel(context);
        // Only this one literal value sends the lookup to the APK readers; any other meta-data
        // value is returned unchanged.
        if ("ByteDance".equals(umengChannel)) {

            // The order of precedence is ApkChannelReader first, then ChannelReaderUtil on the
            // application context, then the meta-data value. For example, if this reader is empty
            // and ChannelReaderUtil returns a value, that value is returned.
            String adUnionChannel = ApkChannelReader.getChannel(context);

            if (TextUtils.isEmpty(adUnionChannel)) {

                String channel = ChannelReaderUtil.getChannel(context.getApplicationContext());

                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
                return umengChannel;
            } else {
                return adUnionChannel;
            }

        } else {//不为ByteDance
            return umengChannel;
        }
    }

    public static void applyTransparentBars(Activity activity) {
        // Window.setStatusBarColor and setNavigationBarColor exist from API 21; on older devices
        // the method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            // These flags lay content out behind the status and navigation bars and keep the
            // insets stable; the bars stay visible and are drawn over the content.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setNavigationBarColor(Color.BLACK);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static boolean hasChannelCode(Context context) {//判断渠道
        // This asks only ApkChannelReader, unlike getChannel, which also falls back to other
        // sources.
        return !TextUtils.isEmpty(ApkChannelReader.getChannel(context));
    }

    public static void resetAdShowCount(Context context, String cId)//重置广告显示的次数
    {
        SharedPrefUtil.putInt(context, DateUtil.getShowCountPrefix() + cId, 0);
    }

    public static void ignoreError(int code, String msg) {

    }

    public static void resetAdClickCount(Context context, String cId)//重置广告点击次数
    {
        SharedPrefUtil.putInt(context, DateUtil.getClickCountPrefix() + cId, 0);
    }

    public static void saveAdPolicyId(Context context, String adPolicyId)//保存广告策略
    {
        SharedPrefUtil.putString(context, "AdPolicyId", adPolicyId);

    }

    public static void incrementAdShowCount(Context context, String cId)//增加广告显示次数
    {
        // Read-then-write through getAdShowCount: a stored 2 becomes 3.
        SharedPrefUtil.putInt(context, DateUtil.getShowCountPrefix() + cId, AdHelper.getAdShowCount(context, cId) + 1);
    }

    public static void incrementAdClickCount(Context context, String cId)//增加广告点击次数
    {
        // The same read-then-write as the show counter, applied to the click key.
        SharedPrefUtil.putInt(context, DateUtil.getClickCountPrefix() + cId, AdHelper.getAdClickCount(context, cId) + 1);
    }

    public static void saveLastShowTime(Context context, String cId, long showTime)//最后保存展示广告的时间
    {
        SharedPrefUtil.putLong(context, "ShowAdLastTimeKey-" + cId, showTime);
    }

    public static void logErrorCode(int code, String msg) {
        // Nothing is logged despite the name: both values are formatted into a toast, so code
        // 40001 with msg "timeout" shows "code：40001，msg：timeout".
        ToastUtil.show(String.format("code：%s，msg：%s", code, msg));//打印错误的代码和信息
    }

    public static void showDebugMessage(String message) {
        // The toast and the Logger entry appear only when AppContext.isDebug is true; otherwise
        // the call shows nothing.
        if (AppContext.isDebug()) {
            ToastUtil.show(message);
            Logger.log("showDebugMessage", message);
        }
    }

    /**
     * Ks 返回错误码提示
     */
    public static void logKsError(int code, String msg) {
        // Unlisted codes fall through to default and show nothing; msg is never read.
        switch (code) {
            case 310001:
                ToastUtil.show("Ks-appId未注册");
                break;
            case 310002:
                ToastUtil.show("Ks-appId无效");
                break;
            case 310003:
                ToastUtil.show("Ks-已禁");
                break;
            case 40001:
                ToastUtil.show("Ks-当前网络不佳哦");
                break;
            default:
                break;
        }
    }


    /**
     * 未看完视频时的激励提示
     */
    public static void logKsRewardTip(int code) {
        // The code argument is ignored; every call shows the same toast.
        ToastUtil.show("观看完整的视频才有激励哦");
    }

    /**
     * T 返回错误码提示
     */
    public static void logTError(int code, String msg) {
        // Only the five listed codes produce a toast; msg is not used.
        switch (code) {
            case 40006:
                ToastUtil.show("T-ID不合法");
                break;
            case 40019:
                ToastUtil.show("T-类型不匹配");
                break;
            case 40020:
                ToastUtil.show("T-超出日请求量限制");
                break;
            case 40024:
                ToastUtil.show("T-版本过低");
                break;
            case 40026:
                ToastUtil.show("T-海外ip");
                break;
            default:
                break;
        }
    }


    /**
     * YH 返回错误码提示
     */
    public static void logYhError(int code, String msg) {
        switch (code) {
            case 5005:
                ToastUtil.show("YH-超过日限额");
                break;
            case 5018:
                ToastUtil.show("YH-PosId异常");
                break;
            case 5019:
                ToastUtil.show("YH-AppId异常");
                break;
            case 6000:
                // For code 6000 the detail comes from msg. A null or empty msg ends the method
                // without a toast; otherwise the first substring match in the chain below picks
                // the text, and if nothing matches no toast appears.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (msg.contains("详细码：100007")) {
                    ToastUtil.show("YH-id参数有误");
                } else if (msg.contains("详细码：100133")) {
                    ToastUtil.show("YH-无效id");
                } else if (msg.contains("详细码：100135")) {
                    ToastUtil.show("YH-冻结");
                } else if (msg.contains("详细码：106001")) {
                    ToastUtil.show("YH-不存在");
                } else if (msg.contains("详细码：107000")) {
                    ToastUtil.show("YH-信息为空");
                } else if (msg.contains("详细码：107041")) {
                    ToastUtil.show("YH-需更新");
                } else if (msg.contains("详细码：109511")) {
                    ToastUtil.show("YH-暂时异常");
                } else if (msg.contains("详细码：112001")) {
                    ToastUtil.show("YH-请稍后重试");
                }
                break;
            case 5021:
                ToastUtil.show("YH-已下线");
                break;
            case 5013:
                ToastUtil.show("YH-请求过于频繁");
                break;
            case 4007:
                ToastUtil.show("YH-当前设备或版本不支持");
                break;
            case 4013:
                ToastUtil.show("YH-请升级到最新版");
                break;
            default:
                break;
        }

    }

    public static String getPlatformName(int platFormCode) {
        // Codes 1 to 6 and 8 have names; any other value, such as 7 or 0, returns Unknown.
        if (platFormCode == 4) {
            return "灰度平台";
        } else if (platFormCode == 3) {
            return "风灵";
        } else if (platFormCode == 1) {
            return "穿山甲";
        } else if (platFormCode == 2) {
            return "优量汇";
        } else if (platFormCode == 5) {
            return "优量宝";
        } else if (platFormCode == 6) {
            return "穿山甲联盟";
        } else if (platFormCode == 8) {
            return "TopOn联盟";
        } else {
            return "Unknown";
        }
    }

}
