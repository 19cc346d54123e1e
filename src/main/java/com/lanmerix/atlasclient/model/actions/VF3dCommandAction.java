/*
 * Holds a list of VF3dCommand entries, read from JSON params or unpacked from a Parcel, and runs
 * them by passing itself to a method looked up on the calling activity. When a callback is given,
 * callAction reports begin and finish around the call, even if the lookup or the call fails. Such
 * a failure is only printed and logged. In the Parcel, the superclass fields come first and the
 * typed command list follows.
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

/**
 * A list of 3D commands. Calling it hands itself to the activity's public
 * execute3dCommands(VF3dCommandAction) by reflection, which the 3D activities implement.
 */
public class VF3dCommandAction extends VFBaseAction {

    private List<VF3dCommand> commands = new ArrayList<>();

    public VF3dCommandAction() {
    }

    /**
     * Reads "params.commands", an array of {command, argument} objects like the "configuration" of
     * a product variation. A missing array leaves the list empty.
     */
    public VF3dCommandAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);
        // getJSONObject throws when "params" is missing, so no action is built without it.
        JSONObject params = jsonObject.getJSONObject("params");
        JSONArray jsonCommands = params.isNull("commands") ? null : params.getJSONArray("commands");
        for (int i = 0; jsonCommands != null && i < jsonCommands.length(); i++) {
            JSONObject jsonCommand = jsonCommands.getJSONObject(i);
            // Each entry needs both keys; a missing key throws JSONException and stops
            // construction.
            commands.add(new VF3dCommand(jsonCommand.getString("command"), jsonCommand.getString("argument")));
        }
    }

    public List<VF3dCommand> getCommands() {
        return commands;
    }

    public void setCommands(List<VF3dCommand> commands) {
        this.commands = commands;
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback callback) {
        if (callback != null) {
            callback.didBeginAction(this);
        }
        try {
            // getMethod finds only public methods, including inherited ones, that take exactly
            // this parameter type. An exception thrown inside the method arrives wrapped as
            // InvocationTargetException.
            activity.getClass().getMethod("execute3dCommands", VF3dCommandAction.class).invoke(activity, this);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            e.printStackTrace();
            Logger.e("3DCommandActions can only be called from P3DActivities");
        }
        if (callback != null) {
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
        // Written after the superclass fields, the order the Parcel constructor reads them in.
        dest.writeTypedList(this.commands);
    }

    protected VF3dCommandAction(Parcel in) {
        super(in);
        // Rebuilds each command through VF3dCommand.CREATOR in the order writeTypedList wrote
        // them.
        this.commands = in.createTypedArrayList(VF3dCommand.CREATOR);
    }

    public static final Parcelable.Creator<VF3dCommandAction> CREATOR = new Parcelable.Creator<VF3dCommandAction>() {
        @Override
        public VF3dCommandAction createFromParcel(Parcel source) {
            return new VF3dCommandAction(source);
        }

        @Override
        public VF3dCommandAction[] newArray(int size) {
            return new VF3dCommandAction[size];
        }
    };
}
