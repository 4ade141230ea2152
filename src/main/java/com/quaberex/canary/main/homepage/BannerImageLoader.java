package com.quaberex.canary.main.homepage;

import android.content.Context;
import android.widget.ImageView;

import com.quaberex.canary.common.GlideApp;
import com.youth.banner.loader.ImageLoader;

import unnamed.DiskCacheOptions;

/**
 * 轮播图图片加载框架
 */

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 图片加载框架：GLide
        GlideApp.with(context.getApplicationContext()).load((String) path).diskCacheStrategy(DiskCacheOptions.CACHE_STRATEGY).into(imageView);
    }
}
