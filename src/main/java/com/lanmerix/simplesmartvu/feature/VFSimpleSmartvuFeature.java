/*
 * Holds the configuration of a 3D viewer feature: mapFeatureFields fills it from the seed JSON
 * fields (scene token and path, trigger, texture and material maps, material slots, action
 * buttons, miniature and bookmark settings, right nav bar item), and the Standard3DConfig getters
 * expose it. startFeature packs the whole object as a Parcelable under "CONFIG_OBJECT_EXTRA" and
 * launches VFSimpleSmartvuStartupActivity, which reads it back under the same key and forwards it
 * to the viewer activity. Because the object crosses activities only as a parcel, writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. Lifesize and cardboard
 * support come from the types in getExtensions(), not from seed fields.
 */
package com.lanmerix.simplesmartvu.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.extension.CardboardExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.simplesmartvu.activities.VFSimpleSmartvuStartupActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFSimpleSmartvuFeature extends VFFeature implements Standard3DConfig
{
	/**
	 * The three colour defaults are set when an instance is built; the Parcel constructor
	 * overwrites all three with the sender's values.
	 */
	private int backgroundColor = Color.WHITE;
	private int menuBackgroundColor = VFAppStyle.getForegroundColor();
	private int menuTintColor = VFAppStyle.getTintColor();
	/**
	 * facts, setupAction, highlighted, sku and properties are never written to the parcel, so a
	 * copy received through an Intent holds only their initial values (empty list, "", false,
	 * null, null).
	 */
	private List<String> facts = new ArrayList<>();

	private String setupAction = "";

	private boolean enable_lifesize;
	private boolean enable_miature;
	private boolean bookmark_enabled;
	private String bookmark_action;
	private String custom_room;
	private VFNavBarItem nav_bar_item_right;
	private List<VFActionButton> actionButtons;
	private String scene_id;
	private String scene_token;
	private String scene_path;

	/**
	 * Keyed by slot name from scene_material_slots; each value holds the slot's string attributes
	 * and a list of property maps.
	 */
	private HashMap<String, SceneMaterialSlot> scene_material_slots;
	private HashMap<String, String> scene_material_mapping;
	private HashMap<String, String> scene_texture_mapping;
	private HashMap<String, String> scene_texture_slots;
	private HashMap<String, String> sceneMappedTriggers;
	private String preview_image;

	private boolean highlighted;

	private String sku;

	private HashMap<String, String> properties;

	/**
	 * Only this constructor marks preview as supported; the Parcel constructor leaves that state
	 * to super(in).
	 */
	public VFSimpleSmartvuFeature()
	{
		this.setPreviewSupported(true);
	}

	@Override
	protected void mapFeatureFields()
	{
		VFSeedJsonParserHelper seedJsonParserHelper = new VFSeedJsonParserHelper(getFields());

		// A missing scene_token gives "", which scenePathFromToken then turns into the stored
		// path.
		this.setScene_token(seedJsonParserHelper.getStringOrDefaultValue("product", 0, "scene_token", "", false));
		this.setScene_path(VFPathUtil.scenePathFromToken(this.getScene_token()));

		final HashMap<String, String> commandToFeatureProperties = new HashMap<>();
		final HashMap<String, String> mappedTriggers = new HashMap<>();
		// strip the "!feature" / "!action" suffixes from the trigger targets
		JSONObject triggers = seedJsonParserHelper.getJsonObject("product",0, "scene_mapped_triggers", true);
		if(triggers != null)
		{
			Iterator<?> keys = triggers.keys();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				try
				{
					// replace removes every occurrence, not only a trailing one: "door!feature"
					// becomes "door" and "open!action" becomes "open"; a key whose value getString
					// rejects is logged and left out.
					mappedTriggers.put(key, triggers.getString(key).replace("!feature", "").replace("!action", "") );
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		// The map is replaced even when the seed has no triggers, so after mapping
		// getSceneMappedTriggers returns an empty map rather than null.
		setSceneMappedTriggers(mappedTriggers);
		String preview_image_path = VFPathUtil.imagePathFromToken(seedJsonParserHelper.getStringOrDefaultValue("preview_image", 0, "file_token", "", false));
		// Falls back to the path derived from getDBIDVersionToken() when the preview_image
		// file_token gives null or "".
		setPreview_image(preview_image_path == null || preview_image_path.equals("") ? VFPathUtil.getFeaturePreviewImagePath(getDBIDVersionToken()) : preview_image_path);
		// Each map is rebuilt fresh on every call, so entries from an earlier mapping never
		// survive; a key that fails to read is logged and dropped without stopping the rest of the
		// map.
		scene_texture_slots = new HashMap<>();
		JSONObject sceneTextureSlots = seedJsonParserHelper.getJsonObject("product", 0, "scene_texture_slots", true);
		if(sceneTextureSlots != null)
		{
			Iterator<?> keys = sceneTextureSlots.keys();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				try
				{
					String value = sceneTextureSlots.getString(key);
					scene_texture_slots.put(key, value);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		scene_texture_mapping = new HashMap<>();
		JSONObject sceneTextureMapping = seedJsonParserHelper.getJsonObject("product", 0, "scene_texture_mapping", true);
		if(sceneTextureMapping != null)
		{
			Iterator<?> keys = sceneTextureMapping.keys();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				try
				{
					String value = sceneTextureMapping.getString(key);
					scene_texture_mapping.put(key, value);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		scene_material_mapping = new HashMap<>();
		JSONObject sceneMaterialMapping = seedJsonParserHelper.getJsonObject("product", 0, "scene_material_mapping", true);
		if(sceneMaterialMapping != null)
		{
			Iterator<?> keys = sceneMaterialMapping.keys();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				try
				{
					String value = sceneMaterialMapping.getString(key);
					scene_material_mapping.put(key, value);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		scene_material_slots = new HashMap<>();
		JSONObject sceneMaterialSlots = seedJsonParserHelper.getJsonObject("product", 0, "scene_material_slots", true);
		if(sceneMaterialSlots != null)
		{
			Iterator<?> keys = sceneMaterialSlots.keys();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				try
				{
					// Any JSONException in this block, including one from a value or properties
					// element that is not an object, drops the whole slot for this key while the
					// other slots still load.
					JSONObject value = sceneMaterialSlots.getJSONObject(key);
					SceneMaterialSlot slot = new SceneMaterialSlot();
					// isNull is true for both a missing key and a JSON null, so absent attributes
					// become "" rather than null.
					slot.title = value.isNull("title") ? "" : value.getString("title");
					slot.path = value.isNull("path") ? "" : value.getString("path");
					slot.description = value.isNull("description") ? "" : value.getString("description");
					slot.type = value.isNull("type") ? "" : value.getString("type");
					slot.name = value.isNull("name") ? "" : value.getString("name");
					slot.guid = value.isNull("guid") ? "" : value.getString("guid");
					slot.category = value.isNull("category") ? "" : value.getString("category");
					// properties is always a list, possibly empty, and never null;
					// SceneMaterialSlot.writeToParcel depends on this when it writes the size.
					ArrayList<HashMap<String,String>> properties = new ArrayList<>();
					if (!value.isNull("properties"))
					{
						JSONArray propertiesArray = value.getJSONArray("properties");
						for (int i = 0; i < propertiesArray.length(); i++)
						{
							HashMap<String, String> propertiesHashMap = new HashMap<>();
							JSONObject subProperties = propertiesArray.getJSONObject(i);
							if (subProperties != null)
							{
								Iterator<?> subKeys = subProperties.keys();
								while (subKeys.hasNext())
								{
									String subKey = (String) subKeys.next();
									try
									{
										propertiesHashMap.put(subKey, subProperties.getString(subKey));
									}
									catch (JSONException e)
									{
										e.printStackTrace();
									}
								}
							}
							// One map per array element, kept in array order, with every value
							// stored as a string through getString.
							properties.add(propertiesHashMap);
						}
					}
					slot.properties = properties;
					scene_material_slots.put(key, slot);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		try
		{
			// If parsing throws, actionButtons keeps its previous value (null on a fresh
			// instance), and getActionButtons returns that value as is.
			this.actionButtons = VFActionButton.parseActionButtonsFromJsonArray(this.getFields());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Lifesize comes from the attached extensions, not from a seed field, unlike the miniature
		// and bookmark settings below.
		this.setEnable_lifesize(this.isLifesizeEnabled());

		// When a field is absent, each flag defaults to false and the bookmark action to "".
		this.setEnable_miature(seedJsonParserHelper.getBooleanOrDefaultValue("enable_miniature", 0, "value", false, true));
		this.setBookmark_enabled(seedJsonParserHelper.getBooleanOrDefaultValue("bookmark_enabled", 0, "value", false, true));
		this.setBookmark_action(seedJsonParserHelper.getStringOrDefaultValue("bookmark_action", 0, "value", "", true));

		try
		{
			// If VFNavBarItem construction throws, the right nav bar item keeps its earlier value.
			this.setNav_bar_item_right(new VFNavBarItem(seedJsonParserHelper.getJsonObject("nav_bar_item_right", 0, null, true)));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void setPreview_image(String preview_image)
	{
		this.preview_image = preview_image;
	}

	public String getPreview_image()
	{
		return preview_image;
	}

	public void setSceneMappedTriggers(HashMap<String,String> sceneMappedTriggers)
	{
		this.sceneMappedTriggers = sceneMappedTriggers;
	}

	public HashMap<String, String> getSceneMappedTriggers()
	{
		return sceneMappedTriggers;
	}

	public void setScene_path(String scene_path)
	{
		this.scene_path = scene_path;
	}

	public String getScene_path()
	{
		return scene_path;
	}

	public void setScene_token(String scene_token)
	{
		this.scene_token = scene_token;
	}

	public String getScene_token()
	{
		return scene_token;
	}

	public void setScene_id(String scene_id)
	{
		this.scene_id = scene_id;
	}

	public String getScene_id()
	{
		return scene_id;
	}

	@Override
	public void setScenePaths(String[] scenesPaths)
	{
		// Only the first path is kept, and getScenePaths wraps it back into a one-element array;
		// an empty array throws ArrayIndexOutOfBoundsException.
		this.scene_path = scenesPaths[0];
	}

	@Override
	public void startFeature(Activity activity)
	{
		// The object goes out as a Parcelable extra, so the started activity gets a parcelled
		// copy, not this instance, and later changes made here are not seen there.
		activity.startActivity(new Intent(activity, VFSimpleSmartvuStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
	}

	@Override
	public void startFeature(Activity activity, boolean preview)
	{
		Intent intent = new Intent(activity, VFSimpleSmartvuStartupActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
		// The isPreview flag travels with the config; the overload without a preview argument sets
		// no flag at all.
		intent.putExtra("isPreview", preview);
		activity.startActivity(intent);
	}

	@Override
	public String[] getScenePaths()
	{
		return new String[]{scene_path};
	}

	@Override
	public boolean isArEnabled()
	{
		// AR is reported as available whatever the extensions or seed fields say.
		return true;
	}

	@Override
	public boolean isCardboardEnabled()
	{
		// Returns true at the first CardboardExtension found; with no extensions the loop is
		// skipped and the result is false.
		for (VFExtension extension : getExtensions())
		{
			if (extension instanceof CardboardExtension)
			{
				return true;
			}
		}

		return false;
	}

	public boolean isLifesizeEnabled()
	{
		// Same scan as isCardboardEnabled, but for LifesizeExtension; mapFeatureFields stores the
		// result in enable_lifesize.
		for (VFExtension extension : getExtensions())
		{
			if (extension instanceof LifesizeExtension)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	@Override
	public int getMenuBackgroundColor()
	{
		return menuBackgroundColor;
	}

	@Override
	public int getMenuTintColor()
	{
		return menuTintColor;
	}

	@Override
	public List<VFActionButton> getActionButtons()
	{
		return actionButtons;
	}

	@Override
	public JSONObject getMetaContentJSON(String contentToken)
	{
		// Uses the application context, so it works without an Activity; the manifest item is
		// looked up by app token and content token.
		Context context = VFStaticSetupHelper.applicationContext;
		VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), contentToken);
		VFAny3dSceneItemWrapper wrapper = new VFAny3dSceneItemWrapper(manifestItem, VFApi.getAppToken(context), context);
		return wrapper.getJsonObjectFromMetaFile();
	}

	@Override
	public String[] getSceneTokens()
	{
		// Like getScenePaths, this always returns a one-element array, holding null if no token
		// was set.
		return new String[]{scene_token};
	}

	public void setBackgroundColor(int backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public void setMenuBackgroundColor(int menuBackgroundColor)
	{
		this.menuBackgroundColor = menuBackgroundColor;
	}

	public void setMenuTintColor(int menuTintColor)
	{
		this.menuTintColor = menuTintColor;
	}


	public boolean isEnable_lifesize()
	{
		return enable_lifesize;
	}

	public void setEnable_lifesize(boolean enable_lifesize)
	{
		this.enable_lifesize = enable_lifesize;
	}

	public boolean isEnable_miature()
	{
		return enable_miature;
	}

	public void setEnable_miature(boolean enable_miature)
	{
		this.enable_miature = enable_miature;
	}

	public boolean isBookmark_enabled()
	{
		return bookmark_enabled;
	}

	public void setBookmark_enabled(boolean bookmark_enabled)
	{
		this.bookmark_enabled = bookmark_enabled;
	}

	public String getBookmark_action()
	{
		return bookmark_action;
	}

	public void setBookmark_action(String bookmark_action)
	{
		this.bookmark_action = bookmark_action;
	}

	public String getCustom_room()
	{
		return custom_room;
	}

	public void setCustom_room(String custom_room)
	{
		this.custom_room = custom_room;
	}

	public VFNavBarItem getNav_bar_item_right()
	{
		return nav_bar_item_right;
	}

	public void setNav_bar_item_right(VFNavBarItem nav_bar_item_right)
	{
		this.nav_bar_item_right = nav_bar_item_right;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order of writes here is a contract with the Parcel constructor below: adding,
		// removing or reordering a field on one side only makes every later read land on the wrong
		// value.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.backgroundColor);
		dest.writeInt(this.menuBackgroundColor);
		dest.writeInt(this.menuTintColor);
		// Booleans travel as single bytes and are read back as != 0.
		dest.writeByte(this.enable_lifesize ? (byte) 1 : (byte) 0);
		dest.writeByte(this.enable_miature ? (byte) 1 : (byte) 0);
		dest.writeByte(this.bookmark_enabled ? (byte) 1 : (byte) 0);
		dest.writeString(this.bookmark_action);
		dest.writeString(this.custom_room);
		dest.writeParcelable(this.nav_bar_item_right, flags);
		// writeTypedList writes a -1 marker for a null list and createTypedArrayList turns it back
		// into null, so a failed action-button parse stays null after the round trip.
		dest.writeTypedList(actionButtons);
		dest.writeString(this.scene_id);
		dest.writeString(this.scene_token);
		dest.writeString(this.scene_path);
		dest.writeString(this.preview_image);
		// These maps go through Java serialization, so their SceneMaterialSlot values are written
		// as Serializable objects, not through their Parcelable methods.
		dest.writeSerializable(scene_texture_slots);
		dest.writeSerializable(scene_texture_mapping);
		dest.writeSerializable(scene_material_mapping);
		dest.writeSerializable(scene_material_slots);
		dest.writeSerializable(sceneMappedTriggers);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android uses this to rebuild the feature from a parcel, which is how the
	 * "CONFIG_OBJECT_EXTRA" extra is read back.
	 */
	public static final Parcelable.Creator<VFSimpleSmartvuFeature> CREATOR = new Parcelable.Creator<VFSimpleSmartvuFeature>()
	{
		@Override
		public VFSimpleSmartvuFeature createFromParcel(Parcel source)
		{
			return new VFSimpleSmartvuFeature(source);
		}

		@Override
		public VFSimpleSmartvuFeature[] newArray(int size)
		{
			return new VFSimpleSmartvuFeature[size];
		}
	};

	protected VFSimpleSmartvuFeature(Parcel in)
	{
		// super(in) must consume exactly what super.writeToParcel wrote before the subclass fields
		// begin.
		super(in);
		this.backgroundColor = in.readInt();
		this.menuBackgroundColor = in.readInt();
		this.menuTintColor = in.readInt();
		this.enable_lifesize = in.readByte() != 0;
		this.enable_miature = in.readByte() != 0;
		this.bookmark_enabled = in.readByte() != 0;
		this.bookmark_action = in.readString();
		this.custom_room = in.readString();
		this.nav_bar_item_right = in.readParcelable(VFNavBarItem.class.getClassLoader());
		this.actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
		this.scene_id = in.readString();
		this.scene_token = in.readString();
		this.scene_path = in.readString();
		this.preview_image = in.readString();
		// Unchecked casts: each read returns the HashMap that was serialized at the same position
		// above.
		this.scene_texture_slots = (HashMap<String, String>) in.readSerializable();
		this.scene_texture_mapping = (HashMap<String, String>) in.readSerializable();
		this.scene_material_mapping = (HashMap<String, String>) in.readSerializable();
		this.scene_material_slots = (HashMap<String, SceneMaterialSlot>) in.readSerializable();
		this.sceneMappedTriggers = (HashMap<String, String>) in.readSerializable();
	}

	/**
	 * A material slot parsed from scene_material_slots; it supports both Parcelable and
	 * Serializable, and Serializable is the path used when it travels inside the feature's slot
	 * map.
	 */
	public static class SceneMaterialSlot implements Parcelable, java.io.Serializable
	{
		public String title;
		public String path;
		public String description;
		public String type;
		public String name;
		public String guid;
		public ArrayList<HashMap<String,String>> properties;
		public String category;

		public SceneMaterialSlot()
		{

		}

		@Override public int describeContents() { return 0; }

		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.title);
			dest.writeString(this.path);
			dest.writeString(this.description);
			dest.writeString(this.type);
			dest.writeString(this.name);
			dest.writeString(this.guid);
			// The list size goes first so the reader knows how many maps follow; properties must
			// be non-null here, or this throws NullPointerException.
			dest.writeInt(this.properties.size());
			for (HashMap<String,String> properties : this.properties)
			{
				dest.writeSerializable(properties);
			}
			dest.writeString(this.category);
		}

		/**
		 * Mirrors writeToParcel field by field: six strings, the count, that many serialized maps,
		 * then category.
		 */
		protected SceneMaterialSlot(Parcel in) {
			this.title = in.readString();
			this.path = in.readString();
			this.description = in.readString();
			this.type = in.readString();
			this.name = in.readString();
			this.guid = in.readString();
			this.properties = new ArrayList<>();
			int propertiesSize = in.readInt();
			for (int i = 0; i < propertiesSize; i++)
			{
				this.properties.add((HashMap<String, String>) in.readSerializable());
			}
			this.category = in.readString();
		}

		public static final Parcelable.Creator<SceneMaterialSlot> CREATOR = new Parcelable.Creator<SceneMaterialSlot>() {
			@Override public SceneMaterialSlot createFromParcel(Parcel source) {return new SceneMaterialSlot(source);}

			@Override public SceneMaterialSlot[] newArray(int size) {return new SceneMaterialSlot[size];}
		};
	}
}
