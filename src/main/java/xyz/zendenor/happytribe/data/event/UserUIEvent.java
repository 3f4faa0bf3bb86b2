package xyz.zendenor.happytribe.data.event;

/**
 * 用户界面展示相关
 */
public class UserUIEvent extends BaseEvent {

}
