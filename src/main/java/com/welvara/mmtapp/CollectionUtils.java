/*
 * Null-tolerant emptiness check: a null collection counts as empty, as one with no elements does.
 */
package com.welvara.mmtapp;

import java.util.Collection;

final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
