package com.example.xiangjiaofuwu.gongqiu.utils;

import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;

import java.util.ArrayList;
import java.util.List;

/** The supply/demand post being written: its fields and chosen photos, kept while the form is left for a picker. */
public class fabu_Bimp {
	public static String addrs = "";
	public static String title = "";
	public static String transactionType = "";
	public static String productType = "";
	public static String content = "";
	public static String price = "";
	public static String contact = "";
	public static String phoneNumber = "";
	public static List<Txy_verychuan_imageItem> tempSelectBitmap = new ArrayList<Txy_verychuan_imageItem>();
	/** The form's grid refresh counts up to the number of photos here. */
	public static int max = 0;
}
