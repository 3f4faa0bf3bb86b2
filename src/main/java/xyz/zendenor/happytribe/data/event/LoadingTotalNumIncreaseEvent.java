/*
 * Event built with both a type string and an untyped data payload.
 */
package xyz.zendenor.happytribe.data.event;

public class LoadingTotalNumIncreaseEvent extends BaseEvent {
    public LoadingTotalNumIncreaseEvent(String type, Object data) {
        super(type, data);
    }
}
