package cn.lanlelin.quicklibrary.custom.bean;

/**
 * RecyclerView的多类型dto
 */
public class ViewTypeDto extends BaseModel {

    /**
     * 本身的类型标识，内部定义
     */
    public int type;
    /**
     * 本身数据
     */
    public Object item;
    /**
     * 子数据
     */
    public Object data;
}
