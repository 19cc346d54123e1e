/*
 * Shows a fixed-label action button that asks for a product detail view. init wires the click to
 * the inherited onClickListener with a one-entry map that names this widget's type. The button
 * does not react to events, and inflateLayout must run before init.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActionButtonWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductdetailsButtonWidget extends Widget {
  public static final String TYPE = "product_details_button_widget";

  /**
   * Events are ignored. The button's label and action do not depend on the config.
   */
  @Override
  public void onEvent(Map<String, Object> pCfg) {

  }

  public ProductdetailsButtonWidget(JSONObject pconfig, String ptype) throws JSONException {
    super(pconfig, ptype);
  }

  private ActionButtonWidgetBinding binding;

  @Override
  public ActionButtonWidgetBinding inflateLayout(Context pCtx, ViewGroup pContainer) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(pCtx), R.layout.action_button_widget, pContainer, true);
    // The label is fixed here and does not come from the config map.
    binding.actionButtonWidgetButton.setText("Detailansicht");
    binding.getRoot().setTag(this);
    return binding;
  }

  @Override
  public void init(Map<String, Object> pCfg, Map<String, Widgets.WidgetOnClickListener> pOnClickListeners) {
    super.init(pCfg, pOnClickListeners);
    // Each click calls extendedOnClick with the clicked view, this widget and a one-entry map
    // whose key and value are both TYPE. The lambda reads onClickListener when the click happens,
    // not when init runs.
    binding.actionButtonWidgetButton.setOnClickListener(view -> onClickListener.extendedOnClick(view, this, ImmutableMap.<String, Object>builder().put(ProductdetailsButtonWidget.TYPE, TYPE).build()));
  }

  public ProductdetailsButtonWidget() {

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected ProductdetailsButtonWidget(Parcel in) {
    super(in);
  }

  /**
   * Rebuilds the widget from a parcel through the parcel constructor. The binding is not restored,
   * so inflateLayout and init must run again.
   */
  public static final Parcelable.Creator<ProductdetailsButtonWidget> CREATOR = new Parcelable.Creator<ProductdetailsButtonWidget>() {
    @Override
    public ProductdetailsButtonWidget createFromParcel(Parcel source) {
      return new ProductdetailsButtonWidget(source);
    }

    @Override
    public ProductdetailsButtonWidget[] newArray(int size) {
      return new ProductdetailsButtonWidget[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
