/*
 * Keeps account contact data per employeeId, the id column: user id, phone number, email, a long
 * uploadTime and a free-form extra text field.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

@DbTable(tableName = "t_user_secret")
public class TUserSecretDto extends BaseModel {
    @DbColumn(id = true)
    public String employeeId;
    @DbColumn
    public String userId;
    @DbColumn
    public String phoneNum;
    @DbColumn
    public String email;//邮箱
    @DbColumn
    public long uploadTime;
    @DbColumn
    public String extra;//扩展数据字段
}
