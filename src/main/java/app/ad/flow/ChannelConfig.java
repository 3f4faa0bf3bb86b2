/*
 * Reads the channel configuration (ChannelInfo) that ConfigStore persists and answers questions
 * from it: per-layer ad-count thresholds, the channel tag, ad-key types, the general entry for the
 * current channel and the reward-replacement draw. ChannelInfo is loaded lazily into the
 * singleton's field and then reused, and saveChannelInfo replaces both the field and the stored
 * copy. Flow groups are stored separately for each layer key and read from ConfigStore on every
 * call; TopOnHelper uses them to track the user's traffic layers.
 */
package app.ad.flow;

import android.content.Context;
import android.text.TextUtils;

import lib.quick.core.base.util.AppContext;
import app.base.store.ConfigStore;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import lib.quick.core.util.common.Logger;
import base.util.tool.SharedPrefUtil;
import app.base.util.misc.RandomUtil;

import cn.lanlelin.adunion.data.AdTypeKeyDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.data.FlowGroupDto;
import cn.lanlelin.adunion.data.GeneralInfoDto;

import java.util.ArrayList;
import java.util.List;

public class ChannelConfig {

    /**
     * In-memory copy of the stored ChannelInfo; it stays null until a load finds one, so later
     * reads keep retrying the store.
     */
    public ChannelInfo channelInfo;
    public List<String> levelKeys;
    public static final ChannelConfig instance = new ChannelConfig();
    public static ChannelConfig getInstance() {
        return instance;
    }

    public String getAdCopy(Context context){
        return SharedPrefUtil.getString(context,ADCOPY_KEY);
    }

    public void setAdCopy(Context context,String string){
       SharedPrefUtil.putString(context,ADCOPY_KEY,string);
    }


    /**
     * 分层 key 对应的全局配置 code，返回该配置的 intVal
     */
    public int getLevelValue(String layerName) {
        // Maps the layer name to the general-info code that holds its threshold: sp 2, xxl 3, cp
        // 4, qp 5. Any other name, such as kp_level or banner_level, keeps -1, and a null name
        // throws NullPointerException at the switch.
        int levelNum = -1;
        switch (layerName) {
            case ChannelConfig.SP_LEVEL:
                levelNum = 2;
                break;
            case ChannelConfig.CP_LEVEL:
                levelNum = 4;
                break;
            case ChannelConfig.QP_LEVEL:
                levelNum = 5;
                break;
            case ChannelConfig.XXL_LEVEL:
                levelNum = 3;
                break;
        }

        // Returns the intVal of the first general entry with that code; for example, cp_level with
        // an entry {code 4, intVal 3} gives 3. With no info or no match the result is 0.
        loadChannelInfo();
        if (channelInfo != null) {
            if (channelInfo.getGeneralInfos() != null) {
                for (GeneralInfoDto generalInfo : channelInfo.getGeneralInfos()) {
                    if (generalInfo.code != levelNum) {
                        continue;
                    }
                    return generalInfo.intVal;
                }
            }
        }
        return 0;
    }

    public ChannelInfo loadChannelInfo(){
        // Only the first successful load is kept; after that, changes reach the field only through
        // saveChannelInfo.
        if (channelInfo==null){
            channelInfo = (ChannelInfo)ConfigStore.get("ChannelInfoKey", ChannelInfo.class);
        }
        return channelInfo;
    }

    public void saveChannelInfo(Context context,ChannelInfo newChannelInfo){
        channelInfo = newChannelInfo;
        ConfigStore.put("ChannelInfoKey", GsonUtil.toJson(newChannelInfo, ChannelInfo.class));
    }


    /**
     * 获取渠道扩展信息
     */
    public String getChannelTag() {
        String modelName = null;
        loadChannelInfo();
        if (channelInfo != null) {
            if (channelInfo.getGeneralInfos() != null) {
                for (GeneralInfoDto generalInfo : channelInfo.getGeneralInfos()) {
                    if (generalInfo.code != 1) {
                        continue;
                    }
                    // Code 1 entries count only when intVal is 1; the first such entry's strVal is
                    // the tag, and otherwise the result is null.
                    if (generalInfo.intVal == 1) {
                        modelName = generalInfo.strVal;
                        break;
                    }
                }
            }
        }
        return modelName;
    }

