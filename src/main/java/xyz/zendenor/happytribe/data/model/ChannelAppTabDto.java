/*
 * Pairs a channel code with its ordered list of tab entries, exposed as public fields and through
 * plain getters and setters; the list stays null if never set.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class ChannelAppTabDto extends BaseModel {

    public String channelCode;
    public List<ChannelAppTabItemDto> tabs;

    public String getChannelCode() {
        return channelCode;
    }

    public List<ChannelAppTabItemDto> getTabs() {
        return tabs;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setTabs(List<ChannelAppTabItemDto> tabs) {
        this.tabs = tabs;
    }
}
