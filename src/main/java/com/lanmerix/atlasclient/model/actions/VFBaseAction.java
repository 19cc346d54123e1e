package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the feature actions. An action JSON object carries "action_type", "identifier", "target",
 * "name" and a "params" object that each subclass reads itself. The common fields are never null
 * ("" when missing), because callers compare them with equals right away; an element without any
 * of them (a popup list entry) still parses.
 */
public abstract class VFBaseAction implements Parcelable {

    /**
     * Maps an action_type string to the class built for it. "contact_action" is resolved per
     * entry in createActionsFromJson.
     */
    private static final HashMap<String, Class<? extends VFBaseAction>> ACTION_CLASS_LIST = new HashMap<>();

    static {
        ACTION_CLASS_LIST.put("popup_with_image_action", VFPopupAction.class);
        ACTION_CLASS_LIST.put("open_website_action", VFWebAction.class);
        ACTION_CLASS_LIST.put("contact_action", VFContactAction.class);
        ACTION_CLASS_LIST.put("combined_action", VFCombinedAction.class);
        ACTION_CLASS_LIST.put("product_variation", VFProductVariationAction.class);
        ACTION_CLASS_LIST.put("bookmark", VFBookmarkAction.class);
        // Calls the activity's onShowWidgets, which in the configurator shows configuration groups.
        ACTION_CLASS_LIST.put("show_configuration_groups_action", VFShowWidgetsAction.class);
        ACTION_CLASS_LIST.put("show_widgets_action", VFShowWidgetsAction.class);
        ACTION_CLASS_LIST.put("html_text_action", VFHTMLTextAction.class);
        ACTION_CLASS_LIST.put("image_popup_action", VFImagePopupAction.class);
        ACTION_CLASS_LIST.put("pdf_popup_action", VFPdfPopupAction.class);
        ACTION_CLASS_LIST.put("video_action", VFVideoAction.class);
        ACTION_CLASS_LIST.put("popup_list_action", VFPopupListAction.class);
        ACTION_CLASS_LIST.put("open_message_action", VFOpenMessageAction.class);
        ACTION_CLASS_LIST.put("native_share_action", VFNativeShareAction.class);
        ACTION_CLASS_LIST.put("open_page_or_view_action", VFOpenPageOrViewAction.class);
        ACTION_CLASS_LIST.put("load_scene_action", VFLoadSceneAction.class);
        ACTION_CLASS_LIST.put("player_360_transition_action", VFPlayer360TransitionAction.class);
        ACTION_CLASS_LIST.put("set_3d_context_action", VFSet3dContextAction.class);
        ACTION_CLASS_LIST.put("3d_command_action", VF3dCommandAction.class);
        ACTION_CLASS_LIST.put("search_action", VFSearchAction.class);
        ACTION_CLASS_LIST.put("section_shortcut_action", VFSectionShortcutAction.class);
    }

    private String identifier = "";
    private String actionType = "";
    private String targetToken = "";
    private String name = "";
    private String listTitle = "";

    public VFBaseAction() {
    }

    /**
     * @param parentToken token of the feature the action belongs to
     */
    public VFBaseAction(JSONObject json, String parentToken) throws JSONException {
        identifier = json.isNull("identifier") ? "" : json.getString("identifier");
        actionType = json.isNull("action_type") ? "" : json.getString("action_type");
        // Targets may carry the "!feature"/"!action" markers; callers compare the bare token.
        targetToken = json.isNull("target") ? "" : json.getString("target").replace("!feature", "").replace("!action", "");
        name = json.isNull("name") ? "" : json.getString("name");
        // Subclasses with a better label overwrite it through setListTitle.
        listTitle = name;
    }

    protected VFBaseAction(Parcel in) {
        identifier = in.readString();
        actionType = in.readString();
        targetToken = in.readString();
        name = in.readString();
        listTitle = in.readString();
    }

    /**
     * Builds one action per element, choosing the class by action_type. Elements of an unknown or
     * missing type, and elements whose constructor fails, are skipped.
     */
    public static List<VFBaseAction> createActionsFromJson(JSONArray actionJsonArr, String featureToken) throws JSONException {
        List<VFBaseAction> actions = new ArrayList<>();
        for (int i = 0; i < actionJsonArr.length(); i++) {
            JSONObject actionJson = actionJsonArr.getJSONObject(i);
            String actionType = actionJson.isNull("action_type") ? null : actionJson.getString("action_type");
            Class<? extends VFBaseAction> clazz = ACTION_CLASS_LIST.get(actionType);
            if (clazz == VFContactAction.class) {
                clazz = contactActionClass(actionJson);
            }
            if (clazz == null) {
                Logger.d("Skipping action of unknown type " + actionType);
                continue;
            }
            try {
                // getDeclaredConstructor, because some JSON constructors are package-private.
                Constructor<? extends VFBaseAction> ctor = clazz.getDeclaredConstructor(JSONObject.class, String.class);
                actions.add(ctor.newInstance(actionJson, featureToken));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return actions;
    }

    /**
     * A contact action with only a phone number becomes a phone action, one with only an email
     * address an email action; with both or neither it stays a plain contact action.
     */
    private static Class<? extends VFBaseAction> contactActionClass(JSONObject actionJson) throws JSONException {
        JSONObject params = actionJson.optJSONObject("params");
        boolean hasPhone = params != null && !params.isNull("contact_phone") && !params.getString("contact_phone").isEmpty();
        boolean hasEmail = params != null && !params.isNull("contact_email") && !params.getString("contact_email").isEmpty();
        if (hasPhone && !hasEmail) {
            return VFContactPhoneAction.class;
        }
        if (hasEmail && !hasPhone) {
            return VFContactEmailAction.class;
        }
        return VFContactAction.class;
    }

    /**
     * Actions without their own behaviour only report begin and finish.
     */
    public void callAction(Activity activity, IVFActionCallback callback) {
        if (callback != null) {
            callback.didBeginAction(this);
        }
        Logger.d("Action " + identifier + " of type " + actionType + " has nothing to run");
        if (callback != null) {
            callback.didFinishAction(this);
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTargetToken() {
        return targetToken;
    }

    public String getName() {
        return name;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after these, in the order their Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(actionType);
        dest.writeString(targetToken);
        dest.writeString(name);
        dest.writeString(listTitle);
    }
}
