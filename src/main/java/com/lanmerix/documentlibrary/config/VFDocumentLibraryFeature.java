package com.lanmerix.documentlibrary.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;
import com.lanmerix.documentlibrary.models.VFLibraryJsonSection;
import com.lanmerix.documentlibrary.models.VFLibrarySection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Vf document library feature.
 */
public class VFDocumentLibraryFeature extends VFFeature {

    /**
     * These starting values hold only until mapFeatureFields runs. After mapping, a missing
     * show_item_description or show_item_title becomes true, and a missing cell_height becomes -1.
     */
    private List<VFLibrarySection> librarySections;
    private int columnCountLandscapeLarge=4;
    private int columnCountPortraitLarge=3;
    private int columnCountLandscapeSmall=3;
    private int columnCountPortraitSmall=2;
    private int spacingPx=50;
    private int marginPx=25;
    private boolean show_item_description=false;
    private boolean show_item_title=false;
    private float inter_section_space=0;
    private boolean show_overlay_image=false;
    private int overlay_background_color=0;
    private int overlay_tint_color=0;
    private int item_text_color= VFAppStyle.getTextColor();
    private int cell_height=150; //Default Cell Height for grid view


    private List<VFNavBarItem> navBarItemsLeft;
    private List<VFNavBarItem> navBarItemsRight;

    private String sorting_order="title_desc";

    /**
     * Instantiates a new Vf document library feature.
     */
    public VFDocumentLibraryFeature() {
        navBarItemsLeft = new ArrayList<>();
        navBarItemsRight = new ArrayList<>();
    }

    /**
     * Instantiates a new Vf document library feature. The parcel object must
     * be in the same order in which we wrote the objects to the parcel
     *
     * @param in the in
     */
    protected VFDocumentLibraryFeature(Parcel in) {
        // The superclass state is read first because writeToParcel writes it first; every read
        // below must keep the same type and order as the writes there, or later fields will be
        // read from the wrong bytes.
        super(in);
        // These empty lists are replaced at the end of the constructor by the lists read from the
        // parcel.
        navBarItemsLeft = new ArrayList<>();
        navBarItemsRight = new ArrayList<>();
        // If a null list was written, createTypedArrayList returns null, so librarySections can be
        // null after unparceling.
        librarySections = in.createTypedArrayList(VFLibrarySection.CREATOR);
        columnCountLandscapeLarge = in.readInt();
        columnCountPortraitLarge = in.readInt();
        columnCountLandscapeSmall = in.readInt();
        columnCountPortraitSmall = in.readInt();
        spacingPx = in.readInt();
        marginPx = in.readInt();
        // Booleans are stored as one byte, 1 or 0, because Parcel is read here with readByte. Any
        // nonzero byte reads as true.
        show_item_description = in.readByte() != 0;
        show_item_title = in.readByte() != 0;
        inter_section_space = in.readFloat();
        show_overlay_image = in.readByte() != 0;
        overlay_background_color = in.readInt();
        overlay_tint_color = in.readInt();
        item_text_color = in.readInt();
        cell_height = in.readInt();
        navBarItemsLeft = in.createTypedArrayList(VFNavBarItem.CREATOR);
        navBarItemsRight = in.createTypedArrayList(VFNavBarItem.CREATOR);
        sorting_order = in.readString();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());

        // sorting_order has to be mapped before mapLibrarySections runs, because the sections are
        // sorted with this value. Moving it later would sort them with the old value.
        sorting_order=helper.getStringOrDefaultValue("sorting_order",0,"value","title_desc",false);

        mapLibrarySections();
        // Items are appended to the existing lists, which are not cleared first, so each call adds
        // to what is already there. An entry that is null or throws JSONException is skipped, and
        // the rest are still added.
        JSONArray jsonArrayLeft = helper.getJsonArray("nav_bar_items_left",false);
        for(int i=0;jsonArrayLeft != null && i<jsonArrayLeft.length();i++)
            try {
                JSONObject json = helper.getJsonObject("nav_bar_items_left",i,null,false);
                if(json!=null) {
                    VFNavBarItem navBarItem = new VFNavBarItem(json);
                    navBarItemsLeft.add(navBarItem);
                }
            } catch (JSONException e) {
                // Do Nothing
            }

