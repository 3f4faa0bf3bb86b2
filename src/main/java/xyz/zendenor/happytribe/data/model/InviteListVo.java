/*
 * One invited friend entry with avatar, nickname, a watched-video count and a receive status. The
 * status drives hasReceived, isAvailable and isInactivated (values 3, 2 and 1 respectively).
 * isValid looks only at the video count.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class InviteListVo extends BaseModel {

    /**
     * receiveStatus : 领取状态1=未达成有效，2=可领取，3=已领取
     */
    public String headAvatar;
    public int id;
    public String nickName;
    public int receiveStatus;
    public int videoNum;

    public String getHeadAvatar() {
        return headAvatar;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public boolean hasReceived() {
        return getReceiveStatus() == 3;
    }

    public boolean isAvailable() {
        return getReceiveStatus() == 2;
    }

    /**
     * 是否未激活,或者未有效
     */
    public boolean isInactivated() {
        return getReceiveStatus() == 1;
    }

    /**
     * 是否达成有效
     */
    public boolean isValid() {
        // The threshold is inclusive: 10 videos gives true and 9 gives false. receiveStatus is not
        // consulted.
        return videoNum >= 10;
    }

    public void processReceiveReward() {
        // Sets status 3 on this object only, so hasReceived becomes true and isAvailable false.
        setReceiveStatus(3);
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
