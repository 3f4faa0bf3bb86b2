package xyz.zendenor.happytribe.wishdraws.event;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * @description 人生许愿池账号信息改变
 */
public class ZendeVexAccountEvent extends BaseEvent {
}
