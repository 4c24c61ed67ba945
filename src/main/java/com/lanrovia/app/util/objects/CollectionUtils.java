/*
 * Null-safe list size: a null list counts as 0 elements.
 */
package com.lanrovia.app.util.objects;

import java.util.List;

/**
 * Utility class to help you process Collections
 */

public class CollectionUtils {

    public static <V> int sizeOf(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
