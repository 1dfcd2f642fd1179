/*
 * Holds the latest readings of many stations: an int e and a list o with one entry per station,
 * carrying its site, name and the four readings fs, wd, sd and yl.
 */
package com.example.user.zidongzhan;

import java.util.List;

/**
 * 自动站最新观测数据（Gson）：{"e":1,"o":[{"site","name","fs","wd","sd","yl"}]}，无观测的要素为 null
 */
public class AllDateEntry {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {

        private String site;
        private String name;
        /**
         * Readings are strings, so a missing one can stay null and differ from a reading of zero.
         */
        private String fs;
        private String wd;
        private String sd;
        private String yl;

        public String getSite() {
            return site;
        }

        public String getName() {
            return name;
        }

        public String getFs() {
            return fs;
        }

        public String getWd() {
            return wd;
        }

        public String getSd() {
            return sd;
        }

        public String getYl() {
            return yl;
        }
    }
}
