/*
 * Plain string holder for one row of the skWeather array. ShiKuangservice.shikuang copies the
 * time, fs, fx, sd, wd and yl keys into it through the setters. Nothing here parses or checks the
 * values, so units such as ℃ or mm stay inside the text.
 */
package com.example.qixiangfuwu.shikuang.entity;

/**
 * 首页实况
 *
 */
public class Home_ShiKuangVO {

    /**
     * fs : 2级
     * fx : 东南风
     * sd : 0.69m/s
     * time : 15:00
     * wd : 19.0℃
     * yl : 0.0mm
     */
    private String time;
    /**
     * Each getter returns exactly what was set. A field stays null until its setter runs, and
     * shikuang sets all six for every row it builds.
     */
    private String fs;
    private String fx;
    private String sd;
    private String wd;
    private String yl;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getFx() {
        return fx;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getFs() {
        return fs;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getSd() {
        return sd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getWd() {
        return wd;
    }

    public void setYl(String yl) {
        this.yl = yl;
    }

    public String getYl() {
        return yl;
    }
}
