package com.ui.library.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers: a null list counts as empty, and a read outside the list gives null
 * instead of throwing.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * The item at index, or null when the list is null or the index is out of range.
     */
    public static <T> T get(List<T> list, int index) {
        return isValidIndex(list, index) ? list.get(index) : null;
    }
}
