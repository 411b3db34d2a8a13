/*
 * Holds a campaign script's name and content, along with the database row id that is set after the
 * row is stored or read.
 */
package com.welvara.mmtapp;

/** Model of a named script of a campaign. */
final class CampaignScriptModel {

    /** Row id; 0 until read back from the database. */
    private long id;
    private String name;
    private String content;

    public CampaignScriptModel(final String name, final String content) {
        this.id = 0;
        this.name = name;
        this.content = content;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
