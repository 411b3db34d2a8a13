/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.pelvinex.checkout.hybrid;

final class Holder {}
