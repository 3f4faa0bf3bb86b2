/*
 * Holds one game district record and turns its comma-separated districtList text into a list of
 * detailed server names. The first non-empty result is kept in mRealDistrictList. The isXxx checks
 * classify the record by its gameType and districtType pair.
 */
package xyz.zendenor.happytribe.quarino.bean;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.ui.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能: 游戏区服信息
 */
public class GameDistrictVo extends BaseModel {

    public int id;

    /**
     * 游戏类型
     */
    public int gameType;

    /**
     * 区服类型
     * 注释: QQ(0), 微信(1)
     */
    public int districtType;

    /**
     * 区服名称
     */
    public String districtName;

    /**
     * 具体区服：以逗号分割，将分割细化逐条
     */
    public String districtList;

    /**
     * 权重
     */
    public int weight;

    /**
     * 具体服列表,由districtList拆分而来
     */
    public List<String> mRealDistrictList;

    /**
     * Returns mRealDistrictList, the same list object each time, when CollectionUtils reports it
     * non-empty; otherwise it parses districtList.
     */
    public List<String> getAreaServiceDetailNameList() {
        if (!CollectionUtils.isEmpty(mRealDistrictList)) {
            return mRealDistrictList;
        }
        String areaServiceDetailNameStr = districtList;
        if (TextUtils.isEmpty(areaServiceDetailNameStr)) {
            return new ArrayList<>();
        }
        String[] strs;
        // Full-width commas are turned into ASCII commas first, so a mixed input such as A区，B区,C区
        // splits into three names.
        if (areaServiceDetailNameStr.contains("，")) {
            areaServiceDetailNameStr = areaServiceDetailNameStr.replaceAll("，", ",");
        }
        strs = areaServiceDetailNameStr.split(",");
        // String.split drops trailing empty strings, so input made only of commas, such as ,,,
        // gives a zero-length array and so an empty list.
        if (strs.length <= 0) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>(Arrays.asList(strs));
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        /* 做个数据筛选 */
        int size = list.size();
        // Leading and inner empty strings survive split: ,a,,b gives empty, a, empty, b.
        // remove(str) drops the first empty string, which is the one at i because earlier ones are
        // already gone. i and size are then stepped back so that the element shifted into slot i
        // is still checked. The example ends as a, b.
        for (int i = 0; i < size; i++) {
            String str = list.get(i);
            if (TextUtils.isEmpty(str)) {
                list.remove(str);
                i--;
                size--;
            }
        }

        mRealDistrictList = list;
        return list;
    }

    public String getDistrictList() {
        return districtList;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getDistrictType() {
        return districtType;
    }

    public int getGameType() {
        return gameType;
    }

    public int getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Each check tests one exact pair: districtType 2 appears only here, together with gameType 3,
     * and gameType 2 with districtType 1 makes only isWechatPeace true.
     */
    public boolean isEggParty(){
        return gameType == 3 && districtType == 2;
    }

    public boolean isQQHonor() {
        return gameType == 1 && districtType == 0;
    }

    public boolean isQQPeace() {
        return gameType == 2 && districtType == 0;
    }

    public boolean isWechatHonor() {
        return gameType == 1 && districtType == 1;
    }

    public boolean isWechatPeace() {
        return gameType == 2 && districtType == 1;
    }

    public void setDistrictList(String districtList) {
        this.districtList = districtList;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictType(int districtType) {
        this.districtType = districtType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
