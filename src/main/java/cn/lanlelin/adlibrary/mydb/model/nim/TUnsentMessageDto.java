/*
 * Stores one unsent draft per sessionId, the id column, with its content text, an extra text field
 * and a long updateTime, holding data only.
 */
package cn.lanlelin.adlibrary.mydb.model.nim;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

@DbTable(tableName = "t_unsend_message")
public class TUnsentMessageDto extends BaseModel {

    @DbColumn(id = true)
    public String sessionId;

    @DbColumn
    public long updateTime;

    @DbColumn
    public String content;

    @DbColumn
    public String extra;
}
