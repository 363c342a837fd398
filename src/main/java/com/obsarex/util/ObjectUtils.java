/*
 * Static null-tolerant helpers: equality and ordering that accept nulls, string conversion,
 * conversion between primitive and boxed arrays for long and int, and an emptiness test for
 * values.
 */
package com.obsarex.util;

import android.text.TextUtils;

public class ObjectUtils {

    // hide constructor
    private ObjectUtils() {
        // Throwing here stops instantiation even through reflection.
        throw new AssertionError();
    }

    public static boolean objectsEqual(Object a, Object b) {
        // The identity check short-circuits, so equals is called only when a is non-null and not
        // the same object as b.
        return (a == b) || (a == null ? b == null : a.equals(b));
    }

    public static String toSafeString(Object obj) {
        return obj == null ? "" : ((obj instanceof String) ? (String) obj : obj.toString());
    }

    public static Long[] boxLongArray(long[] longs) {
        Long[] boxed = new Long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            boxed[i] = longs[i];
        }
        return boxed;
    }

    /**
     * A null element makes unboxing throw NullPointerException, as does a null array passed to any
     * of the four array converters.
     */
    public static long[] unboxLongArray(Long[] longs) {
        long[] unboxed = new long[longs.length];
        for (int i = 0; i < longs.length; i++) {
            unboxed[i] = longs[i];
        }
        return unboxed;
    }

    public static Integer[] boxIntArray(int[] integers) {
        Integer[] boxedInts = new Integer[integers.length];
        for (int i = 0; i < integers.length; i++) {
            boxedInts[i] = integers[i];
        }
        return boxedInts;
    }

    public static int[] unboxIntArray(Integer[] integers) {
        int[] ints = new int[integers.length];
        for (int i = 0; i < integers.length; i++) {
            ints[i] = integers[i];
        }
        return ints;
    }

    /**
     * Nulls sort first: (null, 5) gives -1 and (5, null) gives 1. Otherwise lhs must be
     * Comparable, or the cast throws ClassCastException.
     */
    public static <V> int compareNullable(V lhs, V rhs) {
        return (lhs == null) ? (rhs == null ? 0 : -1)
                : (rhs == null ? 1 : ((Comparable) lhs).compareTo(rhs));
    }

    /**
     * Only null and Strings can count as empty: "", "[]" and "{}" return true, while an empty list
     * or array returns false.
     */
    public static boolean isEmptyValue(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            if ("[]".equals(value)) {
                return true;
            } else if ("{}".equals(value)) {
                return true;
            } else {
                return TextUtils.isEmpty(value.toString());
            }
        }
        return false;
    }
}
