/*
 * Describes one direct draw result: an id, a received flag and the icon number string that was
 * drawn. getResourceId maps that string to a drawable resource for display.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import xyz.zendenor.happytribe.R;

//直接抽取
public class DirectLotteryVo extends BaseModel {
    public int id;
    public int isReceive;//0代表否  1代表是
    public String showIconNum;//抽中的图标数字

    public int getId() {
        return id;
    }

    public int getIsReceive() {
        return isReceive;
    }

    /**
     * Only the nine exact strings "111", "222" through "999" get their own image. Null, empty or
     * any other string, such as "123" or "11", falls back to icon_dqm_000.
     */
    public int getResourceId() {
        if (TextUtils.isEmpty(showIconNum)) {
            return R.mipmap.icon_dqm_000;
        }
        switch (showIconNum) {
            case "111":
                return R.mipmap.icon_dqm_111;
            case "222":
                return R.mipmap.icon_dqm_222;
            case "333":
                return R.mipmap.icon_dqm_333;
            case "444":
                return R.mipmap.icon_dqm_444;
            case "555":
                return R.mipmap.icon_dqm_555;
            case "666":
                return R.mipmap.icon_dqm_666;
            case "777":
                return R.mipmap.icon_dqm_777;
            case "888":
                return R.mipmap.icon_dqm_888;
            case "999":
                return R.mipmap.icon_dqm_999;
        }
        return R.mipmap.icon_dqm_000;
    }

    public String getShowIconNum() {
        return showIconNum;
    }

    public boolean isReceived() {
        // Only 1 counts as received; 0 or any other value returns false.
        return isReceive == 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setShowIconNum(String showIconNum) {
        this.showIconNum = showIconNum;
    }
}
