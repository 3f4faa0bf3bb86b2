/*
 * Describes one collection entry by its id, title, color and three image addresses (head, share
 * and small). Every member is a plain public field with a matching getter and setter; nothing is
 * computed, validated or defaulted, so unset fields stay null.
 */
package xyz.zendenor.happytribe.collectcards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class DebrisCollectionDto extends BaseModel {
    /**
     * Kept as a raw String; no format is checked here.
     */
    public String color;
    public String headImgUrl;
    public String id;
    public String shareImgUrl;
    public String smallImgUrl;
    public String title;

    public String getColor() {
        return color;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
