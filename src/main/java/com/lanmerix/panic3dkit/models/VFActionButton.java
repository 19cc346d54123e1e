/*
 * Models one action button of a feature, read from a field map whose "action_button" entry holds
 * an array of value objects. The constructors pick one element by index and read each value with a
 * default, so an absent key does not fail. parseActionButtonsFromJsonArray builds one button per
 * element. When an icon token is present, it is resolved through the manifest to a local file
 * path. The Parcelable methods write and read the fields in the same fixed order so buttons can
 * travel in a Parcel.
 */
package com.lanmerix.panic3dkit.models;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class VFActionButton implements Parcelable {
    /**
     * The ordinals of these constants are what the parcel carries, so their order is part of the
     * parcel format.
     */
    public enum ACTION_TYPE {ICON, TITLE}

    private static String kVFFieldKey_ActionButton = "action_button";
    private static String kVFValueKey_Type = "type";
    private static String kVFActionType_Icon = "icon";
    private static String kVFActionType_Title = "title";
    private static String kVFValueKey_Title = "title";
    private static String kVFValueKey_TintColor = "tint_color";
    private static String kVFValueKey_IconToken = "icon_token";
    private static String kVFValueKey_TargetId = "target_id";
    private static String kVFValueKey_TargetType = "target_type";
    private static String kVFValueKey_Highlighted = "highlighted";

    private ACTION_TYPE actionType;
    private String title;
    private int tintColor;
    private String iconToken;
    private String targetId;
    private String targetType;
    private boolean highlighted;
    private String absoluteIconPath;

    public VFActionButton(Map<String, VFFeatureField> fieldsMap){
        this(fieldsMap, 0);
    }
    /**
     * index selects the element of the action_button array; the single-argument form reads element
     * 0.
     */
    public VFActionButton(Map<String, VFFeatureField> fieldsMap, int index){
        super();
        VFSeedJsonParserHelper jsonParserHelper = new VFSeedJsonParserHelper(fieldsMap);
        String tempType;
        tempType = jsonParserHelper.getStringOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_Type, kVFActionType_Title, true);
        // A type other than "icon" or "title", such as "link", matches neither branch and leaves
        // actionType null; a missing type defaults to "title".
        if (tempType.equals(kVFActionType_Icon)) this.actionType = ACTION_TYPE.ICON;
        else if (tempType.equals(kVFActionType_Title)) this.actionType = ACTION_TYPE.TITLE;
        this.title = jsonParserHelper.getStringOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_Title, "", true);
        String temp = jsonParserHelper.getStringOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_TintColor, "#FFFFFF", true);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a bad tint
        // aborts construction; the default "#FFFFFF" becomes opaque white, 0xFFFFFFFF, which is -1
        // as an int.
        this.tintColor = Color.parseColor(temp);
        this.iconToken = jsonParserHelper.getStringOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_IconToken, "", true);
        this.targetId = jsonParserHelper.getStringOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_TargetId, "", true);
        this.targetType = jsonParserHelper.getStringOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_TargetType, "", true);
        this.highlighted = jsonParserHelper.getBooleanOrDefaultValue(kVFFieldKey_ActionButton, index, kVFValueKey_Highlighted, false, true);

        // With no icon token the manifest is not queried and absoluteIconPath stays null.
        if(this.iconToken != null && !this.iconToken.isEmpty()){
            // Uses the application context held statically by VFStaticSetupHelper, since no
            // context is passed in.
            Context baseContext = VFStaticSetupHelper.applicationContext;
            VFManifestItem iconItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(baseContext), this.iconToken);
            VFSingleFileAtlasItemWrapper iconWrapper = new VFSingleFileAtlasItemWrapper(iconItem, VFApi.getAppToken(baseContext), baseContext);
            this.absoluteIconPath = iconWrapper.getAbsoluteSingleFilePath();
        }
    }

    public static List<VFActionButton> parseActionButtonsFromJsonArray(Map<String, VFFeatureField> fieldsMap) throws JSONException {
        VFSeedJsonParserHelper jsonParserHelper = new VFSeedJsonParserHelper(fieldsMap);
        List<VFActionButton> actionButtons = new ArrayList<>();
        // Each array element becomes one button at its own index, so a size of 0 yields an empty
        // list.
        int size = jsonParserHelper.getValueArraySize(kVFFieldKey_ActionButton);
        for(int i = 0; i < size; i++) actionButtons.add(new VFActionButton(fieldsMap, i));

        return actionButtons;
    }

    public ACTION_TYPE getActionType() {
        return actionType;
    }

    public void setActionType(ACTION_TYPE actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public String getIconToken() {
        return iconToken;
    }

    public void setIconToken(String iconToken) {
        this.iconToken = iconToken;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getAbsoluteIconPath() {
        return absoluteIconPath;
    }

    public void setAbsoluteIconPath(String absoluteIconPath) {
        this.absoluteIconPath = absoluteIconPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null actionType is written as -1, otherwise as its ordinal, e.g. TITLE as 1; the read
        // order in the Parcel constructor must match this write order exactly.
        dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
        dest.writeString(this.title);
        dest.writeInt(this.tintColor);
        dest.writeString(this.iconToken);
        dest.writeString(this.targetId);
        dest.writeString(this.targetType);
        // The boolean goes into the parcel as a byte, 1 for true and 0 for false.
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
        dest.writeString(this.absoluteIconPath);
    }

    protected VFActionButton(Parcel in) {
        int tmpActionType = in.readInt();
        // Maps -1 back to null and any other number to the constant at that ordinal, mirroring
        // writeToParcel.
        this.actionType = tmpActionType == -1 ? null : ACTION_TYPE.values()[tmpActionType];
        this.title = in.readString();
        this.tintColor = in.readInt();
        this.iconToken = in.readString();
        this.targetId = in.readString();
        this.targetType = in.readString();
        this.highlighted = in.readByte() != 0;
        this.absoluteIconPath = in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<VFActionButton> CREATOR = new Parcelable.Creator<VFActionButton>() {
        @Override
        public VFActionButton createFromParcel(Parcel source) {
            return new VFActionButton(source);
        }

        @Override
        public VFActionButton[] newArray(int size) {
            return new VFActionButton[size];
        }
    };
}
