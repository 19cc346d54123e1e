/*
 * Renders a single tinted button from JSON parameters and reports taps together with its action
 * string. The JSON constructor or the Parcel constructor fills the title, action and two colours,
 * and inflateLayout builds the view and applies them. init then wires the click handler, so it
 * must run after inflateLayout, which assigns binding. Each tap goes to the inherited
 * onClickListener, with the action under WIDGET_ACTION_ID.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActionButtonWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionButtonWidget extends Widget {

    /**
     * Key under which the click payload carries this button's action string.
     */
    public static final String WIDGET_ACTION_ID = "ACTION_ID";
    public static final String TYPE             = "action_button_widget";
    public static final Creator<ActionButtonWidget> CREATOR = new Creator<ActionButtonWidget>() {
        @Override
        public ActionButtonWidget createFromParcel(Parcel in) {
            return new ActionButtonWidget(in);
        }

        @Override
        public ActionButtonWidget[] newArray(int size) {
            return new ActionButtonWidget[size];
        }
    };
    private ActionButtonWidgetBinding binding;
    private String title;
    private String action;
    private String buttonColor;
    private String textColor;

    /**
     * A parameter that is missing or JSON null becomes an empty string; when getParams() is null
     * all four fields stay null, which the colour checks and the click handler allow for.
     */
    public ActionButtonWidget(JSONObject widgetJSONObject, String vuid) throws JSONException {
        super(widgetJSONObject, vuid);

        if (getParams() != null) {
            JSONObject paramsObject = new JSONObject(getParams());
            title      = paramsObject.isNull("title") ? "" : paramsObject.getString("title");
            action     = paramsObject.isNull("action") ? "" : paramsObject.getString("action");
            buttonColor     = paramsObject.isNull("button_color") ? "" : paramsObject.getString("button_color");
            textColor     = paramsObject.isNull("text_color") ? "" : paramsObject.getString("text_color");
        }
    }

    @Override
    public ActionButtonWidgetBinding inflateLayout(Context context, ViewGroup parentView) {
        binding = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.action_button_widget, parentView, true);
        binding.actionButtonWidgetButton.setText(title);
        // An empty or absent colour leaves the layout's own styling; otherwise Color.parseColor
        // needs a form such as "#FF0000" and throws IllegalArgumentException on text it cannot
        // read.
        if (buttonColor != null && !buttonColor.equals("")) {
            Log.d("buttonColor", "color = " + buttonColor);
            // SRC_ATOP tints only the pixels the background drawable already paints, so the button
            // keeps its shape and corners.
            binding.actionButtonWidgetButton.getBackground().setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (textColor != null && !textColor.equals("")) {
            binding.actionButtonWidgetButton.setTextColor(Color.parseColor(textColor));
        }
        // Tagging the root with this widget lets code that holds only the view get back to the
        // widget.
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> defaultValues, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(defaultValues, eventListeners);

        binding.actionButtonWidgetButton.setOnClickListener(v -> {
            // Guava's ImmutableMap rejects null values, hence the fallback to an empty action when
            // the params held none.
            onClickListener.extendedOnClick(v, this, ImmutableMap.<String, Object>builder().put(WIDGET_ACTION_ID, this.action == null ? "" : this.action).build());
        });

    }

    @Override
    public void onEvent(Map<String, Object> arguments) { }

    public ActionButtonWidget() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.action);
        dest.writeString(this.buttonColor);
        dest.writeString(this.textColor);
    }

    protected ActionButtonWidget(Parcel in) {
        super(in);
        this.title = in.readString();
        this.action = in.readString();
        this.buttonColor = in.readString();
        this.textColor = in.readString();
    }

}
