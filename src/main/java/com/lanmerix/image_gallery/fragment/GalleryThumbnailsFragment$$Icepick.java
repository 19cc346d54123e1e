/*
 * Copies thumbImageWidth, thumbImageHeight and currentPage of a GalleryThumbnailsFragment into a
 * Bundle and back through Icepick's Injector helper. The helper is built with this class's name as
 * its key prefix. The fragment calls save from onSaveInstanceState and restore from onCreate.
 */
package com.lanmerix.image_gallery.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GalleryThumbnailsFragment$$Icepick<T extends GalleryThumbnailsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.lanmerix.image_gallery.fragment.GalleryThumbnailsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the field defaults stay in place.
    if (state == null) return;
    target.thumbImageWidth = H.getInt(state, "thumbImageWidth");
    target.thumbImageHeight = H.getInt(state, "thumbImageHeight");
    target.currentPage = H.getInt(state, "currentPage");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // The keys must match the ones read in restore, or restored fields come back with the helper's
    // default.
    H.putInt(state, "thumbImageWidth", target.thumbImageWidth);
    H.putInt(state, "thumbImageHeight", target.thumbImageHeight);
    H.putInt(state, "currentPage", target.currentPage);
  }
}
