/*
 * Holds the decoded GapEvents payload for product and checkout events. Gson sets the private
 * fields directly, and the class only exposes them, adding getSingleProduct as its one derived
 * value.
 */
package com.zennetor.android.library.helpers.gapcommand.models;

import java.util.List;

/**
 * Gson model of a web page's GapEvents payload (product events and completed checkout). Field
 * names are the payload's keys; boxed types stay null when a key is absent.
 */
public class GapEventData {

    /**
     * Null when the payload has no products key; an empty array gives an empty list.
     */
    private List<GapEventProductData> products;

    /**
     * A number, so it can arrive with a fraction, e.g. 5678.0; callers convert it through Int.
     */
    private Double orderId;

    /**
     * The money amounts are stored as separate values; nothing here checks that they add up to
     * grandTotal.
     */
    private Double subtotal;

    private Double grandTotal;

    private Double shippingAmount;

    private Double discountAmount;

    private Double taxAmount;

    private String paymentType;

    /**
     * An Integer count, unlike the product quantity, which arrives as text.
     */
    private Integer totalItemCount;

    private String nextUrl;

    public List<GapEventProductData> getProducts() {
        return products;
    }

    /**
     * The product of a product viewed or add to bag event: null unless the payload lists exactly
     * one product.
     */
    public GapEventProductData getSingleProduct() {
        // For example, two products or none both give null, so callers cannot tell a missing list
        // from a multi-product one.
        return (products != null && products.size() == 1) ? products.get(0) : null;
    }

    public Double getOrderId() {
        return orderId;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public Double getShippingAmount() {
        return shippingAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Integer getTotalItemCount() {
        return totalItemCount;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
