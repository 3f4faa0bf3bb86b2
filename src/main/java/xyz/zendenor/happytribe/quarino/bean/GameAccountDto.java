/*
 * Holds one saved game account as public fields with getters and setters. GameAccountListAdapter
 * reads it to fill a list row and passes it to QuariNoEditActivity for editing. Besides the plain
 * getters, getUserContact builds display text by prefixing the contact detail with a localized
 * contact-type label.
 */
package xyz.zendenor.happytribe.quarino.bean;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

/**
 * 功能: 游戏账号信息实体
 */
public class GameAccountDto extends BaseModel {

    public int id;
    /**
     * GameAccountListAdapter shows 0 as QQ区, 2 as 其他账号 and every other value as 微信区.
     */
    public int districtType;//区服类型
    public String districtName; //区服
    /**
     * GameAccountListAdapter picks the row icon from this value: 1 and 2 have their own icons, and
     * all other values share a default.
     */
    public int gameType;
    public String userName; //用户名称
    public int contactType; // 联系方式类型: 1:qq, 2:微信, 3:电话
    public String contactDetail; // 联系方式详细
    public String districtNameDetail; //具体服务
    public String remark; //备注


    public String getContactDetail() {
        return contactDetail;
    }

    public int getContactType() {
        return contactType;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictNameDetail() {
        return districtNameDetail;
    }

    public int getDistrictType() {
        return districtType;
    }

    public int getGameType() {
        return gameType;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Maps contactType through a switch to a string resource label and appends contactDetail with
     * no separator; for example, type 3 with detail 123 gives the phone label followed by 123. Any
     * other type, such as 0, gives no prefix, and a null contactDetail is appended as the text
     * null.
     */
    public String getUserContact() {
        String type;
        switch (getContactType()) {
            case 1:
                type = AppContext.getString(R.string.game_contact_type_qq);
                break;
            case 2:
                type = AppContext.getString(R.string.game_contact_type_wx);
                break;
            case 3:
                type = AppContext.getString(R.string.game_contact_type_phone);
                break;
            default:
                type = "";
                break;
        }
        return type + getContactDetail();
    }

    public String getUserName() {
        return userName;
    }

    public void setContactDetail(String contactDetail) {
        this.contactDetail = contactDetail;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictNameDetail(String districtNameDetail) {
        this.districtNameDetail = districtNameDetail;
    }

    public void setDistrictType(int districtType) {
        this.districtType = districtType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
