/*
 * Holds a result code and a message as two public strings, with no logic.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ResultVo extends BaseModel {
    public String code;
    public String msg;
}
