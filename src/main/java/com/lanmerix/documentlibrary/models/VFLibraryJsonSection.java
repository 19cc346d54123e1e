/*
 * Reads one entry of the "sections" array from seed JSON and turns lists of such entries into
 * display sections of library items. Each entry has a section title and either a file token,
 * giving one manifest item, or a folder token, giving either one folder entry (type
 * "folder_section") or one item per manifest item in that folder. libSectionsFromJsonSections
 * groups entries that share a title into one VFLibrarySection and sorts each entry's items by
 * manifest title. It returns the sections in the order their titles first appear. Lookups use the
 * app token taken from VFStaticSetupHelper.applicationContext.
 */
package com.lanmerix.documentlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFFolderItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VFLibraryJsonSection implements Parcelable {

    /**
     * Every field is read from the entry at section_index with "" as its default, so later
     * emptiness checks treat a missing value and an empty one alike.
     */
    public VFLibraryJsonSection(VFSeedJsonParserHelper seedJSONparserHelper, int section_index) {
        this.section_title = seedJSONparserHelper.getStringOrDefaultValue("sections", section_index, "section_title", "", true);
        this.section_type = seedJSONparserHelper.getStringOrDefaultValue("sections", section_index, "section_type", "", true);
        this.folder_section_title = seedJSONparserHelper.getStringOrDefaultValue("sections", section_index, "folder_section_title", "", true);
        this.folder_token = seedJSONparserHelper.getStringOrDefaultValue("sections", section_index, "folder_token", "", true);
        this.file_token = seedJSONparserHelper.getStringOrDefaultValue("sections", section_index, "file_token", "", true);

        /**
         * If the referenced manifest item is titled "ignore", drop the file token
         */
        if (this.file_token != null && !this.file_token.equals("")) {
            VFManifestItem item = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), this.file_token);

            if (item.getTitle().equals("ignore")) {
                this.file_token = null;
            }
        }

        this.folder_section_preview_token = seedJSONparserHelper.getStringOrDefaultValue("sections", section_index, "folder_section_preview_token", "", true);
    }

    /**
     * Uses "title_asc", which the comparator reads as ascending.
     */
    public static ArrayList<VFLibrarySection> libSectionsFromJsonSections(List<VFLibraryJsonSection> json_sections) {
        return libSectionsFromJsonSections(json_sections, "title_asc");
    }

    /**
     * Entries with equal section_title share one section, kept in a HashMap. HashMap iteration
     * order is not input order, so a second pass over json_sections builds the output list. For
     * example, titles A, B, A give [A, B], and A holds the items of the first entry followed by
     * those of the third.
     */
    public static ArrayList<VFLibrarySection> libSectionsFromJsonSections(List<VFLibraryJsonSection> json_sections, final String sort_order) {
        // A map of section title -> section
        HashMap<String, VFLibrarySection> section_hash = new HashMap<>();

        for (VFLibraryJsonSection json_section : json_sections) {
            VFLibrarySection lib_section;
            if (section_hash.containsKey(json_section.section_title)) {
                lib_section = section_hash.get(json_section.section_title);
            } else {
                lib_section = new VFLibrarySection();
                lib_section.setSectionTitle(json_section.section_title);
                section_hash.put(json_section.section_title, lib_section);
            }

            // Items are sorted per JSON entry, not across the whole section, so two entries with
            // the same title add two runs that are each sorted separately.
            ArrayList<VFLibraryItem> item_array = libraryItemsFromJsonSection(json_section);
            Collections.sort(item_array, new Comparator<VFLibraryItem>() {
                @Override
                public int compare(VFLibraryItem o1, VFLibraryItem o2) {
                    //A hack to prevent comparing item/folder with none title
                    if (o1.getItemType().contains("item") && o2.getItemType().contains("item")) {
                        // Lower-cased titles are compared, so "apple" sorts before "Banana". Any
                        // pair that involves a folder entry counts as equal. When "asc" occurs
                        // anywhere in sort_order the order is ascending; otherwise it is reversed.
                        int comparison = o1.getManifestItem().getTitle().toLowerCase().compareTo(o2.getManifestItem().getTitle().toLowerCase());
                        if (sort_order.contains("asc")) {
                            return comparison;
                        } else {
                            return -comparison;
                        }
                    } else {
                        return 0;
                    }
                }
            });
            // Appends after any items already added to this section by an earlier entry with the
            // same title.
            lib_section.addLibraryItems(item_array);
        }

        // Let's rebuild the original sort order
        ArrayList<VFLibrarySection> ordered_library_sections = new ArrayList<>();
        // Titles already emitted; each section is added only at its title's first occurrence, so
        // no section appears twice.
        List<String> section_title_checks = new ArrayList<>();
        for (VFLibraryJsonSection section : json_sections) {
            if (!section_title_checks.contains(section.section_title)){
                ordered_library_sections.add(section_hash.get(section.section_title));
                section_title_checks.add(section.section_title);
            }
        }
        return ordered_library_sections;
    }

    /**
     * A non-empty file token takes precedence over a folder token. Folder entries first find the
     * folder by scanning all folders for a matching token. The result is empty when neither token
     * is set, or when a multi item section's folder is not found.
     */
    public static ArrayList<VFLibraryItem> libraryItemsFromJsonSection(VFLibraryJsonSection json_section) {
        ArrayList<VFLibraryItem> return_array = new ArrayList<>();
        if (json_section.file_token != null && json_section.file_token.length() > 0) {
            //We can take this path
            VFManifestItem m = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), json_section.file_token);
            return_array.add(new VFLibraryItem(VFLibraryItem.TYPE_ITEM, null, null, m, null));

        } else if(json_section.folder_token != null && json_section.folder_token.length() > 0) {
            //Let's get the folder first

            VFFolderItem folder = null;
            for (VFFolderItem f : VFFolderItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext))) {
                // Null entries are skipped, and the first folder whose token matches is used.
                if (f != null && f.getToken().equals(json_section.folder_token)) {
                    folder = f;
                    break;
                }
            }

            // Only the exact type "folder_section" gives a single folder entry; any other value,
            // including the default "", is handled as a multi item section.
            if (json_section.getSection_type().equals("folder_section")) {
                //This is a SINGLE item
                String item_title = json_section.folder_section_title;
                String item_preview_image_token = json_section.folder_section_preview_token;

                // The folder entry is added even when no folder matched, and then its folderItem
                // is null. A folder without items has no first item to stand for it, so it is left out.
                if (folder == null || !VFManifestItemQuery.getAtlasItemsWithFolderToken(folder.getToken()).isEmpty()) {
                    // The entry carries the section's own folder title and preview token; when
                    // these are empty, VFLibraryItem.getTitle and getPreviewImagePath fall back to
                    // the folder.
                    return_array.add(new VFLibraryItem(VFLibraryItem.TYPE_FOLDER, item_title, item_preview_image_token, null, folder));
                }

            } else {
                //This is a multi item section
                if (folder != null) {
                    // Get Manifest Items
                    for (VFManifestItem item : VFManifestItemQuery.getAtlasItemsWithFolderToken(folder.getToken())) {
                        // These entries carry only the manifest item, and their title and preview
                        // token stay null; libSectionsFromJsonSections sorts them by the manifest
                        // title.
                        return_array.add(new VFLibraryItem(VFLibraryItem.TYPE_ITEM, null, null, item, null));
                    }
                }
            }
        }
        return return_array;
    }

    private String section_title;
    private String section_type;
    private String folder_section_title;
    private String folder_token;
    /**
     * Can be null after the constructor's ignore check, and both readers here check for null
     * before its length.
     */
    private String file_token;
    private String folder_section_preview_token;

    public String getSection_title() {
        return section_title;
    }

    public String getSection_type() {
        return section_type;
    }

    public String getFolder_Section_title() {
        return folder_section_title;
    }

    public String getFolder_token() {
        return folder_token;
    }

    public String getFile_token() {
        return file_token;
    }

    public String getFolder_section_preview_token() {
        return folder_section_preview_token;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }

    public void setFolder_Section_title(String folder_section_title) {
        this.folder_section_title = folder_section_title;
    }

    public void setFolder_token(String folder_token) {
        this.folder_token = folder_token;
    }

    public void setFile_token(String file_token) {
        this.file_token = file_token;
    }

    public void setFolder_section_preview_token(String folder_section_preview_token) {
        this.folder_section_preview_token = folder_section_preview_token;
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.section_title);
        dest.writeString(this.section_type);
        dest.writeString(this.folder_section_title);
        dest.writeString(this.folder_token);
        dest.writeString(this.file_token);
        dest.writeString(this.folder_section_preview_token);
    }

    /**
     * Restores the fields exactly as written; unlike the JSON constructor, it does not repeat the
     * manifest lookup on file_token.
     */
    protected VFLibraryJsonSection(Parcel in) {
        this.section_title = in.readString();
        this.section_type = in.readString();
        this.folder_section_title = in.readString();
        this.folder_token = in.readString();
        this.file_token = in.readString();
        this.folder_section_preview_token = in.readString();
    }

    public static final Creator<VFLibraryJsonSection> CREATOR = new Creator<VFLibraryJsonSection>() {
        @Override
        public VFLibraryJsonSection createFromParcel(Parcel source) {
            return new VFLibraryJsonSection(source);
        }

        @Override
        public VFLibraryJsonSection[] newArray(int size) {
            return new VFLibraryJsonSection[size];
        }
    };

    /**
     * Empty Constructor Condutor
     */
    public VFLibraryJsonSection() {}

    @Override
    public int describeContents() {
        return 0;
    }
}
