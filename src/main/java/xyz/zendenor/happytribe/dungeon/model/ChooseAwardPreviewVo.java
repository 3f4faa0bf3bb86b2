package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One award the player can choose as the dungeon's goal (dungeon choose_award_preview).
 */
public class ChooseAwardPreviewVo extends BaseModel {
    public int id;
    public String name;
    public String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
