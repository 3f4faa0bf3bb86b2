package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The ad type the channel gives a placement key.
 */
public class AdTypeKeyDto extends BaseModel {

    public String adKey;
    public int adType;
}
