package xyz.zendenor.happytribe.valnoto.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Outcome of a lucky box request, isSuccess as 1/0.
 */
public class ValnoToDto extends BaseModel {
    public int isSuccess;

    public boolean isSuccess() {
        return isSuccess == 1;
    }
}
