/*
 * Models one cell of a grid navigation page, built from a JSON object and passed between Android
 * components as a Parcelable. The JSON constructor reads each key in turn. It turns color strings
 * into ARGB ints and maps mode and alignment strings to enums. It also resolves the icon and
 * background image tokens into paths through DataBindingUtils. Some keys are required and throw
 * JSONException, while others fall back to defaults. parseGridNavigationEntriesFromJsonArray
 * applies that constructor to each array element, and writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.lanmerix.gridnavigationpage.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFGridNavigationEntry implements Parcelable {

  /**
   * JSON keys read by the JSON constructor; note that kJsonKey_FeatureLinkToken reads "target_id",
   * so the field name and its JSON key differ.
   */
  private static String kJsonKey_Title = "title";
  private static String kJsonKey_TitleIconToken = "title_icon_token";
  private static String kJsonKey_TitleColor = "title_color";
  private static String kJsonKey_TitleAlignment = "title_alignment";
  private static String kJsonKey_BackgroundColor = "background_color";
  private static String kJsonKey_BackgroundImageToken = "background_image_token";
  private static String kJsonKey_TitleMode = "title_mode";
  private static String kJsonKey_OverlayMode = "overlay_mode";
  private static String kJsonKey_OverlayColor = "overlay_color";
  private static String kJsonKey_OverlayAlpha = "overlay_alpha";
  private static String kJsonKey_FeatureLinkToken = "target_id";
  private static String kJsonKey_DisclosureIndicator = "disclosure_indicator";

  private String title;
  private String titleIconToken;
  /**
   * Derived from titleIconToken once, in the JSON constructor; setTitleIconToken does not
   * recompute it, and the same holds for backgroundImagePath and setBackgroundImageToken.
   */
  private String iconImagePath;
  private int titleColor;
  private VFTitleAlignment titleAlignment;
  private int backgroundColor;
  private String backgroundImageToken;
  private String backgroundImagePath;
  private VFOverlayMode overlayMode;
  private VFTitleMode titleMode;
  private int overlayColor;
  /**
   * Read as a JSON double; getOverlayColorARGB multiplies it by 255 to form the overlay alpha
   * channel.
   */
  private double overlayAlpha;
  private String featureLinkToken;
  private boolean disclosureIndicator;

  /**
   * All three enums are parceled by ordinal, so reordering or inserting constants changes what an
   * existing parcel decodes to.
   */
  public enum VFTitleMode {
    VFTitleMode_None,
    VFTitleMode_TitleOnly,
    VFTitleMode_IconOnly,
    VFTitleMode_IconLeft,
    VFTitleMode_IconRight,
    VFTitleMode_IconAbove,
    VFTitleMode_IconBelow,
  }

  public enum VFOverlayMode {
    VFOverlayMode_None,
    VFOverlayMode_Fill,
    VFOverlayMode_Title,
  }

  /**
   * Matched with contains, not equals, in titleModeFromString; VFTitleMode_None has no string and
   * is only the fallback.
   */
  private static String kJsonValueTitleMode_TitleOnly = "title_only";
  private static String kJsonValueTitleMode_IconOnly = "icon_only";
  private static String kJsonValueTitleMode_IconLeft = "icon_left";
  private static String kJsonValueTitleMode_IconRight = "icon_right";
  private static String kJsonValueTitleMode_IconAbove = "icon_above_title";
  private static String kJsonValueTitleMode_IconBelow = "icon_below_title";

  private static String kJsonValueOverlayMode_None = "none";
  private static String kJsonValueOverlayMode_Fill = "fill";
  private static String kJsonValueOverlayMode_Title = "title";

  private static String kJsonValueAlignment_TopLeft = "top_left";
  private static String kJsonValueAlignment_TopCenter = "top_center";
  private static String kJsonValueAlignment_TopRight = "top_right";
  private static String kJsonValueAlignment_MiddleLeft = "middle_left";
  private static String kJsonValueAlignment_MiddleCenter = "middle_center";
  private static String kJsonValueAlignment_MiddleRight = "middle_right";
  private static String kJsonValueAlignment_BottomLeft = "bottom_left";
  private static String kJsonValueAlignment_BottomCenter = "bottom_center";
  private static String kJsonValueAlignment_BottomRight = "bottom_right";

  /**
   * Constant order differs from the alignment strings above; only the ordinal matters outside this
   * class's parsing, since writeToParcel stores it.
   */
  public enum VFTitleAlignment {
      VFTitleAlignment_TopCenter,
      VFTitleAlignment_MiddleCenter,
      VFTitleAlignment_BottomCenter,
      VFTitleAlignment_TopLeft,
      VFTitleAlignment_MiddleLeft,
      VFTitleAlignment_BottomLeft,
      VFTitleAlignment_TopRight,
      VFTitleAlignment_MiddleRight,
      VFTitleAlignment_BottomRight
  }

  public VFGridNavigationEntry(JSONObject json) throws JSONException {

    // Required: a missing title throws JSONException out of the constructor, as do
    // title_alignment, background_color, overlay_mode, overlay_color and overlay_alpha below.
    title = json.getString(kJsonKey_Title);

    try{
      titleIconToken = json.getString(kJsonKey_TitleIconToken);
    }catch (Exception e){
      titleIconToken="";
    }

    String colorStr="";
    try {
      // First tried as a string Color.parseColor accepts (hex or a known name); only its
      // IllegalArgumentException leads to the rgba text parser.
      colorStr = json.getString(kJsonKey_TitleColor);
      try {
        titleColor = Color.parseColor(colorStr);
      }catch (IllegalArgumentException i) {
        //it's rgba(1,1,1,1)
        try {
          // For "rgba(10,20,30,0.5)" the two replaces leave "10,20,30,0.5". r, g and b are then
          // cut off one comma at a time, leaving "0.5". With no comma left, indexOf returns -1, so
          // the alpha substring starts at 0 and reads 0.5, giving alpha_i = (int)127.5 = 127.
          colorStr = colorStr.replace("rgba(","");
          colorStr = colorStr.replace(")","");
          int r = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
          colorStr = colorStr.substring(colorStr.indexOf(",")+1);
          int g = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
          colorStr = colorStr.substring(colorStr.indexOf(",")+1);
          int b = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
          colorStr = colorStr.substring(colorStr.indexOf(",")+1);
          float alpha = Float.parseFloat(colorStr.substring(colorStr.indexOf(",")+1));
          int alpha_i = (int) (255 * alpha);

          titleColor = Color.argb(alpha_i,r,g,b);
        } catch (Exception e) {
          titleColor = VFAppStyle.getTintColor();
        }
      }

    } catch (Exception e) {
      // A missing or non-string key lands here; a present but unparsable value is handled by the
      // inner catch with the same tint-color fallback.
      titleColor= VFAppStyle.getTintColor();
    }

    titleAlignment = titleAlignmentFromSring(json.getString(kJsonKey_TitleAlignment));

    // Unlike title_color there is no tint fallback: if both parsers fail, the empty catch below
    // leaves backgroundColor at its default of 0.
    colorStr = json.getString(kJsonKey_BackgroundColor);

    try {
      backgroundColor = Color.parseColor(colorStr);
    } catch (IllegalArgumentException i) {
      //it's rgba(1,1,1,1)
      try {
        colorStr = colorStr.replace("rgba(","");
        colorStr = colorStr.replace(")","");
        int r = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
        colorStr = colorStr.substring(colorStr.indexOf(",")+1);
        int g = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
        colorStr = colorStr.substring(colorStr.indexOf(",")+1);
        int b = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
        colorStr = colorStr.substring(colorStr.indexOf(",")+1);
        float alpha = Float.parseFloat(colorStr.substring(colorStr.indexOf(",")+1));

        backgroundColor = Color.argb((int) (alpha * 255),r,g,b);
      } catch (Exception e) {
      }
    }



    try {
      // Token and path succeed or fail together: if the key is missing or ImagePathFromToken
      // throws, both become empty strings.
      backgroundImageToken = json.getString(kJsonKey_BackgroundImageToken);
      backgroundImagePath = DataBindingUtils.ImagePathFromToken(backgroundImageToken);

    } catch (Exception e) {
      backgroundImagePath = "";
      backgroundImageToken = "";

    }

    // Runs even when titleIconToken fell back to empty, and unlike the background path it is not
    // wrapped in a try.
    iconImagePath = DataBindingUtils.ImagePathFromToken(titleIconToken);

    // Unknown strings map to None, which the block below may then promote.
    overlayMode = overlayModeFromString(json.getString(kJsonKey_OverlayMode));


    try{
      titleMode = titleModeFromString(json.getString(kJsonKey_TitleMode));
    }catch (Exception e){
      titleMode=VFTitleMode.VFTitleMode_None;
    }

    // After this block overlayMode is only Fill or Title. A missing or unknown title mode forces
    // Fill, and a real title mode with no overlay also gets Fill. For example, overlay "none" with
    // title_mode "icon_left" ends as Fill, and overlay "title" with no title_mode also ends as
    // Fill.
    if (titleMode != VFTitleMode.VFTitleMode_None && overlayMode == VFOverlayMode.VFOverlayMode_None) {
      overlayMode = VFOverlayMode.VFOverlayMode_Fill;
    }else if (titleMode == VFTitleMode.VFTitleMode_None){
      overlayMode = VFOverlayMode.VFOverlayMode_Fill;
    }


    // Catches Exception rather than only IllegalArgumentException, and, like background_color,
    // leaves the field at 0 if both parsers fail.
    colorStr = json.getString(kJsonKey_OverlayColor);

    try {
      overlayColor = Color.parseColor(colorStr);
    } catch (Exception i) {
      //it's rgba(1,1,1,1)
      try {
        colorStr = colorStr.replace("rgba(","");
        colorStr = colorStr.replace(")","");
        int r = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
        colorStr = colorStr.substring(colorStr.indexOf(",")+1);
        int g = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
        colorStr = colorStr.substring(colorStr.indexOf(",")+1);
        int b = Integer.parseInt(colorStr.substring(0,colorStr.indexOf(",")));
        colorStr = colorStr.substring(colorStr.indexOf(",")+1);
        float alpha = Float.parseFloat(colorStr.substring(colorStr.indexOf(",")+1));

        overlayColor = Color.argb((int) (alpha * 255),r,g,b);
      } catch (Exception e) {
      }
    }

    // Required; a missing value or one that is not a number throws JSONException.
    overlayAlpha = json.getDouble(kJsonKey_OverlayAlpha);

    try {
      // Optional: a missing target_id yields an empty token and prints the stack trace.
      featureLinkToken = json.getString(kJsonKey_FeatureLinkToken);
    } catch (Exception e) {
      featureLinkToken = "";
      e.printStackTrace();
    }

    try {
      // Optional, defaulting to false when absent or not readable as a boolean.
      disclosureIndicator = json.getBoolean(kJsonKey_DisclosureIndicator);
    } catch (Exception e) {
      disclosureIndicator = false;
    }
  }

  /**
   * Builds entries in array order. Each element must be a JSON object that passes the constructor,
   * and the first failure throws, so no partial list is returned. An empty array gives an empty
   * list.
   */
  public static List<VFGridNavigationEntry> parseGridNavigationEntriesFromJsonArray(JSONArray jsonArray) throws JSONException{

    List<VFGridNavigationEntry> entryList = new ArrayList<>();

    for (int i=0;i<jsonArray.length();i++){
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      VFGridNavigationEntry entry = new VFGridNavigationEntry(jsonObject);
      entryList.add(entry);
    }

      return entryList;
  }


  /**
   * Exact, case-sensitive match against the nine alignment strings; anything else, including an
   * empty string, falls back to BottomCenter.
   */
  private VFTitleAlignment titleAlignmentFromSring(String str){

    if (str.equals(kJsonValueAlignment_TopCenter)) {return VFTitleAlignment.VFTitleAlignment_TopCenter;}
    if (str.equals(kJsonValueAlignment_MiddleCenter)) {return VFTitleAlignment.VFTitleAlignment_MiddleCenter;}
    if (str.equals(kJsonValueAlignment_BottomCenter)) {return VFTitleAlignment.VFTitleAlignment_BottomCenter;}

    if (str.equals(kJsonValueAlignment_TopLeft)) {return VFTitleAlignment.VFTitleAlignment_TopLeft;}
    if (str.equals(kJsonValueAlignment_MiddleLeft)) {return VFTitleAlignment.VFTitleAlignment_MiddleLeft;}
    if (str.equals(kJsonValueAlignment_BottomLeft)) {return VFTitleAlignment.VFTitleAlignment_BottomLeft;}

    if (str.equals(kJsonValueAlignment_TopRight)) {return VFTitleAlignment.VFTitleAlignment_TopRight;}
    if (str.equals(kJsonValueAlignment_MiddleRight)) {return VFTitleAlignment.VFTitleAlignment_MiddleRight;}
    if (str.equals(kJsonValueAlignment_BottomRight)) {return VFTitleAlignment.VFTitleAlignment_BottomRight;}

    return VFTitleAlignment.VFTitleAlignment_BottomCenter;
  }

  /**
   * Exact match; the explicit "none" branch and the final fallback return the same value, so an
   * unknown string behaves like "none".
   */
  private VFOverlayMode overlayModeFromString(String str) {

    if (str.equals(kJsonValueOverlayMode_Fill)) {
      return VFOverlayMode.VFOverlayMode_Fill;
    }else if (str.equals(kJsonValueOverlayMode_Title)) {
      return VFOverlayMode.VFOverlayMode_Title;
    }else if (str.equals(kJsonValueOverlayMode_None)){
      return VFOverlayMode.VFOverlayMode_None;
    }

    return VFOverlayMode.VFOverlayMode_None;

  }

  /**
   * Uses contains, so the value only has to include a mode string; the tests run in this order and
   * the first hit wins. For example, "icon_left" fails the first two tests and returns IconLeft on
   * the third, while a value containing none of the six strings returns None.
   */
  private VFTitleMode titleModeFromString(String str) {

    if (str.contains(kJsonValueTitleMode_TitleOnly)) {
      return VFTitleMode.VFTitleMode_TitleOnly;
    }else if (str.contains(kJsonValueTitleMode_IconOnly)) {
      return VFTitleMode.VFTitleMode_IconOnly;
    }else if (str.contains(kJsonValueTitleMode_IconLeft)) {
      return VFTitleMode.VFTitleMode_IconLeft;
    }else if (str.contains(kJsonValueTitleMode_IconRight)) {
      return VFTitleMode.VFTitleMode_IconRight;
    }else if (str.contains(kJsonValueTitleMode_IconAbove)) {
      return VFTitleMode.VFTitleMode_IconAbove;
    }else if (str.contains(kJsonValueTitleMode_IconBelow)) {
      return VFTitleMode.VFTitleMode_IconBelow;
    }


    return VFTitleMode.VFTitleMode_None;

  }

  // region accessors
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitleIconToken() {
    return titleIconToken;
  }

  public void setTitleIconToken(String titleIconToken) {
    this.titleIconToken = titleIconToken;
  }

  public int getTitleColor() {
    return titleColor;
  }

  public void setTitleColor(int titleColor) {
    this.titleColor = titleColor;
  }

  public VFTitleAlignment getTitleAlignment() {
    return titleAlignment;
  }

  public void setTitleAlignment(VFTitleAlignment titleAlignment) {
    this.titleAlignment = titleAlignment;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public String getBackgroundImageToken() {
    return backgroundImageToken;
  }

  public String getBackgroundImagePath() {
    return backgroundImagePath;
  }

  public void setBackgroundImagePath(String backgroundImagePath) {
    this.backgroundImagePath = backgroundImagePath;
  }

  public String getIconImagePath() {
    return iconImagePath;
  }

  public void setIconImagePath(String iconImagePath) {
    this.iconImagePath = iconImagePath;
  }

  public void setBackgroundImageToken(String backgroundImageToken) {
    this.backgroundImageToken = backgroundImageToken;
  }

  public VFOverlayMode getOverlayMode() {
    return overlayMode;
  }

  public void setOverlayMode(VFOverlayMode overlayMode) {
    this.overlayMode = overlayMode;
  }

  public int getOverlayColor() {
    return overlayColor;
  }

  public void setOverlayColor(int overlayColor) {
    this.overlayColor = overlayColor;
  }

  public double getOverlayAlpha() {
    return overlayAlpha;
  }

  public void setOverlayAlpha(double overlayAlpha) {
    this.overlayAlpha = overlayAlpha;
  }

  public String getFeatureLinkToken() {
    return featureLinkToken;
  }

  public void setFeatureLinkToken(String featureLinkToken) {
    this.featureLinkToken = featureLinkToken;
  }

  public boolean isDisclosureIndicator() {
    return disclosureIndicator;
  }

  public void setDisclosureIndicator(boolean disclosureIndicator) {
    this.disclosureIndicator = disclosureIndicator;
  }

  public VFTitleMode getTitleMode() {
    return titleMode;
  }

  public void setTitleMode(VFTitleMode titleMode) {
    this.titleMode = titleMode;
  }

  /**
   * Rebuilds the overlay color with an alpha taken from overlayAlpha, discarding overlayColor's
   * own alpha channel. With overlayAlpha 0.4 and a red overlayColor the result is red at alpha
   * (int)(0.4 * 255) = 102. Returns 0, fully transparent, when overlayMode is None, which JSON
   * construction never leaves but setOverlayMode can set.
   */
  public int getOverlayColorARGB(){

    if (overlayMode.equals(VFOverlayMode.VFOverlayMode_None)) {
      return 0;
    }

    return Color.argb((int)(overlayAlpha * 255),Color.red(overlayColor),Color.green(overlayColor),Color.blue(overlayColor));
  }
  // endregion


  // region parcelable protocol

  @Override
  public int describeContents() {
      // No file descriptors are written, so no content flags are reported.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order is the parcel format: the Parcel constructor reads fields in exactly this
    // sequence, so both must change together. Enums go out as ordinals, with -1 standing for null.
    dest.writeString(this.title);
    dest.writeString(this.titleIconToken);
    dest.writeInt(this.titleColor);
    dest.writeInt(this.titleAlignment == null ? -1 : this.titleAlignment.ordinal());
    dest.writeInt(this.backgroundColor);
    dest.writeString(this.backgroundImageToken);
    dest.writeString(this.backgroundImagePath);
    dest.writeString(this.iconImagePath);
    dest.writeInt(this.overlayMode == null ? -1 : this.overlayMode.ordinal());
    dest.writeInt(this.titleMode == null ? -1 : this.titleMode.ordinal());
    dest.writeInt(this.overlayColor);
    dest.writeDouble(this.overlayAlpha);
    dest.writeString(this.featureLinkToken);
    // The boolean takes one byte and is read back as true for any nonzero value.
    dest.writeByte(this.disclosureIndicator ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads in the same order writeToParcel writes, mapping each ordinal back through values() and
   * turning -1 into null.
   */
  protected VFGridNavigationEntry(Parcel in) {
    this.title = in.readString();
    this.titleIconToken = in.readString();
    this.titleColor = in.readInt();
    int tmpTitleAlignment = in.readInt();
    this.titleAlignment = tmpTitleAlignment == -1 ? null : VFTitleAlignment.values()[tmpTitleAlignment];
    this.backgroundColor = in.readInt();
    this.backgroundImageToken = in.readString();
    this.backgroundImagePath = in.readString();
    this.iconImagePath = in.readString();
    int tmpOverlayMode = in.readInt();
    this.overlayMode = tmpOverlayMode == -1 ? null : VFOverlayMode.values()[tmpOverlayMode];
    int tmpTitleMode = in.readInt();
    this.titleMode = tmpTitleMode == -1 ? null : VFTitleMode.values()[tmpTitleMode];
    this.overlayColor = in.readInt();
    this.overlayAlpha = in.readDouble();
    this.featureLinkToken = in.readString();
    this.disclosureIndicator = in.readByte() != 0;
  }

  /**
   * Parcelable requires this static field; Android calls createFromParcel to rebuild an entry and
   * newArray to allocate typed arrays.
   */
  public static final Creator<VFGridNavigationEntry> CREATOR = new Creator<VFGridNavigationEntry>() {
      @Override
      public VFGridNavigationEntry createFromParcel(Parcel source) {
          return new VFGridNavigationEntry(source);
      }

      @Override
      public VFGridNavigationEntry[] newArray(int size) {
          return new VFGridNavigationEntry[size];
      }
  };
  // endregion
}
