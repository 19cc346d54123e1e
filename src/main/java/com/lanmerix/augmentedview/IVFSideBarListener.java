/*
 * Callbacks a side bar uses to report a picked product with its list position, and a new marker
 * size.
 */
package com.lanmerix.augmentedview;

import com.lanmerix.augmentedview.config.VFVirtualProduct;

public interface IVFSideBarListener {
    public void productChanged(VFVirtualProduct product, int index);

    public void markerSizeChanged(float size);

}
