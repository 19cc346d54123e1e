/*
 * Resolves a markerset token from JSON params to files on disk and hands the first .wtc trackable
 * file found to the 3D kit's standard activity. Paths come from a reflective call to
 * VFPathUtil.scenePathFromToken, and its package.dat path is rewritten to either the markerset
 * directory or that directory's preview.jpg. An empty or null token makes both applyExtension and
 * getPreviewImagePath do nothing.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * markerset extension class
 */
public class MarkersetExtension extends VFExtension {

    public static final String TYPE = "markerset_extension";
    private String markerset_token = "";

    protected MarkersetExtension(Parcel in) {
        super(in);
        markerset_token = in.readString();
    }

    public static final Parcelable.Creator<MarkersetExtension> CREATOR = new Parcelable.Creator<MarkersetExtension>() {
        @Override
        public MarkersetExtension createFromParcel(Parcel in) {
            return new MarkersetExtension(in);
        }

        @Override
        public MarkersetExtension[] newArray(int size) {
            return new MarkersetExtension[size];
        }
    };

    public MarkersetExtension(JSONObject extensionJson,String projectTokenPath) throws JSONException {
        super(extensionJson, projectTokenPath);
        if(getParams() != null){
            JSONObject params = new JSONObject(getParams());
            // "markerset" is required here: getString throws JSONException if it is absent, and
            // the constructor passes it on.
            markerset_token = params.getString("markerset");
        }
    }

    @Override
    public void applyExtension(Activity activity) {
        if(markerset_token != null && !"".equals(markerset_token)){
            try{
                Class pathUtilClass = Class.forName("com.lanmerix.atlasclient.utils.VFPathUtil");
                Method scenePathFromToken = pathUtilClass.getDeclaredMethod("scenePathFromToken", String.class);

                String markersetPath = (String) scenePathFromToken.invoke(null, markerset_token);

                // Example: "/data/scenes/abc/contents/package.dat" becomes "/data/scenes/abc/",
                // the markerset folder; a path without that suffix is left as it is.
                markersetPath = markersetPath.replace(File.separator+"contents"+File.separator+"package.dat", File.separator);
                File markersetFile = new File(markersetPath);
                String trackablePath = "";
                // listFiles returns null when the path is not a readable directory; the loop then
                // iterates an empty array instead.
                File[] subFiles = markersetFile.listFiles();
                for (File subFile : subFiles != null ? subFiles : new File[0]) {
                    // Takes the first match in listFiles order, which the file system does not
                    // guarantee to be sorted.
                    if(subFile.getAbsolutePath().endsWith(".wtc")){
                        trackablePath = subFile.getAbsolutePath();
                        break;
                    }
                }
                if(trackablePath != null && !"".equals(trackablePath)){
                    Class activityClass = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
                    if(activityClass.isInstance(activity)){
                        // getMethod finds only public methods, including inherited ones.
                        Method setTrackableSetPath = activityClass.getMethod("setTrackableSetPath", String.class);
                        setTrackableSetPath.invoke(activity, trackablePath);
                    }
                }
            }catch (ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InvocationTargetException ex){
                ex.printStackTrace();
            }

        }
    }

    public String getPreviewImagePath(){
        String previewPath = "";
        if(markerset_token != null && !"".equals(markerset_token)){
            try{
                Class pathUtilClass = Class.forName("com.lanmerix.atlasclient.utils.VFPathUtil");
                Method scenePathFromToken = pathUtilClass.getDeclaredMethod("scenePathFromToken", String.class);

                String markersetPath = (String) scenePathFromToken.invoke(null, markerset_token);

                // Uses the same token path, rewritten to the sibling preview.jpg:
                // ".../abc/contents/package.dat" becomes ".../abc/preview.jpg". Whether the file
                // exists is not checked.
                markersetPath = markersetPath.replace(File.separator+"contents"+File.separator+"package.dat", File.separator+"preview.jpg");
                previewPath = markersetPath;
            }catch (ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InvocationTargetException ex){
                ex.printStackTrace();
            }
        }
        // Returns the empty string when the token is empty or reflection fails.
        return previewPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the read order in the Parcel constructor.
        dest.writeString(markerset_token);
    }
}
