package xyz.zendenor.happytribe.finalduel.event;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * 最终会场刷新事件
 */
public class FinalDuelRefreshEvent extends BaseEvent {
}
