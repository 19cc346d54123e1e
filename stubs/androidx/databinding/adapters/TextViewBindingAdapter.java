/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters): the
 * android:text setter, which leaves the view alone when the text is unchanged.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        boolean unchanged;
        if (text == null) {
            // null shows as empty text
            unchanged = oldText == null || oldText.length() == 0;
        } else if (text instanceof Spanned) {
            // styled text: the spans count as well as the characters
            unchanged = text.equals(oldText);
        } else {
            unchanged = TextUtils.equals(text, oldText);
        }
        if (!unchanged) {
            view.setText(text);
        }
    }
}
