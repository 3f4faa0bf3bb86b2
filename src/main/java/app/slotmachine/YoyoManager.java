/*
 * Answers questions about the slot game from the cached user and global info in AppDataCache, and
 * writes play counts back to that cache. Readers fall back to fixed values when the cache is
 * empty. Counters are saved through saveUserDto followed by a UI refresh event. rollSpinSpeed
 * picks a random reel speed bounded by the global config.
 */
package app.slotmachine;

import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.LogUtil;
import lib.quick.core.util.common.Logger;

import lib.quick.core.base.util.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.luckydraw.model.SlotMachineNumberModel;

/**
 * YOYO管理器
 */
public class YoyoManager {

    public static YoyoManager instance;

    public static YoyoManager getInstance() {
        if (null == instance) {
            synchronized (YoyoManager.class) {
                if (null == instance) {
                    instance = new YoyoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否能进入YOYO
     *
     * @return 是否还有机会
     */
    public boolean hasYoyoChance() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return false;
        }
        // A cached count of 0 or below means no entry.
        return userDto.getYoyoNum() > 0;
    }

    /**
     * 签到功能是否启用
     * @return 是否能签到
     */
    public boolean canClockIn() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return false;
        }
        // True only when the flag is exactly 0; any other value blocks clocking in.
        return userDto.getClockIn() == 0;
    }

    /**
     * 获取签到天数：连续签到天数
     */
    public int getClockInDay() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return 0;
        }
        return userDto.getClockInDay();
    }

    /**
     * 广告功能是否启用
     * @return 是否能看视频
     */
    public boolean canWatchVideo() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return true; // 默认显示
        }
        // With no global info the limit is 0, so a cached user can never watch; with a limit of 3,
        // a video count of 2 allows one more and 3 does not.
        int limit = getJoinVideoLimit();

        return userDto.getYoyoVideoNum() < limit;
    }


    /**
     * 获取加入YOYO的广告次数限制
     *
     * @return 上限次数
     */
    public int getJoinVideoLimit() {
        AppGlobalInfoDto globalInfoDto = AppDataCache.getInstance().getAppGlobalInfo();
        if (null == globalInfoDto) {
            return 0;
        }

        return globalInfoDto.getYoyoJoinVideoNum();
    }

    /**
     * 配置商品数量：0~9
     */
    public List<SlotMachineNumberModel> createSlotNumbers() {
        List<SlotMachineNumberModel> bannerModels = new ArrayList<>();
        // Each call returns a new list of ten models numbered 0 to 9.
        for (int i = 0; i < 10; i++) {
            bannerModels.add(new SlotMachineNumberModel(i));
        }
        return bannerModels;
    }

    /**
     * 滚轮速度概率配置
     */
    public int rollSpinSpeed() {
        // Without global info the slowest speed, 10, is used. The logger is initialised only on this
        // path.
        AppGlobalInfoDto globalInfoDto = AppDataCache.getInstance().getAppGlobalInfo();
        if (null == globalInfoDto) {
            Logger.init(AppContext.getContext());
            LogUtil.logMessage("最慢");
            return 10;
        }
        // 平均随机
        int end = globalInfoDto.getYoyoSpeedEnd();
        // nextInt(end) yields 0 to end-1, so sequence runs from 1 to end; end must be positive or
        // Random throws IllegalArgumentException.
        int sequence = new Random().nextInt(end) + 1; // 生成1-n个数
        //数值越大，滚动越快
        // 数值越小，滚动越慢
        int value = 30;
        // Sequences 1 to 4 map to speeds 10, 15, 20 and 25, and anything higher maps to 30; with
        // end set to 6, both 5 and 6 give 30, so the fastest speed is twice as likely as each
        // other speed.
        switch (sequence) {
            case 1:
                value = 10;
                LogUtil.logMessage("最慢");
                break;
            case 2:
                value = 15;
                LogUtil.logMessage("慢");
                break;

            case 3:
                value = 20;
                LogUtil.logMessage("中等");
                break;

            case 4:
                value = 25;
                LogUtil.logMessage("快");
                break;

            default:
                value = 30;
                LogUtil.logMessage("最快");
                break;

        }
        return value;
    }

    public void saveYoyoNum(int count) {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return;
        }
        // The cached user object is changed in place and then persisted, and the UI event is
        // posted only after saving; with no cached user nothing is saved or posted.
        userDto.setYoyoNum(count);

        AppDataCache.getInstance().saveUserDto(AppContext.getContext(), userDto);
        // 刷新次数
        EventPoster.postUserUI();
    }

    public void saveYoyoCounts(int yoyoCount, int videoCount) {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (null == userDto) {
            return;
        }
        // Both counters are written before the single save, so listeners refreshed by the event
        // see them together.
        userDto.setYoyoNum(yoyoCount);
        userDto.setYoyoVideoNum(videoCount);

        AppDataCache.getInstance().saveUserDto(AppContext.getContext(), userDto);
        // 刷新次数
        EventPoster.postUserUI();

    }
}
