/*
 * Shows a video in a dialog from a viewer class that is looked up by name at run time. The JSON
 * constructor reads the title, button settings, video token and autoplay flag from "params", then
 * asks the manifest whether the video is a stream. callAction passes these values to the static
 * VideoDialog.showVideoDialog. When a button action is set, it wires the dialog button to run the
 * matching action from the callback's list, close the dialog and report this action as finished.
 * didFinishAction is sent only from that button path.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFVideoAction extends VFBaseAction {

    /**
     * These defaults hold only for the no-argument constructor. The JSON constructor overwrites
     * every field except isStream, turning missing keys into empty strings and a missing autoplay
     * into true.
     */
    String title = "";
    String videoToken = "";
    String buttonAction = null;
    String buttonTitle = "Open";
    Boolean autoPlay = true;
    Boolean isStream = false;

	@Override
	public int describeContents() {
		return 0;
	}

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.videoToken);
        dest.writeString(this.buttonAction);
        dest.writeString(this.buttonTitle);
        // writeValue is used because the fields are boxed Booleans that may be null. The reads in
        // the Parcel constructor must keep this exact order.
        dest.writeValue(autoPlay);
        dest.writeValue(isStream);
    }

    public VFVideoAction() {}

    protected VFVideoAction(Parcel in) {
        super(in);
        this.title = in.readString();
        this.videoToken = in.readString();
        this.buttonAction = in.readString();
        this.buttonTitle = in.readString();
        this.autoPlay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isStream = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<VFVideoAction> CREATOR = new Parcelable.Creator<VFVideoAction>() {
        public VFVideoAction createFromParcel(Parcel source) {
            return new VFVideoAction(source);
        }

        public VFVideoAction[] newArray(int size) {
            return new VFVideoAction[size];
        }
    };

	public VFVideoAction(JSONObject jsonObject, String batchId) throws JSONException {
		super(jsonObject,batchId);

        JSONObject params = jsonObject.getJSONObject("params");

        this.title = params.isNull("popup_title")?"":params.getString("popup_title");
        this.buttonAction = params.isNull("button_action")?"":params.getString("button_action");
        this.buttonTitle = params.isNull("button_title")?"":params.getString("button_title");
        this.videoToken = params.isNull("video_file")?"":params.getString("video_file");
        // Missing or null autoplay means the video starts on its own.
        this.autoPlay = params.isNull("autoplay")?true:params.getBoolean("autoplay");

        try {
            // Any exception from the token or manifest lookup, including one from calling isStream
            // on its result, is logged and leaves isStream false.
            if(VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), this.videoToken).isStream()){
                this.isStream = true;
            }
        } catch (Exception e) {
            Log.e("MovieAction loading", "cant parse if stream or not");
        }
	}

    @Override
    public void callAction(final Activity activity, final IVFActionCallback callback){
        if(callback != null){
            callback.didBeginAction(this);
        }

        try {
            // The parameter types must match the declared signature exactly, including the boxed
            // Boolean types. If the viewer class is absent, the ClassNotFoundException is caught
            // below and no dialog is shown.
            Method m = Class.forName("com.lanmerix.videoviewer.VideoDialog").getMethod("showVideoDialog", Context.class, String.class, String.class,String.class,View.OnClickListener.class,Boolean.class,Boolean.class);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback there is no action list to search, so a button tap does
                    // nothing.
                    if (callback != null) {
                        List<VFBaseAction> actionList = callback.getActionList();
                        for(VFBaseAction action:actionList){
                            // The first action whose identifier equals buttonAction runs without a
                            // callback of its own and is reported through onNextActionCalled. If
                            // nothing matches, the dialog stays open and nothing is reported.
                            if(action.getIdentifier().equals(buttonAction)){
                                action.callAction(activity, null);
                                callback.onNextActionCalled(action);

                                try {
                                    Method method = Class.forName("com.lanmerix.videoviewer.VideoDialog").getMethod("dismissDialog");
                                    // dismissDialog is static, so it is invoked on a null
                                    // receiver. Its failures are only printed, so didFinishAction
                                    // still follows.
                                    method.invoke(null);
                                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                                callback.didFinishAction(VFVideoAction.this);
                                break;
                            }
                        }
                    }
                }
            };

            // An empty or null buttonAction gives the dialog a null listener.
            if(this.buttonAction == null || this.buttonAction.equals("")){
                listener = null;
            }
            if(this.buttonTitle == null || this.buttonTitle.equals("")){
                // An empty title falls back to "Open", and this changes the field on this object.
                this.buttonTitle = "Open";
            }
            // The null receiver means showVideoDialog must be static. The two Booleans are passed
            // boxed.
            m.invoke(null, activity, this.videoToken, this.title, this.buttonTitle, listener, this.autoPlay,this.isStream);
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException e) {
            // Failures here are only printed, and didFinishAction is not sent on this path.
            e.printStackTrace();
        }
    }
}
