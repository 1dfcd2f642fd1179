package com.example.xiangjiaofuwu.gongqiu.entity;

/** A sale (出售) of the supply and demand board: the same fields as a purchase request. */
public class Gongqiu_chushou extends Gongqiu_qiugou {
}
