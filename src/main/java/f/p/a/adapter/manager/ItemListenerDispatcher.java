/*
 * Fans item click and long click events out to listener lists. Clicks reach every click listener
 * in order; a long click reaches every long click listener and counts as handled if any of them
 * returns true.
 */
package f.p.a.adapter.manager;

import android.view.View;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.zhang.library.adapter.callback.ItemLongClickListener;
import com.ui.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemListenerDispatcher<T> {

    public List<ItemClickListener<T>> clickListeners;

    /**
     * Nothing here assigns this list; while it is null or empty dispatchLongClick returns false.
     */
    public List<ItemLongClickListener<T>> longClickListeners;

    public void addClickListener(ItemClickListener<T> listener) {
        if (clickListeners == null) {
            clickListeners = new ArrayList<>();
        }
        // There is no null or duplicate check, so a listener added twice is called twice per
        // click.
        clickListeners.add(listener);
    }

    public void dispatchClick(View v, T t, int pos) {
        if (CollectionUtils.isEmpty(clickListeners)) {
            return;
        }
        for (ItemClickListener<T> listener : clickListeners) {
            listener.onItemClick(v, t, pos);
        }
    }

    public boolean dispatchLongClick(View v, T t, int position) {
        if (CollectionUtils.isEmpty(longClickListeners)) {
            return false;
        }
        boolean handled = false;
        // The loop does not stop at the first true, so every listener sees the event.
        for (ItemLongClickListener<T> listener : longClickListeners) {
            if (listener.onItemLongClick(v, t, position)) {
                handled = true;
            }
        }
        return handled;
    }
}
