/*
 * Links a friend record, keyed by friendId, to a relationshipId, the meId side, the friend's
 * employee id and a long updateTime; it holds data only.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

@DbTable(tableName = "tb_friend_relationship")
public class TRelationshipDto extends BaseModel {

    @DbColumn(id = true)
    public String friendId;

    @DbColumn
    public String relationshipId;

    @DbColumn
    public String meId;

    @DbColumn
    public String friendEmployeeId;

    @DbColumn
    public long updateTime;

}
