/*
 * Switches from one 3D feature to another after a password check. The constructor strips the
 * "!feature" and "!action" markers from the target token. callAction starts a
 * VFPasswordProtectionManager for that token; only on onPassed, and only when the target's feature
 * type is a 3D view and the current activity is the 3D kit's standard activity, does it read the
 * current feature's token, broadcast an open request carrying both tokens and ask the activity to
 * finish. Every call into the 3D kit goes through reflection by class name.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class VFOpenPageOrViewAction extends VFBaseAction{

    /**
     * Feature token with the markers removed; empty when "target_feature" is missing or JSON null.
     */
    private String targetFeatureToken;

    public VFOpenPageOrViewAction() {}

    public VFOpenPageOrViewAction(JSONObject action_data, String parentID) throws JSONException {
        super(action_data, parentID);
        JSONObject params = action_data.getJSONObject("params");

        targetFeatureToken = params.isNull("target_feature") ? "" : params.getString("target_feature");
        // replace removes every occurrence, so "abc123!feature" becomes "abc123" and a token
        // carrying both markers loses both.
        targetFeatureToken = targetFeatureToken.replace("!feature", "");
        targetFeatureToken = targetFeatureToken.replace("!action", "");
    }


    @Override
    public void callAction(Activity activity, IVFActionCallback actionCallback) {
        // The check is keyed on the target token; nothing below runs until the manager calls back.
        VFPasswordProtectionManager manager = new VFPasswordProtectionManager(targetFeatureToken, activity, false);
        manager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
            @Override
            public void onCancel() {

            }
            @Override
            public void onPassed() {
                // A null item, for example for an unknown token, leaves is3DView false.
                VFFeatureItem targetFeatureItem = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(activity), targetFeatureToken);

                boolean is3DView = false;
                if(targetFeatureItem != null){
                    // The listed types fall through to the single assignment, so any one of them
                    // marks the target as a 3D view.
                    switch (targetFeatureItem.getFeatureType()) {
                        case "building_3d_view":
                        case "virtual_floor_plan":
                        case "virtual_product_view":
                        case "virtual_tour_view":
                        case "virtual_showcase_view":
                        case "ar_browser_view":
                        case "configurator_view_3d":
                        case "simple_smartvu":
                            is3DView = true;
                    }
                }

                boolean isP3DActivity = false;
                Class<?> p3dkActivity = null;

                try {
                    // If the 3D kit class is absent, isP3DActivity stays false and no switch
                    // happens.
                    p3dkActivity = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
                    isP3DActivity = p3dkActivity.isInstance(activity);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                if(isP3DActivity && is3DView){
                    // Token of the feature currently shown; it stays null if a reflective step
                    // throws, and the broadcast then carries a null previous_feature.
                    String myToken = null;
                    try {
                        Method getConfigMethod = p3dkActivity.getMethod("getConfigObject");
                        if(getConfigMethod == null){
                            return;
                        }
                        Object config = getConfigMethod.invoke(activity);

                        // getToken is looked up on the runtime class of the config object, since
                        // its type is not known here.
                        Method getTokenMethod = config.getClass().getMethod("getToken");
                        if(getTokenMethod == null){
                            return;
                        }
                        myToken = (String)getTokenMethod.invoke(config);
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassCastException e) {
                        e.printStackTrace();
                    }

                    // Resolved before broadcasting, so when the activity has no
                    // requestToFinishActivity method no broadcast is sent.
                    Method finishMethod = null;
                    try {
                        finishMethod = p3dkActivity.getMethod("requestToFinishActivity");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    if(finishMethod == null){
                        return;
                    }

                    Intent intent = new Intent();
                    // Receivers get the new target as "target_token" and the feature being left as
                    // "previous_feature".
                    intent.setAction("com.lanmerix.open3DFeatureFrom3D").putExtra("target_token", targetFeatureToken).putExtra("previous_feature", myToken);
                    activity.sendBroadcast(intent);

                    try {
                        // The current 3D activity is asked to close only after the broadcast has
                        // been sent.
                        finishMethod.invoke(activity);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The callback is registered above before the password flow starts, so it is in place when
        // the manager reports.
        manager.start();
    }

    public String getTargetFeatureToken() {
        return targetFeatureToken;
    }

    public void setTargetFeatureToken(String targetFeatureToken) {
        this.targetFeatureToken = targetFeatureToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(targetFeatureToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFOpenPageOrViewAction> CREATOR = new Parcelable.Creator<VFOpenPageOrViewAction>() {
        public VFOpenPageOrViewAction createFromParcel(Parcel in) {
            return new VFOpenPageOrViewAction(in);
        }

        public VFOpenPageOrViewAction[] newArray(int size) {
            return new VFOpenPageOrViewAction[size];
        }
    };

    /**
     * Reads the single token written by writeToParcel after the parent fields.
     */
    protected VFOpenPageOrViewAction(Parcel in) {
        super(in);

        targetFeatureToken = in.readString();
    }
}
