package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One game entrance of the game tab (global info playInfoList): its type picks the game.
 */
public class PlayInfoDto extends BaseModel {
    public int type;
    public String icon;

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }
}
