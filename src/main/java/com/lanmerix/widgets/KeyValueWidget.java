/*
 * Lays out a vertical list of rows, each a bold key next to a plain value, built from an entries
 * array in the widget's JSON params. The constructor parses the params once into an
 * insertion-ordered map. inflateLayout turns each map entry into a horizontal row, and the map
 * goes through a Parcel as a serialized object. onEvent is empty, so results-map events leave the
 * rows unchanged after inflation.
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

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueWidget extends Widget {

    private EmptyWidgetBinding binding;

    /**
     * LinkedHashMap keeps the entries in array order for display. A repeated key keeps its first
     * position but takes the later value.
     */
    LinkedHashMap<String, String> propertyMap = new LinkedHashMap<String,String>();

    public final static String TYPE = "key_value_widget";

    public KeyValueWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

        // With no params string the map stays empty, and inflateLayout shows an empty list.
        if(getParams()==null) return;

        JSONObject paramsObject = new JSONObject(getParams());
        // isNull is true both for a missing entries key and for an explicit JSON null, and either
        // case leaves the map empty.
        if(paramsObject.isNull("entries"))return;
        JSONArray entryArray = paramsObject.getJSONArray("entries");

        for (int i = 0; i < entryArray.length(); i++)
        {
            JSONObject object = entryArray.getJSONObject(i);
            // A null or missing key or value becomes an empty string. For example,
            // {"key":"Weight"} yields a row with "Weight" and an empty value. getJSONObject throws
            // JSONException if an array element is not an object.
            propertyMap.put( object.isNull("key")?"":object.getString("key"),object.isNull("value")?"":object.getString("value"));
        }

    }

    @Override
    public EmptyWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.empty_widget, viewGroup, true);
        binding.getRoot().setTag(this);
        // Clears anything the layout placed in the frame before the row list is added, so the
        // frame holds only the list.
        binding.EmptyWidgetFrame.removeAllViews();
        LinearLayout entryListLayout = new LinearLayout(context);
        entryListLayout.setContentDescription("key value widget");
        entryListLayout.setOrientation(LinearLayout.VERTICAL);
        binding.EmptyWidgetFrame.addView(entryListLayout);

        // Rows are built fresh on every inflateLayout call, in map order.
        for (Map.Entry<String, String> entry : propertyMap.entrySet())
        {

            LinearLayout entryLayout = new LinearLayout(context);
            entryLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Create text views for key and value
            TextView key = new TextView(context);
            key.setText(entry.getKey());
            key.setTypeface(Typeface.DEFAULT_BOLD);
            key.setTextColor(Color.BLACK);
            key.setAlpha(0.7f);
            entryLayout.addView(key);
            TextView value = new TextView(context);
            value.setText(entry.getValue());
            value.setTextColor(Color.BLACK);
            entryLayout.addView(value);
            // The key view got LinearLayout.LayoutParams when it was added to entryLayout, which
            // the casts below rely on, so they must stay after addView. The key then gets a 12dp
            // right margin and a fixed 120dp width, converted to pixels by display density (120dp
            // is 360px at density 3.0).
            entryListLayout.addView(entryLayout);
            // Set margin and width of the key text view

            ((LinearLayout.LayoutParams)key.getLayoutParams()).setMargins(0,0,(int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()),0);
            ((LinearLayout.LayoutParams)key.getLayoutParams()).width = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());

        }
        binding.EmptyWidgetFrame.setVisibility(View.VISIBLE);

        return binding;
    }

    /**
     * Left empty because the rows come only from the JSON params.
     */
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
        // The map is written as a Serializable after the base state. The Parcel constructor reads
        // it back in the same position with a cast to LinkedHashMap.
        dest.writeSerializable(propertyMap);
    }




    public static final Parcelable.Creator<KeyValueWidget> CREATOR = new Parcelable.Creator<KeyValueWidget>() {
        @Override
        public KeyValueWidget createFromParcel(Parcel source) {
            return new KeyValueWidget(source);
        }

        @Override
        public KeyValueWidget[] newArray(int size) {
            return new KeyValueWidget[size];
        }
    };

    protected KeyValueWidget(Parcel in) {
        super(in);
        propertyMap = (LinkedHashMap<String, String> )in.readSerializable();


    }


}
