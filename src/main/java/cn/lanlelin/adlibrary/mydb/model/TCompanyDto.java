/*
 * Holds one record keyed by companyId, the column marked id = true, pairing a long updateTime with
 * a json text string; no methods act on it.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

/**
 * 企业数据缓存
 */
@DbTable(tableName = "tb_company_datas")
public class TCompanyDto extends BaseModel {

    @DbColumn(id = true)
    public String companyId;

    @DbColumn
    public long updateTime;

    @DbColumn
    public String json;
}
