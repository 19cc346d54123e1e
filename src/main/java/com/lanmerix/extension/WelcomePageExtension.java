/*
 * Reads welcome page settings (background type, title, message, button text and three colors) from
 * an extension's params JSON, turning color strings into ARGB ints through parseColor, and carries
 * them as a Parcelable. When getParams() is null the JSON constructor leaves every field at its
 * Java default, null strings and 0 colors, instead of the per-key defaults used when params exist.
 * writeToParcel and the Parcel constructor must keep the same field order, after the superclass's
 * own data.
 */
package com.lanmerix.extension;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePageExtension extends VFExtension {

    public static final String TYPE = "welcome_page_extension";

    private String backgroundType;
    private String titleText;
    private String messageText;
    private String buttonText;
    /**
     * Colors are packed ARGB ints; 0 means missing or unparsable, which is fully transparent
     * black.
     */
    private int textColor;
    private int buttonTextColor;
    private int buttonBackgroundColor;

    public WelcomePageExtension(JSONObject obj, String VFAppToken) throws JSONException {
        super(obj, VFAppToken);
        if (getParams() != null) {
            JSONObject paramsObj = new JSONObject(getParams());
            // Each missing or null key falls back on its own: "color_dark" for the background, an
            // empty string for text, 0 for colors.
            backgroundType = (paramsObj.isNull("background_type")) ? "color_dark" : paramsObj.getString("background_type");
            titleText = (paramsObj.isNull("title_text")) ? "" : paramsObj.getString("title_text");
            messageText = (paramsObj.isNull("message_text")) ? "" : paramsObj.getString("message_text");
            textColor = (paramsObj.isNull("text_color")) ? 0 :  parseColor(paramsObj.getString("text_color"));
            buttonText = (paramsObj.isNull("button_text")) ? "" : paramsObj.getString("button_text");
            buttonTextColor = (paramsObj.isNull("button_text_color")) ? 0 : parseColor(paramsObj.getString("button_text_color"));
            buttonBackgroundColor = (paramsObj.isNull("button_background_color")) ? 0 : parseColor(paramsObj.getString("button_background_color"));
        }
    }

    /**
     * Tries Color.parseColor first, which handles forms such as "#RRGGBB" and named colors. If
     * that throws, it parses an "rgba(r,g,b,a)" string by hand. A failure in both paths returns 0
     * rather than throwing, so a bad color never aborts the constructor.
     */
    public int parseColor(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            try {
                // Strips the wrapper, then peels off one comma-separated part at a time. Trace:
                // "rgba(255,0,0,0.5)" becomes "255,0,0,0.5", giving r=255, g=0, b=0, a=0.5. A
                // space before a number makes parseInt throw, and a three-part string has no third
                // comma, so both return 0.
                String rgb = colorString.replace("rgba(", "").replace(")", "");
                int r = Integer.parseInt(rgb.substring(0, rgb.indexOf(",")));
                rgb = rgb.substring(rgb.indexOf(",") + 1);
                int g = Integer.parseInt(rgb.substring(0, rgb.indexOf(",")));
                rgb = rgb.substring(rgb.indexOf(",") + 1);
                int b = Integer.parseInt(rgb.substring(0, rgb.indexOf(",")));
                float a = Float.parseFloat(rgb.substring(rgb.indexOf(",") + 1));
                // Alpha is a 0 to 1 fraction scaled to 0 to 255 and truncated, so 0.5 gives 127
                // and the example yields argb(127, 255, 0, 0).
                return Color.argb((int) (a * 255), r, g, b);
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public String getBackgroundType() {
        return backgroundType;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public void setBackgroundType(String backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setButtonBackgroundColor(int buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    @Override
    public void applyExtension(Activity activity) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings and then the three ints must stay in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.backgroundType);
        dest.writeString(this.titleText);
        dest.writeString(this.messageText);
        dest.writeString(this.buttonText);
        dest.writeInt(this.textColor);
        dest.writeInt(this.buttonTextColor);
        dest.writeInt(this.buttonBackgroundColor);
    }

    /**
     * Mirrors writeToParcel field for field; reordering either side scrambles the values.
     */
    protected WelcomePageExtension(Parcel in) {
        super(in);
        this.backgroundType = in.readString();
        this.titleText = in.readString();
        this.messageText = in.readString();
        this.buttonText = in.readString();
        this.textColor = in.readInt();
        this.buttonTextColor = in.readInt();
        this.buttonBackgroundColor = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<WelcomePageExtension> CREATOR = new Parcelable.Creator<WelcomePageExtension>() {
        @Override
        public WelcomePageExtension createFromParcel(Parcel source) {
            return new WelcomePageExtension(source);
        }

        @Override
        public WelcomePageExtension[] newArray(int size) {
            return new WelcomePageExtension[size];
        }
    };
}
