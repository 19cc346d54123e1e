/*
 * Controls a single button whose visibility and click action come from the config map under
 * PRODUCTURL_WIDGET_URL. The button is shown only when that entry holds a click listener.
 * inflateLayout must run before init or onEvent, since both use the binding field.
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
import com.lanmerix.codebase.databinding.ProductUrlWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductURLWidget extends Widget {
    public static final String TYPE = "product_url_widget";

    /**
     * The value stored under this key is read as a View.OnClickListener, not as a URL string.
     */
    public static final String PRODUCTURL_WIDGET_URL = "producturl_widget_url";

    public ProductURLWidget(JSONObject pconfig, String ptype) throws JSONException {
        super(pconfig, ptype);
    }

    private ProductUrlWidgetBinding binding;

    @Override
    public ProductUrlWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(pCtx), R.layout.product_url_widget, pContainer, true);
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void onEvent(Map<String, Object> pCfg) {

        // Before inflateLayout there is no button, so the event is dropped.
        if (binding != null) {
            if (pCfg.containsKey(PRODUCTURL_WIDGET_URL)) {
                // A present key with a null value hides the button. An absent key, checked above,
                // leaves it as it is.
                if (pCfg.get(PRODUCTURL_WIDGET_URL) == null) {
                    binding.urlWidgetButton.setVisibility(View.GONE);
                } else {
                    // Any non-null value is cast to View.OnClickListener, so callers must pass a
                    // listener object here.
                    binding.urlWidgetButton.setOnClickListener((View.OnClickListener) pCfg.get(PRODUCTURL_WIDGET_URL));
                    binding.urlWidgetButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
        super.init(pCfg, pOnClickListeners);
        // Delegates to onEvent when the key exists. Otherwise it hides the button so it does not
        // appear without a listener.
        if (pCfg.containsKey(PRODUCTURL_WIDGET_URL)) {
            onEvent(pCfg);
        } else {
            binding.urlWidgetButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ProductURLWidget() {
    }

    protected ProductURLWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductURLWidget> CREATOR = new Parcelable.Creator<ProductURLWidget>() {
        @Override
        public ProductURLWidget createFromParcel(Parcel source) {
            return new ProductURLWidget(source);
        }

        @Override
        public ProductURLWidget[] newArray(int size) {
            return new ProductURLWidget[size];
        }
    };
}
