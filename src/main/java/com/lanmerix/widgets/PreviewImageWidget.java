/*
 * Shows a preview image loaded with Picasso from a local file path in the results map.
 * inflateLayout creates the binding, sets its accessibility description and tags the root with
 * this widget. init hands the map to onEvent when the key is present and otherwise hides the
 * image. Later onEvent calls with the key reload or hide the image.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ImageViewWidgetBinding;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewImageWidget extends Widget {

    /**
     * Null until inflateLayout runs. onEvent checks for that, but init does not.
     */
    private ImageViewWidgetBinding binding;

    public final static String TYPE = "product_preview_widget";
    public final static String PREVIEW_WIDGET_PREVIEW = "preview_widget_preview";

    public PreviewImageWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

    }

    @Override
    public ImageViewWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_view_widget, viewGroup, true);
        // Set at inflation, so it is in place before any image loads.
        binding.imageView.setContentDescription("product preview widget");
         binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> mapResults, Map<String, Widgets.WidgetOnClickListener> mapListeners) {
        super.init(mapResults, mapListeners);

        // A missing key hides the image. A present key with a null or empty value is hidden by
        // onEvent instead.
        if(mapResults.containsKey(PREVIEW_WIDGET_PREVIEW)) onEvent(mapResults);
        else binding.imageView.setVisibility(View.GONE);

    }

    @Override
    public void onEvent(Map<String, Object> mapResults) {

        if(binding == null) return;

        // Maps without the key leave the current image and visibility unchanged.
        if(mapResults.containsKey(PREVIEW_WIDGET_PREVIEW)) {

            if(mapResults.get(PREVIEW_WIDGET_PREVIEW) == null || ((String)mapResults.get(PREVIEW_WIDGET_PREVIEW)).equals("") ) {
                binding.imageView.setVisibility(View.GONE);
            }

            else {

                // The string is a filesystem path wrapped in File. Picasso loads it
                // asynchronously, and the view is made visible right away, before loading
                // finishes.
                Picasso.get()
                        .load(new File((String)mapResults.get(PREVIEW_WIDGET_PREVIEW))).into(binding.imageView);
                // FIT_CENTER plus adjustViewBounds scales the whole image inside the view and lets
                // the view follow the image's aspect ratio.
                binding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.imageView.setAdjustViewBounds(true);
                binding.imageView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state is written, matching the Parcel constructor.
        super.writeToParcel(dest, flags);
    }



    public static final Parcelable.Creator<PreviewImageWidget> CREATOR = new Parcelable.Creator<PreviewImageWidget>() {
        @Override
        public PreviewImageWidget createFromParcel(Parcel source) {
            return new PreviewImageWidget(source);
        }

        @Override
        public PreviewImageWidget[] newArray(int size) {
            return new PreviewImageWidget[size];
        }
    };

    public PreviewImageWidget(){

    }

    protected PreviewImageWidget(Parcel in) {
        super(in);
    }


}
