/*
 * Holds a PDF's file token and the absolute path of its local file. The map constructor reads the
 * token from the first value of the "pdf" field. It then looks up the manifest item for that token
 * under the app token and asks a single-file wrapper for the path, so
 * VFStaticSetupHelper.applicationContext must be set before it runs. The other constructors take
 * both strings as given. Parceling writes and reads the two strings in the same order.
 */
package com.lanmerix.pdfviewer.models;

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

public class VFPdfModel implements Parcelable {

    private static String kVFFieldKey_Pdf = "pdf";
    private static String kVFValueKey_FileToken = "file_token";
    private String fileToken;
    private String absoluteFilePath;
    public VFPdfModel(Map<String, VFFeatureField> fields) {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(fields);
        // Index 0 selects the first value of the "pdf" field, and an empty string is passed as the
        // default for file_token.
        this.fileToken = parser.getStringOrDefaultValue(kVFFieldKey_Pdf, 0, kVFValueKey_FileToken, "", true);

        Context context = VFStaticSetupHelper.applicationContext;
        // The lookup is keyed by both the app token and the file token just read, so the path
        // depends on both.
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), this.fileToken);
        VFSingleFileAtlasItemWrapper atlasPdfFile = new VFSingleFileAtlasItemWrapper(manifestItem, VFApi.getAppToken(context), context);
        this.absoluteFilePath = atlasPdfFile.getAbsoluteSingleFilePath();
    }

    public VFPdfModel(String fileToken, String absoluteFilePath) {
        this.fileToken = fileToken;
        this.absoluteFilePath = absoluteFilePath;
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
        dest.writeString(this.fileToken);
        dest.writeString(this.absoluteFilePath);
    }

    /**
     * Must read token first, then path, mirroring writeToParcel; swapping them would swap the two
     * fields.
     */
    protected VFPdfModel(Parcel in) {
        this.fileToken = in.readString();
        this.absoluteFilePath = in.readString();
    }

    public static final Parcelable.Creator<VFPdfModel> CREATOR = new Parcelable.Creator<VFPdfModel>() {
        @Override
        public VFPdfModel createFromParcel(Parcel source) {
            return new VFPdfModel(source);
        }

        @Override
        public VFPdfModel[] newArray(int size) {
            return new VFPdfModel[size];
        }
    };
}
