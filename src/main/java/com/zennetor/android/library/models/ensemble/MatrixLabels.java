/*
 * Empty type that Ensemble uses as the element type of its matrix labels list.
 */
package com.zennetor.android.library.models.ensemble;

public class MatrixLabels {
}
