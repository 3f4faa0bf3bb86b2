/*
 * Describes one puzzle level: its image, level number, reward amount and cleared flag, with
 * equality keyed on the level number alone.
 */
package xyz.zendenor.happytribe.puzzle.model;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * @function: 拼图
 */
public class PuzzleLevelInfoVo extends BaseModel {

    public String image;

    /**
     * 拼图关卡序号
     */
    public int levelNum;

    /**
     * 挑战成功奖励
     */
    public int rewardMagicNum;

    /**
     * 是否挑战成功
     */
    public boolean isCleared;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getRewardMagicNum() {
        return rewardMagicNum;
    }

    public void setRewardMagicNum(int rewardMagicNum) {
        this.rewardMagicNum = rewardMagicNum;
    }

    public boolean isCleared() {
        return isCleared;
    }

    public void setCleared(boolean cleared) {
        isCleared = cleared;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two entries with the same level number are equal even if their image, reward or cleared
        // state differ, so list lookups and sets match by level; null gives false.
        return obj instanceof PuzzleLevelInfoVo
                && getLevelNum() == ((PuzzleLevelInfoVo)obj).getLevelNum();
    }

    @Override
    public int hashCode() {
        // Returns the level number, so equal entries share a hash.
        return getLevelNum();
    }
}
