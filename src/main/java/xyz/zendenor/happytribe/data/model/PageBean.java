package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The pageQueryReq of a paged request; pages count from 1.
 */
public class PageBean extends BaseModel {

    public int page;
    public int pageSize;
}
