package cn.lanlelin.adlibrary.mydb.model.nim;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 消息扩展字段
 */
public class Extra extends BaseModel {

    /** 类型 */
    public String type;

    /** 内容 */
    public String extraJson;
}
