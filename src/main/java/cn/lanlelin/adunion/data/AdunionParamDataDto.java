package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The data object of an ad server request; get_channel_info sends it empty.
 */
public class AdunionParamDataDto extends BaseModel {
}
