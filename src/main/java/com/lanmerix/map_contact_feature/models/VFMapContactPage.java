/*
 * Builds the contact page model from strings: coordinates, a contact header and text, a fallback
 * map image and six social share values. The field-map constructor takes one of two paths. A
 * custom page reads every value from a single "strings" JSON array of key/value entries through
 * getCustomPageValueForKey. Any other page reads each value from its own field through
 * VFSeedJsonParserHelper. Both paths turn the fallback image token into a path right after reading
 * it, and parcelling writes and reads all eleven strings in one fixed order.
 */
package com.lanmerix.map_contact_feature.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.map_contact_feature.utils.DataBindingUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFMapContactPage implements Parcelable {
    // region Class Members
    // Static Custom Page Constants
    private static final String kVFFieldKey_strings = "strings";
    private static final String kVFFieldKey_coordinates = "coordinates";
    private static final String kVFFieldKey_contactHeader = "contact_header";
    private static final String kVFFieldKey_contactInfo = "contact_info";
    private static final String kVFFieldKey_fallbackMapImage = "fallback_map_image";
    private static final String kVFFieldKey_shareFacebook = "facebook_share";
    private static final String kVFFieldKey_shareXing = "xing_share";
    private static final String kVFFieldKey_shareLinkedIn = "linkedin_share";
    private static final String kVFFieldKey_shareWeb = "web_share";
    private static final String kVFFieldKey_shareInstagram = "instagram_share";
    private static final String kVFFieldKey_shareYoutube = "youtube_share";
    /**
     * These name the member that holds a value: text values sit under "value" and image values
     * under "file_token".
     */
    private static String kVFValueKey_Value = "value";
    private static String kVFValueKey_FileToken = "file_token";

    private String coordinates = "";
    private String contactHeader = "";
    private String contactInfo = "";
    /**
     * Both the token and the path derived from it are kept, and both are parcelled, so the two
     * must be updated together when set by hand.
     */
    private String fallbackImageToken = "";
    private String fallbackImagePath = "";
    private String shareFacebook = "";
    private String shareXing = "";
    private String shareLinkedin = "";
    private String shareWeb = "";
    private String shareInstagram = "";
    private String shareYoutube = "";
    // endregion

    // region Constructors
    public VFMapContactPage() {
    }

    public VFMapContactPage(Map<String, VFFeatureField> fields, boolean isCustomPage) throws JSONException {
        // Extract the seed object.
        VFSeedJsonParserHelper expander = new VFSeedJsonParserHelper(fields);
        if (isCustomPage) {
            // In this path a key missing from the array leaves its field null rather than "",
            // because the lookup helper returns null. If the array itself comes back null, every
            // field ends up null.
            JSONArray strings = expander.getJsonArray(kVFFieldKey_strings, true);
            this.coordinates = getCustomPageValueForKey(strings, kVFFieldKey_coordinates, kVFValueKey_Value);
            this.contactHeader = getCustomPageValueForKey(strings, kVFFieldKey_contactHeader, kVFValueKey_Value);
            this.contactInfo = getCustomPageValueForKey(strings, kVFFieldKey_contactInfo, kVFValueKey_Value);
            // Only the image is read from "file_token". Its path is derived immediately
            // afterwards, so the token and path start out consistent.
            this.fallbackImageToken = getCustomPageValueForKey(strings, kVFFieldKey_fallbackMapImage, kVFValueKey_FileToken);
            this.fallbackImagePath = DataBindingUtils.ImagePathFromToken(fallbackImageToken);
            this.shareFacebook = getCustomPageValueForKey(strings, kVFFieldKey_shareFacebook, kVFValueKey_Value);
            this.shareXing = getCustomPageValueForKey(strings, kVFFieldKey_shareXing, kVFValueKey_Value);
            this.shareLinkedin = getCustomPageValueForKey(strings, kVFFieldKey_shareLinkedIn, kVFValueKey_Value);
            this.shareWeb = getCustomPageValueForKey(strings, kVFFieldKey_shareWeb, kVFValueKey_Value);
            this.shareInstagram = getCustomPageValueForKey(strings, kVFFieldKey_shareInstagram, kVFValueKey_Value);
            this.shareYoutube = getCustomPageValueForKey(strings, kVFFieldKey_shareYoutube, kVFValueKey_Value);
        } else {
            this.coordinates = expander.getStringOrDefaultValue(kVFFieldKey_coordinates, 0, kVFValueKey_Value, "", true);
            this.contactHeader = expander.getStringOrDefaultValue(kVFFieldKey_contactHeader, 0, kVFValueKey_Value, "", true);
            this.contactInfo = expander.getStringOrDefaultValue(kVFFieldKey_contactInfo, 0, kVFValueKey_Value, "", true);
            // Unlike the other fields, the fallback token defaults to null rather than "", and
            // that null is what ImagePathFromToken receives when the field is absent.
            this.fallbackImageToken = expander.getStringOrDefaultValue(kVFFieldKey_fallbackMapImage, 0, kVFValueKey_FileToken, null, true);
            this.fallbackImagePath = DataBindingUtils.ImagePathFromToken(fallbackImageToken);
            this.shareFacebook = expander.getStringOrDefaultValue(kVFFieldKey_shareFacebook, 0, kVFValueKey_Value, "", true);
            this.shareXing = expander.getStringOrDefaultValue(kVFFieldKey_shareXing, 0, kVFValueKey_Value, "", true);
            this.shareLinkedin = expander.getStringOrDefaultValue(kVFFieldKey_shareLinkedIn, 0, kVFValueKey_Value, "", true);
            this.shareWeb = expander.getStringOrDefaultValue(kVFFieldKey_shareWeb, 0, kVFValueKey_Value, "", true);
            this.shareInstagram = expander.getStringOrDefaultValue(kVFFieldKey_shareInstagram, 0, kVFValueKey_Value, "", true);
            this.shareYoutube = expander.getStringOrDefaultValue(kVFFieldKey_shareYoutube, 0, kVFValueKey_Value, "", true);
        }

    }

    // endregion

    // region Accessors
    public String getCoordinates() {
        return this.coordinates;
    }

    public void setCoordinates(String val) {
        this.coordinates = val;
    }

    public String getContactHeader() {
        return this.contactHeader;
    }

    public void setContactHeader(String val) {
        this.contactHeader = val;
    }

    public String getContactInfo() {
        return this.contactInfo;
    }

    public void setContactInfo(String val) {
        this.contactInfo = val;
    }

    public String getFallbackImageToken() {
        return this.fallbackImageToken;
    }

    public void setFallbackImageToken(String val) {
        this.fallbackImageToken = val;
    }

    public String getFallbackImagePath() {
        return this.fallbackImagePath;
    }

    public void setFallbackImagePath(String val) {
        this.fallbackImagePath = val;
    }

    public String getShareFacebook() {
        return this.shareFacebook;
    }

    public void setShareFacebook(String val) {
        this.shareFacebook = val;
    }

    public String getShareXing() {
        return this.shareXing;
    }

    public void setShareXing(String val) {
        this.shareXing = val;
    }

    public String getShareLinkedin() {
        return this.shareLinkedin;
    }

    public void setShareLinkedin(String val) {
        this.shareLinkedin = val;
    }

    public String getShareWeb() {
        return this.shareWeb;
    }

    public void setShareWeb(String val) {
        this.shareWeb = val;
    }

    public String getShareInstagram() {
        return this.shareInstagram;
    }

    public void setShareInstagram(String val) {
        this.shareInstagram = val;
    }

    public String getShareYoutube() {
        return this.shareYoutube;
    }

    public void setShareYoutube(String val) {
        this.shareYoutube = val;
    }
    // endregion

    private String getCustomPageValueForKey(JSONArray strings, String lookupKey, String valueType)
            throws JSONException {
        // A missing array returns null, the same result as a key that is not found, so callers
        // cannot tell the two cases apart.
        if (strings == null)
            return null;

        // A linear scan that returns the first entry whose "key" equals lookupKey, so later
        // duplicates are ignored. For example, [{"key":"contact_info","value":"abc"}] with
        // lookupKey "contact_info" and valueType "value" returns "abc".
        for (int i = 0; i < strings.length(); i++) {
            // A non-object entry throws ClassCastException. A missing "key" member, or a matching
            // entry without the valueType member, throws JSONException, which propagates out of
            // the constructor; VFMapContactFeature catches that exception and prints it.
            JSONObject entry = (JSONObject) strings.get(i);
            String key = entry.getString("key");
            if (key.equals(lookupKey))
                return entry.getString(valueType);
        }
        return null;
    }

    // region Parcelable Implementation
    public static final Parcelable.Creator<VFMapContactPage> CREATOR = new Parcelable.Creator<VFMapContactPage>() {
        @Override
        public VFMapContactPage createFromParcel(Parcel source) {
            return new VFMapContactPage(source);
        }

        @Override
        public VFMapContactPage[] newArray(int size) {
            return new VFMapContactPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in a fixed order, which the parcel constructor reads back in exactly this
        // order. A new field must be added at the same position in both methods, and null strings
        // round-trip as null.
        dest.writeString(this.coordinates);
        dest.writeString(this.contactHeader);
        dest.writeString(this.contactInfo);
        dest.writeString(this.fallbackImageToken);
        dest.writeString(this.fallbackImagePath);
        dest.writeString(this.shareFacebook);
        dest.writeString(this.shareXing);
        dest.writeString(this.shareLinkedin);
        dest.writeString(this.shareWeb);
        dest.writeString(this.shareInstagram);
        dest.writeString(this.shareYoutube);
    }

    protected VFMapContactPage(Parcel in) {
        this.coordinates = in.readString();
        this.contactHeader = in.readString();
        this.contactInfo = in.readString();
        this.fallbackImageToken = in.readString();
        this.fallbackImagePath = in.readString();
        this.shareFacebook = in.readString();
        this.shareXing = in.readString();
        this.shareLinkedin = in.readString();
        this.shareWeb = in.readString();
        this.shareInstagram = in.readString();
        this.shareYoutube = in.readString();
    }
    // endregion


}
