/*
 * Describes one error record as public fields: the occurTime string is the id column, and the rest
 * carry the employee and page involved, the error text and type, app version and device details,
 * and int and long values for repair state, upload state and upload time.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

@DbTable(tableName = "t_errorlog")
public class TErrorlogDto extends BaseModel {
    @DbColumn(id = true)
    public String occurTime;
    @DbColumn
    public String employeeId;
    @DbColumn
    public int ascription;
    @DbColumn
    public String errorMsg;
    @DbColumn
    public String errType;
    @DbColumn
    public String releaseTime;
    @DbColumn
    public String contentMd5;
    @DbColumn
    public int appVersion;
    @DbColumn
    public String appVersionName;
    @DbColumn
    public int repairStatus;
    @DbColumn
    public int isUpload;
    @DbColumn
    public long uploadTime;
    @DbColumn
    public String currentPageName;
    @DbColumn
    public String phoneModel;
    @DbColumn
    public String phoneNum;
    @DbColumn
    public String channel;
    @DbColumn
    public String extra;//扩展数据字段
}
