package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * @param <T> Entity
 */
public class AppResponseDto<T> extends BaseModel {

    public int countSize;      // 总数据量
    public int code;           // 错误码  0为成功
    public String msg;         //  消息
    public int page;           //  当前请求的分页;基于1
    public int pageSize;       //分页型接口时候,该参数有效.分页大小
    public T data;             // 数据即返回的具体数据

    /**
     * res_code and res_msg are separate fields; nothing here links them to code and msg.
     */
    public int res_code;
    public String res_msg;
}
