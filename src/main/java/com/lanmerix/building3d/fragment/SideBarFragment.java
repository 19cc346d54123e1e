package com.lanmerix.building3d.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.building3d.feature.VFBuilding3dFeature;

/**
 * Sidebar of the building 3-D view: the shared 3-D sidebar with the feature title, and the marker
 * settings button only when the feature offers AR.
 */
public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    private VFBuilding3dFeature feature;

    public SideBarFragment() {
    }

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    @Override
    public void setUp(DrawerLayout drawerLayout) {
        super.setUp(drawerLayout);

        // setFeature runs before setUp (VFBuilding3DActivity.onUnityViewCreated).
        if (!feature.isArEnabled()) {
            binding.ibMarkerSettings.setVisibility(View.GONE);
        }

        binding.tvPageTitle.setText(feature.getTitle());
    }

    public void setFeature(VFBuilding3dFeature feature) {
        this.feature = feature;
    }
}
