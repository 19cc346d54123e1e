/*
 * Runs a search in the hosting Activity by calling its public no-argument onSearchAction method
 * through reflection. The callback, if there is one, is told before and after. The class has no
 * fields of its own, so JSON parsing and parcelling are left to VFBaseAction, and CREATOR rebuilds
 * instances through the protected Parcel constructor.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class VFSearchAction extends VFBaseAction {

    public VFSearchAction(JSONObject jsonObject, String batchId) throws JSONException {
        super(jsonObject, batchId);
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback callback){
        if(callback != null){
            callback.didBeginAction(this);
        }
        try {
            // getMethod finds only public methods, inherited ones included, so the Activity must
            // declare onSearchAction as public with no parameters.
            activity.getClass().getMethod("onSearchAction").invoke(activity);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            // Reflection failures, including an exception thrown inside onSearchAction itself, are
            // logged and swallowed, so didFinishAction below is still sent.
            e.printStackTrace();
            Logger.e("SearchAction can only be called from Activitys that have implemented \"onSearchAction\"");
        }
        if(callback != null){
            callback.didFinishAction(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the base fields is written, so the Parcel constructor only needs to call
        // super.
        super.writeToParcel(dest, flags);
    }

    public VFSearchAction() {}

    protected VFSearchAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<VFSearchAction> CREATOR = new Parcelable.Creator<VFSearchAction>() {
        @Override
        public VFSearchAction createFromParcel(Parcel source) {
            return new VFSearchAction(source);
        }

        @Override
        public VFSearchAction[] newArray(int size) {
            return new VFSearchAction[size];
        }
    };
}
