/*
 * Shows the items of a gallery configuration in a vertical staggered grid and reports taps to a
 * listener. The configuration arrives in the fragment arguments. onCreateView finds the views and
 * calls setupFragment, which waits for the container's first layout before building the layout
 * manager and adapter, because cell width depends on container width. The adapter reports taps
 * back through onElementClicked, which forwards them to the listener given to setOnClickListener.
 */
package com.lanmerix.image_gallery.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.adapter.GalleryCollectionAdapter;

import java.lang.ref.WeakReference;

/**
 * A fragment that shows the gallery items in a grid.
 */
public class GalleryCollectionFragment extends Fragment implements GalleryCollectionAdapter.ElementClickListener
{
    // UI
    ViewGroup emptyLabelContainer;
    TextView galleryEmptyTextView;
    RecyclerView recyclerView;
    private ViewGroup container;

    /**
     * Weakly held, so the fragment doesn't keep the listener alive; once the listener is
     * collected, taps are dropped.
     */
    private WeakReference<ElementClickListener> onClickListener;
    private GalleryDataSet dataSet;
    GalleryConfig config;
    /**
     * Bundle key shared by newInstance and setupFragment.
     */
    public final String CONFIG_OBJECT = "CONFIG_OBJECT";

    /**
     * config is stored in the arguments, so a fragment the system recreates gets it back;
     * setupFragment reads it from there.
     */
    public static GalleryCollectionFragment newInstance(GalleryConfig config)
    {
        GalleryCollectionFragment instance = new GalleryCollectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(instance.CONFIG_OBJECT, config);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because the grid's cell width is computed from this parent's width after layout.
        this.container = container;
        View rootView = inflater.inflate(R.layout.fragment_gallery_collection, container, false);
        emptyLabelContainer = (ViewGroup) rootView.findViewById(R.id.emptyLabelContainer);
        galleryEmptyTextView = (TextView) rootView.findViewById(R.id.galleryEmptyTextView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        setupFragment();
        return rootView;
    }

    public void setOnClickListener(ElementClickListener listener) {
        onClickListener = new WeakReference<>(listener);
    }

    public void setupFragment()
    {
        // Requires the arguments set by newInstance; without them the config is null and the next
        // line throws.
        config = getArguments().getParcelable(CONFIG_OBJECT);
        dataSet = config.getDataSet();

        // The item width depends on the container width, so the adapter is created after the first layout
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                // Columns come from the config, two for VFGalleryFeature.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(config.getCollectionViewColumnCount(), StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);

                // Each cell is one column's share of the width, truncated to an int: for example,
                // 1080 px over 2 columns gives 540, and 1081 gives 540 as well.
                int cellWidth = (int) ((float)container.getWidth()/(float) config.getCollectionViewColumnCount());
                GalleryCollectionAdapter galleryAdapter = new GalleryCollectionAdapter(dataSet, cellWidth, config.isEqualCollectionSize());
                recyclerView.setAdapter(galleryAdapter);
                galleryAdapter.setElementClickListener(GalleryCollectionFragment.this);

                // Removing the listener after its first call builds the adapter once, instead of
                // again on every later layout change.
                container.removeOnLayoutChangeListener(this);
            }
        });

        galleryEmptyTextView.setTextColor(config.getTextColor());
        galleryEmptyTextView.setText(VFStringUtil.getString(getActivity(), "image_gallery_no_images", R.string.gallery_no_images_text));
        updateEmptyLabel();

    }

    private void updateEmptyLabel() {
        // Returns early when called before the views exist.
        if(emptyLabelContainer == null) return;

        // Fewer than one item means the list is empty, so the label shows; otherwise GONE removes
        // it from layout.
        if (dataSet.getItems().size() < 1) {
            emptyLabelContainer.setVisibility(View.VISIBLE);
        } else {
            emptyLabelContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onElementClicked(GalleryDataSetItem element, int position) {
        // setOnClickListener must have run first, since onClickListener is used without a null
        // check.
        ElementClickListener listener = onClickListener.get();
        if (listener != null) {
            listener.onElementSelected(element, position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the label each time the fragment starts again, using the same data set.
        updateEmptyLabel();
    }

    public interface ElementClickListener {
        public void onElementSelected(GalleryDataSetItem selectedElement, int position);
    }
}
