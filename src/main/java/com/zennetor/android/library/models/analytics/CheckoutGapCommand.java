/*
 * Holds checkout order figures for JSON serialization, with each field written under a readable
 * key containing spaces through SerializedName. The accessors are plain getters and setters, with
 * no validation or derived values.
 */
package com.zennetor.android.library.models.analytics;

import com.google.gson.annotations.SerializedName;

public class CheckoutGapCommand {

    /**
     * Kept as a String, so the order ID serializes as a JSON string even when it is numeric.
     */
    @SerializedName("Order ID")
    private String orderID;

    @SerializedName("Subtotal")
    private double subtotal;

    @SerializedName("Grand Total")
    private double grandTotal;

    @SerializedName("Shipping Amount")
    private double shippingAmount;

    @SerializedName("Discount Amount")
    private double discountAmount;

    @SerializedName("Tax Amount")
    private double taxAmount;

    @SerializedName("Payment Type")
    private String paymentType;

    /**
     * Stored as a double, so Gson writes a count such as 3 as 3.0.
     */
    @SerializedName("Total Item Count")
    private double totalItemCount;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public double getSubtotal() {
        return subtotal;
    }

    /**
     * Takes a boxed Float, which is unboxed and widened to the double field; a float such as
     * 19.99f widens to 19.989999771118164.
     */
    public void setSubtotal(Float subtotal) {
        this.subtotal = subtotal;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    /**
     * Uses the same Float-to-double widening as setSubtotal.
     */
    public void setGrandTotal(Float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getTotalItemCount() {
        return totalItemCount;
    }

    public void setTotalItemCount(double totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}
