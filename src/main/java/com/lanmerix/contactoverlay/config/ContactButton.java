/*
 * Models one contact overlay button. Gson fills its raw strings from JSON keys, and Parcel copies
 * them field by field. The group and type strings become enums only when asked for. The Parcel
 * constructor must read the seven strings in exactly the order writeToParcel writes them.
 */
package com.lanmerix.contactoverlay.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactButton implements Parcelable {
    @SerializedName("message")
    private String message;
    @SerializedName("subject")
    private String subject;
    @SerializedName("link")
    private String link;
    @SerializedName("title")
    private String title;
    @SerializedName("icon_token")
    private String iconToken;
    @SerializedName("group")
    private String group;
    @SerializedName("type")
    private String type;

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getIconToken() {
        return iconToken;
    }


    /**
     * Any group other than "basic" maps to SOCIAL, unknown strings included. group must be
     * non-null here because equals is called on it.
     */
    public Group getGroup(){
        if(group.equals("basic")){
            return Group.BASIC;
        } else return Group.SOCIAL;
    }

    /**
     * Matches the raw type string exactly and case-sensitively, so "mail-share" gives MAIL_SHARE.
     * Any other value returns null, which callers must handle. type must be non-null.
     */
    public Type getType(){
        if(type.equals("phone")){
            return Type.PHONE;
        } else if(type.equals("mail-contact")){
            return Type.MAIL_CONTACT;
        } else if(type.equals("web")){
            return Type.WEB;
        } else if(type.equals("facebook-share")){
            return Type.FACEBOOK_SHARE;
        } else if(type.equals("twitter-share")){
            return Type.TWITTER_SHARE;
        } else if(type.equals("mail-share")){
            return Type.MAIL_SHARE;
        } else {
            return null;
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconToken);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.subject);
        dest.writeString(this.message);
        dest.writeString(this.group);
        dest.writeString(this.type);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. Swapping two reads would silently
     * swap their values.
     */
    protected ContactButton(Parcel in) {
        this.iconToken = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.subject = in.readString();
        this.message = in.readString();
        this.group = in.readString();
        this.type = in.readString();

    }

    public static final Creator<ContactButton> CREATOR = new Creator<ContactButton>() {
        @Override
        public ContactButton createFromParcel(Parcel source) {
            return new ContactButton(source);
        }

        @Override
        public ContactButton[] newArray(int size) {
            return new ContactButton[size];
        }
    };

    public static enum Group {
        BASIC,
        SOCIAL;

        private Group() {
        }
    }

    public static enum Type {
        PHONE,
        MAIL_CONTACT,
        WEB,
        FACEBOOK_SHARE,
        TWITTER_SHARE,
        MAIL_SHARE;

        private Type() {
        }
    }
}
