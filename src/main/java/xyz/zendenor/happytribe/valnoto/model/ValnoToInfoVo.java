package xyz.zendenor.happytribe.valnoto.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * The hidden lucky box state: which box set it shows (boxType 2 or another) and the indexes of the
 * boxes already opened.
 */
public class ValnoToInfoVo extends BaseModel {
    public int boxType;
    public List<Integer> idxList;

    public int getBoxType() {
        return boxType;
    }

    public List<Integer> getIdxList() {
        return idxList;
    }
}
