/*
 * One goods record with name and picture. isHaveWrite is true only when its flag is 1, and
 * isNormalType only when exchangeType is 1; any other value reads as false.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class GoodsCompoundRecordListVo extends BaseModel {

    /**
     * isHaveWrite : 0未填写过，1填写过
     * exchangeType : 兑换类型:1=默认类型
     */
    public int id;
    public int exchangeType;
    public int isHaveWrite;
    public String name;
    public String picture;

    public boolean isHaveWrite() {
        return isHaveWrite == 1;
    }

    public boolean isNormalType(){
        return exchangeType == 1;
    }
}
