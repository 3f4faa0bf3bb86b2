package xyz.zendenor.happytribe.wishdraws.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One reward of a preview list: its picture, name and the chance as text.
 */
public class RewardPreviewVo extends BaseModel {
    public String image;
    public String name;
    public String probability;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getProbability() {
        return probability;
    }
}
