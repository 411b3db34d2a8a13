/*
 * Declares the two experience operations: fetching from the network into storage, and reading what
 * storage holds. Two plain mutable parameter holders carry their inputs. Site, url and sandbox
 * appear in both, and the implementation uses them to look up the stored configuration. Only the
 * fetch holder adds the page, timeout and Wi-Fi-only flag that shape the network request.
 */
package com.welvara.mmtapp;

interface ExperiencesManager {

    /**
     * Works only by side effect; callers then read the stored result through getExperiences.
     */
    void fetchExperiences(FetchExperiencesParams params);

    ExperiencesModel getExperiences(GetExperiencesParams params);

    class FetchExperiencesParams {

        /**
         * Unset fields keep Java defaults: null strings, false flags and a zero timeout.
         */
        private String page;
        private boolean sandbox;
        private String site;
        /**
         * Passed to the request builder when the fetch request is created.
         */
        private int timeout;
        private String url;
        /**
         * When true, a fetch is skipped unless the connection is Wi-Fi.
         */
        private boolean wifiOnly;

        public void setPage(String page) {
            this.page = page;
        }

        public String getPage() {
            return page;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSite() {
            return site;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
        }

        public boolean isSandbox() {
            return sandbox;
        }

        public void setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
        }

        public boolean isWifiOnly() {
            return wifiOnly;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Identifies which stored configuration's experiences to read.
     */
    class GetExperiencesParams {

        private String site;
        private boolean sandbox;
        private String url;

        public void setSite(String site) {
            this.site = site;
        }

        public String getSite() {
            return site;
        }

        public void setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
        }

        public boolean isSandbox() {
            return sandbox;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
