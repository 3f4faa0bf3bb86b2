package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One general rule of the channel info; what its values mean depends on code (ChannelConfig).
 */
public class GeneralInfoDto extends BaseModel {

    public int code;
    public int intVal;
    public String strVal;
    public int startNum;
}
