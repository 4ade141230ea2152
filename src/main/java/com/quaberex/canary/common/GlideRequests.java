/*
 * Wraps Glide's RequestManager so that every builder it hands out is a GlideRequest rather than a
 * plain RequestBuilder. The as() override is where the builders are made, and asBitmap, asGif,
 * asDrawable, asFile, downloadOnly and the load overloads reach it through the superclass, which
 * is why their downcasts hold. Each load(X) override forwards to a matching loadX method, which
 * calls super.load, so the two entry points share one path. Default options passed in are turned
 * into GlideOptions before they are stored.
 */
package com.quaberex.canary.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

  /**
   * Hands all wiring to RequestManager unchanged; the lifecycle it receives decides when its
   * requests pause, resume and clear.
   */
  public GlideRequests(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Returns a GlideRequest for the requested resource type, such as Bitmap.class; the typed as
    // and load methods below rely on this for their casts to be valid.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @SuppressWarnings("unchecked")
  @Override
  public GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // The superclass merges the given options into the current defaults and returns this, so the
    // cast back to GlideRequests holds and calls can chain.
    return (GlideRequests) super.applyDefaultRequestOptions(
        requestOptions);
  }

  @Override
  public GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // Replaces the current defaults instead of merging them into the existing ones.
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
    // Calls super.load, not this.load: load(Bitmap) forwards here, so calling the overridden
    // method would loop until the stack runs out.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadString(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadFile(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadInteger(@Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Deprecated
  @CheckResult
  public GlideRequest<Drawable> loadUrl(@Nullable URL url) {
    // Marked deprecated to match the load(URL) that forwards to it, and unlike its neighbours it
    // carries no @NonNull.
    return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadBytes(@Nullable byte[] bytes) {
    return (GlideRequest<Drawable>) super.load(bytes);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadObject(@Nullable Object object) {
    // Object is the catch-all overload: the superclass picks a loader from the runtime type of the
    // model.
    return (GlideRequest<Drawable>) super.load(object);
  }

  /**
   * These overloads narrow the return type of the signature they override. They forward to
   * the typed loadX methods, so both entry points share one path.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return loadBitmap(bitmap);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return loadDrawable(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return loadString(string);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return loadUri(uri);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return loadFile(file);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
    return loadInteger(resourceId);
  }

  @Deprecated
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return loadUrl(url);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
    return loadBytes(bytes);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object object) {
    return loadObject(object);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object object) {
    // Builds a request that fetches the model into the disk cache and delivers the cached File
    // instead of a decoded image.
    return (GlideRequest<File>) super.download(object);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Keeps the stored options of GlideOptions type: an instance of that type is stored as is, and
    // any other is copied onto a fresh GlideOptions through apply.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
