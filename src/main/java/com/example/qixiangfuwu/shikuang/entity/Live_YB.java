/*
 * Shape of a forecast response: an int e, an untyped s and a list o of OBean day rows whose values
 * are all strings. There are only getters and setters, with no parsing or checks. The field names
 * match the keys in the sample JSON comments, so a mapper that binds by name can fill both classes
 * directly.
 */
package com.example.qixiangfuwu.shikuang.entity;

import java.util.List;

public class Live_YB {
    /**
     * e : 0
     * o : [{"tm":"2018-08-12","wdMax":"32℃","tqxx12":"","name":"星期日","fs12":"无持续风向微风","img":"#Q#或#本#","wdMin":"24℃","day":"13","week":"星期一"},{"tm":"2018-08-13","wdMax":"33℃","tqxx12":"","name":"星期一","fs12":"西北风微风","img":"#Q#或#本#","wdMin":"24℃","day":"14","week":"星期二"},{"tm":"2018-08-14","wdMax":"34℃","tqxx12":"","name":"星期二","fs12":"无持续风向微风","img":"#Q#或#本#","wdMin":"25℃","day":"15","week":"星期三"},{"tm":"2018-08-15","wdMax":"33℃","tqxx12":"","name":"星期三","fs12":"无持续风向微风","img":"#Q#或#本#","wdMin":"23℃","day":"16","week":"星期四"},{"tm":"2018-08-16","wdMax":"32℃","tqxx12":"","name":"星期四","fs12":"无持续风向微风","img":"#Q#或#本#","wdMin":"21℃","day":"17","week":"星期五"},{"tm":"2018-08-17","wdMax":"32℃","tqxx12":"","name":"星期五","fs12":"无持续风向微风","img":"#Q#或#本#","wdMin":"22℃","day":"18","week":"星期六"},{"tm":"2018-08-18","wdMax":"34℃","tqxx12":"","name":"星期六","fs12":"西北风微风","img":"#Q#或#本#","wdMin":"23℃","day":"19","week":"星期日"}]
     * s : null
     */

    private int e;
    /**
     * Typed as Object because the sample shows null here, so any JSON value, whether object,
     * string or null, can be held without a type mismatch.
     */
    private Object s;
    /**
     * Holds the day rows in the order given. It is null rather than empty until setO runs.
     */
    private List<OBean> o;

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    /**
     * Static so it can be created without an enclosing Live_YB instance, which a name-based mapper
     * needs in order to build the list elements.
     */
    public static class OBean {
        /**
         * tm : 2018-08-12
         * wdMax : 32℃
         * tqxx12 :
         * name : 星期日
         * fs12 : 无持续风向微风
         * img : #Q#或#本#
         * wdMin : 24℃
         * day : 13
         * week : 星期一
         */

        private String tm;
        /**
         * wdMax and wdMin keep the ℃ suffix as part of the string. Any numeric comparison must
         * strip it first, because "32℃" does not parse as a number.
         */
        private String wdMax;
        /**
         * In the sample this is an empty string rather than absent, so callers should expect "" as
         * well as null.
         */
        private String tqxx12;
        /**
         * In the sample, name and week hold different weekdays for the same row, and day does not
         * match the day part of tm. These fields are not interchangeable.
         */
        private String name;
        private String fs12;
        /**
         * Kept exactly as received; no lookup or conversion of this marker happens here.
         */
        private String img;
        private String wdMin;
        private String day;
        private String week;

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getWdMax() {
            return wdMax;
        }

        public void setWdMax(String wdMax) {
            this.wdMax = wdMax;
        }

        public String getTqxx12() {
            return tqxx12;
        }

        public void setTqxx12(String tqxx12) {
            this.tqxx12 = tqxx12;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFs12() {
            return fs12;
        }

        public void setFs12(String fs12) {
            this.fs12 = fs12;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWdMin() {
            return wdMin;
        }

        public void setWdMin(String wdMin) {
            this.wdMin = wdMin;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
