/*
 * One invited friend with a reward amount, an invite time string, an avatar link and a nickname. A
 * static factory builds a filled sample instance.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.math.BigDecimal;
import java.util.UUID;

public class InviterFriendVo extends BaseModel {

    /**
     * BigDecimal keeps the amount as an exact decimal; it is null until set.
     */
    public BigDecimal amount;
    public String inviteTime;
    public String invitedHeadAvatar;
    public String invitedNickname;


    /**
     * Fills the avatar and invite time with fixed strings. The nickname is a random UUID with its
     * four hyphens removed, leaving 32 hexadecimal characters. The amount stays null.
     */
    public static InviterFriendVo createTestInstance() {
        InviterFriendVo vo = new InviterFriendVo();
        vo.invitedHeadAvatar = "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=36979338,493040458&fm=15&gp=0.jpg";
        vo.invitedNickname = UUID.randomUUID().toString().replace("-", "");
        vo.inviteTime = "2020-12-22";
        return vo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getInvitedHeadAvatar() {
        return invitedHeadAvatar;
    }

    public String getInvitedNickname() {
        return invitedNickname;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setInvitedHeadAvatar(String invitedHeadAvatar) {
        this.invitedHeadAvatar = invitedHeadAvatar;
    }

    public void setInvitedNickname(String invitedNickname) {
        this.invitedNickname = invitedNickname;
    }
}