        JSONArray jsonArrayRight = helper.getJsonArray("nav_bar_items_right",false);
        for(int i=0;jsonArrayRight != null && i<jsonArrayRight.length();i++)
            try {
                JSONObject json = helper.getJsonObject("nav_bar_items_right",i,null,false);
                if(json!=null) {
                    VFNavBarItem navBarItem = new VFNavBarItem(json);
                    navBarItemsRight.add(navBarItem);
                }
            } catch (JSONException e) {
                // Do Nothing
            }
    }

    @Override
    public void startFeature(Activity activity) {
        // The feature is handed over as a Parcelable extra, so only the state written in
        // writeToParcel reaches the activity.
        Intent intent = new Intent(activity, VFDocumentLibraryActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isForResult) {
        // The isForResult flag is ignored. This always starts the activity with startActivity, so
        // no result comes back.
        startFeature(activity);
    }

    private void mapLibrarySections() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        List<VFLibraryJsonSection> sections = new ArrayList<>();
        // Each section reads its own element by index i through the shared helper, so the order of
        // the list matches the order in the config.
        JSONArray arrayOfSections = helper.getJsonArray("sections",true);
        for(int i =0;i<arrayOfSections.length();i++){
            VFLibraryJsonSection newSection = new VFLibraryJsonSection(helper,i);

            sections.add(newSection);
        }

        // The sections are built from the JSON in array order and then sorted with sorting_order.
        // When the config has no sorting_order, that value is "title_desc".
        librarySections = VFLibraryJsonSection.libSectionsFromJsonSections(sections,sorting_order);

        // The helper returns a long, and the (int) cast keeps only the low 32 bits. A config value
        // outside the int range wraps around rather than failing.
        columnCountLandscapeLarge=(int) helper.getLongOrDefaultValue("column_count_landscape_large",0,"value",4,false);
        columnCountPortraitLarge=(int) helper.getLongOrDefaultValue("column_count_portrait_large",0,"value",3,false);
        columnCountLandscapeSmall=(int) helper.getLongOrDefaultValue("column_count_landscape_small",0,"value",3,false);
        columnCountPortraitSmall=(int) helper.getLongOrDefaultValue("column_count_portrait_small",0,"value",2,false);
        spacingPx=(int) helper.getLongOrDefaultValue("inter_item_spacing",0,"value",50,false);
        marginPx=(int) helper.getLongOrDefaultValue("margin",0,"value",25,false);
        show_item_description=helper.getBooleanOrDefaultValue("show_item_description",0,"value",true,false);
        show_item_title = helper.getBooleanOrDefaultValue("show_item_title",0,"value",true,false);
        // The double is narrowed to float to match the field and the float written to the parcel.
        inter_section_space=(float)helper.getDoubleOrDefaultValue("inter_section_space",0,"value",0,false);
        show_overlay_image = helper.getBooleanOrDefaultValue("show_overlay_image",0,"value",false,false);
        // With no config value, both overlay colors are 0, which is fully transparent as an
        // Android ARGB color int.
        overlay_background_color=helper.getColorOrDefaultValue("overlay_background_color",0,"value",0,false);
        overlay_tint_color=helper.getColorOrDefaultValue("overlay_tint_color",0,"value",0,false);
        // A missing item_text_color falls back to the app style's text color at the time of
        // mapping. It does not use the value taken when the field was first set.
        item_text_color=helper.getColorOrDefaultValue("item_text_color",0,"value",VFAppStyle.getTextColor(),false);
        // When the config has no cell_height, this sets -1, not the field's starting value of 150.
        // Any code that reads it must handle -1.
        cell_height=(int)helper.getLongOrDefaultValue("cell_height",0,"value",-1,false);

    }

    /**
     * Sets library sections.
     *
     * @param librarySections the library sections
     */
    public void setLibrarySections(List<VFLibrarySection> librarySections) {
        this.librarySections = librarySections;
    }

    private JSONArray convertGsonArrayToJsonArray(JsonArray passedArray){
        // Converts a Gson array to an org.json array by serialising it to text and parsing the
        // text again. It returns null if the parse fails.
        String jsonStringRepresentation = passedArray.toString();

        try {
            JSONArray jsonArray = new JSONArray(jsonStringRepresentation);
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getSorting_order() {
        return sorting_order;
    }

    public void setSorting_order(String sorting_order) {
        this.sorting_order = sorting_order;
    }

    public int getCell_height() {
        return cell_height;
    }

    public void setCell_height(int cell_height) {
        this.cell_height = cell_height;
    }

    /**
     * Gets library sections.
     *
     * @return the library sections
     */
    public List<VFLibrarySection> getLibrarySections() {
        return librarySections;
    }

    /**
     * Gets show item description.
     *
     * @return the show item description
     */
    public boolean isShow_item_description() {
        return show_item_description;
    }

    /**
     * Sets show item description.
     *
     * @param show_item_description the show item description
     */
    public void setShow_item_description(boolean show_item_description) {
        this.show_item_description = show_item_description;
    }

    /**
     * Gets inter section space.
     *
     * @return the inter section space
     */
    public float getInter_section_space() {
        return inter_section_space;
    }

    /**
     * Sets inter section space.
     *
     * @param inter_section_space the inter section space
     */
    public void setInter_section_space(float inter_section_space) {
        this.inter_section_space = inter_section_space;
    }

    /**
     * Is show overlay image boolean.
     *
     * @return the boolean
     */
    public boolean isShow_overlay_image() {
        return show_overlay_image;
    }

    /**
     * Sets show overlay image.
     *
     * @param show_overlay_image the show overlay image
     */
    public void setShow_overlay_image(boolean show_overlay_image) {
        this.show_overlay_image = show_overlay_image;
    }

    /**
     * Gets overlay background color.
     *
     * @return the overlay background color
     */
    public int getOverlay_background_color() {
        return overlay_background_color;
    }

    /**
     * Sets overlay background color.
     *
     * @param overlay_background_color the overlay background color
     */
    public void setOverlay_background_color(int overlay_background_color) {
        this.overlay_background_color = overlay_background_color;
    }

    /**
     * Gets overlay tint color.
     *
     * @return the overlay tint color
     */
    public int getOverlay_tint_color() {
        return overlay_tint_color;
    }

    /**
     * Sets overlay tint color.
     *
     * @param overlay_tint_color the overlay tint color
     */
    public void setOverlay_tint_color(int overlay_tint_color) {
        this.overlay_tint_color = overlay_tint_color;
    }

    /**
     * Gets column count landscape large.
     *
     * @return the column count landscape large
     */
    public int getColumnCountLandscapeLarge() {
        return columnCountLandscapeLarge;
    }

    /**
     * Sets column count landscape large.
     *
     * @param columnCountLandscapeLarge the column count landscape large
     */
    public void setColumnCountLandscapeLarge(int columnCountLandscapeLarge) {
        this.columnCountLandscapeLarge = columnCountLandscapeLarge;
    }

    /**
     * Gets column count portrait large.
     *
     * @return the column count portrait large
     */
    public int getColumnCountPortraitLarge() {
        return columnCountPortraitLarge;
    }

    /**
     * Sets column count portrait large.
     *
     * @param columnCountPortraitLarge the column count portrait large
     */
    public void setColumnCountPortraitLarge(int columnCountPortraitLarge) {
        this.columnCountPortraitLarge = columnCountPortraitLarge;
    }

    /**
     * Gets column count landscape small.
     *
     * @return the column count landscape small
     */
    public int getColumnCountLandscapeSmall() {
        return columnCountLandscapeSmall;
    }

    /**
     * Sets column count landscape small.
     *
     * @param columnCountLandscapeSmall the column count landscape small
     */
    public void setColumnCountLandscapeSmall(int columnCountLandscapeSmall) {
        this.columnCountLandscapeSmall = columnCountLandscapeSmall;
    }

    /**
     * Gets column count portrait small.
     *
     * @return the column count portrait small
     */
    public int getColumnCountPortraitSmall() {
        return columnCountPortraitSmall;
    }

    /**
     * Sets column count portrait small.
     *
     * @param columnCountPortraitSmall the column count portrait small
     */
    public void setColumnCountPortraitSmall(int columnCountPortraitSmall) {
        this.columnCountPortraitSmall = columnCountPortraitSmall;
    }

    /**
     * Gets spacing px.
     *
     * @return the spacing px
     */
    public int getSpacingPx() {
        return spacingPx;
    }

    /**
     * Sets spacing px.
     *
     * @param spacingPx the spacing px
     */
    public void setSpacingPx(int spacingPx) {
        this.spacingPx = spacingPx;
    }

    /**
     * Gets margin px.
     *
     * @return the margin px
     */
    public int getMarginPx() {
        return marginPx;
    }

    /**
     * Sets margin px.
     *
     * @param marginPx the margin px
     */
    public void setMarginPx(int marginPx) {
        this.marginPx = marginPx;
    }

    /**
     * Gets item text color.
     *
     * @return the item text color
     */
    public int getItem_text_color() {
        return item_text_color;
    }

    /**
     * Sets item text color.
     *
     * @param item_text_color the item text color
     */
    public void setItem_text_color(int item_text_color) {
        this.item_text_color = item_text_color;
    }

    /**
     * Gets nav bar items left.
     *
     * @return the nav bar items left
     */
    public List<VFNavBarItem> getNavBarItemsLeft() {
        return navBarItemsLeft;
    }

    /**
     * Sets nav bar items left.
     *
     * @param navBarItemsLeft the nav bar items left
     */
    public void setNavBarItemsLeft(List<VFNavBarItem> navBarItemsLeft) {
        this.navBarItemsLeft = navBarItemsLeft;
    }

    /**
     * Gets nav bar items right.
     *
     * @return the nav bar items right
     */
    public List<VFNavBarItem> getNavBarItemsRight() {
        return navBarItemsRight;
    }

    /**
     * Sets nav bar items right.
     *
     * @param navBarItemsRight the nav bar items right
     */
    public void setNavBarItemsRight(List<VFNavBarItem> navBarItemsRight) {
        this.navBarItemsRight = navBarItemsRight;
    }

    public boolean isShow_item_title() {
        return show_item_title;
    }

    public void setShow_item_title(boolean show_item_title) {
        this.show_item_title = show_item_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.librarySections);
        dest.writeInt(this.columnCountLandscapeLarge);
        dest.writeInt(this.columnCountPortraitLarge);
        dest.writeInt(this.columnCountLandscapeSmall);
        dest.writeInt(this.columnCountPortraitSmall);
        dest.writeInt(this.spacingPx);
        dest.writeInt(this.marginPx);
        dest.writeByte(this.show_item_description ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_item_title ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.inter_section_space);
        dest.writeByte(this.show_overlay_image ? (byte) 1 : (byte) 0);
        // Colors are written as raw ARGB ints, so 0 round-trips as transparent.
        dest.writeInt(this.overlay_background_color);
        dest.writeInt(this.overlay_tint_color);
        dest.writeInt(this.item_text_color);
        dest.writeInt(this.cell_height);
        dest.writeTypedList(this.navBarItemsLeft);
        dest.writeTypedList(this.navBarItemsRight);
        dest.writeString(this.sorting_order);
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<VFDocumentLibraryFeature> CREATOR = new Parcelable.Creator<VFDocumentLibraryFeature>() {
        @Override
        public VFDocumentLibraryFeature createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must read fields in the same order
            // writeToParcel writes them.
            return new VFDocumentLibraryFeature(source);
        }

        @Override
        public VFDocumentLibraryFeature[] newArray(int size) {
            return new VFDocumentLibraryFeature[size];
        }
    };
}
