/*
 * Builds one gallery image from the "images" array in a feature field map, reading its title,
 * description and image token at a given index. The token is looked up in the manifest under the
 * app token, and the resolved absolute file path is stored once, at construction. Width, height
 * and bitmap decoding all open that absolute path. getImagePath instead derives a path from the
 * token. Construction reads VFStaticSetupHelper.applicationContext, so that context must be set
 * before any VFImage is built. The parcel write order and read order match field for field.
 */
package com.lanmerix.image_gallery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.image_gallery.utils.BitmapHelpers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class VFImage implements Parcelable, ImageSource {

    // -------------------------------------
    // - Constants
    // -------------------------------------
    private static String kVFFieldKey_Images = "images";

    /**
     * Keys read inside each entry of the "images" array; a missing value falls back to an empty
     * string.
     */
    private static String kVFValueKey_Title = "title";
    private static String kVFValueKey_Description = "description";
    private static String kVFValueKey_ImageToken = "image_token";


    // -------------------------------------
    // - Properties
    // -------------------------------------
    private String title;
    private String description;
    private String imageToken;
    /**
     * Resolved only in the map-based constructor or restored from a parcel; setImageToken does not
     * recompute it.
     */
    private String absoluteImagePath;


    // -------------------------------------
    // - Ctor
    // -------------------------------------
    public VFImage(Map<String, VFFeatureField> featureFields, int index) throws JSONException {

        // Each parser call reads the entry at the given index of the images array, so every field
        // of one VFImage comes from the same entry.
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(featureFields);

        this.title = parser.getStringOrDefaultValue(kVFFieldKey_Images, index, kVFValueKey_Title, "", true);
        this.description = parser.getStringOrDefaultValue(kVFFieldKey_Images, index, kVFValueKey_Description, "", true);
        this.imageToken = parser.getStringOrDefaultValue(kVFFieldKey_Images, index, kVFValueKey_ImageToken, "", true);

        // The static application context is used because no Context is passed in, so it must
        // already be set here.
        Context context = VFStaticSetupHelper.applicationContext;
        // The manifest lookup is keyed by both the app token and this image's token.
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), this.imageToken);

        VFSingleFileAtlasItemWrapper itemWrapper = new VFSingleFileAtlasItemWrapper(
                manifestItem, VFApi.getAppToken(context), context);

        // This absolute path is what getWidth, getHeight and decodeSampledBitmap open as a file.
        this.absoluteImagePath = itemWrapper.getAbsoluteSingleFilePath();
    }

    public VFImage(Map<String, VFFeatureField> featureFields) throws JSONException {
        // The single-image form always reads the first entry, index 0.
        this(featureFields, 0);
    }


    // -------------------------------------
    // - Utils
    // -------------------------------------
    public static List<VFImage> parseImagesFromJsonArray(Map<String, VFFeatureField> featureFields) throws JSONException {

        // Builds one VFImage per array entry, in array order; for an array of size 3 the indices
        // 0, 1 and 2 are built, and a size of 0 gives an empty list. Each construction repeats its
        // own parse and manifest lookup.
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(featureFields);
        List<VFImage> images = new ArrayList<>();

        int arraySize = parser.getValueArraySize(kVFFieldKey_Images);

        for (int i = 0; i < arraySize; i++) {
            images.add(new VFImage(featureFields, i));
        }

        return images;
    }

    /**
     * Get the width on the basis of the image path
     *
     * @param context: context providing the resources
     * @return width as int
     */
    @Override
    public int getWidth(Context context) {
        // Returns 0 when the file cannot be opened, so callers must treat 0 as unknown rather than
        // as a real width. The stream is closed in the finally block whether measuring returns or
        // throws.
        FileInputStream imageInputStream = null;
        try {
            imageInputStream = new FileInputStream(this.absoluteImagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        try {
            return BitmapHelpers.getImageWidth(context.getResources(), imageInputStream);
        } finally {
            closeQuietly(imageInputStream);
        }
    }

    /**
     * Get the height on the basis of the image path
     *
     * @param context: context providing the resources
     * @return height as int
     */
    @Override
    public int getHeight(Context context) {
        // Mirrors getWidth: 0 on a missing file, and the stream is always closed after measuring.
        FileInputStream imageInputStream = null;
        try {
            imageInputStream = new FileInputStream(this.absoluteImagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        try {
            return BitmapHelpers.getImageHeight(context.getResources(), imageInputStream);
        } finally {
            closeQuietly(imageInputStream);
        }
    }

    @Override
    public Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight) {
        VFAtlasFileManager atlasFileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);

        FileInputStream originalFile = null;
        FileInputStream resizeFile = null;
        try {
            // The helper receives two separate streams over the same file; each is read from its
            // own start.
            originalFile = new FileInputStream(this.absoluteImagePath);
            resizeFile = new FileInputStream(this.absoluteImagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the second open fails, the first stream is closed here; if the first open failed,
            // originalFile is still null and closeQuietly ignores it. Callers get null on either
            // failure.
            closeQuietly(originalFile);
            return null;
        }
        try {
            return BitmapHelpers.decodeSampledBitmapFromInputStream(originalFile, resizeFile, reqWidth, reqHeight);
        } finally {
            // Both streams are closed whether decoding returns a bitmap or throws.
            closeQuietly(originalFile);
            closeQuietly(resizeFile);
        }
    }

    /**
     * Ignores null and only prints close failures, so a cleanup call in a finally block never
     * replaces the method's result with an exception.
     */
    private static void closeQuietly(FileInputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Return image path
     */
    @Override
    public String getImagePath() {
        // Derived from the token, not from absoluteImagePath, so this can differ from the file
        // that the measuring and decoding methods read. The page adapter passes this string to a
        // URI-based image loader.
        return VFPathUtil.imagePathFromToken(this.imageToken);
    }

    // -------------------------------------
    // - Getter/Setter
    // -------------------------------------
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

    public String getImageToken() {
        return imageToken;
    }

    public void setImageToken(String imageToken) {
        this.imageToken = imageToken;
    }

    public String getAbsoluteImagePath() {
        return absoluteImagePath;
    }

    public void setAbsoluteImagePath(String absoluteImagePath) {
        this.absoluteImagePath = absoluteImagePath;
    }


    // -------------------------------------
    // - Parcelable
    // -------------------------------------
    @Override
    public int describeContents() {
        // 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; adding a field
        // means adding it in both places at the same position.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageToken);
        dest.writeString(this.absoluteImagePath);
    }

    /**
     * Restores the stored absolute path directly, with no manifest lookup and no need for the
     * static context.
     */
    protected VFImage(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.imageToken = in.readString();
        this.absoluteImagePath = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild VFImage instances and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<VFImage> CREATOR = new Parcelable.Creator<VFImage>() {
        @Override
        public VFImage createFromParcel(Parcel source) {
            return new VFImage(source);
        }

        @Override
        public VFImage[] newArray(int size) {
            return new VFImage[size];
        }
    };
}
