/*
 * Turns a map of property names to values into a two-column list of rows built at runtime inside
 * an empty frame layout. inflateLayout supplies the frame. init and onEvent read the map under
 * PROPERTY_WIDGET_PROPERTIES, and each non-empty map rebuilds every row from scratch. The frame is
 * hidden when the map is null or empty, or, on init, when the key is absent. init and onEvent both
 * need the binding field, so inflateLayout must run first.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.EmptyWidgetBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPropertyWidget extends Widget {
    public static final String TYPE = "product_properties_widget";
    public static final String PROPERTY_WIDGET_PROPERTIES = "property_widget_properties";

    public ProductPropertyWidget(JSONObject pconfig, String ptype) throws JSONException {
        super(pconfig, ptype);
    }

    /**
     * Null until inflateLayout runs, and not parcelled. Its frame is the only container the rows
     * are added to.
     */
    private EmptyWidgetBinding binding;

    @Override
    public EmptyWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(pCtx), R.layout.empty_widget, pContainer, true);
        // The generic empty layout has no content of its own, so its frame gets a content
        // description that names this use.
        binding.EmptyWidgetFrame.setContentDescription("product properties widget");
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void onEvent(Map<String, Object> pCfg) {

        if (binding != null) {
            if (pCfg.containsKey(PROPERTY_WIDGET_PROPERTIES)) {
                // The value must be a HashMap. Other Map types fail the cast. An empty map is
                // handled like null and hides the frame.
                if (pCfg.get(PROPERTY_WIDGET_PROPERTIES) != null && !((HashMap) pCfg.get(PROPERTY_WIDGET_PROPERTIES)).isEmpty()) {
                    // Keys become the bold name column and values the plain value column. Both are
                    // CharSequence, so String and styled text both work.
                    HashMap<CharSequence, CharSequence> map = (HashMap<CharSequence, CharSequence>) pCfg.get(PROPERTY_WIDGET_PROPERTIES);
                    Context context = binding.getRoot().getContext();
                    // Removing the old children first makes a second event replace the table
                    // instead of adding a second one below it.
                    binding.EmptyWidgetFrame.removeAllViews();
                    LinearLayout table = new LinearLayout(context);
                    table.setOrientation(LinearLayout.VERTICAL);
                    binding.EmptyWidgetFrame.addView(table);
                    // Rows follow HashMap iteration order, not insertion order, so the order of
                    // properties on screen is not fixed.
                    for (Map.Entry<CharSequence, CharSequence> entry : map.entrySet()) {
                        LinearLayout row = new LinearLayout(context);
                        row.setOrientation(LinearLayout.HORIZONTAL);

                        TextView name = new TextView(context);
                        name.setText(entry.getKey());
                        name.setTypeface(Typeface.DEFAULT_BOLD);
                        name.setTextColor(Color.BLACK);
                        // Black at 70% alpha makes the name column lighter than the full-black
                        // value column.
                        name.setAlpha(0.7f);

                        row.addView(name);

                        TextView propertyValue = new TextView(context);
                        propertyValue.setText(entry.getValue());
                        propertyValue.setTextColor(Color.BLACK);

                        row.addView(propertyValue);

                        // The name view already has LinearLayout.LayoutParams because it was added
                        // to a LinearLayout row, which makes the casts below valid. The 12 dp
                        // right margin and 120 dp fixed width are converted to pixels for the
                        // screen density. At density 2.0 that gives 24 px and 240 px, so values
                        // line up in one column.
                        table.addView(row);
                        // add margin to adjust width and separation

                        ((LinearLayout.LayoutParams) name.getLayoutParams()).setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()), 0);
                        ((LinearLayout.LayoutParams) name.getLayoutParams()).width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
                    }

                    // Shown only after the table is fully built.
                    binding.EmptyWidgetFrame.setVisibility(View.VISIBLE);

                } else {
                    binding.EmptyWidgetFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
        super.init(pCfg, pOnClickListeners);
        if (pCfg.containsKey(PROPERTY_WIDGET_PROPERTIES)) {
            onEvent(pCfg);
        } else {
            // With no properties key the frame is hidden at once, without going through onEvent.
            binding.EmptyWidgetFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ProductPropertyWidget() {
    }

    protected ProductPropertyWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductPropertyWidget> CREATOR = new Parcelable.Creator<ProductPropertyWidget>() {
        @Override
        public ProductPropertyWidget createFromParcel(Parcel source) {
            return new ProductPropertyWidget(source);
        }

        @Override
        public ProductPropertyWidget[] newArray(int size) {
            return new ProductPropertyWidget[size];
        }
    };
}
