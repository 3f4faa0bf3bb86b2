/*
 * Holds a game type's display name and code, and exposes the code through getGameType.
 */
package xyz.zendenor.happytribe.quarino.bean;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 功能: 游戏类型 持有者
 */
public class GameTypeHolder extends BaseModel {

    public String gameName;
    public int gameTypeCode;

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameTypeCode;
    }

    /**
     * A type is normal unless its code is -1 or its name equals the fixed string literal; a null
     * name alone does not make it abnormal.
     */
    public boolean isNormalType(){
        boolean normal = gameTypeCode != -1
                && !"\u656c\u8bf7\u671f\u5f85".equals(gameName);
        return normal;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameTypeCode(int gameTypeCode) {
        this.gameTypeCode = gameTypeCode;
    }

}
