package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * What a reward video hands its caller when the network confirmed the reward (bill report).
 */
public class RewardInfo extends BaseModel {

    public String transId;
    public String userData;
    public String adKey;
}
