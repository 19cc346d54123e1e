/*
 * Shows a vertical carousel of entries from a VFPickerNavigationFeature passed in the intent,
 * overlaid with the centred entry's title, an action button, and any number of tappable logos.
 * onCreate sizes the list to half the screen width and wires the adapter. It also sets a carousel
 * layout manager with a slower custom smooth scroller, a fling handler that steps one item with
 * wrap-around, and a scale transform for off-centre children. When the centre item changes, the
 * shared centerItem field is updated, the title text and colour are set, the button icon is
 * decoded off the main thread, and the button is pointed at a feature or a matching action.
 * onStart shows the welcome dialog after half a second.
 */
package com.lanmerix.picker_navigation.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.ItemTransformation;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityPickerNavigationBinding;
import com.lanmerix.picker_navigation.PickerNavigationAdapter;
import com.lanmerix.picker_navigation.config.PickerNavigationEntry;
import com.lanmerix.picker_navigation.config.VFPickerLogo;
import com.lanmerix.picker_navigation.config.VFPickerNavigationFeature;

import java.io.File;
import java.util.List;

public class PickerNavigationActivity extends VFPageBaseActivity {

    VFPickerNavigationFeature feature;
    Activity activity = this;
    ActivityPickerNavigationBinding binding;
    /**
     * Adapter position of the centred item, written by the selection listener and read by the
     * fling handler; it starts at 0.
     */
    int centerItem = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rest of onCreate reads this feature directly, so the intent must carry it under this
        // key.
        feature = getIntent().getParcelableExtra("config_extra");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_picker_navigation);
        ViewGroup.LayoutParams layoutParams = binding.recycler.getLayoutParams();
        // Half the screen width, e.g. 540 px on a 1080 px wide display.
        layoutParams.width = (int)(getResources().getDisplayMetrics().widthPixels / 2.0f);
        binding.recycler.setLayoutParams(layoutParams);

        if (VFDeviceUtil.isTablet()) {
            VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
        } else {
            VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
        }

        binding.recycler.setAdapter(new PickerNavigationAdapter(feature));

        // Both the fling handler and the adapter's tap-to-centre reach this overridden smooth
        // scroll through RecyclerView.smoothScrollToPosition.
        final CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                        // This value is time per pixel, so multiplying by 6 makes the scroll six
                        // times slower than the default.
                        return super.calculateSpeedPerPixel(displayMetrics) * 6.0f;
                    }

                    @Override
                    public int calculateDyToMakeVisible(View view, int snapPreference) {
                        if (!canScrollVertically()) {
                            return 0;
                        }
                        // Returns the carousel manager's own offset to the centre instead of the
                        // edge-based default, so the target ends centred and the snap preference
                        // is ignored.
                        return getOffsetForCurrentView(view);
                    }

                    @Override
                    public int calculateDxToMakeVisible(View view, int snapPreference) {
                        if (!canScrollHorizontally()) {
                            return 0;
                        }
                        return getOffsetForCurrentView(view);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_ANY;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };

        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        binding.recycler.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A fling only counts if its vertical speed is at least half the screen height in
                // px per second. On a 1920 px tall screen, 960 or more moves to the next item and
                // -960 or less to the previous one.
                if (velocityY >= getResources().getDisplayMetrics().heightPixels / 2.0f) {
                    //lower moving up (go up)
                    int nextItem = centerItem + 1;
                    // Wraps past the last entry back to 0; with 5 entries and centerItem 4, the
                    // next item is 0.
                    if (nextItem > feature.getEntries().size() - 1) {
                        nextItem = 0;
                    }
                    binding.recycler.smoothScrollToPosition(nextItem);
                    return true;
                } else if (velocityY <= (getResources().getDisplayMetrics().heightPixels * -1.0f / 2.0f)) {
                    //lower moving down (go down)
                    int nextItem = centerItem - 1;
                    // Wraps from the first entry to the last; with 5 entries and centerItem 0, the
                    // next item is 4.
                    if (nextItem < 0) {
                        nextItem = feature.getEntries().size() - 1;
                    }
                    binding.recycler.smoothScrollToPosition(nextItem);
                    return true;
                }
                // Returning false leaves slower flings to RecyclerView's normal fling handling.
                return false;
            }
        });

        // setHasFixedSize tells RecyclerView that adapter content changes do not change the list's
        // own size.
        binding.recycler.setLayoutManager(carouselLayoutManager);
        binding.recycler.setHasFixedSize(true);

        binding.recycler.addOnScrollListener(new CenterScrollListener());

        carouselLayoutManager.setPostLayoutListener(new CarouselLayoutManager.PostLayoutListener() {
            @Override
            public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
                // Scale is s = 2(1 - 2·atan(1+|d|)/π), which falls from 1 at the centre as
                // distance grows. For d = 0, atan(1) = π/4 gives s = 1; for d = 1, atan(2) ≈ 1.107
                // gives s ≈ 0.59.
                final float s = (float) ((-Math.atan(1. + Math.abs(itemPositionToCenterDiff)) * 2 / Math.PI + 1) * 2);
// apply scale effect on the child view at position of itemPositionToCenterDiff
                float dx = 0.f;
                float dy = 0.f;
                if (CarouselLayoutManager.VERTICAL == orientation) {
                    // Offsets each shrunk child along the sign of d by part of its lost height; a
                    // 300 px child at d = 1 moves (1 - 0.59)·300/1.35 ≈ 91 px.
                    dy = (float) Math.signum(itemPositionToCenterDiff) * child.getMeasuredHeight() * (1 - s) / 1.35f;
                } else {
                    dx = (float) Math.signum(itemPositionToCenterDiff) * child.getMeasuredWidth() * (1 - s) / 1.35f;
                }
                return new ItemTransformation(s, s, dx, dy);
            }
        });

        carouselLayoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // Stored so that flings step from the item that is actually centred.
                centerItem = adapterPosition;
                PickerNavigationEntry entry = feature.getEntries().get(adapterPosition);
                binding.itemTitleTextView.setText(entry.getTitle());
                // If the title colour and the background are both dark or both light, the title
                // would blend in. In that case it uses white on a dark background or black on a
                // light one; otherwise the entry's own colour is kept.
                if (VFColorUtil.isColorDark(VFAppStyle.getBackgroundColor()) == VFColorUtil.isColorDark(entry.getTitle_color())) {
                    if (VFColorUtil.isColorDark(VFAppStyle.getBackgroundColor())) {
                        binding.itemTitleTextView.setTextColor(Color.WHITE);
                    } else {
                        binding.itemTitleTextView.setTextColor(Color.BLACK);
                    }
                } else {
                    binding.itemTitleTextView.setTextColor(entry.getTitle_color());
                }


                // The icon file is decoded on a background thread; decodeFile returns null for a
                // missing or undecodable file, which hides the button.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        return BitmapFactory.decodeFile(VFPathUtil.imagePathFromToken(entry.getButton_icon_token()));
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (bitmap == null) {
                            binding.productFABContainer.setVisibility(View.GONE);
                        } else {
                            binding.productFABBackground.setImageBitmap(bitmap);
                            binding.productFABContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }.execute();

                // The listener is replaced on each centre change, so the button acts for the entry
                // that is centred now.
                binding.productFAB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any target type other than "feature" is treated as a reference to an
                        // action.
                        if (entry.getTarget_type().equals("feature")) {
                            VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(PickerNavigationActivity.this), entry.getTarget_id(), PickerNavigationActivity.this);
                        } else {
                            // callActionsByIdentifier
                            for (VFBaseAction action : feature.getActions()) {
                                // Matches after removing every "!action" from the target id; e.g.
                                // "intro!action" matches identifier "intro". Only the first match
                                // runs because of the break.
                                if (action.getIdentifier().equals(entry.getTarget_id().replace("!action", ""))) {
                                    // The callback gives the action access to the feature's action
                                    // list and does nothing on the lifecycle events.
                                    action.callAction(PickerNavigationActivity.this, new IVFActionCallback() {
                                        @Override
                                        public void didBeginAction(VFBaseAction action) {

                                        }

                                        @Override
                                        public void didFinishAction(VFBaseAction action) {

                                        }

                                        @Override
                                        public void onNextActionCalled(VFBaseAction action) {

                                        }

                                        @Override
                                        public List<VFBaseAction> getActionList() {
                                            return feature.getActions();
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });

        // Margins
        {
            // These margins are set before setupLogoImage, which may then replace the title's top
            // margin for a top-left logo, so this order matters.
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) binding.itemTitleTextView.getLayoutParams();
            // Title offset as screen fractions; on 1080x1920 this gives about 143 px left and 240
            // px top.
            titleParams.setMargins((int) (getResources().getDisplayMetrics().widthPixels * 0.133f), (int) (getResources().getDisplayMetrics().heightPixels * 0.125f), 0, 0);
            FrameLayout.LayoutParams fabParams = (FrameLayout.LayoutParams) binding.productFABContainer.getLayoutParams();
            // Button inset from the bottom-right; on 1080x1920 this gives 270 px right and 288 px
            // bottom.
            fabParams.setMargins(0, 0, (int) (getResources().getDisplayMetrics().widthPixels * 0.25f), (int) (getResources().getDisplayMetrics().heightPixels * 0.15f));
        }

        // Logo Select Button logic
        setupLogoImage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The handler posts to the main thread's looper, so the dialog starts 500 ms later, and
        // again on every onStart.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager vfWelcomePageManager = new VFWelcomePageManager(activity, feature, binding.getRoot());
                vfWelcomePageManager.startWelcomeDialog();
            }
        }, 500);
    }

    /**
     * Adds one ImageView per logo on top of the root FrameLayout. Sizes and paddings are in dp and
     * are converted with densityDpi/160, so 100 dp at 480 dpi becomes 300 px.
     */
    private void setupLogoImage() {
        for (int index = 0; index < feature.getLogos().size(); index++) {
            int deviceDpi = getResources().getDisplayMetrics().densityDpi;
            float dpFactor = deviceDpi / 160f;
            final VFPickerLogo logoModel = feature.getLogos().get(index);
            ImageView logoView = new ImageView(this);
            // The root's params are only a starting point, since every branch below overwrites
            // both width and height.
            FrameLayout.LayoutParams placeholderImageParams = new FrameLayout.LayoutParams(binding.rootView.getLayoutParams());
            // Each stretch flag turns its dimension into MATCH_PARENT; otherwise the logo's own dp
            // size is used.
            if (!logoModel.isStretch_width() && !logoModel.isStretch_height()) {
                placeholderImageParams.width = (int) (logoModel.getWidth()*dpFactor);
                placeholderImageParams.height = (int) (logoModel.getHeight()*dpFactor);
            } else if (logoModel.isStretch_width() && !logoModel.isStretch_height()) {
                placeholderImageParams.height = (int) (logoModel.getHeight()*dpFactor);
                placeholderImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (!logoModel.isStretch_width() && logoModel.isStretch_height()) {
                placeholderImageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                placeholderImageParams.width = (int) (logoModel.getWidth()*dpFactor);
            } else {
                placeholderImageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                placeholderImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The model's paddings become outer margins of the view, not inner padding.
            placeholderImageParams.leftMargin = (int)(logoModel.getPaddingLeft()*dpFactor);
            placeholderImageParams.topMargin = (int)(logoModel.getPaddingTop()*dpFactor);
            placeholderImageParams.rightMargin = (int)(logoModel.getPaddingRight()*dpFactor);
            placeholderImageParams.bottomMargin = (int)(logoModel.getPaddingBottom()*dpFactor);

            // Gravity can only be set by setting it to the placeholderImageParams.
            switch (logoModel.getPosition()) {
                case "top_left":
                    placeholderImageParams.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case "top_center":
                    placeholderImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case "top_right":
                    placeholderImageParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case "middle_left":
                    placeholderImageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case "middle_center":
                    placeholderImageParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                    break;
                case "middle_right":
                    placeholderImageParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
                case "bottom_left":
                    placeholderImageParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case "bottom_center":
                    placeholderImageParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case "bottom_right":
                    placeholderImageParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case "none":
                case "":
                default:
                    // "none", an empty string and any unknown position all fall through to
                    // NO_GRAVITY.
                    placeholderImageParams.gravity = Gravity.NO_GRAVITY;
                    break;
            }

            // Tapping a logo loads its target feature.
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), logoModel.getTargetId(), PickerNavigationActivity.this);
                }
            });
            binding.rootView.addView(logoView, placeholderImageParams);
            // Moves the logo to the end of the root's children so it draws above the carousel and
            // earlier overlays.
            logoView.bringToFront();
            // Fill crops the image to cover the whole view; otherwise the image is fitted whole
            // and the view keeps the image's aspect ratio.
            if (logoModel.isFill()) {
                Picasso.get().load(new File(feature.getLogos().get(index).getImagePath())).into(logoView);
                logoView.setBackgroundColor(logoModel.getBackgroundColor());
                logoView.setAdjustViewBounds(false);
                logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Picasso.get().load(new File(feature.getLogos().get(index).getImagePath())).into(logoView);
                logoView.setBackgroundColor(logoModel.getBackgroundColor());
                logoView.setAdjustViewBounds(true);
                logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // If we are at TopLeft position, move the headerTextView down so it fits
            if (logoModel.getPosition().equals("top_left")) {
                System.out.println("LogoViewHeight:" + logoView.getHeight());
                FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) binding.itemTitleTextView.getLayoutParams();

                // Moves the title below a top-left logo: the logo's height in px plus 16 dp. At
                // dpFactor 2, a 50 dp logo gives 100 + 32 = 132 px. Only the top margin changes,
                // and a later top_left logo overwrites an earlier one's value.
                int topPadding = (int) (logoModel.getHeight()*dpFactor);
                topPadding += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                titleParams.setMargins(titleParams.leftMargin, topPadding, titleParams.rightMargin, titleParams.bottomMargin);
            }

        }
    }
}
