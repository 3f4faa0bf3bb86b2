/*
 * Sets up the TopOn (AnyThink) SDK and keeps the user's traffic layers, which are passed to it as
 * a custom map. checkTrafficGrouping takes a layer key and an eCPM value, picks the matching flow
 * group through ChannelConfig and stores it for that layer. It then drops expired layers and hands
 * the names of all live layers to ATSDK.initCustomMap.
 */
package app.ad.flow;

import android.content.Context;
import android.text.TextUtils;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import lib.quick.core.util.common.Logger;
import base.util.tool.SharedPrefUtil;
import lib.base.util.common.DateUtil;

import cn.lanlelin.adunion.data.FlowGroupDto;

import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnHelper {

    public static boolean isTestMode(){
        return false;
    }

    /**
     * @param isOnlyNetwork 为 true 时 SubChannel 设为 bytedance，否则设为 default
     */
    public static void initTopOn(Context context,String appId, String appKey,boolean isOnlyNetwork){
        // MDID use is switched off before init, SDK network logs follow the app's debug flag, and
        // init gets the application context rather than the caller's.
        ATChinaSDKHandler.setAllowUseMdidSDK(false);
        ATSDK.setNetworkLogDebug(AppContext.isDebug());
        Logger.log("TopOn SDK version: "+ATSDK.getSDKVersionName());
        ATSDK.integrationChecking(context.getApplicationContext());
        ATSDK.init(context.getApplicationContext(), appId, appKey);
        // Reads AdGlobalConfig.channel at call time, so the channel must be set before initTopOn
        // for it to be passed on.
        ATSDK.setChannel(AdGlobalConfig.channel);
        if(isOnlyNetwork) {
            ATSDK.setSubChannel("bytedance");
            Logger.log("setSubChannel:bytedance,setChannel:"+AdGlobalConfig.channel);
        }else{
            ATSDK.setSubChannel("default");
            Logger.log("setSubChannel:default,setChannel:"+AdGlobalConfig.channel);
        }
    }

    public static void checkTrafficGrouping(Context context,String levelKey,Double doubleEcpm) {
        String registerTimeString = UserPrefs.getRegisterTime(context);
        // Without a stored registration time nothing is grouped and no custom map is sent.
        if (TextUtils.isEmpty(registerTimeString)){
            Logger.log("checkTrafficGrouping isEmpty registerTime");
            return;
        }
        String todayYmd = DateUtil.getToday();
        // The same-day test checks whether today's date string appears as a substring of the
        // stored registration time.
        boolean isSameDay = registerTimeString.contains(todayYmd);
        Logger.log(String.format("checkTrafficGrouping,registerTime:%s,todayYmd:%s,isSameDay:%s" , registerTimeString , todayYmd, isSameDay));
        // 注册当天需先达到广告次数上限才进行分层
        if (isSameDay) {
            // On the registration day each call bumps a per-layer counter, and grouping goes on
            // only once that counter reaches the threshold from getLevelValue. With a threshold of
            // 3 the first two calls return and the third proceeds; a threshold of 0 lets the first
            // call through. The log shows the count before the bump.
            String key = "adCount_" + levelKey;
            int adCount = SharedPrefUtil.getInt(context,key);
            int newAdCount = adCount + 1;
            SharedPrefUtil.putInt(context,key, newAdCount);
            int adCountLimit = ChannelConfig.getInstance().getLevelValue(levelKey);
            boolean isEnoughAdCount = newAdCount >= adCountLimit;
            Logger.log(String.format("checkTrafficGrouping,adCount:%s,adCountLimit:%s,isEnoughAdCount:%s" , adCount, adCountLimit, isEnoughAdCount));
            if (!isEnoughAdCount) {
                return;
            }
        }

        // The eCPM is truncated, so 12.9 gives 12, and null counts as 0.
        int ecpm = doubleEcpm != null ? doubleEcpm.intValue() : 0;
        FlowGroupDto previousFlowGroupDto = ChannelConfig.getInstance().getFlowGroup(levelKey);
        FlowGroupDto flowGroup = ChannelConfig.getInstance().getFlowGroupByEcpm(levelKey,ecpm);
        Logger.log(String.format("checkTrafficGrouping,levelKey:%s,doubleEcpm:%s,ecpm:%s" , levelKey, doubleEcpm , ecpm));
        // A cached group that still covers the eCPM is kept unless the eCPM match names a
        // different group, as can happen where ranges share a bound. A cached group that is out of
        // range is replaced only when some group matches, and with no cache any match is saved.
        // Each saved group is stamped with saveExpireTime first.
        if (previousFlowGroupDto != null) {
            if (previousFlowGroupDto.isInRange(ecpm)) {
                if (flowGroup != null && !flowGroup.name.equals(previousFlowGroupDto.name)) {
                    flowGroup.saveExpireTime();
                    ChannelConfig.getInstance().saveFlowGroup(levelKey,flowGroup);
                    Logger.log("checkTrafficGrouping 在缓存的分层范围内，但是触发上一层，"+ GsonUtil.toJson(flowGroup, FlowGroupDto.class));
                }else{
                    Logger.log("checkTrafficGrouping 在缓存的分层范围内，暂时不处理，"+ GsonUtil.toJson(previousFlowGroupDto, FlowGroupDto.class));
                }
            }else{
                if (flowGroup!=null) {
                    flowGroup.saveExpireTime();
                    ChannelConfig.getInstance().saveFlowGroup(levelKey,flowGroup);
                    Logger.log("checkTrafficGrouping 不在缓存的分层范围内，进行更新 ,"+ GsonUtil.toJson(flowGroup, FlowGroupDto.class));
                }
            }
        }else{
            if (flowGroup!=null) {
                flowGroup.saveExpireTime();
                ChannelConfig.getInstance().saveFlowGroup(levelKey,flowGroup);
                Logger.log("checkTrafficGrouping 没有缓存，进行保存,"+ GsonUtil.toJson(flowGroup, FlowGroupDto.class));
            }
        }

        // 重置分层规则
        List<String> levelKeys = ChannelConfig.getInstance().getLevelKeys();
        // Rebuilt over all six layers, not only levelKey: expired groups are cleared to null in
        // the store, and each live one adds its layer key mapped to its group name.
        Map<String,String> initCustomMap = new HashMap<>();
        for (String levelString:levelKeys){
            FlowGroupDto levelFlowGroup = ChannelConfig.getInstance().getFlowGroup(levelString);
            if (levelFlowGroup != null) {
                if(levelFlowGroup.isExpireTime()){
                    Logger.log("checkTrafficGrouping 缓存过期了 重置了 levelString："+levelString );
                    ChannelConfig.getInstance().saveFlowGroup(levelString, null);
                }else{
                    initCustomMap.put(levelString, levelFlowGroup.name);
                }
            }
        }
        Logger.log("checkTrafficGrouping initCustomMap: "+ GsonUtil.toJson(initCustomMap, Map.class));
        ATSDK.initCustomMap(Collections.unmodifiableMap(initCustomMap));

    }

}
