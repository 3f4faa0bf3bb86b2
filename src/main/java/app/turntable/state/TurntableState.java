/*
 * Keeps the turntable counters and animation speeds in one lazily created shared object. Every
 * getter reads the user or global info currently held in AppDataCache. The two mutators change the
 * cached UserDto, save it through AppDataCache and then post a user UI event. When no user is
 * cached, the mutators do nothing.
 */
package app.turntable.state;

import lib.quick.core.base.util.AppContext;

import app.helper.AppDataCache;
import app.helper.EventPoster;

import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.UserDto;

public class TurntableState {
    public static TurntableState instance;

    public static TurntableState getInstance() {
        // The instance is created under the class lock on the first call, and every later call
        // returns that same object.
        if (instance == null) {
            synchronized (TurntableState.class) {
                if (instance == null) {
                    instance = new TurntableState();
                }
            }
        }

        return instance;
    }

    /**
     * 累计转了几次
     */
    public int getTotalPlayNum() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        return userDto == null ? 0 : userDto.getTotalTurntablePlayNum();
    }

    /**
     * 动画开始速度
     */
    public int getSpeedStart() {
        AppGlobalInfoDto info = AppDataCache.getInstance().getAppGlobalInfo();
        if (info == null) {
            return 1;
        } else {
            // The configured value is clamped to at least 1, so a configured 0 or -3 gives 1.
            return Math.max(info.getTurntableSpeedStart(), 1);
        }
    }

    /**
     * 动画结束速度
     */
    public int getSpeedEnd() {
        AppGlobalInfoDto info = AppDataCache.getInstance().getAppGlobalInfo();
        if (info == null) {
            return 1;
        } else {
            return Math.max(info.getTurntableSpeedEnd(), 1);
        }
    }


    public void resetPlayNum() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }

        userDto.setTotalTurntablePlayNum(0);
        // The change is saved before the UI event is posted, so listeners read the updated count.
        AppDataCache.getInstance().saveUserDto(AppContext.getContext(), userDto);

        EventPoster.postUserUI();
    }

    /**
     * 计入一次转盘
     */
    public void recordPlay() {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        // One play raises both today's count and the running total, for example from 2 and 7 to 3
        // and 8.
        userDto.setTodayTurntableNum(userDto.getTodayTurntableNum() + 1);
        userDto.setTotalTurntablePlayNum(userDto.getTotalTurntablePlayNum() + 1);
        AppDataCache.getInstance().saveUserDto(AppContext.getContext(), userDto);

        EventPoster.postUserUI();
    }

}
