/*
 * Holds the configuration for a 3D building viewer and fills it from the feature's JSON fields.
 * mapFeatureFields resolves the scenes and their per-scene trigger maps, the trackable sets and
 * size maps, the start action, colors and AR and cardboard flags. The Standard3DConfig getters
 * then serve these values. startFeature sends the whole object to VFBuilding3DStartupActivity as
 * an Intent extra. writeToParcel and the Parcel constructor must list the fields in the same
 * order, because each reads the other's byte stream position by position.
 */
package com.lanmerix.building3d.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.building3d.activities.VFBuilding3DStartupActivity;
import com.lanmerix.extension.BackgroundcolorExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFBuilding3dFeature extends VFFeature implements Standard3DConfig {


  /**
   * Built in mapFeatureFields by passing the print_marker_image file token through
   * VFPathUtil.imagePathFromToken; the default token is an empty string.
   */
  private String printMarkerImageFilePath = "";
  private String shareMarkerImageFilePath = "";
  /**
   * setSceneTextureSlots(JSONObject) adds entries into this existing map instead of replacing it,
   * so slots from repeated calls accumulate and later keys overwrite earlier ones.
   */
  private HashMap<String , String> sceneTextureSlots = new HashMap<>();

  /**
   * Fields
   */

  private boolean cardboardEnabled = true;
  /**
   * Parallel to sceneTokens and sceneMappedTriggers: index 0 is the initial scene and index i is
   * additional scene i-1, so all three share one length after mapping.
   */
  private String[] scenePaths = new String[0];
  private String[] sceneTokens = new String[0];

  /**
   * mapFeatureFields resets this to 0 and then picks a value by priority, so this white default
   * only holds for an object that was never mapped or unparcelled.
   */
  private int backgroundColor = Color.WHITE;
  /**
   * Both menu colors start from VFAppStyle at construction; mapFeatureFields later sets the
   * background to 0 and the tint from the background's brightness.
   */
  private int menuBackgroundColor = VFAppStyle.getForegroundColor();
  private int menuTintColor = VFAppStyle.getTintColor();

  /**
   * mapFeatureFields always sets this to false, so it never enables AR by itself.
   */
  private boolean initialSceneStartsInAr = false;

  /**
   * mapFeatureFields first reads ar_enabled into this, then overwrites it at the end from the
   * lifesize extension check, so only that last decision persists.
   */
  private boolean arEnabled = false;

  private List<VFActionButton> actionButtons;
  /**
   * Raw array of String-to-String maps, one per entry of scenePaths, holding trigger keys mapped
   * to targets with the !feature and !action markers stripped.
   */
  private HashMap[] sceneMappedTriggers;
  /**
   * Both trackable maps stay null until mapFeatureFields or the Parcel constructor builds them,
   * and writeToParcel calls size() on each.
   */
  private Map<String, String> fileTrackableMap;
  private Map<String, Float> fileTrackableSizeMap;
  /**
   * Parallel arrays with one slot per manifest item whose token matches the trackable set token.
   */
  private String[] trackableSetPath = new String[0];
  private String[] trackablePreview = new String[0];
  private String startAction = "";
  private boolean enable_lifeszize = false;

  public String getPrintMarkerImageFilePath() {
    return printMarkerImageFilePath;
  }

  public void setPrintMarkerImageFilePath(String printMarkerImageFilePath) {
    this.printMarkerImageFilePath = printMarkerImageFilePath;
  }

  public String getShareMarkerImageFilePath() {
    return shareMarkerImageFilePath;
  }

  public void setShareMarkerImageFilePath(String shareMarkerImageFilePath) {
    this.shareMarkerImageFilePath = shareMarkerImageFilePath;
  }



  public String[] getTrackablePreview() {
    return trackablePreview;
  }

  public void setTrackablePreview(String[] trackablePreview) {
    this.trackablePreview = trackablePreview;
  }

  /**
   * Copies the file_trackable_sizes object of the first trackable_set entry into a fresh map,
   * narrowing each number to float. Any exception ends the copy early and keeps the entries
   * already put. A missing object leaves the map empty; a value that is not numeric stops the copy
   * at that key.
   */
  public void mapFileTrackableSizeMap(){
    fileTrackableSizeMap = new HashMap<>();

    try{
      // Keys are collected first and then looked up again, so each value is read through get(key)
      // rather than from the iterated entry.
      JsonObject fileTrackableMapJson = getJsonElement("trackable_set", 0, "file_trackable_sizes").getAsJsonObject();
      ArrayList<String> trackablesHash = new ArrayList<String>();
      for(Map.Entry<String,JsonElement> entry : fileTrackableMapJson.entrySet()){
        trackablesHash.add(entry.getKey());
      }

      for(String key : trackablesHash){
        Float value =(float) fileTrackableMapJson.get(key).getAsDouble();
        fileTrackableSizeMap.put(key, value);
      }

    }catch (Exception e){

    }

  }

  public boolean isEnable_lifeszize() {
    return enable_lifeszize;
  }

  public void setEnable_lifeszize(boolean enable_lifeszize) {
    this.enable_lifeszize = enable_lifeszize;
  }

  /**
   * Same pattern as the size map, but values are strings with every "!feature" and "!action"
   * substring removed, e.g. "abc!action" becomes "abc". Any exception stops the copy and keeps the
   * entries gathered so far.
   */
  public void mapFileTrackableMap(){
    fileTrackableMap = new HashMap<>();

    try{
      JsonObject fileTrackableMapJson = getJsonElement("trackable_set", 0, "file_mapped_trackables").getAsJsonObject();
      ArrayList<String> hash = new ArrayList<String>();
      for(Map.Entry<String,JsonElement> element : fileTrackableMapJson.entrySet()){
        hash.add(element.getKey());
      }

      for(String key : hash){
        String value = fileTrackableMapJson.get(key).getAsString();
        value = value.replace("!feature","").replace("!action","");
        fileTrackableMap.put(key, value);
      }

    }catch (Exception e){

    }

  }



  /**
   * Constructor
   */

  public VFBuilding3dFeature() {
    setPreviewSupported(true);
  }

  @Override
  public void startFeature(Activity activity) {
    // The receiving activity finds this configuration under the key CONFIG_OBJECT_EXTRA.
    activity.startActivity(
            new Intent(activity, VFBuilding3DStartupActivity.class)
                    .putExtra("CONFIG_OBJECT_EXTRA", this)
    );
  }

  @Override
  public void startFeature(Activity activity, boolean isPreview) {
    Intent intent = new Intent(activity, VFBuilding3DStartupActivity.class)
            .putExtra("CONFIG_OBJECT_EXTRA", this);
    // Same launch as the one-argument overload, plus an isPreview boolean extra for the startup
    // activity.
    intent.putExtra("isPreview", isPreview);
    activity.startActivity(intent);
  }


  /**
   * Maps fields from JSON to local fields
   */

  @Override
  protected void mapFeatureFields() {

    // One slot for the initial scene plus one per additional scene, e.g. two additional scenes
    // give three slots.
    scenePaths = new String[getValueArraySize("additional_3d_scenes") + 1];
    sceneTokens = new String[scenePaths.length];

    sceneMappedTriggers = new HashMap[scenePaths.length];

    // The trackable maps do not depend on the scene arrays, so their order relative to the scene
    // mapping does not matter.
    mapFileTrackableMap();
    mapFileTrackableSizeMap();

    VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
    VFAtlasFileManager manager = new VFAtlasFileManager(
            VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);

    // Both marker tokens default to an empty string when the field is absent.
    printMarkerImageFilePath = VFPathUtil.imagePathFromToken(getStringOrDefaultValue("print_marker_image", 0, "file_token", ""));
    shareMarkerImageFilePath = VFPathUtil.imagePathFromToken(getStringOrDefaultValue("share_marker_image", 0, "file_token", ""));

    /**
     * Load JSON data into relevant fields
     */

    /*
     * Scene Paths
     */

    scenePaths[0] = manager.getTargetSandboxContentFolderPath();
    String initialSceneScenePath;
    String initialSceneToken;
    String initialSceneFastToken = null;

    // The fast scene variant is only considered on devices not flagged as slow; a missing fast
    // token falls back to initial_3d_scene, whose default is an empty string.
    if(!P3DKManager.getIsSlowDevice()){

      initialSceneFastToken = getStringOrDefaultValue("initial_3d_scene_fast", 0, "scene_token", null);

    }



    if(initialSceneFastToken == null){

      initialSceneToken = getStringOrDefaultValue("initial_3d_scene", 0,"scene_token", "");

    }else{
      initialSceneToken = initialSceneFastToken;
    }

    initialSceneScenePath = VFPathUtil.scenePathFromToken(initialSceneToken);
    // Overwrites the sandbox folder path stored in scenePaths[0] just above, so index 0 holds the
    // path derived from the initial scene token.
    scenePaths[0] = initialSceneScenePath;
    sceneTokens[0] = initialSceneToken;

    sceneMappedTriggers[0] = new HashMap<String, String>();

    JSONObject initialSceneTriggers = null;
    JSONObject initialSceneFastTriggers = null;

    // Triggers are chosen apart from the token. On a fast device whose fast scene has a token but
    // no trigger object, the token comes from the fast scene and the triggers from the regular
    // initial scene.
    if(!P3DKManager.getIsSlowDevice()){
      initialSceneFastTriggers = helper.getJsonObject("initial_3d_scene_fast", 0, "scene_mapped_triggers", false);
    }

    if(initialSceneFastTriggers == null){
      initialSceneTriggers = helper.getJsonObject("initial_3d_scene", 0, "scene_mapped_triggers", false);
    }else {
      initialSceneTriggers = initialSceneFastTriggers;
    }


    if (initialSceneTriggers != null) {
      Iterator<String> iterator = initialSceneTriggers.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        try {
          // A key whose value cannot be read as a string is logged and skipped; the other keys are
          // still copied.
          String value = initialSceneTriggers.getString(key).replace("!feature","").replace("!action","");
          sceneMappedTriggers[0].put(key, value);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // Defaults to an empty string, so replace never sees null.
    startAction = helper.getStringOrDefaultValue("start_action", 0, "target", "", false);
    startAction = startAction.replace("!action","");

    // Holds the last scene token processed, used below to find the scene item
    String sceneToken = initialSceneToken;

    // Each additional scene path is the sandbox folder, then the manifest item's DBID version
    // token with every + . ^ : and , character removed, then contents/package.dat. For example
    // "a.b:c" becomes "abc". The manifest item for each additional token must exist for this
    // lookup.
    for (int i = 1; i < scenePaths.length; i++) {
      scenePaths[i] = manager.getTargetSandboxContentFolderPath();


      int item = i - 1;
      sceneToken = getStringOrDefaultValue("additional_3d_scenes", item, "scene_token", null);
      scenePaths[i] += File.separator + VFManifestItemQuery
              .getManifestItem(getAppToken(), sceneToken)
              .getDBIDVersionToken().replaceAll("[+.^:,]","") + File.separator + "contents" + File.separator + "package.dat";

      sceneTokens[i] = sceneToken;

      sceneMappedTriggers[i] = new HashMap<String, String>();

      JSONObject sceneTriggers = null;
      JSONArray sceneTriggersArray = null;

      // The whole additional_3d_scenes array is fetched on every pass and then indexed by item. A
      // missing element or trigger object gives null, and that scene keeps an empty trigger map.
      sceneTriggersArray = helper.getJsonArray("additional_3d_scenes",false);
      try {

        sceneTriggers = sceneTriggersArray.getJSONObject(item).getJSONObject("scene_mapped_triggers");

      } catch (JSONException e) {
        sceneTriggers =  null;
      }

      if (sceneTriggers != null) {
        Iterator<String> iterator = sceneTriggers.keys();
        while (iterator.hasNext()) {



          String key = iterator.next();
          try {

            String value = sceneTriggers.getString(key);
            // Same marker stripping as the initial scene triggers, so keys from every scene map to
            // bare target strings.
            value = value.replace("!feature","").replace("!action","");
            sceneMappedTriggers[i].put(key, value);

          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }

    /*
     * Initial Scene Type
     */
    initialSceneStartsInAr = false;

    /*
     * Is Ar Enabled
     */

    arEnabled = getBooleanOrDefaultValue("ar_enabled", 0, "value", false);

    /* Load background Color */

    List<VFExtension> extensions = getExtensions();
    // 0 marks an unset color. The search goes to the first BackgroundcolorExtension, then the
    // background_color field, then the initial scene's meta file. A color configured as exactly 0
    // therefore counts as unset.
    backgroundColor = 0;
    for (VFExtension extension : extensions){

      if(extension instanceof BackgroundcolorExtension){
        backgroundColor = ((BackgroundcolorExtension) extension).getBackGroundColor();
        break;
      }
    }

    if(backgroundColor == 0){
      backgroundColor = helper.getColorOrDefaultValue("background_color", 0, "value", 0, false);
    }

    if (backgroundColor == 0) {
      // sceneTokens always has at least one slot after the allocation above, so the initial
      // scene's meta file is always consulted here.
      if (sceneTokens != null && sceneTokens.length > 0) {
        try {
          // Any failure, such as a meta file without background_color or a string Color.parseColor
          // rejects, falls back to white.
          backgroundColor = Color.parseColor(getMetaContentJSON(sceneTokens[0]).get("background_color").toString());
        } catch (Exception e) {
          backgroundColor = Color.WHITE;
        }
      }
    }

    menuBackgroundColor = 0;
    // Weighted brightness from 0 to 1. Pure white gives 1.0, so 1 - 1.0 = 0 is below 0.5 and the
    // tint is black. A gray with channels of 64 gives about 0.251, so 0.749 is not below 0.5 and
    // the tint is white. Exactly 0.5 gives a white tint.
    double luminance =
            (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(backgroundColor)) / 255;
    if ((1 - luminance) < 0.5) {
      menuTintColor = Color.BLACK;
    } else {
      menuTintColor = Color.WHITE;
    }
    /* Map Action Buttons */
    try {
      // If parsing throws, the exception is logged and actionButtons keeps its earlier value,
      // which is null on a freshly built object.
      actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    /* Set trackable Image path */
    VFManifestItemQuery.getAtlasItems(getAppToken());
    // Every manifest item whose token equals the trackable set token is kept, so duplicate matches
    // give duplicate path and preview entries.
    List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(getAppToken());
    List<VFManifestItem> sceneItems = new ArrayList<VFManifestItem>();
    List<VFManifestItem> trackableitems = new ArrayList<VFManifestItem>();
    String trackableSetToken = getStringOrDefaultValue("trackable_set",0,"file_token","");

    // Cardboard defaults to on when the field is absent; isCardboardEnabled still forces it off on
    // tablets.
    cardboardEnabled = helper.getBooleanOrDefaultValue("cardboard_enabled",0,"value",true, false);

    if (items != null && items.size() > 0) {

      for (VFManifestItem item : items) {
        // sceneToken holds the last additional scene's token, or the initial token when there are
        // none.
        if (item.getToken().equals(sceneToken)) {
          sceneItems.add(item);
          System.out.println("Found scene item");
        }

        if (item.getToken().equals(trackableSetToken)) {
          trackableitems.add(item);
          System.out.println("Found trackable item");
        }
      }

    }
    //loop trackable set
    this.trackableSetPath = new String[trackableitems.size()];
    this.trackablePreview = new String[trackableitems.size()];
    for (int i = 0; i < trackableitems.size(); i++) {


      VFBaseAtlasItemWrapper wrapper = new VFSingleFileAtlasItemWrapper(trackableitems.get(i), getAppToken(), VFStaticSetupHelper.applicationContext);
      this.trackableSetPath[i] = wrapper.getAbsoluteItemRootPath();
      this.trackablePreview[i] = wrapper.getAbsolutePreviewImagePath();
      if(this.trackableSetPath[i] != null){
        // The XML path is the item's root folder plus its title plus ".xml", e.g. title "Set"
        // gives root/Set.xml. A null root stays null instead of becoming "null/Set.xml".
        this.trackableSetPath[i] += File.separator + trackableitems.get(i).getTitle() + ".xml";
      }



    }

    // The lifesize flag comes only from the enable_lifesize field; the LifesizeExtension check
    // below affects arEnabled, not this flag.
    enable_lifeszize = helper.getBooleanOrDefaultValue("enable_lifesize", 0,"value", false, false);

    boolean lifeSizeExtensionFound = false;
    for(VFExtension extension : getExtensions()) {
      if(extension instanceof LifesizeExtension){
        lifeSizeExtensionFound = true;
        break;
      }
    }

    // initialSceneStartsInAr is false at this point, so AR ends up enabled exactly when a
    // LifesizeExtension is present, whatever ar_enabled said.
    if(lifeSizeExtensionFound == true || initialSceneStartsInAr == true){
      arEnabled = true;
    }else{
      arEnabled = false;
    }

    // Texture slots come only from initial_3d_scene, never from the fast variant, and are merged
    // into the existing map.
    JSONObject textureSlots = helper.getJsonObject("initial_3d_scene", 0, "scene_texture_slots", false);
    setSceneTextureSlots(textureSlots);

  }

  /**
   * Replaces the map itself, unlike the JSONObject overload, which adds into the current map.
   */
  public void setSceneTextureSlots(HashMap<String, String> sceneTextureSlots) {
    this.sceneTextureSlots = sceneTextureSlots;
  }

  public void setSceneTextureSlots(JSONObject textureSlots) {

    // A null object leaves the map unchanged; unreadable keys are logged and skipped.
    if (textureSlots != null) {
      Iterator<String> iterator = textureSlots.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        try {
          String value = textureSlots.getString(key).replace("!feature","").replace("!action","");
          sceneTextureSlots.put(key, value);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

  }

  public HashMap<String, String> getSceneTextureSlots() {
    return sceneTextureSlots;
  }

  /**
   * Standard 3D config implementation
   */

  @Override
  public String[] getScenePaths() {
    return scenePaths;
  }

  @Override
  public void setScenePaths(String[] scenePaths) {
    // Copies element by element into the existing array, so its length never changes. The argument
    // must be at least as long as the current array; extra elements are ignored.
    for (int i = 0; i < this.scenePaths.length; i++) {
      this.scenePaths[i] = scenePaths[i];
    }
  }

  @Override
  public boolean isCardboardEnabled() {
    // Cardboard is never enabled on tablets
    if (VFDeviceUtil.isTablet()) {
      return false;
    } else {
      return this.cardboardEnabled;
    }
  }

  @Override
  public int getBackgroundColor() {
    return backgroundColor;
  }

  @Override
  public int getMenuBackgroundColor() {
    return menuBackgroundColor;
  }

  @Override
  public int getMenuTintColor() {
    return menuTintColor;
  }

  @Override
  public boolean isArEnabled() {

    return arEnabled;
  }

  @Override
  public List<VFActionButton> getActionButtons() {
    return actionButtons;
  }

  @Override
  public JSONObject getMetaContentJSON(String present_scene_token) {
    // Looks up the manifest item for the token under the app token from the static application
    // context and reads its meta file through the 3D scene wrapper.
    // VFStaticSetupHelper.applicationContext must be set before this is called.
    Context context = VFStaticSetupHelper.applicationContext;
    VFManifestItem manifestItem = VFManifestItemQuery
            .getManifestItem(VFApi.getAppToken(context), present_scene_token);
    VFAny3dSceneItemWrapper any3dItemWrapper = new VFAny3dSceneItemWrapper(
            manifestItem, VFApi.getAppToken(context), context
    );

    return any3dItemWrapper.getJsonObjectFromMetaFile();
  }

  @Override
  public String[] getSceneTokens() {
    return sceneTokens;
  }

  public HashMap[] getSceneMappedTriggers() {
    return sceneMappedTriggers;
  }

  public void setSceneMappedTriggers(HashMap[] sceneMappedTriggers) {
    this.sceneMappedTriggers = sceneMappedTriggers;
  }

  public Map<String, String> getFileTrackableMap() {
    return fileTrackableMap;
  }

  public Map<String, Float> getFileTrackableSizeMap() {
    return fileTrackableSizeMap;
  }

  public String[] getTrackableSetPath() {
    return trackableSetPath;
  }

  public String getStartAction() {
    return this.startAction;
  }

  public void setStartAction(String action) {
    this.startAction = action;
  }

  /**
   * Parcelable implementation properties
   */
  protected VFBuilding3dFeature(Parcel in) {
    // The superclass state is read first because writeToParcel writes it first; every read below
    // mirrors the matching write in the same position.
    super(in);
    cardboardEnabled = in.readByte() != 0;
    scenePaths = in.createStringArray();
    sceneTokens = in.createStringArray();
    backgroundColor = in.readInt();
    menuBackgroundColor = in.readInt();
    menuTintColor = in.readInt();
    actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
    initialSceneStartsInAr = in.readByte() != 0;
    arEnabled = in.readByte() != 0;

    // Each map arrives as a count followed by that many key/value pairs, matching writeToParcel.
    int fileTrackableMapSize = in.readInt();
    fileTrackableMap = new HashMap<String, String>(fileTrackableMapSize);

    for (int i = 0; i < fileTrackableMapSize; i++) {
      String key = in.readString();
      String value = in.readString();
      fileTrackableMap.put(key, value);
    }

    int fileTrackableSizeMapSize = in.readInt();
    fileTrackableSizeMap = new HashMap<String, Float>(fileTrackableSizeMapSize);

    for (int i = 0; i < fileTrackableSizeMapSize; i++) {
      String key = in.readString();
      // Read with readValue because the size values were written with writeValue as Float objects.
      Float value = (Float) in.readValue(Float.class.getClassLoader());
      fileTrackableSizeMap.put(key, value);
    }

    trackableSetPath = in.createStringArray();
    trackablePreview = in.createStringArray();
    // The trigger array and the texture-slot map travel as Serializable objects rather than field
    // by field.
    sceneMappedTriggers = (HashMap[]) in.readSerializable();

    startAction = in.readString();

    enable_lifeszize = in.readByte() != 0;
    printMarkerImageFilePath = in.readString();
    shareMarkerImageFilePath = in.readString();
    sceneTextureSlots = (HashMap<String, String>) in.readSerializable();

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Reordering, adding or removing any write here requires the same change in the Parcel
    // constructor, or later fields will be read from the wrong positions.
    super.writeToParcel(dest, flags);
    dest.writeByte((byte) (cardboardEnabled ? 1 : 0));
    dest.writeStringArray(scenePaths);
    dest.writeStringArray(sceneTokens);
    dest.writeInt(backgroundColor);
    dest.writeInt(menuBackgroundColor);
    dest.writeInt(menuTintColor);
    dest.writeTypedList(actionButtons);
    dest.writeByte((byte) (initialSceneStartsInAr ? 1 : 0));
    dest.writeByte((byte) (arEnabled ? 1 : 0));

    // Writes the entry count first so the reader knows how many key/value pairs follow.
    dest.writeInt(fileTrackableMap.size());
    for (Map.Entry<String, String> e : fileTrackableMap.entrySet()) {
      dest.writeString(e.getKey());
      dest.writeString(e.getValue());
    }

    dest.writeInt(fileTrackableSizeMap.size());
    for (Map.Entry<String, Float> entryFloat: fileTrackableSizeMap.entrySet()){
      dest.writeString(entryFloat.getKey());
      dest.writeValue(entryFloat.getValue());
    }

    dest.writeStringArray(trackableSetPath);
    dest.writeStringArray(trackablePreview);
    dest.writeSerializable(sceneMappedTriggers);
    dest.writeString(startAction);

    dest.writeByte((byte) (enable_lifeszize ? 1 : 0));
    dest.writeString(printMarkerImageFilePath);
    dest.writeString(shareMarkerImageFilePath);
    dest.writeSerializable(sceneTextureSlots);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VFBuilding3dFeature> CREATOR = new Parcelable.Creator<VFBuilding3dFeature>() {
    @Override
    public VFBuilding3dFeature createFromParcel(Parcel in) {
      // Rebuilds the object through the Parcel constructor, which restores the same fields in the
      // order they were written.
      return new VFBuilding3dFeature(in);
    }

    @Override
    public VFBuilding3dFeature[] newArray(int size) {
      return new VFBuilding3dFeature[size];
    }
  };
}
