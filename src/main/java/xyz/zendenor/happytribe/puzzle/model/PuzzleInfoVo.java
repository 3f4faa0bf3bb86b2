/*
 * Groups one named puzzle stage, its id and the list of level entries it contains.
 */
package xyz.zendenor.happytribe.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class PuzzleInfoVo extends BaseModel {

    /**
     * 拼图大关名
     */
    public String name;

    /**
     * 拼图信息
     */
    public List<PuzzleLevelInfoVo> list;

    public int id;

}
