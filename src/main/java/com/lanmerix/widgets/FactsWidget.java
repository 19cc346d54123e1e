/*
 * Renders a list of strings as an HTML bullet list in one text view. It can inflate into a nested
 * container found by tag instead of the given parent. inflateLayout picks the container and
 * creates the binding, init delegates to onEvent when the facts key is present, and onEvent
 * rebuilds the whole list each time. The facts list and parent_id go through a Parcel in the same
 * order they are read back.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.TextWidgetBinding;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FactsWidget extends Widget {
    /**
     * Carried through the Parcel by writeToParcel and the Parcel constructor. The displayed list
     * comes from the results map in onEvent, not from this field.
     */
    private List<String> facts;

    private TextWidgetBinding binding;

    public final static String TYPE = "product_facts_widget";
    public final static String FACTS_WIDGET_FACTS = "facts_widget_facts";

    /**
     * Tag of a view inside the parent group to inflate into. Null means inflate directly into the
     * group passed to inflateLayout.
     */
    private String parent_id = null;

    protected FactsWidget(Parcel in) {
        super(in);
        // The read order (list, then parent_id) must match writeToParcel, or each field receives
        // the other's data.
        facts = in.createStringArrayList();
        parent_id = in.readString();
    }

    public FactsWidget(JSONObject jsonObject, String rel) throws JSONException {
        super(jsonObject, rel);

    }

    @Override
    public TextWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {

        ViewGroup container = null;
        // findViewWithTag searches viewGroup and its descendants by tag equality. A match that is
        // not a ViewGroup throws ClassCastException on the cast and is treated like a miss,
        // falling back to viewGroup.
        if(parent_id!=null) {
            try {
                container = (ViewGroup) viewGroup.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
                container = null;
            }
        }
        if(container == null){

            container = viewGroup;
        }

        // attachToRoot true adds the text layout to the chosen container at once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.text_widget, container, true);

        return binding;
    }

    @Override
    public void init(Map<String, Object> mapResults, Map<String, Widgets.WidgetOnClickListener> mapListeners) {
        super.init(mapResults, mapListeners);

        // init dereferences binding in the else branch, so inflateLayout must come first.
        if(mapResults.containsKey(FACTS_WIDGET_FACTS)) onEvent(mapResults);
        else binding.textWidgetTextView.setVisibility(View.GONE);

    }

    @Override
    public void onEvent(Map<String, Object> mapResults) {

        if(binding == null) return;

        if(mapResults.containsKey(FACTS_WIDGET_FACTS)) {

            // A null or empty list hides the view. The raw List cast means a value of another type
            // throws ClassCastException.
            if(mapResults.get(FACTS_WIDGET_FACTS) == null || ((List)mapResults.get(FACTS_WIDGET_FACTS)).isEmpty() ) {
                binding.textWidgetTextView.setVisibility(View.GONE);

            }

            else {

                // For facts ["Light", "Strong"] this builds <ul><li><p>   Light</p></li><li><p>
                // Strong</p></li></ul>. Each fact is inserted as-is, so any markup inside a fact
                // is parsed as HTML.
                String factsList = "<ul>";
                for(String fact : (List<String>)mapResults.get(FACTS_WIDGET_FACTS)){
                    factsList = factsList + "<li><p>   "+fact+"</p></li>";
                }
                factsList = factsList+"</ul>";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.textWidgetTextView.setText(Html.fromHtml(factsList, Html.FROM_HTML_MODE_COMPACT));
                }
                else {
                    binding.textWidgetTextView.setText(Html.fromHtml(factsList));
                }
                // The text colour is set to black each time the list is shown, replacing whatever
                // colour the layout set.
                binding.textWidgetTextView.setTextColor(Color.BLACK);
                binding.textWidgetTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getParent_id() {
        return parent_id;
    }

    /**
     * Takes effect only if set before inflateLayout. Changing it afterwards does not move an
     * already inflated view.
     */
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order matches the reads in the Parcel constructor.
        dest.writeStringList(facts);
        dest.writeString(parent_id);
    }




    public static final Parcelable.Creator<FactsWidget> CREATOR = new Parcelable.Creator<FactsWidget>() {
        @Override
        public FactsWidget createFromParcel(Parcel source) {
            return new FactsWidget(source);
        }

        @Override
        public FactsWidget[] newArray(int size) {
            return new FactsWidget[size];
        }
    };



    public FactsWidget(){

    }


}
