/*
 * Keeps an in-memory list of task ids already handled, shared through one instance, and supplies
 * an interval read from global config.
 */
package app.welnotia.state;

import app.helper.AppDataCache;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.data.model.GlobalConfigDto;

/**
 * 记录已处理过的任务标识
 */
public class WelnoTiaRecorder {
    public static WelnoTiaRecorder instance;

    public final List<String> recorded = new ArrayList<>();

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static WelnoTiaRecorder getInstance() {
        if (instance == null) {
            synchronized (WelnoTiaRecorder.class) {
                if (instance == null) {
                    instance = new WelnoTiaRecorder();
                }
            }
        }
        return instance;
    }

    public boolean isRecorded(String aim) {
        return recorded.contains(aim);
    }


    public int getIntervalSeconds() {
        GlobalConfigDto dto = AppDataCache.getInstance().getGlobalConfig(59);
        // Falls back to 30 seconds when global config entry 59 is absent.
        return dto == null ? 30 : dto.getIntVal();
    }

    public void markRecorded(String aim) {
        // Adding an id twice stores a duplicate; isRecorded still answers true.
        recorded.add(aim);
    }
}
