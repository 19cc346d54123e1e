/*
 * Displays a block of HTML text with clickable links, or hides the text view when there is no
 * text. The JSON constructor normalises the "text" parameter into line-break markup and trims
 * trailing breaks. inflateLayout parses the result with Html.fromHtml, choosing the variant by API
 * level, and sets it as the view's text. Only the normalised string is stored and parcelled.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.CaptionWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptionWidget extends Widget {

    private CaptionWidgetBinding binding;
    private String html_text;

    public static final String TYPE = "caption_widget";
    public static final Creator<CaptionWidget> CREATOR = new Creator<CaptionWidget>() {
        @Override
        public CaptionWidget createFromParcel(Parcel in) {
            return new CaptionWidget(in);
        }

        @Override
        public CaptionWidget[] newArray(int size) {
            return new CaptionWidget[size];
        }
    };


    public CaptionWidget(JSONObject widgetJSONObject, String vuid) throws JSONException {
        super(widgetJSONObject, vuid);

        if (getParams() != null) {
            JSONObject paramsObject = new JSONObject(getParams());
            html_text = paramsObject.isNull("text") ? "" : paramsObject.getString("text");
            // Paragraph tags become two <br /> breaks and newlines become one, e.g. "<p>Hi</p>"
            // turns into "Hi<br /><br />" before trimming.
            html_text = html_text.replace("<p>","");
            html_text = html_text.replace("</p>", "<br /><br />");
            html_text = html_text.replace("\n", "<br />");
            // strip trailing line breaks
            try {
                // Removes the last "<br" tag while it starts within the final six characters (the
                // length of "<br />") and its '>' is the last character. Tracing "Hi<br /><br />":
                // the tag at 8 with length 14 is cut, giving "Hi<br />"; the tag at 2 with length
                // 8 is cut, giving "Hi", where no '>' ends the text and the loop stops.
                while (html_text.lastIndexOf("<br") >= (html_text.length()-6)
                        && html_text.indexOf('>', html_text.lastIndexOf("<br")) == html_text.length()-1) {
                    html_text = html_text.substring(0,html_text.lastIndexOf("<br"));
                }
            } catch (StringIndexOutOfBoundsException error) {
                while (html_text.lastIndexOf("<br") >= (html_text.length())) {
                    html_text = html_text.substring(0,html_text.lastIndexOf("<br"));
                }
            }



        }
    }

    @Override
    public void onEvent(Map<String, Object> arguments) {

    }


    @Override
    public CaptionWidgetBinding inflateLayout(Context context, ViewGroup parentView) {
        binding = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.caption_widget, parentView, true);

        if (html_text!=null && !html_text.equals("")) {
            // From API 24 the flag form is used; COMPACT mode separates block elements with single
            // line breaks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.captionWidgetTextView.setText(Html.fromHtml(html_text+" ", Html.FROM_HTML_MODE_COMPACT));
            } else {
                binding.captionWidgetTextView.setText(Html.fromHtml(html_text+" "));
            }
            binding.captionWidgetTextView.setLinksClickable(true);
            // LinkMovementMethod makes the parsed link spans respond to taps, which
            // setLinksClickable alone does not.
            binding.captionWidgetTextView.setMovementMethod(LinkMovementMethod.getInstance());
            binding.captionWidgetTextView.setVisibility(View.VISIBLE);
        } else {
            // Empty or missing text removes the view from the layout instead of leaving a blank
            // line.
            binding.captionWidgetTextView.setVisibility(View.GONE);
        }

        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> defaultValues, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(defaultValues, eventListeners);

    }

    public CaptionWidget() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stores the already normalised text, so a restored widget does not repeat the trimming.
        dest.writeString(this.html_text);
    }

    protected CaptionWidget(Parcel in) {
        super(in);
        this.html_text = in.readString();
    }

}
