/*
 * Integer min/max pairs for wd, sd, fs and yl, filled from the VTPLIST object by
 * ShiKuangservice.shikuang with getInt. Because the fields are primitives, a field that is never
 * set reads as 0, not null.
 */
package com.example.qixiangfuwu.shikuang.entity;

public class YuZhi_Entity {

    /**
     * wdMax : 32
     * wdMin : 25
     * sdMin : 40
     * sdMax : 90
     * fsMin : 3
     * fsMax : 5
     * ylMin : 0
     * ylMax : 1
     */

    private int wdMax;
    /**
     * getInt truncates a fractional source value, so 0.5 arrives as 0. Nothing here checks that
     * each min is at or below its max, so a reversed pair from the source is kept as sent.
     */
    private int wdMin;
    private int sdMin;
    private int sdMax;
    private int fsMin;
    private int fsMax;
    private int ylMin;
    private int ylMax;

    public int getWdMax() {
        return wdMax;
    }

    public void setWdMax(int wdMax) {
        this.wdMax = wdMax;
    }

    public int getWdMin() {
        return wdMin;
    }

    public void setWdMin(int wdMin) {
        this.wdMin = wdMin;
    }

    public int getSdMin() {
        return sdMin;
    }

    public void setSdMin(int sdMin) {
        this.sdMin = sdMin;
    }

    public int getSdMax() {
        return sdMax;
    }

    public void setSdMax(int sdMax) {
        this.sdMax = sdMax;
    }

    public int getFsMin() {
        return fsMin;
    }

    public void setFsMin(int fsMin) {
        this.fsMin = fsMin;
    }

    public int getFsMax() {
        return fsMax;
    }

    public void setFsMax(int fsMax) {
        this.fsMax = fsMax;
    }

    public int getYlMin() {
        return ylMin;
    }

    public void setYlMin(int ylMin) {
        this.ylMin = ylMin;
    }

    public int getYlMax() {
        return ylMax;
    }

    public void setYlMax(int ylMax) {
        this.ylMax = ylMax;
    }
}
