/*
 * Plain data holder for one customized list entry: text shown in a row, an image path, and a link
 * opened on tap.
 */
package xyz.zendenor.happytribe.customized.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class CustomVo extends BaseModel {

    public String id;
    public String goodsTag;
    public String label;
    public String picture;
    public String goodsContent;

    public String url;
}
