/*
 * Holds the file token and absolute local path of one video. The map constructor reads the token
 * from the "movie" field, looks up the matching manifest item and asks
 * VFSingleFileAtlasItemWrapper for the file's absolute path. A null map leaves both values null,
 * for callers that set the path themselves. The Parcel code writes and reads the two strings in
 * the same order.
 */
package com.lanmerix.videoviewer.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.Map;

public class VFVideoModel implements Parcelable {

    /**
     * Keys used to find the token inside the feature fields: field "movie", value "file_token".
     */
    private static String kVFFieldKey_Movie = "movie";
    private static String kVFValueKey_FileToken = "file_token";

    private String fileToken;
    private String absoluteFilePath;


    public VFVideoModel(Map<String, VFFeatureField> fields) {
        if (fields == null) {return;}
        VFSeedJsonParserHelper parseHelper = new VFSeedJsonParserHelper(fields);
        // Reads file_token from the value at index 0 of the movie field, with an empty string as
        // the default.
        fileToken = parseHelper.getStringOrDefaultValue(kVFFieldKey_Movie,0, kVFValueKey_FileToken,"",true);

        // Uses the statically held application context, so VFStaticSetupHelper must be set up
        // before a model is built from fields.
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem item = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context),fileToken);
        VFSingleFileAtlasItemWrapper wrapper = new VFSingleFileAtlasItemWrapper(item, VFApi.getAppToken(context), context);
        absoluteFilePath = wrapper.getAbsoluteSingleFilePath();
    }

    public String getFileToken() {
        return fileToken;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    public String getAbsoluteFilePath() {
        return absoluteFilePath;
    }

    public void setAbsoluteFilePath(String absoluteFilePath) {
        this.absoluteFilePath = absoluteFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: fileToken first, then absoluteFilePath.
        dest.writeString(this.fileToken);
        dest.writeString(this.absoluteFilePath);
    }

    protected VFVideoModel(Parcel in) {
        this.fileToken = in.readString();
        this.absoluteFilePath = in.readString();
    }

    public static final Parcelable.Creator<VFVideoModel> CREATOR = new Parcelable.Creator<VFVideoModel>() {
        @Override
        public VFVideoModel createFromParcel(Parcel source) {
            return new VFVideoModel(source);
        }

        @Override
        public VFVideoModel[] newArray(int size) {
            return new VFVideoModel[size];
        }
    };
}
