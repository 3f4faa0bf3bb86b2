package app.dungeon.state;

import android.content.Context;

import app.helper.AppDataCache;
import app.helper.EventPoster;

import com.ui.library.util.CollectionUtils;

import lib.quick.core.base.util.AppContext;
import base.util.tool.SharedPrefUtil;

import java.util.List;

import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.dungeon.model.AnswerEventVo;

/**
 * 状态全局共享
 */
public class DungeonState {

    /**
     * Created on the first getInstance call.
     */
    public static DungeonState instance;
    public int mapTheme;
    public List<AnswerEventVo> answerEvents;

    public DungeonState() {
        loadMapTheme();
    }

    public static DungeonState getInstance() {
        if (instance == null) {
            synchronized (DungeonState.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new DungeonState();
                }
            }
        }
        return instance;
    }

    public int getDiceMinReward() {
        AppGlobalInfoDto globalInfo = AppDataCache.getInstance().getGlobalInfo();
        // Returns 0 until the global info has been loaded.
        if (globalInfo == null) {
            return 0;
        }
        return globalInfo.getDiceMinRewardNum();
    }

    public int getDnfGiveHealth() {
        AppGlobalInfoDto globalInfo = AppDataCache.getInstance().getGlobalInfo();
        if (globalInfo == null) {
            return 0;
        }
        return globalInfo.getDnfGiveHealth();
    }

    public int getDnfRewardNum() {
        AppGlobalInfoDto globalInfo = AppDataCache.getInstance().getGlobalInfo();
        if (globalInfo == null) {
            return 0;
        }
        return globalInfo.getDnfRewardNum();
    }

    public int getMapTheme() {
        return mapTheme;
    }

    /**
     * 根据传入的 id 查询并返回 AnswerEventVo 对象
     * @param id 要查找的事件冒险的 ID
     * @return AnswerEventVo 对象，如果找不到则返回 null
     */
    public AnswerEventVo findAnswerEvent(int id) {
        if (CollectionUtils.isEmpty(answerEvents)) {
            return null;
        }
        // Linear scan. The first event with a matching id wins.
        for (AnswerEventVo answerEvent : answerEvents) {
            if (answerEvent.getId() == id) {
                return answerEvent;
            }
        }
        return null;
    }

    /**
     * Called from the constructor. Marking it final keeps a subclass from overriding it before its
     * own fields are initialised.
     */
    public final void loadMapTheme() {
        Context context = AppContext.getContext();
        mapTheme = SharedPrefUtil.getInt(context, "KEY_DUNGEON_MAP_THEME");
        // A stored 0 is treated as no theme and replaced by theme 1, which the resource lookups
        // also use as their fallback.
        if (mapTheme == 0) {
            mapTheme = 1;
        }
    }

    /**
     * 是否拥有足够的体力
     * @return 结果
     */
    public boolean hasEnoughHealth() {
        int requireHealth = getDnfGiveHealth();
        AppDataCache s = AppDataCache.getInstance();
        int hasHealth = s.getHealth();
        // Equal health counts as enough. With no global info the requirement is 0.
        return hasHealth >= requireHealth;
    }

    /**
     * 掷骰子是否需要观看视频才能获得奖励
     * @return true表示需要观看视频才能获得奖励
     */
    public boolean needsWatchVideo() {
        AppGlobalInfoDto globalInfo = AppDataCache.getInstance().getGlobalInfo();
        // False while the global info is not loaded.
        return globalInfo != null && globalInfo.getDiceRewardNeedWatchVideo() == 1;
    }

    public void setMapTheme(int mapTheme) {
        this.mapTheme = mapTheme;
        Context context = AppContext.getContext();
        // Persisted immediately so that loadMapTheme restores it in a new instance.
        SharedPrefUtil.putInt(context, "KEY_DUNGEON_MAP_THEME", this.mapTheme);
    }

    public void setAnswerEvents(List<AnswerEventVo> answerEvents) {
        this.answerEvents = answerEvents;
    }

    /**
     * 应用DNF赠送体力
     */
    public void applyDnfHealth() {
        UserDto userDto = AppDataCache.getInstance().getUser();
        if (userDto == null) return;
        // 获取系统配置的DNF奖励体力
        int dnfHealth = getDnfGiveHealth();
        // Adds to the current health with no cap, so calling this twice grants the health twice.
        userDto.setHealth(userDto.getHealth() + dnfHealth);
        // 保存用户信息
        AppDataCache.getInstance().saveUser(AppContext.getContext(), userDto);
        EventPoster.postUserChanged();
    }

}
