/*
 * Describes one reward result: its title, card name, element name, image, count, card group, id
 * and type. The type string drives two tests, and rewardId is a nullable Integer, unlike the other
 * int counts.
 */
package xyz.zendenor.happytribe.collectcards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardDebrisWindowVo extends BaseModel {

    /**
     * 奖励卡片所属的卡组
     */
    public int cardGroupNum;
    /**
     * 奖励卡片名字
     */
    public String cardName;
    /**
     * 奖励元素名字
     */
    public String elementsName;
    /**
     * 卡片图片
     */
    public String imgUrl;
    /**
     * 奖励数量
     */
    public int num;
    /**
     * 奖励的Id
     */
    public Integer rewardId;
    /**
     * 奖励类型
     * card=卡片
     * none=没有奖励
     */
    public String rewardType;
    /**
     * 奖励标题
     */
    public String title;

    public int getCardGroupNum() {
        return cardGroupNum;
    }

    public String getCardName() {
        return cardName;
    }

    public String getElementsName() {
        return elementsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNum() {
        return num;
    }

    /**
     * May return null when the id was never set; unboxing it into an int would then throw
     * NullPointerException.
     */
    public Integer getRewardId() {
        return rewardId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Case-sensitive exact match on card; a null rewardType returns false here rather than
     * throwing, because the literal is the receiver.
     */
    public boolean isCardsReward() {
        return "card".equals(rewardType);
    }

    /**
     * Same exact match for none; any type other than card or none makes both tests false, so such
     * a type falls into neither branch.
     */
    public boolean isNoReward() {
        return "none".equals(rewardType);
    }

    public void setCardGroupNum(int cardGroupNum) {
        this.cardGroupNum = cardGroupNum;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setElementsName(String elementsName) {
        this.elementsName = elementsName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRewardId(Integer rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
