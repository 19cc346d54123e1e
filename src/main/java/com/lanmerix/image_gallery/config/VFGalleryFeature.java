/*
 * Builds a gallery configuration from the feature's fields and opens a gallery screen with it.
 * mapFeatureFields fills the view flags, the cell sizing and the data set. startFeature then puts
 * this object into an Intent as the CONFIG_OBJECT extra and opens either the grid screen or the
 * single-item screen. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, after the superclass part.
 */
package com.lanmerix.image_gallery.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.image_gallery.activity.GalleryActivity;
import com.lanmerix.image_gallery.activity.GalleryCollectionActivity;
import com.lanmerix.image_gallery.model.AtlasImageSource;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.VFImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VFGalleryFeature extends VFFeature implements GalleryConfig {


    /**
     * Initial values, passed as defaults in mapFeatureFields; the GalleryDataSet constructor sets
     * both to false.
     */
    private boolean useCollectionView = true;
    private boolean useThumbnails = true;
    private int startingIndex;

    private GalleryDataSet dataSet;
    /**
     * Read from VFAppStyle when the object is built; a copy rebuilt from a Parcel takes the
     * written values instead.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    private int viewBackgroundColor = VFAppStyle.getBackgroundColor();
    private int textColor = VFAppStyle.getTextColor();

    private boolean isEqualCollectionSize = false;

    public VFGalleryFeature() {
        startingIndex = 0;
    }

    @Override
    protected void mapFeatureFields() {

        // The current field value is passed as the last argument, the default.
        useThumbnails = getBooleanOrDefaultValue("use_thumbnails", 0, "value", useThumbnails);
        useCollectionView = getBooleanOrDefaultValue("use_collection_view", 0, "value", useCollectionView);

        String imageSize = getStringOrDefaultValue("collection_view_item_size", 0, "value", "mixed");
        // Only the exact, case-sensitive string "equal" turns equal sizing on; the default "mixed"
        // or any other value leaves it off.
        isEqualCollectionSize = imageSize.equals("equal");

        new GsonBuilder().create();
        new TypeToken<ArrayList<AtlasImageSource>>() {}.getType();
        // Stays null if parsing throws, in which case the loop is skipped and an empty data set is
        // built.
        List<VFImage> images = null;
        try {
            images = VFImage.parseImagesFromJsonArray(getFields());
        } catch (JSONException jex) {
            jex.printStackTrace();
        }

        ArrayList<GalleryDataSetItem> items = new ArrayList<>();
        if (images != null) {
            for (VFImage image : images) {
                // Title and description come from the image, and the same VFImage is passed for
                // both remaining arguments.
                items.add(new GalleryDataSetItem(image.getTitle(), image.getDescription(), image, image));
            }
        }
        dataSet = new GalleryDataSet(items);
    }

    /**
     * The intent target is selected based on the configuration. Use setUseCollectionView(boolean) to decide whether the user should be shown the collection view or the item at the starting index in a single item view.
     */
    @Override
    public void startFeature(Activity context) {
        // The grid screen gets no start index; it matters only for the single-item screen.
        if (isCollectionViewShown()){
            Intent intent = new Intent(context, GalleryCollectionActivity.class)
                    .putExtra("CONFIG_OBJECT", this);
            context.startActivity(intent);
        } else {
            // startingIndex is sent as its own INITIAL_ITEM extra because writeToParcel does not
            // include it.
            Intent intent = new Intent(context,GalleryActivity.class).putExtra("CONFIG_OBJECT", this).putExtra("INITIAL_ITEM", startingIndex);
            context.startActivity(intent);
        }
    }

    @Override
    public void startFeature(Activity context, boolean includeBottomNav) {
        this.startFeature(context);
    }

    public void setUseCollectionView(boolean useCollectionView) {
        this.useCollectionView = useCollectionView;
    }

    public void setUseThumbnails(boolean useThumbnails) {
        this.useThumbnails = useThumbnails;
    }
    public int getStartingIndex() {
        return startingIndex;
    }

    public void setStartingIndex(int startingIndex) {
        this.startingIndex = startingIndex;
    }

    @Override
    public GalleryDataSet getDataSet() {
        return dataSet;
    }

    public boolean isCollectionViewShown() {
        return useCollectionView;
    }

    public boolean isThumbnailsViewShown() {
        return useThumbnails;
    }

    @Override
    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    @Override
    public int getMenuTintColor() {
        return menuTintColor;
    }

    @Override
    public int getViewBackgroundColor() {
        return viewBackgroundColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public boolean isEqualCollectionSize() {
        return isEqualCollectionSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, matching the super(in) call that the Parcel constructor
        // makes before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.useCollectionView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useThumbnails ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.dataSet, flags);
        dest.writeInt(this.menuBackgroundColor);
        dest.writeInt(this.menuTintColor);
        dest.writeInt(this.viewBackgroundColor);
        dest.writeInt(this.textColor);
        dest.writeByte(this.isEqualCollectionSize ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; startingIndex is not in the parcel, so it
     * keeps the Java default of 0.
     */
    protected VFGalleryFeature(Parcel in) {
        super(in);
        this.useCollectionView = in.readByte() != 0;
        this.useThumbnails = in.readByte() != 0;
        this.dataSet = in.readParcelable(GalleryDataSet.class.getClassLoader());
        this.menuBackgroundColor = in.readInt();
        this.menuTintColor = in.readInt();
        this.viewBackgroundColor = in.readInt();
        this.textColor = in.readInt();
        this.isEqualCollectionSize = in.readByte() != 0;
    }

    public int describeContents() { return 0; }

    /**
     * Used by Parcel and Bundle to rebuild this class on the receiving side, for example when the
     * CONFIG_OBJECT extra is read back.
     */
    public static final Parcelable.Creator<VFGalleryFeature> CREATOR = new Parcelable.Creator<VFGalleryFeature>() {
        public VFGalleryFeature createFromParcel(Parcel source) {return new VFGalleryFeature(source);}
        public VFGalleryFeature[] newArray(int size) {return new VFGalleryFeature[size];}
    };

    /**
     * For a caller-supplied data set: both view flags are off, so startFeature opens the
     * single-item screen at index 0 unless the setters change that.
     */
    public VFGalleryFeature(GalleryDataSet dataSet) {
        super();
        this.dataSet = dataSet;
        useCollectionView = false;
        useThumbnails = false;
        startingIndex = 0;
    }

    /**
     * Fixed at two columns; the grid fragment divides the container width by this.
     */
    public int getCollectionViewColumnCount() {
        return 2;
    }
    public boolean isPageIndicatorShown() {return false;}
}
