/*
 * Plain holder for eight string values, one per key of a JSON object in the "o" array.
 * TianQiYuJing_Service.jieXiTianQiYuBao fills it through the setters, and callers read the values
 * back through the getters. No value is checked or converted, so each field keeps whatever text
 * the JSON held.
 */
package com.example.shouye.tianqiyujing.entity;

public class TianQiYuBaoVO {

    /**
     * Every field is null until its setter runs. The parser sets all eight before adding the
     * object to its list, or throws before the add.
     */
    private String tm;
    private String wdMax;
    private String tqxx12;
    private String fs12;
    private String img;
    private String wdMin;
    private String day;
    private String week;

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTm() {
        return tm;
    }

    public void setWdMax(String wdMax) {
        this.wdMax = wdMax;
    }

    public String getWdMax() {
        return wdMax;
    }

    public void setTqxx12(String tqxx12) {
        this.tqxx12 = tqxx12;
    }

    public String getTqxx12() {
        return tqxx12;
    }

    public void setFs12(String fs12) {
        this.fs12 = fs12;
    }

    public String getFs12() {
        return fs12;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setWdMin(String wdMin) {
        this.wdMin = wdMin;
    }

    public String getWdMin() {
        return wdMin;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

}
