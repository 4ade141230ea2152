/*
 * Supplies the two hooks Glide reads from its generated module: which discovered module classes to
 * skip, and which factory builds request managers.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.quaberex.canary.common.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor would generate: Glide loads
 * it by name, and its factory makes every RequestManager a GlideRequests, which GlideApp casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set filters out no module class.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits the factory's single build method, so each manager Glide
    // makes is a GlideRequests.
    return GlideRequests::new;
  }
}
