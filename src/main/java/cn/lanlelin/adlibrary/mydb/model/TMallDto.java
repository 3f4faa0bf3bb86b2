/*
 * Groups mall page data under one mallId key; apart from the long updateTime, every column is a
 * separate JSON text string (banners, several company lists, news and three jump configurations),
 * so each section is stored and replaced as its own text while its inner structure lives only in
 * that JSON.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

/**
 * 商城数据缓存
 */
@DbTable(tableName = "tb_mall_datas")
public class TMallDto extends BaseModel {

    @DbColumn(id = true)
    public String mallId;

    @DbColumn
    public long updateTime;

    /**
     * 商城的Banner数据
     */
    @DbColumn
    public String bannersJson;

    /**
     * 商城的商家数据
     */
    @DbColumn
    public String mallCompanyJson;

    /**
     * 商城的配件商家数据
     */
    @DbColumn
    public String accessoryCompanysJson;

    @DbColumn
    public String liningCompanysJson;

    @DbColumn
    public String allCompanysJson;

    /**
     * 商城的资讯数据
     */
    @DbColumn
    public String newsJson;

    /**
     * 入驻商家跳转信息配置
     */
    @DbColumn
    public String enterCompanyJson;

    /**
     * 社区兑换跳转信息配置
     */
    @DbColumn
    public String communityExchangeJson;

    /**
     * 关于我们跳转信息配置
     */
    @DbColumn
    public String contactUsJson;
}
