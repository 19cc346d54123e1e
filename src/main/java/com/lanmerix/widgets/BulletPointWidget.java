/*
 * Shows a list of text entries as bullet rows under one container. The JSON constructor copies the
 * "entries" array into an ordered list. inflateLayout inflates the container and then one element
 * layout per entry, appending each row to bulletLinearLayout. The list is also parcelled, so a
 * restored widget renders the same rows.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.BulletPointElementBinding;
import com.lanmerix.codebase.databinding.BulletPointWidgetBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletPointWidget extends Widget {

    private BulletPointWidgetBinding binding;

    private List<String> entries;

    public static final String TYPE = "bullet_points_widget";
    public static final Creator<BulletPointWidget> CREATOR = new Creator<BulletPointWidget>() {
        @Override
        public BulletPointWidget createFromParcel(Parcel in) {
            return new BulletPointWidget(in);
        }

        @Override
        public BulletPointWidget[] newArray(int size) {
            return new BulletPointWidget[size];
        }
    };


    public BulletPointWidget(JSONObject widgetJSONObject, String vuid) throws JSONException {
        super(widgetJSONObject, vuid);

        // entries starts empty, so a null getParams() gives a widget with no bullets rather than a
        // null list.
        entries = new ArrayList<>();
        if (getParams() != null) {

            JSONObject paramsObject = new JSONObject(getParams());
            // getJSONArray throws JSONException when the key is absent or is not an array, so
            // params without "entries" make construction fail.
            JSONArray entriesArray = paramsObject.getJSONArray("entries");
            if (entriesArray != null) {
                for (int i=0;i<entriesArray.length();i++){
                    entries.add(entriesArray.getString(i));
                }
            }
        }
    }

    @Override
    public void onEvent(Map<String, Object> arguments) {

    }


    @Override
    public BulletPointWidgetBinding inflateLayout(Context context, ViewGroup parentView) {
        binding = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.bullet_point_widget, parentView, true);
        binding.getRoot().setTag(this);

        for (String p : entries) {
            // Passing true attaches each row to bulletLinearLayout as it is inflated, so the rows
            // appear in the same order as entries.
            BulletPointElementBinding bullet = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.bullet_point_element, binding.bulletLinearLayout, true);
            bullet.bulletpointPoint.setText(p);
        }

        return binding;
    }

    /**
     * Keeps entries non-null for instances built without JSON.
     */
    public BulletPointWidget() {
        entries = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Read back by createStringArrayList in the Parcel constructor; the list must stay after
        // the base class's data in both methods.
        dest.writeStringList(this.entries);
    }

    protected BulletPointWidget(Parcel in) {
        super(in);
        this.entries = in.createStringArrayList();
    }

}
