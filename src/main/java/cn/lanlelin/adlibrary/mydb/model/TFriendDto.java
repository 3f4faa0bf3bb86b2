/*
 * Holds one friend record keyed by friendId, also storing the friend's employee id, a long
 * updateTime and a json text payload, with no behavior.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

/**
 * 好友数据缓存
 */
@DbTable(tableName = "tb_friend_datas")
public class TFriendDto extends BaseModel {

    @DbColumn(id = true)
    public String friendId;

    @DbColumn
    public String friendEmployeeId;

    @DbColumn
    public long updateTime;

    @DbColumn
    public String json;
}
