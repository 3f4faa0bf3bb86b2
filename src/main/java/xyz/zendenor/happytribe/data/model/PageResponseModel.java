package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * The data of a paged reply: {"list":[...]}.
 */
public class PageResponseModel<T> extends BaseModel {

    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
