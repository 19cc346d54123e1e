/*
 * Shows an image loaded from a local file path supplied in the results map. inflateLayout creates
 * the binding without tagging the root. init sets the accessibility description and either
 * forwards the map to onEvent or hides the image, and onEvent loads the file with Picasso. Only
 * base class state is parceled.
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

public class LogoWidget extends Widget {

    private ImageViewWidgetBinding binding;


    public final static String TYPE = "product_logo_widget";
    public final static String LOGO_WIDGET_LOGO = "logo_widget_logo";


    public LogoWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

    }

    @Override
    public ImageViewWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_view_widget, viewGroup, true);

        return binding;
    }

    @Override
    public void init(Map<String, Object> mapResults, Map<String, Widgets.WidgetOnClickListener> mapListeners) {
        super.init(mapResults, mapListeners);
        // init dereferences binding here, so inflateLayout must run first. The content description
        // is reapplied on each init call.
        binding.imageView.setContentDescription("product logo widget");
        if(mapResults.containsKey(LOGO_WIDGET_LOGO)) onEvent(mapResults);
        else binding.imageView.setVisibility(View.GONE);

    }

    @Override
    public void onEvent(Map<String, Object> mapResults) {

        if(binding == null) return;

        if(mapResults.containsKey(LOGO_WIDGET_LOGO)) {

            // A null or empty path hides the image. The value must be a String, because it is cast
            // before the emptiness check.
            if(mapResults.get(LOGO_WIDGET_LOGO) == null || ((String)mapResults.get(LOGO_WIDGET_LOGO)).equals("") ) {
                binding.imageView.setVisibility(View.GONE);
            }

            else {

                // The value is used as a filesystem path, not a URL. Picasso loads it
                // asynchronously, so the image can appear after this method has returned, while
                // the view is made visible immediately below.
                Picasso.get()
                        .load(new File((String)mapResults.get(LOGO_WIDGET_LOGO))).into(binding.imageView);
                // FIT_CENTER together with adjustViewBounds scales the whole image inside the view
                // and lets the view's bounds follow its aspect ratio.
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
        // There are no own fields, which pairs with the Parcel constructor reading only base
        // state.
        super.writeToParcel(dest, flags);
    }


    public static final Parcelable.Creator<LogoWidget> CREATOR = new Parcelable.Creator<LogoWidget>() {
        @Override
        public LogoWidget createFromParcel(Parcel source) {
            return new LogoWidget(source);
        }

        @Override
        public LogoWidget[] newArray(int size) {
            return new LogoWidget[size];
        }
    };

    protected LogoWidget(Parcel in) {
        super(in);
    }

}
