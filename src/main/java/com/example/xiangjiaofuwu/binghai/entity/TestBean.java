package com.example.xiangjiaofuwu.binghai.entity;

/** The query's three filter lists (kind, category, part); the exchange's TestBean holds the same fields. */
public class TestBean extends com.example.xiangjiaofuwu.jiaoliu.activity.TestBean {
}
