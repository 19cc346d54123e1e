/*
 * Holds the one-wheel feature's configuration, built from seed JSON fields and passed between
 * activities as a Parcelable. mapFeatureFields fills the flags, colours, nav bar items, action
 * buttons, entry groups and entries. It then derives scenePaths from each entry's 3D content
 * token, in list order. The Standard3DConfig overrides expose these values, and startFeature
 * launches VFOnewheelStartupActivity with this object attached under "CONFIG_OBJECT_EXTRA". The
 * parcel constructor and writeToParcel must keep the same field order.
 */
package com.lanmerix.onewheel3d.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.onewheel3d.activity.VFOnewheelStartupActivity;
import com.lanmerix.onewheel3d.model.OneWheelEntry;
import com.lanmerix.onewheel3d.model.OneWheelEntryGroup;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Standard3DConfig, so the 3D kit reads its modes, colours, scene paths, tokens and
 * action buttons through the overrides near the end.
 */
public class VFOnewheelFeature extends VFFeature implements Standard3DConfig {
    private boolean enableAR;
    private boolean enableVR;
    private boolean enable3D;
    private boolean hideTitle;
    private String initialVrPoi;
    private String shareScreenShotAction;
    private List<VFNavBarItem> rightNavBarItems;
    private List<VFActionButton> actionButtons;
    private List<OneWheelEntry> entries;
    private List<OneWheelEntryGroup> entryGroups;
    /**
     * Stays white until mapped, and is reported through getBackgroundColor.
     */
    private int backGroundColor = Color.WHITE;
    private String[] scenePaths;
    private String previewImage;

    public VFOnewheelFeature() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass part.
     * Adding or reordering a field on only one side misreads every later value. Booleans travel as
     * one byte each, with nonzero meaning true.
     */
    protected VFOnewheelFeature(Parcel in) {
        super(in);
        enableAR = in.readByte() != 0;
        enableVR = in.readByte() != 0;
        enable3D = in.readByte() != 0;
        hideTitle = in.readByte() != 0;
        initialVrPoi = in.readString();
        shareScreenShotAction = in.readString();
        rightNavBarItems = in.createTypedArrayList(VFNavBarItem.CREATOR);
        actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
        entries = in.createTypedArrayList(OneWheelEntry.CREATOR);
        entryGroups = in.createTypedArrayList(OneWheelEntryGroup.CREATOR);
        backGroundColor = in.readInt();
        scenePaths = in.createStringArray();
        previewImage = in.readString();
    }

    /**
     * Recreates the feature from a parcel through the protected constructor, as happens when the
     * startup activity reads its intent extra.
     */
    public static final Parcelable.Creator<VFOnewheelFeature> CREATOR = new Parcelable.Creator<VFOnewheelFeature>() {
        @Override
        public VFOnewheelFeature createFromParcel(Parcel in) {
            return new VFOnewheelFeature(in);
        }

        @Override
        public VFOnewheelFeature[] newArray(int size) {
            return new VFOnewheelFeature[size];
        }
    };

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper vfSeedJsonParserHelper = new VFSeedJsonParserHelper(getFields());

        // The defaults passed here are true for the three mode flags and false for hide_title.
        // Strings fall back to empty, except the preview image token, which falls back to null.
        enable3D = vfSeedJsonParserHelper.getBooleanOrDefaultValue("enable_3d", 0, "value", true, false);
        enableVR = vfSeedJsonParserHelper.getBooleanOrDefaultValue("enable_vr", 0, "value", true, false);
        enableAR = vfSeedJsonParserHelper.getBooleanOrDefaultValue("enable_ar", 0, "value", true, false);
        hideTitle = vfSeedJsonParserHelper.getBooleanOrDefaultValue("hide_title", 0, "value", false, false);

        initialVrPoi = vfSeedJsonParserHelper.getStringOrDefaultValue("initial_vr_poi", 0, "value", "", false);
        shareScreenShotAction = vfSeedJsonParserHelper.getStringOrDefaultValue("share_screenshot_action", 0, "value", "", false);

