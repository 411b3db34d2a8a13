/*
 * Holds the values of one element row; after construction only the id can change.
 */
package com.welvara.mmtapp;

final class ElementModel {
  private long id;
  private String name;
  private String variantName;
  private String variantContent;
  private int order;

  public ElementModel(String name, String variantName, String variantContent, int order) {
    // The id stays zero until setId is called, which ElementDBWrapper does when it builds a model
    // from a stored row.
    id = 0;
    this.name = name;
    this.variantName = variantName;
    this.variantContent = variantContent;
    this.order = order;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public String getVariantName() {
    return variantName;
  }

  public String getVariantContent() {
    return variantContent;
  }

  public int getOrder() {
    return order;
  }
}
