/*
 * Pairs the account's own rank entry with the list of ranking entries, both of the same entry
 * type. The own entry sits in a separate field from the list, and each field has its own getter
 * and setter.
 */
package xyz.zendenor.happytribe.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class PuzzleRankInfoVo extends BaseModel {

    public PuzzleRankListVo accountPuzzleRankVo;

    public List<PuzzleRankListVo> getPuzzleRankingVos() {
        return puzzleRankingVos;
    }

    public void setPuzzleRankingVos(List<PuzzleRankListVo> puzzleRankingVos) {
        this.puzzleRankingVos = puzzleRankingVos;
    }

    public List<PuzzleRankListVo> puzzleRankingVos;

    public PuzzleRankListVo getAccountPuzzleRankVo() {
        return accountPuzzleRankVo;
    }

    public void setAccountPuzzleRankVo(PuzzleRankListVo accountPuzzleRankVo) {
        this.accountPuzzleRankVo = accountPuzzleRankVo;
    }
}
