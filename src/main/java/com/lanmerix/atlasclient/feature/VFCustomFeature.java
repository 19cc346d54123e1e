/*
 * Starts a built-in screen chosen by a string identifier from the feature's fields.
 * mapFeatureFields stores the "identifier" value, and startFeature switches on it. Only
 * "map.contact.page" is handled: it loads this feature's database record and starts a new
 * contact_page feature initialised from it. Every other identifier shows a short "entry not
 * linked!" toast.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

public class VFCustomFeature extends VFFeature {

    /**
     * Starts as empty, which the switch treats like any unknown identifier and answers with the
     * toast.
     */
    String id = "";

    public static final Parcelable.Creator<VFCustomFeature> CREATOR = new Parcelable.Creator<VFCustomFeature>() {
        @Override
        public VFCustomFeature createFromParcel(Parcel in) {
            return new VFCustomFeature(in);
        }

        @Override
        public VFCustomFeature[] newArray(int size) {
            return new VFCustomFeature[size];
        }
    };

    protected VFCustomFeature(Parcel in) {
        super(in);
        id = in.readString();
    }

    public VFCustomFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fieldsParser = new VFSeedJsonParserHelper(this.getFields());
        this.id = fieldsParser.getStringOrDefaultValue("identifier", 0, "value", "", false);
    }

    @Override
    public void startFeature(Activity activity) {
        //start feature based on given id
        switch(this.id){
            case "map.contact.page":
                // Looks up the record by app token and this feature's token. If none is found, the
                // method ends with no toast.
                VFFeatureItem featureInfo = VFFeatureInfoQuery.getFeatureInfo(this.getAppToken(),this.getToken());
                //check if content available
                if (featureInfo != null){
                    // When unpacked content is in use, the contact page opens only if its content
                    // exists locally. Otherwise the method returns without any message.
                    if (VFEasyAtlas.getHasUnpackedContent())
                    {
                        //first let's check if we have local content
                        boolean hasLocal = VFEasyAtlas.checkContentAvailLocalForFeature(activity,this.getAppToken(),featureInfo);
                        if (! hasLocal){
                            return;
                        }
                    }
                    Class<?> c = VFFeatureLoader.getFeatureByType("contact_page");

                    //an unsupported feature falls through to the "not linked" message
                    if (c != null)
                    {
                        //let's instantiate a new instance
                        try {
                            // A successful start breaks out of the switch. If instantiation,
                            // initialisation or start throws, control falls into default and the
                            // toast appears.
                            VFFeature reverseLinkedFeature = (VFFeature) c.newInstance();
                            //let's configure the feature instance with data from database native format
                            reverseLinkedFeature.initFeature(featureInfo);
                            reverseLinkedFeature.startFeature(activity);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    return;
                }

            default: Toast.makeText(activity, "entry not linked!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startFeature(Activity activity, boolean startWithTransition) {
            this.startFeature(activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the identifier after the base fields, matching the read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
    }
}
