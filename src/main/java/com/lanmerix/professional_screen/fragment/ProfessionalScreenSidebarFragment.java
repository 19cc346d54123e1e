/*
 * Builds the navigation drawer for the professional screen. setup fills a data-bound layout from a
 * VFProfessionalFeature, lists its sidebar pages, and wires two entries that switch between
 * VFProfessionalScreenActivity and VFProfessionalBookmarkActivity. setup must run after
 * onCreateView, because it uses the binding created there, and it keeps the DrawerLayout for the
 * click handlers. When the app's feature list contains a login add-on, a posted runnable shows a
 * Login or Logout entry and re-posts itself after each state change to refresh that entry.
 */
package com.lanmerix.professional_screen.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.UserLoginAddon;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentProfSidebarBinding;
import com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.professional_screen.adapter.SidebarPageAdapter;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

public class ProfessionalScreenSidebarFragment extends Fragment {

    /**
     * Kept from setup so the click handlers can close the drawer and reach a Context.
     */
    private DrawerLayout drawerLayout;
    /**
     * Created in onCreateView and null until then, so calling setup earlier throws
     * NullPointerException.
     */
    private FragmentProfSidebarBinding binding ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prof_sidebar, container, false);
        return binding.getRoot();
    }

    public void setup(DrawerLayout drawerLayout, final VFProfessionalFeature feature)
    {
        this.drawerLayout = drawerLayout;

        // On tablets the drawer's layout params get right gravity so the sidebar opens from the
        // right edge, which is why the login handlers below try both edges when closing.
        if(VFDeviceUtil.isTablet())
        {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) binding.getRoot().getLayoutParams();
            params.gravity = Gravity.RIGHT;
        }

        // executePendingBindings applies the bound feature values now instead of on the next
        // frame, so the views are filled before the adjustments below.
        binding.setFeature(feature);
        binding.executePendingBindings();

        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recycler.setAdapter(new SidebarPageAdapter(feature.getSidebarPages(), feature));

        // A large header gets a 72dp logo, and applyDimension converts that to pixels: at density
        // 2.0 it gives 144 px, and the int cast drops any fraction.
        if(feature.isLargeHeader())
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.logoImageView.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()) ;
            binding.logoImageView.setLayoutParams(params);
        }

        binding.textViewBookmarks.setText(VFStringUtil.getString(getActivity(), "global_bookmark_list_view_title", R.string.bookmarks_prof));

        // The entry for the current screen is bold and fully opaque, and the other is normal at
        // 70% alpha. Tapping the current entry only closes the drawer. A host of any other type
        // gets neither styling nor listeners.
        if(getActivity() instanceof VFProfessionalScreenActivity)
        {
            binding.textViewSmartViews.setTypeface(null, Typeface.BOLD);
            binding.textViewSmartViews.setAlpha(1.0f);

            binding.textViewBookmarks.setTypeface(null, Typeface.NORMAL);
            binding.textViewBookmarks.setAlpha(.7f);

            binding.textViewSmartViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawers();
                }
            });

            binding.textViewBookmarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the same feature to the bookmarks screen under CONFIG_OBJECT_EXTRA,
                    // the key startFeature also uses. It then finishes this activity so the two
                    // screens replace each other rather than stack.
                    Intent i = new Intent(v.getContext(), VFProfessionalBookmarkActivity.class);
                    i.putExtra("CONFIG_OBJECT_EXTRA", feature);
                    v.getContext().startActivity(i);
                    getActivity().finish();
                }
            });
        } else if(getActivity() instanceof VFProfessionalBookmarkActivity)
        {
            binding.textViewBookmarks.setTypeface(null, Typeface.BOLD);
            binding.textViewBookmarks.setAlpha(1.0f);

            binding.textViewSmartViews.setTypeface(null, Typeface.NORMAL);
            binding.textViewSmartViews.setAlpha(.7f);

            binding.textViewBookmarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawers();
                }
            });

            binding.textViewSmartViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the bookmarks switch: it starts the main screen with the feature
                    // and finishes the bookmarks screen.
                    Intent i = new Intent(v.getContext(), VFProfessionalScreenActivity.class);
                    i.putExtra("CONFIG_OBJECT_EXTRA", feature);
                    v.getContext().startActivity(i);
                    getActivity().finish();
                }
            });
        }

        for (VFFeatureItem vfComponent : VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(drawerLayout.getContext())))
        {
            if(vfComponent!=null && vfComponent.getFeatureType().equals("content_login_addon"))
            {
                // Posting defers the update to a later pass of the current thread's message loop.
                // The runnable reads the login state again each time it runs, and each matching
                // add-on item posts one runnable.
                new Handler().post(new Runnable(){
                    @Override
                    public void run(){

                        binding.textViewLogin.setVisibility(View.VISIBLE);
                        if(VFApi.isLogginAddonLoggedIn(drawerLayout.getContext()))
                        {
                            binding.textViewLogin.setText("Logout");
                            // After logout, posting this (the enclosing Runnable, since a lambda
                            // does not rebind this) redraws the entry as Login, and the main
                            // screen also refreshes its share items.
                            binding.textViewLogin.setOnClickListener(v -> {
                                UserLoginAddon.Logout(v.getContext());

                                // re-run this runnable to refresh the login button
                                new Handler().post(this);
                                if(v.getContext() instanceof VFProfessionalScreenActivity)
                                {
                                    ((VFProfessionalScreenActivity) v.getContext()).updateShareItems();
                                }
                                // closeDrawer throws IllegalArgumentException when no drawer has
                                // that gravity. LEFT is tried first and RIGHT second, which covers
                                // the right-docked tablet drawer, and any further failure is
                                // ignored.
                                try {
                                    drawerLayout.closeDrawer(Gravity.LEFT);
                                }catch(Exception ex) {
                                    try {
                                        drawerLayout.closeDrawer(Gravity.RIGHT);
                                    }catch(Exception ex2) {

                                    }
                                }
                            });

                        } else
                        {
                            binding.textViewLogin.setText("Login");
                            binding.textViewLogin.setOnClickListener(v -> {
                                // Login completes through a callback, and only a successful result
                                // refreshes the entry. From the bookmarks screen it reopens the
                                // main screen instead of refreshing share items, and a failed
                                // login changes nothing.
                                UserLoginAddon.Login(v.getContext(), isLoggedIn -> {
                                    if(isLoggedIn) {
                                        // re-run this runnable to refresh the login button
                                        new Handler().post(this);
                                        if (v.getContext() instanceof VFProfessionalScreenActivity) {
                                            ((VFProfessionalScreenActivity) v.getContext()).updateShareItems();
                                        } else if (v.getContext() instanceof VFProfessionalBookmarkActivity) {
                                            Intent i = new Intent(v.getContext(), VFProfessionalScreenActivity.class);
                                            i.putExtra("CONFIG_OBJECT_EXTRA", feature);
                                            v.getContext().startActivity(i);
                                            getActivity().finish();
                                        }

                                        try {
                                            drawerLayout.closeDrawer(Gravity.LEFT);
                                        } catch (Exception ex) {
                                            try {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            } catch (Exception ex2) {

                                            }
                                        }
                                    }
                                });
                            });
                        }
                    }
                });
            }
        }
    }
}
