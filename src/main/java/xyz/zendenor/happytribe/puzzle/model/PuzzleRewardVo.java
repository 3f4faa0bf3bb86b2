/*
 * Pairs a general reward with the level it belongs to, so one object carries both the payout and
 * the level's number, image and cleared state.
 */
package xyz.zendenor.happytribe.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import xyz.zendenor.happytribe.data.model.CommonRewardVo;

public class PuzzleRewardVo extends BaseModel {

    public CommonRewardVo commonRewardVo;

    public PuzzleLevelInfoVo puzzleLevelInfoVo;

    public CommonRewardVo getCommonRewardVo() {
        return commonRewardVo;
    }

    public void setCommonRewardVo(CommonRewardVo commonRewardVo) {
        this.commonRewardVo = commonRewardVo;
    }

    public PuzzleLevelInfoVo getPuzzleLevelInfoVo() {
        return puzzleLevelInfoVo;
    }

    public void setPuzzleLevelInfoVo(PuzzleLevelInfoVo puzzleLevelInfoVo) {
        this.puzzleLevelInfoVo = puzzleLevelInfoVo;
    }
}
