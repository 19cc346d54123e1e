/*
 * Defines a database record for one app version that Gson fills from JSON, that is stored as a
 * RealmObject, and that can be passed through an Android Parcel. Every value lives in a plain
 * field reached through realmGet$/realmSet$ methods, and the public getters and setters go through
 * those methods rather than touching the fields. Three list fields are held as JSON text and
 * turned into List<DBToken> on each read and back into JSON on each write. The primary key joins
 * token and updatedAt and is built on demand by getDBIDVersionToken, by the setDBIDVersionToken
 * overloads, or when a Parcel carries no key; equals compares these keys while hashCode uses the
 * token alone.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.json.JSONCompanyinfoAdapter;
import com.lanmerix.atlasclient.model.json.JSONDBTokenStringAdapter;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.VFDateParser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lanmerix_atlasclient_model_database_VFAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

/**
 * Fulfils IVFDbItem through asRealmObject and isSameStreamingMode, and the Realm proxy interface
 * through the realmGet$/realmSet$ pairs near the end.
 */
public class VFApp extends RealmObject implements IVFDbItem,
        com_lanmerix_atlasclient_model_database_VFAppRealmProxyInterface {

    /**
     * Primary key in the form token + "_v" + updatedAt, so token "x9" with updatedAt "t2" gives
     * "x9_vt2" and each update of one app gets its own row. It stays null until one of the
     * builders below sets it, and it does not follow later changes to token or updatedAt.
     */
    @PrimaryKey
    private String DBIDVersionToken;

    @SerializedName("token")
    private String token;

    @SerializedName("version")
    private long version;

    @SerializedName("platform_version")
    private String platformVersion;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("hashtags")
    private String hashtags;

    @SerializedName("initial_feature")
    private String initialFeature;

    /**
     * Kept as raw text; it is only parsed into a date inside isNewerThan, and it is also part of
     * the primary key.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("app_icon_url")
    private String thumbnailImageUrl;

    /**
     * Like draft below, this boolean crosses a Parcel as a single byte.
     */
    @SerializedName("empty")
    private boolean empty;

    @SerializedName("draft")
    private boolean draft;

    @SerializedName("app_type")
    private String appType;

    @SerializedName("summed_file_size")
    private long summedFileSize;


    /**
     * Holds the JSON text of a DBToken list; the annotated adapter handles the JSON form, and
     * getFeatureTokens/setFeatureTokens convert between this text and List<DBToken>.
     */
    @JsonAdapter(JSONDBTokenStringAdapter.class)
    @SerializedName("features")
    private String featureTokens;

    @JsonAdapter(JSONDBTokenStringAdapter.class)
    @SerializedName("manifest")
    private String manifestItemTokens;

    @JsonAdapter(JSONDBTokenStringAdapter.class)
    @SerializedName("folders")
    private String folderTokens;

    /**
     * Uses its own adapter on the JSON side but is exposed to callers only as a plain string, with
     * no parsing here.
     */
    @JsonAdapter(JSONCompanyinfoAdapter.class)
    @SerializedName("company_info")
    private String companyInfo;

    @SerializedName("company")
    private String companyToken;

    @SerializedName("project")
    private String projectToken;

    /**
     * Getters and setters call realmGet$/realmSet$ instead of the fields, so a subclass that
     * overrides those methods supplies and receives the values.
     */
    public String getPlatformVersion() {
        return realmGet$platformVersion();
    }

    public void setPlatformVersion(String platformVersion) {
        realmSet$platformVersion(platformVersion);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public long getVersion() {
        return realmGet$version();
    }

    public void setVersion(long version) {
        realmSet$version(version);
    }

    public String getInitialFeature() {
        return realmGet$initialFeature();
    }

    public void setInitialFeature(String initialFeature) {
        realmSet$initialFeature(initialFeature);
    }

    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public String getThumbnailImageUrl() {
        return realmGet$thumbnailImageUrl();
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        realmSet$thumbnailImageUrl(thumbnailImageUrl);
    }

    public String getHashtags() {
        return realmGet$hashtags();
    }

    public void setHashtags(String hashtags) {
        realmSet$hashtags(hashtags);
    }

    public boolean isEmpty() {
        return realmGet$empty();
    }

    public void setEmpty(boolean empty) {
        realmSet$empty(empty);
    }

    public boolean isDraft() {
        return realmGet$draft();
    }

    public void setDraft(boolean draft) {
        realmSet$draft(draft);
    }

    public String getAppType() {
        return realmGet$appType();
    }

    public void setAppType(String appType) {
        realmSet$appType(appType);
    }

    public String getCompanyToken() {
        return realmGet$companyToken();
    }

    public void setCompanyToken(String companyToken) {
        realmSet$companyToken(companyToken);
    }

    public String getProjectToken() {
        return realmGet$projectToken();
    }

    public void setProjectToken(String projectToken) {
        realmSet$projectToken(projectToken);
    }

    /**
     * The text is parsed again on every call; edits to the returned list are not written back, so
     * pass the list to setFeatureTokens to store them.
     */
    public List<DBToken> getFeatureTokens() {
        return JSONHelper.parseItems(realmGet$featureTokens(), DBToken.class);
    }

    /**
     * Serializes with a fresh default Gson; a null list is stored as the text "null".
     */
    public void setFeatureTokens(List<DBToken> featureTokens) {
        Gson gson = new GsonBuilder().create();
        realmSet$featureTokens(gson.toJson(featureTokens));
    }

    /**
     * Same text-to-list round trip as getFeatureTokens, over the manifest field.
     */
    public List<DBToken> getManifestItemTokens() {
        return JSONHelper.parseItems(realmGet$manifestItemTokens(), DBToken.class);
    }

    public void setManifestItemTokens(List<DBToken> manifestItemTokens) {
        Gson gson = new GsonBuilder().create();
        realmSet$manifestItemTokens(gson.toJson(manifestItemTokens));
    }

    /**
     * Same text-to-list round trip as getFeatureTokens, over the folders field.
     */
    public List<DBToken> getFolderTokens() {
        return JSONHelper.parseItems(realmGet$folderTokens(), DBToken.class);
    }

    public void setFolderTokens(List<DBToken> folderTokens) {
        Gson gson = new GsonBuilder().create();
        realmSet$folderTokens(gson.toJson(folderTokens));
    }

    public String getCompanyInfo() {
        return realmGet$companyInfo();
    }

    public void setCompanyInfo(String companyInfo) {
        realmSet$companyInfo(companyInfo);
    }

    public long getSummedFileSize() {
        return realmGet$summedFileSize();
    }

    public void setSummedFileSize(long summedFileSize) {
        realmSet$summedFileSize(summedFileSize);
    }

    /**
     * Builds and stores the key on first read when none is set, so the getter can change state. A
     * null token or updatedAt becomes the text "null" inside the key, following Java string
     * concatenation.
     */
    public String getDBIDVersionToken() {
        if (realmGet$DBIDVersionToken() == null)
            realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());
        return realmGet$DBIDVersionToken();
    }

    /**
     * Rebuilds the key unconditionally, unlike the getter; call it after changing token or
     * updatedAt so the key follows them.
     */
    public void setDBIDVersionToken() {
        realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());
    }

    // builds the id from token and updatedAt and appends the given suffix
    public void setDBIDVersionToken(String modelIDSuffix) {
        realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt() + modelIDSuffix);
    }

    /**
     * Compares updatedAt times and returns true only when both parse to non-null dates and this
     * one is strictly later. Equal times, unparseable values or an argument that is not a VFApp
     * all give false, so false does not mean older.
     */
    public boolean isNewerThan(Object another){
        if(another instanceof VFApp){
            Date fromDate = VFDateParser.toDate(getUpdatedAt());
            Date toDate = VFDateParser.toDate(((VFApp) another).getUpdatedAt());
            return (fromDate != null && toDate != null && fromDate.after(toDate));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the token alone, so every version of one app lands in the same bucket while
        // equals tells them apart. A null token hashes to 0.
        return this.getToken() != null ? this.getToken().hashCode() : 0;

    }

    /**
     * Two records match when their keys match; reading the keys may build and store a key on
     * either object. When this token is null, the other token must be null as well.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VFApp)) return false;
        VFApp vfApp = (VFApp) other;

        if (this.getToken() != null) {
            return this.getDBIDVersionToken().equals(vfApp.getDBIDVersionToken());
        } else {
            return vfApp.getToken() == null && this.getDBIDVersionToken().equals(vfApp.getDBIDVersionToken());
        }
    }

    /**
     * The cast and realm$injectObjectContext run only when this instance is a RealmObjectProxy
     * subclass; for a plain new VFApp() the check is false and nothing happens.
     */
    public VFApp() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 20 values in a fixed order that the Parcel constructor reads back in the same order,
     * so adding a field means adding it at the same position in both. Booleans go as one byte, 1
     * for true and 0 for false.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Written as stored, possibly null; the reading constructor rebuilds a null key from token
        // and updatedAt.
        dest.writeString(this.realmGet$DBIDVersionToken());
        dest.writeString(this.realmGet$platformVersion());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.realmGet$description());
        dest.writeString(this.realmGet$token());
        dest.writeLong(this.realmGet$version());
        dest.writeString(this.realmGet$initialFeature());
        dest.writeString(this.realmGet$updatedAt());
        dest.writeString(this.realmGet$thumbnailImageUrl());
        dest.writeString(this.realmGet$hashtags());
        dest.writeByte((byte) (this.realmGet$empty() ? 1 : 0));
        dest.writeByte((byte) (this.realmGet$draft() ? 1 : 0));
        dest.writeString(this.realmGet$appType());
        dest.writeLong(this.realmGet$summedFileSize());
        // The token lists travel as their stored JSON text and are not parsed here.
        dest.writeString(this.realmGet$featureTokens());
        dest.writeString(this.realmGet$manifestItemTokens());
        dest.writeString(this.realmGet$folderTokens());
        dest.writeString(this.realmGet$companyInfo());
        dest.writeString(this.realmGet$companyToken());
        dest.writeString(this.realmGet$projectToken());
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later field
     * into the wrong slot.
     */
    protected VFApp(android.os.Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$DBIDVersionToken(in.readString());
        this.realmSet$platformVersion(in.readString());
        this.realmSet$title(in.readString());
        this.realmSet$description(in.readString());
        this.realmSet$token(in.readString());
        this.realmSet$version(in.readLong());
        this.realmSet$initialFeature(in.readString());
        this.realmSet$updatedAt(in.readString());
        this.realmSet$thumbnailImageUrl(in.readString());
        this.realmSet$hashtags(in.readString());
        // Any nonzero byte reads back as true.
        this.realmSet$empty(in.readByte() != 0);
        this.realmSet$draft(in.readByte() != 0);
        this.realmSet$appType(in.readString());
        this.realmSet$summedFileSize(in.readLong());
        this.realmSet$featureTokens(in.readString());
        this.realmSet$manifestItemTokens(in.readString());
        this.realmSet$folderTokens(in.readString());
        this.realmSet$companyInfo(in.readString());
        this.realmSet$companyToken(in.readString());
        this.realmSet$projectToken(in.readString());
        // Example: token "a1" and updatedAt "u" give "a1_vu". This matches the token + updatedAt
        // form that getDBIDVersionToken builds.
        if (realmGet$DBIDVersionToken() == null)
            realmSet$DBIDVersionToken(realmGet$token() + "_v" + realmGet$updatedAt());// no stored id: fall back to token and updatedAt
    }

    /**
     * Android looks up this static field to rebuild VFApp objects from a Parcel; createFromParcel
     * goes through the protected constructor above.
     */
    public static final Parcelable.Creator<VFApp> CREATOR = new Parcelable.Creator<VFApp>() {
        @Override
        public VFApp createFromParcel(android.os.Parcel source) {
            return new VFApp(source);
        }

        @Override
        public VFApp[] newArray(int size) {
            // Returns an array of nulls sized for the caller to fill.
            return new VFApp[size];
        }
    };

    /**
     * Returns this object itself, since this type already is a RealmObject.
     */
    @Override
    public RealmObject asRealmObject() {
        return this;
    }

    /**
     * Reports a match for any argument, including null or an object that is not a VFApp.
     */
    @Override
    public boolean isSameStreamingMode(Object another) {
        return true;
    }

    /**
     * Plain field readers behind the public getters; each returns its field with no conversion or
     * defaulting.
     */
    @Override
    public String realmGet$DBIDVersionToken() {
        return DBIDVersionToken;
    }

    @Override
    public String realmGet$appType() {
        return appType;
    }

    @Override
    public String realmGet$companyInfo() {
        return companyInfo;
    }

    @Override
    public String realmGet$companyToken() {
        return companyToken;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$draft() {
        return draft;
    }

    @Override
    public boolean realmGet$empty() {
        return empty;
    }

    /**
     * Returns the raw JSON text, not a parsed list; getFeatureTokens does the parsing.
     */
    @Override
    public String realmGet$featureTokens() {
        return featureTokens;
    }

    @Override
    public String realmGet$folderTokens() {
        return folderTokens;
    }

    @Override
    public String realmGet$hashtags() {
        return hashtags;
    }

    @Override
    public String realmGet$initialFeature() {
        return initialFeature;
    }

    @Override
    public String realmGet$manifestItemTokens() {
        return manifestItemTokens;
    }

    @Override
    public String realmGet$platformVersion() {
        return platformVersion;
    }

    @Override
    public String realmGet$projectToken() {
        return projectToken;
    }

    @Override
    public long realmGet$summedFileSize() {
        return summedFileSize;
    }

    @Override
    public String realmGet$thumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public long realmGet$version() {
        return version;
    }

    /**
     * Plain field writers behind the public setters; none of them rebuilds DBIDVersionToken.
     */
    @Override
    public void realmSet$DBIDVersionToken(String DBIDVersionToken) {
        this.DBIDVersionToken = DBIDVersionToken;
    }

    @Override
    public void realmSet$appType(String appType) {
        this.appType = appType;
    }

    @Override
    public void realmSet$companyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    @Override
    public void realmSet$companyToken(String companyToken) {
        this.companyToken = companyToken;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$draft(boolean draft) {
        this.draft = draft;
    }

    @Override
    public void realmSet$empty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Stores the text as given with no check that it is valid JSON; the parsing in
     * getFeatureTokens later relies on it.
     */
    @Override
    public void realmSet$featureTokens(String featureTokens) {
        this.featureTokens = featureTokens;
    }

    @Override
    public void realmSet$folderTokens(String folderTokens) {
        this.folderTokens = folderTokens;
    }

    @Override
    public void realmSet$hashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    @Override
    public void realmSet$initialFeature(String initialFeature) {
        this.initialFeature = initialFeature;
    }

    @Override
    public void realmSet$manifestItemTokens(String manifestItemTokens) {
        this.manifestItemTokens = manifestItemTokens;
    }

    @Override
    public void realmSet$platformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    @Override
    public void realmSet$projectToken(String projectToken) {
        this.projectToken = projectToken;
    }

    @Override
    public void realmSet$summedFileSize(long summedFileSize) {
        this.summedFileSize = summedFileSize;
    }

    @Override
    public void realmSet$thumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Changing the token here leaves the stored key as it was; call setDBIDVersionToken afterwards
     * to keep them in step.
     */
    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    /**
     * updatedAt feeds both the key and isNewerThan; the key keeps its old value until one of the
     * setDBIDVersionToken overloads runs.
     */
    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$version(long version) {
        this.version = version;
    }

}
