/*
 * One configuration entry keyed by id, able to carry a text label, an int value, a string value
 * and an int range bounded by intStart and intEnd. Which fields are filled depends on the entry.
 * Unset ints read as 0 and unset strings as null, and every field is public as well as wrapped by
 * a getter and setter.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class GlobalConfigDto extends BaseModel {

    public int id;
    public String text;
    public int intVal;
    public String strVal;
    public int intStart;
    public int intEnd;

    public int getId() {
        return id;
    }

    public int getIntEnd() {
        return intEnd;
    }

    public int getIntStart() {
        return intStart;
    }

    public int getIntVal() {
        return intVal;
    }

    public String getStrVal() {
        return strVal;
    }

    public String getText() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntEnd(int intEnd) {
        this.intEnd = intEnd;
    }

    public void setIntStart(int intStart) {
        this.intStart = intStart;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }

    public void setText(String text) {
        this.text = text;
    }
}
