/*
 * Common event payload extending the library BaseModel: a type string, an untyped data object and
 * a tag, all public and mutable. Constructors set a leading subset of these three in order and
 * leave the rest null; subclasses read type back through getType to tell cases apart.
 */
package xyz.zendenor.happytribe.data.event;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class BaseEvent extends BaseModel {
    public String type;
    public Object data;
    public String tag;

    public Object getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent() {

    }

    public BaseEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public BaseEvent(String type, Object data, String tag) {
        this.type = type;
        this.data = data;
        this.tag = tag;
    }
}
