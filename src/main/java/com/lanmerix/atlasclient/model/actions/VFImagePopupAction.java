/*
 * Shows a locally stored image in a full-size popup dialog when the action runs. The constructor
 * reads the image token from the action's JSON params and resolves it to a file path once, so
 * callAction only needs the stored path. callAction inflates the picture layout, then builds a
 * PopupActionDialogFragment whose setup lambda stretches the dialog's containers, pads the top
 * area and attaches the picture view before Picasso fills it. Both strings go through the Parcel,
 * so a recreated instance shows the same image.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VFImagePopupAction extends VFBaseAction {

    /**
     * Token as given in the params; null when "image_file" is missing or JSON null.
     */
    private String image_file_token;
    /**
     * Path derived from the token at construction; it is the only value callAction reads when
     * loading the image.
     */
    private String image_file_path;

    public VFImagePopupAction(JSONObject action_data, String parentID) throws JSONException{
        super(action_data, parentID);
        JSONObject params = action_data.getJSONObject("params");

        image_file_token = params.isNull("image_file") ? null : params.getString("image_file");
        image_file_path = VFPathUtil.imagePathFromToken(image_file_token);
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback actionCallback) {

        if(actionCallback != null){
            // Listeners hear about the start before any view work begins.
            actionCallback.didBeginAction(this);
        }

        // Padding values in dp, converted to pixels below with the activity's display metrics: at
        // density 2.0 the 12 dp edge padding becomes 24 px and the 8 dp padding 16 px, with the
        // int cast truncating any fraction.
        int bubbleTextUnscaledPadding = 8;
        int fromEdgeUnscaledPadding = 12;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; it is attached later inside the dialog's setup lambda through
        // container.addView.
        View picView = inflater.inflate(R.layout.dialog_image_popup_action, null);

        // Stays null unless the activity is an AppCompatActivity, since only that type offers the
        // support fragment manager used here.
        FragmentTransaction ft = null;
        if (activity instanceof AppCompatActivity) {
            ft = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
        }

        PopupActionDialogFragment[] dialogArray = {
                new PopupActionDialogFragment((binding, container) -> {

                    // Card, content and body containers are all forced to MATCH_PARENT in both
                    // directions so the image area fills the dialog instead of wrapping its
                    // content.
                    ViewGroup.LayoutParams cardLayoutParams = binding.cardContainer.getLayoutParams();
                    cardLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    cardLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.cardContainer.setLayoutParams(cardLayoutParams);

                    ViewGroup.LayoutParams contentLayoutParams = binding.contentContainer.getLayoutParams();
                    contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.contentContainer.setLayoutParams(contentLayoutParams);

                    ViewGroup.LayoutParams bodyLayoutParams = binding.linearLayoutCompat.getLayoutParams();
                    bodyLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    bodyLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.linearLayoutCompat.setLayoutParams(bodyLayoutParams);

                    // Card padding is cleared, while the top area gets the edge padding on left
                    // and right and the smaller padding on top and bottom.
                    binding.cardContainer.setContentPadding(0,0,0,0);
                    binding.topContainer.setPadding(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    fromEdgeUnscaledPadding,
                                    activity.getResources().getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    bubbleTextUnscaledPadding,
                                    activity.getResources().getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    fromEdgeUnscaledPadding,
                                    activity.getResources().getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    bubbleTextUnscaledPadding,
                                    activity.getResources().getDisplayMetrics()));

                    // The picture view has to be attached here, before the PhotoView inside it is
                    // looked up and filled.
                    container.addView(picView);

                    PhotoView imageView = picView.findViewById(R.id.imageView);
                    // Picasso loads the file in the background and sets it into the zoomable
                    // PhotoView once it is decoded.
                    Picasso.get().load(new File(image_file_path)).into(imageView);
                })
        };

        // Shown under a fixed tag through the transaction prepared above.
        dialogArray[0].show(ft, "BasePopupDialogFrag");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first; the Parcel constructor reads them back in the same
        // order.
        super.writeToParcel(dest, flags);

        dest.writeString(image_file_token);
        dest.writeString(image_file_path);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<VFImagePopupAction> CREATOR = new Parcelable.Creator<VFImagePopupAction>() {
        public VFImagePopupAction createFromParcel(Parcel in) {
            return new VFImagePopupAction(in);
        }

        public VFImagePopupAction[] newArray(int size) {
            return new VFImagePopupAction[size];
        }
    };

    /**
     * Reads token then path, matching the order writeToParcel wrote them.
     */
    protected VFImagePopupAction(Parcel in) {
        super(in);

        image_file_token = in.readString();
        image_file_path = in.readString();
    }
}
