/*
 * Wraps a single number as a list item model; the value is fixed at construction and can only be
 * read afterwards.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * DESC：单独列表 item
 */
public class SlotMachineNumberModel extends BaseModel {
    public final int num;

    public SlotMachineNumberModel(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
