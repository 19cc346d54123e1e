/*
 * Turns the feature's seed fields into home screen settings, keeps them, and launches
 * VFSimpleHomeScreenActivity with itself as the config. mapFeatureFields reads logos, background
 * image tokens (mapped to paths by DataBindingUtils), image duration, colours, alpha, blur flag
 * and the two link lists, resolving empty link titles through feature or action queries. The
 * Parcel constructor and writeToParcel must keep the same field order, since the activity gets the
 * object back from an Intent extra. The two DataBind getters combine alpha and blur with the
 * stored colours.
 */
package com.lanmerix.simplehomescreen.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;
import com.lanmerix.simplehomescreen.util.DataBindingUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VFSimpleHomeScreenFeature extends VFFeature implements VFSimpleHomeScreenConfig {
    @Override
    protected void mapFeatureFields() {
        // Each read below passes the field's current value as its default, so a missing key keeps
        // the initial value set in the field declarations.
        VFSeedJsonParserHelper featureFields = new VFSeedJsonParserHelper(getFields());
        // getLogoArray drops entries that fail to parse, so there may be fewer logos than JSON
        // entries.
        logos = getLogoArray(featureFields.getJsonArray("logos", true));
        backgroundImageTokens = getImageTokensFromJSON(featureFields.getJsonArray("background_images", true));
        // Paths are built in token order, so index i of backgroundImages and backgroundImageTokens
        // names the same image.
        backgroundImages = new String[backgroundImageTokens.length];
        for (int i = 0; i < backgroundImageTokens.length; i++) {
            backgroundImages[i] = DataBindingUtils.ImagePathFromToken(backgroundImageTokens[i]);
        }
        // Any exception here keeps the earlier value (5 unless changed); after the check below,
        // 2000 becomes 2.0, while 500 stays 500.
        try {
            imageDuration = (float) featureFields.getDoubleOrDefaultValue("image_duration", 0, "value", imageDuration, true);
        } catch (Exception ignored){}
        // values above 500 are taken as milliseconds
        if(imageDuration > 500.0f)
              imageDuration /= 1000f;
        buttonBackgroundColor = featureFields.getColorOrDefaultValue("button_background_color", 0, "value", buttonBackgroundColor,true);
        buttonTextColor = featureFields.getColorOrDefaultValue("button_text_color", 0, "value", buttonTextColor,true);
        highlightBackgroundColor= featureFields.getColorOrDefaultValue("highlight_background_color", 0, "value", highlightBackgroundColor,true);
        highlightTextColor = featureFields.getColorOrDefaultValue("highlight_text_color", 0, "value", highlightTextColor,true);
        // Used as a 0 to 1 factor by the DataBind getters, where it is multiplied by 255.
        buttonAlpha = (float) featureFields.getDoubleOrDefaultValue("button_alpha", 0, "value", buttonAlpha,true);
        buttonBlurEnabled = featureFields.getBooleanOrDefaultValue("button_blur_enabled", 0, "value", buttonBlurEnabled,true);

        // Each link list is sized by getValueArraySize for the same key.
        featuresLeft = getFeatureLinkArray(featureFields, "features_left");
        featuresRight = getFeatureLinkArray(featureFields, "features_right");
    }

    /**
     * Collects the file_token of each object in order; a JSONException stops the loop and returns
     * the tokens read so far.
     */
    private String[] getImageTokensFromJSON(JSONArray jsonArray) {
        List<String> imagesTokens = new ArrayList<>();
        try {
            for(int i = 0; i < jsonArray.length(); i++){
                imagesTokens.add(jsonArray.getJSONObject(i).getString("file_token"));
            }
        }catch (JSONException ignored){}
        return imagesTokens.toArray(new String[imagesTokens.size()]);
    }

    /**
     * Reads target_id, title and target_type for each index, each defaulting to an empty string
     * when absent.
     */
    private VFSimpleHomeScreenFeatureLink[] getFeatureLinkArray(VFSeedJsonParserHelper featureFieldParser,String name){
        int numberOfFeatures = getValueArraySize(name);
        VFSimpleHomeScreenFeatureLink[] featureLinks = new VFSimpleHomeScreenFeatureLink[numberOfFeatures];

        for (int i = 0; i < numberOfFeatures; i++) {
            String targetToken = featureFieldParser.getStringOrDefaultValue(name, i, "target_id", "",true);
            String targetName = featureFieldParser.getStringOrDefaultValue(name, i, "title", "",true);
            String targetType = featureFieldParser.getStringOrDefaultValue(name, i, "target_type", "",true);
            // An empty title is looked up: the feature's title for type "feature", the action's
            // name for type "action"; any other type keeps the empty title.
            if(targetName.equals("")){
                if(targetType.equals("feature"))
                    targetName = VFFeatureInfoQuery.getFeatureInfo(getAppToken(), targetToken).getTitle();
                if(targetType.equals("action"))
                    targetName = VFAppQuery.getActionOfAppWithToken(getAppToken(),targetToken).getName();
            }
            // Links are not highlighted unless the entry says so.
            boolean targetHighlighted = featureFieldParser.getBooleanOrDefaultValue(name, i, "highlighted", false,true);
            featureLinks[i] = new VFSimpleHomeScreenFeatureLink(targetName,targetHighlighted,targetToken,targetType);
        }

        return featureLinks;
    }

    /**
     * A logo whose JSON cannot be read is logged and skipped rather than aborting the whole list.
     */
    private VFSimpleHomeScreenLogo[] getLogoArray(JSONArray jsonArray){
        int numberOfLogo = jsonArray.length();
        List<VFSimpleHomeScreenLogo> logoArray = new ArrayList<>();

        for (int i = 0; i < numberOfLogo; i++) {
            try {
                logoArray.add(new VFSimpleHomeScreenLogo(jsonArray.getJSONObject(i)));
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return logoArray.toArray(new VFSimpleHomeScreenLogo[logoArray.size()]);
    }


    /**
     * No initial value: stays null until mapFeatureFields or the Parcel constructor sets it.
     */
    private VFSimpleHomeScreenLogo[] logos;
    private String[] backgroundImages = new String[0];
    private String[] backgroundImageTokens = new String[0];
    /**
     * In seconds; mapFeatureFields treats values above 500 as milliseconds.
     */
    private float imageDuration = 5f;
    /**
     * Taken from the app style when the object is built, and kept unless the fields supply a
     * colour.
     */
    private int buttonBackgroundColor = VFAppStyle.getForegroundColor();
    private int buttonTextColor = VFAppStyle.getTintColor();
    private int highlightBackgroundColor = 0xffffffff;
    private int highlightTextColor = 0xff000000;
    private float buttonAlpha = 1f;
    private boolean buttonBlurEnabled = false;
    private VFSimpleHomeScreenFeatureLink[] featuresLeft;
    private VFSimpleHomeScreenFeatureLink[] featuresRight;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * misaligns every later value.
     */
    protected VFSimpleHomeScreenFeature(Parcel in) {
        super(in);
        logos = in.createTypedArray(VFSimpleHomeScreenLogo.CREATOR);
        backgroundImageTokens = in.createStringArray();
        backgroundImages = in.createStringArray();
        imageDuration = in.readFloat();
        buttonBackgroundColor = in.readInt();
        buttonTextColor = in.readInt();
        highlightBackgroundColor = in.readInt();
        highlightTextColor = in.readInt();
        buttonAlpha = in.readFloat();
        // The flag travels as an int, 1 for true and 0 for false.
        buttonBlurEnabled = in.readInt() == 1;
        featuresLeft = in.createTypedArray(VFSimpleHomeScreenFeatureLink.CREATOR);
        featuresRight = in.createTypedArray(VFSimpleHomeScreenFeatureLink.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class state goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(logos, flags);
        dest.writeStringArray(backgroundImageTokens);
        dest.writeStringArray(backgroundImages);
        dest.writeFloat(imageDuration);
        dest.writeInt(buttonBackgroundColor);
        dest.writeInt(buttonTextColor);
        dest.writeInt(highlightBackgroundColor);
        dest.writeInt(highlightTextColor);
        dest.writeFloat(buttonAlpha);
        dest.writeInt(buttonBlurEnabled?1:0);
        dest.writeTypedArray(featuresLeft, flags);
        dest.writeTypedArray(featuresRight, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void startFeature(Activity activity) {
        Intent homescreenActivityIntent = new Intent(activity, VFSimpleHomeScreenActivity.class);
        // The activity gets the config back from this extra key, so the key must match what it
        // reads.
        homescreenActivityIntent.putExtra("CONFIG_OBJECT_EXTRA", this);
        activity.startActivity(homescreenActivityIntent);
    }

    @Override
    public void startFeature(Activity activity, boolean isNewActivityInNewTask) {
        this.startFeature(activity);
    }

    public VFSimpleHomeScreenFeature(){
        super();
    }

    /**
     * Rebuilds instances through the Parcel constructor when the Intent extra is read.
     */
    public static final Parcelable.Creator<VFSimpleHomeScreenFeature> CREATOR = new Parcelable.Creator<VFSimpleHomeScreenFeature>() {
        @Override
        public VFSimpleHomeScreenFeature createFromParcel(Parcel in) {
            return new VFSimpleHomeScreenFeature(in);
        }

        @Override
        public VFSimpleHomeScreenFeature[] newArray(int size) {
            return new VFSimpleHomeScreenFeature[size];
        }
    };

    @Override
    public VFSimpleHomeScreenLogo[] getLogoImages() {
        return logos;
    }

    @Override
    public String[] getBackgroundImages() {
        return backgroundImages;
    }

    @Override
    public float getImageDuration() {
        return imageDuration;
    }

    @Override
    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    @Override
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    @Override
    public int getHighlightBackgroundColor() {
        return highlightBackgroundColor;
    }

    @Override
    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    @Override
    public float getButtonAlpha() {
        return buttonAlpha;
    }

    @Override
    public boolean getButtonBlurEnabled() {
        return buttonBlurEnabled;
    }

    @Override
    public VFSimpleHomeScreenFeatureLink[] getFeaturesLeft() {
        return featuresLeft;
    }

    @Override
    public VFSimpleHomeScreenFeatureLink[] getFeaturesRight() {
        return featuresRight;
    }

    @Override
    public int getButtonColorDataBind(){
        float alpha = buttonAlpha * 255;
        if(buttonBlurEnabled) {
            alpha *= 1.5f;
            if(alpha > 255f){
                alpha = 255f;
            }
        }
        return Color.argb((int) alpha, Color.red(buttonBackgroundColor),Color.green(buttonBackgroundColor),Color.blue(buttonBackgroundColor));
    }

    @Override
    public int getButtonHighlightColorDataBind(){
        float alpha = buttonAlpha * 255;
        if(buttonBlurEnabled) {
            alpha *= 1.5f;
            if(alpha > 255f){
                alpha = 255f;
            }
        }
        return Color.argb((int) alpha, Color.red(highlightBackgroundColor),Color.green(highlightBackgroundColor),Color.blue(highlightBackgroundColor));
    }
}
