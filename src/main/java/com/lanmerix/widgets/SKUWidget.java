/*
 * Shows a SKU string in the text view of the shared title layout and hides it when the SKU is
 * missing or blank. init or onEvent read the SKU from the config map under SKU_WIDGET_SKU, and
 * inflateLayout must run before either of them.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.TitleWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SKUWidget extends Widget {
    public static final String TYPE = "sku_widget";
    public static final String SKU_WIDGET_SKU = "sku_widget_sku";

    public SKUWidget(JSONObject pconfig, String ptype) throws JSONException {
        super(pconfig, ptype);
    }

    private TitleWidgetBinding binding;

    @Override
    public TitleWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(pCtx), R.layout.title_widget, pContainer, true);
        // The shared title layout is reused, and this content description marks its text view as
        // showing the SKU.
        binding.titleTextWidgetText.setContentDescription("sku widget");
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void onEvent(Map<String, Object> pCfg) {

        // Events that arrive before inflateLayout are dropped.
        if (binding != null) {
            if (pCfg.containsKey(SKU_WIDGET_SKU)) {
                // A null value and an empty string both hide the text. Any other value must be a
                // String because of the cast.
                if (pCfg.get(SKU_WIDGET_SKU) != null && !pCfg.get(SKU_WIDGET_SKU).equals("")) {
                    binding.titleTextWidgetText.setVisibility(View.VISIBLE);
                    binding.titleTextWidgetText.setText((String) pCfg.get(SKU_WIDGET_SKU));
                    // The 22 sp size is scaled by the user's font setting and set again on each
                    // non-empty update.
                    binding.titleTextWidgetText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                } else {
                    binding.titleTextWidgetText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
        super.init(pCfg, pOnClickListeners);
        // With the key present onEvent decides visibility. Without it the text is hidden right
        // away.
        if (pCfg.containsKey(SKU_WIDGET_SKU)) {
            onEvent(pCfg);
        } else {
            binding.titleTextWidgetText.setVisibility(View.GONE);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public SKUWidget() {
    }

    protected SKUWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SKUWidget> CREATOR = new Parcelable.Creator<SKUWidget>() {
        @Override
        public SKUWidget createFromParcel(Parcel source) {
            return new SKUWidget(source);
        }

        @Override
        public SKUWidget[] newArray(int size) {
            return new SKUWidget[size];
        }
    };
}
