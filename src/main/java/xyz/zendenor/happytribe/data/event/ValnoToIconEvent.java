/*
 * Member-less event; only its class distinguishes it for subscribers.
 */
package xyz.zendenor.happytribe.data.event;

public class ValnoToIconEvent extends BaseEvent {

}
