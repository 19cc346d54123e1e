package com.lanmerix.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.TextWidgetBinding;

import java.util.Map;

/**
 * A line of HTML text built in code, e.g. a category header among the configuration options.
 * With a parent_id it goes into the view tagged with that id, like the configuration widgets.
 */
public class TextWidget extends Widget {

    private TextWidgetBinding binding;
    private String html_text = "";
    private String parent_id = null;

    public TextWidget() {
    }

    @Override
    public TextWidgetBinding inflateLayout(Context context, ViewGroup viewGroup) {
        // A missing tag, or a match that is not a ViewGroup, falls back to viewGroup itself.
        ViewGroup container = null;
        if (parent_id != null) {
            try {
                container = (ViewGroup) viewGroup.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
                container = null;
            }
        }
        if (container == null) {
            container = viewGroup;
        }

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.text_widget, container, true);
        binding.getRoot().setTag(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.textWidgetTextView.setText(Html.fromHtml(html_text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            binding.textWidgetTextView.setText(Html.fromHtml(html_text));
        }
        binding.textWidgetTextView.setVisibility(View.VISIBLE);
        return binding;
    }

    /**
     * The text is fixed when the widget is built, so events are ignored.
     */
    @Override
    public void onEvent(Map<String, Object> values) {
    }

    public void setHtml_text(String html_text) {
        this.html_text = html_text;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Widget data first, then the fields in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(html_text);
        dest.writeString(parent_id);
    }

    protected TextWidget(Parcel in) {
        super(in);
        html_text = in.readString();
        parent_id = in.readString();
    }

    public static final Parcelable.Creator<TextWidget> CREATOR = new Parcelable.Creator<TextWidget>() {
        @Override
        public TextWidget createFromParcel(Parcel source) {
            return new TextWidget(source);
        }

        @Override
        public TextWidget[] newArray(int size) {
            return new TextWidget[size];
        }
    };
}
