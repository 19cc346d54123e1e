/*
 * Shows a popup described by JSON params: a title, text, an optional image and an optional button
 * that launches another action by identifier. The constructor reads six optional strings and also
 * uses the title as the list title. callAction inflates the content view and wraps it in a
 * PopupActionDialogFragment. The fragment's content callback stretches the card to fill its
 * container, loads an image, and shows or hides the text and button. The button finds its target
 * in the callback's action list, runs it, dismisses the popup and reports this action finished.
 * getPreviewFilePath separately resolves preview_file against the app's manifest items to an
 * absolute file path.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFPopupAction extends VFBaseAction {

    private String popupTitle;
    String popupText;
    private String previewFile;
    private String imageFile;
    String buttonAction;
    private String buttonTitle;

    /**
     * Each param that is absent or JSON null becomes a Java null. Only the "params" object itself
     * is required.
     */
    public VFPopupAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);
        JSONObject params = jsonObject.getJSONObject("params");
        popupTitle = params.isNull("popup_title") ? null : params.getString("popup_title");
        popupText = params.isNull("popup_text") ? null : params.getString("popup_text");
        previewFile = params.isNull("preview_file") ? null : params.getString("preview_file");
        imageFile = params.isNull("image_file") ? null : params.getString("image_file");
        buttonAction = params.isNull("button_action") ? null : params.getString("button_action");
        buttonTitle = params.isNull("button_title") ? null : params.getString("button_title");
        // The popup title doubles as the title shown when this action appears in a list.
        setListTitle(popupTitle);
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getPreviewFile() {
        return previewFile;
    }

    public String getButtonAction() {
        return buttonAction;
    }


    public String getButtonTitle() {
        return buttonTitle;
    }

    /**
     * Returns "" when preview_file is null or empty, or when the manifest query gives a null or
     * empty list. Otherwise it uses the first manifest item whose token equals previewFile and
     * asks the wrapper factory for that item's absolute single-file path.
     */
    public String getPreviewFilePath(){
        String  absoluteFilePath = "";
        if(previewFile != null && !previewFile.equals("")) {
            List<VFManifestItem> vfManifestItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            VFManifestItem itemForImage = null;
            if(vfManifestItems != null && vfManifestItems.size() != 0){
                for(int i=0;i< vfManifestItems.size();i++){
                    VFManifestItem curItem = vfManifestItems.get(i);
                    if(curItem.getToken().equals(previewFile)){
                        itemForImage = curItem;
                        break;
                    }
                }

                // The factory result is cast to the single-file wrapper, so the matched item must
                // be of a kind the factory wraps that way.
                VFSingleFileAtlasItemWrapper imageFileWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), itemForImage, VFStaticSetupHelper.applicationContext);
                absoluteFilePath = imageFileWrapper.getAbsoluteSingleFilePath();
            }
        }

        return absoluteFilePath;
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback ivfActionCallback) {
        // Begin is reported at once, but didFinishAction is called only from the button handler
        // below, after a matching target action runs.
        if (ivfActionCallback != null) {
            ivfActionCallback.didBeginAction(this);
        }

        // Inflated with no parent; the content callback attaches it to the fragment's layout
        // later.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_popup_action, null);


        // ft stays null when the host is not an AppCompatActivity, and it is still passed to show
        // below.
        FragmentTransaction ft = null;
        if (activity instanceof AppCompatActivity) {
            ft = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
        }

        // Holder so the content callback can reach the fragment it belongs to
        final PopupActionDialogFragment[] popupAction = new PopupActionDialogFragment[1];
        // The lambda reads popupAction[0] when it runs instead of capturing a variable directly,
        // because the fragment does not exist yet while its own constructor argument is being
        // built.
        popupAction[0] = new PopupActionDialogFragment((container, linearLayoutContainer) -> {

            // The card, the content container and the inner layout are all set to MATCH_PARENT so
            // the popup fills the space the fragment gives it. The card's own padding is then
            // removed.
            ViewGroup.LayoutParams params = container.cardContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.cardContainer.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = container.contentContainer.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.contentContainer.setLayoutParams(params2);

            ViewGroup.LayoutParams params3 = container.linearLayoutCompat.getLayoutParams();
            params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params3.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.linearLayoutCompat.setLayoutParams(params3);

            container.cardContainer.setContentPadding(0,0,0,0);

            // Converts 12 dp horizontal and 8 dp vertical padding to pixels for the current screen
            // density. For example, at density 2.0 this gives 24 px and 16 px.
            int dpInPixels1 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            int dpInPixels2 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
            container.topContainer.setPadding(dpInPixels1,dpInPixels2,dpInPixels1,dpInPixels2);

            linearLayoutContainer.addView(dialogView);

            popupAction[0].setTitle(popupTitle);


            // image_file wins when both files are set. Each token is mapped to a local path and
            // loaded by Picasso into the zoomable PhotoView. With neither file set, the image view
            // is hidden.
            if(imageFile != null && !imageFile.equals("")) {
                String path = VFPathUtil.imagePathFromToken(imageFile);
                File imgFile = new File(path);
                Picasso
                        .get()
                        .load(imgFile)
                        .into((PhotoView) dialogView.findViewById(R.id.imageView));
            }else if(previewFile != null && !previewFile.equals("")) {

                String path = VFPathUtil.imagePathFromToken(previewFile);
                File imgFile = new File(path);
                Picasso
                        .get()
                        .load(imgFile)
                        .into((PhotoView) dialogView.findViewById(R.id.imageView));
            }else{
                dialogView .findViewById(R.id.imageView).setVisibility(View.GONE);
            }

            // The text view is shown only for non-empty text. Tapping it opens an AlertDialog with
            // the same text, whose OK button just dismisses it.
            if(popupText != null && !popupText.equals("")) {
                dialogView.findViewById(R.id.popupActionTextView).setVisibility(View.VISIBLE);
                ((TextView) dialogView.findViewById(R.id.popupActionTextView)).setText(popupText);
                ((TextView) dialogView.findViewById(R.id.popupActionTextView)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setMessage(popupText);
                        builder.setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                ((TextView) dialogView.findViewById(R.id.popupActionTextView)).setTextColor(VFAppStyle.getTintColor());
            }



            // The default label "Open" is written into the field itself, so a later writeToParcel
            // carries "Open" instead of the original null or empty value.
            if(buttonTitle == null || buttonTitle.equals("")){
                buttonTitle = "Open";
            }

            // The button is styled and wired only when button_action is non-empty; otherwise the
            // else branch hides it.
            if (buttonAction != null && !buttonAction.equals("")) {

                ((MaterialButton) dialogView.findViewById(R.id.actionButton)).setTextColor(VFAppStyle.getTintColor());
                ((MaterialButton) dialogView.findViewById(R.id.actionButton)).setIconTint(ColorStateList.valueOf(VFAppStyle.getTintColor()));

                Button button = (Button) dialogView.findViewById(R.id.actionButton);
                button.setText(buttonTitle);

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a callback a click does nothing. Actions are matched by
                        // identifier and the first match wins. The target runs with a null
                        // callback, the callback is told about it, the popup closes and this
                        // action reports finish. If no identifier matches, the popup stays open
                        // and no finish is reported.
                        if (ivfActionCallback != null) {
                            List<VFBaseAction> allActions = ivfActionCallback.getActionList();
                            for (VFBaseAction action : allActions) {
                                if (action.getIdentifier().equals(buttonAction)) {
                                    action.callAction(activity, null);
                                    ivfActionCallback.onNextActionCalled(action);
                                    popupAction[0].dismiss();
                                    ivfActionCallback.didFinishAction(VFPopupAction.this);
                                    break;
                                }
                            }

                        }
                    }
                });


            } else {
                // No action, no button
                Button button = (Button) dialogView.findViewById(R.id.actionButton);
                button.setVisibility(View.GONE);
            }


        });
        // The fragment is shown under the tag "BasePopupDialogFrag". All content set-up happens
        // later, in the callback above.
        popupAction[0].show(ft, "BasePopupDialogFrag");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reads in the Parcel constructor below: base fields, then
        // title, text, preview, image, button action and button title.
        super.writeToParcel(dest, flags);
        dest.writeString(this.popupTitle);
        dest.writeString(this.popupText);
        dest.writeString(this.previewFile);
        dest.writeString(this.imageFile);
        dest.writeString(this.buttonAction);
        dest.writeString(this.buttonTitle);
    }

    protected VFPopupAction(Parcel in) {
        super(in);
        this.popupTitle = in.readString();
        this.popupText = in.readString();
        this.previewFile = in.readString();
        this.imageFile = in.readString();
        this.buttonAction = in.readString();
        this.buttonTitle = in.readString();
    }

    public static final Parcelable.Creator<VFPopupAction> CREATOR = new Parcelable.Creator<VFPopupAction>() {
        @Override
        public VFPopupAction createFromParcel(Parcel source) {
            return new VFPopupAction(source);
        }

        @Override
        public VFPopupAction[] newArray(int size) {
            return new VFPopupAction[size];
        }
    };
}
