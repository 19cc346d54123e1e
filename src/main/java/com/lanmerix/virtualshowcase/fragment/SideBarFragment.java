/*
 * Extends the base side bar to reflect one showcase feature: after the base setup, it hides the
 * marker settings button when AR is disabled and shows the feature's title.
 */
package com.lanmerix.virtualshowcase.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.atlasclient.model.actions.VFBookmarkAction;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;

public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    private VFVirtualShowcaseFeature feature;

    private VFBookmarkAction bookmarkAction;
    public SideBarFragment() {
    }

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    @Override
    public void setUp(DrawerLayout drawerLayout) {
        super.setUp(drawerLayout);

        if (!feature.isArEnabled()) {
            binding.ibMarkerSettings.setVisibility(View.GONE);
        }

        binding.tvPageTitle.setText(feature.getTitle());
    }

    /**
     * Must be called before setUp, which reads this feature directly.
     */
    public void setFeature(VFVirtualShowcaseFeature feature) {
        this.feature = feature;
    }
}
