/*
 * Reads life-size placement options from JSON params and, when applied to the 3D kit's standard
 * activity, sets the AR plane orientation and the vertical AR flag by reflection. Only the mode
 * field affects applyExtension: "wall" selects the vertical plane constant with vertical AR on,
 * and anything else, null included, selects horizontal with it off. All four option fields travel
 * through the Parcel in a fixed order after the base fields.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LifesizeExtension extends VFExtension {
    public static final String TYPE="lifesize_extension";

    /**
     * These initializers apply only when params are null; the JSON constructor overwrites all four
     * fields whenever params exist.
     */
    private String mode ="floor";

    private boolean enableOnTable = true;

    private int onTableSize = 15;

    private String initialMode = "3d";

    protected LifesizeExtension(Parcel in) {
        super(in);
        mode = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        enableOnTable = in.readByte() != 0;
        onTableSize = in.readInt();
        initialMode = in.readString();
    }

    public static final Parcelable.Creator<LifesizeExtension> CREATOR = new Parcelable.Creator<LifesizeExtension>() {
        @Override
        public LifesizeExtension createFromParcel(Parcel in) {
            return new LifesizeExtension(in);
        }

        @Override
        public LifesizeExtension[] newArray(int size) {
            return new LifesizeExtension[size];
        }
    };

    public LifesizeExtension(JSONObject extensionJson, String projectTokenPath) throws JSONException {
        super(extensionJson, projectTokenPath);
        if (getParams() != null) {
            JSONObject params = new JSONObject(getParams());
            // A missing or null "mode" stores null, which applyExtension treats as floor.
            mode = params.isNull("mode") ? null : params.getString("mode");
            // A missing or null "enable_on_table" gives false, not the field's default of true.
            enableOnTable = !params.isNull("enable_on_table") && params.getBoolean("enable_on_table");
            // The value is read as a long and narrowed to int; a missing or null value keeps 15.
            onTableSize = params.isNull("on_table_size") ? 15 : (int)params.getLong("on_table_size");
            // A missing value gives "3D" in upper case, unlike the field's lowercase default.
            initialMode = params.isNull("initial_mode") ?  "3D" : params.getString("initial_mode");
        }
    }

    @Override
    public void applyExtension(Activity activity) {
        try{
            Class activityClass = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
            if(activityClass.isInstance(activity)){
                Method setVerticalAr = activityClass.getDeclaredMethod("setVerticalAr", Boolean.TYPE);
                Class apiClass = Class.forName("com.lanmerix.panic3dkit.P3DKApi");
                Method setPlaneOrientation = apiClass.getDeclaredMethod("setPlaneOrientation", String.class);
                Class constClass = Class.forName("com.lanmerix.panic3dkit.P3DKConst");
                // Static constants are read with get(null), and their values are passed straight
                // to setPlaneOrientation.
                Field planeOrientationVertical = constClass.getDeclaredField("PLANE_ORIENTATION_VERTICAL");
                Field planeOrientationHorizontal = constClass.getDeclaredField("PLANE_ORIENTATION_HORIZONTAL");
                // Null is mapped to the empty string because switching on a null String throws;
                // the empty string then falls to the default branch.
                switch (mode == null ? "" : mode) {
                    case "wall":
                        setPlaneOrientation.invoke(null, planeOrientationVertical.get(null));
                        setVerticalAr.invoke(activity, true);
                        break;
                    case "floor":
                    default:
                        setPlaneOrientation.invoke(null, planeOrientationHorizontal.get(null));
                        setVerticalAr.invoke(activity, false);
                        break;
                }
            }
        }catch (ClassNotFoundException|NoSuchMethodException|NoSuchFieldException|IllegalAccessException|InvocationTargetException ex){
            // Any reflection failure is printed and swallowed; if it happens after
            // setPlaneOrientation has run, that call's effect is kept.
            ex.printStackTrace();
        }

    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isEnableOnTable() {
        return enableOnTable;
    }

    public void setEnableOnTable(boolean enableOnTable) {
        this.enableOnTable = enableOnTable;
    }

    public int getOnTableSize() {
        return onTableSize;
    }

    public void setOnTableSize(int onTableSize) {
        this.onTableSize = onTableSize;
    }

    public String getInitialMode() {
        return initialMode;
    }

    public void setInitialMode(String initialMode) {
        this.initialMode = initialMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mode);
        dest.writeByte((byte) (enableOnTable ? 1 : 0));
        dest.writeInt(onTableSize);
        dest.writeString(initialMode);
    }
}
