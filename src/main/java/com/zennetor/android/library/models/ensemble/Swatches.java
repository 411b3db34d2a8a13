/*
 * Empty type that Ensemble uses as the element type of its swatches list.
 */
package com.zennetor.android.library.models.ensemble;

public class Swatches {
}
