/*
 * Holds a single integer shortcutFlag with a plain getter and setter, as a BaseModel subclass.
 */
package cn.lanlelin.happytribe.uninstall_keep.http;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ShortcutVO extends BaseModel {
    public int shortcutFlag;

    public int getShortcutFlag() {
        return shortcutFlag;
    }

    public void setShortcutFlag(int shortcutFlag) {
        this.shortcutFlag = shortcutFlag;
    }
}
