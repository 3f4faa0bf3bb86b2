/*
 * Flat bag of optional request values. Every field is an object type such as String, Integer or
 * List, so any field the caller leaves unset stays null. ParameterDto wraps an instance as its
 * data and turns it into JSON through GsonUtil.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 数据值
 */
public class ParamDataDto extends BaseModel {

    public String accessWay;
    public String balanceJson;
    public Integer categoryId;
    public String city;
    public String clientIp;
    public String code;
    public String content;
    public String debrisCollectionId;
    public String debrisJoinId;
    public String detail;
    public String district;
    public String exchange;
    public String flashToken;
    public Integer goodsId;
    public String goodsName;
    public String hotWordId;
    public Integer icon;
    public Integer id;
    /**
     * A list of Integer ids, separate from the single id field; both may be set at once.
     */
    public List<Integer> ids;
    public String images;
    public String imgs;
    public String inviteCode;
    public Integer isDefault;
    public Integer isDirectBind;
    public Integer isNotInstall;
    public String joinCollectionId;
    public String key;
    public String language;
    public String macAddress;
    public Integer mark;
    public String msg;
    public String name;
    public String nickname;
    /**
     * Integer rather than int, so an unset count stays null instead of becoming 0.
     */
    public Integer num;
    public String objectId;
    public Integer optType;
    public Integer orderStatus;
    public String packageName;
    public String pageName;
    public String phone;
    public String phoneNum;
    public String phoneType;
    public Integer popupType;
    public String province;
    public String qq;
    public String realName;
    public String remark;
    public String rewardId;
    public String shareSource;
    public String smsCode;
    public Integer taskType;
    public String telephone;
    public Integer thirdPlatId;
    public String timingVal;
    public Integer type;
    public String val;
    public Integer version;
    public Integer videoType;
}
