/*
 * Loads a streamed 3D scene chosen by a manifest token when the action runs. The constructor takes
 * the scene token from "scene_file", falling back to "3d_scene_file", and stores an optional
 * follow-up action name. callAction looks up the manifest item with that token for the current
 * app, wraps it as a 3D scene item to get its root folder, and passes that path to the 3D kit's
 * static loader. The kit class and its method are found by name at runtime through reflection.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFLoadSceneAction extends VFBaseAction {

    private String sceneFileToken;

    /**
     * Name of an optional action read from "on_load_action"; null when absent, exposed through
     * getOnLoadAction and kept across parceling.
     */
    private String onLoadAction;

    public VFLoadSceneAction(JSONObject action_data, String parentID) throws JSONException {
        super(action_data, parentID);

        JSONObject params = action_data.getJSONObject("params");

        // The second key is consulted only when the first is missing or JSON null; if both are,
        // the token stays null and no manifest item can match it.
        sceneFileToken = params.isNull("scene_file") ? null : params.getString("scene_file");
        if(sceneFileToken == null){
            sceneFileToken = params.isNull("3d_scene_file") ? null : params.getString("3d_scene_file");
        }
        onLoadAction = params.isNull("on_load_action") ? null : params.getString("on_load_action");
    }

    public String getSceneFileToken() {
        return sceneFileToken;
    }

    public String getOnLoadAction() {
        return onLoadAction;
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback actionCallback) {
        if(actionCallback != null){
            actionCallback.didBeginAction(this);
        }

        // An empty or missing manifest ends the call here, before didFinishAction is sent.
        List<VFManifestItem> allItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        if (allItems == null || allItems.size() == 0) {
            return;
        }
        VFManifestItem targetItem = null;

        // Linear scan; the first item whose token equals the scene token is used.
        for (int i = 0; i < allItems.size(); i++) {
            VFManifestItem item = allItems.get(i);
            if (item.getToken().equals(getSceneFileToken())) {
                targetItem = item;
                break;
            }
        }

        if (targetItem == null) {
            return;
        }
        // The wrapper supplies the absolute root folder of the scene item, which is the path
        // handed to the loader.
        VFAny3dSceneItemWrapper wrapper = (VFAny3dSceneItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), targetItem, VFStaticSetupHelper.applicationContext);

        try {
            // Static invocation: invoke receives null as its target, so loadStreamedSceneFromPath
            // is expected to be a static method taking one String.
            Class<?> p3dkApi = Class.forName("com.lanmerix.panic3dkit.P3DKApi");

            Method method = p3dkApi.getMethod("loadStreamedSceneFromPath", String.class);

            method.invoke(null, wrapper.getAbsoluteItemRootPath());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        }
        // Reached after the load attempt whether or not the reflective call succeeded.
        if(actionCallback != null){
            actionCallback.didFinishAction(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(sceneFileToken);
        dest.writeString(onLoadAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFLoadSceneAction> CREATOR = new Parcelable.Creator<VFLoadSceneAction>() {
        public VFLoadSceneAction createFromParcel(Parcel in) {
            return new VFLoadSceneAction(in);
        }

        public VFLoadSceneAction[] newArray(int size) {
            return new VFLoadSceneAction[size];
        }
    };

    /**
     * Reads scene token then follow-up action, matching writeToParcel's order after the parent
     * fields.
     */
    protected VFLoadSceneAction(Parcel in) {
        super(in);

        sceneFileToken = in.readString();
        onLoadAction = in.readString();
    }
}
