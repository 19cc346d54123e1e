/*
 * Realm-stored, Gson-mapped record of a token string, a numeric version and an update time string,
 * also passable between Android components as a Parcelable.
 */
package com.lanmerix.atlasclient.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * This class extends RealmObject base.
 */
public class DBToken extends RealmObject implements Parcelable {
    //region - Properties

    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("version")
    private long version;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    //endregion

    //region - Methods

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public long getVersion() {
        return version;
    }
    public void setVersion(long version) {
        this.version = version;
    }
    public String getUpdatedAt() {
        return updatedAt;
    }
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    //endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DBToken dbToken = (DBToken) o;
        // Equality and hash code use only the token, so records with the same token but different
        // versions or times are equal; two null tokens are equal.
        return token != null ? token.equals(dbToken.token) : dbToken.token == null;
    }


    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the raw token, which may be null.
        return getToken();
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public DBToken() {
    }


    //region - Parcelable

    public static final Parcelable.Creator<DBToken> CREATOR = new Parcelable.Creator<DBToken>() {
        @Override
        public DBToken createFromParcel(Parcel in) {
            return new DBToken(in);
        }

        @Override
        public DBToken[] newArray(int size) {
            return new DBToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; changing one
        // without the other misreads every field.
        dest.writeString(this.token);
        dest.writeLong(this.version);
        dest.writeString(this.updatedAt);
    }

    protected DBToken(Parcel in) {
        this.token = in.readString();
        this.version = in.readLong();
        this.updatedAt = in.readString();
    }

    //endregion
}
