/*
 * Static null, emptiness and equality checks for strings, collections and objects, plus guards
 * that throw IllegalArgumentException.
 */
package com.zennetor.android.library.helpers;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Helper for check references. Includes comparison, exists and other types of checking
 */
public class ReferenceCheckerHelper {

    public static boolean isNullOrEmpty(final CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Needs a non-null string; whitespace-only text such as "  " gives false.
     */
    public static boolean isNotBlank(String str)
    {
        return str.trim().length() != 0;
    }

    /**
     * Gives the same result as isNullOrEmpty negated.
     */
    public static boolean isExist(final CharSequence s)
    {
        if (s == null)
            return false;

        return s.length() > 0;
    }

    public static boolean isNullOrEmpty(List<?> toCheck)
    {
        return (toCheck == null) || toCheck.isEmpty();
    }

    public static boolean isCollectionExistsAndNotEmpty(Collection<?> result) {
        return result != null && !result.isEmpty();
    }

    public static <T> boolean isNull(T source)
    {
        return source == null;
    }

    public static <T> boolean isNotNull(T source)
    {
        return source != null;
    }

    /**
     * With no arguments it returns true; a single argument resolves to the non-varargs overload
     * instead.
     */
    public static <T> boolean isNotNull(T... source)
    {
        for (T obj : source) {
            if (ReferenceCheckerHelper.isNull(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty message yields an IllegalArgumentException with an empty message.
     */
    public static <T> void ensureArgument( final T value, final String messageIfNull )
    {
        if( ReferenceCheckerHelper.isNull(value) )
            throw new IllegalArgumentException( (ReferenceCheckerHelper.isExist(messageIfNull) ?
                    messageIfNull :
                    "") );
    }

    public static String ensureExist(String source)
    {
        return ReferenceCheckerHelper.isExist(source) ?
                source :
                "";
    }

    /**
     * Two nulls count as equal and one null against a value as not equal; otherwise the left
     * value's equals decides.
     */
    public static <T> boolean isNotEquals(T left, T right)
    {
        boolean notNulls = isNotNull(left) && isNotNull(right) ;
        boolean equals = ( ( notNulls) ?
                left.equals(right) :
                (left == null && right == null) );

        return !equals;
    }

    /**
     * Identity is checked first, so two nulls or the same object are equal without calling equals.
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * False unless both lists are non-null and non-empty, so an empty list against one of size 3
     * gives false.
     */
    public static <T> boolean isCollectionsSizeDifferent(List<T> left, List<T> right) {
        return isCollectionExistsAndNotEmpty(left) && isCollectionExistsAndNotEmpty(right) &&
               left.size() != right.size();
    }

    public static <T> boolean isCollectionNullOrEmpty(List<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True when either list is null or empty, not only when both are.
     */
    public static <T> boolean isCollectionsNullOrEmpty(List<T> left, List<T> right)
    {
        boolean leftNullOrEmpty = (left == null) || left.isEmpty();
        boolean rightNullOrEmpty = (right == null) || right.isEmpty();
        return leftNullOrEmpty || rightNullOrEmpty;
    }

    /**
     * Throws for null or empty input; "abc" gives 'c'.
     */
    public static char lastChar(String source) {
        if (ReferenceCheckerHelper.isNullOrEmpty(source)) {
            throw new IllegalArgumentException("Check input text");
        }
        return source.charAt(source.length()-1);
    }

    /**
     * The set must be non-null; with no values to check the result is false.
     */
    public static <T> boolean containsAny(Set<T> set, T... toCheck) {
        for (T contains : toCheck) {
            if (set.contains(contains)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats null like zero, so both null and 0 give true.
     */
    public static boolean isNullorZero(Integer data)
    {
        int value = data == null ? 0 : data;
        return value == 0;
    }
}
