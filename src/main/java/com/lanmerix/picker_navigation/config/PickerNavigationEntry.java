package com.lanmerix.picker_navigation.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

/**
 * One carousel entry, built from element `index` of the "entries" array: the image shown in the
 * carousel, the title and button icon shown while it is centred, and the feature or action it opens.
 */
public class PickerNavigationEntry implements Parcelable {
    private String title;
    private int title_color;
    private String image_token;
    private String button_icon_token;
    private String target_id;
    private String target_type;

    public PickerNavigationEntry(VFSeedJsonParserHelper parser, int index) {
        title = parser.getStringOrDefaultValue("entries", index, "title", "", true);
        title_color = parser.getColorOrDefaultValue("entries", index, "title_color", VFAppStyle.getTextColor(), true);
        image_token = parser.getStringOrDefaultValue("entries", index, "image_token", "", true);
        button_icon_token = parser.getStringOrDefaultValue("entries", index, "button_icon_token", "", true);
        target_id = parser.getStringOrDefaultValue("entries", index, "target_id", "", true);
        target_type = parser.getStringOrDefaultValue("entries", index, "target_type", "", true);
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_color() {
        return title_color;
    }

    public String getImage_token() {
        return image_token;
    }

    public String getButton_icon_token() {
        return button_icon_token;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PickerNavigationEntry(Parcel in) {
        title = in.readString();
        title_color = in.readInt();
        image_token = in.readString();
        button_icon_token = in.readString();
        target_id = in.readString();
        target_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(title_color);
        dest.writeString(image_token);
        dest.writeString(button_icon_token);
        dest.writeString(target_id);
        dest.writeString(target_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerNavigationEntry> CREATOR = new Creator<PickerNavigationEntry>() {
        @Override
        public PickerNavigationEntry createFromParcel(Parcel in) {
            return new PickerNavigationEntry(in);
        }

        @Override
        public PickerNavigationEntry[] newArray(int size) {
            return new PickerNavigationEntry[size];
        }
    };
}
