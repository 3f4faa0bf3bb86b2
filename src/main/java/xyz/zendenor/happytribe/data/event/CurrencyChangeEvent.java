package xyz.zendenor.happytribe.data.event;

/**
 * 货币数量变化事件
 */
public class CurrencyChangeEvent extends BaseEvent {

}
