/*
 * Holds the question, its two option texts and the right option for an answer prompt, with bean
 * accessors for each field. isRightChoice checks a chosen option against the stored right option.
 */
package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import xyz.zendenor.happytribe.dungeon.constant.AnswerOption;

/**
 * 打开答题提示
 */
public class AnswerEventVo extends BaseModel {

    public int id;

    public String name;

    public String aContent;

    public String bContent;

    public String rightOption;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAContent() {
        return aContent;
    }

    public void setAContent(String aContent) {
        this.aContent = aContent;
    }

    public String getBContent() {
        return bContent;
    }

    public void setBContent(String bContent) {
        this.bContent = bContent;
    }

    public String getRightOption() {
        return rightOption;
    }

    public void setRightOption(String rightOption) {
        this.rightOption = rightOption;
    }

    public boolean isRightChoice(AnswerOption option) {
        // The match ignores case. A null rightOption makes equalsIgnoreCase return false, so it
        // never counts as right. A null option throws before any comparison is made.
        return option.getOption().equalsIgnoreCase(getRightOption());
    }
}
