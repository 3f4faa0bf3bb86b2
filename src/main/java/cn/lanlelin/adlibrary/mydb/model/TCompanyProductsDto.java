/*
 * Holds one record keyed by companyId whose other columns keep an update time and two separate
 * text fields, one for company details and one for the company's products.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

/**
 * 企业数据缓存
 */
@DbTable(tableName = "tb_company_products")
public class TCompanyProductsDto extends BaseModel {

    @DbColumn(id = true)
    public String companyId;

    /**
     * 缓存更新时间点
     */
    @DbColumn
    public long updateTime;

    /**
     * 企业介绍等相关信息
     */
    @DbColumn
    public String companyInfo;

    /**
     * 企业商品信息
     */
    @DbColumn
    public String products;

}
