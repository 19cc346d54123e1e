/*
 * Sidebar fragment that extends the base sidebar fragment, keeps the feature passed to setFeature
 * and tracks which entry is current. setFeature has to run before setUp, because setUp reads the
 * feature's entries and title with no null check. onEntryChanged later overwrites the current
 * entry.
 */
package com.lanmerix.onewheel3d.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.atlasclient.model.actions.VFBookmarkAction;
import com.lanmerix.onewheel3d.feature.VFOnewheelFeature;
import com.lanmerix.onewheel3d.model.OneWheelEntry;

public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {
    private VFBookmarkAction bookmarkAction;
    private VFOnewheelFeature feature;
    private OneWheelEntry currentEntry;

    public static SideBarFragment newInstance() {
        SideBarFragment fragment = new SideBarFragment();
        return fragment;
    }

    public SideBarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void setupUI(){

    }


    public void onEntryChanged(OneWheelEntry entry){
        currentEntry = entry;
    }



    @Override
    public void setUp(DrawerLayout layout) {
        super.setUp(layout);

        // With no entries, currentEntry keeps its earlier value, which is null on first setup.
        // Otherwise the cast assumes the first element is a OneWheelEntry.
        if(!feature.getEntries().isEmpty())
            currentEntry = (OneWheelEntry)feature.getEntries().get(0);

        binding.tvPageTitle.setText(feature.getTitle());
        setupUI();
    }

    public void setFeature(VFOnewheelFeature feature) {
        this.feature = feature;

    }

}
