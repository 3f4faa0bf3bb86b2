/*
 * Holds a list of items, passes incoming items through an optional converter, and tells each
 * registered observer after a replace or a removal. setItems converts the input, copies it, clears
 * the stored list, refills it and hands observers a separate copy. removeItem and removeItemAt
 * notify with the position the item held before removal. The items, converter and observers fields
 * are public, so any caller can share or swap them.
 */
package f.p.a.adapter.manager;

import com.zhang.library.adapter.callback.DataSource;
import com.ui.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DataList<T> implements DataSource<T> {

    public List<T> items;

    /**
     * While null, convertAll returns the caller's list as is and convert returns each item
     * unchanged.
     */
    public Converter<T> converter;

    /**
     * Filled through addObserver, which rejects null; observers are notified in the order they
     * were added.
     */
    public List<DataObserver<T>> observers;

    public DataList() {
        super();
        items = new ArrayList<>();
        observers = new ArrayList<>();
    }

    @Override
    public void addObserver(DataObserver<T> observer) {
        if (observer == null) {
            return;
        }
        // contains compares with equals, so an observer equal to one already present is not added
        // and each is told once per change.
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void setItems(List<? extends T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Copied first: the given list may be this one (from getItems), which is cleared next.
        List<T> incoming = CollectionUtils.isEmpty(items) ? null : new ArrayList<>(convertAll(items));
        this.items.clear();
        if (incoming != null) {
            this.items.addAll(incoming);
        }
        // Observers get their own copy, so changes they make to it do not reach the stored list.
        List<T> snapshot = new ArrayList<>(this.items);
        ListIterator<DataObserver<T>> iterator = observerIterator();
        while (iterator.hasNext()) {
            iterator.next().onDataChanged(snapshot);
        }
    }

    @Override
    public boolean removeItem(T t) {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        // The index is read before removal because observers are told where the item was;
        // remove(t) drops the same first equal element, e.g. removing a from [a, b, a] reports
        // index 0 and leaves [b, a].
        int index = items.indexOf(t);
        if (index == -1) {
            return false;
        }
        boolean result = items.remove(t);
        ListIterator<DataObserver<T>> iterator = observerIterator();
        while (iterator.hasNext()) {
            iterator.next().onDataRemoved(index, t);
        }
        return result;
    }

    @Override
    public T getItemAt(int pos) {
        return CollectionUtils.get(items, pos);
    }

    @Override
    public T removeItemAt(int pos) {
        // An invalid position returns null without telling observers, which a caller cannot tell
        // apart from a stored null item.
        if(!CollectionUtils.isValidIndex(items,pos)){
            return null;
        }
        T t = items.remove(pos);
        ListIterator<DataObserver<T>> iterator = observerIterator();
        while (iterator.hasNext()) {
            iterator.next().onDataRemoved(pos, t);
        }
        return t;
    }

    @Override
    public int indexOf(T t) {
        if (CollectionUtils.isEmpty(items)) {
            return -1;
        }
        return items.indexOf(t);
    }

    @Override
    public int size() {
        return CollectionUtils.size(items);
    }

    public final ListIterator<DataObserver<T>> observerIterator() {
        return observers.listIterator();
    }

    // Falls back to the original item when there is no converter or it yields null.
    public final T convert(T t) {
        if (converter == null) {
            return t;
        }
        T converted = converter.convert(t);
        if(converted == null){
            return t;
        }
        return converted;
    }

    public final List<T> convertAll(List<? extends T> items) {
        if (converter == null) {
            // The unchecked cast returns the given list itself, which is why setItems copies it
            // before clearing.
            return (List<T>) items;
        }
        if (CollectionUtils.isEmpty(items)) {
            // With a converter set, empty input yields a fresh empty list.
            return new ArrayList<>();
        }
        final int size = items.size();
        List<T> temp = new ArrayList<>(size);

        for (T t : items) {
            temp.add(convert(t));
        }
        return temp;
    }

}
