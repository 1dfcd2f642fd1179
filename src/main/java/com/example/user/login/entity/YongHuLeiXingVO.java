package com.example.user.login.entity;

/**
 * 用户类型
 */
public class YongHuLeiXingVO {
}
