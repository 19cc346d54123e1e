/*
 * Asks the hosting Activity to open a section shortcut by calling its public no-argument
 * onSectionShortcut method through reflection. The optional callback is notified around that call.
 * The action has no state beyond VFBaseAction, so parcelling only calls through to the base class,
 * and CREATOR pairs with the protected Parcel constructor.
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

public class VFSectionShortcutAction extends VFBaseAction {

    /**
     * Package-private, so only classes in this package can build this action from JSON.
     */
    VFSectionShortcutAction(JSONObject jsonObject, String batchId) throws JSONException {
        super(jsonObject,batchId);
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback callback){
        if(callback != null){
            callback.didBeginAction(this);
        }
        try {
            // getMethod matches only a public method named onSectionShortcut that takes no
            // arguments, whether declared on the Activity or inherited.
            activity.getClass().getMethod("onSectionShortcut").invoke(activity);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            // Every reflection failure, including an exception thrown by onSectionShortcut, is
            // only logged, so the finish notification below still happens.
            e.printStackTrace();
            Logger.e("SectionShortcutAction can only be called from Activitys that have implemented \"onSectionShortcut\"");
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
        // Only the base fields are written, matching the Parcel constructor, which reads nothing
        // else.
        super.writeToParcel(dest, flags);
    }

    public VFSectionShortcutAction() {}

    protected VFSectionShortcutAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<VFSectionShortcutAction> CREATOR = new Parcelable.Creator<VFSectionShortcutAction>() {
        @Override
        public VFSectionShortcutAction createFromParcel(Parcel source) {
            return new VFSectionShortcutAction(source);
        }

        @Override
        public VFSectionShortcutAction[] newArray(int size) {
            return new VFSectionShortcutAction[size];
        }
    };
}
