/*
 * EventBus message carrying whether an upgrade was forced; notifyCloseDialog wraps the flag in a
 * new instance and posts it on the default bus.
 */
package xyz.zendenor.happytribe.versionupdate.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * 升级弹窗关闭通知事件
 *
 */
public class UpgradeDialogDismissEvent extends BaseEvent {

    /** 是否强制升级 */
    public boolean isForced;

    public UpgradeDialogDismissEvent(boolean isForced) {
        this.isForced = isForced;
    }

    public static void notifyCloseDialog(boolean isForced) {
        EventBus.getDefault().post(new UpgradeDialogDismissEvent(isForced));
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        isForced = forced;
    }
}
