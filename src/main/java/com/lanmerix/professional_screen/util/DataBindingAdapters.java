/*
 * Static data binding adapters that layout XML reaches through custom attributes. They load images
 * from paths, payload tokens or URLs into ImageViews, set localized or HTML text, and start a
 * share chooser. The image adapters first read only the image bounds. They then either scale the
 * image to the screen with Picasso or decode it with a power-of-two sample size, so a large image
 * is never decoded at full size.
 */
package com.lanmerix.professional_screen.util;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import java.io.File;

public class DataBindingAdapters {

    /**
     * wrapper for the static setAtlasStringToView method on VFStringUtil
     */
    @BindingAdapter({"android:setAtlasStringToView","defaultValue"})
    public static void setAtlasStringToView(View textView, String key, String defaultString) {
        VFStringUtil.setAtlasStringToView(textView,key,defaultString);
    }

    /**
     * load image from file, resized to the screen size if it is larger.
     */
    @BindingAdapter({"app:bindImage"})
    public static void bindImage(ImageView imageView, String imagePath) {

        // Null or empty paths are ignored, so the view keeps whatever image it already shows.
        if (imagePath == null || imagePath.equals("")){
            return;
        }

        final DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int height = options.outHeight;
        int width = options.outWidth;

        // A resize is requested if either side is larger than the screen. centerInside keeps the
        // aspect ratio, so the result fits within the screen's width and height.
        if (height > displayMetrics.heightPixels || width > displayMetrics.widthPixels) {
            try {
                Picasso.get().load(new File(imagePath)).resize(displayMetrics.widthPixels,displayMetrics.heightPixels).centerInside().into(imageView);
            } catch (Exception exception) {
            }
        }else {
            try {
                Picasso.get().load(new File(imagePath)).into(imageView);
            } catch (Exception exception) {
            }
        }
    }


    /**
     * loads an image by receiving the payload token
     */
    @BindingAdapter({"app:loadImageByXinToken"})
    public static void loadImageByToken(ImageView imageView,String imageToken) {

        if (imageToken == null || imageToken.equals("")){
            return;
        }

        // The token is mapped to a local file path. If no file exists there, the view is left
        // unchanged.
        String imagePath = VFPathUtil.imagePathFromToken(imageToken);

        /*
        load low res bitmap image
        */
        File imageFile = new File(imagePath);
        if(imageFile.exists() == false) {
            return;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // use screen size as required inSampleSize
        int inSampleSize = 0;
        // The shift grows while both halved sides still exceed the screen, so the loop stops once
        // either side fits. Example: a 4000x3000 image on a 1080-wide, 1920-high screen gives
        // 3000>1920 and 4000>1080 at shift 0, then 1500 is not >1920 at shift 1, so the sample
        // size becomes 2. The bounds are compared with the system display metrics, not the view's
        // own context.
        while ((options.outHeight >> inSampleSize  > Resources.getSystem().getDisplayMetrics().heightPixels && options.outWidth >> inSampleSize > Resources.getSystem().getDisplayMetrics().widthPixels)) {
            inSampleSize++;
        }
        // BitmapFactory expects a power of two, so the shift count is turned into 1, 2, 4 and so
        // on.
        options.inSampleSize = 1 << inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second decode, now with bounds-only turned off, builds the downsampled bitmap and
        // sets it directly, with no caching.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));

    }

    /**
     * Same bounds check and power-of-two downsampling as loadImageByToken, but the caller passes
     * the file path directly.
     */
    @BindingAdapter({"app:loadImageByFilePath"})
    public static void loadImageByFilePath(ImageView imageView,String imagePath) {

        if (imagePath == null || imagePath.equals("")){
            return;
        }

        /*
        load low res bitmap image
        */
        File imageFile = new File(imagePath);
        if(imageFile.exists() == false) {
            return;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // use screen size as required inSampleSize
        int inSampleSize = 0;
        while ((options.outHeight >> inSampleSize  > Resources.getSystem().getDisplayMetrics().heightPixels && options.outWidth >> inSampleSize > Resources.getSystem().getDisplayMetrics().widthPixels)) {
            inSampleSize++;
        }
        options.inSampleSize = 1 << inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));

    }

    @BindingAdapter({"app:loadImageURL"})
    public static void loadImageURL(ImageView imageView,String imageURL) {

        if (imageURL == null || imageURL.equals("")){
            return;
        }
        // The same placeholder drawable appears while the URL loads and stays if loading fails.
        Picasso.get().load(imageURL).placeholder(R.drawable.app_icon_placeholder).error(R.drawable.app_icon_placeholder).into(imageView);

    }

    @BindingAdapter({"app:onShareClicked"})
    public static void onShareClicked(View view,ShareItem item) {

        // Builds a plain-text ACTION_SEND intent. The body is the localized share text followed by
        // a link ending in the item's share code. The subject combines the item title, the owner
        // name and a localized suffix.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, view.getContext().getString(R.string.share_button_auto_text) + "\n https://share.sample.example/" + item.getShareCode());
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle() + " " + "from" + " " + item.getOwnerName() + " " +  view.getContext().getString(R.string.share_button_auto_subject));
        // Wrapping the intent in a chooser makes the user pick a target app each time, instead of
        // reusing a default.
        Intent chooser = Intent.createChooser(intent, "Open in...");
        view.getContext().startActivity(chooser);

    }

    @BindingAdapter({"textFromHTML"})
    public static void textFromHTML(TextView textView, String html) {

        if (html == null){
            return;
        }

        // FROM_HTML_MODE_LEGACY exists only from API 24. Older versions use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }

        textView.setLinksClickable(true);
        // LinkMovementMethod makes the links in the parsed HTML respond to taps. Without it, they
        // would render but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(Color.parseColor("#0E9AEF"));
    }
}
