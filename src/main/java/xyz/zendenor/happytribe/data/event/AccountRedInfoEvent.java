/*
 * Wraps an AccountRedInfoVo and gives its red-dot total, or 0 when it is null.
 */
package xyz.zendenor.happytribe.data.event;

import xyz.zendenor.happytribe.data.model.AccountRedInfoVo;

public class AccountRedInfoEvent extends BaseEvent {
    /**
     * Hides BaseEvent.data, so getData() returns the inherited field, not this one.
     */
    public final AccountRedInfoVo data;

    public AccountRedInfoEvent(AccountRedInfoVo data) {
        this.data = data;
    }

    public int getRedNumber() {
        if (data == null) return 0;
        return data.getTotalNumber();
    }
}
