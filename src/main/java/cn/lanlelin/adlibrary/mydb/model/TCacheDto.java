package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

/**
 * 用数据表缓存数据
 */
@DbTable(tableName = "tb_cache_datas")
public class TCacheDto extends BaseModel {

    /**
     * 不同的缓存分离到不同的记录
     */
    @DbColumn(id = true)
    public String cacheKey;

    /**
     * 用于表示缓存数据更新的时间点
     */
    @DbColumn
    public long updateTime;

    /**
     * JSON格式数据，用于持久化缓存
     */
    @DbColumn
    public String json;

}
