/*
 * Mutable in-memory copy of one configurations row, holding the same six values in the same order
 * as the table columns, with the sandbox flag as a boolean. Nothing here touches the database:
 * ConfigurationDBWrapper builds instances from cursors and sets the cookie fields after a
 * successful update.
 */
package com.welvara.mmtapp;

final class ConfigurationModel {
  /**
   * The row's _id; the DB wrappers use it to find the row for updates, deletes and experiences
   * lookups.
   */
  private long id;
  private String siteName;
  private String siteUrl;
  private String pdCookie;
  private String srvCookie;
  private boolean sandbox;

  public ConfigurationModel(long id, String siteName, String siteUrl, String pdCookie, String srvCookie, boolean sandbox) {
    this.id = id;
    this.siteName = siteName;
    this.siteUrl = siteUrl;
    this.pdCookie = pdCookie;
    this.srvCookie = srvCookie;
    this.sandbox = sandbox;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getSiteName() {
    return siteName;
  }

  public void setSiteName(String siteName) {
    this.siteName = siteName;
  }

  public String getSiteUrl() {
    return siteUrl;
  }

  public void setSiteUrl(String siteUrl) {
    this.siteUrl = siteUrl;
  }

  public String getPdCookie() {
    return pdCookie;
  }

  public void setPdCookie(String pdCookie) {
    this.pdCookie = pdCookie;
  }

  public String getSrvCookie() {
    return srvCookie;
  }

  public void setSrvCookie(String srvCookie) {
    this.srvCookie = srvCookie;
  }

  public boolean isSandbox() {
    return sandbox;
  }

  public void setSandbox(boolean sandbox) {
    this.sandbox = sandbox;
  }
}
