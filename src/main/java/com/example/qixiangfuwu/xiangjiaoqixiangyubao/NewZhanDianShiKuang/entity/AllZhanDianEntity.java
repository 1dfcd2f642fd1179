/*
 * Holds one parsed station response built by Zhandian_Service.getSKByResult: a top-level state
 * string, per-station readings, per-day forecast entries and a site-to-coordinate map. Each
 * collection starts empty rather than null, so callers can iterate it even when parsing never set
 * it.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllZhanDianEntity {
    private String e;
    private List<SKEntity> skEntities = new ArrayList<>();
    private List<SKTQEntity> sktqEntities = new ArrayList<>();
    /**
     * Keyed by site. Each value is lon and lat joined by a hyphen, with longitude first despite
     * the name.
     */
    private Map<String, String> LatAndLonMap = new HashMap<>();

    public Map<String, String> getLatAndLonMap() {
        return LatAndLonMap;
    }

    public void setLatAndLonMap(Map<String, String> latAndLonMap) {
        LatAndLonMap = latAndLonMap;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public List<SKEntity> getSkEntities() {
        return skEntities;
    }

    public void setSkEntities(List<SKEntity> skEntities) {
        this.skEntities = skEntities;
    }

    public List<SKTQEntity> getSktqEntities() {
        return sktqEntities;
    }

    public void setSktqEntities(List<SKTQEntity> sktqEntities) {
        this.sktqEntities = sktqEntities;
    }
}
