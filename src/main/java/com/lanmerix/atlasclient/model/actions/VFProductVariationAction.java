/*
 * Describes a product variation with an optional category, subtitle override, link override and
 * set of 3D commands. The constructor turns the "configuration" array into one VF3dCommandAction
 * that holds a command for each element. callAction reports begin, runs that command action
 * without a callback, tells the callback it was the next action, and then reports finish. The
 * command action is nested in the Parcel through writeParcelable.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.IVFActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFProductVariationAction extends VFBaseAction {

    private String category;
    private VF3dCommandAction configuration;
    private String overrideSubtitle;
    private String overrideLink;
    public VFProductVariationAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);
        JSONObject params = jsonObject .getJSONObject("params");

        // Each key is read only if present, so absent keys leave their fields null.
        if(params.has("category")) {
            category = params.getString("category");
        }
        if(params.has("configuration")) {
            // A "configuration" key holding JSON null still yields a VF3dCommandAction, but with
            // an empty command list, because the loop condition checks for null. Each element
            // needs both "command" and "argument" strings.
            JSONArray json_configuration = params.isNull("configuration") ? null : params.getJSONArray("configuration");
            List<VF3dCommand> commands = new ArrayList<>();
            for (int i = 0; json_configuration != null && i < json_configuration.length(); i++) {
                JSONObject json_command = json_configuration.getJSONObject(i);
                VF3dCommand c = new VF3dCommand(json_command.getString("command"), json_command.getString("argument"));
                commands.add(c);
            }
            VF3dCommandAction global3dCommand = new VF3dCommandAction();
            global3dCommand.setCommands(commands);
            configuration = global3dCommand;
        }

        if(params.has("override_subtitle")) {
            overrideSubtitle = params.getString("override_subtitle");
        }

        if(params.has("override_link")) {
            overrideLink = params.getString("override_link");
        }
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback ivfActionCallback) {
        if (ivfActionCallback != null) {
            ivfActionCallback.didBeginAction(this);
        }
        // With no configuration, the action only reports begin and finish.
        if(configuration != null){
            // The command action is run with a null callback, so it reports nothing itself. This
            // action reports it through onNextActionCalled instead.
            configuration.callAction(activity,null);
            if (ivfActionCallback != null) {
                ivfActionCallback.onNextActionCalled(configuration);
            }
        }

        if (ivfActionCallback != null) {
            ivfActionCallback.didFinishAction(this);
        }
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public VF3dCommandAction getConfiguration() {
        return configuration;
    }

    public void setConfiguration(VF3dCommandAction configuration) {
        this.configuration = configuration;
    }

    public String getOverrideSubtitle() {
        return overrideSubtitle;
    }

    public void setOverrideSubtitle(String overrideSubtitle) {
        this.overrideSubtitle = overrideSubtitle;
    }

    public String getOverrideLink() {
        return overrideLink;
    }

    public void setOverrideLink(String overrideLink) {
        this.overrideLink = overrideLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first, then category, the nested command action, subtitle and link.
        // The Parcel constructor reads them in this order, loading the nested action with
        // VF3dCommandAction's class loader.
        super.writeToParcel(dest, flags);
        dest.writeString(this.category);
        dest.writeParcelable(this.configuration, flags);
        dest.writeString(this.overrideSubtitle);
        dest.writeString(this.overrideLink);
    }

    protected VFProductVariationAction(Parcel in) {
        super(in);
        this.category = in.readString();
        this.configuration = in.readParcelable(VF3dCommandAction.class.getClassLoader());
        this.overrideSubtitle = in.readString();
        this.overrideLink = in.readString();
    }

    public static final Parcelable.Creator<VFProductVariationAction> CREATOR = new Parcelable.Creator<VFProductVariationAction>() {
        @Override
        public VFProductVariationAction createFromParcel(Parcel source) {
            return new VFProductVariationAction(source);
        }

        @Override
        public VFProductVariationAction[] newArray(int size) {
            return new VFProductVariationAction[size];
        }
    };
}