    /**
     * 获取流量分层相关信息
     */
    public FlowGroupDto getFlowGroup(String levelKey) {
        // The store key is the prefix plus the layer key, e.g. FlowGroupKeycp_level; nothing is
        // cached, so every call reads the store.
        return (FlowGroupDto) ConfigStore.get(FLOW_GROUP_KEY_PREFIX + levelKey, FlowGroupDto.class);
    }

    public String getFlowGroupName(Context context, String levelKey) {
        FlowGroupDto dto = getFlowGroup(levelKey);
        if (dto != null) {
            return dto.name;
        }
        return "";
    }

    public boolean hasChannelInfo() {
        loadChannelInfo();
        return channelInfo != null;
    }

    public FlowGroupDto getFlowGroupByEcpm(String layerName, int ecpm) {
        FlowGroupDto dto = null;

        loadChannelInfo();
        if (channelInfo != null) {
            if (channelInfo.getFlowGroups() != null) {
                for (FlowGroupDto flow : channelInfo.getFlowGroups()) {
                    // The prefix runs through the first underscore, so cp_level gives cp_ and only
                    // that layer's groups match; a name with no underscore gives an empty prefix
                    // that matches every group.
                    String prefix = layerName.substring(0, layerName.indexOf("_") + 1);
                    if (!flow.name.startsWith(prefix)) {
                        continue;
                    }
                    // Both bounds are inclusive and the first group in list order wins: with cp_a
                    // 0–100 and cp_b 100–200, ecpm 100 picks cp_a and 150 picks cp_b. No match
                    // returns null.
                    if (flow.ecpmFloor <= ecpm && flow.ecpmCeil >= ecpm) {
                        dto = flow;
                        break;
                    }
                }
            }
        }

        return dto;
    }

    public void saveFlowGroup(String levelKey, FlowGroupDto dto) {
        ConfigStore.put(FLOW_GROUP_KEY_PREFIX + levelKey, GsonUtil.toJson(dto, FlowGroupDto.class));
    }

    public boolean isAdTypeBanner(String adKey){
        boolean isAdTypeBanner = false;
        loadChannelInfo();
        // Only the first entry with an equal adKey decides, here by adType 2; an empty key or
        // missing info gives false.
        if (!TextUtils.isEmpty(adKey)&&channelInfo!=null) {
            if (channelInfo.adKeyList != null) {
                for (AdTypeKeyDto adTypeKey : channelInfo.adKeyList) {
                    if (adKey.equals(adTypeKey.adKey)) {
                        isAdTypeBanner = adTypeKey.adType == 2;
                        break;
                    }
                }
            }
        }
        return isAdTypeBanner;
    }

    public boolean isAdTypeInterstitial(String adKey){
        boolean isInterstitial = false;
        loadChannelInfo();
        if (!TextUtils.isEmpty(adKey)&&channelInfo!=null) {
            if (channelInfo.adKeyList != null) {
                for (AdTypeKeyDto adTypeKey : channelInfo.adKeyList) {
                    // Same lookup as isAdTypeBanner, testing adType 4; isAdTypeVideo tests adType
                    // 3.
                    if (adKey.equals(adTypeKey.adKey)) {
                        isInterstitial = adTypeKey.adType == 4;
                        break;
                    }
                }
            }
        }
        return isInterstitial;
    }
    public boolean isAdTypeVideo(String adKey){
        boolean isVideo = false;
        loadChannelInfo();
        if (!TextUtils.isEmpty(adKey)&&channelInfo!=null) {
            if (channelInfo.adKeyList != null) {
                for (AdTypeKeyDto adTypeKey : channelInfo.adKeyList) {
                    if (adKey.equals(adTypeKey.adKey)) {
                        isVideo = adTypeKey.adType == 3;
                        break;
                    }
                }
            }
        }
        return isVideo;
    }

