/*
 * Holds one shared item as a Realm-stored object whose fields take their values from JSON keys
 * named by Gson annotations. The share code is the Realm primary key and the only input to equals
 * and hashCode, so two copies with different content still compare equal. The State enum is never
 * stored itself; setState and getState convert it to and from a private string field. The
 * update-check methods read the raw updated_at text, and isOutdated also compares version numbers
 * with another copy of the same item.
 */
package com.lanmerix.atlasclient.model;

import com.google.gson.annotations.SerializedName;
import com.lanmerix.atlasclient.utils.StringUtil;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShareItem extends RealmObject {

    /**
     * Stored text for each State value, which getState compares against; changing one makes rows
     * already holding the old text read back as null.
     */
    private final static String STATE_NEW = "STATE_NEW";
    private final static String STATE_OFFLINE = "STATE_OFFLINE";
    private final static String UPDATE_AVAILABLE = "UPDATE_AVAILABLE";

    /**
     * Also the whole basis of equals and hashCode below, so it should be set before instances go
     * into hash-based collections.
     */
    @PrimaryKey
    @SerializedName("share_code")
    private String shareCode;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("owner_email")
    private String ownerEmail;

    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("owner_avatar")
    private String ownerAvatarUrlPath;

    @SerializedName("payload")
    private Payload payload;

    @SerializedName("version")
    private Integer version;

    @SerializedName("type")
    private String type;

    @SerializedName("preview_image_url")
    private String previewImageUrlPath;

    @SerializedName("isPreview")
    private boolean isPreview;

    @SerializedName("thumb_image_url")
    private String thumbImageUrlPath;

    @SerializedName("file_size")
    private long fileSize;

    /**
     * Boxed, unlike isPrivate, so it can hold null as well as true or false.
     */
    @SerializedName("empty")
    private Boolean empty;

    @SerializedName("private")
    private boolean isPrivate;

    /**
     * Kept as raw text and parsed only on demand, by getUpdatedAtDate and by isOutdated.
     */
    @SerializedName("updated_at")
    private String updatedAtString;

    private boolean isCollection;

    private Boolean featured;

    private boolean bookmarked;

    /**
     * Stored string form of State, one of the three constants above; read and written only through
     * getState and setState.
     */
    private String state;

    @SerializedName("sort_order")
    private long sortOrder;


    public enum State{
        NEW,
        DOWNLOADED,
        UPDATE_AVAILABLE
    }

    /**
     * Giving every new instance a state string means getState does not hit a null field right
     * after construction.
     */
    public ShareItem() {
        setCollection(false);
        setState(State.NEW);
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerAvatarUrlPath() {
        return ownerAvatarUrlPath;
    }

    public void setOwnerAvatarUrlPath(String ownerAvatarUrlPath) {
        this.ownerAvatarUrlPath = ownerAvatarUrlPath;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreviewImageUrlPath() {
        return previewImageUrlPath;
    }

    public void setPreviewImageUrlPath(String previewImageUrlPath) {
        this.previewImageUrlPath = previewImageUrlPath;
    }

    public String getThumbImageUrlPath() {
        return thumbImageUrlPath;
    }

    public void setThumbImageUrlPath(String thumbImageUrlPath) {
        this.thumbImageUrlPath = thumbImageUrlPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Boolean getEmpty() {
        return empty;
    }

    public void setEmpty(Boolean empty) {
        this.empty = empty;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getUpdatedAtString() {
        return updatedAtString;
    }

    public void setUpdatedAtString(String updatedAtString) {
        this.updatedAtString = updatedAtString;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }


    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    /**
     * A null or unlisted argument leaves the stored string unchanged instead of clearing it.
     */
    public void setState(State state){
        if(state == State.NEW){
            this.state = STATE_NEW;
        }else if(state == State.DOWNLOADED){
            this.state = STATE_OFFLINE;
        }else if(state == State.UPDATE_AVAILABLE){
            this.state = UPDATE_AVAILABLE;
        }
    }

    public State getState(){
        // A null stored string makes this equals call throw; a non-null string matching none of
        // the constants falls through to return null.
        if(state.equals(STATE_NEW)){
            return State.NEW;
        }else if(state.equals(STATE_OFFLINE)){
            return State.DOWNLOADED;
        }else if(state.equals(UPDATE_AVAILABLE)){
            return State.UPDATE_AVAILABLE;
        }else{
            return null;
        }
    }

    //Parses the ISO updatedAtString; returns the current time if it is missing, null if it can't be parsed
    public Calendar getUpdatedAtDate() {
        // Starts at the current time in the default time zone, which is what a missing string
        // returns.
        Calendar updatedAtCal = GregorianCalendar.getInstance();

        if(updatedAtString == null){
            return updatedAtCal;
        }

        Date updateAtDate;
        // Built per call, since a SimpleDateFormat is not safe to share across threads; text
        // without the milliseconds part or the numeric zone fails to parse.
        SimpleDateFormat formatIso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");
        try {
            updateAtDate = formatIso.parse(updatedAtString);
            updatedAtCal.setTime(updateAtDate);
        } catch (ParseException e) {
            // Callers can tell the two outcomes apart: a missing string gives now, but unparseable
            // text gives null.
            e.printStackTrace();
            return null;
        }

        return updatedAtCal;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }



    @Override
    public String toString() {
        // The two true flags include transient and static fields, so the state constants also
        // appear in the output.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE, true, true);
    }

    //This defines if a ShareItem is equal to another ShareItem
    @Override
    public boolean equals(Object object) {
        // Identity is the share code alone; two null share codes are equal, matching hashCode.
        if(object instanceof ShareItem)
        {
            ShareItem sc = (ShareItem) object;
            return Objects.equals(sc.getShareCode(), getShareCode());
        }
        else
        {
            return false;
        }
    }

    //Hash matches equals: based on the share code alone
    @Override
    public int hashCode() {
        return Objects.hashCode(getShareCode());
    }

    //Check if this ShareItem is outdated when compared to the passed ShareItem
    public boolean isOutdated(ShareItem shareItem){
        // Objects.equals treats two null versions as equal, while null against a number counts as
        // a change.
        if(!Objects.equals(getVersion(), shareItem.getVersion())){
            return true;

        }else if(getUpdatedAtString() != null){
            Date updatedAtThisItem = StringUtil.parseStringToDate(getUpdatedAtString());
            Date updatedAtOtherItem = StringUtil.parseStringToDate(shareItem.getUpdatedAtString());

            // A difference in either direction counts, so a local copy newer than the other also
            // reports outdated.
            if(updatedAtThisItem.before(updatedAtOtherItem) || updatedAtThisItem.after(updatedAtOtherItem)){
                return true;
            }
        }

        return false;
    }
}
