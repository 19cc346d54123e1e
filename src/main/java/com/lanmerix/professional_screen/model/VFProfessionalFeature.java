/*
 * Turns a feature's configuration fields into the professional screen's settings: logo, title,
 * colours, smart view shares, sidebar links, background image and header size. mapFeatureFields
 * fills these fields, using defaults for anything missing. startFeature opens
 * VFProfessionalScreenActivity with this object as an intent extra, and the Parcel methods carry
 * every field across that intent after the superclass state. The sidebar fragment reads the same
 * object to draw its header and links.
 */
package com.lanmerix.professional_screen.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VFProfessionalFeature extends VFFeature {

    private String logoImagePath;
    private String titleText;
    private int backgroundColor;
    private int headerColor;
    private int headerHighlightColor;
    /**
     * Both lists start empty, so an unmapped feature yields empty lists, and mapFeatureFields
     * appends to them.
     */
    private ArrayList<SmartViewShare> smartviewSharecodes = new ArrayList<>();
    private ArrayList<SidebarPageLink> sidebarPages = new ArrayList<>();
    private String backgroundImage;
    private boolean isLargeHeader;

    public VFProfessionalFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        // Most values come from a field's first entry, and the helper falls back to the given
        // default. Colours default to the app style's background or tint colour.
        VFSeedJsonParserHelper fields = new VFSeedJsonParserHelper(getFields());

        try
        {
            // Any failure converting the logo token to a path leaves an empty path rather than
            // null.
            logoImagePath = VFPathUtil.imagePathFromToken(fields.getStringOrDefaultValue("logo_image", 0, "file_token", "", false));
        } catch (Exception e){
            logoImagePath = "";
        }

        titleText = fields.getStringOrDefaultValue("title_text", 0, "value", "", false);
        backgroundColor = fields.getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        headerColor = fields.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        headerHighlightColor = fields.getColorOrDefaultValue("header_highlight_color", 0, "value", VFAppStyle.getTintColor(), false);


        // Each share needs a value and a value_type that names a SmartViewShare.Type constant
        // exactly. A missing key throws JSONException and an unknown name makes valueOf throw
        // IllegalArgumentException; in either case only that entry is skipped. A missing private
        // flag means public.
        JSONArray shareCodes = fields.getJsonArray("smartviews", false);
        if(shareCodes!=null)
        {
            for (int i = 0; i < shareCodes.length(); i++) {
                try {
                    SmartViewShare code = new SmartViewShare();
                    code.code = shareCodes.getJSONObject(i).getString("value");
                    code.type = SmartViewShare.Type.valueOf(shareCodes.getJSONObject(i).getString("value_type"));
                    try {
                        code.isPrivate = shareCodes.getJSONObject(i).getBoolean("private");
                    } catch (Exception ex) {
                        code.isPrivate = false;
                    }
                    smartviewSharecodes.add(code);
                } catch (JSONException | IllegalArgumentException e) {
                }
            }
        }

        JSONArray sidebarPagesJsonArray = fields.getJsonArray("sidebar_pages", false);
        if(sidebarPagesJsonArray!=null)
        {
            // Unlike shares, every array element yields a link: each key is read through the
            // helper at index i, and missing keys become empty strings and false.
            for(int i = 0; i < sidebarPagesJsonArray.length(); i++) {
                SidebarPageLink l = new SidebarPageLink();
                l.title = fields.getStringOrDefaultValue("sidebar_pages", i, "title", "", false);
                l.highlighted = fields.getBooleanOrDefaultValue("sidebar_pages", i, "highlighted", false, false);
                l.targetId = fields.getStringOrDefaultValue("sidebar_pages", i, "target_id", "", false);
                l.targetType = fields.getStringOrDefaultValue("sidebar_pages", i, "target_type", "", false);
                sidebarPages.add(l);
            }
        }

        // backgroundImage stays null when the token is empty or the path conversion throws, unlike
        // the logo, which falls back to an empty string.
        String background_i = fields.getStringOrDefaultValue("background_image", 0, "file_token", "", false);
        try
        {
            if(!background_i.equals(""))
            {
                backgroundImage = VFPathUtil.imagePathFromToken(background_i);
            }
        } catch (Exception e){}

        // Only the exact value large gives a large header. A missing field defaults to small and
        // so gives false.
        isLargeHeader = "large".equals(fields.getStringOrDefaultValue("header_height", 0, "value", "small", false));
    }

    @Override
    public void startFeature(Activity activity) {
        Intent i = new Intent(activity, VFProfessionalScreenActivity.class);
        i.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(i);
    }

    @Override
    public void startFeature(Activity activity, boolean toVuforia)
    {
        startFeature(activity);
    }


    public String getLogoImagePath() {
        return logoImagePath;
    }

    public void setLogoImagePath(String logoImagePath) {
        this.logoImagePath = logoImagePath;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getHeaderHighlightColor() {
        return headerHighlightColor;
    }

    public void setHeaderHighlightColor(int headerHighlightColor) {
        this.headerHighlightColor = headerHighlightColor;
    }

    public ArrayList<SmartViewShare> getSmartviewSharecodes() {
        return smartviewSharecodes;
    }

    public void setSmartviewSharecodes(ArrayList<SmartViewShare> smartviewSharecodes) {
        this.smartviewSharecodes = smartviewSharecodes;
    }

    public ArrayList<SidebarPageLink> getSidebarPages() {
        return sidebarPages;
    }

    public void setSidebarPages(ArrayList<SidebarPageLink> sidebarPages) {
        this.sidebarPages = sidebarPages;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isLargeHeader() {
        return isLargeHeader;
    }

    public void setLargeHeader(boolean largeHeader) {
        isLargeHeader = largeHeader;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcel implementations
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, and the constructor below reads with super(in) first and
        // then these fields in the same order, so adding a field means changing both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.logoImagePath);
        dest.writeString(this.titleText);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.headerColor);
        dest.writeInt(this.headerHighlightColor);
        dest.writeTypedList(this.smartviewSharecodes);
        dest.writeTypedList(this.sidebarPages);
        dest.writeString(this.backgroundImage);
        dest.writeByte(this.isLargeHeader ? (byte) 1 : (byte) 0);
    }

    protected VFProfessionalFeature(Parcel in) {
        super(in);
        this.logoImagePath = in.readString();
        this.titleText = in.readString();
        this.backgroundColor = in.readInt();
        this.headerColor = in.readInt();
        this.headerHighlightColor = in.readInt();
        // createTypedArrayList rebuilds each element with its type's CREATOR, matching
        // writeTypedList above.
        this.smartviewSharecodes = in.createTypedArrayList(SmartViewShare.CREATOR);
        this.sidebarPages = in.createTypedArrayList(SidebarPageLink.CREATOR);
        this.backgroundImage = in.readString();
        this.isLargeHeader = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VFProfessionalFeature> CREATOR = new Parcelable.Creator<VFProfessionalFeature>() {
        @Override
        public VFProfessionalFeature createFromParcel(Parcel source) {
            return new VFProfessionalFeature(source);
        }

        @Override
        public VFProfessionalFeature[] newArray(int size) {
            return new VFProfessionalFeature[size];
        }
    };
}
