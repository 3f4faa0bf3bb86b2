/*
 * Holds a game client's display name and type code; GameClientSelectAdapter shows the name and
 * passes the object itself to its selection lookups.
 */
package xyz.zendenor.happytribe.quarino.bean;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 功能: 游戏客户端实体
 */
public class GameClientHolder extends BaseModel {

    public String clientName; //客户端名称
    public int gameClientType; //类型

    public String getClientName() {
        return clientName;
    }

    public int getGameClientType() {
        return gameClientType;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setGameClientType(int gameClientType) {
        this.gameClientType = gameClientType;
    }

}
