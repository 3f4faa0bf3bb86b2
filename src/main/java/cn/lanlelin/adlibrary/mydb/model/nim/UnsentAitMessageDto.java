package cn.lanlelin.adlibrary.mydb.model.nim;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 记录仍在草稿中的@消息数据
 */
public class UnsentAitMessageDto extends BaseModel {

    /**
     * 输入草稿中 是否有@someone 被选中
     */
    public boolean ait;

    /**
     * 输入草稿中 是否有@所有人 被选中
     */
    public boolean aitAll;

    /**
     * 输入草稿中 被@的用户列表
     */
    public String selectedMembers;
}
