/*
 * A generic RequestBuilder subclass that adds no behaviour, so every option of the inherited
 * builder stays available on image requests.
 */
package com.quaberex.canary.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder that GlideRequests hands out; the inherited RequestBuilder methods cover every
 * call made on it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * Package-private, so only classes in this package can create one; all four arguments go
   * straight to the RequestBuilder constructor.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
