/*
 * Maps the nearest-station reply for Gson; only the o object is a field, so other top-level keys
 * are ignored.
 */
package com.example.shouye.main.entity;

/**
 * 按位置查到的最近站点：{"e":..,"o":{name, site, elevation, latituge, longituge}}
 */
public class ReLocationEntry {

    private OBean o;

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private String name;
        private String site;
        private String elevation;
        /**
         * latituge and longituge must keep this spelling to match the reply's keys; renaming them
         * would leave them null.
         */
        private String latituge;
        private String longituge;

        public String getName() {
            return name;
        }

        public String getSite() {
            return site;
        }

        public String getElevation() {
            return elevation;
        }

        public String getLatituge() {
            return latituge;
        }

        public String getLongituge() {
            return longituge;
        }
    }
}
