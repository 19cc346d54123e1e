/*
 * Shows magazine entries as grid or strip cells in a RecyclerView, sizing each cell from its
 * section's settings scaled against the reference screen size in VFMagazineActivity.
 * onCreateViewHolder inflates the data-bound item layout. onBindViewHolder then does all
 * per-position work: it sets the tap handler, computes size and margins, applies the overlay,
 * title alignment and images, and updates the not-downloaded badge. A tap either runs a password
 * check and then loads a feature, or calls the matching action of the hosting activity's feature.
 * getActivity unwraps a Context to the Activity that those paths need.
 */
package com.lanmerix.magazinepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ItemBinding;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.io.File;
import java.util.ArrayList;

public class VFMagazineItemAdapter extends RecyclerView.Adapter<VFMagazineItemAdapter.MyViewHolder> {

    /**
     * Kept as passed in; getItemCount reads its size at each call, and position-based margin rules
     * depend on that size.
     */
    private final ArrayList<VFMagazineEntry> entries_;
    /**
     * Supplies column count, scroll direction, spacing, margins and cell height in
     * reference-screen units, which onBindViewHolder scales on every bind.
     */
    private final VFMagazineSection section_;
    /**
     * Used for inflation and the app token, and in the action path cast via getActivity to
     * VFMagazineActivity, so it must be or wrap that activity.
     */
    private final Context context_;
    /**
     * Holds the last ViewGroup passed to onCreateViewHolder.
     */
    private ViewGroup parent;

