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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Static entry points to {@link Glide} that return {@link GlideRequests}.
 */
public final class GlideApp {
    /**
     * There are no instances; the class offers only static entry points.
     */
    private GlideApp() {
    }

    /**
     * Actual call to {@link Glide#getPhotoCacheDir(Context)}.
     *
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Actual call to {@link Glide#getPhotoCacheDir(Context, java.lang.String)}.
     *
     * @see Glide#getPhotoCacheDir(Context, java.lang.String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Actual call to {@link Glide#get(Context)}.
     *
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Actual call to {@link Glide#init(Glide)}.
     *
     * @see Glide#init(Glide)
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Actual call to {@link Glide#init(Context, GlideBuilder)}.
     *
     * @see Glide#init(Context, GlideBuilder)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /**
     * Actual call to {@link Glide#tearDown()}.
     *
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * Modified version of {@link Glide#with(Context)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast only works if Glide.with hands back a GlideRequests. Any other type
        // throws ClassCastException right here, at the call site. The same holds for every with()
        // overload below.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Modified version of {@link Glide#with(Activity)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Modified version of {@link Glide#with(FragmentActivity)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Modified version of {@link Glide#with(Fragment)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see Glide#with(Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Modified version of {@link Glide#with(android.support.v4.app.Fragment)} whose
     * returned type is {@link GlideRequests}.
     *
     * @see Glide#with(android.support.v4.app.Fragment)
     */
    @NonNull
    public static GlideRequests with(
            @NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Modified version of {@link Glide#with(View)} whose returned type is {@link
     * GlideRequests}.
     *
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // The View overload lets callers that hold only a view get requests without finding its
        // Activity or Fragment first.
        return (GlideRequests) Glide.with(view);
    }


}