    public List<String> getLevelKeys(){
        // Built once in a fixed order; the same mutable list is returned on every call, so all
        // callers share it.
        if (levelKeys==null){
            levelKeys = new ArrayList<>();
            levelKeys.add(KP_LEVEL);
            levelKeys.add(SP_LEVEL);
            levelKeys.add(CP_LEVEL);
            levelKeys.add(QP_LEVEL);
            levelKeys.add(XXL_LEVEL);
            levelKeys.add(BANNER_LEVEL);
        }
        return levelKeys;
    }


    public GeneralInfoDto getChannelGeneralInfo() {
        GeneralInfoDto channelGeneralInfo = null;
        loadChannelInfo();
        if (channelInfo != null) {
            if (channelInfo.getGeneralInfos() != null) {
                for (GeneralInfoDto generalInfo : channelInfo.getGeneralInfos()) {
                    // Code 6 entries list channels in strVal, comma-separated with no trimming; an
                    // exact match with AdGlobalConfig.channel returns that entry at once.
                    if (generalInfo.code == 6) {
                        String channelString = generalInfo.strVal;
                        if (!TextUtils.isEmpty(channelString)) {
                            String[] channels = channelString.split(",");
                            for (String channel : channels) {
                                if (channel.equals(AdGlobalConfig.channel)) {
                                    return generalInfo;
                                }
                            }
                        }
                    } else if (generalInfo.code == 7) {
                        // The first code 7 entry ends the scan as the fallback, so code 6 entries
                        // after it are never checked: for entries [6 'a,b', 7, 6 'c'], channel c
                        // gets the code 7 entry.
                        channelGeneralInfo = generalInfo;
                        break;
                    }
                }
            }
        }
        return channelGeneralInfo;
    }

    /**
     * 按当前激励次数和概率判断是否替换激励视频
     */
    public boolean isReplaceAppointReward() {
        loadChannelInfo();
        if (channelInfo != null) {
            if (channelInfo.getGeneralInfos() != null) {
                for (GeneralInfoDto generalInfo : channelInfo.getGeneralInfos()) {
                    // Code 8 entries list reward counts in strVal; the user's current count from
                    // UserPrefs is compared as text, and the first listed count equal to it
                    // decides the result by a random draw.
                    if (generalInfo.code == 8) {
                        final String countString = generalInfo.strVal;
                        Logger.log("isReplaceAppointReward 全剧表id8存在，需要对比替换激励视频，次数分别为counts："+countString);
                        if (!TextUtils.isEmpty(countString)) {
                            String[] counts = countString.split(",");
                            for (String count : counts) {
                                String currentCount = String.valueOf(UserPrefs.getRewardCount(AppContext.getContext()));
                                Logger.log("isReplaceAppointReward currentCount："+currentCount);
                                if (count.equals(currentCount)) {
                                    int random = RandomUtil.nextInt(1,101);
                                    // A hit needs the draw to be at most intVal: with strVal 3,5,
                                    // a count of 5 and intVal 30, a draw of 17 returns true and a
                                    // draw of 42 returns false. A code 8 entry with no matching
                                    // count lets the scan go on, and finding none gives false.
                                    boolean isHit = random <= generalInfo.intVal;
                                    Logger.log("isReplaceAppointReward random："+random+" intVal："+generalInfo.intVal+" isMatched: "+isHit);
                                    return isHit;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Layer keys: getLevelKeys lists all six, and getLevelValue maps four of them to general-info
     * codes.
     */
    private static final String KP_LEVEL = "kp_level";
    private static final String SP_LEVEL = "sp_level";
    private static final String CP_LEVEL = "cp_level";
    private static final String QP_LEVEL = "qp_level";
    private static final String XXL_LEVEL = "xxl_level";
    private static final String BANNER_LEVEL = "banner_level";
    /**
     * key = FlowGroupKey + 分层 key
     */
    private static final String FLOW_GROUP_KEY_PREFIX = "FlowGroupKey";

    /**
     * SharedPrefUtil key under which getAdCopy and setAdCopy keep the ad copy text.
     */
    public static final String ADCOPY_KEY = "AdCopyKey";

}
