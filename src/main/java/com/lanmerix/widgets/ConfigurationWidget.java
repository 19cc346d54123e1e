/*
 * Renders one selectable option row with a title, an optional subtitle, a colour swatch, preview
 * text and an optional preview image, and reports a selection with its action identifier. Its
 * fields come from the setters or from a Parcel; the JSON constructor only passes the object to
 * the base class. inflateLayout nests the row in the view tagged parent_id, such as a
 * ConfigurationGroupWidget container, and tags the row's root with this widget. setActive uses
 * those tags to deselect sibling options, which leaves this row as the only selected option among
 * its siblings.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ConfigurationWidgetBinding;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationWidget extends Widget {

    private ConfigurationWidgetBinding binding;
    private String title = "";
    private String subtitle = null;
    private String parent_id = null;
    /**
     * Swatch colour, gray by default; a value of 0 (fully transparent) makes the swatch follow the
     * selection state instead, as handled in setActive and setInactive.
     */
    private int color_2 = Color.GRAY;
    private String previewImagePath = "";
    private String action_id = "";
    private String preview_text = "";

    public static final String TYPE = "configuration_widget";
    public static final String WIDGET_ACTION_ID = "ACTION_ID";
    public static final Creator<ConfigurationWidget> CREATOR = new Creator<ConfigurationWidget>() {
        @Override
        public ConfigurationWidget createFromParcel(Parcel in) {
            return new ConfigurationWidget(in);
        }

        @Override
        public ConfigurationWidget[] newArray(int size) {
            return new ConfigurationWidget[size];
        }
    };

    /**
     * Leaves every field at its default; params are not parsed here.
     */
    public ConfigurationWidget(JSONObject widgetJSONObject, String vuid) throws JSONException {
        super(widgetJSONObject, vuid);
    }

    @Override
    public void onEvent(Map<String, Object> arguments) {

    }


    @Override
    public ConfigurationWidgetBinding inflateLayout(Context context, ViewGroup parentView) {

        ViewGroup currentParent = null;
        if (parent_id != null) {
            try {
                // Matches the container that a ConfigurationGroupWidget tags with its group_id
                // when parent_id equals that id; a match that is not a ViewGroup falls back to
                // parentView.
                currentParent = (ViewGroup) parentView.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
                currentParent = null;
            }
        }
        currentParent = (currentParent==null) ? parentView : currentParent;

        binding = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.configuration_widget, currentParent, true);
        // The tag lets a sibling's setActive find this widget from its view.
        binding.getRoot().setTag(this);
        binding.configurationWidgetTitle.setText(title);
        if (subtitle!=null && !subtitle.equals("")) {
            binding.tvSubtitle.setVisibility(View.VISIBLE);
            binding.tvSubtitle.setText(subtitle);
        }


        // Tapping the row selects it and notifies the listener.
        binding.rootConfigurationContainer.setOnClickListener(v -> setActive());
        binding.checkboxFill.setBackgroundColor(color_2);

        // The preview text contrasts with the swatch: for the default gray (136,136,136) darkness
        // is 1 - 136/255 ≈ 0.47, so the colour counts as light and the text is black.
        if (isColorDark(color_2)) {
            binding.tvPreviewText.setTextColor(Color.WHITE);
        } else {
            binding.tvPreviewText.setTextColor(Color.BLACK);
        }

        binding.tvPreviewText.setText(preview_text);
        if (previewImagePath !=null && !previewImagePath.equals("")) {
            // 48dp converted to pixels, e.g. 96 px at density 2.0, so the image is cropped to a
            // square of that size.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48,binding.getRoot().getContext().getResources().getDisplayMetrics());
            Picasso.get()
                    .load(new File(previewImagePath))
                    .resize(size, size)
                    .centerCrop()
                    .into(binding.ivPreviewIcon);
        }

        // Rows placed directly in the given parent, not inside a group, lose their left margin;
        // the cast requires the row's layout params to be LinearLayout.LayoutParams.
        if (currentParent == parentView) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rootConfigurationContainer.getLayoutParams();
            params.leftMargin = 0;
            binding.rootConfigurationContainer.setLayoutParams(params);
        }

        return binding;
    }
    /**
     * Selection state is held only in the view, as the selected frame's visibility, so this needs
     * an inflated binding.
     */
    public boolean isActive() {
        return binding.selectedFrame.getVisibility() == View.VISIBLE;
    }
    public void setActive() { setActive(true); }
    public void setActive(boolean notifyListener) {

        // Walks the direct children of this row's parent and clears any other selected option,
        // found through the widget set as each child's tag.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        for (int i=0;i<parent.getChildCount();i++) {
            Object subView = parent.getChildAt(i).getTag();
            if (subView instanceof  ConfigurationWidget) {
                ConfigurationWidget configurationView = (ConfigurationWidget)subView;
                if (configurationView.isActive()) {
                    configurationView.setInactive();
                }
            }
        }

        binding.selectedFrame.setVisibility(View.VISIBLE);
        binding.configurationWidgetTitle.setTextColor(
                ContextCompat.getColor(
                        binding.getRoot().getContext(),
                        R.color.optionItemActive
                ));

        // A swatch colour of 0 is filled with the inactive colour while the row is selected, and
        // setInactive makes it transparent again.
        if (color_2 == 0) {
            binding.checkboxFill.setBackgroundColor(
                    ContextCompat.getColor(
                            binding.getRoot().getContext(),
                            R.color.optionItemInactive
                    ));
        }

        // setActive(false) selects the row without firing the click listener.
        if (notifyListener) {
            // Every "!action" substring is removed before sending, e.g. "!actionsave" is sent as
            // "save".
            onClickListener.extendedOnClick(binding.getRoot(), this, ImmutableMap.<String, Object>builder().put(WIDGET_ACTION_ID,action_id.replace("!action","")).build());
        }
    }

    private void setInactive() {
        binding.selectedFrame.setVisibility(View.GONE);
        binding.configurationWidgetTitle.setTextColor(
                ContextCompat.getColor(
                        binding.getRoot().getContext(),
                        R.color.optionItemInactive
                ));
        if (color_2 == 0) {
            binding.checkboxFill.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    @Override
    public void init(Map<String, Object> defaultValues, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(defaultValues, eventListeners);


    }

    public ConfigurationWidget() { }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getColor() {
        return color_2;
    }

    public void setColor(int color) {
        this.color_2 = color;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    public void setPreviewImagePath(String previewImagePath) {
        this.previewImagePath = previewImagePath;
    }

    public String getAction_id() {
        return action_id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    /**
     * Weights the red, green and blue channels by 0.299, 0.587 and 0.114 and takes the sum as a
     * share of 255. The colour counts as dark when one minus that share is 0.5 or more, and alpha
     * is ignored.
     */
    private static boolean isColorDark(int color){
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: six strings and one int after the base
        // class's data.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.parent_id);
        dest.writeInt(this.color_2);
        dest.writeString(this.previewImagePath);
        dest.writeString(this.action_id);
        dest.writeString(this.preview_text);
    }

    protected ConfigurationWidget(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.parent_id = in.readString();
        this.color_2 = in.readInt();
        this.previewImagePath = in.readString();
        this.action_id = in.readString();
        this.preview_text = in.readString();
    }
}
