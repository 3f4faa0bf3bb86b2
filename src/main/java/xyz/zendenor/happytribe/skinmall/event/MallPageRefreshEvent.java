package xyz.zendenor.happytribe.skinmall.event;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * 描述: 金币商城列表页面刷新事件
 */
public class MallPageRefreshEvent extends BaseEvent {
}
