/*
 * Declares a feature type that carries a VFSemanticProductBasicModel built from its fields and
 * exposes its product variation actions as bookmarks. The static block registers the class with
 * the shared VFFeatureLoader under "semantic_product_basic" when the class is initialised.
 * mapFeatureFields turns the inherited fields into the model, and the parcel methods append the
 * model after the state the superclass writes. Starting the feature opens nothing.
 */
package com.lanmerix.arbrowser.semanticproductbasic.models.config;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.arbrowser.models.ARBrowserBookmarkable;
import com.lanmerix.arbrowser.semanticproductbasic.models.models.VFSemanticProductBasicModel;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;

import java.util.ArrayList;
import java.util.List;

public class VFSemanticProductBasicFeature extends VFFeature {
    private VFSemanticProductBasicModel semanticProductBasicModel;

    static {
        VFFeatureLoader.getSharedInstance().addAvailableFeature("semantic_product_basic", VFSemanticProductBasicFeature.class);
    }

    @Override
    protected void mapFeatureFields() {
        // Each call replaces the model with a fresh one built from getFields().
        this.semanticProductBasicModel = new VFSemanticProductBasicModel(this.getFields());
    }

    @Override
    public void startFeature(Activity activityToStartFrom) {
        // Returns at once, so neither overload opens any screen.
        return;
    }

    @Override
    public void startFeature(Activity activityToStartFrom, boolean showInHighlightedMode) {
        // The highlighted flag is dropped; behaviour matches the one-argument overload.
        this.startFeature(activityToStartFrom);
    }

    public VFSemanticProductBasicModel getSemanticProductBasicModel() {
        return semanticProductBasicModel;
    }

    public void setSemanticProductBasicModel(VFSemanticProductBasicModel semanticProductBasicModel) {
        this.semanticProductBasicModel = semanticProductBasicModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the superclass state, matching the read order in the Parcel constructor
        // below.
        parcel.writeParcelable(this.semanticProductBasicModel, i);
    }

    public VFSemanticProductBasicFeature() {

    }

    @Override
    public List<VFBookmarkableItem> getBookmarkables() {
        List<VFBookmarkableItem> bookmarkables = new ArrayList<>();
        List<VFBaseAction> actions = this.getActions();

        for(int i = 0; i < actions.size(); i++) {
            if(actions.get(i) instanceof VFProductVariationAction) {
                ARBrowserBookmarkable bookmarkable = new ARBrowserBookmarkable(this, (VFProductVariationAction) actions.get(i));
                bookmarkables.add(bookmarkable);
            }
        }

        return bookmarkables;
    }

    protected VFSemanticProductBasicFeature(Parcel in) {
        super(in);

        this.semanticProductBasicModel = in.readParcelable(VFSemanticProductBasicModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VFSemanticProductBasicFeature> CREATOR = new Creator<VFSemanticProductBasicFeature>() {
        @Override
        public VFSemanticProductBasicFeature createFromParcel(Parcel in) {
            return new VFSemanticProductBasicFeature(in);
        }

        @Override
        public VFSemanticProductBasicFeature[] newArray(int size) {
            return new VFSemanticProductBasicFeature[size];
        }
    };
}
