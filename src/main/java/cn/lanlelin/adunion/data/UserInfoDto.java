package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The ad server's account for this device (user_operate_log).
 */
public class UserInfoDto extends BaseModel {

    public String accountCode;
    public String registerTime;
}
