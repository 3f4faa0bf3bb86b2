/*
 * Summary of a user's invited friends: active and total counts held as strings, plus the list of
 * invited friend entries. Fields are public and also have getters and setters, and the list stays
 * null if never set.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class InviterFriendListVo extends BaseModel {

    public String activeFriendCount;
    public String inviterFriendCount;
    public List<InviterFriendVo> inviterFriendVos;

    public String getActiveFriendCount() {
        return activeFriendCount;
    }

    public String getInviterFriendCount() {
        return inviterFriendCount;
    }

    public List<InviterFriendVo> getInviterFriendVos() {
        return inviterFriendVos;
    }

    public void setActiveFriendCount(String activeFriendCount) {
        this.activeFriendCount = activeFriendCount;
    }

    public void setInviterFriendCount(String inviterFriendCount) {
        this.inviterFriendCount = inviterFriendCount;
    }

    public void setInviterFriendVos(List<InviterFriendVo> inviterFriendVos) {
        this.inviterFriendVos = inviterFriendVos;
    }
}
