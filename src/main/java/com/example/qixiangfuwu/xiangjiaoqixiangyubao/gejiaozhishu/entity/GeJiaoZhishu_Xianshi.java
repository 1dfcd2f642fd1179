/*
 * Carries five strings between the code that fills it and the code that reads them, with no checks
 * or conversions, so each getter returns exactly what its setter last stored and returns null
 * until that setter has been called.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.entity;

public class GeJiaoZhishu_Xianshi {
    private String gejiaozhishu;
    private String iconImg;
    private  String duiyingtianqi;
    private String shuganshihua;
    private String daolunining;

    public String getGejiaozhishu() {
        return gejiaozhishu;
    }

    public void setGejiaozhishu(String gejiaozhishu) {
        this.gejiaozhishu = gejiaozhishu;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public String getDuiyingtianqi() {
        return duiyingtianqi;
    }

    public void setDuiyingtianqi(String duiyingtianqi) {
        this.duiyingtianqi = duiyingtianqi;
    }

    public String getShuganshihua() {
        return shuganshihua;
    }

    public void setShuganshihua(String shuganshihua) {
        this.shuganshihua = shuganshihua;
    }

    public String getDaolunining() {
        return daolunining;
    }

    public void setDaolunining(String daolunining) {
        this.daolunining = daolunining;
    }
}
