/*
 * Pairs a code string with a name string under a fixed serialVersionUID.
 */
package cn.lanlelin.quicklibrary.custom.bean;

public class CodeValue extends BaseModel {
    public static final long serialVersionUID = -1676301309845638718L;

    public String code;
    public String name;
}
