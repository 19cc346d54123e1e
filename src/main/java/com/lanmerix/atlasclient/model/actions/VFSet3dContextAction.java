/*
 * Switches a 3D-capable Activity to another context. The JSON constructor reads the context name
 * and an on_enter_action string from the "params" object. callAction then passes this action and
 * the callback's action list to the Activity's public
 * executeSetContextAction(VFSet3dContextAction, List) method through reflection. Both strings are
 * parcelled after the base fields and read back in the same order.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFSet3dContextAction extends VFBaseAction {

    /**
     * Empty string when the JSON key "context" is missing or null, but still null after the
     * no-argument constructor.
     */
    String p3dcontext;
    String on_enter_action;

    public String getP3dcontext() {
        return p3dcontext;
    }

    public void setP3dcontext(String p3dcontext) {
        this.p3dcontext = p3dcontext;
    }

    public String getOn_enter_action() {
        return on_enter_action;
    }

    public void setOn_enter_action(String on_enter_action) {
        this.on_enter_action = on_enter_action;
    }

    public VFSet3dContextAction() {
    }

    public VFSet3dContextAction(JSONObject jsonObject, String batchId) throws JSONException {
        super(jsonObject, batchId);

        // getJSONObject throws JSONException when "params" is absent, so this constructor fails
        // for JSON without a params object.
        JSONObject params = jsonObject.getJSONObject("params");
        // isNull is true both for a missing key and for a JSON null, so either case gives an empty
        // string rather than null.
        this.p3dcontext = params.isNull("context")?"":params.getString("context");

        this.on_enter_action = params.isNull("on_enter_action")?"":params.getString("on_enter_action");
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback callback){
        if(callback != null){
            callback.didBeginAction(this);
        }
        // Stays null without a callback, so the Activity method then receives a null list.
        List<VFBaseAction> actionList = null;
        if(callback != null) actionList = callback.getActionList();

        try {
            System.out.println(activity.getClass());
            System.out.println(activity.getClass().getMethods());
            // The target must be public and declared with exactly these two parameter types. A
            // method taking ArrayList instead of List would not be found.
            activity.getClass().getMethod("executeSetContextAction",VFSet3dContextAction.class,List.class).invoke(activity,this,actionList);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.e("3DCommandActions can only be called from P3DActivities");
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.e("3DCommandActions can only be called from P3DActivities");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger.e("3DCommandActions can only be called from P3DActivities");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.e("3DCommandActions can only be called from P3DActivities");
        }
        if(callback != null){
            callback.didFinishAction(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the reads in the Parcel constructor: base fields, then context,
        // then on_enter_action.
        dest.writeString(this.p3dcontext);
        dest.writeString(this.on_enter_action);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected VFSet3dContextAction(Parcel in) {
        super(in);
        this.p3dcontext = in.readString();
        this.on_enter_action = in.readString();
    }

    public static final Parcelable.Creator<VFSet3dContextAction> CREATOR = new Parcelable.Creator<VFSet3dContextAction>() {
        @Override
        public VFSet3dContextAction createFromParcel(Parcel source) {
            return new VFSet3dContextAction(source);
        }

        @Override
        public VFSet3dContextAction[] newArray(int size) {
            return new VFSet3dContextAction[size];
        }
    };
}
