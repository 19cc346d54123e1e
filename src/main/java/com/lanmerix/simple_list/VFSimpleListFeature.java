/*
 * Describes a simple list page. mapFeatureFields parses the seed JSON fields into a logo path,
 * title, colours, header size and a list of content groups. startFeature then launches
 * VFSimpleListActivity with this object parcelled as "CONFIG_OBJECT_EXTRA", and the activity
 * rebuilds it through CREATOR and reads it only through the getters.
 */
package com.lanmerix.simple_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFSimpleListFeature extends VFFeature {

    private String logoImagePath;
    private String titleText;
    private int backgroundColor;
    private int headerColor;
    private boolean isLargeHeader;
    private ArrayList<VFSimpleListContentGroup> contentGroups;

    public VFSimpleListFeature(){
        super();
    }

    @Override
    protected void mapFeatureFields(){
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        // Any exception while reading the token or resolving its path leaves logoImagePath as "",
        // which the activity treats as having no logo.
        String logoImagePathToken = "";
        try {
            logoImagePathToken = parser.getStringOrDefaultValue("logo_image", 0, "file_token", "", false);
            this.logoImagePath = VFPathUtil.imagePathFromToken(logoImagePathToken);
        }catch (Exception exp){
            this.logoImagePath = "";
        }

        this.titleText = parser.getStringOrDefaultValue("title_text", 0, "value", "", false);
        // Both colours fall back to the app style's background colour when their fields are
        // absent.
        this.backgroundColor = parser.getColorOrDefaultValue("background_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        this.headerColor = parser.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getBackgroundColor(), false);
        // Only the exact value "large" enables the tall toolbar; when the field is absent, the
        // default "small" yields false.
        this.isLargeHeader = "large".equals(parser.getStringOrDefaultValue("header_height", 0, "value", "small", false));

        JSONArray content = parser.getJsonArray("content", true);
        this.contentGroups = this.getContentGroupsFromJson(content);
    }

    /**
     * Each element must have a "title" string and a "pages" array. When a JSONException occurs,
     * parsing stops, and the groups built so far are kept. For example, if the third of five
     * groups lacks "pages", two groups are returned.
     */
    public ArrayList<VFSimpleListContentGroup> getContentGroupsFromJson(JSONArray json){
        ArrayList<VFSimpleListContentGroup> groups = new ArrayList<>();
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject group = json.getJSONObject(i);

                String title = group.getString("title");
                JSONArray pages = group.getJSONArray("pages");
                String[] linkedPages = new String[pages.length()];

                for (int j=0; j<pages.length(); j++){
                    // toString turns each page entry, numeric or string, into a token string.
                    linkedPages[j] = pages.get(j).toString();
                }

                VFSimpleListContentGroup g = new VFSimpleListContentGroup(title,linkedPages);
                groups.add(g);
            }
        }catch (JSONException ex){
            Log.e("ContentParseFailure", ex.getMessage());
        }
        return groups;
    }

    @Override
    public void startFeature(Activity parentActivity){
        Intent intent = new Intent(parentActivity, VFSimpleListActivity.class);
        // Passes this object as the Parcelable extra; the activity receives a rebuilt copy, not
        // this instance.
        intent.putExtra("CONFIG_OBJECT_EXTRA", this);
        parentActivity.startActivity(intent);
    }

    /**
     * Starts the same page as the single-argument version; isQuery has no effect.
     */
    @Override
    public void startFeature(Activity parentActivity, boolean isQuery){
        startFeature(parentActivity);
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

    public boolean isLargeHeader() {
        return isLargeHeader;
    }

    public void setLargeHeader(boolean largeHeader) {
        isLargeHeader = largeHeader;
    }

    public ArrayList<VFSimpleListContentGroup> getContentGroups() {
        return contentGroups;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent class's fields are written first, and the Parcel constructor calls super(in)
        // before reading the fields below in this same order. Any added field must be written and
        // read at matching positions.
        super.writeToParcel(out, flags);
        out.writeString(this.logoImagePath);
        out.writeString(this.titleText);
        out.writeInt(this.backgroundColor);
        out.writeInt(this.headerColor);
        // The boolean is stored as one byte and read back with != 0.
        out.writeByte(this.isLargeHeader ? (byte) 1 : (byte) 0);
        out.writeTypedList(this.contentGroups);
    }

    public static final Parcelable.Creator<VFSimpleListFeature> CREATOR = new Parcelable.Creator<VFSimpleListFeature>() {
        public VFSimpleListFeature createFromParcel(Parcel in) {
            return new VFSimpleListFeature(in);
        }

        public VFSimpleListFeature[] newArray(int size) {
            return new VFSimpleListFeature[size];
        }
    };

    protected VFSimpleListFeature(Parcel in) {
        super(in);
        this.logoImagePath = in.readString();
        this.titleText = in.readString();
        this.backgroundColor = in.readInt();
        this.headerColor = in.readInt();
        this.isLargeHeader = in.readByte() != 0;
        this.contentGroups = in.createTypedArrayList(VFSimpleListContentGroup.CREATOR);
    }
}
