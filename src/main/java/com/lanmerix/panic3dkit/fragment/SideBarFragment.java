/*
 * Hosts the right-hand drawer panel of a sidebar screen and opens and closes it for a
 * P3DKSidebarActivity. The call order matters: onCreateView inflates the bound layout, and setUp
 * must then store the DrawerLayout before open, close or isOpen are used. Opening is skipped when
 * the activity's config reports the sidebar behavior "disabled". Otherwise it shows the trigger
 * outline through P3DKApi and hides the activity's navigation bar, and close reverses both.
 * Several handlers cast the host activity to P3DKSidebarActivity, so it must be one.
 */
package com.lanmerix.panic3dkit.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentP3dkSidebarBinding;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;

public class SideBarFragment extends Fragment {
    /**
     * Set in onCreateView; setUp, open and onFinishBuildingScene use it, so they need the view to
     * exist first.
     */
    protected FragmentP3dkSidebarBinding binding;
    private DrawerLayout mDrawerLayout;

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_p3dk_sidebar, container, false);
        View rootView = binding.getRoot();
        // Returning true consumes every touch on the panel root, so touches are not passed on to
        // views underneath the sidebar.
        binding.sidebarRoot.setOnTouchListener((v, event) -> true);

        binding.ibMarkerSettings.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((P3DKSidebarActivity) getActivity()).showMarkerSizeDialog();
            }
        });
        return rootView;
    }

    public void setEnableScroll(boolean enableScroll) {
    }

    public void setUp(DrawerLayout drawerLayout) {
        // The toggle is registered as a drawer listener, and syncState is posted so it runs after
        // the drawer has been laid out.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, 0, 0) {
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };

        mDrawerLayout = drawerLayout;
        mDrawerLayout.requestDisallowInterceptTouchEvent(true);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerLayout.post(() -> mDrawerToggle.syncState());


        // This button is looked up through the drawer layout, not the binding; it stays hidden
        // until open or onFinishBuildingScene shows it.
        drawerLayout.findViewById(R.id.button_close).setOnClickListener(v -> close());

        // Hide these buttons.
        binding.buttonClose.setVisibility(View.GONE);
        binding.buttonAddToList.setVisibility(View.GONE);
    }


    public void open() {
        // The config object must be a VFFeature; if getSidebarBehavior returns null, the equals
        // call throws.
        String sidebarBehavior = (((VFFeature) ((P3DKSidebarActivity) getActivity()).getConfigObject()).getSidebarBehavior());
        if (!sidebarBehavior.equals("disabled")) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
            P3DKApi.showTriggerOutline();
            ((P3DKSidebarActivity) getActivity()).hideNavBar();
            // The close button is shown on a later pass of the current thread's message queue,
            // after openDrawer has been requested.
            new Handler().post(() -> {
                binding.buttonClose.setVisibility(View.VISIBLE);
            });

        }
    }

    public void onFinishBuildingScene() {
        // Shows the close button 10 ms later on the current thread's looper.
        new Handler().postDelayed(() -> {
            binding.buttonClose.setVisibility(View.VISIBLE);
        }, 10);
    }

    public void close() {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        P3DKApi.hideTriggerOutline();
        ((P3DKSidebarActivity) getActivity()).showNavBar();
    }

    public boolean isOpen() {
        // Throws if setUp has not yet stored a drawer.
        return mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
    }


}
