package xyz.zendenor.happytribe.data.event;

/**
 * 用户账户信息相关
 */
public class UserDataEvent extends BaseEvent {

}
