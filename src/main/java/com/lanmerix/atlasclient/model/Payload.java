/*
 * Holds one app's metadata as both a Gson-deserialized object and a Realm-stored record: each
 * field's @SerializedName gives the JSON key it is read from, and the token field is the Realm
 * primary key, so storing a payload with an existing token targets that same record. Features,
 * folders and manifest entries are kept as RealmLists of their own Realm item types. The
 * company_info value passes through a custom Gson adapter before landing in a String. The rest of
 * the class is plain accessors, plus a reflective toString.
 */
package com.lanmerix.atlasclient.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONCompanyinfoAdapter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Payload  extends RealmObject {

    /**
     * Primary key: must be unique per stored payload and identifies the record Realm updates.
     */
    @SerializedName("token")
    @PrimaryKey
    private String token;
    @SerializedName("project")
    private String projectToken;
    @SerializedName("features")
    private RealmList<VFFeatureItem> features;
    @SerializedName("folders")
    private RealmList<VFFolderItem> folders;

    /**
     * Read through JSONCompanyinfoAdapter instead of Gson's default String handling, so the stored
     * text is whatever that adapter produces from the company_info value.
     */
    @SerializedName("company_info")
    @JsonAdapter(JSONCompanyinfoAdapter.class)
    private String companyInfo;
    @SerializedName("initial_feature")
    private String initialFeature;
    /**
     * Kept as a long, so values above the int range fit without overflow.
     */
    @SerializedName("summed_file_size")
    private long summedFileSize;
    @SerializedName("draft")
    private boolean draft;
    @SerializedName("version")
    private long version;
    @SerializedName("description")
    private String description;
    @SerializedName("company")
    private String companyToken;
    @SerializedName("title")
    private String title;
    @SerializedName("updated_at")
    private String updatedAt;
        /**
         * Filled from the app_icon_url key despite the field name.
         */
        @SerializedName("app_icon_url")
    private String thumbnailImageUrl;
    @SerializedName("error")
    private String error;
    /**
     * Flag read from the empty key; false when the key is absent, as the boolean field default.
     */
    @SerializedName("empty")
    private boolean empty;
    @SerializedName("hashtags")
    private String hashtags;
    /**
     * Manifest entries stored as a RealmList; null if the JSON has no manifest key and no setter
     * ran.
     */
    @SerializedName("manifest")
    private RealmList<VFManifestItem> manifest;
    @SerializedName("app_type")
    private String appType;
    @SerializedName("password")
    private String password;
    @SerializedName("hide_watermark")
    private boolean hideWatermark;
    @SerializedName("hide_branding")
    private boolean hideBranding;

    /**
     * Boolean getters here use the get prefix, not is, for both hide flags.
     */
    public boolean getHideWatermark() {
        return hideWatermark;
    }

    public void setHideWatermark(boolean hideWatermark) {
        this.hideWatermark = hideWatermark;
    }

    public void setHideBranding(boolean hideBranding) {
        this.hideBranding = hideBranding;
    }

    public boolean getHideBranding() {
        return hideBranding;
    }

    /**
     * Lists every field by reflection on separate lines, including transient and static fields
     * because both flags are true; password and all other values appear as stored.
     */
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE, true, true);
    }


    /**
     * Public no-argument constructor, which Realm requires for model classes and which Gson can
     * use to create instances.
     */
    public Payload() {
    }

    public long getSummedFileSize() {
        return summedFileSize;
    }

    public void setSummedFileSize(long summedFileSize) {
        this.summedFileSize = summedFileSize;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Returns the deserialized empty flag, not whether any list holds items.
     */
    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInitialFeature() {
        return initialFeature;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getCompanyToken() {
        return companyToken;
    }

    public void setCompanyToken(String companyToken) {
        this.companyToken = companyToken;
    }

    public void setInitialFeature(String initialFeature) {
        this.initialFeature = initialFeature;
    }

    public String getDescription() {
        return description;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns the stored list reference rather than a copy, so changes through it change this
     * payload's folders.
     */
    public RealmList<VFFolderItem> getFolders() {
        return this.folders;
    }

    public void setFeatures(RealmList<VFFeatureItem> features) {
        this.features = features;
    }

    public RealmList<VFFeatureItem> getFeatures() { return this.features; }

    public void setFolders(RealmList<VFFolderItem> folders) {
        this.folders = folders;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public RealmList<VFManifestItem> getManifest() {
        return manifest;
    }

    public void setManifest(RealmList<VFManifestItem> manifest) {
        this.manifest = manifest;
    }


    public void setError(String error) {
        this.error = error;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProjectToken() {
        return projectToken;
    }

    public void setProjectToken(String projectToken) {
        this.projectToken = projectToken;
    }

    public String getPassword() {
        return password;
    }

}
