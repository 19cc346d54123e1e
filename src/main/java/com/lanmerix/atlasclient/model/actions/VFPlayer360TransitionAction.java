/*
 * Builds an action from the "params" object of its JSON that keeps a title and a 360 file value.
 * When run, it asks a 3D kit, found by class name at runtime through reflection, to switch its 360
 * view to that file. callAction reports begin to the callback, tries the reflective call, and logs
 * the lookup and invocation failures it catches. It then reports finish, so the callback sees both
 * events even when the kit class is not present. The two strings go into a Parcel after the base
 * fields and are read back in the same order.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class VFPlayer360TransitionAction extends VFBaseAction {

    String file_title_;
    String file360_;

    /**
     * The "params" object is required. A key that is absent or holds JSON null gives a Java null
     * field rather than throwing.
     */
    public VFPlayer360TransitionAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);
        JSONObject params = jsonObject.getJSONObject("params");
        file_title_ = params.isNull("file_title") ? null : params.getString("file_title");
        file360_ = params.isNull("file360") ? null : params.getString("file360");
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback ivfActionCallback) {
        if (ivfActionCallback != null) {
            ivfActionCallback.didBeginAction(this);
        }
        try{
            Class<?> cls = Class.forName("com.lanmerix.panic3dkit.P3DKApi");
            // The method is looked up with two String parameters and invoked with a null receiver,
            // so it must be static. The first argument is the command name and the second is
            // file360_, which may be null.
            Method meth = cls.getMethod("performCommand", String.class, String.class);
            meth.invoke(null,"change360View",file360_);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.e("P3DKApi not found!");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.e("P3DKApi not found!");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger.e("P3DKApi not found!");
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.e("P3DKApi not found!");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.e("P3DKApi not found!");
        }
        // Finish is reported whether the reflective call succeeded or one of the caught exceptions
        // was logged.
        if (ivfActionCallback != null) {
            ivfActionCallback.didFinishAction(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Leaves both strings null. It is used where the object is filled in some other way than JSON
     * or a Parcel.
     */
    public VFPlayer360TransitionAction() {
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first, then title, then file. The Parcel constructor below reads them
        // in exactly this order, so the two must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.file_title_);
        dest.writeString(this.file360_);
    }

    protected VFPlayer360TransitionAction(Parcel in) {
        super(in);
        this.file_title_ = in.readString();
        this.file360_ = in.readString();
    }

    public static final Parcelable.Creator<VFPlayer360TransitionAction> CREATOR = new Parcelable.Creator<VFPlayer360TransitionAction>() {
        @Override
        public VFPlayer360TransitionAction createFromParcel(Parcel source) {
            return new VFPlayer360TransitionAction(source);
        }

        @Override
        public VFPlayer360TransitionAction[] newArray(int size) {
            return new VFPlayer360TransitionAction[size];
        }
    };
}
