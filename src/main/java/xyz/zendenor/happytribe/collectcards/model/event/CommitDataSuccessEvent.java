/*
 * Field-less BaseEvent whose only information is its own type.
 */
package xyz.zendenor.happytribe.collectcards.model.event;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class CommitDataSuccessEvent extends BaseEvent {

    public CommitDataSuccessEvent() {
    }
}
