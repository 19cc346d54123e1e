/*
 * Shows an HTML-formatted text block whose content arrives in a results map under
 * DESCRIPTION_WIDGET_DESCRIPTION. inflateLayout creates the binding and tags the root view with
 * this widget. init then either passes the map to onEvent or hides the text, and later onEvent
 * calls can replace the text. Parceling adds no fields beyond the base class state.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DescriptionWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionWidget extends Widget {

    /**
     * Set only by inflateLayout. onEvent returns early while it is null, but init dereferences it
     * directly, so inflateLayout has to run before init.
     */
    private DescriptionWidgetBinding binding;



    public final static String TYPE = "description_widget";
    /**
     * Key looked up in the results map. The value is cast to String in onEvent, so any other
     * non-null type throws ClassCastException there.
     */
    public final static String DESCRIPTION_WIDGET_DESCRIPTION = "description_widget_description";


    public DescriptionWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

    }

    @Override
    public DescriptionWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        // attachToRoot is true, so the inflated layout is added to viewGroup straight away.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.description_widget, viewGroup, true);

         //Initialized GONE, made visible when text present
        binding.descriptionWidgetTextView.setVisibility(View.GONE);

        // The tag lets code that holds only the root view get back to this widget through getTag.
        binding.getRoot().setTag(this);

        return binding;
    }

    @Override
    public void init(Map<String, Object> mapResults, Map<String, Widgets.WidgetOnClickListener> mapListeners) {
        super.init(mapResults, mapListeners);

        // A missing key hides the text. A present key, even with a null value, goes through
        // onEvent, which hides the text for null or an empty string.
        if(mapResults.containsKey(DESCRIPTION_WIDGET_DESCRIPTION)) onEvent(mapResults);
        else binding.descriptionWidgetTextView.setVisibility(View.GONE);

    }

    @Override
    public void onEvent(Map<String, Object> mapResults) {

        // Events that arrive before inflation are dropped, not queued. The text is set only when a
        // later event carries the key.
        if(binding == null) return;

        // Maps without the key leave the current text and visibility unchanged, so unrelated
        // events do not clear the description.
        if(mapResults.containsKey(DESCRIPTION_WIDGET_DESCRIPTION)) {

            if(mapResults.get(DESCRIPTION_WIDGET_DESCRIPTION) == null || ((String)mapResults.get(DESCRIPTION_WIDGET_DESCRIPTION)).equals("") ) {
                binding.descriptionWidgetTextView.setVisibility(View.GONE);
            }
            else {
                // The flags overload of Html.fromHtml exists from API 24 (N), and older devices
                // use the single-argument form. COMPACT mode separates block elements with a
                // single line break.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.descriptionWidgetTextView.setText(Html.fromHtml((String) mapResults.get(DESCRIPTION_WIDGET_DESCRIPTION), Html.FROM_HTML_MODE_COMPACT));
                }
                else binding.descriptionWidgetTextView.setText(Html.fromHtml((String)mapResults.get(DESCRIPTION_WIDGET_DESCRIPTION)));
                binding.descriptionWidgetTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no fields of its own, so the Parcel constructor likewise reads only the base
        // state.
        super.writeToParcel(dest, flags);
    }


    public static final Parcelable.Creator<DescriptionWidget> CREATOR = new Parcelable.Creator<DescriptionWidget>() {
        @Override
        public DescriptionWidget createFromParcel(Parcel source) {
            return new DescriptionWidget(source);
        }

        @Override
        public DescriptionWidget[] newArray(int size) {
            return new DescriptionWidget[size];
        }
    };

    protected DescriptionWidget(Parcel in) {
        super(in);
    }



    public DescriptionWidget(){

    }



}
