/*
 * Holds one station's four readings as doubles; a double left unset reads 0.0, so a missing
 * reading and a real zero look the same to callers.
 */
package com.example.user.zidongzhan;

/**
 * 单个站点的最新观测（Gson）：{"o":{"fs","wd","sd","yl"}}，0 表示该要素无数据
 */
public class ZhanDianWeatherEntry {

    private OBean o;

    public OBean getO() {
        return o;
    }

    public static class OBean {

        private double fs;
        private double wd;
        private double sd;
        private double yl;

        public double getFs() {
            return fs;
        }

        public double getWd() {
            return wd;
        }

        public double getSd() {
            return sd;
        }

        public double getYl() {
            return yl;
        }
    }
}
