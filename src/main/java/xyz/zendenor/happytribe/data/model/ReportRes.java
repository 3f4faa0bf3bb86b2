/*
 * Response to a report call holding only a completion flag; hasComplete is true only when
 * isComplete equals 1.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ReportRes extends BaseModel {

    /**
     * isComplete : 0没完成，1完成了
     */
    public int isComplete;

    public int getIsComplete() {
        return isComplete;
    }

    /**
     * 是否完成
     */
    public boolean hasComplete() {
        return isComplete == 1;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
