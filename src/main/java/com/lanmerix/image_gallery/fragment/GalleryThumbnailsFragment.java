/*
 * Shows a horizontal strip of gallery thumbnails with a sliding indicator over the thumbnail of
 * the current page. It reads its GalleryConfig and start page from its arguments in onCreate and
 * binds its views in onCreateView. calledAfterViewInjection then wires the adapter, the layout
 * manager and a scroll listener. setCurrentPage, thumbnail clicks and every scroll all end in
 * setScrollIndicator, which places or animates the indicator from the on-screen position of the
 * currentPage thumbnail. Clicks are passed on through a weakly held ElementClickListener.
 */
package com.lanmerix.image_gallery.fragment;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.adapter.GalleryThumbnailAdapter;

import icepick.Icepick;

import java.lang.ref.WeakReference;

public class GalleryThumbnailsFragment extends Fragment implements GalleryThumbnailAdapter.ElementClickListener {

    GalleryConfig config;
    int startPage;
    /**
     * These are instance fields, so newInstance reads them through the fragment it has just
     * created.
     */
    public final String CONFIG_OBJECT = "CONFIG_OBJECT";
    public final String START_PAGE = "START_PAGE";

    private GalleryDataSet dataSet;
    private GalleryThumbnailAdapter adapter;
    /**
     * Held weakly so this fragment does not keep the listener alive; once the listener is
     * collected, clicks are no longer forwarded.
     */
    private WeakReference<ElementClickListener> callback;

    /**
     * These defaults are replaced in onCreateView by the gallery_thumbnail_width and
     * gallery_thumbnail_height dimensions, including after a restore.
     */
    protected int thumbImageWidth = 150;
    protected int thumbImageHeight = 100;

    protected RecyclerView baseGalleryThumbnailRecyclerView;

    protected View baseGalleryThumbnailIndicatorContainer;

    protected View baseGalleryThumbnailIndicator;

    protected View baseGalleryThumbnailColorView;

    /**
     * Kept so a later call can cancel or retarget a running indicator slide.
     */
    private ObjectAnimator currentAnimation;
    private LinearLayoutManager linearLayoutManager;

    protected int currentPage = 0;

    /**
     * In milliseconds; setScrollIndicator shortens it when it retargets a slide that is already
     * running.
     */
    private final static int animationDuration = 200;
    private final static int animationStartDelay = 20;

    public void setCallback(ElementClickListener callback) {
        this.callback = new WeakReference<>(callback);
    }

