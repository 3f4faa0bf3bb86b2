/*
 * Assembles parameters for the ad backend and hands the requests to AdService: user-info upload,
 * ad-event reports, channel info and the copy key. Values come from AdGlobalConfig, UserPrefs, the
 * policy id stored by AdHelper, and the cached ids and fingerprint in DeviceUtils. Responses feed
 * back into the same stores: account code, channel info, policy id, excitation switch and copy
 * key. fetchChannelAndUpload chains these calls: channel info first, then the copy-key fetch, then
 * the user-info upload in test mode. The reportAction overloads all funnel into sendAdAction,
 * filling the arguments they lack with null.
 */
package ad.fullscreen;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdunionParamDataDto;
import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.data.UserInfoDto;
import cn.lanlelin.adunion.util.HdtoarUtil;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import sdk.ad.lib.util.SignUtil;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;
import device.DeviceUtils;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;
import app.ad.flow.UserPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The type Adunion api.
 */
public class AdunionApi {

    /**
     * 用户信息上报接口
     *
     * @param ctx
     * @param callback
     */
    public static void uploadUserInfo(final Context ctx,
                                      final ResponseCallback callback) {
        // Only accountCode is left out when empty, so a device without a stored account sends
        // none. The other entries go in even if their value is null.
        Map<String, String> paramMap = new HashMap<>();
        String investorKey = UserPrefs.getAccountCode(ctx);
        if (!TextUtils.isEmpty(investorKey)) {
            paramMap.put("accountCode", investorKey);//账户code
        }
        paramMap.put("androidid", DeviceUtils.getCachedAndroidId(ctx));//安卓id
        paramMap.put("appId", AdGlobalConfig.appId);//平台编码
        paramMap.put("channelCode", AdGlobalConfig.channel);//渠道编码
        paramMap.put("imei", DeviceUtils.getCachedImei(ctx));//IMEI号
        paramMap.put("oaid", UserPrefs.getOaidKey(ctx));//OAID号（移动安全联盟的匿名设备标识符）
        paramMap.put("simulationimei", DeviceUtils.getDeviceFingerprint(ctx));//模拟IMEI
        paramMap.put("policyId", AdHelper.getAdPolicyId(ctx));//policyId
        HttpRequest requestBuilder = HttpRequest.create();
        // Tagged with the context's toString, the same scheme every request in this file uses.
        requestBuilder.setTag(ctx.toString());
        requestBuilder.setBody(AdunionParameterDto.getMapString(paramMap));
        requestBuilder.setCallback(new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean e) {
                        if (callback != null) callback.onErrorResponse(e);
                    }

                    @Override
                    public void onSuccessResponse(Object response) {
                        // The generic type was fixed to UserInfoDto by requestUserOperateLog,
                        // which is why data can be cast here.
                        AdunionResponseDto adunionResponse = (AdunionResponseDto) response;
                        if (adunionResponse != null && adunionResponse.data != null) {
                            UserInfoDto data = (UserInfoDto) adunionResponse.data;
                            // The returned account code and register time are stored only when the
                            // code is non-empty. The caller's success callback runs either way,
                            // including for a null response or null data.
                            if (!TextUtils.isEmpty(data.accountCode))
                                HdtoarUtil.saveUserInfo(ctx, data.accountCode, data.registerTime);
                        }
                        if (callback != null) callback.onSuccessResponse(response);
                    }
                });
        AdService.getInstance().requestUserOperateLog(requestBuilder);
    }

    /**
     * 渠道映射
     */
    public static Integer mapChannelType(int leagueType) {
        // Maps a league type to a channel number: 15→1, 8→2, 28→7, 22→9, 100325→10. Any other
        // value gives null, so a caller must check before unboxing to int.
        if (leagueType == 15) {
            return 1;
        } else if (leagueType == 8) {
            return 2;
        } else if (leagueType == 28) {
            return 7;
        } else if (leagueType == 22) {
            return 9;
        } else if (leagueType == 100325) {
            return 10;
        } else
            return null;
    }

    /**
     * Covers the same five league types as mapChannelType but returns a display name; any other
     * value gives null.
     */
    public static String channelName(int leagueType) {
        if (leagueType == 15) {
            return "穿山甲";
        } else if (leagueType == 8) {
            return "优量汇";
        } else if (leagueType == 28) {
            return "快手";
        } else if (leagueType == 22) {
            return "百度";
        } else if (leagueType == 100325) {
            return "BeiZi";
        } else
            return null;
    }

    public static void reportAction(Context ctx,
                                    String leagueCodeId,
                                    int leagueType,
                                    int adType, String adKey, int action, String adId, ResponseCallback callback) {
        // Forwards with a null remark.
        reportActionWithTrueLeague(ctx, leagueCodeId, leagueType, adType,
                adKey, action,
                adId, null, callback);
    }

    /**
     * 广告事件上报，上报用户播放情况
     *
     * @param ctx          the ctx
     * @param action       the action
     * @param adId         the ad id
     * @param leagueCodeId the league code id
     * @param remark       the remark
     */
    public static void reportActionWithTrueLeague(final Context ctx,
                                                  final String leagueCodeId,
                                                  final int actualLeague,
                                                  final int actualAdType,
                                                  String adKey,
                                                  int action,
                                                  String adId,
                                                  String remark, final ResponseCallback callback) {
        // Passes null for the true league id and type, so sendAdAction leaves out trueLeagueCodeId
        // and trueLeagueType.
        reportActionWithLeagueType(ctx, leagueCodeId, actualLeague, null,
                null, actualAdType,
                adKey, action,
                adId, remark, callback);
    }


    /**
     * 广告事件上报，上报用户播放情况
     *
     * @param ctx          the ctx
     * @param action       the action
     * @param adId         the ad id
     * @param leagueCodeId the league code id
     * @param remark       the remark
     */
    public static void reportActionWithLeagueType(final Context ctx,
                                                  final String leagueCodeId,
                                                  final int actualLeague,
                                                  String truLeagueId,
                                                  Integer trueLeague,
                                                  final int actualAdType, String adKey, int action,
                                                  String adId, String remark,
                                                  final ResponseCallback callback) {

        // Passes a null ecpm, so no ecpm parameter is sent.
        sendAdAction(ctx, leagueCodeId, actualLeague,
                truLeagueId, trueLeague,
                actualAdType, adKey, action,
                adId, remark, null, callback);
    }

    public static String buildQueryString(Context ctx, String adKey) {
        String policyId = AdHelper.getAdPolicyId(ctx);
        // Plain formatting with no URL encoding, unlike buildUri. The optional policyId segment
        // sits between appId and accountId. For example, with channel "c", adKey "k", appId "a"
        // and no policy id, the result is
        // "?channelCode=c&adKey=k&userId=<fingerprint>&appId=a&accountId=<code>&versionCode=<n>".
        // A null value appears as the text "null".
        return String.format("?channelCode=%s&adKey=%s&userId=%s&appId=%s%s&accountId=%s&versionCode=%s",
                AdGlobalConfig.channel,
                adKey,
                DeviceUtils.getDeviceFingerprint(ctx),
                AdGlobalConfig.appId,
                TextUtils.isEmpty(policyId) ? "" : "&policyId=" + policyId,
                UserPrefs.getAccountCode(ctx),
                AppUtil.getVersionCode(ctx));
    }

    public static String buildUri(Context ctx,
                                  @Nullable String adKey, @Nullable Integer adType) {
        String policyId = AdHelper.getAdPolicyId(ctx);

        // Uri.Builder percent-encodes each value; with no scheme or path set, the result is only
        // the "?key=value&..." part. Unlike buildQueryString, adKey and adType are omitted when
        // absent.
        Uri.Builder uri = new Uri.Builder();
        uri.appendQueryParameter("channelCode", AdGlobalConfig.channel);
        if (!TextUtils.isEmpty(adKey)) uri.appendQueryParameter("adKey", adKey);
        if (adType != null) uri.appendQueryParameter("adType", adType.toString());
        uri.appendQueryParameter("userId", DeviceUtils.getDeviceFingerprint(ctx));
        uri.appendQueryParameter("appId", AdGlobalConfig.appId);
        if (!TextUtils.isEmpty(policyId)) uri.appendQueryParameter("policyId", policyId);
        uri.appendQueryParameter("accountId", UserPrefs.getAccountCode(ctx));
        uri.appendQueryParameter("versionCode", String.valueOf(AppUtil.getVersionCode(ctx)));
        return uri.toString();
    }

    /**
     * 广告事件上报，上报用户播放情况
     *
     * @param ctx           the ctx
     * @param action        the action
     * @param adId          the ad id
     * @param leagueCodeId  the league code id
     * @param leagueType    the league type
     * @param truLeagueId   the true league code id
     * @param trueLeague    the true league type
     * @param remark        the remark
     * @param ecpm          the ecpm
     * @param callback      the callback
     */
    public static void sendAdAction(final Context ctx,
                                    final String leagueCodeId,
                                    int leagueType,
                                    String truLeagueId,
                                    Integer trueLeague,
                                    int adType, String adKey, int action, String adId,
                                    String remark, String ecpm, final ResponseCallback callback) {
        Logger.log(AdunionApi.class.getSimpleName(),
                "leagueCodeId = " + leagueCodeId
                        + "  leagueType = " + leagueType + "  adType = " + adType
                        + "  adKey = " + adKey + "  action = " + action);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("action", String.valueOf(action));//操作类型	
        // adKey is sent as "" when empty so the signed set always contains it, while leagueCodeId
        // and policyId may go in as null.
        paramMap.put("adKey", TextUtils.isEmpty(adKey) ? "" : adKey);//广告位key
        paramMap.put("adType", String.valueOf(adType));//广告类型
        paramMap.put("leagueCodeId", leagueCodeId);//联盟广告id	
        paramMap.put("leagueType", String.valueOf(leagueType));//广告 联盟id	
        paramMap.put("policyId", AdHelper.getAdPolicyId(ctx));
        paramMap.put("userId", DeviceUtils.getDeviceFingerprint(ctx));//用户id

        // The signature covers only the seven entries added above. accountId, channelCode,
        // versionCode and the optional fields are added afterwards and are not signed. Moving a
        // key across this call changes the signature the server receives.
        String key = SignUtil.sign(paramMap);
        paramMap.put("sign", key);//签名
        paramMap.put("accountId", UserPrefs.getAccountCode(ctx));
        paramMap.put("channelCode", AdGlobalConfig.channel);
        paramMap.put("versionCode", String.valueOf(AppUtil.getVersionCode(ctx)));

        if (!TextUtils.isEmpty(adId)) paramMap.put("adId", adId);//广告ID
        // remark goes in even when null, unlike adId and the true-league fields, which are left
        // out when absent.
        paramMap.put("remark", remark);
        if (!TextUtils.isEmpty(truLeagueId)) paramMap.put("trueLeagueCodeId", truLeagueId);
        if (trueLeague != null) paramMap.put("trueLeagueType", trueLeague.toString());
        if (ecpm != null) paramMap.put("ecpm", ecpm);

        HttpRequest dto = HttpRequest.create();
        dto.setTag(ctx.toString());
        dto.setBody(AdunionParameterDto.getMapString(paramMap));
        // The caller's callback is passed straight through; nothing here inspects the report's
        // response.
        dto.setCallback(callback);
        AdService.getInstance().requestOperatePolicyLog(dto);
    }

    /**
     * 复制广告码
     *
     * @param ctx the ctx
     */
    public static void fetchCopyKey(final Context ctx) {
        // The stored channel tag serves as the URL of the copy-key list. When it is empty, nothing
        // is fetched.
        String url = ChannelConfig.getInstance().getChannelTag();
        Logger.info("getCopyKey url: " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The reply is taken as a plain String holding comma-separated keys.
        Type responseType = new TypeToken<String>() {
        }.getType();

        HttpRequest requestBuilder = HttpRequest.create();
        requestBuilder.setUrl(url);
        requestBuilder.setType(responseType);
        requestBuilder.setTag(ctx.toString());
        requestBuilder.setCallback(new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                        // Failures are only logged, and no copy key is saved.
                        Logger.info("getCopyKey onErrorResponse");
                    }

                    @Override
                    public void onSuccessResponse(Object response) {
                        String adKeys = (String) response;
                        Logger.info("getCopyKey onSuccessResponse response:" + response);

                        if (adKeys != null && !adKeys.isEmpty()) {
                            ArrayList adkeyArr = new ArrayList();
                            String[] adkeyList;

                            // split always yields at least one entry, so the random index is
                            // valid. For example, "a,b,c" gives index 0, 1 or 2. An inner empty
                            // entry, as in "a,,b", can be picked, and then only a log line is
                            // written and nothing is saved.
                            adkeyList = adKeys.split(",");
                            for (int i = 0; i < adkeyList.length; i++) {
                                adkeyArr.add(adkeyList[i]);
                            }
                            int index = getRandomIndex(adkeyArr.size());

                            String copyKey = (String) adkeyArr.get(index);
                            Logger.info("getCopyKey 当前口令key:" + copyKey);
                            if (!TextUtils.isEmpty(copyKey)) {
                                ChannelConfig.getInstance().setAdCopy(ctx, copyKey);
                            } else {
                                Logger.info("getCopyKey 获取口令异常");
                            }

                        } else {
                            Logger.info("getCopyKey 服务器未返回数据");
                        }
                    }
                });
        requestBuilder.setInterruptible(false);
        requestBuilder.setShowLoading(false);
        requestBuilder.executeGet();
    }

    public static int getRandomIndex(int count) {
        int index;
        index = randomInt(count);
        return index;
    }

    public static int randomInt(int number) {
        int num = 0;
        // Random.nextInt rejects a bound of 0 or less, so such counts return 0; a caller indexing
        // a list must ensure the list is non-empty.
        if (number > 0) {
            Random random = new Random();
            num = random.nextInt(number);
        }
        return num;
    }

    public static void requestChannelInfo(final Context ctx, ResponseCallback channelCallback) {
        // Sends the default envelope from getParamDto with an empty data object. Reading
        // AdService.baseUrl initialises AdService if it is not loaded yet, and that fixes the URL
        // from AdGlobalConfig.baseHost at that moment.
        AdunionParamDataDto dto = new AdunionParamDataDto();
        AdunionParameterDto request2 = AdunionParameterDto.getParamDto();

        String url = AdService.baseUrl + "get_channel_info";

        request2.data = dto;
        Type channelInfoResponseType = new TypeToken<AdunionResponseDto<ChannelInfo>>() {
        }.getType();

        HttpRequest builder = HttpRequest.create();
        builder.setUrl(url);
        builder.setBody(AdunionParameterDto.getParamString(request2));
        builder.setType(channelInfoResponseType);
        builder.setTag(ctx.toString());
        builder.setCallback(channelCallback);
        builder.setInterruptible(false);
        builder.setShowLoading(false);
        builder.execute();
    }

    /**
     * 渠道信息请求
     *
     * @param ctx      the ctx
     * @param callback the callback
     */
    public static void fetchChannelAndUpload(final Context ctx,
                                             final ResponseCallback callback) {
        requestChannelInfo(ctx, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // In test mode, a failed channel lookup still goes on to the user-info upload, and
                // the upload's result reaches the caller instead of this error.
                if (TopOnHelper.isTestMode()) {
                    uploadUserInfo(ctx, callback);
                } else if (callback != null) {
                    callback.onErrorResponse(responseBean);
                }
            }

            @Override
            public void onSuccessResponse(Object response) {
                if (response != null) {
                    AdunionResponseDto entityList = (AdunionResponseDto) response;
                    // Channel info is saved even when data is null, and the copy-key fetch starts
                    // for any non-null response.
                    ChannelConfig.getInstance().saveChannelInfo(ctx, (ChannelInfo) entityList.data);
                    //获取复制key
                    fetchCopyKey(ctx);
                    if (entityList.data != null) {
                        if (!TopOnHelper.isTestMode()) {
                            // Outside test mode, the server's value overrides the excitation
                            // switch, which BannerAd.showWithListener checks before showing
                            // anything. In test mode the switch keeps its current value.
                            AdGlobalConfig.isExcitationSwitch = ((ChannelInfo) entityList.data).isExcitationSwitch();//设置配置里激励开关
                        }
                        // A blank policy id from the server leaves the stored one untouched.
                        if (!TextUtils.isEmpty(
                                ((ChannelInfo) entityList.data).getAdPolicyId())) {
                            AdHelper.saveAdPolicyId(ctx,
                                    ((ChannelInfo) entityList.data).getAdPolicyId());
                        }
                    }
                }
                // In test mode this chains into uploadUserInfo, so the caller's callback receives
                // the upload's response instead of the channel info.
                if (TopOnHelper.isTestMode()) {
                    uploadUserInfo(ctx, callback);
                } else if (callback != null) {
                    callback.onSuccessResponse(response);
                }
            }
        });
    }
}
