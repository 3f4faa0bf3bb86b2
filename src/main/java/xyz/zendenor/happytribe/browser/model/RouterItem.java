/*
 * Pairs a key with a url and a desc as public fields, with no accessors or logic.
 */
package xyz.zendenor.happytribe.browser.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RouterItem extends BaseModel {
    public String desc;
    public String key;
    public String url;
}
