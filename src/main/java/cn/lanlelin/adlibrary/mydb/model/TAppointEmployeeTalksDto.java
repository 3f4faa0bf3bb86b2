/*
 * Holds one record per employeeId, the column marked id = true, with a long updateTime and a json
 * text payload, all as public fields with no logic.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

/**
 * 指定员工会话数据缓存
 */
@DbTable(tableName = "tb_appoint_employee_talks_datas")
public class TAppointEmployeeTalksDto extends BaseModel {

    @DbColumn(id = true)
    public String employeeId;

    @DbColumn
    public long updateTime;

    @DbColumn
    public String json;
}
