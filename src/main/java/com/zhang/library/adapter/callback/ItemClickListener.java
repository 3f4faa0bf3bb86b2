package com.zhang.library.adapter.callback;

import android.view.View;

/**
 * Hears a tap on a list row, or on a view inside it; {@code view} tells which.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T item, int position);
}
