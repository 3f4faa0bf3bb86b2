/*
 * Event carrying just a type string; data and tag stay null.
 */
package xyz.zendenor.happytribe.data.event;

public class LoadingSuccessOneEvent extends BaseEvent {

    public LoadingSuccessOneEvent(String type) {
        super(type);
    }

}
