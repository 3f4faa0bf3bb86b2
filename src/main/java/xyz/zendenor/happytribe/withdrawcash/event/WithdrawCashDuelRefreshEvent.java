/*
 * Event type with no fields of its own; construction is delegated entirely to BaseEvent.
 */
package xyz.zendenor.happytribe.withdrawcash.event;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * 提现 -pk赛
 *
 */
public class WithdrawCashDuelRefreshEvent extends BaseEvent {
    public WithdrawCashDuelRefreshEvent() {
        super();
    }
}
