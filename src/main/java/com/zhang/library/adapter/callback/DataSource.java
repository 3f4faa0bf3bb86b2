package com.zhang.library.adapter.callback;

import java.util.List;

/**
 * The item list behind an adapter. Changes are reported to the registered observers, so the
 * adapter and its select manager follow them by themselves.
 */
public interface DataSource<T> {

    void addObserver(DataObserver<T> observer);

    /** The stored list itself, not a copy. */
    List<T> getItems();

    /** Replaces all items with a copy of the given ones; null means none. */
    void setItems(List<? extends T> items);

    boolean removeItem(T t);

    /** The item at the position, or null when the position is out of range. */
    T getItemAt(int pos);

    T removeItemAt(int pos);

    int indexOf(T t);

    int size();

    interface DataObserver<T> {

        void onDataChanged(List<T> items);

        void onDataRemoved(int position, T t);
    }

    /** Turns each incoming item into the one that is stored. */
    interface Converter<T> {

        T convert(T t);
    }
}
