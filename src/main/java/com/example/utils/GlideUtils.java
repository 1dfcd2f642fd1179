/*
 * Static shortcuts that load an image URL or drawable resource into an ImageView through Glide,
 * printing and swallowing any exception. Overloads without a Context use KApplication.content, so
 * they need the application to have run onCreate first.
 */
package com.example.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.xjw.R;

public class GlideUtils {

    /**
     * This is the only overload that sets no placeholder image.
     */
    public static void with(Context frActivity, String uri, ImageView v) {
        try {
            Glide.with(frActivity).load(uri).into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void with(Context frActivity, int drawable, ImageView v) {
        try {
            Glide.with(frActivity)
                    .load(drawable)
                    .placeholder(R.drawable.xiangqing_zanwu)
                    .into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void with(String uri, ImageView v) {
        try {
            // Loading with the application context means the request is not bound to any
            // activity's lifecycle.
            Glide.with(KApplication.content).load(uri).placeholder(R.drawable.xiangqing_zanwu).into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void with(int drawable, ImageView v) {
        try {
            Glide.with(KApplication.content)
                    .load(drawable)
                    .placeholder(R.drawable.xiangqing_zanwu)
                    .into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
