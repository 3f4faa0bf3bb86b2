package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The channel's activity settings inside the global info (AppGlobalInfoDto.activityDto). The app
 * keeps it with the global info and reads none of its fields.
 */
public class ChannelActivityDto extends BaseModel {
}
