/*
 * Event with one public flag, isUnread, which is false until set.
 */
package xyz.zendenor.happytribe.data.event;

/**
 *  我的tab未读红点
 **/
public class MineTabUnreadEvent extends BaseEvent {

    public boolean isUnread;
}
