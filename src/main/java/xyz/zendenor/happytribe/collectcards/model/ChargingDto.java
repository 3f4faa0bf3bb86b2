/*
 * Carries one rate value, universalCardRate, kept as a String; nothing here parses or checks it.
 */
package xyz.zendenor.happytribe.collectcards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ChargingDto extends BaseModel {

    public String universalCardRate;

    public String getUniversalCardRate() {
        return universalCardRate;
    }

    public void setUniversalCardRate(String universalCardRate) {
        this.universalCardRate = universalCardRate;
    }
}
