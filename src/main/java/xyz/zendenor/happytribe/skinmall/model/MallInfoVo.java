/*
 * Holds one goods entry of the mall list and adapts it to CommodityInfo in the same way as
 * MallDetailVo, forwarding each interface method to a field getter. Equality and hash code use
 * only id, so two instances with the same id match in collections even if their other fields
 * differ. The favourite state lives in isCollect; isFavorite reads it and toggleFavoriteState
 * flips it locally.
 */
package xyz.zendenor.happytribe.skinmall.model;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.mall.goods.CommodityInfo;

/**
 * 描述: 商品实体类
 */
public class MallInfoVo extends BaseModel implements CommodityInfo {
    public int id;
    public String name;
    public String tagName;
    /**
     * This model holds a single picture string, whereas the detail model keeps a list.
     */
    public String picture;
    public int magic;
    public int exchangeType;
    /**
     * The value 2 makes isWeChatAppletsCommodity true.
     */
    public int exchangeFlag;
    public String appletLinkUrl;
    public String originalId;
    public String previewUrl;
    public String linkUrl;
    /**
     * The value 1 makes isExchangeLimited true; any other value means not limited.
     */
    public int isExchangeLimit;
    public int isFocus;
    /**
     * 1 means favourite; toggleFavoriteState only ever writes 0 or 1.
     */
    public int isCollect;
    public int level;
    public String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTagName() {
        return tagName;
    }

    public String getPicture() {
        return picture;
    }

    public int getMagic() {
        return magic;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public String getAppletLinkUrl() {
        return appletLinkUrl;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getExchangeFlag() {
        return exchangeFlag;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOriginalId() {
        return originalId;
    }

    public int getIsExchangeLimit() {
        return isExchangeLimit;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setAppletLinkUrl(String appletLinkUrl) {
        this.appletLinkUrl = appletLinkUrl;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setExchangeFlag(int exchangeFlag) {
        this.exchangeFlag = exchangeFlag;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setIsExchangeLimit(int isExchangeLimit) {
        this.isExchangeLimit = isExchangeLimit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isFavorite() {
        return isCollect == 1;
    }

    /**
     * Any value other than 1 becomes 1: 0 turns into 1, 1 into 0, and an unexpected 5 into 1.
     */
    public void toggleFavoriteState() {
        if (isCollect == 1) {
            isCollect = 0;
        } else {
            isCollect = 1;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The instanceof test returns false for null and for other types; only id is compared, so
        // an item whose favourite flag changed still equals its old copy.
        if (!(obj instanceof MallInfoVo)) {
            return false;
        }
        return getId() == (((MallInfoVo) obj).getId());
    }

    @Override
    public int hashCode() {
        // Using id as the hash keeps it consistent with equals.
        return getId();
    }

    @Override
    public boolean isExchangeLimited() {
        return getIsExchangeLimit() == 1;
    }

    @Override
    public boolean isWeChatAppletsCommodity() {
        return getExchangeFlag() == 2;
    }

    @Override
    public String getWeChatAppletsPreviewUrl() {
        return getPreviewUrl();
    }

    @Override
    public String getWeChatAppletLinkUrl() {
        return getAppletLinkUrl();
    }

    @Override
    public String getWeChatAppletsOriginalId() {
        return getOriginalId();
    }

    @Override
    public String getGoodsLinkUrl() {
        // The interface link is linkUrl; the applet link stays separate in appletLinkUrl.
        return getLinkUrl();
    }

    @Override
    public int getGoodsId() {
        return getId();
    }

    public String getGoodsName() {
        return getName();
    }

    @Override
    public int getGoodsGold() {
        // The gold value comes from the magic field.
        return getMagic();
    }

    @Override
    public int getGoodsVIPLevel() {
        return getLevel();
    }

    @Override
    public int getGoodsExchangeType() {
        return getExchangeType();
    }

    @Override
    public String getConfirmText() {
        // Confirmation text is taken from content.
        return getContent();
    }
}
