/*
 * Shows a bookmark list dialog configured from the feature's seed fields. mapFeatureFields builds
 * the navigation bar buttons from "action_buttons" and the linked feature names from
 * "linked_features". startFeature passes this feature to VFBookmarkDialog and sizes the dialog
 * window by screen class. Both lists are written to and read from a Parcel in the same order.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Parcel;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.dialog.VFBookmarkDialog;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFBookmarkFeature extends VFFeature {

    private List<VFNavBarItem> navBarItems;
    private List<String> linkedFeatures;

    @Override
    protected void mapFeatureFields() {
        // The lists are recreated on every mapping, so earlier entries do not accumulate. A
        // missing array leaves a list empty rather than null.
        this.navBarItems = new ArrayList<>();

        VFSeedJsonParserHelper fieldsParser = new VFSeedJsonParserHelper(this.getFields());

        try{
            JSONArray actionsJsonArray = fieldsParser.getJsonArray("action_buttons", true);

            // The null check in the loop condition handles a missing "action_buttons" field. A
            // malformed entry is skipped by the inner catch. A JSONException from getJSONObject
            // ends the loop at that index but keeps the items already parsed.
            for(int i = 0; actionsJsonArray != null && i < actionsJsonArray.length(); i++){
                JSONObject action = actionsJsonArray.getJSONObject(i);
                if(action == null){
                    continue;
                }

                VFNavBarItem navBarItem = null;
                try {
                    navBarItem = new VFNavBarItem(action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(navBarItem != null){
                    navBarItems.add(navBarItem);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        this.linkedFeatures = new ArrayList<>();
        JSONArray linkedFeaturesJsonArray = fieldsParser.getJsonArray("linked_features", true);

        if(linkedFeaturesJsonArray != null){
            for(int i = 0; i < linkedFeaturesJsonArray.length(); i++) {
                // Reads the "feature" key of entry i. Entries without that key add an empty
                // string, so the list always has the array's length.
                this.linkedFeatures.add(fieldsParser.getStringOrDefaultValue("linked_features", i, "feature", "", true));
            }

        }

    }


    @Override
    public void startFeature(Activity activity) {
        Dialog dialog = new VFBookmarkDialog(activity, this.getAppToken(), this).create();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        Rect bounds = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
        // Large and extra-large screens get a dialog at 70% of the visible display frame; for
        // example, a 1600x1000 frame gives 1120x700. Smaller screens fill the parent.
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            lp.width = (int) (bounds.width()*0.7f);
            lp.height = (int) (bounds.height()*0.7f);
        }else{
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        }

        dialog.show();

        // Applied after show(). The copied attributes carry the width and height chosen above.
        dialog.getWindow().setAttributes(lp);

    }

    @Override
    public void startFeature(Activity activity, boolean startWithTransition) {
        this.startFeature(activity);
    }


    public List<VFNavBarItem> getNavBarItems() {
        return navBarItems;
    }

    public void setNavBarItems(List<VFNavBarItem> navBarItems) {
        this.navBarItems = navBarItems;
    }

    public List<String> getLinkedFeatures() {
        return linkedFeatures;
    }

    public void setLinkedFeatures(List<String> linkedFeatures) {
        this.linkedFeatures = linkedFeatures;
    }


    /**
     * Implement Parcelable
     */

    public static final Creator<VFBookmarkFeature> CREATOR = new Creator<VFBookmarkFeature>() {
        @Override
        public VFBookmarkFeature createFromParcel(Parcel in) {
            return new VFBookmarkFeature(in);
        }

        @Override
        public VFBookmarkFeature[] newArray(int size) {
            return new VFBookmarkFeature[size];
        }
    };

    public VFBookmarkFeature() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields, then the nav bar items, then the linked features; the Parcel
     * constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(navBarItems);
        dest.writeStringList(linkedFeatures);
    }

    protected VFBookmarkFeature(Parcel in) {
        super(in);
        navBarItems = in.createTypedArrayList(VFNavBarItem.CREATOR);
        linkedFeatures = in.createStringArrayList();
    }
}
