/*
 * Feeds a grid RecyclerView with one cell per document-library entry taken from the given
 * sections, where a folder is shown through the first manifest item inside it. The constructor
 * flattens the sections into a base list, filter rebuilds the shown list from it and records the
 * base position behind each shown cell, and onBindViewHolder walks the sections again by that
 * position to pick the folder title, icons and preview. A click repeats the walk and opens a
 * nested library for a folder, a gallery for images, a PDF viewer for pdf and document items, or
 * hands movies to DocumentLibraryUtils.loadMovie. Layout and viewer settings come from the feature
 * of the hosting VFDocumentLibraryActivity, so the adapter needs that activity as its context.
 */
package com.lanmerix.documentlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;
import com.lanmerix.documentlibrary.config.VFDocumentLibraryFeature;
import com.lanmerix.documentlibrary.models.VFLibraryItem;
import com.lanmerix.documentlibrary.models.VFLibrarySection;
import com.lanmerix.image_gallery.config.VFGalleryFeature;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.pdfviewer.config.VFPdfFeature;
import com.lanmerix.pdfviewer.models.VFPdfModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VFSimpleAdapter extends RecyclerView.Adapter<VFSimpleAdapter.SimpleViewHolder> {

    private static final boolean folderIconBesideText = false;
    /**
     * Used for inflation and also cast to VFDocumentLibraryActivity on every bind and click to
     * read its feature, so any other context type fails there with ClassCastException.
     */
    private final Context mContext;

    private int mCurrentItemId = 0;

    /**
     * One manifest item per item-type or folder-type library item, in section order; a folder
     * contributes the first item of its contents. filter copies from this list and reads it by
     * running library item count.
     */
    private List<VFManifestItem> mAtlasItemsBase;
    /**
     * The list actually shown; filter clears and refills this same instance, and getItemCount
     * reads its size.
     */
    private List<VFManifestItem> mAtlasItems;
    // Base position of each shown item while a filter is active; null while every item is shown.
    private List<Integer> mShownPositions;
    /**
     * Stays null until setRecyclerView is called; while null, previews are loaded at full size
     * instead of being scaled to the grid cell.
     */
    private RecyclerView recyclerView;
    private List<VFLibrarySection> libSections;

    /**
     * Gap around each cell in density-independent units; onBindViewHolder multiplies it by the
     * density factor and puts half of it on each side, so two neighbouring cells are a full gap
     * apart.
     */
    private int spacingPx = 50;

    /**
     * Builds the base list by inserting each accepted library item at the running index i, so the
     * base order matches the section order.
     */
    public VFSimpleAdapter(Context context, List<VFLibrarySection> sections, int spacingPx) {
        mContext = context;
        mAtlasItemsBase = new ArrayList<VFManifestItem>();
        libSections = sections;
        this.spacingPx = spacingPx;
        int i = 0;
        for(VFLibrarySection section : sections) {
            for(VFLibraryItem item : section.getLibraryItems())
            {
                if(item.getItemType().equals("item_type"))
                {
                    addItem(i, item.getManifestItem());
                }else {
                    // A folder is represented by the first item its folder token query returns, so
                    // each folder must hold at least one item or get(0) throws
                    // IndexOutOfBoundsException.
                    if (item.getItemType().equals("folder_type")) {
                        // load first item of the folder as preview
                        addItem(i, VFManifestItemQuery.getAtlasItemsWithFolderToken(item.getFolderItem().getToken()).get(0));
                    } else {
                        // Library items of any other type are skipped without advancing i, so they
                        // take no base position.
                        continue;
                    }
                }
                i += 1;
            }
        }
        // The shown list is a separate copy so filter can clear it without losing the base list.
        mAtlasItems = new ArrayList<>(mAtlasItemsBase);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the returned view to the parent
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doclib, parent, false);
        return new SimpleViewHolder(view);
    }

    //computes adapter picture and picture adapter items in  Grid view
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

        if (position >= mAtlasItems.size()) {
            ((TextView)holder.itemView.findViewById(R.id.titleText)).setText("FIXME!");
            return;
        }

        //according to screen density take choose dip value
        DisplayMetrics metrics = holder.itemView.getResources().getDisplayMetrics();
        // The division is on floats, so the factor keeps its fraction: 480 dpi gives 3 and 240
        // dpi gives 1.5.
        float dp = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        String filePath = null;
        String titleStr;
        String descriptionStr;
        titleStr = mAtlasItems.get(position).getTitle();
        descriptionStr = mAtlasItems.get(position).getDescription();
        // While a filter is active the shown position differs from the base position; for example,
        // if only the third base item matches, shown position 0 maps to base position 2.
        final int sectionPosition = mShownPositions == null ? position : mShownPositions.get(position);

        // Counts library items across all sections in order until the count reaches
        // sectionPosition, to find the library item behind this cell.
        int i = 0;
        //filling the titleStr and previewImagePath String
        for(VFLibrarySection section : libSections) {
            boolean isBreak = false;
            for (VFLibraryItem item : section.getLibraryItems()) {

                if(i==sectionPosition){
                    if (item.getItemType().equals("folder_type")) {

                        //show folder Icon On preview image, set if really a folder
                        holder.itemView.findViewById(R.id.folderIconOnPreview).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.folderIconBesideText).setVisibility(View.GONE);

                        //if this item is the first item of the folder
                        if(mAtlasItems.get(position).getToken().equals(VFManifestItemQuery.getAtlasItemsWithFolderToken(item.getFolderItem().getToken()).get(0).getToken())) {
                            titleStr = item.getTitle();
                            // A null or empty preview token leaves filePath null, so the wrapper's
                            // own preview path is used further down.
                            if(item.getPreviewImageToken()!=null && item.getPreviewImageToken().length()>0) {
                                filePath = VFPathUtil.imagePathFromToken(item.getPreviewImageToken());
                            }
                            isBreak = true;
                            break;
                        }
                    }else{
                        holder.itemView.findViewById(R.id.folderIconBesideText).setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.folderIconOnPreview).setVisibility(View.GONE);
                    }
                }
                // i stops growing once it passes sectionPosition, which ends both loops; with
                // sectionPosition 2, items 0 to 2 raise i to 3 and item 3 triggers the break.
                if(i<=sectionPosition){
                    i+=1;
                }else{
                    isBreak = true;
                    break;
                }

            }
            if(isBreak){
                break;
            }
        }

        // The show flags come from the one shared feature, so every cell takes the same branch and
        // a view hidden here never needs to be made visible again on reuse.
        if((TextView)holder.itemView.findViewById(R.id.titleText)!=null && ((VFDocumentLibraryActivity)mContext).getmFeature().isShow_item_title()) {
            ((TextView)holder.itemView.findViewById(R.id.titleText)).setText(titleStr);
            ((TextView)holder.itemView.findViewById(R.id.titleText)).setTextColor(((VFDocumentLibraryActivity)mContext).getmFeature().getItem_text_color());
        }else{
            if((TextView)holder.itemView.findViewById(R.id.titleText)!=null) {
                ((TextView)holder.itemView.findViewById(R.id.titleText)).setVisibility(View.GONE);
            }
        }
        if((TextView)holder.itemView.findViewById(R.id.descriptionText)!=null && ((VFDocumentLibraryActivity)mContext).getmFeature().isShow_item_description()) {
            ((TextView)holder.itemView.findViewById(R.id.descriptionText)).setText(descriptionStr);
            ((TextView)holder.itemView.findViewById(R.id.descriptionText)).setTextColor(((VFDocumentLibraryActivity)mContext).getmFeature().getItem_text_color());
        }else{
            // With the description hidden, the image container's bottom margin becomes 42dp minus
            // 24dp, that is 18dp; at density factor 2 this is 84 - 48 = 36 pixels.
            if((TextView)holder.itemView.findViewById(R.id.descriptionText)!=null) {
                ((TextView)holder.itemView.findViewById(R.id.descriptionText)).setVisibility(View.GONE);
                ((PercentFrameLayout.LayoutParams)holder.itemView.findViewById(R.id.imageContainerLayout).getLayoutParams()).bottomMargin = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, mContext.getResources().getDisplayMetrics())-
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, mContext.getResources().getDisplayMetrics()));
            }
        }


        holder.itemView.setBackgroundColor(VFAppStyle.getBackgroundColor());

        //get BIG Overlay Panel on preview image
        if(((VFDocumentLibraryActivity)mContext).getmFeature().isShow_overlay_image()) {
            final FrameLayout overlayLayout;
            // The height is set in a posted Runnable because the preview image has its measured
            // height only after a layout pass; read directly here it could still be 0.
            if ((overlayLayout = (FrameLayout) holder.itemView.findViewById(R.id.overlay_layout)) != null) {
                overlayLayout.setBackgroundColor(((VFDocumentLibraryActivity) mContext).getmFeature().getOverlay_background_color());
                overlayLayout.post(new Runnable(){
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)(overlayLayout.getLayoutParams());
                        params.height = holder.itemView.findViewById(R.id.previewImageView).getMeasuredHeight();
                        overlayLayout.setLayoutParams(params);
                    }
                });
            }
        }

        //add Spacing in Grid view around the picture
        final float finalDp = dp;
        ((GridLayoutManager.LayoutParams)holder.itemView.findViewById(R.id.rootFrameLayout).getLayoutParams()).setMargins((int)(spacingPx*finalDp/2), (int)(spacingPx*finalDp/2), (int)(spacingPx*finalDp/2), (int)(spacingPx*finalDp/2));

        // A non-negative cell height sets the image container to that height in dp and places the
        // bottom bar from the top so it overlaps the last 16dp of the image; otherwise the preview
        // is forced square and the bar sits at the bottom. Gravity.BOTTOM+CENTER_HORIZONTAL equals
        // their bitwise OR because the flags share no bits.
        if(((VFDocumentLibraryActivity)mContext).getmFeature().getCell_height()>=0)
        {
            ((FrameLayout.LayoutParams)holder.itemView.findViewById(R.id.imageContainerLayout).getLayoutParams()).height = (int)(((VFDocumentLibraryActivity)mContext).getmFeature().getCell_height()*dp);
            //Bottom Layout Container with preview Icons on Grid View
            FrameLayout.LayoutParams bottomLayout = ((FrameLayout.LayoutParams)((LinearLayout)holder.itemView.findViewById(R.id.bottomLayoutContainer)).getLayoutParams());
            // For a cell height of 100 at density factor 2 the container is 200 pixels high and
            // the bar's top margin is 200 - 32 = 168 pixels.
            bottomLayout.topMargin = (int)(holder.itemView.findViewById(R.id.imageContainerLayout).getLayoutParams().height-
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, holder.itemView.getResources().getDisplayMetrics()));
            bottomLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }else
        {
            ((PercentFrameLayout.LayoutParams)holder.previewImageView.getLayoutParams()).getPercentLayoutInfo().aspectRatio = 1;
            //Bottom Layout Container with preview Icons on Grid View
            ((FrameLayout.LayoutParams)((LinearLayout)holder.itemView.findViewById(R.id.bottomLayoutContainer)).getLayoutParams()).gravity = Gravity.BOTTOM+Gravity.CENTER_HORIZONTAL;
        }


        // The wrapper serves both as fallback preview source here and as the file source for the
        // click handlers below.
        VFBaseAtlasItemWrapper itemWrapper = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), mAtlasItems.get(position), VFStaticSetupHelper.applicationContext);
        if(filePath == null)
        {
            // Only used when the folder branch above found no preview image of its own.
            filePath = itemWrapper.getAbsolutePreviewImagePath();
        }

        //Grid View assign image to pictures  Image View
        if (filePath != null && !filePath.equals("")) {

            if(recyclerView!=null) {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile reads only the image size into outWidth
                // and outHeight and allocates no pixels.
                bmOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(filePath, bmOptions);

                int scaleFactor = 0;

                int spanCount = ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
                // Halves the size while both sides still exceed the screen share of one grid
                // column. For a 4000x3000 image on a 1080x1920 screen with 2 spans the limits are
                // 540 wide and 960 high: shift 1 gives 2000x1500, shift 2 gives 1000x750, where
                // 750 is no longer above 960, so the image is loaded at 1000x750. A negative size
                // from a failed read ends the loop at once.
                while((bmOptions.outHeight >> scaleFactor) > (Resources.getSystem().getDisplayMetrics().heightPixels/spanCount) && (bmOptions.outWidth >> scaleFactor) > (Resources.getSystem().getDisplayMetrics().widthPixels/spanCount))
                {
                    scaleFactor += 1;
                }

                bmOptions.inSampleSize = 1 << scaleFactor;
                // Sizes that could not be read fall back to a fixed 256x256 centre crop.
                if(bmOptions.outWidth>0 && bmOptions.outHeight>0) {
                    Picasso.get()
                            .load(new File(filePath)).resize(bmOptions.outWidth >> scaleFactor, bmOptions.outHeight >> scaleFactor)
                            .centerInside()
                            .into(holder.previewImageView);
                }else{
                    Picasso.get()
                            .load(new File(filePath)).resize(256, 256)
                            .centerCrop().into(holder.previewImageView);
                }
            }else{
                // Without a RecyclerView there is no span count, so the file is loaded without
                // resizing.
                Picasso.get()
                        .load(new File(filePath))
                        .into(holder.previewImageView);
            }

        }

        // For a folder cell this holds the folder title chosen above, which becomes the title of
        // the nested library.
        final String finalText = titleStr;
        //Grid View determines for Click which Gallery view, or  Movie, Image, PDF, documents, etc. viewer
        holder.previewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Repeats the bind walk to find the library item at sectionPosition; a folder
                // whose first item is this cell's item opens as a new library and returns.
                Boolean isBreak = false;
                int i = 0;
                for (VFLibrarySection section : libSections) {
                    for (VFLibraryItem item : section.getLibraryItems()) {
                        //for folder Type
                        if (i==sectionPosition && item.getItemType().equals("folder_type"))
                        {
                            if(mAtlasItems.get(position).getToken().equals(VFManifestItemQuery.getAtlasItemsWithFolderToken(item.getFolderItem().getToken()).get(0).getToken())) {
                                // The new library has one untitled section listing every item of
                                // the folder as an item-type entry.
                                VFLibrarySection sect = new VFLibrarySection();
                                List<VFManifestItem> items = VFManifestItemQuery.getAtlasItemsWithFolderToken(item.getFolderItem().getToken());
                                ArrayList<VFLibraryItem> libItems = new ArrayList<VFLibraryItem>();
                                for (VFManifestItem folderItem : items) {
                                    VFLibraryItem libItem = new VFLibraryItem("item_type", null, null, folderItem, null);
                                    libItems.add(libItem);
                                }
                                // Sorts by lowercased title, ascending when the sorting order text
                                // contains "asc" and descending otherwise; pairs that are not both
                                // item types compare as equal.
                                Collections.sort(libItems, new Comparator<VFLibraryItem>() {
                                    public int compare(VFLibraryItem o1, VFLibraryItem o2) {
                                        if(o1.getItemType().contains("item") && o2.getItemType().contains("item")) {
                                            int resultOfComparing = o1.getManifestItem().getTitle().toLowerCase().compareTo(o2.getManifestItem().getTitle().toLowerCase());
                                            if (((VFDocumentLibraryActivity) mContext).getmFeature().getSorting_order().contains("asc"))
                                                return resultOfComparing;
                                            else
                                                return -resultOfComparing;
                                        }else{
                                            return 0;
                                        }
                                    }
                                });
                                sect.setLibraryItems(libItems);
                                sect.setSectionTitle("");
                                List<VFLibrarySection> sections = new ArrayList<VFLibrarySection>();
                                sections.add(sect);

                                // copy the current feature through a parcel and open it for the folder
                                VFDocumentLibraryFeature feature = ((VFDocumentLibraryActivity) mContext).getmFeature();
                                // Writing the current feature into a Parcel and reading it back
                                // yields a separate feature object, so the title and sections set
                                // on it do not change the library that is already open.
                                Parcel parcel = Parcel.obtain();
                                feature.writeToParcel(parcel, 0);
                                // The read must start from the beginning; after writing, the
                                // position sits at the end of the data.
                                parcel.setDataPosition(0);
                                VFDocumentLibraryFeature folderFeature = VFDocumentLibraryFeature.CREATOR.createFromParcel(parcel);
                                parcel.recycle();
                                folderFeature.setTitle(finalText);
                                folderFeature.setLibrarySections(sections);
                                folderFeature.startFeature(DocumentLibraryUtils.getActivity(view.getContext()));
                                return;
                            }
                        }
                        // Here the check comes before the increment: with sectionPosition 1, items
                        // 0 and 1 raise i to 2 and item 2 ends the walk.
                        if(i>sectionPosition){
                            isBreak = true;
                            break;
                        }else{
                            i+=1;
                        }
                    }
                    if(isBreak){
                        break;
                    }
                }

                // The choice of viewer goes by the manifest item's own type, not by the library
                // item type.
                if (mAtlasItems.get(position).getItemType().equals("movie")) {

                    DocumentLibraryUtils.loadMovie(itemWrapper, mAtlasItems.get(position), view.getContext());

                } else if (mAtlasItems.get(position).getItemType().equals("image")) {

                    // Walks again to find the library item at sectionPosition and build a gallery
                    // around it.
                    i=0;
                    Boolean isBreak2 = false;
                    for (VFLibrarySection section : libSections) {
                        for (VFLibraryItem item : section.getLibraryItems()) {
                            if (i==sectionPosition)
                            {
                                //for folder Type
                                if (item.getItemType().equals("folder_type"))
                                {
                                    if(mAtlasItems.get(position).getToken().equals(VFManifestItemQuery.getAtlasItemsWithFolderToken(item.getFolderItem().getToken()).get(0).getToken())) {
                                        List<VFManifestItem> items = VFManifestItemQuery.getAtlasItemsWithFolderToken(item.getFolderItem().getToken());
                                        //Just Images support
                                        GalleryDataSet ds = new GalleryDataSet(DocumentLibraryUtils.loadImageItems(items, view.getContext()));
                                        VFGalleryFeature feature = new VFGalleryFeature(ds);
                                        feature.setUseCollectionView(true);
                                        feature.setUseThumbnails(true);
                                        feature.startFeature(DocumentLibraryUtils.getActivity(view.getContext()));
                                        return;
                                    }
                                }
                                // Any exception while building the gallery is caught and the walk
                                // goes on; if no gallery starts, control reaches loadSingleImage
                                // below.
                                try {
                                    if (item.getItemType().equals("item_type")) {
                                        List<VFManifestItem> items = new ArrayList<VFManifestItem>();
                                        for (VFLibraryItem sectionItem : section.getLibraryItems()) {
                                            // Only images from the clicked item's own section go
                                            // into the gallery, in section order.
                                            if (sectionItem.getManifestItem().getItemType().equals("image")) {
                                                items.add(sectionItem.getManifestItem());
                                            }
                                        }
                                        //Just Images support
                                        GalleryDataSet ds = new GalleryDataSet(DocumentLibraryUtils.loadImageItems(items, view.getContext()));
                                        VFGalleryFeature feature = new VFGalleryFeature(ds);
                                        feature.setTitle(section.getSectionTitle());
                                        feature.setUseCollectionView(false);
                                        feature.setUseThumbnails(true);
                                        // indexOf matches by equals on the manifest items, so the
                                        // gallery opens at the clicked image within the section's
                                        // images.
                                        feature.setStartingIndex(items.indexOf(mAtlasItems.get(position)));
                                        feature.setStatusBar((((VFDocumentLibraryActivity) mContext).getmFeature().getStatusBar()));
                                        feature.setScreenOrientation(((VFDocumentLibraryActivity) mContext).getmFeature().getScreenOrientation());
                                        feature.setScreenOrientationTablet(((VFDocumentLibraryActivity) mContext).getmFeature().getScreenOrientationTablet());
                                        feature.startFeature(DocumentLibraryUtils.getActivity(view.getContext()));
                                        return;
                                    }
                                }catch(Exception e){

                                }
                            }
                            if(i>sectionPosition){
                                isBreak2 = true;
                                break;
                            }else{
                                i+=1;
                            }

                        }

                        if(isBreak2){
                            break;
                        }
                    }
                    // Reached when no gallery was started, for example when the item could not be
                    // matched to an item-type or folder entry.
                    DocumentLibraryUtils.loadSingleImage(itemWrapper, mAtlasItems.get(position), view.getContext());

                } else if (mAtlasItems.get(position).getItemType().equals("pdf") || mAtlasItems.get(position).getItemType().equals("document")) {

                    // The wrapper must be a VFSingleFileAtlasItemWrapper for pdf and document
                    // items, otherwise the cast throws ClassCastException.
                    VFPdfModel model = new VFPdfModel(mAtlasItems.get(position).getToken(), ((VFSingleFileAtlasItemWrapper)itemWrapper).getAbsoluteSingleFilePath());
                    VFPdfFeature feature = new VFPdfFeature();

                    feature.setPdfModel(model);
                    feature.setTitle(mAtlasItems.get(position).getTitle());
                    feature.setStatusBar((((VFDocumentLibraryActivity) mContext).getmFeature().getStatusBar()));
                    feature.setScreenOrientation(((VFDocumentLibraryActivity) mContext).getmFeature().getScreenOrientation());
                    feature.setScreenOrientationTablet(((VFDocumentLibraryActivity) mContext).getmFeature().getScreenOrientationTablet());

                    feature.startFeature(DocumentLibraryUtils.getActivity(view.getContext()));

                } else
                    Toast.makeText(view.getContext(), "Filetype not yet supported", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Inserts into the base list only and notifies the insertion at that position; the shown list
     * picks the item up on the next filter call.
     */
    public void addItem(int position,VFManifestItem atlasItem) {

        mCurrentItemId++;
        mAtlasItemsBase.add(position, atlasItem);
        notifyItemInserted(position);

    }

    /**
     * Removes from the base list only; the shown list is updated on the next filter call.
     */
    public void removeItem(int position) {
        mAtlasItemsBase.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a filter that matches nothing yields an empty grid.
        return mAtlasItems.size();
    }

    /**
     * Only the preview image view is cached; the other views are looked up with findViewById on
     * every bind.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewImageView;

        public SimpleViewHolder(View view) {
            super(view);
            previewImageView = (ImageView) view.findViewById(R.id.previewImageView);

        }
    }
    /**
     * Needed for scaled preview loading; the view must use a GridLayoutManager, since
     * onBindViewHolder casts its layout manager to read the span count.
     */
    public void setRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    // Filters the items by title and by matching folder titles
    public List<VFManifestItem> filter(String charText) {
        // An empty query restores every base item and drops the position map, so shown and base
        // positions coincide again. charText must not be null.
        if (charText.length() < 1) {
            mAtlasItems.clear();
            mAtlasItems.addAll(mAtlasItemsBase);
            mShownPositions = null;
        } else {
            mAtlasItems.clear();
            // No notify call is made in this method, so the grid shows the result only once the
            // caller notifies the adapter.
            mShownPositions = new ArrayList<>();
            // Each base item is added once, if its own title matches or it stands for a folder
            // whose title matches.
            int p = 0;
            for (VFLibrarySection section : libSections) {
                for (VFLibraryItem item : section.getLibraryItems()) {
                    // p counts library items across all sections, so it indexes the base list in
                    // the same order as the bind and click walks.
                    VFManifestItem wp = mAtlasItemsBase.get(p);
                    // Case is ignored by lowercasing both sides; for base titles Alpha, Beta and
                    // Gamma the query "m" keeps only Gamma and records base position 2.
                    if (wp.getTitle().toLowerCase().contains(charText.toLowerCase())
                            || (item.getItemType().equals("folder_type") && item.getTitle().toLowerCase().contains(charText.toLowerCase()))) {
                        mAtlasItems.add(wp);
                        mShownPositions.add(p);
                    }
                    p++;
                }
            }
            for (VFManifestItem wp : mAtlasItems) {
                // Prints each matching title to standard output.
                System.out.println(wp.getTitle());
            }
        }
        // Returns the adapter's own shown list, so changes a caller makes to it change what the
        // grid shows.
        return mAtlasItems;
    }
}
