package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Reply of the ad server: code 0 is success.
 */
public class AdunionResponseDto<T> extends BaseModel {

    public int code;
    public String msg;
    public T data;
}
