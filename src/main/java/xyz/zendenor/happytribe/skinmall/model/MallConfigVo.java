/*
 * Carries the mall configuration in one object: the category list, the hot search words and the
 * carousel entries. Each list has a plain getter and setter with no default, so any of them is
 * null when never set, and each getter returns the stored list itself.
 */
package xyz.zendenor.happytribe.skinmall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

import xyz.zendenor.happytribe.data.model.RoundListVo;

/**
 * 描述: 商场配置信息
 */
public class MallConfigVo extends BaseModel {
    /**
     * 商品分类
     */
    public List<MallCategoryVo> mallCategoryVoList;
    /**
     * 热门搜索词
     */
    public List<MallHotWordVo> mallHotWordFrontVos;
    /**
     * 轮播信息
     */
    public List<RoundListVo> roundListVos;

    public List<MallCategoryVo> getMallCategoryVoList() {
        return mallCategoryVoList;
    }

    public void setMallCategoryVoList(List<MallCategoryVo> mallCategoryVoList) {
        this.mallCategoryVoList = mallCategoryVoList;
    }

    public List<MallHotWordVo> getMallHotWordFrontVos() {
        return mallHotWordFrontVos;
    }

    public void setMallHotWordFrontVos(List<MallHotWordVo> mallHotWordFrontVos) {
        this.mallHotWordFrontVos = mallHotWordFrontVos;
    }

    public List<RoundListVo> getRoundListVos() {
        return roundListVos;
    }

    public void setRoundListVos(List<RoundListVo> roundListVos) {
        this.roundListVos = roundListVos;
    }
}
