package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The dungeon's chosen award and how many players are after it.
 */
public class AwardPreviewVo extends BaseModel {
    public int id;
    public String name;
    public String image;
    public int playerNum;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPlayerNum() {
        return playerNum;
    }
}
