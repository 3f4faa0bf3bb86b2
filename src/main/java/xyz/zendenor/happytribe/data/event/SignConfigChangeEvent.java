package xyz.zendenor.happytribe.data.event;

/**
 * 后台配置签到活动等变化
 */
public class SignConfigChangeEvent extends BaseEvent {

}
