/*
 * Pairs an activity name with an account name; the int time field has no accessor.
 */
package xyz.zendenor.happytribe.collectcards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SynthesisUserDto extends BaseModel {

    public String accountName;
    public String activityName;
    public int time;

    public String getActivityName() {
        return activityName;
    }

    /**
     * Phone accessors read and write the field accountName; there is no field named phone.
     */
    public String getPhone() {
        return accountName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setPhone(String phone) {
        this.accountName = phone;
    }
}
