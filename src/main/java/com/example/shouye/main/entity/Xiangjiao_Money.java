/*
 * Holds one market price point with a double value, an id and int month and day. It has the same
 * simple name as com.example.shouye.jiagezoushi.entity.Xiangjiao_Money.
 */
package com.example.shouye.main.entity;

/**
 * 橡胶行情：某月某日的价格
 */
public class Xiangjiao_Money {

    private double value;
    private int id;
    private int month;
    private int day;

    public void setValue(double value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
