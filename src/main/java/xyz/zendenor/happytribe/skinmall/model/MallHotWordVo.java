/*
 * Holds one hot search word with its id, both stored as strings; the getters and setters read and
 * write the public fields with no checks or defaults.
 */
package xyz.zendenor.happytribe.skinmall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 描述: 热文搜索词实体
 */
public class MallHotWordVo extends BaseModel {
    /**
     * id
     */
    public String id;
    /**
     * 热文搜索词
     */
    public String hotWord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
