/*
 * Holds one prize entry as amount, name and image strings. It can be filled field by field through
 * the no-argument constructor and setters, or all at once through the three-argument constructor.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardItemModel extends BaseModel {
    public RewardItemModel() {

    }

    public String getAmount() {
        return amount;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String amount;
    public String prizeName;
    public String prizeImg;

    public RewardItemModel(String amount, String prizeName, String prizeImg) {
        this.amount = amount;
        this.prizeName = prizeName;
        this.prizeImg = prizeImg;
    }

    /**
     * resId is a boxed Integer with no getter or setter. Neither constructor sets it, so it stays
     * null until assigned directly.
     */
    public Integer resId;
}
