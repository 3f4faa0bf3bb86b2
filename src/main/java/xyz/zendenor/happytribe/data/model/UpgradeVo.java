/*
 * Holds the before and after levels of an upgrade result, plus two int flags that isLevelUp
 * combines into one boolean.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class UpgradeVo extends BaseModel {
    public int getAfterLevel() {
        return afterLevel;
    }

    public int getBeforeLevel() {
        return beforeLevel;
    }


    public int getIsAccordSuperRed() {
        return isAccordSuperRed;
    }

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public void setAfterLevel(int afterLevel) {
        this.afterLevel = afterLevel;
    }

    public void setBeforeLevel(int beforeLevel) {
        this.beforeLevel = beforeLevel;
    }

    public void setIsAccordSuperRed(int isAccordSuperRed) {
        this.isAccordSuperRed = isAccordSuperRed;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public boolean isLevelUp() {
        // A level up counts when isUpgrade is 1, or when isUpgrade is 0 and isAccordSuperRed is 1.
        // For example, isUpgrade 2 with isAccordSuperRed 1 returns false. beforeLevel and
        // afterLevel are not consulted.
        return isUpgrade == 1 || (isUpgrade == 0 && isAccordSuperRed == 1);
    }

    public int afterLevel;
    public int beforeLevel;
    public int isAccordSuperRed;
    public int isUpgrade;

}
