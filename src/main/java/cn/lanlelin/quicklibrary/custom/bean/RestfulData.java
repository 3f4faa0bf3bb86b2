package cn.lanlelin.quicklibrary.custom.bean;

/**
 * <p>描述：所有Restful数据模型的基类</p>
 */
public abstract class RestfulData extends BaseModel {
    /**
     * 描述：服务器返回的操作code
     */
    public String code;
    /**
     * 描述：操作失败时的提示文字描述
     */
    public String message;
}