    public VFMagazineItemAdapter(Context context, VFMagazineSection section, ArrayList<VFMagazineEntry> entries) {
        this.context_ = context;
        this.section_ = section;
        this.entries_ = entries;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        ItemBinding binding= DataBindingUtil.inflate(
                LayoutInflater.from(this.context_),
                R.layout.item,
                parent,
                false
        );
        this.parent = parent;

        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final VFMagazineEntry entry = entries_.get(position);

        // getScroll_direction must be non-null; any value other than "horizontal" takes the
        // vertical grid rules.
        boolean isMultiColumn = section_.getColumn_count() > 1;
        boolean horizontal = section_.getScroll_direction().equals("horizontal");

        // Disabled entries get no listener here; the ripplelayout.setEnabled(false) call further
        // down is what marks their cell as not clickable.
        if (entry.getEnabled()) {
            holder.binding.ripplelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The no-argument Handler posts to the current thread's looper, here the one
                    // that delivered the click, and runs the navigation 150 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A missing or empty target id shows a toast and nothing else happens.
                            if (entry == null || entry.getTarget_id() == null || entry.getTarget_id().equals("")) {
                                Toast.makeText(v.getContext(), "Entry not linked", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Only target type "feature" goes through the password gate; every
                            // other type, null included, is treated as an action identifier.
                            if (entry.getTarget_type() != null && entry.getTarget_type().equals("feature")) {
                                VFPasswordProtectionManager pwdManager = new VFPasswordProtectionManager(entry.getTarget_id(),
                                        getActivity(v.getContext()), false);

                                // The listener must be set before start(); onPassed loads the
                                // feature through the shared loader with the app token, and
                                // onCancel leaves the tap with no effect.
                                pwdManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                                    @Override
                                    public void onPassed() {
                                        VFFeatureLoader loader = VFFeatureLoader.getSharedInstance();
                                        loader.loadFeature(VFApi.getAppToken(v.getContext()), entry.getTarget_id(), getActivity(v.getContext()));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                pwdManager.start();
                            } else {
                                // not a feature: the target id names an action of the hosting feature
                                for(VFBaseAction action : ((VFMagazineActivity) getActivity(context_)).getFeature().getActions()){
                                    // The first action whose identifier equals the target id is
                                    // called, with null as its second argument, and the loop stops
                                    // there; if none matches, the tap does nothing.
                                    if(action.getIdentifier().equals(entry.getTarget_id())){
                                        action.callAction(getActivity(v.getContext()), null);
                                        return;
                                    }
                                }
                            }
                        }
                    }, 150);
                }
            });
        }

        // All sizes below are the section's reference values multiplied by these ratios, so a
        // screen twice the reference size in both directions doubles every margin and the cell
        // height.
        DisplayMetrics displayMetrics = holder.itemView.getContext().getResources().getDisplayMetrics();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.rootFrameLayout.getLayoutParams();

        float heightRatio, widthRatio;
        // In landscape the pixel dimensions are swapped, so height is still compared with the
        // reference height along the device's long side and width along the short side.
        if(holder.itemView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            heightRatio = (float)displayMetrics.heightPixels / VFMagazineActivity.DEFAULT_SCREEN_HEIGHT;
            widthRatio = (float)displayMetrics.widthPixels / VFMagazineActivity.DEFAULT_SCREEN_WIDTH;
        } else {

            heightRatio = (float)displayMetrics.widthPixels / VFMagazineActivity.DEFAULT_SCREEN_HEIGHT;
            widthRatio = (float)displayMetrics.heightPixels / VFMagazineActivity.DEFAULT_SCREEN_WIDTH;
        }

        // The gap is truncated toward zero while the margins are rounded.
        int itemSpace = (int) ((section_.getInter_item_space() * widthRatio));
        int marginBottom = Math.round(section_.getMargin_bottom() * heightRatio);
        int marginTop = Math.round(section_.getMargin_top() * heightRatio);
        int marginLeft = Math.round(section_.getMargin_left() * widthRatio);
        int marginRight = Math.round(section_.getMargin_right() * widthRatio);

        // Width is the screen width minus side margins and the column-1 gaps, split evenly with
        // integer division: 1080 px, margins 20+20, 3 columns and gap 30 give (1040-60)/3 = 326.
        // Column count must be at least 1.
        layoutParams.width = ((displayMetrics.widthPixels - marginLeft - marginRight) - Math.round((section_.getColumn_count() - 1) * itemSpace)) / section_.getColumn_count();
        layoutParams.height = Math.round(section_.getCell_height() * heightRatio);

        // In a horizontal strip every multi-column case gets the same margins, the item gap on the
        // right and the section's bottom margin; a single-column strip gets only the right gap.
        if(horizontal){
            if (isMultiColumn && entries_.size() > 1 && position == 0) {
                layoutParams.setMargins(0, 0, itemSpace, marginBottom); // left, top, right, bottom
            } else if(entries_.size() > 1 && isMultiColumn && position == (entries_.size()-1)) { // last item
                layoutParams.setMargins(0,0, itemSpace, marginBottom);
            }  else if (isMultiColumn){
                layoutParams.setMargins(0,0, itemSpace, marginBottom);
            } else {
                layoutParams.setMargins(0, 0, itemSpace, 0);
            }
        } else {
            // Rows are 1-based and totalrows is the ceiling of size/columns: 7 entries in 3
            // columns give 2.33, so 3 rows, and position 6 is in row 3.
            int row = (((position)/section_.getColumn_count())+1);

            int totalrows;
            if (((float) entries_.size()/section_.getColumn_count()) %1.0f != 0.0f) {
                totalrows = (int) ((float) entries_.size()/section_.getColumn_count()) + 1;
            } else {
                totalrows = (int) ((float) entries_.size()/section_.getColumn_count());
            }

            // A single column is shifted right by the scaled left margin as an unrounded float.
            if(section_.getColumn_count() == 1) {
                holder.binding.rootFrameLayout.setX(section_.getMargin_left() * widthRatio);
            }
            // The last cell of each row gets no right gap, only the item gap below, or the
            // section's bottom margin if it is in the last row; with 3 columns this matches
            // positions 2, 5, 8 and so on.
            if (isMultiColumn && entries_.size() > 1 && ((position+1) % (section_.getColumn_count())) == 0){
                layoutParams.setMargins(0, 0, 0, itemSpace);
                if (row == totalrows)
                {
                    layoutParams.setMargins(0, 0, 0, marginBottom);
                }
            } else if (isMultiColumn && entries_.size() > 1 && row == totalrows){
                layoutParams.setMargins(0, 0, itemSpace, marginBottom);

                if ((position % (section_.getColumn_count())) == 0 )
                {
                    layoutParams.setMargins(0, 0, itemSpace, marginBottom);
                }
            } else {
                // Remaining multi-column cells get the gap right and below. With one column,
                // isMultiColumn is false and position % 1 is always 0, so every item, the last
                // included, gets only a bottom gap.
                layoutParams.setMargins(0, 0, itemSpace, itemSpace);
                if (!isMultiColumn && (position % (section_.getColumn_count())) == 0) {
                    layoutParams.setMargins(0, 0, 0, itemSpace);
                }
            }
        }

        String backgroundImagePath = VFPathUtil.imagePathFromToken(entry.getBackground_image_token());

        // Reassigning the params applies the size and margin changes made above.
        holder.binding.rootFrameLayout.setLayoutParams(layoutParams);

        // Both states are set explicitly because a recycled holder may still show the previous
        // entry's state.
        if (!entry.getEnabled()) {
            holder.binding.disabledOverlay.setVisibility(View.VISIBLE);
            holder.binding.ripplelayout.setEnabled(false);
        } else {
            holder.binding.disabledOverlay.setVisibility(View.GONE);
            holder.binding.ripplelayout.setEnabled(true);
        }

        // The corner radius scales with heightRatio like the vertical sizes.
        holder.binding.rootFrameLayout.setRadius(entry.getBorder_radius() * heightRatio);

        resetItemNotDownloadedContainer(entry, holder);

        // Overlay alpha in 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127; the overlay
        // colour's own alpha is replaced.
        holder.binding.overlayFrame.setBackgroundColor(Color.argb((int)(entry.getOverlay_alpha() * 255.0f), Color.red(entry.getOverlay_color()), Color.green(entry.getOverlay_color()), Color.blue(entry.getOverlay_color())));

        //title
        holder.binding.titleText.setText(entry.getTitle());
        holder.binding.titleText.setTextColor(entry.getTitle_color());

        // setTextSize(float) takes sp, and the ratio is added rather than multiplied: a ratio of
        // 1.5 gives 13.5 sp.
        holder.binding.titleText.setTextSize(heightRatio + 12.0f);
        FrameLayout.LayoutParams titleLayoutParam = (FrameLayout.LayoutParams) holder.binding.titleText.getLayoutParams();
        FrameLayout.LayoutParams overlayFrameLayoutParam = (FrameLayout.LayoutParams) holder.binding.overlayFrame.getLayoutParams();
        FrameLayout.LayoutParams titleIconParam = (FrameLayout.LayoutParams) holder.binding.titleIconView.getLayoutParams();

        // The same gravity goes to the title, overlay frame and icon, so they stay together; a
        // missing or unknown alignment falls back to CENTER, but a null value would throw in the
        // string switch.
        switch (entry.getTitle_alignment()){
            case "top_left":{
                titleLayoutParam.gravity = Gravity.TOP | Gravity.LEFT;
                overlayFrameLayoutParam.gravity = Gravity.TOP | Gravity.LEFT;
                titleIconParam.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            }
            case "top_right":{
                titleLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
                overlayFrameLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
                titleIconParam.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            }
            case "middle_center":{
                titleLayoutParam.gravity = Gravity.CENTER;
                overlayFrameLayoutParam.gravity = Gravity.CENTER;
                titleIconParam.gravity = Gravity.CENTER;
                break;
            }
            case "middle_left":{
                titleLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                overlayFrameLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                titleIconParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            }
            case "middle_right":{
                titleLayoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                overlayFrameLayoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                titleIconParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            }
            case "bottom_left":{
                titleLayoutParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
                overlayFrameLayoutParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
                titleIconParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            }
            case "bottom_center":{
                titleLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                overlayFrameLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                titleIconParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            }
            case "bottom_right":{
                titleLayoutParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                overlayFrameLayoutParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                titleIconParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            }
            case "top_center":{
                titleLayoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                overlayFrameLayoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                titleIconParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            }
            default:{
                titleLayoutParam.gravity = Gravity.CENTER;
                overlayFrameLayoutParam.gravity = Gravity.CENTER;
                titleIconParam.gravity = Gravity.CENTER;
                break;
            }
        }

        holder.binding.titleText.setLayoutParams(titleLayoutParam);

        // "fill" makes the overlay cover the cell, "title" makes it wrap its content, and any
        // other mode gives height 0 so the overlay is not visible.
        if (entry.getOverlay_mode().equals("fill")) {
            overlayFrameLayoutParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if(entry.getOverlay_mode().equals("title")) {
           overlayFrameLayoutParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else { //for unknown case
            overlayFrameLayoutParam.height = 0;
        }

        holder.binding.overlayFrame.setLayoutParams(overlayFrameLayoutParam);

        // The file must exist on disk before Picasso loads it; otherwise any pending request for
        // this ImageView is cancelled so an earlier entry's image cannot arrive after the clear.
        if (backgroundImagePath != null && !backgroundImagePath.equals("") && (new File(backgroundImagePath).exists())){
            Picasso.get().load(new File(backgroundImagePath)).into(holder.binding.imageView);
        } else {
            Picasso.get().cancelRequest(holder.binding.imageView);
            holder.binding.imageView.setImageDrawable(null);
        }

        String overlayImageViewPath = VFPathUtil.imagePathFromToken(entry.getOverlay_image_id());
        if (overlayImageViewPath != null && !overlayImageViewPath.equals("") && (new File(overlayImageViewPath).exists())){
            // The first decode reads only the dimensions into options and allocates no pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(overlayImageViewPath, options);

            // downsample by powers of two until the image fits the screen
            int scale = 0;
            // The shift grows until both halved dimensions fit the system display: a 3000x4000
            // image on a 1080x1920 screen gives scale 2, since 4000>>1 = 2000 still exceeds 1920
            // but 1000 and 750 fit.
            while (options.outHeight >> scale > Resources.getSystem().getDisplayMetrics().heightPixels || options.outWidth >> scale > Resources.getSystem().getDisplayMetrics().widthPixels) {
                scale++;
            }
            // inSampleSize is therefore always a power of two, 1 when the image already fits.
            options.inSampleSize = 1 << scale;
            options.inJustDecodeBounds = false;

            // This second decode runs during binding on the calling thread, unlike the background
            // image, which Picasso loads.
            Bitmap overlayImageViewBitmap = BitmapFactory.decodeFile(overlayImageViewPath, options);
            holder.binding.overlayImageView.setImageBitmap(overlayImageViewBitmap);
        } else {
            holder.binding.overlayImageView.setImageDrawable(null);
        }

        // The icon is cleared first so a recycled holder never keeps a previous icon; it is shown
        // only when the title is null or empty and the icon file exists.
        holder.binding.titleIconView.setImageDrawable(null);
        if(entry.getTitle() == null || entry.getTitle().equals("")){
            String titleIconImagePath = VFPathUtil.imagePathFromToken(entry.getTitle_icon_token());
            if (titleIconImagePath != null && !titleIconImagePath.equals("") && (new File(titleIconImagePath).exists())){
                // The icon is decoded at full resolution with default options, without the
                // downsampling used for the overlay image.
                Bitmap titleIconImageBitmap = BitmapFactory.decodeFile(titleIconImagePath, new BitmapFactory.Options());
                holder.binding.titleIconView.setImageBitmap(titleIconImageBitmap);
            }
        }
    }

    /**
     * For feature targets, the "not downloaded" container is hidden once the feature is known and
     * loadable from the database, and shown when it is known but not loadable. Otherwise it is
     * left as it is.
     */
    private void resetItemNotDownloadedContainer(VFMagazineEntry entry, MyViewHolder holder) {
        if (entry.getTarget_type() != null && entry.getTarget_type().equals("feature")) {

            // The feature record is queried on every bind using the app token and target id; when
            // it is null, the container's visibility is left unchanged.
            String appToken = VFApi.getAppToken(context_);
            VFFeatureItem feature = VFFeatureInfoQuery.getFeatureInfo(appToken, entry.getTarget_id());

            if(feature != null) {

                if (VFEasyAtlas.isItemLoadableFromDB(context_, appToken, feature)) {
                    holder.binding.itemNotDownloadedContainer.setVisibility(View.GONE);
                } else {
                    holder.binding.itemNotDownloadedContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return entries_.size();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity; returns
     * null when the chain ends at a context that is neither.
     */
    public static Activity getActivity(Context context)
    {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach each child view directly; the
     * binding's root is the holder's itemView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ItemBinding binding;

        public MyViewHolder(@NonNull ItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
