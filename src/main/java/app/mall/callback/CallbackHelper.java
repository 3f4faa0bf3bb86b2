/*
 * Final class with a static register method that accepts a ReminderCallback.
 */
package app.mall.callback;

public final class CallbackHelper {

    public static void register(ReminderCallback reminderCallback) {

    }

}
