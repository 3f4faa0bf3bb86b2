package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.Calendar;

/**
 * A traffic group: the eCPM range (both ends inclusive) a level's ads fall in. TopOnHelper keeps
 * the group it picks until the end of that day.
 */
public class FlowGroupDto extends BaseModel {

    public String name;
    public int ecpmFloor;
    public int ecpmCeil;
    public long expireTime;

    public boolean isInRange(int ecpm) {
        return ecpmFloor <= ecpm && ecpmCeil >= ecpm;
    }

    public void saveExpireTime() {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        expireTime = end.getTimeInMillis();
    }

    public boolean isExpireTime() {
        return System.currentTimeMillis() >= expireTime;
    }
}
