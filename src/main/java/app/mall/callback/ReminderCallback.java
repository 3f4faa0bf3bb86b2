/*
 * Listener that toggleReminder notifies after a reminder is added or removed.
 */
package app.mall.callback;

public interface ReminderCallback {

    void onAdded();

    void onRemoved();

}
