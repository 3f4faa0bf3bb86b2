/*
 * Holds one round text. Its getter returns the text run through AppDataCache's nickname
 * placeholder replacement.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.helper.AppDataCache;

public class RoundListVo extends BaseModel {
    public String getRoundData() {
        return AppDataCache.getInstance().replaceNicknamePlaceholder(roundData);
    }

    public void setRoundData(String roundData) {
        this.roundData = roundData;
    }

    /**
     * Reading this field directly bypasses the replacement that getRoundData applies.
     */
    public String roundData;

}
