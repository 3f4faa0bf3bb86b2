/*
 * Adds no members; subscribers tell it apart from other BaseEvents only by its class.
 */
package xyz.zendenor.happytribe.data.event;

public class AddressLoadedEvent extends BaseEvent {

}
