/*
 * Holds the full record for one goods item and adapts it to CommodityInfo: each interface method
 * forwards to a plain getter, and two integer flags are turned into booleans by comparing them
 * with fixed codes. Apart from getPrice, which substitutes zero for a missing price, every getter
 * returns its field unchanged and every setter stores its argument as given.
 */
package xyz.zendenor.happytribe.skinmall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.mall.goods.CommodityInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 描述: 商品的详情实体类
 */
public class MallDetailVo extends BaseModel implements CommodityInfo {
    /**
     * 商品id
     */
    public int id;
    /**
     * 兑换类型
     */
    public int exchangeType;
    /**
     * 图片列表
     */
    public List<String> picture;
    /**
     * 商品名
     */
    public String name;
    /**
     *  商品金币
     */
    public int magic;
    /**
     * 剩余数量
     */
    public int exchangeNum;
    /**
     * 是否限制兑换
     */
    public int isExchangeLimit;
    /**
     * 兑换方式，2表示微信小程序
     */
    public int exchangeFlag;
    /**
     * 链接包装H5
     */
    public String linkUrl;
    /**
     * 详情
     */
    public String content;
    /**
     * 微信小程序-预览图
     */
    public String previewUrl;
    /**
     * 微信小程序-原始ID
     */
    public String originalId;
    /**
     * 微信小程序-详情
     */
    public String appletLinkUrl;
    /**
     * 微信小程序-人民币
     */
    public BigDecimal price;
    /**
     * vip等级
     */
    public int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public int getIsExchangeLimit() {
        return isExchangeLimit;
    }

    public void setIsExchangeLimit(int isExchangeLimit) {
        this.isExchangeLimit = isExchangeLimit;
    }

    public int getExchangeFlag() {
        return exchangeFlag;
    }

    public void setExchangeFlag(int exchangeFlag) {
        this.exchangeFlag = exchangeFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getAppletLinkUrl() {
        return appletLinkUrl;
    }

    public void setAppletLinkUrl(String appletLinkUrl) {
        this.appletLinkUrl = appletLinkUrl;
    }

    public BigDecimal getPrice() {
        // A null price reads as BigDecimal.ZERO here, but the public field and the setter still
        // hold null, so code reading price directly sees null.
        return price == null ? BigDecimal.ZERO : price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public boolean isExchangeLimited() {
        // Only the exact value 1 counts as limited; 0, 2 or any other value returns false.
        return getIsExchangeLimit() == 1;
    }

    @Override
    public boolean isWeChatAppletsCommodity() {
        // Only exchangeFlag 2 returns true; values such as 0 or 1 return false.
        return getExchangeFlag() == 2;
    }

    /**
     * The three applet getters map to previewUrl, appletLinkUrl and originalId, in that order.
     */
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
        // The interface link comes from linkUrl, not from appletLinkUrl.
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
        // The gold value the interface reports is the magic field.
        return getMagic();
    }

    @Override
    public int getGoodsVIPLevel() {
        // The VIP level reported through the interface is the level field.
        return getLevel();
    }

    @Override
    public int getGoodsExchangeType() {
        return getExchangeType();
    }

    @Override
    public String getConfirmText() {
        // Confirmation text is the content field, the same text kept as the goods detail.
        return getContent();
    }

}
