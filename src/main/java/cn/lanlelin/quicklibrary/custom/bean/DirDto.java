/*
 * Holds one directory record's dirUuid, dirPid, name, image, integer type and long update time as
 * public fields.
 */
package cn.lanlelin.quicklibrary.custom.bean;

public class DirDto extends BaseModel {

    public String dirUuid;

    public String dirPid;

    public String dirName;

    public String dirImg;

    public int dirType;

    public long dirUpdateTime;
}
