/*
 * Saves a GalleryFragment's currentPage into a Bundle and restores it from one, passing each call
 * on to the parent injector. A null Bundle, as on first creation, leaves the target unchanged.
 */
package com.lanmerix.image_gallery.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL") public class GalleryFragment$$Icepick<T extends GalleryFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lanmerix.image_gallery.fragment.GalleryFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.currentPage = H.getInt(state, "currentPage");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "currentPage", target.currentPage);
  }
}
