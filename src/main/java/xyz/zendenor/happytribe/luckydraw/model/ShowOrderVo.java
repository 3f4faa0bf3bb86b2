/*
 * Holds one shared order post: the poster's name, nickname and avatar, an address, a creation
 * date, a description and three separate image fields. Every getter returns its field as stored
 * except getNickname. getNickname passes the stored nickname through the app data cache's
 * placeholder replacement on each read.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.helper.AppDataCache;

public class ShowOrderVo extends BaseModel {
    public String address;
    public String createDate;
    public String decription;
    public String headAvatar;
    public int id;
    /**
     * The three images are separate string fields rather than a list, and each is null until set.
     */
    public String imageOne;
    public String imageThree;
    public String imageTwo;
    public String name;
    public String nickname;

    public String getAddress() {
        return address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDecription() {
        return decription;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public int getId() {
        return id;
    }

    public String getImageOne() {
        return imageOne;
    }

    public String getImageThree() {
        return imageThree;
    }

    public String getImageTwo() {
        return imageTwo;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        // The field keeps the raw value, and replacement runs on every call. getNickname can
        // therefore return a different string from the one passed to setNickname, and the result
        // depends on the cache's state at the time of the call.
        return AppDataCache.getInstance().replaceNicknamePlaceholder(nickname);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public void setImageThree(String imageThree) {
        this.imageThree = imageThree;
    }

    public void setImageTwo(String imageTwo) {
        this.imageTwo = imageTwo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
