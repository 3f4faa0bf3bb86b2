package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * The channel's ad settings (get_channel_info): policy id, reward-ad switch (1/0), traffic groups,
 * general rules by code and the ad type of each placement key.
 */
public class ChannelInfo extends BaseModel {

    public String adPolicyId;
    public int excitationSwitch;
    public List<FlowGroupDto> flowGroups;
    public List<GeneralInfoDto> generalInfos;
    public List<AdTypeKeyDto> adKeyList;

    public String getAdPolicyId() {
        return adPolicyId;
    }

    public boolean isExcitationSwitch() {
        return excitationSwitch == 1;
    }

    public List<FlowGroupDto> getFlowGroups() {
        return flowGroups;
    }

    public List<GeneralInfoDto> getGeneralInfos() {
        return generalInfos;
    }
}
