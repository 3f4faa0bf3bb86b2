/*
 * Holds one row's name, rarity and probability as strings, exposed through getters only; nothing
 * here parses or checks them.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One row of the wish draw's probability list.
 */
public class RewardShowVo extends BaseModel {
    public String name;
    public String rare;
    public String probability;

    public String getName() {
        return name;
    }

    public String getRare() {
        return rare;
    }

    public String getProbability() {
        return probability;
    }
}
