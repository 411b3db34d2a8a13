/*
 * One product's values from a GapEvents payload, decoded by Gson into private fields and read only
 * through getters. Ids are integers, prices are numbers and the descriptive fields are text.
 */
package com.zennetor.android.library.helpers.gapcommand.models;

/**
 * Gson model of one product in a web page's GapEvents payload. Field names are the payload's keys;
 * boxed types stay null when a key is absent.
 */
public class GapEventProductData {

    /**
     * Both ids are boxed Integers, so a missing id reads as null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer productId;

    private Integer matrixId;

    private String productName;

    /**
     * price and regularPrice are read separately, and either one may be null.
     */
    private Double price;

    private Double regularPrice;

    /**
     * Text, e.g. "2"; callers parse it as a number.
     */
    private String quantity;

    private String brand;

    private String storefront;

    private String department;

    private String category;

    public Integer getProductId() {
        return productId;
    }

    public Integer getMatrixId() {
        return matrixId;
    }

    public String getProductName() {
        return productName;
    }

    public Double getPrice() {
        return price;
    }

    public Double getRegularPrice() {
        return regularPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getBrand() {
        return brand;
    }

    public String getStorefront() {
        return storefront;
    }

    public String getDepartment() {
        return department;
    }

    public String getCategory() {
        return category;
    }
}
