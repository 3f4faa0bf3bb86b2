/*
 * Carries a prize's name, icon, id, lucky number and two counts: the pieces the account holds and
 * the pieces needed. getShortName drops the word 碎片 from the name for display, and isDebrisEnough
 * compares the two counts.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class PrizeInfoDto extends BaseModel {
    public int accountHasNum;
    public String icon;
    public int id;
    public String luckyNumber;
    public String name;
    public int needNum;

    public int getAccountHasNum() {
        return accountHasNum;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public String getName() {
        return name;
    }

    public int getNeedNum() {
        return needNum;
    }

    public String getShortName() {
        // Removes every occurrence of 碎片, e.g. "A碎片" becomes "A". Null or empty names skip the
        // check and are returned unchanged.
        if (!TextUtils.isEmpty(name)) {
            if (name.contains("碎片")) {
                return name.replace("碎片", "");
            }
        }
        return name;
    }

    /** 碎片是否已足够 */
    public boolean isDebrisEnough() {
        // True when the held count equals or exceeds the needed count. For example, 3 held against
        // 3 needed gives true. With needNum 0, any non-negative held count reads as enough.
        return getAccountHasNum() >= getNeedNum();
    }

    public void setAccountHasNum(int accountHasNum) {
        this.accountHasNum = accountHasNum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }
}
