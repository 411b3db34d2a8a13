/*
 * Declares the SDK's tracking calls and the parameter objects they take. A caller fills a
 * TrackActionParameters or TrackContentSeenParams through its setters and passes it to trackAction
 * or trackContentSeen. Tracked actions are kept until they are handed on, and
 * getPendingActionsCount reports how many are still held.
 */
package com.welvara.mmtapp;

/**
 * Stores tracked actions and hands them to the dispatcher.
 */
interface ActionManager {

    void trackAction(TrackActionParameters params);

    void trackContentSeen(TrackContentSeenParams params);

    /**
     * Number of stored actions not yet handed on; the implementation decides when that count
     * drops.
     */
    int getPendingActionsCount();

    /**
     * Mutable value object filled by the caller; fields default to null, false and 0 until set.
     */
    class TrackActionParameters {

        /**
         * Action name; no check here, so it stays null unless setName is called.
         */
        private String name;
        private String page;
        private String attribute;
        private String site;
        private String url;
        private int value;
        private boolean sandbox;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isSandbox() {
            return sandbox;
        }

        public void setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
        }
    }

    /**
     * Site, url and sandbox select the stored configuration whose campaign is looked up.
     */
    class TrackContentSeenParams {

        /**
         * The campaign whose content was seen; the other three fields pick the configuration it is
         * looked up in.
         */
        private String campaign;
        private String site;
        private String url;
        private boolean sandbox;

        public String getCampaign() {
            return campaign;
        }

        public void setCampaign(String campaign) {
            this.campaign = campaign;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isSandbox() {
            return sandbox;
        }

        public void setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
        }
    }
}
