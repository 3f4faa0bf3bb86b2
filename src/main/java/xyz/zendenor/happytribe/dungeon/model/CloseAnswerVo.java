/*
 * Carries the id of the answer prompt to close, with a getter and setter for that id.
 */
package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 关闭答题提示
 */
public class CloseAnswerVo extends BaseModel {

    /**
     * 答题ID
     */
    public int answerId;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }
}
