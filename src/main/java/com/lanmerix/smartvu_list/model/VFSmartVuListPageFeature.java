/*
 * Holds the settings of a list page of smart-view shares: logo, title, colors, background, header
 * size, add-button flag, page style and the share codes to list. mapFeatureFields fills these from
 * the feature's seed fields and uses defaults for anything missing. writeToParcel and the parcel
 * constructor carry them between activities. startFeature opens the bookmark or the featured
 * activity depending on the page style and passes this object along as an intent extra.
 */
package com.lanmerix.smartvu_list.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageBookmarkActivity;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageFeaturedActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VFSmartVuListPageFeature extends VFFeature {
    /**
     * Rebuilds instances from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<VFSmartVuListPageFeature> CREATOR = new Parcelable.Creator<VFSmartVuListPageFeature>() {
        @Override
        public VFSmartVuListPageFeature createFromParcel(Parcel parcel) {
            return new VFSmartVuListPageFeature(parcel);
        }

        @Override
        public VFSmartVuListPageFeature[] newArray(int size) {
            return new VFSmartVuListPageFeature[size];
        }
    };
    private String backgroundImage;
    private int backgroundColor;
    private int headerColor;
    private int headerHighlightColor;
    private boolean isBookmarkPageStyle;
    private boolean isLargeHeader;
    private String logoImagePath;
    private boolean showAddSmartVuButton;
    private ArrayList<SmartViewShare> smartviewSharecodes = new ArrayList<>();
    private String titleText;

    @Override
    public int describeContents() {
        return 0;
    }

    public VFSmartVuListPageFeature() {
    }

    /**
     * Reads after the base class's fields in exactly the order writeToParcel writes them, so
     * adding or moving a field means changing both methods together.
     */
    protected VFSmartVuListPageFeature(Parcel parcel) {
        super(parcel);
        this.logoImagePath = parcel.readString();
        this.titleText = parcel.readString();
        this.backgroundColor = parcel.readInt();
        this.headerColor = parcel.readInt();
        this.headerHighlightColor = parcel.readInt();
        this.smartviewSharecodes = parcel.createTypedArrayList(SmartViewShare.CREATOR);
        this.backgroundImage = parcel.readString();
        // Each boolean travels as one byte, and any nonzero byte means true.
        this.isLargeHeader = parcel.readByte() != 0;
        this.showAddSmartVuButton = parcel.readByte() != 0;
        this.isBookmarkPageStyle = parcel.readByte() != 0;
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        // If the token lookup fails, the logo is left as an empty string.
        try {
            this.logoImagePath = VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("logo_image", 0, "file_token", "", false));
        } catch (Exception e) {
            this.logoImagePath = "";
        }
        this.titleText = helper.getStringOrDefaultValue("title_text", 0, "value", "", false);
        this.backgroundColor = helper.getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        this.headerColor = helper.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        this.headerHighlightColor = helper.getColorOrDefaultValue("header_highlight_color", 0, "value", VFAppStyle.getTintColor(), false);
        // Only the exact value "BookmarkLayout" selects the bookmark page; any other value means
        // featured.
        this.isBookmarkPageStyle = helper.getStringOrDefaultValue("page_style", 0, "value", "FeaturedLayout", false).equals("BookmarkLayout");
        this.showAddSmartVuButton = helper.getBooleanOrDefaultValue("show_add_button", 0, "value", true, false);
        // Parsed entries are appended to the current list, which is not cleared first.
        JSONArray jsonArray = helper.getJsonArray("smartviews", false);
        if (jsonArray != null) {
            // Each entry needs a "value" and a "value_type" that names a SmartViewShare.Type
            // constant. A missing key or an unknown type skips that entry silently and the loop
            // goes on, while a missing or unreadable "private" flag only makes the share public.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    SmartViewShare smartViewShare = new SmartViewShare();
                    smartViewShare.code = jsonArray.getJSONObject(i).getString("value");
                    smartViewShare.type = SmartViewShare.Type.valueOf(jsonArray.getJSONObject(i).getString("value_type"));
                    try {
                        smartViewShare.isPrivate = jsonArray.getJSONObject(i).getBoolean("private");
                    } catch (Exception e) {
                        smartViewShare.isPrivate = false;
                    }
                    this.smartviewSharecodes.add(smartViewShare);
                } catch (JSONException | IllegalArgumentException e) {
                }
            }
        }
        String backgroundImageToken = helper.getStringOrDefaultValue("background_image", 0, "file_token", "", false);
        try {
            // An empty token leaves backgroundImage as it was, which is null unless it was set
            // before, and a failed lookup is ignored in the same way. The logo differs: a failure
            // sets it to an empty string.
            if (!backgroundImageToken.equals("")) {
                this.backgroundImage = VFPathUtil.imagePathFromToken(backgroundImageToken);
            }
        } catch (Exception e) {
        }
        // Only "large" gives a large header; the default "small" or any other value gives the
        // normal one.
        this.isLargeHeader = "large".equals(helper.getStringOrDefaultValue("header_height", 0, "value", "small", false));
    }

    @Override
    public void startFeature(Activity activity) {
        if (isBookmarkPage()) {
            Intent intent = new Intent(activity, VFSmartVuListPageBookmarkActivity.class);
            intent.putExtra("CONFIG_OBJECT_EXTRA", this);
            activity.startActivity(intent);
            return;
        }
        Intent featuredIntent = new Intent(activity, VFSmartVuListPageFeaturedActivity.class);
        featuredIntent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(featuredIntent);
    }

    @Override
    public void startFeature(Activity activity, boolean animate) {
        startFeature(activity);
    }

    public String getLogoImagePath() {
        return this.logoImagePath;
    }

    public void setLogoImagePath(String logoImagePath) {
        this.logoImagePath = logoImagePath;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getHeaderColor() {
        return this.headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getHeaderHighlightColor() {
        return this.headerHighlightColor;
    }

    public void setHeaderHighlightColor(int headerHighlightColor) {
        this.headerHighlightColor = headerHighlightColor;
    }

    /**
     * Returns the list itself, so changes made by the caller change this feature's shares.
     */
    public ArrayList<SmartViewShare> getSmartviewSharecodes() {
        return this.smartviewSharecodes;
    }

    public void setSmartviewSharecodes(ArrayList<SmartViewShare> smartviewSharecodes) {
        this.smartviewSharecodes = smartviewSharecodes;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isLargeHeader() {
        return this.isLargeHeader;
    }

    public void setLargeHeader(boolean isLargeHeader) {
        this.isLargeHeader = isLargeHeader;
    }

    public void setShowAddSmartVuButton(boolean showAddSmartVuButton) {
        this.showAddSmartVuButton = showAddSmartVuButton;
    }

    public boolean getShowAddSmartVuButton() {
        return this.showAddSmartVuButton;
    }

    public void setIsBookmarkPageStyle(boolean isBookmarkPageStyle) {
        this.isBookmarkPageStyle = isBookmarkPageStyle;
    }

    /**
     * Decides which activity startFeature opens.
     */
    public boolean isBookmarkPage() {
        return this.isBookmarkPageStyle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.logoImagePath);
        parcel.writeString(this.titleText);
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.headerColor);
        parcel.writeInt(this.headerHighlightColor);
        parcel.writeTypedList(this.smartviewSharecodes);
        parcel.writeString(this.backgroundImage);
        parcel.writeByte(this.isLargeHeader ? (byte) 1 : 0);
        parcel.writeByte(this.showAddSmartVuButton ? (byte) 1 : 0);
        parcel.writeByte(this.isBookmarkPageStyle ? (byte) 1 : 0);
    }
}
