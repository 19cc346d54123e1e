/*
 * Applies seed settings to the 3D kit instead of opening a screen. mapFeatureFields walks every
 * feature field and forwards its value to P3DKApi.configParam under the field's key. Each value is
 * tried as a double, then a long, then a boolean, and the first read that does not throw
 * NumberFormatException decides which configParam overload receives it. HAS_RUN records
 * process-wide that a mapping pass finished. startFeature does nothing, and parcelling carries
 * only the VFFeature state.
 */
package com.lanmerix.panic3dkit.config;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.panic3dkit.P3DKApi;

import java.util.Map;

public class P3DSettingsAddon extends VFFeature {
    public static boolean HAS_RUN = false;

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        for (Map.Entry<String, VFFeatureField> entry : getFields().entrySet()) {
            System.out.println(entry.getKey());
            try {
                // A value the double read accepts is always sent as a float, so the long branch
                // runs only when this read throws NumberFormatException.
                double val = helper.getDoubleOrDefaultValue(entry.getKey(), 0, "value", 0.0, false);
                P3DKApi.configParam(entry.getKey(), (float) val);
            } catch (NumberFormatException e) {
                try {
                    // The long is narrowed to int, so values outside the int range wrap around.
                    long val = helper.getLongOrDefaultValue(entry.getKey(), 0, "value", 0L, false);
                    P3DKApi.configParam(entry.getKey(), (int) val);
                } catch (NumberFormatException e1) {
                    // Exceptions thrown inside this nested fallback are not caught by the sibling
                    // catch (Exception e) below, which covers only the outer try. They therefore
                    // leave mapFeatureFields before HAS_RUN is set.
                    boolean val = helper.getBooleanOrDefaultValue(entry.getKey(), 0, "value", false, false);
                    P3DKApi.configParam(entry.getKey(), val);
                }
            } catch (Exception e) {
                // Any other failure on the double read is logged, and the loop moves on to the
                // next field.
                Logger.e(e.toString());
            }
        }
        // Set only once the loop completes, and never reset in this class.
        HAS_RUN = true;
    }

    @Override
    public void startFeature(Activity sourceActivity) {

    }

    @Override
    public void startFeature(Activity sourceActivity, boolean finishActivityOnReturn) {
        startFeature(sourceActivity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public P3DSettingsAddon() {
    }

    protected P3DSettingsAddon(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<P3DSettingsAddon> CREATOR = new Parcelable.Creator<P3DSettingsAddon>() {
        @Override
        public P3DSettingsAddon createFromParcel(Parcel source) {
            return new P3DSettingsAddon(source);
        }

        @Override
        public P3DSettingsAddon[] newArray(int size) {
            return new P3DSettingsAddon[size];
        }
    };
}
