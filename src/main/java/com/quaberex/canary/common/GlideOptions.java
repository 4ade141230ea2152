/*
 * Extends Glide's RequestOptions so that every chained setter returns a GlideOptions instead of
 * the base type, which lets calls be chained without casts. Each instance method forwards to the
 * RequestOptions implementation and casts what it returns. The static ...Of factories start from a
 * new GlideOptions and apply one setting. Six shared presets, four transform presets plus
 * no-transformation and no-animation, are built lazily and kept in static fields. They are
 * auto-cloned, so chaining onto a preset yields a modified copy and leaves the shared preset
 * unchanged.
 */
package com.quaberex.canary.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Key;

/**
 * Request options whose chained calls return {@link GlideOptions}, with static factory shortcuts.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Preset caches, each null until its factory method first runs; after that, every later call
     * returns the same object.
     */
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions centerCropTransform2;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    /**
     * Pattern used by every override below: the base method returns this object, or a copy when
     * auto-clone is enabled, and copying keeps the GlideOptions runtime class, so the cast holds.
     * The annotation limits the multiplier to between 0.0 and 1.0 for lint.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    /**
     * With true, a load is served only from the caches and fails instead of fetching the source.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Placeholder, fallback and error each come in a Drawable form and a resource-id form, and
     * each forwards its argument unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    /**
     * Sets the target width and height in pixels used for decoding, in place of the size of the
     * view being loaded into.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    /**
     * Uses size for both dimensions, so override(100) has the same effect as override(100, 100).
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Returns an independent copy that can be changed without affecting this instance; auto-cloned
     * presets hand out editable copies this way. Unlike the other overrides, it is not marked
     * NonNull.
     */
    @Override
    @CheckResult
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Generic, so the compiler checks the value against the Option's type parameter.
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    /**
     * Compression quality for encoding results, from 0 to 100 according to the annotation.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    /**
     * Selects a video frame by its time in microseconds; negative values are outside the annotated
     * range.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions timeout(@IntRange(from = 0) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    /**
     * The optional variants skip resource types that the transform cannot handle, while the plain
     * variants such as centerCrop() below require the transform to apply.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * SafeVarargs is allowed here only because the method is final. The generic Transformation
     * array is passed straight to the base method, which applies the transformations together.
     */
    @SafeVarargs
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> GlideOptions optionalTransform(@NonNull Class<T> resourceClass,
                                                    @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> GlideOptions transform(@NonNull Class<T> resourceClass,
                                            @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Copies the settings of another options object into this one and returns the result cast as
     * usual.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * After lock, changing these options fails; autoClone below is the variant the presets use
     * instead.
     */
    @Override
    @NonNull
    public final GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * Locks like lock, but a later change first makes a copy and then applies the change to that
     * copy. This is what keeps the shared static presets from being modified by callers.
     */
    @Override
    @NonNull
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    /**
     * Static factories each build a new GlideOptions and apply one setting, so every call returns
     * a distinct, changeable instance; for example, sizeMultiplierOf(0.5f) starts empty and sets
     * only the multiplier.
     */
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
        return new GlideOptions()
                .sizeMultiplier(value);
    }

    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy value) {
        return new GlideOptions()
                .diskCacheStrategy(value);
    }

    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority value) {
        return new GlideOptions()
                .priority(value);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable value) {
        return new GlideOptions()
                .placeholder(value);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int value) {
        return new GlideOptions()
                .placeholder(value);
    }

    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable value) {
        return new GlideOptions()
                .error(value);
    }

    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int value) {
        return new GlideOptions()
                .error(value);
    }

    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean value) {
        return new GlideOptions()
                .skipMemoryCache(value);
    }

    /**
     * Both dimensions are annotated non-negative; the single-value overload below uses one size
     * for width and height.
     */
    @CheckResult
    public static GlideOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        return new GlideOptions()
                .override(width, height);
    }

    @CheckResult
    public static GlideOptions overrideOf(@IntRange(from = 0) int value) {
        return new GlideOptions()
                .override(value);
    }

    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key value) {
        return new GlideOptions()
                .signature(value);
    }

    /**
     * Lazily built shared preset: the first call creates options with fitCenter and marks them
     * auto-clone, and later calls return that same object, so chaining on it produces a copy.
     */
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions()
                    .fitCenter()
                    .autoClone();
        }
        return fitCenterTransform0;
    }

    /**
     * Same lazy pattern as fitCenterTransform, using centerInside.
     */
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions()
                    .centerInside()
                    .autoClone();
        }
        return centerInsideTransform1;
    }

    /**
     * Same lazy pattern as fitCenterTransform, using centerCrop.
     */
    @CheckResult
    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions()
                    .centerCrop()
                    .autoClone();
        }
        return centerCropTransform2;
    }

    /**
     * Same lazy pattern as fitCenterTransform, using circleCrop.
     */
    @CheckResult
    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions()
                    .circleCrop()
                    .autoClone();
        }
        return circleCropTransform3;
    }

    /**
     * Not cached, because each call carries its own Transformation.
     */
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> value) {
        return new GlideOptions()
                .transform(value);
    }

    /**
     * Cached preset that turns off transformations; auto-clone keeps it unchanged when callers
     * chain onto it.
     */
    @CheckResult
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions()
                    .dontTransform()
                    .autoClone();
        }
        return noTransformation4;
    }

    /**
     * Wraps any Option, for settings that have no dedicated factory.
     */
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new GlideOptions()
                .set(option, value);
    }

    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> value) {
        return new GlideOptions()
                .decode(value);
    }

    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat value) {
        return new GlideOptions()
                .format(value);
    }

    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long value) {
        return new GlideOptions()
                .frame(value);
    }

    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy value) {
        return new GlideOptions()
                .downsample(value);
    }

    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
        return new GlideOptions()
                .timeout(value);
    }

    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
        return new GlideOptions()
                .encodeQuality(value);
    }

    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat value) {
        return new GlideOptions()
                .encodeFormat(value);
    }

    /**
     * Cached preset that turns off animation, built once with dontAnimate and then shared, with
     * auto-clone protecting it from changes.
     */
    @CheckResult
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions()
                    .dontAnimate()
                    .autoClone();
        }
        return noAnimation5;
    }
}
