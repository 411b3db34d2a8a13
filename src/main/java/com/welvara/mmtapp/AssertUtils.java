/*
 * Static checks that fail fast with an IllegalArgumentException carrying the caller's message.
 */
package com.welvara.mmtapp;

/**
 * Argument checks that throw IllegalArgumentException with the given message.
 */
final class AssertUtils {

    public static void notBlank(String value, String message) {
        // Trimming makes a value of only spaces count as blank, as null does.
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws when the condition holds.
     */
    public static void notTrue(boolean condition, String message) {
        // The sense is inverted: notTrue(count > 0, msg) throws when count is 3 and passes when it
        // is 0.
        if (condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
