/*
 * Event whose only content is the type string given at construction.
 */
package xyz.zendenor.happytribe.data.event;

public class GuideEvent extends BaseEvent {

    public GuideEvent(String type) {
        super(type);
    }
}
