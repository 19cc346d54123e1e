/*
 * Builds a list or grid of media entries from item tokens in the widget's JSON params. A helper
 * class found by reflection looks up each token's title, preview path and type. The constructor
 * reads the display mode and tokens, and inflateLayout resolves two static helper methods, then
 * inflates one row or cell per token with a click listener that passes the token back to the
 * helper. init and onEvent add nothing, so the content is fixed once inflated, and mode and tokens
 * are parceled in that order.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.MediaWidgetBinding;
import com.lanmerix.codebase.databinding.MediaWidgetGridItemBinding;
import com.lanmerix.codebase.databinding.MediaWidgetListItemBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaWidget extends Widget {

    private MediaWidgetBinding binding;

    public final static String TYPE = "media_widget";

    /**
     * Any value other than "list" selects the grid branch in inflateLayout.
     */
    private String mode = "list";

    /**
     * Tokens are passed unchanged to the helper methods, and their order is the display order.
     */
    private ArrayList<String> itemTokens = new ArrayList<String>();

    public MediaWidget(){

    }

    public MediaWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

        if(getParams()!=null) {
            JSONObject paramsObject = new JSONObject(getParams());
            // A missing or null display_mode keeps list mode.
            mode = paramsObject.isNull("display_mode") ? "list" : paramsObject.getString("display_mode");


            // getJSONArray throws JSONException when items is absent or not an array, so in that
            // case the constructor throws instead of leaving the list empty.
            JSONArray itemArray = paramsObject.getJSONArray("items");

            if(itemArray!=null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    itemTokens.add(itemArray.getString(i));
                }
            }
        }
    }

    @Override
    public MediaWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        // attachToRoot true adds the media layout to viewGroup at once. Both the list and grid
        // containers used below belong to this binding.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.media_widget, viewGroup, true);

        (binding.getRoot()).setTag(this);

        try {
            // The helper is resolved by name at runtime. A missing class or method, or a failing
            // invoke, lands in the catch at the end, which prints the stack trace and returns the
            // binding with whatever items were added before the failure.
            Class<?> methodClass = Class.forName ("com.lanmerix.atlasclient.utils.MediaLibWidgetHelper");
            // Both methods are invoked with a null target, so they must be static. Each takes a
            // Context and a token.
            Method methodGetIfo = methodClass.getMethod("GetInfoForItemToken",Context.class, String.class);
            Method methodOpenPopup = methodClass.getMethod("OpenPopupForItem",Context.class, String.class);
            if(mode.equals("list")) {

                for (final String token : itemTokens) {
                    // The helper's result is used as a String-to-String map. List mode reads
                    // ItemTitle and PreviewImagePath from it.
                    HashMap <String, String> info = (HashMap <String, String>)methodGetIfo.invoke(null, context, token);

                    // One list item per token is inflated straight into the list container, in
                    // token order.
                    MediaWidgetListItemBinding listItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.media_widget_list_item,
                            this.binding.mediaWidgetListLayout,
                            true);
                    listItemBinding.titleView.setText(info.get("ItemTitle"));
                    // The preview is loaded asynchronously by Picasso from a local file path.
                    Picasso.get()
                            .load(new File(info.get("PreviewImagePath")))
                            .into(listItemBinding.previewImageView);
                    // The listener captures the token, which is final so the anonymous class can
                    // use it, and passes the clicked view's context. Reflective failures on click
                    // are only logged.
                    listItemBinding.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                methodOpenPopup.invoke(null, view.getContext(), token);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            else {
                for (final String token : itemTokens) {
                    HashMap <String, String> info = (HashMap <String, String>)methodGetIfo.invoke(null, context, token);
                    // Grid mode reads PreviewImagePath and ItemType from the helper map and
                    // inflates one cell per token into the grid container.
                    MediaWidgetGridItemBinding gridItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.media_widget_grid_item,
                            this.binding.mediaWidgetGridLayout,
                            true);
                    Picasso.get()
                            .load(new File(info.get("PreviewImagePath")))
                            .into(gridItemBinding.previewImageView);
                    // The three type checks are independent. An ItemType other than movie, image
                    // or document leaves the icon as the layout set it. equals is called on the
                    // map value, so ItemType has to be present.
                    if(info.get("ItemType").equals("movie")) gridItemBinding.filetypeIconImageView.setImageResource(R.drawable.baseline_play_arrow_black_36);
                    if(info.get("ItemType").equals("image")) gridItemBinding.filetypeIconImageView.setImageResource(R.drawable.outline_photo_size_select_actual_black_24);
                    if(info.get("ItemType").equals("document")) gridItemBinding.filetypeIconImageView.setImageResource(R.drawable.outline_picture_as_pdf_black_24);
                    // The icon is tinted white whatever its type.
                    ImageViewCompat.setImageTintList(gridItemBinding.filetypeIconImageView, ColorStateList.valueOf(Color.WHITE));
                    gridItemBinding.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                methodOpenPopup.invoke(null, view.getContext(), token);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return this.binding;
    }

    @Override
    public void init(Map<String, Object> mapResults, Map<String, Widgets.WidgetOnClickListener> mapListeners) {
        // Only base initialisation runs, and results do not affect the media items.
        super.init(mapResults, mapListeners);


    }

    @Override
    public void onEvent(Map<String, Object> mapResults) {


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Mode, then tokens, after the base state, in the same order the Parcel constructor reads
        // them.
        dest.writeString(mode);
        dest.writeStringList(itemTokens);
    }


    public static final Parcelable.Creator<MediaWidget> CREATOR = new Parcelable.Creator<MediaWidget>() {
        @Override
        public MediaWidget createFromParcel(Parcel source) {
            return new MediaWidget(source);
        }

        @Override
        public MediaWidget[] newArray(int size) {
            return new MediaWidget[size];
        }
    };

    protected MediaWidget(Parcel in) {
        super(in);
        mode = in.readString();
        itemTokens = in.createStringArrayList();
    }


}
