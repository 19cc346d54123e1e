/*
 * Shows a price string in a single text view and hides that view when the price is missing or
 * blank. The view comes from inflateLayout, and init or later onEvent calls update it from a
 * config map read under PRICE_WIDGET_PRICE. Both init and onEvent use the binding field, so
 * inflateLayout must run before them.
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
import com.lanmerix.codebase.databinding.PriceWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceWidget extends Widget {
    public static final String TYPE = "price_widget";
    public static final String PRICE_WIDGET_PRICE = "price_widget_price";

    public PriceWidget(JSONObject pconfig, String ptype) throws JSONException {
        super(pconfig, ptype);
    }

    /**
     * Stays null until inflateLayout runs. It is not written to the parcel, so a widget rebuilt
     * through CREATOR has no views until inflateLayout is called again.
     */
    private PriceWidgetBinding binding;

    @Override
    public PriceWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(pCtx), R.layout.price_widget, pContainer, true);
        // Tagging the root view with the widget lets code that only holds the view get the widget
        // back through getTag().
        binding.getRoot().setTag(this);
        return binding;
    }

    /**
     * Does nothing if the map has no PRICE_WIDGET_PRICE key, so an event about other keys leaves
     * the current visibility and text unchanged.
     */
    @Override
    public void onEvent(Map<String, Object> pCfg) {

        if (binding != null) {
            if (pCfg.containsKey(PRICE_WIDGET_PRICE)) {
                // A null value and an empty string are both treated as "no price" and collapse the
                // view with GONE. Any other value must be a String because of the cast below.
                if (pCfg.get(PRICE_WIDGET_PRICE) != null && !pCfg.get(PRICE_WIDGET_PRICE).equals("")) {
                    binding.priceWidgetTextView.setVisibility(View.VISIBLE);
                    binding.priceWidgetTextView.setText((String) pCfg.get(PRICE_WIDGET_PRICE));
                } else {
                    binding.priceWidgetTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs the base init first. With the key present, onEvent sets visibility and text. Without it
     * the view is hidden here, and this branch uses binding directly, so inflateLayout must have
     * run.
     */
    @Override
    public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
        super.init(pCfg, pOnClickListeners);
        if (pCfg.containsKey(PRICE_WIDGET_PRICE)) {
            onEvent(pCfg);
        } else {
            binding.priceWidgetTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes only the base class state. The widget has no parcelled fields of its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PriceWidget() {
    }

    protected PriceWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PriceWidget> CREATOR = new Parcelable.Creator<PriceWidget>() {
        @Override
        public PriceWidget createFromParcel(Parcel source) {
            return new PriceWidget(source);
        }

        @Override
        public PriceWidget[] newArray(int size) {
            return new PriceWidget[size];
        }
    };
}
