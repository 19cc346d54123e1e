/*
 * Shows a list of products in a two-column grid through ProductAdapter, with a title that is
 * visible only when there are at least two products. init reads the list and the options from the
 * config map and hides the whole widget when there is no list. productChanged forwards a chosen
 * position to the inherited eventListener. onEvent ignores events, so the grid is set up once per
 * init. inflateLayout must run before init.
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

public class ProductWidget extends Widget {
    public static final String TYPE = "product_list_widget";
    /**
     * Config map keys. The values are a List of ProductWidgetProduct, a Boolean, and a
     * ProductWidgetProduct for the starting selection. PRODUCT_CHANGED is the event name sent to
     * the listener.
     */
    public static final String PRODUCT_LIST = "product_list";
    public static final String PRODUCT_CHANGED = "product_changed";
    public static final String FORCE_SHOW_LIST = "force_show_list";
    public static final String START_WITH_PRODUCT = "prod_start_with_prod";

    /**
     * Holds the image path, title and id of one product. The constructor takes them in the order
     * image, title, id, and stores them in the public fields of the same names.
     */
    public static class ProductWidgetProduct {
        public String imagePath;
        public String title;
        public String id;

        public ProductWidgetProduct(String pImage, String pTitle, String pId) {
            id = pId;
            imagePath = pImage;
            title = pTitle;
        }
    }

    private ProductWidgetBinding binding;
    private int activeProduct = 0;
    /**
     * Set in init from the config map and handed to the adapter. It may be null if the key maps to
     * null.
     */
    private List<ProductWidgetProduct> productList;

    public ProductWidget() {
    }

    protected ProductWidget(Parcel in) {
        super(in);
    }

    public ProductWidget(JSONObject pconfig, String ptype) throws JSONException {
        super(pconfig, ptype);

        // Assigned after the super constructor, so the stored widgetType is TYPE whatever ptype
        // was passed in.
        widgetType = TYPE;
    }

    @Override
    public ProductWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
        binding = ProductWidgetBinding.inflate(LayoutInflater.from(pCtx), pContainer, true);
        binding.productWidgetRoot.setContentDescription("product list widget");
        binding.getRoot().setTag(this);


        return binding;
    }

    @Override
    public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
        super.init(pCfg, pOnClickListeners);
        if (pCfg.containsKey(PRODUCT_LIST)) {
            productList = (List<ProductWidgetProduct>) pCfg.get(PRODUCT_LIST);
            // The second argument sets the grid's span count, so products are laid out two per
            // row.
            binding.productWidgetRecycler.setLayoutManager(new GridLayoutManager(binding.productWidgetRecycler.getContext(), 2));
            // The adapter gets both the list and this widget.
            ProductAdapter productrecyclerAdapter = new ProductAdapter(productList, this);
            // Force-show is enabled only when the key is present and its Boolean is true. Absent
            // or false leaves the adapter default.
            if (pCfg.containsKey(ProductWidget.FORCE_SHOW_LIST) && (Boolean) pCfg.get(ProductWidget.FORCE_SHOW_LIST))
                productrecyclerAdapter.setForceShowList(true);
            binding.productWidgetRecycler.setAdapter(productrecyclerAdapter);
            // The title shows only with two or more products. For example, a size of 2 makes it
            // visible, while a size of 1, an empty list or null hides it.
            if (productList != null && productList.size() > 1) {
                binding.productWidgetTitleTextView.setVisibility(View.VISIBLE);
            } else {
                binding.productWidgetTitleTextView.setVisibility(View.GONE);
            }
            // The starting product is handed to the adapter after the adapter is attached to the
            // recycler.
            if (pCfg.containsKey(START_WITH_PRODUCT)) {
                ProductWidgetProduct first = (ProductWidgetProduct) pCfg.get(START_WITH_PRODUCT);
                productrecyclerAdapter.setSelectedProduct(first);
            }
        } else {
            // Without a list key the title, recycler and root are all hidden, so the widget takes
            // no space.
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

    public static final Parcelable.Creator<ProductWidget> CREATOR = new Parcelable.Creator<ProductWidget>() {
        @Override
        public ProductWidget createFromParcel(Parcel source) {
            return new ProductWidget(source);
        }

        @Override
        public ProductWidget[] newArray(int size) {
            return new ProductWidget[size];
        }
    };

    /**
     * Reports a product selection to the inherited eventListener as the PRODUCT_CHANGED event with
     * the grid position as payload.
     */
    public void productChanged(int position) {
        eventListener.onEvent(ProductWidget.PRODUCT_CHANGED, position);
    }
}
