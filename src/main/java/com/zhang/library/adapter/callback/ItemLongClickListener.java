package com.zhang.library.adapter.callback;

import android.view.View;

public interface ItemLongClickListener<T> {

    /** Returns true when the long click was handled. */
    boolean onItemLongClick(View view, T item, int position);
}
