/*
 * Holds per-area red-dot flags as ints where 1 shows a dot and 0 hides it. The show and is checks
 * compare with 1, while getTotalNumber adds all five raw values, so the total matches the visible
 * dot count only when every flag is 0 or 1. Feedback and address flags also get local clear and
 * set helpers.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountRedInfoVo extends BaseModel {

    public int isWelfareRed;   //福利券红点是否显示，1是；0，否。

    /**
     * Accessor pairs exist only for the invite, sign and welfare flags; feedback and address go
     * through their named helpers or the public fields.
     */
    public int getIsInviteRed() {
        return isInviteRed;
    }

    public int getIsSignRed() {
        return isSignRed;
    }

    public int getIsWelfareRed() {
        return isWelfareRed;
    }

    public void setIsInviteRed(int isInviteRed) {
        this.isInviteRed = isInviteRed;
    }

    public void setIsSignRed(int isSignRed) {
        this.isSignRed = isSignRed;
    }

    public void setIsWelfareRed(int isWelfareRed) {
        this.isWelfareRed = isWelfareRed;
    }

    public int isInviteRed;    //邀请好友红点是否显示，（1是；0：否）
    public int isSignRed;      //每日签到红点是否显示
    public int isFeedBackRed;  //意见反馈是否出现红点
    public int isAddressRed;   //收货地址填写提示红点

    // **************************    意见反馈相关    *************************//

    public boolean isShowFeedbackRed() {
        return isFeedBackRed == 1;
    }

    public void setFeedBackRead() {
        isFeedBackRed = 0;
    }

    // **************************    收货地址相关    *************************//

    // 显示地址填写提示
    public boolean isShowAddressRed() {
        return isAddressRed == 1;
    }

    // 设置显示地址提示
    public void setAddressRedPointShow() {
        this.isAddressRed = 1;
    }

    // 设置填写过地址后，红点消失
    public void setAddressReaded() {
        this.isAddressRed = 0;
    }

    // 红点总数
    public int getTotalNumber() {
        // Example: welfare 1, sign 1, address 1 and the others 0 gives 3; a flag of 2 would add 2
        // although its show check reports false.
        return isWelfareRed + isSignRed + isInviteRed + isFeedBackRed + isAddressRed;
    }

    /**
     * 福利券是否显示红点
     */
    public boolean showVipWelfareRed() {
        return getIsWelfareRed() == 1;
    }

    /**
     * 邀请好友是否显示红点
     */
    public boolean showInviteFriendRed() {
        return getIsInviteRed() == 1;
    }

    /**
     * 签到是否显示红点
     */
    public boolean showSignInRed() {
        return getIsSignRed() == 1;
    }
}
