/*
 * Describes one app tab and maps its numeric id to the name of the fragment class that shows it.
 * The id constants drive getTabClassName and the position checks. The type field is read
 * separately, only by isWebType.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import xyz.zendenor.happytribe.browser.TabWebFragment;
import xyz.zendenor.happytribe.customized.ui.fragment.CustomizedListFragment;
import xyz.zendenor.happytribe.ui.fragment.GameTribeFragment;
import xyz.zendenor.happytribe.ui.fragment.MallTabTribeFragment;
import xyz.zendenor.happytribe.ui.fragment.MyTribeFragment;
import xyz.zendenor.happytribe.ui.fragment.WishTribeDrawFragment;

public class ChannelAppTabItemDto extends BaseModel {
    //自定义奖品
    public static final int CUSTOMIZED = 1;
    //分享查件
    public static final int CHECK_EXPRESS_DELIVERY = 2;

    public static final int MALL = 3;

    public static final int WISH_DRAW = 4;

    public static final int DAILY_TASK = 5;

    //我的
    public static final int MINE = 6;
    /**
     * The id is matched against the constants above; type is an independent field.
     */
    public int id;
    public String name;
    public int type;
    public String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    /**
     * 根据 id 返回对应的 Fragment 类名, 默认为商城
     */
    public String getTabClassName(){
        // Any id without a case falls through to the mall fragment, including MALL (3), zero or an
        // unknown value. For example, id 2 gives the web tab fragment and id 9 gives the mall
        // fragment.
        switch (id) {
             case CUSTOMIZED:
                return CustomizedListFragment.class.getName();
            case WISH_DRAW:
                return WishTribeDrawFragment.class.getName();
            case CHECK_EXPRESS_DELIVERY:
                return TabWebFragment.class.getName();
            case DAILY_TASK:
                return GameTribeFragment.class.getName();
            case MINE:
                return MyTribeFragment.class.getName();
        }

        return MallTabTribeFragment.class.getName();
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 是否是商城
     */
    public boolean isMallPosition() {
        return id == MALL;
    }

    /**
     * 是否是我的
     */
    public boolean isMinePosition() {
        return id == MINE;
    }

    /**
     * 是否是每日任务 (游戏)
     */
    public boolean isGamePosition(){
        return id == DAILY_TASK;
    }

    /**
     * 是否是心愿
     */
    public boolean isWishPosition() {
        return id == WISH_DRAW;
    }

    /**
     * Checks type, not id, so an entry counts as web type whatever tab id it carries; only the
     * value 2 gives true.
     */
    public boolean isWebType() {
        return type == 2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
