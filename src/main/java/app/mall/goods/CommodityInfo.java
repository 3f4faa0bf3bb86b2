package app.mall.goods;

/**
 * Getters only; an implementation describes one goods item, including exchange limits, gold cost,
 * VIP level and mini-program link data.
 */
public interface CommodityInfo {

    /***
     * 是否限制兑换
     */
    boolean isExchangeLimited();

    /***
     * 是否微信小程序类型商品
     */
    boolean isWeChatAppletsCommodity();

    /***
     * 确认提示文字
     */
    String getConfirmText();

    /***
     * 微信小程序原始 ID
     */
    String getWeChatAppletsOriginalId();

    /***
     * 微信小程序链接地址
     */
    String getWeChatAppletLinkUrl();

    /***
     * 微信小程序预览 URL
     */
    String getWeChatAppletsPreviewUrl();

    /***
     * 商品链接
     */
    String getGoodsLinkUrl();

    /***
     * 商品 ID
     */
    int getGoodsId();

    /***
     * 商品 VIP 等级
     */
    int getGoodsVIPLevel();

    /***
     * 兑换类型
     */
    int getGoodsExchangeType();

    /***
     * 商品所需金币数
     */
    int getGoodsGold();
}
