/*
 * Holds the settings of a text page feature: colors taken from VFAppStyle when the object is
 * built, and content entries read from the feature JSON. mapFeatureFields fills the content. The
 * object then travels to TextPageActivity as a Parcelable extra, and the activity parses each
 * entry again.
 */
package com.lanmerix.textpagefeature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.textpagefeature.activity.TextPageActivity;

public class TextPageFeature extends VFFeature {

    /**
     * These initializers run for both constructors; the Parcel constructor then overwrites them
     * with the values that were parceled.
     */
    private int menuBarColor = VFAppStyle.getForegroundColor();
    private int menuBarTintColor = VFAppStyle.getTintColor();
    private int loadingIndicatorColor = VFAppStyle.getTintColor();

    private String[] content;

    public TextPageFeature() {

    }

    @Override
    protected void mapFeatureFields() {

        // Read the content entries
        JsonArray content = getJsonArray("content");

        // Keep each entry as its JSON string
        this.content = new String[content.size()];
        for (int i = 0, count = content.size(); i < count; i++) {
            JsonElement item = content.get(i);
            // Each element is kept as its JSON text, so {"type":"headline","content":"Hi"} is
            // stored as that exact string and can be parceled as a plain String array.
            this.content[i] = item.toString();
        }
    }

    @Override
    public void startFeature(Activity activity) {
        Intent intent = new Intent(activity, TextPageActivity.class);
        intent.putExtra(TextPageActivity.EXTRA_TEXT_PAGE_CONFIG, this);
        activity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity activity, boolean isapp) {
        startFeature(activity);
    }

    public String[] getContent() {
        return content;
    }

    public int getMenuBarColor() { return menuBarColor; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, after the superclass
     * part: content first, then the three colors.
     */
    protected TextPageFeature(Parcel input){
        super(input);

        content = input.createStringArray();
        menuBarColor = input.readInt();
        menuBarTintColor = input.readInt();
        loadingIndicatorColor = input.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeStringArray(content);
        dest.writeInt(menuBarColor);
        dest.writeInt(menuBarTintColor);
        dest.writeInt(loadingIndicatorColor);
    }

    public static final Parcelable.Creator<TextPageFeature> CREATOR = new Parcelable.Creator<TextPageFeature>() {

        public TextPageFeature createFromParcel(Parcel input) {
            return new TextPageFeature(input);
        }

        public TextPageFeature[] newArray(int size) {
            return new TextPageFeature[size];
        }
    };

}
