/*
 * Shows related products in the same two-column grid layout and ProductAdapter used by
 * ProductWidget, under a fixed "Related Products" title. init reads the list from the config map
 * under its own key and hides the whole widget when that key is absent. Unlike ProductWidget there
 * is no starting selection, and onEvent is a no-op. inflateLayout must run before init.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmerix.codebase.databinding.ProductWidgetBinding;
import com.lanmerix.widgets.product_widget.ProductAdapter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedProductWidget extends Widget {
    public static final String TYPE = "related_product_list_widget";
    /**
     * This key differs from ProductWidget.PRODUCT_LIST, so one config map can hold both lists
     * separately. PRODUCT_CHANGED and FORCE_SHOW_LIST have the same string values as
     * ProductWidget's.
     */
    public static final String PRODUCT_LIST = "related_product_list";
    public static final String PRODUCT_CHANGED = "product_changed";
    public static final String FORCE_SHOW_LIST = "force_show_list";

    private ProductWidgetBinding binding;
    private int activeProduct = 0;
    /**
     * Uses ProductWidget's product holder, so both widgets share one item type with the adapter.
     */
    private List<ProductWidget.ProductWidgetProduct> productList;

    public RelatedProductWidget() {
    }

    protected RelatedProductWidget(Parcel in) {
        super(in);
    }

    public RelatedProductWidget(JSONObject pconfig, String ptype) throws JSONException {
        super(pconfig, ptype);
        // Set after the super constructor, so the stored type is TYPE regardless of ptype.
        widgetType = TYPE;
    }

    @Override
    public ProductWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
        binding = ProductWidgetBinding.inflate(LayoutInflater.from(pCtx), pContainer, true);
        // The shared layout's title is replaced here with this widget's fixed heading.
        binding.productWidgetTitleTextView.setText("Related Products");
        binding.productWidgetRoot.setContentDescription("related products list widget");
        binding.getRoot().setTag(this);


        return binding;
    }

    @Override
    public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
        super.init(pCfg, pOnClickListeners);
        if (pCfg.containsKey(PRODUCT_LIST)) {
            productList = (List<ProductWidget.ProductWidgetProduct>) pCfg.get(PRODUCT_LIST);
            // The second argument sets the grid's span count, so products are laid out two per
            // row.
            binding.productWidgetRecycler.setLayoutManager(new GridLayoutManager(binding.productWidgetRecycler.getContext(), 2));
            ProductAdapter productrecyclerAdapter = new ProductAdapter(productList, this);
            // Force-show is enabled only when the key is present and its value is true.
            if (pCfg.containsKey(RelatedProductWidget.FORCE_SHOW_LIST) && (Boolean) pCfg.get(RelatedProductWidget.FORCE_SHOW_LIST))
                productrecyclerAdapter.setForceShowList(true);
            binding.productWidgetRecycler.setAdapter(productrecyclerAdapter);
            // As in ProductWidget, the title needs at least two products. One product, none or a
            // null list hides it.
            if (productList != null && productList.size() > 1) {
                binding.productWidgetTitleTextView.setVisibility(View.VISIBLE);
            } else {
                binding.productWidgetTitleTextView.setVisibility(View.GONE);
            }
        } else {
            // No related list means the title, grid and root are all collapsed.
            binding.productWidgetTitleTextView.setVisibility(View.GONE);
            binding.productWidgetRecycler.setVisibility(View.GONE);
            binding.productWidgetRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onEvent(Map<String, Object> pCfg) {

    }

    public static final Parcelable.Creator<RelatedProductWidget> CREATOR = new Parcelable.Creator<RelatedProductWidget>() {
        @Override
        public RelatedProductWidget createFromParcel(Parcel source) {
            return new RelatedProductWidget(source);
        }

        @Override
        public RelatedProductWidget[] newArray(int size) {
            return new RelatedProductWidget[size];
        }
    };

    /**
     * Sends the PRODUCT_CHANGED event with the grid position to the inherited eventListener. The
     * event name is the same string ProductWidget uses.
     */
    public void productChanged(int position) {
        eventListener.onEvent(RelatedProductWidget.PRODUCT_CHANGED, position);
    }
}
