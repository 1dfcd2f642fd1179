/*
 * Holds a result with an int e, an untyped s and a list of OBean rows, each row made only of
 * String fields, exposed through plain getters and setters with no checks or conversion.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.entity;

import java.util.List;

/**
 * e defaults to 0 and o to null until set, so a caller reading getO() must treat null as having no
 * rows.
 */
public class baifenbingYuBao {

    private int e;
    private Object s;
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
     * Every field is a String, so values such as wdMax and wdMin are held as text and any numeric
     * use needs parsing by the caller; an unset field returns null.
     */
    public static class OBean {

        private String tm;
        private String wdMax;
        private String tqxx12;
        private String name;
        private String fs12;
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