        backGroundColor = vfSeedJsonParserHelper.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);

        previewImage = vfSeedJsonParserHelper.getStringOrDefaultValue("preview_image_token", 0, "value", null, false);

        // If the action button JSON fails to parse, actionButtons keeps its previous value, which
        // is null on a fresh object. getActionButtons turns null into an empty list.
        try {
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(this.getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rightNavBarItems = new ArrayList<>();

        JSONArray rightNavBarItemsJSON = vfSeedJsonParserHelper.getJsonArray("right_nav_bar_items", false);
        // A missing array leaves an empty list. An item whose JSON object cannot be read is
        // skipped, so the list can be shorter than the JSON array.
        for (int i = 0; rightNavBarItemsJSON != null && i < rightNavBarItemsJSON.length(); i++) {
            try {
                VFNavBarItem navBarItem = new VFNavBarItem(rightNavBarItemsJSON.getJSONObject(i));
                rightNavBarItems.add(navBarItem);
            } catch (JSONException e) {
                continue;
            }
        }

        // Groups and entries are rebuilt as fresh lists on every call and keep the JSON order.
        entryGroups = new ArrayList<>();
        JSONArray groupsJSON = vfSeedJsonParserHelper.getJsonArray("entry_groups", false);
        for (int i = 0; i < groupsJSON.length(); i++) {
            OneWheelEntryGroup entryGroup = new OneWheelEntryGroup();
            entryGroup.setTitle(vfSeedJsonParserHelper.getStringOrDefaultValue("entry_groups", i, "title", "", false));
            entryGroup.setId(vfSeedJsonParserHelper.getStringOrDefaultValue("entry_groups", i, "id", "", false));
            entryGroup.setDefaultEntryId(vfSeedJsonParserHelper.getStringOrDefaultValue("entry_groups", i, "default_entry_id", "", false));


            entryGroups.add(entryGroup);
        }

        entries = new ArrayList<>();
        JSONArray entriesJSON = vfSeedJsonParserHelper.getJsonArray("entries", false);
        for (int i = 0; i < entriesJSON.length(); i++) {
            // Every string property of a parsed entry defaults to empty rather than null, so
            // getEntriesWithCategoryId can call equals on any parsed entry's group ID.
            OneWheelEntry entry = new OneWheelEntry();
            entry.setTarget3d(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "target_3d", "", false));
            entry.setTargetVr(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "target_vr", "", false));
            entry.setGroupId(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "group_id", "", false));
            entry.setEntryID(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "entry_id", "", false));
            entry.setTitle(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "title", "", false));
            entry.setSubtitle(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "subtitle", "", false));
            entry.setIconToken(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "icon_token", "", false));
            entry.setBackgroundPatternImageToken(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "background_pattern_image_token", "", false));
            entry.setBackgroundColor(vfSeedJsonParserHelper.getColorOrDefaultValue("entries", i, "background_color", Color.WHITE, false));
            entry.setContent3dToken(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "content_3d_token", "", false));
            Log.d("content3dtoken", vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "content_3d_token", "", false));
            entry.setContentVRToken(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "content_vr_token", "", false));
            entry.setTargetId(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "target_id", "", false));
            entry.setTargetType(vfSeedJsonParserHelper.getStringOrDefaultValue("entries", i, "target_type", "", false));
            entry.setHighlighted(vfSeedJsonParserHelper.getBooleanOrDefaultValue("entries", i, "highlighted", false, false));

            entries.add(entry);
        }

        // scenePaths lines up index for index with entries and with getSceneTokens: entry i's 3D
        // token maps to scenePaths[i]. Example: three entries always give three slots.
        scenePaths = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            scenePaths[i] = VFPathUtil.scenePathFromToken(entries.get(i).getContent3dToken());
        }
    }

    @Override
    public void startFeature(Activity startActivity) {
        // The startup activity reads this parcelled object back from the same extra key, so the
        // key must match on both sides.
        Intent intent = new Intent(startActivity, VFOnewheelStartupActivity.class)
                .putExtra("CONFIG_OBJECT_EXTRA", this);
        startActivity.startActivity(intent);
    }

    @Override
    public void startFeature(Activity startActivity, boolean isPreview) {
        Intent intent = new Intent(startActivity, VFOnewheelStartupActivity.class)
                .putExtra("CONFIG_OBJECT_EXTRA", this);
        // Same launch as above, plus an "isPreview" flag for the receiving activity.
        intent.putExtra("isPreview", isPreview);
        startActivity.startActivity(intent);
    }

    @Override
    public void setScenePaths(String[] contentPaths) {
        // Replaces the derived paths wholesale, after which keeping them aligned with entries is
        // up to the caller.
        scenePaths = contentPaths;
    }


    public boolean isEnableAR() {
        return enableAR;
    }

    public void setEnableAR(boolean enableAR) {
        this.enableAR = enableAR;
    }

    public boolean isEnableVR() {
        return enableVR;
    }

    public void setEnableVR(boolean enableVR) {
        this.enableVR = enableVR;
    }

    public boolean isEnable3D() {
        return enable3D;
    }

    public void setEnable3D(boolean enable3D) {
        this.enable3D = enable3D;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public String getInitialVrPoi() {
        return initialVrPoi;
    }

    public void setInitialVrPoi(String initialVrPoi) {
        this.initialVrPoi = initialVrPoi;
    }

    public String getShareScreenShotAction() {
        return shareScreenShotAction;
    }

    public void setShareScreenShotAction(String shareScreenShotAction) {
        this.shareScreenShotAction = shareScreenShotAction;
    }

    public List<VFNavBarItem> getRightNavBarItems() {
        return rightNavBarItems;
    }

    public void setRightNavBarItems(List<VFNavBarItem> rightNavBarItems) {
        this.rightNavBarItems = rightNavBarItems;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public List<OneWheelEntry> getEntries() {
        return entries;
    }

    /**
     * Keeps entries whose group ID matches exactly, in list order. An unknown ID gives an empty
     * list, never null, and a null groupId matches nothing.
     */
    public List<OneWheelEntry> getEntriesWithCategoryId(String groupId) {
        List<OneWheelEntry> entries = new ArrayList<>();
        for (OneWheelEntry entry : this.entries) {
            if (entry.getGroupId().equals(groupId))
                entries.add(entry);
        }
        return entries;
    }

    public void setEntries(List<OneWheelEntry> entries) {
        this.entries = entries;
    }

    public List<OneWheelEntryGroup> getEntryGroups() {
        return entryGroups;
    }

    public void setEntryGroups(List<OneWheelEntryGroup> entryGroups) {
        this.entryGroups = entryGroups;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the parcel constructor's read order exactly.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (enableAR ? 1 : 0));
        dest.writeByte((byte) (enableVR ? 1 : 0));
        dest.writeByte((byte) (enable3D ? 1 : 0));
        dest.writeByte((byte) (hideTitle ? 1 : 0));
        dest.writeString(initialVrPoi);
        dest.writeString(shareScreenShotAction);
        dest.writeTypedList(rightNavBarItems);
        dest.writeTypedList(actionButtons);
        dest.writeTypedList(entries);
        dest.writeTypedList(entryGroups);
        dest.writeInt(backGroundColor);
        dest.writeStringArray(scenePaths);
        dest.writeString(previewImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String[] getScenePaths() {
        return scenePaths;
    }

    @Override
    public boolean isCardboardEnabled() {
        // Cardboard support follows the VR flag; there is no separate setting.
        return enableVR;
    }

    @Override
    public int getBackgroundColor() {
        return backGroundColor;
    }

    @Override
    public boolean isArEnabled() {
        return enableAR;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        // Never returns null. When the list is null, as after a failed parse, each call returns a
        // new empty list, so adding to that result does not change this object.
        if (actionButtons == null)
            return new ArrayList<>();
        return actionButtons;
    }

    @Override
    public int getMenuTintColor() {
        // Menu colours are fixed and do not depend on the parsed background colour.
        return Color.BLACK;
    }

    @Override
    public int getMenuBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public JSONObject getMetaContentJSON(String contentToken) {
        // Looks up the manifest item for this app token and the given content token, then wraps it
        // to read its meta file as JSON. It uses the statically held application context, so that
        // context must be set up first.
        Context context = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(
                VFApi.getAppToken(context),
                contentToken
        );
        return new VFAny3dSceneItemWrapper(
                manifestItem,
                VFApi.getAppToken(context),
                context
        ).getJsonObjectFromMetaFile();
    }

    @Override
    public String[] getSceneTokens() {
        // Builds a fresh array of each entry's 3D content token in entry order. It matches
        // scenePaths index for index unless setScenePaths has replaced them.
        String[] contentTokens = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            contentTokens[i] = entries.get(i).getContent3dToken();
        }
        return contentTokens;
    }
}
