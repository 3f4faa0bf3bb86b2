/*
 * One feedback reply with its audit text, time and id; isRead is true only when isHaveRead equals
 * 1.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class FeedBackReplyListVo extends BaseModel {

    /**
     * isHaveRead : 0没阅读，1阅读完
     */
    public String auditContent;
    public String auditTime;
    public int id;
    public int isHaveRead;

    public boolean isRead() {
        return isHaveRead == 1;
    }

    /**
     * Changes the flag on this object only.
     */
    public void setReadDone() {
        this.isHaveRead = 1;
    }
}
