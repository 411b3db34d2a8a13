/*
 * Read-only lookup of a stored variant's name and content, keyed by campaign and element.
 */
package com.welvara.mmtapp;

/**
 * Variants of the stored experiences, looked up by campaign and element name; null when missing.
 */
public interface Experiences {

    String getVariantName(String campaign, String element);

    String getVariantContent(String campaign, String element);
}
