/*
 * Groups image items under a bucket name; count is set on its own and is not derived from
 * imageList.
 */
package com.example.xiangjiaofuwu.jiaoliu.utils;

import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;

import java.util.List;

public class ImageBucket {  
    public int count = 0;  
    public String bucketName;  
    public List<Txy_verychuan_imageItem> imageList;  
}
