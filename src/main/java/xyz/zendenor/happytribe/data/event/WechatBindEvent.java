/*
 * Adds no members; it is identified solely by its class.
 */
package xyz.zendenor.happytribe.data.event;

public class WechatBindEvent extends BaseEvent {
}
