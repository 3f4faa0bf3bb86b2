package xyz.zendenor.happytribe.skinmall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * A goods category of the mall (mall_config mallCategoryVoList): one tab of the category strip.
 */
public class MallCategoryVo extends BaseModel {
    public int id;
    public String name;
    public String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
