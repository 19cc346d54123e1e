/*
 * Builds a collapsible section whose title header toggles a container that can hold other widgets.
 * The JSON constructor reads the title, the group and initial-option identifiers, and the start-up
 * visibility and expansion flags. inflateLayout places the section inside the view tagged
 * parent_id when one is found, or else in the given parent. It tags its container with group_id so
 * that other widgets can find it by that tag. Tapping the header or the toggle switches between
 * expand() and collapse(), which both write to binding and so work only after inflateLayout.
 */
package com.lanmerix.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ConfigurationGroupWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationGroupWidget extends Widget {

    private ConfigurationGroupWidgetBinding binding;
    /**
     * Read only in inflateLayout; changing it through the setter afterwards does not alter a view
     * that is already inflated.
     */
    private boolean initiallyExpanded = false;
    private String title = "";
    private boolean shownOnStart = true;
    /**
     * Becomes the tag of configurationGroupContainer, the lookup key for widgets whose parent_id
     * names this group; the JSON constructor sets it to "" when the identifier is absent.
     */
    private String group_id = null;
    /**
     * Not read from JSON; it must be set through setParent_id before inflateLayout to nest this
     * group inside another group's container.
     */
    private String parent_id = null;
    private String initial_option = "";

    public static final String TYPE = "configuration_group_widget";
    public static final Creator<ConfigurationGroupWidget> CREATOR = new Creator<ConfigurationGroupWidget>() {
        @Override
        public ConfigurationGroupWidget createFromParcel(Parcel in) {
            return new ConfigurationGroupWidget(in);
        }

        @Override
        public ConfigurationGroupWidget[] newArray(int size) {
            return new ConfigurationGroupWidget[size];
        }
    };

    public ConfigurationGroupWidget(JSONObject widgetJSONObject, String vuid) throws JSONException {
        super(widgetJSONObject, vuid);

        if (getParams() != null) {

            JSONObject paramsObject = new JSONObject(getParams());
            title                   = paramsObject.isNull("title") ? "" : paramsObject.getString("title");
            group_id                 = paramsObject.isNull("group_identifier") ? "" : paramsObject.getString("group_identifier");
            initial_option                 = paramsObject.isNull("initial_option_identifier") ? "" : paramsObject.getString("initial_option_identifier");
            // show_on_start defaults to true when it is missing or null.
            shownOnStart            = paramsObject.isNull("show_on_start") ? true : paramsObject.getBoolean("show_on_start");

            // The group starts expanded only when the key is present and true; a missing, null or
            // false value collapses it.
            if (!paramsObject.isNull("expanded_on_start") && paramsObject.getBoolean("expanded_on_start")) {
                this.initiallyExpanded = true;
            } else {
                this.initiallyExpanded = false;
            }
        }
    }

    @Override
    public void onEvent(Map<String, Object> arguments) {

    }

    @Override
    public ConfigurationGroupWidgetBinding inflateLayout(Context context, ViewGroup parentView) {

        ViewGroup currentParent = null;

        // findViewWithTag checks parentView itself and then its descendants for a view whose tag
        // equals parent_id.
        if (parent_id != null) {
            try {
                currentParent = (ViewGroup) parentView.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
                currentParent = null;
            }
        }

        // Falls back to the given parent when no nesting target was found.
        currentParent = (currentParent != null) ? currentParent : parentView;

        binding = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.configuration_group_widget, currentParent, true);
        // Tagging the container rather than the root puts nested widgets inside the collapsible
        // area, so they hide along with it.
        binding.configurationGroupContainer.setTag(this.group_id);

        // getLayoutTransition() returns null unless the inflated layout enables layout
        // transitions; CHANGING animates the size change when the container shows or hides.
        binding.rootConfigurationGroupLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        if (shownOnStart) {
            binding.rootConfigurationGroupLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rootConfigurationGroupLayout.setVisibility(View.GONE);
        }
        // Runs after binding is assigned, because expand and collapse write to it.
        if (initiallyExpanded) {
            expand();
        } else {
            collapse();
        }

        binding.configurationGroupTitleTextView.setText(title);

        // The header and the arrow share the same toggle, which decides from the container's
        // current visibility rather than from a stored flag.
        binding.configurationHeaderFrame.setOnClickListener(v -> {
            if (binding.configurationGroupContainer.getVisibility() == View.VISIBLE) {
                collapse();
            } else {
                expand();
            }
        });
        binding.configuratorGroupToggle.setOnClickListener(v -> {
            if (binding.configurationGroupContainer.getVisibility() == View.VISIBLE) {
                collapse();
            } else {
                expand();
            }
        });

        binding.getRoot().setTag(this);
        return binding;

    }

    /**
     * Shows the container and turns the arrow 180 degrees; collapse reverses both, so the arrow's
     * rotation marks the state.
     */
    public void expand() {
        binding.configurationGroupContainer.setVisibility(View.VISIBLE);
        binding.configuratorGroupToggle.setRotation(180);
    }

    public void collapse() {
        binding.configurationGroupContainer.setVisibility(View.GONE);
        binding.configuratorGroupToggle.setRotation(0);
    }

    @Override
    public void init(Map<String, Object> defaultValues, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(defaultValues, eventListeners);
    }

    public ConfigurationGroupWidget() { }

    public ConfigurationGroupWidgetBinding getBinding() {
        return binding;
    }

    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }

    public void setInitiallyExpanded(boolean initiallyExpanded) {
        this.initiallyExpanded = initiallyExpanded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShownOnStart() {
        return shownOnStart;
    }

    public void setShownOnStart(boolean shownOnStart) {
        this.shownOnStart = shownOnStart;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getInitial_option() {
        return initial_option;
    }

    public void setInitial_option(String initial_option) {
        this.initial_option = initial_option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as bytes 1 and 0; the Parcel constructor must read these six values
        // in this same order after the base class's data.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.initiallyExpanded ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeByte(this.shownOnStart ? (byte) 1 : (byte) 0);
        dest.writeString(this.group_id);
        dest.writeString(this.parent_id);
        dest.writeString(this.initial_option);
    }

    protected ConfigurationGroupWidget(Parcel in) {
        super(in);
        // Any non-zero byte reads back as true.
        this.initiallyExpanded = in.readByte() != 0;
        this.title = in.readString();
        this.shownOnStart = in.readByte() != 0;
        this.group_id = in.readString();
        this.parent_id = in.readString();
        this.initial_option = in.readString();
    }
}
