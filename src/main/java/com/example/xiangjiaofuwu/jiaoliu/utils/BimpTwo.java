package com.example.xiangjiaofuwu.jiaoliu.utils;

import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;

import java.util.ArrayList;

/** The album pictures chosen for the exchange post being written. */
public class BimpTwo {
	public static ArrayList<Txy_verychuan_imageItem> IuiDaSelectBitmap = new ArrayList<Txy_verychuan_imageItem>();
}