    /**
     * Sets up the thumbnail list and the indicator once the views are bound.
     */
    protected void calledAfterViewInjection() {
        dataSet = config.getDataSet();

        adapter = new GalleryThumbnailAdapter(dataSet);
        adapter.setThumbImageSize(thumbImageWidth, thumbImageHeight);
        // The indicator is made as wide as one thumbnail so that it covers a single cell.
        ViewGroup.LayoutParams layoutParams = baseGalleryThumbnailIndicator.getLayoutParams();
        layoutParams.width = thumbImageWidth;
        baseGalleryThumbnailIndicator.setLayoutParams(layoutParams);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        baseGalleryThumbnailRecyclerView.setAdapter(adapter);
        baseGalleryThumbnailRecyclerView.setLayoutManager(linearLayoutManager);
        // Each scroll step realigns the indicator without animation, so it follows its thumbnail
        // while the list moves.
        baseGalleryThumbnailRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setScrollIndicator(false);
            }
        });

        ((GalleryThumbnailAdapter)baseGalleryThumbnailRecyclerView.getAdapter()).setElementClickListener(this);

        baseGalleryThumbnailColorView.setBackgroundColor(config.getTextColor());

        // Posted so the scroll runs from the view's message queue rather than during view
        // creation; exceptions are only printed.
        baseGalleryThumbnailRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    baseGalleryThumbnailRecyclerView.smoothScrollToPosition(startPage);
                    setScrollIndicator(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onElementClicked(GalleryDataSetItem object, int position) {
        // Slides the indicator to the currentPage thumbnail before the click is forwarded.
        setScrollIndicator(true);

        if (callback != null) {
            ElementClickListener cb = callback.get();
            if (cb != null) cb.onElementClicked(object, position);
        }
    }

    /**
     * Safe to call before onCreateView, in which case only the page is stored. While the smooth
     * scroll runs, onScrolled calls setScrollIndicator(false), which retargets any running slide
     * to the new page's thumbnail.
     */
    public void setCurrentPage(int currentPage) {
        setScrollIndicator(true);
        this.currentPage = currentPage;
        if (baseGalleryThumbnailRecyclerView != null) {
            baseGalleryThumbnailRecyclerView.smoothScrollToPosition(currentPage);
        }
    }

    /**
     * Gives the visible share of a view's area as a whole percentage, or -1 when the view is not
     * shown. For example, a 150 by 100 thumbnail with 75 by 100 on screen gives 7500 * 100 / 15000
     * = 50.
     */
    private static int getVisiblePercent(View v) {
        if (v.isShown()) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            double sVisible = r.width() * r.height();
            double sTotal = v.getWidth() * v.getHeight();
            return (int) (100 * sVisible / sTotal);
        } else {
            return -1;
        }
    }

    /**
     * Works out a target x for the indicator and then moves it there, either by an animation or by
     * setting it directly. Nothing happens until calledAfterViewInjection has created the layout
     * manager.
     */
    private void setScrollIndicator(boolean animated) {
        if (linearLayoutManager != null) {

            int toPos = currentPage;

            // This is null when the currentPage thumbnail is not laid out, for example when it is
            // scrolled far off screen.
            View thumbView = linearLayoutManager.findViewByPosition(toPos);

            int offsetX;
            if (thumbView != null) {

                int[] thumbPos = new int[2];
                thumbView.getLocationOnScreen(thumbPos);
                int[] indicatorPos = new int[2];
                baseGalleryThumbnailIndicator.getLocationOnScreen(indicatorPos);

                // The indicator is aligned only when more than one percent of the thumbnail shows;
                // otherwise it keeps its x and is hidden.
                if (getVisiblePercent(thumbView) > 1) {
                    // Converts the thumbnail's screen x into the indicator parent's coordinates.
                    // With the indicator at x 40 in its parent and 60 on screen, and the thumbnail
                    // at 200 on screen, the result is 40 + 200 - 60 = 180.
                    offsetX = (int) (baseGalleryThumbnailIndicator.getX() + thumbPos[0] - indicatorPos[0]);
                    baseGalleryThumbnailIndicator.setVisibility(View.VISIBLE);
                } else {
                    offsetX = (int) baseGalleryThumbnailIndicator.getX();
                    baseGalleryThumbnailIndicator.setVisibility(View.INVISIBLE);
                }

            } else {

                // During plain scrolling an absent thumbnail hides the indicator. An animated call
                // keeps the indicator where it is and leaves it visible.
                if (!animated) {
                    baseGalleryThumbnailIndicator.setVisibility(View.INVISIBLE);
                    return;
                }

                offsetX = (int) baseGalleryThumbnailIndicator.getX();
                baseGalleryThumbnailIndicator.setVisibility(View.VISIBLE);
            }

            if (animated) {

                if (currentAnimation != null && currentAnimation.isStarted()) {
                    currentAnimation.cancel();
                }

                // Slides the X property from the current position to offsetX after a 20 ms delay,
                // replacing any slide still running.
                currentAnimation = ObjectAnimator.ofFloat(baseGalleryThumbnailIndicator, "X", new float[]{baseGalleryThumbnailIndicator.getX(), offsetX});
                currentAnimation.setDuration(animationDuration);
                currentAnimation.setStartDelay(animationStartDelay);
                currentAnimation.start();

            } else {

                if (currentAnimation != null && currentAnimation.isStarted()) {

                    // Retargets a running slide instead of jumping. If 120 of 200 ms have played,
                    // it restarts from the current x with the remaining 80 ms.
                    currentAnimation.setFloatValues(baseGalleryThumbnailIndicator.getX(), offsetX);

                    long duration = currentAnimation.getDuration() - currentAnimation.getCurrentPlayTime();
                    currentAnimation.cancel();
                    currentAnimation.setDuration(duration);
                    currentAnimation.start();

                } else {
                    baseGalleryThumbnailIndicator.setX(offsetX);
                }
            }

        }
    }

    /**
     * config and startPage are kept in the arguments, so a fragment the system recreates gets them
     * back in onCreate, before calledAfterViewInjection reads them.
     */
    public static GalleryThumbnailsFragment newInstance(GalleryConfig config, int startPage) {
        final GalleryThumbnailsFragment fragment = new GalleryThumbnailsFragment();

        Bundle args = new Bundle();
        args.putParcelable(fragment.CONFIG_OBJECT, config);
        args.putInt(fragment.START_PAGE, startPage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, which newInstance ensures. The restore that follows
        // then overrides the size and currentPage fields with saved values, if there are any.
        config = getArguments().getParcelable(CONFIG_OBJECT);
        startPage = getArguments().getInt(START_PAGE);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDimension returns pixels as a float, which is cut down to an int.
        thumbImageWidth = (int) getResources().getDimension(R.dimen.gallery_thumbnail_width);
        thumbImageHeight = (int) getResources().getDimension(R.dimen.gallery_thumbnail_height);

        View view = inflater.inflate(R.layout.fragment_gallery_thumbnails,container, false);
        baseGalleryThumbnailRecyclerView = view.findViewById(R.id.baseGalleryThumbnailRecyclerView);
        baseGalleryThumbnailIndicatorContainer = view.findViewById(R.id.baseGalleryThumbnailIndicatorContainer);
        baseGalleryThumbnailIndicator = view.findViewById(R.id.baseGalleryThumbnailIndicator);
        baseGalleryThumbnailColorView = view.findViewById(R.id.baseGalleryThumbnailColorView);
        // Must run after all four views are found and after onCreate has set config, since it uses
        // both.
        calledAfterViewInjection();
        return view;
    }

    public interface ElementClickListener {
        void onElementClicked(GalleryDataSetItem element, int position);
    }
}
