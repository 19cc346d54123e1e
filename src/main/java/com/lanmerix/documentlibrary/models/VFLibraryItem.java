/*
 * Holds one entry of a document library, either a single manifest item or a folder, and carries it
 * between Android components as a Parcelable. The item type string decides which reference
 * matters: item entries hold a manifest item, while folder entries hold a folder item plus an
 * optional display title and preview token. getTitle and getPreviewImagePath fall back to the
 * folder when the entry's own title or preview token is empty. writeToParcel and the Parcel
 * constructor handle the five fields in one fixed order.
 */
package com.lanmerix.documentlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFPathUtil;

public class VFLibraryItem implements Parcelable {

    /**
     * Set to TYPE_FOLDER or TYPE_ITEM by VFLibraryJsonSection; getTitle calls equals on it, so it
     * must be non-null before getTitle is used.
     */
    private String itemType;
    public static final String TYPE_FOLDER = "folder_type";
    public static final String TYPE_ITEM = "item_type";

    private String title;
    private String previewImageToken;
    private VFManifestItem manifestItem;
    private VFFolderItem folderItem;

    public VFLibraryItem(String item_type, String title, String preview_image_token , VFManifestItem manifest_item, VFFolderItem folder_item) {
        this.itemType = item_type;
        this.title = title;
        this.previewImageToken = preview_image_token;
        this.manifestItem = manifest_item;
        this.folderItem = folder_item;
    }

    /**
     * Empty Constructor Condutor
     */
    public VFLibraryItem() {}

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * For a folder entry whose title is null or empty, the folder item's title is returned
     * instead, which needs folderItem to be set. Every other case returns the stored title as is,
     * which is null for the item entries VFLibraryJsonSection builds.
     */
    public String getTitle() {
        if (itemType.equals(TYPE_FOLDER)) {
            if(title == null || title.length() < 1) {
                return folderItem.getTitle();
            }
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPreviewImageToken(String preview_image_token) {
        this.previewImageToken = preview_image_token;
    }

    public String getPreviewImageToken() {
        return this.previewImageToken;
    }

    public VFManifestItem getManifestItem() {
        return manifestItem;
    }

    public void setManifestItem(VFManifestItem manifestItem) {
        this.manifestItem = manifestItem;
    }

    public VFFolderItem getFolderItem() {
        return folderItem;
    }

    public void setFolderItem(VFFolderItem folderItem) {
        this.folderItem = folderItem;
    }

    /**
     * A non-empty preview token is used directly. Otherwise getFolderItem() must be non-null, and
     * the first manifest item listed under the folder's token supplies the token for the path. The
     * result stays null when that query gives null or an empty list.
     */
    public String getPreviewImagePath() {
        String path = null;

        if (this.previewImageToken != null && this.previewImageToken.length() > 0) {
            //Lets get the actual token we will be showing + the path to the token
            path = VFPathUtil.imagePathFromToken(this.previewImageToken);

        } else {
            //Probably a FOLDER Item if we get to here
            List<VFManifestItem> folder_items = VFManifestItemQuery.getAtlasItemsWithFolderToken(this.getFolderItem().getToken());
            if (folder_items != null && !folder_items.isEmpty()) {
                VFManifestItem item_to_use = folder_items.get(0);
                String token_to_use =  item_to_use.getToken();
                path = VFPathUtil.imagePathFromToken(token_to_use);
            }

        }
        return path;
    }

    /**
     * Field order must match the Parcel constructor below; a new field has to go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemType);
        dest.writeString(this.title);
        dest.writeString(this.previewImageToken);
        dest.writeParcelable(this.manifestItem, flags);
        dest.writeParcelable(this.folderItem, flags);
    }

    protected VFLibraryItem(Parcel in) {
        this.itemType = in.readString();
        this.title = in.readString();
        this.previewImageToken = in.readString();
        // The class loaders of the concrete types are passed so that the nested Parcelables can be
        // rebuilt.
        this.manifestItem = in.readParcelable(VFManifestItem.class.getClassLoader());
        this.folderItem = in.readParcelable(VFFolderItem.class.getClassLoader());
    }

    public static final Creator<VFLibraryItem> CREATOR = new Creator<VFLibraryItem>() {
        @Override
        public VFLibraryItem createFromParcel(Parcel source) {
            return new VFLibraryItem(source);
        }

        @Override
        public VFLibraryItem[] newArray(int size) {
            return new VFLibraryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
