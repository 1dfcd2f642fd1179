/*
 * Plain data holder with a top-level int e, an untyped s and a list of OBean records, each record
 * carrying one entry's many values as Strings or Objects plus an int id. Every member is a private
 * field behind a plain getter and setter with no validation or derived values, so whatever is set
 * is returned unchanged.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.entity;

import java.util.List;

/**
 * Fields start at Java defaults: e is 0 and s and o are null until set, so callers reading getO()
 * must handle a null list as well as an empty one.
 */
public class baifenbingSK {

    private int e;
    private Object s;
    /**
     * setO stores the reference it is given, so later changes to the caller's list show through
     * getO().
     */
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    /**
     * Static nested class, so instances need no enclosing baifenbingSK object and can be created
     * on their own. Its fields mix String and Object types, and each is independent of the others.
     */
    public static class OBean {

        private String wd;
        private String sd;
        private String yl;
        /**
         * Declared as Object rather than String, so it may hold a number, a string, null or any
         * other object; getFs() returns it uncast and readers must check the runtime type before
         * casting.
         */
        private Object fs;
        private Object fx;
        private String site;
        private String wdMax;
        private String sdMin;
        private Object fsMax;
        private String wdMin;
        /**
         * The time-like fields here are Object while sdMinTime and time are String; nothing in
         * this class parses them, so any format is kept exactly as given.
         */
        private Object fsInstMaxTime;
        private Object ssh;
        private Object gst;
        private String sdMinTime;
        private Object gst15cm;
        private Object gstMinTime;
        private Object fsMaxTime;
        private Object fsInstMax;
        private Object gst5cm;
        private Object gstMax;
        private Object gstMin;
        private Object gst20cm;
        /**
         * Primitive int, so an unset id reads as 0 rather than null and cannot signal absence.
         */
        private int id;
        private Object gstMaxTime;
        private String name;
        /**
         * Kept as a raw String; nothing here checks or parses its format.
         */
        private String time;

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public String getSd() {
            return sd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public String getYl() {
            return yl;
        }

        public void setYl(String yl) {
            this.yl = yl;
        }

        public Object getFs() {
            return fs;
        }

        public void setFs(Object fs) {
            this.fs = fs;
        }

        public Object getFx() {
            return fx;
        }

        public void setFx(Object fx) {
            this.fx = fx;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getWdMax() {
            return wdMax;
        }

        public void setWdMax(String wdMax) {
            this.wdMax = wdMax;
        }

        public String getSdMin() {
            return sdMin;
        }

        public void setSdMin(String sdMin) {
            this.sdMin = sdMin;
        }

        public Object getFsMax() {
            return fsMax;
        }

        public void setFsMax(Object fsMax) {
            this.fsMax = fsMax;
        }

        public String getWdMin() {
            return wdMin;
        }

        public void setWdMin(String wdMin) {
            this.wdMin = wdMin;
        }

        public Object getFsInstMaxTime() {
            return fsInstMaxTime;
        }

        public void setFsInstMaxTime(Object fsInstMaxTime) {
            this.fsInstMaxTime = fsInstMaxTime;
        }

        public Object getSsh() {
            return ssh;
        }

        public void setSsh(Object ssh) {
            this.ssh = ssh;
        }

        public Object getGst() {
            return gst;
        }

        public void setGst(Object gst) {
            this.gst = gst;
        }

        public String getSdMinTime() {
            return sdMinTime;
        }

        public void setSdMinTime(String sdMinTime) {
            this.sdMinTime = sdMinTime;
        }

        public Object getGst15cm() {
            return gst15cm;
        }

        public void setGst15cm(Object gst15cm) {
            this.gst15cm = gst15cm;
        }

        public Object getGstMinTime() {
            return gstMinTime;
        }

        public void setGstMinTime(Object gstMinTime) {
            this.gstMinTime = gstMinTime;
        }

        public Object getFsMaxTime() {
            return fsMaxTime;
        }

        public void setFsMaxTime(Object fsMaxTime) {
            this.fsMaxTime = fsMaxTime;
        }

        public Object getFsInstMax() {
            return fsInstMax;
        }

        public void setFsInstMax(Object fsInstMax) {
            this.fsInstMax = fsInstMax;
        }

        public Object getGst5cm() {
            return gst5cm;
        }

        public void setGst5cm(Object gst5cm) {
            this.gst5cm = gst5cm;
        }

        public Object getGstMax() {
            return gstMax;
        }

        public void setGstMax(Object gstMax) {
            this.gstMax = gstMax;
        }

        public Object getGstMin() {
            return gstMin;
        }

        public void setGstMin(Object gstMin) {
            this.gstMin = gstMin;
        }

        public Object getGst20cm() {
            return gst20cm;
        }

        public void setGst20cm(Object gst20cm) {
            this.gst20cm = gst20cm;
        }

        public Object getGstMaxTime() {
            return gstMaxTime;
        }

        public void setGstMaxTime(Object gstMaxTime) {
            this.gstMaxTime = gstMaxTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
