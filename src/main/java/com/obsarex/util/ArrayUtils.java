/*
 * Static helpers that find a value in an array and return its neighbour, one place back or one
 * place forward. The generic getPrevious and getNext do the search. The shorter generic overloads
 * pass null as the default. The long and int overloads reject empty arrays, box the values and
 * call the generic form.
 */
package com.obsarex.util;

public class ArrayUtils {
    /**
     * Throwing here stops an instance from being made even when this private constructor is
     * reached by reflection.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Matches with ObjectUtils.objectsEqual and stops at the first hit, so with duplicates the
     * earliest one decides. For {a, b, c}, compareTo b gives a. compareTo a gives c when
     * shouldLoopWhenNone is true and defaultValue when it is false. An absent value, a null array
     * or an empty array also gives defaultValue.
     */
    public static <V> V getPrevious(V[] values, V compareTo, V defaultValue, boolean shouldLoopWhenNone) {
        if (isEmpty(values)) {
            return defaultValue;
        }
        int idx = -1;
        for (int i = 0; i < values.length; i++) {
            if (ObjectUtils.objectsEqual(compareTo, values[i])) {
                idx = i;
                break;
            }
        }
        if (idx == -1) {
            return defaultValue;
        } else if (idx == 0) {
            return shouldLoopWhenNone ? values[values.length - 1] : defaultValue;
        } else {
            return values[idx - 1];
        }
    }

    /**
     * Mirror of getPrevious: for {a, b, c}, compareTo b gives c, and compareTo c gives a only when
     * shouldLoopWhenNone is true.
     */
    public static <V> V getNext(V[] values, V compareTo, V defaultValue, boolean shouldLoopWhenNone) {
        if (isEmpty(values)) {
            return defaultValue;
        }
        int idx = -1;
        for (int i = 0; i < values.length; i++) {
            if (ObjectUtils.objectsEqual(compareTo, values[i])) {
                idx = i;
                break;
            }
        }
        if (idx == -1) {
            return defaultValue;
        } else if (idx == values.length - 1) {
            return shouldLoopWhenNone ? values[0] : defaultValue;
        } else {
            return values[idx + 1];
        }
    }

    public static <V> V getPrevious(V[] values, V compareTo, boolean shouldLoopWhenNone) {
        return getPrevious(values, compareTo, null, shouldLoopWhenNone);
    }

    public static <V> V getNext(V[] values, V compareTo, boolean shouldLoopWhenNone) {
        return getNext(values, compareTo, null, shouldLoopWhenNone);
    }

    /**
     * Unlike the generic form, an empty array throws IllegalArgumentException instead of yielding
     * defaultValue, and a null array fails on values.length. compareTo and defaultValue are
     * autoboxed to Long for the generic call.
     */
    public static long getPrevious(long[] values, long compareTo, long defaultValue, boolean shouldLoopWhenNone) {
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getPrevious(ObjectUtils.boxLongArray(values), compareTo, defaultValue, shouldLoopWhenNone);
    }

    public static long getNext(long[] values, long compareTo, long defaultValue, boolean shouldLoopWhenNone) {
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getNext(ObjectUtils.boxLongArray(values), compareTo, defaultValue, shouldLoopWhenNone);
    }

    public static int getPrevious(int[] values, int compareTo, int defaultValue, boolean shouldLoopWhenNone) {
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getPrevious(ObjectUtils.boxIntArray(values), compareTo, defaultValue, shouldLoopWhenNone);
    }

    public static int getNext(int[] values, int compareTo, int defaultValue, boolean shouldLoopWhenNone) {
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        return getNext(ObjectUtils.boxIntArray(values), compareTo, defaultValue, shouldLoopWhenNone);
    }

}
