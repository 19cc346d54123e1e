/*
 * Pages through the items of a gallery configuration with a ViewPager and tells a callback which
 * item is shown. newInstance stores the configuration and start page in the arguments. onCreate
 * reads them and restores saved state, then onCreateView builds the pager and adapter through the
 * no-argument onViewCreated. A page listener and setCurrentPage both keep currentPage in step with
 * the pager and call pageChanged.
 */
package com.lanmerix.image_gallery.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.adapter.GalleryPageAdapter;

import icepick.Icepick;
import icepick.State;

import java.lang.ref.WeakReference;

/**
 * A fragment that pages through the gallery items.
 */
public class GalleryFragment extends Fragment {

    /**
     * config and startPage are kept in the arguments newInstance sets; currentPage is kept in saved
     * instance state.
     */
    GalleryConfig config;
    // UI
    ViewPager viewPager;
    private GalleryDataSet dataSet;
    int startPage;
    private GalleryPageAdapter pageAdapter;
    /**
     * Weakly held, so the fragment doesn't keep the callback alive; setCallback must be called
     * before any page change, since the callback is used without a null check.
     */
    private WeakReference<BaseGalleryFragmentCallback> callback;
    public final String CONFIG_OBJECT = "CONFIG_OBJECT";
    public final String START_PAGE = "START_PAGE";
    /**
     * Saved to and restored from instance state through GalleryFragment$$Icepick.
     */
    @State
    protected int currentPage = 0;


    public interface BaseGalleryFragmentCallback {
        void pageChanged(GalleryDataSetItem item, int position);
    }

    public static GalleryFragment newInstance(GalleryConfig config, int page) {
        GalleryFragment instance = new GalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable(instance.CONFIG_OBJECT, config);
        args.putInt(instance.START_PAGE, page);
        instance.setArguments(args);
        return instance;
    }

    public void setCallback(BaseGalleryFragmentCallback callback) {

        this.callback = new WeakReference<BaseGalleryFragmentCallback>(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getArguments().getParcelable(CONFIG_OBJECT);
        startPage = getArguments().getInt(START_PAGE);
        // Runs after the arguments are read; it fills currentPage only when savedInstanceState is
        // not null.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // This overload takes no arguments, so the framework does not call it; it runs here, once
        // the pager has been found.
        onViewCreated();
        return rootView;
    }

    public void onViewCreated()
    {
        dataSet = config.getDataSet();
        pageAdapter = new GalleryPageAdapter(dataSet);
        viewPager.setAdapter(pageAdapter);
        // setCurrentItem needs an adapter with items, so the adapter is set first.
        viewPager.setCurrentItem(startPage);
        // From here on, currentPage follows the pager, starting from startPage.
        currentPage = startPage;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                BaseGalleryFragmentCallback callbackable = callback.get();
                if (callbackable != null) {
                    callbackable.pageChanged(dataSet.getItems().get(currentPage), currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public GalleryPageAdapter getPageAdapter() {
        return pageAdapter;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Jumps without animation; the page listener notifies the callback on a change, otherwise this
     * method notifies it itself. currentPage must be a valid index
     * into the items list, or get throws IndexOutOfBoundsException.
     */
    public void setCurrentPage(int currentPage) {
        // Checked before moving the pager, since afterwards the pager is already on that page. For
        // example, with the pager on 3, a call with 3 fires no page listener, so the callback is
        // notified here, while a call with 5 is reported by the listener.
        boolean unchanged = viewPager.getCurrentItem() == currentPage;
        viewPager.setCurrentItem(currentPage, false);
        this.currentPage = currentPage;
        BaseGalleryFragmentCallback callbackable = callback.get();
        if (unchanged && callbackable != null) {
            callbackable.pageChanged(dataSet.getItems().get(this.currentPage), this.currentPage);
        }
    }
}
