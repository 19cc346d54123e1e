/*
 * Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter (data binding adapters): the
 * android:src setter for a URI given as a String.
 */
package androidx.databinding.adapters;

import android.net.Uri;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageUri(ImageView view, String imageUri) {
        view.setImageURI(imageUri == null ? null : Uri.parse(imageUri));
    }
}
