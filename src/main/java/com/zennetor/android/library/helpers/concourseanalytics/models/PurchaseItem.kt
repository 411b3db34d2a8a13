/*
 * Carries one purchased product's id and quantity, both as text.
 */
package com.zennetor.android.library.helpers.concourseanalytics.models

data class PurchaseItem(
    val id: String,
    val quantity: String
)
