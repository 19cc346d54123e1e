/*
 * Builds the settings for a grid navigation page from a map of feature fields, and carries them
 * between Android components as a Parcelable. The map-based constructor reads each setting through
 * VFSeedJsonParserHelper with a fallback default. It then derives the column count, title
 * visibility, inter-item spacing, image paths and the double-column flag, and builds the nested
 * nav bar items, entries, footer items and nav bar images from JSON. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must be changed together.
 * getTitleVisibility turns the title flag into a View visibility constant.
 */
package com.lanmerix.gridnavigationpage.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFGridNavigationPage implements Parcelable
{
    /**
     * Names of the feature fields read by the map constructor. Several later settings, such as
     * margins and background image, are looked up with literal keys instead of constants.
     */
    private static String kVFFieldKey_Columns = "columns";
    private static String kVFFieldKey_TabletColumns = "tablet_columns";
    private static String kVFFieldKey_DynamicBackgroundAsset = "dynamic_background_asset";
    private static String kVFFieldKey_NavBarSeparatorColor = "nav_bar_separator_color";
    private static String kVFFieldKey_NavBarSeparatorHeight = "nav_bar_separator_height";
    private static String kVFFieldKey_NavBarLogo = "nav_bar_logo";
    private static String kVFFieldKey_NavBarText = "nav_bar_text";
    private static String kVFFieldKey_EntryMargin = "entry_margin";
    private static String kVFFieldKey_EvenEntryHeight = "even_entry_height";
    private static String kVFFieldKey_OddEntryHeight = "odd_entry_height";
    private static String kVFFieldKey_NavBarItemLeft = "nav_bar_item_left";
    private static String kVFFieldKey_NavBarItemRight = "nav_bar_item_right";
    private static String kVFFieldKey_FooterItems = "footer_items";
    private static String kVFFieldKey_Entries = "entries";
    private static String kVFFieldKey_UseMixedEntryHeight = "use_mixed_entry_heights";
    private static String kVFFieldKey_ScrollableEntries = "scrollable_entries";

    /**
     * Keys naming which value inside a feature field is read: a scene token, a file token or a
     * plain value.
     */
    private static String kVFValueKey_SceneToken = "scene_token";
    private static String kVFValueKey_FileToken = "file_token";
    private static String kVFValueKey_Value = "value";

    /**
     * Column strings accepted by columnsCountFromColumnsString; each maps to its count, and any
     * other string maps to one column.
     */
    private static String kJsonValueColumns_One = "one";
    private static String kJsonValueColumns_Two = "two";
    private static String kJsonValueColumns_Three = "three";

    /**
     * Read from the scene_token value of dynamic_background_asset; the default is "".
     */
    private String dynamicBackgroundAssetToken;
    /**
     * The map constructor always sets this to 1, 2 or 3; the setter and the Parcel constructor
     * apply no range check.
     */
    private int numberOfColumns;
    private int navBarSeparatorColor;
    private int navBarSeparatorHeight;
    /**
     * The raw logo token, which may be null. A non-empty token is what hides the title text.
     */
    private String navBarLogoImageToken;
    private String navBarLogoPath;
    private String navBarTitle;
    private int entryMargin;
    private int evenEntryHeight;
    private int oddEntryHeight;
    private VFGridNavigationPageNavBarItem leftNavBarItem;
    private VFGridNavigationPageNavBarItem rightNavBarItem;
    private List<VFGridNavigationPageFooterItem> footerItems;
    private List<VFGridNavigationEntry> entries;

    private boolean isUseMixedEntryHeights;
    private boolean isUseScrollableEntries;

    /**
     * True when no logo token was given, so the page shows either a logo or a text title.
     */
    private boolean titleVisible;

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    /**
     * Defaults to 56 when the field supplies no value.
     */
    private int titleBarHeight;

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getInterItemSpace() {
        return interItemSpace;
    }

    public void setInterItemSpace(int interItemSpace) {
        this.interItemSpace = interItemSpace;
    }

    public boolean isBounceEnabled() {
        return bounceEnabled;
    }

    public void setBounceEnabled(boolean bounceEnabled) {
        this.bounceEnabled = bounceEnabled;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    /**
     * Falls back to entryMargin when the inter_item_space field supplies no value.
     */
    private int interItemSpace;
    private boolean bounceEnabled;
    private String backgroundImagePath;

    public String getDisclosureImagePath() {
        return disclosureImagePath;
    }

    public void setDisclosureImagePath(String disclosureImagePath) {
        this.disclosureImagePath = disclosureImagePath;
    }

    private String disclosureImagePath;

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title takes up no layout space.
     */
    public int getTitleVisibility() {
        if (titleVisible)
            return View.VISIBLE;
        return View.GONE;
    }

    /**
     * Each value is read at index 0 of its feature field, with a default. Some later values depend
     * on earlier ones: interItemSpace can fall back to entryMargin, and titleVisible is set from
     * the logo token.
     */
    public VFGridNavigationPage(Map<String, VFFeatureField> featureFieldMap) throws JSONException
    {
        VFSeedJsonParserHelper jsonParser = new VFSeedJsonParserHelper(featureFieldMap);

        this.dynamicBackgroundAssetToken = jsonParser.getStringOrDefaultValue(kVFFieldKey_DynamicBackgroundAsset, 0, kVFValueKey_SceneToken, "",true);
        String columnsJsonValue;
        // Tablets read tablet_columns and other devices read columns. Both default to "one", which
        // gives 1 column.
        if (VFDeviceUtil.isTablet())
            columnsJsonValue = jsonParser.getStringOrDefaultValue(kVFFieldKey_TabletColumns, 0, kVFValueKey_Value, kJsonValueColumns_One,true);
        else
            columnsJsonValue = jsonParser.getStringOrDefaultValue(kVFFieldKey_Columns, 0, kVFValueKey_Value, kJsonValueColumns_One,true);

        this.numberOfColumns = columnsCountFromColumnsString(columnsJsonValue);

        // The default 0xFFFFFFFF is opaque white as an ARGB color int.
        this.navBarSeparatorColor = jsonParser.getColorOrDefaultValue(kVFFieldKey_NavBarSeparatorColor, 0, kVFValueKey_Value, 0xFFFFFFFF,true);
        // The long value is narrowed to int by the cast. Every other numeric setting below is read
        // the same way.
        this.navBarSeparatorHeight = (int)jsonParser.getLongOrDefaultValue(kVFFieldKey_NavBarSeparatorHeight, 0, kVFValueKey_Value, 0,true);

        // The default is null here rather than "", so ImagePathFromToken can receive null.
        this.navBarLogoImageToken = jsonParser.getStringOrDefaultValue(kVFFieldKey_NavBarLogo, 0, kVFValueKey_FileToken,null,true);
        this.navBarLogoPath = DataBindingUtils.ImagePathFromToken(this.navBarLogoImageToken);

        // Example: a token "logo_a" hides the title text, while a token of null or "" shows it.
        if (this.navBarLogoImageToken != null && !this.navBarLogoImageToken.equals(""))
            this.titleVisible = false;
        else
            this.titleVisible = true;

        this.navBarTitle = jsonParser.getStringOrDefaultValue(kVFFieldKey_NavBarText, 0, kVFValueKey_Value, null,true);

        // Any exception from this read sets the margin to 0 instead of ending the constructor.
        // interItemSpace below relies on entryMargin already being set.
        try
        {
            this.entryMargin = (int)jsonParser.getLongOrDefaultValue(kVFFieldKey_EntryMargin, 0, kVFValueKey_Value, 0,true);
        }
        catch (Exception ex)
        {
            this.entryMargin = 0;
        }

        this.evenEntryHeight = (int)jsonParser.getLongOrDefaultValue(kVFFieldKey_EvenEntryHeight, 0, kVFValueKey_Value, 0,true);
        this.oddEntryHeight = (int)jsonParser.getLongOrDefaultValue(kVFFieldKey_OddEntryHeight, 0, kVFValueKey_Value, 0,true);

        this.isUseMixedEntryHeights = jsonParser.getBooleanOrDefaultValue(kVFFieldKey_UseMixedEntryHeight, 0, kVFValueKey_Value, false,true);
        this.isUseScrollableEntries = jsonParser.getBooleanOrDefaultValue(kVFFieldKey_ScrollableEntries, 0, kVFValueKey_Value, false,true);

        this.titleBarHeight = (int)jsonParser.getLongOrDefaultValue("title_bar_height", 0, kVFValueKey_Value, 56,true);

        this.marginTop = (int)jsonParser.getLongOrDefaultValue("margin_top", 0, kVFValueKey_Value, 0,true);
        this.marginBottom = (int)jsonParser.getLongOrDefaultValue("margin_bottom", 0, kVFValueKey_Value, 0,true);
        this.marginLeft = (int)jsonParser.getLongOrDefaultValue("margin_left", 0, kVFValueKey_Value, 0,true);
        this.marginRight = (int)jsonParser.getLongOrDefaultValue("margin_right", 0, kVFValueKey_Value, 0,true);

        // -1 marks an absent value. Example: with entry_margin 8 and no inter_item_space, the
        // spacing becomes 8. An explicit -1 takes the same fallback.
        this.interItemSpace = (int)jsonParser.getLongOrDefaultValue("inter_item_space", 0, kVFValueKey_Value, -1,true);
        if (this.interItemSpace == -1)
        {
            this.interItemSpace = this.entryMargin;
        }
        this.bounceEnabled = jsonParser.getBooleanOrDefaultValue("bounce_enabled", 0, kVFValueKey_Value, false,true);

        // Both image paths come from the file_token value with a default of "", which is passed to
        // ImagePathFromToken.
        this.backgroundImagePath = DataBindingUtils.ImagePathFromToken(jsonParser.getStringOrDefaultValue("background_image", 0, "file_token", "",true));
        this.disclosureImagePath = DataBindingUtils.ImagePathFromToken(jsonParser.getStringOrDefaultValue("disclosure_image", 0, "file_token", "",true));

        // isDoubleColumn is true only when the phone columns field equals "two" exactly, and it is
        // read on tablets too. Example on a tablet: tablet_columns "three" with columns "two"
        // gives numberOfColumns 3 and isDoubleColumn true.
        String columnsValue = jsonParser.getStringOrDefaultValue("columns", 0, kVFValueKey_Value, "",true);
        if (columnsValue.equals("two"))
            this.isDoubleColumn = true;
        // A JSONException is logged and leaves leftNavBarItem null. The right item below behaves the
        // same way.
        try
        {
            JSONObject leftNavBarItemJsonObj = jsonParser.getJsonObject(kVFFieldKey_NavBarItemLeft, 0, null,true);
            if (leftNavBarItemJsonObj != null)
                this.leftNavBarItem = new VFGridNavigationPageNavBarItem(leftNavBarItemJsonObj);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        try
        {
            JSONObject rightNavBarItemJsonObj = jsonParser.getJsonObject(kVFFieldKey_NavBarItemRight,0,null,true);
            if (rightNavBarItemJsonObj != null)
                this.rightNavBarItem = new VFGridNavigationPageNavBarItem(rightNavBarItemJsonObj);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        // Any exception is logged and leaves entries null. Unlike footerItems, no empty list is
        // substituted, so getEntries can return null.
        try
        {
            JSONArray entriesArray = jsonParser.getJsonArray(kVFFieldKey_Entries, true);
            this.entries = VFGridNavigationEntry.parseGridNavigationEntriesFromJsonArray(entriesArray);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // A JSONException is logged and leaves footerItems empty. One malformed footer
        // object discards every footer item.
        try
        {
            JSONArray footerArray = jsonParser.getJsonArray(kVFFieldKey_FooterItems,true);
            this.footerItems = VFGridNavigationPageFooterItem.parseGridNavigationPageFooterItemsFromJsonArray(footerArray);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            this.footerItems = new ArrayList<>();
        }

        // A JSONException is logged and leaves navBarImages null.
        try
        {
            JSONArray navBarImageItemsArray = jsonParser.getJsonArray("nav_bar_images",true);
            this.navBarImages = VFGridNavigationNavBarImageItem.parseGridNavigationNavBarImageItemsFromJsonArray(navBarImageItemsArray);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Matches are exact and case-sensitive. Example: "two" gives 2, while "Two" or "four" falls
     * through to 1.
     */
    private int columnsCountFromColumnsString(String columnsString)
    {
        if (columnsString.equals(kJsonValueColumns_One))
        {
            return 1;
        }
        else if (columnsString.equals(kJsonValueColumns_Two))
        {
            return 2;
        }
        if (columnsString.equals(kJsonValueColumns_Three))
        {
            return 3;
        }
        return 1;
    }

    /**
     * Must read fields in the order writeToParcel writes them. A shift in order makes every later
     * field decode from the wrong bytes.
     */
    protected VFGridNavigationPage(Parcel in) {

        this.dynamicBackgroundAssetToken = in.readString();
        this.numberOfColumns = in.readInt();
        this.navBarSeparatorColor = in.readInt();
        this.navBarSeparatorHeight = in.readInt();
        this.navBarLogoImageToken = in.readString();
        this.navBarLogoPath = in.readString();
        this.navBarTitle = in.readString();
        this.entryMargin = in.readInt();
        this.evenEntryHeight = in.readInt();
        this.oddEntryHeight = in.readInt();
        // Booleans travel as a byte, and any non-zero byte reads back as true.
        this.isUseMixedEntryHeights = in.readByte() != 0;
        this.isUseScrollableEntries = in.readByte() != 0;
        // The nav bar item class's loader is passed so the nested Parcelable can be rebuilt. A
        // null item written by writeParcelable reads back as null.
        this.leftNavBarItem = in.readParcelable(VFGridNavigationPageNavBarItem.class.getClassLoader());
        this.rightNavBarItem = in.readParcelable(VFGridNavigationPageNavBarItem.class.getClassLoader());
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        this.footerItems = in.createTypedArrayList(VFGridNavigationPageFooterItem.CREATOR);
        this.entries = in.createTypedArrayList(VFGridNavigationEntry.CREATOR);
        this.titleVisible = in.readByte() != 0;
        this.titleBarHeight = in.readInt();
        this.marginTop = in.readInt();
        this.marginBottom = in.readInt();
        this.marginLeft = in.readInt();
        this.marginRight = in.readInt();
        this.interItemSpace = in.readInt();
        this.bounceEnabled = in.readByte() != 0;
        this.backgroundImagePath = in.readString();
        this.disclosureImagePath = in.readString();
        this.isDoubleColumn = in.readByte() != 0;
        this.navBarImages = in.createTypedArrayList(VFGridNavigationNavBarImageItem.CREATOR);
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * The order of these writes is the wire format that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dynamicBackgroundAssetToken);
        dest.writeInt(this.numberOfColumns);
        dest.writeInt(this.navBarSeparatorColor);
        dest.writeInt(this.navBarSeparatorHeight);
        dest.writeString(this.navBarLogoImageToken);
        dest.writeString(this.navBarLogoPath);
        dest.writeString(this.navBarTitle);
        dest.writeInt(this.entryMargin);
        dest.writeInt(this.evenEntryHeight);
        dest.writeInt(this.oddEntryHeight);
        dest.writeByte(this.isUseMixedEntryHeights ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseScrollableEntries ? (byte) 1 : (byte) 0);
        // flags is passed on so that the nested items see the same write flags.
        dest.writeParcelable(this.leftNavBarItem, flags);
        dest.writeParcelable(this.rightNavBarItem, flags);
        dest.writeTypedList(this.footerItems);
        dest.writeTypedList(this.entries);
        dest.writeByte(this.titleVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.titleBarHeight);
        dest.writeInt(this.marginTop);
        dest.writeInt(this.marginBottom);
        dest.writeInt(this.marginLeft);
        dest.writeInt(this.marginRight);
        dest.writeInt(this.interItemSpace);
        dest.writeByte(this.bounceEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.backgroundImagePath);
        dest.writeString(this.disclosureImagePath);
        dest.writeByte(this.isDoubleColumn ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.navBarImages);
    }


    /**
     * Android uses this creator to rebuild pages from a Parcel, including arrays of pages.
     */
    public static final Parcelable.Creator<VFGridNavigationPage> CREATOR = new Parcelable.Creator<VFGridNavigationPage>() {
        @Override
        public VFGridNavigationPage createFromParcel(Parcel source) {
            return new VFGridNavigationPage(source);
        }

        @Override
        public VFGridNavigationPage[] newArray(int size) {
            return new VFGridNavigationPage[size];
        }
    };

    public String getDynamicBackgroundAssetToken() {
        return dynamicBackgroundAssetToken;
    }

    public void setDynamicBackgroundAssetToken(String dynamicBackgroundAssetToken) {
        this.dynamicBackgroundAssetToken = dynamicBackgroundAssetToken;
    }

    /**
     * numberOfColumns and isDoubleColumn are set separately. Changing one here does not update the
     * other.
     */
    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public int getNavBarSeparatorColor() {
        return navBarSeparatorColor;
    }

    public void setNavBarSeparatorColor(int navBarSeparatorColor) {
        this.navBarSeparatorColor = navBarSeparatorColor;
    }

    public int getNavBarSeparatorHeight() {
        return navBarSeparatorHeight;
    }

    public void setNavBarSeparatorHeight(int navBarSeparatorHeight) {
        this.navBarSeparatorHeight = navBarSeparatorHeight;
    }

    public String getNavBarLogoImageToken() {
        return navBarLogoImageToken;
    }

    public void setNavBarLogoImageToken(String navBarLogoImageToken) {
        this.navBarLogoImageToken = navBarLogoImageToken;
    }

    public String getNavBarLogoPath() {
        return navBarLogoPath;
    }

    public void setNavBarLogoPath(String navBarLogoPath) {
        this.navBarLogoPath = navBarLogoPath;
    }

    public boolean getNavBarTitleVisible() {
        return titleVisible;
    }

    /**
     * Only the flag changes; the logo token and logo path are left as they are.
     */
    public void setNavBarTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getNavBarTitle() {
        return navBarTitle;
    }

    public void setNavBarTitle(String navBarTitle) {
        this.navBarTitle = navBarTitle;
    }

    public int getEntryMargin() {
        return entryMargin;
    }

    public void setEntryMargin(int entryMargin) {
        this.entryMargin = entryMargin;
    }

    public int getEvenEntryHeight() {
        return evenEntryHeight;
    }

    public void setEvenEntryHeight(int evenEntryHeight) {
        this.evenEntryHeight = evenEntryHeight;
    }

    public int getOddEntryHeight() {
        return oddEntryHeight;
    }

    public void setOddEntryHeight(int oddEntryHeight) {
        this.oddEntryHeight = oddEntryHeight;
    }

    public boolean isUseMixedEntryHeights() {
        return isUseMixedEntryHeights;
    }

    public void setUseMixedEntryHeights(boolean useMixedEntryHeights) {
        isUseMixedEntryHeights = useMixedEntryHeights;
    }

    public boolean isUseScrollableEntries() {
        return isUseScrollableEntries;
    }

    public void setUseScrollableEntries(boolean useScrollableEntries) {
        isUseScrollableEntries = useScrollableEntries;
    }

    public VFGridNavigationPageNavBarItem getLeftNavBarItem() {
        return leftNavBarItem;
    }

    public void setLeftNavBarItem(VFGridNavigationPageNavBarItem leftNavBarItem) {
        this.leftNavBarItem = leftNavBarItem;
    }

    public VFGridNavigationPageNavBarItem getRightNavBarItem() {
        return rightNavBarItem;
    }

    public void setRightNavBarItem(VFGridNavigationPageNavBarItem rightNavBarItem) {
        this.rightNavBarItem = rightNavBarItem;
    }

    public List<VFGridNavigationPageFooterItem> getFooterItems() {
        return footerItems;
    }

    public void setFooterItems(List<VFGridNavigationPageFooterItem> footerItems) {
        this.footerItems = footerItems;
    }

    public List<VFGridNavigationEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<VFGridNavigationEntry> entries) {
        this.entries = entries;
    }

    /**
     * Returns the same flag as getNavBarTitleVisible.
     */
    public boolean isNavBarTitleVisible() {
        return titleVisible;
    }

    public boolean isDoubleColumn() {
        return isDoubleColumn;
    }

    public void setDoubleColumn(boolean doubleColumn) {
        isDoubleColumn = doubleColumn;
    }

    /**
     * The field initializer runs before the map constructor's body, so the flag stays false unless
     * the columns value is "two".
     */
    private boolean isDoubleColumn = false;

    public List<VFGridNavigationNavBarImageItem> getNavBarImages() {
        return navBarImages;
    }

    public void setNavBarImages(List<VFGridNavigationNavBarImageItem> navBarImages) {
        this.navBarImages = navBarImages;
    }

    /**
     * Null when the nav_bar_images array could not be parsed.
     */
    private List<VFGridNavigationNavBarImageItem> navBarImages;
}
