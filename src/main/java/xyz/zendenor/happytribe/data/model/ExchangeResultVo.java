/*
 * Result of an exchange: a numeric id and a free-form external info string, exposed as public
 * fields and through getters and setters.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ExchangeResultVo extends BaseModel {

    public String externalInfo;
    public int id;

    public String getExternalInfo() {
        return externalInfo;
    }

    public int getId() {
        return id;
    }

    public void setExternalInfo(String externalInfo) {
        this.externalInfo = externalInfo;
    }

    public void setId(int id) {
        this.id = id;
    }
}
