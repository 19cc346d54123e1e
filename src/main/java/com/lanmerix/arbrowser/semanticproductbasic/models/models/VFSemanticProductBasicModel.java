/*
 * Holds the display data of a semantic product feature, pulled from the feature's field map: a
 * list of scene file tokens, an initial variation target, a subtitle and a description title. The
 * map constructor reads each value through VFSeedJsonParserHelper with a fallback default. The
 * Parcel constructor restores the same values, together with the four field key names, in the
 * order writeToParcel writes them.
 */
package com.lanmerix.arbrowser.semanticproductbasic.models.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.List;
import java.util.Map;

public class VFSemanticProductBasicModel implements Parcelable {
    /**
     * Per-instance key names; unlike the static value keys they are parceled and read back, so a
     * parcelled copy carries whatever keys were written.
     */
    private String kVFFieldKey_3dFiles = "3d_files";
    private String kVFFieldKey_InitialVariationId = "initial_variation";
    private String kVFFieldKey_Subtitle = "subtitle";
    private String kVFFieldKey_DescriptionTitle = "description_title";

    private static String kVFValueKey_FileToken = "file_token";
    private static String kVFValueKey_Target = "target";
    private static String kVFValueKey_Value = "value";

    private List<String> sceneTokens;
    private String initialVariation;
    private String subtitle;
    private String descriptionTitle;

    public VFSemanticProductBasicModel(Map<String, VFFeatureField> fields)
    {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(fields);
        // Collects the file_token of each entry under 3d_files, with null as the fallback rather
        // than an empty list.
        this.sceneTokens = helper.getStringListOrDefaultValue(kVFFieldKey_3dFiles, kVFValueKey_FileToken, null, true);

        // Takes the target of the first (index 0) initial_variation entry, with null as fallback.
        this.initialVariation = helper.getStringOrDefaultValue(kVFFieldKey_InitialVariationId, 0, kVFValueKey_Target, null, true);

        // Removes every "!action" substring, so "v12!action" becomes "v12"; the null check keeps a
        // missing value null.
        if(this.initialVariation != null)
            this.initialVariation = this.initialVariation.replace("!action", "");

        // Subtitle and description title fall back to an empty string rather than null.
        this.subtitle = helper.getStringOrDefaultValue(kVFFieldKey_Subtitle, 0, kVFValueKey_Value, "", true);
        this.descriptionTitle = helper.getStringOrDefaultValue(kVFFieldKey_DescriptionTitle, 0, kVFValueKey_Value, "", true);
    }

    public List<String> getSceneTokens() {
        return sceneTokens;
    }

    public void setSceneTokens(List<String> sceneTokens) {
        this.sceneTokens = sceneTokens;
    }

    public String getInitialVariation() {
        return initialVariation;
    }

    public void setInitialVariation(String initialVariation) {
        this.initialVariation = initialVariation;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescriptionTitle() {
        return descriptionTitle;
    }

    public void setDescriptionTitle(String descriptionTitle) {
        this.descriptionTitle = descriptionTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.kVFFieldKey_3dFiles);
        dest.writeString(this.kVFFieldKey_InitialVariationId);
        dest.writeString(this.kVFFieldKey_Subtitle);
        dest.writeString(this.kVFFieldKey_DescriptionTitle);

        // A null token list is written as such, and createStringArrayList reads it back as null.
        dest.writeStringList(this.sceneTokens);
        dest.writeString(this.initialVariation);
        dest.writeString(this.subtitle);
        dest.writeString(this.descriptionTitle);
    }

    protected VFSemanticProductBasicModel(Parcel in) {
        this.kVFFieldKey_3dFiles = in.readString();
        this.kVFFieldKey_InitialVariationId = in.readString();
        this.kVFFieldKey_Subtitle = in.readString();
        this.kVFFieldKey_DescriptionTitle = in.readString();

        this.sceneTokens = in.createStringArrayList();
        this.initialVariation = in.readString();
        this.subtitle = in.readString();
        this.descriptionTitle = in.readString();
    }

    public static final Creator<VFSemanticProductBasicModel> CREATOR = new Creator<VFSemanticProductBasicModel>() {
        @Override
        public VFSemanticProductBasicModel createFromParcel(Parcel in) {
            return new VFSemanticProductBasicModel(in);
        }

        @Override
        public VFSemanticProductBasicModel[] newArray(int size) {
            return new VFSemanticProductBasicModel[size];
        }
    };
}
