/*
 * Builds the configuration for a collection screen from the feature's JSON fields and hands it to
 * VFSmartViewCollectionActivity as a Parcelable intent extra. mapFeatureFields fills the
 * background color, header and logo image tokens, title, smart view share list and action tokens,
 * skipping malformed entries instead of failing. Both startFeature overloads put this object under
 * "CONFIG_OBJECT_EXTRA". writeToParcel and the Parcel constructor must handle the fields in the
 * same order, after the superclass's own data.
 */
package com.lanmerix.smartview_collection.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.extension.BackgroundcolorExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VFSMartviewCollectionFeature extends VFFeature {
    /**
     * Stays white unless mapFeatureFields finds a "background_color" value or a
     * BackgroundcolorExtension.
     */
    int backgroundColor = Color.WHITE;
    String headerImage = "";
    String logoImage = "";
    String collectionTitle = "";

    ArrayList<SmartViewShare> smartViewsShares = new ArrayList<>();
    List<String> actionTokens = new ArrayList<>();

    public VFSMartviewCollectionFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        backgroundColor = parser.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);
        // An extension color replaces the field color; if several BackgroundcolorExtension entries
        // exist, the last one in getExtensions order is kept.
        for (VFExtension extension : this.getExtensions()) {
            if (extension instanceof BackgroundcolorExtension) {
                backgroundColor = ((BackgroundcolorExtension) extension).getBackGroundColor();
            }
        }

        headerImage = parser.getStringOrDefaultValue("header_image", 0, "file_token", "", false);
        logoImage = parser.getStringOrDefaultValue("logo_image", 0, "file_token", "", false);
        collectionTitle = parser.getStringOrDefaultValue("collection_title", 0, "value", "", false);

        // The shares array comes from the "smartviews" field, one share per entry, in array order.
        JSONArray arraySVshares = parser.getJsonArray("smartviews", false);
        for (int i = 0; i < arraySVshares.length(); i++) {
            try {
                SmartViewShare share = new SmartViewShare();
                share.code = arraySVshares.getJSONObject(i).getString("value");
                // The "value_type" must exactly match a SmartViewShare.Type constant name, because
                // valueOf is case-sensitive and throws IllegalArgumentException otherwise; that
                // exception, like a missing "value", drops only this entry.
                share.type = SmartViewShare.Type.valueOf(arraySVshares.getJSONObject(i).getString("value_type"));
                try {
                    // A missing or non-boolean "private" does not drop the share; it just counts
                    // as public.
                    share.isPrivate = arraySVshares.getJSONObject(i).getBoolean("private");
                } catch (Exception e) {
                    share.isPrivate = false;
                }
                smartViewsShares.add(share);
            } catch (JSONException | IllegalArgumentException e) {
            }
        }

        JSONArray actionFeatures = parser.getJsonArray("actions", false);
        String actionTokenTemp;
        for (int i = 0; i < actionFeatures.length(); i++)
        {
            try {
                // replace strips every occurrence of "!action", not only a suffix, so
                // "menu!action" becomes "menu". Entries without a "target" string are skipped.
                actionTokenTemp = actionFeatures.getJSONObject(i).getString("target").replace("!action","");
                actionTokens.add(actionTokenTemp);
            } catch (JSONException e) {

            }
        }
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getCollectionTitle() {
        return collectionTitle;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public ArrayList<SmartViewShare> getSmartViewsShares() {
        return smartViewsShares;
    }

    public void setSmartViewsShares(ArrayList<SmartViewShare> smartViewsShares) {
        this.smartViewsShares = smartViewsShares;
    }

    public List<String> getActionTokens() {
        return actionTokens;
    }

    public void setActionTokens(List<String> actionTokens) {
        this.actionTokens = actionTokens;
    }

    @Override
    public void startFeature(Activity activity) {
        Intent i = new Intent(activity, VFSmartViewCollectionActivity.class);
        // Extras given to startActivity are parceled, so the activity receives a copy rebuilt
        // through CREATOR, not this instance.
        i.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(i);
    }

    @Override
    public void startFeature(Activity activity, boolean preview) {
        Intent i = new Intent(activity, VFSmartViewCollectionActivity.class);
        i.putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same as the one-argument overload, plus the preview flag under "isPreview".
        i.putExtra("isPreview", preview);
        activity.startActivity(i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first, then the fields in a fixed order that the Parcel
        // constructor reads back; adding a field means adding it at the same spot in both places.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.headerImage);
        dest.writeString(this.logoImage);
        dest.writeString(this.collectionTitle);
        dest.writeTypedList(this.smartViewsShares);
        dest.writeStringList(this.actionTokens);
    }

    protected VFSMartviewCollectionFeature(Parcel in) {
        // super(in) must consume the superclass portion before the fields are read in write order.
        super(in);
        this.backgroundColor = in.readInt();
        this.headerImage = in.readString();
        this.logoImage = in.readString();
        this.collectionTitle = in.readString();
        this.smartViewsShares = in.createTypedArrayList(SmartViewShare.CREATOR);
        this.actionTokens = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild the feature when the receiving activity reads
     * "CONFIG_OBJECT_EXTRA".
     */
    public static final Parcelable.Creator<VFSMartviewCollectionFeature> CREATOR = new Parcelable.Creator<VFSMartviewCollectionFeature>() {
        @Override
        public VFSMartviewCollectionFeature createFromParcel(Parcel source) {
            return new VFSMartviewCollectionFeature(source);
        }

        @Override
        public VFSMartviewCollectionFeature[] newArray(int size) {
            return new VFSMartviewCollectionFeature[size];
        }
    };
}
