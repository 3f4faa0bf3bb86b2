/*
 * Stores the latest page state and turns it into callbacks. The value 1 calls onPrevious and -1
 * calls onNext on every registered listener. Any other value notifies no one.
 */
package app.ui.pager.callback;

import androidx.annotation.CallSuper;

import java.util.ArrayList;
import java.util.List;

public class PageDispatcher implements PageStateListener {
    public final List<PageCallback> listeners = new ArrayList<>();
    public int state = 0;


    /**
     * Subclasses must call super, or the state is not stored and listeners are not notified.
     */
    @CallSuper
    @Override
    public void onStateChanged(int newState) {
        state = newState;

        notifyListeners();
    }

    public final void notifyListeners() {
        for (PageCallback listener : listeners) {
            if (state == 1) {
                listener.onPrevious();
            } else if (state == -1) {
                listener.onNext();
            }
        }
    }
}
