package com.zhang.library.adapter.callback;

import java.util.List;

/**
 * Keeps which items of a list are selected, by the rules of its {@link SelectMode}, and tells its
 * listeners of every change.
 */
public interface SelectManager<T> {

    boolean isSelected(T t);

    void addItems(List<T> items);

    void clearSelection();

    /** Index of the selected item, or -1 when none is; single modes only. */
    int getSelectedPosition();

    /** The selected item, or null when none is; single modes only. */
    T getSelectedItem();

    void addSelectListener(SelectListener<T> listener);

    void selectAt(int position, boolean selected);

    void select(T t, boolean selected);

    void setSelectMode(SelectMode mode);

    boolean isSelectedAt(int position);

    enum SelectMode {
        SINGLE, SINGLE_MUST_ONE, MULTIPLE, MULTIPLE_MUST_ONE;

        public boolean isSingleType() {
            return this == SINGLE || this == SINGLE_MUST_ONE;
        }
    }

    interface SelectListener<T> {

        void onSelectChanged(T item, boolean selected);
    }
}
