package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the side bar widgets. A widget JSON object carries "widget_type", "identifier" and a "params"
 * object that each subclass parses from getParams(). Widgets built in code get their type from
 * the Widgets registry, so init finds their listeners too.
 */
public abstract class Widget implements Parcelable {

    protected String widgetType;
    /**
     * Taken in init from the listener map under this widget's type.
     */
    protected Widgets.WidgetOnClickListener onClickListener;
    /**
     * Taken in init from the value map under this widget's type.
     */
    protected Widgets.WidgetEventListener eventListener;

    private String id;
    private String params;

    public Widget() {
        widgetType = Widgets.getWidgetTypeOfClass(getClass());
    }

    /**
     * @param vuid token of the feature the widget belongs to
     */
    public Widget(JSONObject widgetJson, String vuid) throws JSONException {
        widgetType = widgetJson.isNull("widget_type") ? Widgets.getWidgetTypeOfClass(getClass()) : widgetJson.getString("widget_type");
        id = widgetJson.isNull("identifier") ? "" : widgetJson.getString("identifier");
        // Kept as JSON text; null when the widget has no params.
        params = widgetJson.isNull("params") ? null : widgetJson.get("params").toString();
    }

    protected Widget(Parcel in) {
        widgetType = in.readString();
        id = in.readString();
        params = in.readString();
    }

    /**
     * Inflates the widget's layout into parent and returns its binding.
     */
    public abstract ViewDataBinding inflateLayout(Context context, ViewGroup parent);

    /**
     * Runs after inflateLayout. Subclasses read their start values from values.
     */
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> listeners) {
        if (listeners != null && widgetType != null) {
            onClickListener = listeners.get(widgetType);
        }
        if (values != null && widgetType != null && values.get(widgetType) instanceof Widgets.WidgetEventListener) {
            eventListener = (Widgets.WidgetEventListener) values.get(widgetType);
        }
    }

    /**
     * Receives the values sent with Widgets.sendParams.
     */
    public abstract void onEvent(Map<String, Object> values);

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after these, in the order their Parcel constructor reads.
     * The listeners are not parcelled; init sets them again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(widgetType);
        dest.writeString(id);
        dest.writeString(params);
    }
}
