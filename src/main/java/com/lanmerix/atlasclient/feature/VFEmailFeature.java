/*
 * Opens an email chooser whose HTML body is built from a template and the user's bookmarked items.
 * mapFeatureFields reads the recipient, subject and template, each defaulting to an empty string.
 * startFeature renders the bookmarks to HTML through VFProductVariationHtmlParser and substitutes
 * them for every "{{body}}" placeholder. It then sends the result as an ACTION_SEND intent.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.text.Html;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFProductVariationHtmlParser;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;

public class VFEmailFeature extends VFFeature {

    private String default_recipient;
    private String subject_line;
    private String body_template;

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fieldsParser = new VFSeedJsonParserHelper(this.getFields());

        this.default_recipient = fieldsParser.getStringOrDefaultValue("default_recipient", 0, "value", "",true);
        this.subject_line = fieldsParser.getStringOrDefaultValue("subject_line", 0, "value", "", true);
        this.body_template = fieldsParser.getStringOrDefaultValue("body_template", 0, "value", "", true);

    }

    @Override
    public void startFeature(Activity activity) {
        // If fetching or rendering the bookmarks throws, the placeholder is replaced with nothing,
        // so the template text is still sent. For example, "<p>Hi</p>{{body}}" becomes
        // "<p>Hi</p>".
        String body = body_template;
        try {
            // Passes an empty list of feature tokens to the bookmark manager; the manager decides
            // which bookmarks that selects.
            String bookmarkedItems = VFProductVariationHtmlParser.parseBookmarkItems(VFBookmarkManager.getInstance().getBookmarkedItemsForFeatureTokens(this.getAppToken(), new ArrayList<>()));
            System.out.println(bookmarkedItems);
            body = body_template.replace("{{body}}", bookmarkedItems);
        } catch(Exception ex) {
            body = body_template.replace("{{body}}", "");
        }

        // The type is text/html, and Html.fromHtml turns the body into styled text for EXTRA_TEXT.
        // The recipient is a one-element array even when it is empty.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{this.default_recipient});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.subject_line);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));

        // The chooser is titled with the feature's title, and the user picks the app that sends
        // the message.
        activity.startActivity(Intent.createChooser(emailIntent, this.getTitle()));

    }

    @Override
    public void startFeature(Activity activity, boolean startWithTransition) {
        this.startFeature(activity);
    }



    public VFEmailFeature() {
        super();
    }

    public String getDefault_recipient() {
        return default_recipient;
    }

    public void setDefault_recipient(String default_recipient) {
        this.default_recipient = default_recipient;
    }

    public String getSubject_line() {
        return subject_line;
    }

    public void setSubject_line(String subject_line) {
        this.subject_line = subject_line;
    }

    public String getBody_template() {
        return body_template;
    }

    public void setBody_template(String body_template) {
        this.body_template = body_template;
    }

    /**
     * Implement Parcelable
     */

    public static final Creator<VFEmailFeature> CREATOR = new Creator<VFEmailFeature>() {
        @Override
        public VFEmailFeature createFromParcel(Parcel in) {
            return new VFEmailFeature(in);
        }

        @Override
        public VFEmailFeature[] newArray(int size) {
            return new VFEmailFeature[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields, then recipient, subject and template, in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(default_recipient);
        dest.writeString(subject_line);
        dest.writeString(body_template);
    }

    protected VFEmailFeature(Parcel in) {
        super(in);
        default_recipient = in.readString();
        subject_line = in.readString();
        body_template = in.readString();
    }
}
