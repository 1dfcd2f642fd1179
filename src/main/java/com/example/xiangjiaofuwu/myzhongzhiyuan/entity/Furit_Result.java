package com.example.xiangjiaofuwu.myzhongzhiyuan.entity;

/** The result of a plantation call; the plantation screen only declares a field of this type. */
public class Furit_Result {
}
