/*
 * Asks the hosting Activity to show a set of widgets whose string identifiers come from the JSON
 * array "params.widget_ids". callAction passes that list to the Activity's public
 * onShowWidgets(List) method through reflection, between the callback's begin and finish
 * notifications. The list is parcelled after the base fields.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFShowWidgetsAction extends VFBaseAction {

    /**
     * Starts empty, so a missing or null widget_ids key, and the no-argument constructor, give an
     * empty list rather than null.
     */
    ArrayList<String> widget_ids = new ArrayList<String>();

    public VFShowWidgetsAction() {}

    public VFShowWidgetsAction(JSONObject jsonObject, String batchId) throws JSONException {
        super(jsonObject,batchId);
        JSONObject params = jsonObject.getJSONObject("params");
        if(!params.isNull("widget_ids")){
            JSONArray arr = params.getJSONArray("widget_ids");
            // Entries keep the JSON array's order, and duplicates are kept as they are.
            for(int i = 0;i<arr.length();i++){
                widget_ids.add(arr.getString(i));
            }
        }
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback callback){
        if(callback != null){
            callback.didBeginAction(this);
        }
        try {
            // The field itself is passed, so the Activity gets this action's own list, and any
            // change it makes to the list shows up in this object.
            activity.getClass().getMethod("onShowWidgets",List.class).invoke(activity,widget_ids);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            // Failures, including one raised inside onShowWidgets, are logged and swallowed, so
            // didFinishAction still fires.
            e.printStackTrace();
            Logger.e("SearchAction can only be called from Activitys that have implemented \"onShowWidgets\"");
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
        super.writeToParcel(dest, flags);
        // writeStringList pairs with createStringArrayList in the Parcel constructor, which
        // rebuilds a new ArrayList in the same order.
        dest.writeStringList(this.widget_ids);
    }

    protected VFShowWidgetsAction(Parcel in) {
        super(in);
        this.widget_ids = in.createStringArrayList();
    }

    public static final Parcelable.Creator<VFShowWidgetsAction> CREATOR = new Parcelable.Creator<VFShowWidgetsAction>() {
        public VFShowWidgetsAction createFromParcel(Parcel source) {
            return new VFShowWidgetsAction(source);
        }

        public VFShowWidgetsAction[] newArray(int size) {
            return new VFShowWidgetsAction[size];
        }
    };
}
