package com.quaberex.canary.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;

import unnamed.ImageLoader2;
import unnamed.ImageLoaderBuilder;

/**
 * Static entry points to {@link ImageLoader2} that return {@link GlideRequests}.
 */
public final class GlideApp {
    /**
     * There are no instances; the class offers only static entry points.
     */
    private GlideApp() {
    }

    /**
     * Actual call to {@link ImageLoader2#getPhotoCacheDir(Context)}.
     *
     * @see ImageLoader2#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return ImageLoader2.getPhotoCacheDir(context);
    }

    /**
     * Actual call to {@link ImageLoader2#getPhotoCacheDir(Context, java.lang.String)}.
     *
     * @see ImageLoader2#getPhotoCacheDir(Context, java.lang.String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return ImageLoader2.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Actual call to {@link ImageLoader2#get(Context)}.
     *
     * @see ImageLoader2#get(Context)
     */
    @NonNull
    public static ImageLoader2 get(@NonNull Context context) {
        return ImageLoader2.get(context);
    }

    /**
     * Actual call to {@link ImageLoader2#init(ImageLoader2)}.
     *
     * @see ImageLoader2#init(ImageLoader2)
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(ImageLoader2 glide) {
        ImageLoader2.init(glide);
    }

    /**
     * Actual call to {@link ImageLoader2#init(Context, ImageLoaderBuilder)}.
     *
     * @see ImageLoader2#init(Context, ImageLoaderBuilder)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull ImageLoaderBuilder builder) {
        ImageLoader2.init(context, builder);
    }

    /**
     * Actual call to {@link ImageLoader2#tearDown()}.
     *
     * @see ImageLoader2#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        ImageLoader2.tearDown();
    }

    /**
     * Modified version of {@link ImageLoader2#with(Context)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see ImageLoader2#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast only works if ImageLoader2.with hands back a GlideRequests. Any other type
        // throws ClassCastException right here, at the call site. The same holds for every with()
        // overload below.
        return (GlideRequests) ImageLoader2.with(context);
    }

    /**
     * Modified version of {@link ImageLoader2#with(Activity)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see ImageLoader2#with(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) ImageLoader2.with(activity);
    }

    /**
     * Modified version of {@link ImageLoader2#with(FragmentActivity)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see ImageLoader2#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) ImageLoader2.with(activity);
    }

    /**
     * Modified version of {@link ImageLoader2#with(Fragment)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see ImageLoader2#with(Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) ImageLoader2.with(fragment);
    }

    /**
     * Modified version of {@link ImageLoader2#with(android.support.v4.app.Fragment)} whose
     * returned type is {@link GlideRequests}.
     *
     * @see ImageLoader2#with(android.support.v4.app.Fragment)
     */
    @NonNull
    public static GlideRequests with(
            @NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests) ImageLoader2.with(fragment);
    }

    /**
     * Modified version of {@link ImageLoader2#with(View)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see ImageLoader2#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // The View overload lets callers that hold only a view get requests without finding its
        // Activity or Fragment first.
        return (GlideRequests) ImageLoader2.with(view);
    }


}
