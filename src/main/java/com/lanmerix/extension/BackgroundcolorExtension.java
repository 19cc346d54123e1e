/*
 * Builds a background colour from an extension's JSON params and pushes it into the 3D kit through
 * reflection when applied. The JSON constructor first tries Color.parseColor and falls back to a
 * hand parser for rgba(r,g,b,a) strings; if both fail, or params are null, the colour stays white.
 * The Parcel constructor and writeToParcel carry the colour as one int after the base fields, so
 * those two must stay in step.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * background color extension class
 */
public class BackgroundcolorExtension extends VFExtension {

    public static final String TYPE = "background_extension";
    /**
     * Packed ARGB int, white until a parse succeeds.
     */
    private int backGroundColor = Color.WHITE;



    protected BackgroundcolorExtension(Parcel in) {
        super(in);
        backGroundColor = in.readInt();
    }

    public static final Parcelable.Creator<BackgroundcolorExtension> CREATOR = new Parcelable.Creator<BackgroundcolorExtension>() {
        @Override
        public BackgroundcolorExtension createFromParcel(Parcel in) {
            return new BackgroundcolorExtension(in);
        }

        @Override
        public BackgroundcolorExtension[] newArray(int size) {
            return new BackgroundcolorExtension[size];
        }
    };

    public BackgroundcolorExtension(JSONObject extensionJson, String projectTokenPath) throws JSONException {
        super(extensionJson,projectTokenPath);
        if(getParams() != null){
            JSONObject jsonObject = new JSONObject(getParams());
            // A missing or null "color" gives null, which makes parseColor throw and the rgba
            // fallback throw on replace, so the colour stays white.
            String color = jsonObject.isNull("color") ? null : jsonObject.getString("color");
            try {
                backGroundColor = Color.parseColor(color);
            } catch (Exception e) {
                try {
                    //case color string format is rgba(0,0,0,1)
                    String rgbaStr = color.replace("rgba(", "").replace(")", "");
                    // Example: "rgba(10,20,30,0.5)" becomes "10,20,30,0.5". top=2 gives red 10,
                    // top2=2 gives green 20 from "20,30,0.5", and top3=2 gives blue 30 from
                    // "30,0.5". The alpha text starts at index 2+2+2+3=9, which is "0.5", so alpha
                    // is (int)(0.5*255)=127. Spaces after the commas make parseInt fail and leave
                    // the colour unchanged.
                    int top = rgbaStr.indexOf(",");
                    int red = Integer.parseInt(rgbaStr.substring(0, top));
                    int top2 = rgbaStr.substring(top + 1).indexOf(",");
                    int green = Integer.parseInt(rgbaStr.substring(top + 1).substring(0, top2));
                    int top3 = rgbaStr.substring(top + top2 + 2).indexOf(",");
                    int blue = Integer.parseInt(rgbaStr.substring(top + top2 + 2).substring(0, top3));
                    float alpha = Float.parseFloat(rgbaStr.substring(top + top2 + top3 + 3));
                    backGroundColor = Color.argb((int) (alpha * 255), red, green, blue);
                } catch (Exception exception) {
                }
            }
        }
    }
    @Override
    public void applyExtension(Activity activity) {
        try{
            Class c = Class.forName("com.lanmerix.panic3dkit.P3DKApi");
            Method setBackgroundColor = c.getDeclaredMethod("setBackgroundColor", Integer.TYPE);
            // The method is static, so the target is null; lookup or call failures are printed and
            // otherwise ignored.
            setBackgroundColor.invoke(null, backGroundColor);
        }catch (ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InvocationTargetException ex){
            ex.printStackTrace();
        }
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(backGroundColor);
    }
}
