package com.obsarex.util;

import java.util.Collection;

public class ListUtils {

    private ListUtils() {
    }

    /**
     * True for null and for a list without elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
