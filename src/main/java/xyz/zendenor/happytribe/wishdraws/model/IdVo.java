package xyz.zendenor.happytribe.wishdraws.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * A reply that carries only the id of what the server created (e.g. a duel).
 */
public class IdVo extends BaseModel {
    public int id;

    public int getId() {
        return id;
    }
}
