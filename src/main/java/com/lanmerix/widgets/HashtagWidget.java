/*
 * Shows a plain-text hashtag string from the results map in a single text view. inflateLayout
 * builds the view and tags it, and init shows or hides it depending on whether the key is present.
 * onEvent then updates it for each map that carries the key. Nothing beyond the base class state
 * is parceled.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.HashtagWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HashtagWidget extends Widget {
    private HashtagWidgetBinding binding;

    public final static String TYPE = "hashtag_widget";
    /**
     * Key whose value is shown as-is, cast to String, with no HTML parsing.
     */
    public final static String HASHTAG_WIDGET_HASHTAGS = "HASHTAG_WIDGET_HASHTAGS";

    public HashtagWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

    }

    @Override
    public HashtagWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hashtag_widget, viewGroup, true);
         // The tag lets code holding the root view reach this widget through getTag.
         binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> mapResults, Map<String, Widgets.WidgetOnClickListener> mapListeners) {
        super.init(mapResults, mapListeners);

        // init dereferences binding in the else branch, so it depends on inflateLayout having run.
        if(mapResults.containsKey(HASHTAG_WIDGET_HASHTAGS)) onEvent(mapResults);
        else binding.hashtagWidgetTextView.setVisibility(View.GONE);

    }

    @Override
    public void onEvent(Map<String, Object> mapResults) {

        // Events that arrive before inflation are ignored and not replayed.
        if(binding == null) return;

        if(mapResults.containsKey(HASHTAG_WIDGET_HASHTAGS)) {

            // Null or the empty string hides the view. Any other value is cast to String and
            // displayed, and the view is made visible before the text is set.
            if(!mapResults.containsKey(HASHTAG_WIDGET_HASHTAGS) || mapResults.get(HASHTAG_WIDGET_HASHTAGS) == null || mapResults.get(HASHTAG_WIDGET_HASHTAGS).equals("") ) {
                binding.hashtagWidgetTextView.setVisibility(View.GONE);
            }
            else {
                binding.hashtagWidgetTextView.setVisibility(View.VISIBLE);
                binding.hashtagWidgetTextView.setText((String)mapResults.get(HASHTAG_WIDGET_HASHTAGS));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no own fields to write, which matches the Parcel constructor reading only base
        // state.
        super.writeToParcel(dest, flags);
    }




    public static final Parcelable.Creator<HashtagWidget> CREATOR = new Parcelable.Creator<HashtagWidget>() {
        @Override
        public HashtagWidget createFromParcel(Parcel source) {
            return new HashtagWidget(source);
        }

        @Override
        public HashtagWidget[] newArray(int size) {
            return new HashtagWidget[size];
        }
    };



    public HashtagWidget(){

    }

    protected HashtagWidget(Parcel in) {
        super(in);
    }


}
