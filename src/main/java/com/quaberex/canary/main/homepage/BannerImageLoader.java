/*
 * Loads each carousel image into its ImageView with Glide, caching both source and resized data on
 * disk.
 */
package com.quaberex.canary.main.homepage;

import android.content.Context;
import android.widget.ImageView;

import com.quaberex.canary.common.GlideApp;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 轮播图图片加载框架
 */

public class BannerImageLoader extends ImageLoader {
    /**
     * A non-String path throws ClassCastException; the application context keeps the request off
     * an activity's lifecycle.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 图片加载框架：GLide
        GlideApp.with(context.getApplicationContext()).load((String) path).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
