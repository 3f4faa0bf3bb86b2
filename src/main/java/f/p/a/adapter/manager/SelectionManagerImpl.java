/*
 * Tracks which items are selected under one of four SelectMode rules and tells each SelectListener
 * of every change. It keeps its own item list, filled by addItems or, when built with an adapter,
 * kept in step by the data source: onDataChanged replaces the items and drops the selection,
 * onDataRemoved drops the item and its selection. Selection is held by reference in an identity
 * map, while lookups in the item list use equals. The must-one modes select position 0 again
 * whenever their selection is emptied. select switches on selectMode, so a mode must be set before
 * selecting, or the switch throws NullPointerException.
 */
package f.p.a.adapter.manager;

import com.zhang.library.adapter.callback.SelectManager;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.DataSource;
import com.ui.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectionManagerImpl<T> implements SelectManager<T>, DataSource.DataObserver<T> {

    public BaseRecyclerAdapter<T> adapter;
    public SelectMode selectMode;
    /**
     * Positions given to selectAt and isSelectedAt and returned by getSelectedPosition index this
     * list.
     */
    public List<T> items;

    /**
     * Used as a set keyed by identity; the empty-string values carry nothing, and two equal but
     * distinct objects are selected separately.
     */
    public final Map<T, String> selectedItems = new IdentityHashMap<T, String>();
    public final List<SelectListener<T>> selectListeners = new ArrayList<SelectListener<T>>();

    /** A select manager of its own, over the items given to addItems. */
    public SelectionManagerImpl() {
        this.items = new ArrayList<>();
    }

    public SelectionManagerImpl(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
        // Registering here routes the data source's replace and remove events to onDataChanged and
        // onDataRemoved.
        adapter.getDataSource().addObserver(this);
        this.items = new ArrayList<>();
    }

    @Override
    public boolean isSelected(T t) {
        if (t == null) {
            return false;
        }
        return selectedItems.containsKey(t);
    }

    @Override
    public void addItems(List<T> items) {
        if ((this.items == null)) {
            this.items = new ArrayList<>();
        }
        // Appends without touching the selection; the given list must not be null.
        this.items.addAll(items);
    }

    @Override
    public void clearSelection() {
        // Each entry is removed before its listeners run, so they already see it deselected.
        Iterator<T> iterator = selectedItems.keySet().iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            iterator.remove();
            notifyDeselected(t);
        }
        if (getSelectMode() == SelectMode.SINGLE_MUST_ONE
                || getSelectMode() == SelectMode.MULTIPLE_MUST_ONE) {
            // select ignores a null item, so nothing is selected here if no item exists at
            // position 0.
            selectAt(0, true);
        }
    }

    @Override
    public void onDataRemoved(int position, T dataBean) {
        removeSelection(dataBean);
    }

    @Override
    public int getSelectedPosition() {
        if (!getSelectMode().isSingleType()) {
            throw new UnsupportedOperationException("Unsupported for multiple select mode");
        }
        T selected = null;
        Iterator<T> iterator = selectedItems.keySet().iterator();
        // In single modes the map holds at most one key; with nothing selected indexOf(null) gives
        // -1 unless the list holds a null.
        if (iterator.hasNext()) {
            selected = iterator.next();
        }
        return items.indexOf(selected);
    }

    @Override
    public T getSelectedItem() {
        if (!getSelectMode().isSingleType()) {
            throw new UnsupportedOperationException("Unsupported for multiple select mode");
        }
        T selected = null;
        Iterator<T> iterator = selectedItems.keySet().iterator();
        if (iterator.hasNext()) {
            selected = iterator.next();
        }
        return selected;
    }

    @Override
    public void addSelectListener(SelectListener<T> listener) {
        if (listener == null) {
            return;
        }
        if (selectListeners.contains(listener)) {
            return;
        }
        selectListeners.add(listener);
    }

    @Override
    public void selectAt(int position, boolean b) {
        select(CollectionUtils.get(items, position), b);
    }

    @Override
    public void select(T t, boolean able) {
        if (t == null) {
            return;
        }
        switch (selectMode) {
            case SINGLE:
                if (able) {
                    // check previous select
                    selectSingle(t);
                } else {
                    selectedItems.remove(t);
                    notifyDeselected(t);
                }
                break;
            case SINGLE_MUST_ONE:
                // must one
                if (able) {
                    // Deselecting is ignored in this mode, so the one selection can only be
                    // replaced, not cleared by select.
                    selectSingle(t);
                }//else :must one
                break;
            case MULTIPLE:
                if (able) {
                    selectMultiple(t);
                } else {
                    selectedItems.remove(t);
                    notifyDeselected(t);
                }
                break;
            case MULTIPLE_MUST_ONE:
                // must one
                if (able) {
                    selectMultiple(t);
                } else {
                    // The last selected item cannot be deselected: with {a, b}, deselecting a
                    // leaves {b}, and deselecting b next does nothing.
                    if (selectedItems.size() > 1) {
                        selectedItems.remove(t);
                        notifyDeselected(t);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectMode(SelectMode mode) {
        selectMode = mode;
    }

    @Override
    public boolean isSelectedAt(int position) {
        return isSelected(CollectionUtils.get(items, position));
    }

    @Override
    public void onDataChanged(List<T> items) {
        resetItems(items);
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public final void notifyListeners(T t, boolean status) {
        for (SelectListener<T> listener : selectListeners) {
            listener.onSelectChanged(t, status);
        }
    }

    public final void notifySelected(T t) {
        if (t == null) {
            return;
        }
        notifyListeners(t, true);
    }

    public final void notifyDeselected(T t) {
        if (t == null) {
            return;
        }
        notifyListeners(t, false);
    }

    public void removeSelection(T t) {
        // Removing from the own list first means any position 0 selected below comes from the
        // remaining items.
        items.remove(t);
        if (isSelected(t)) {
            switch (getSelectMode()) {
                case SINGLE:
                case SINGLE_MUST_ONE:
                    // clearSelection notifies the deselect and, for SINGLE_MUST_ONE, selects the
                    // new position 0.
                    clearSelection();
                    break;
                case MULTIPLE:
                    select(t, false);
                    break;
                case MULTIPLE_MUST_ONE:
                    // Removed directly to skip the more-than-one guard in select, since the item
                    // no longer exists; position 0 is then selected if nothing is left.
                    selectedItems.remove(t);
                    notifyDeselected(t);
                    if (selectedItems.isEmpty()) {
                        selectAt(0, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void selectMultiple(T t) {
        selectedItems.put(t, "");
        notifySelected(t);
    }

    public final void selectSingle(T t) {
        // Every earlier selection gets a deselect event before the new select, so selecting the
        // item already selected emits a deselect then a select for it.
        Iterator<T> iterator = selectedItems.keySet().iterator();
        while (iterator.hasNext()) {
            notifyDeselected(iterator.next());
            iterator.remove();
        }
        selectedItems.clear();
        selectedItems.put(t, "");
        notifySelected(t);
    }

    public void resetItems(List<T> items) {
        if ((this.items == null)) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        // The selection is dropped without deselect events; the must-one modes select position
        // 0 again.
        selectedItems.clear();

        if (getSelectMode() == SelectMode.SINGLE_MUST_ONE
                || getSelectMode() == SelectMode.MULTIPLE_MUST_ONE) {
            selectAt(0, true);
        }
    }

}
