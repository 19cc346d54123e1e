/*
 * Opens a PDF in a popup dialog from a separate PDF viewer module, optionally with a button that
 * triggers another action. The constructor reads title, file token, button title and target action
 * identifier from the JSON params. callAction resolves the token to a path and invokes the
 * viewer's static showPdfDialog through reflection. The button listener, when present, looks up
 * the target action in the callback's action list, runs it, closes the dialog and reports this
 * action as finished.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class VFPdfPopupAction extends VFBaseAction {

    String title = "";
    String pdfToken = "";
    /**
     * Identifier of the action the dialog button runs; the JSON constructor turns a missing value
     * into an empty string, which drops the button listener.
     */
    String buttonAction = null;
    /**
     * Null or empty titles are replaced by "Open" just before the dialog is shown.
     */
    String buttonTitle = "Open";

    public VFPdfPopupAction(JSONObject action_data, String parentID) throws JSONException {
        super(action_data, parentID);

        JSONObject params = action_data.getJSONObject("params");

        title = params.isNull("popup_title") ? "" : params.getString("popup_title");
        buttonAction = params.isNull("button_action") ? "" : params.getString("button_action");
        buttonTitle = params.isNull("button_title") ? "" : params.getString("button_title");
        pdfToken = params.isNull("pdf_file") ? "" : params.getString("pdf_file");
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback actionCallback) {
        if(actionCallback != null){
            actionCallback.didBeginAction(this);
        }

        try {
            Class<?> pdfDialogClass = Class.forName("com.lanmerix.pdfviewer.PdfDialog");

            Method pdfDialogMethod = pdfDialogClass.getMethod("showPdfDialog",
                    Context.class,
                    String.class,
                    String.class,
                    String.class,
                    View.OnClickListener.class);

            // Without a callback there is no action list to search, so a click has no effect.
            View.OnClickListener clickListener = v -> {
                if(actionCallback != null){
                    // The first action whose identifier equals buttonAction is run with a null
                    // callback; onNextActionCalled lets the callback track it instead.
                    for (VFBaseAction a : actionCallback.getActionList()) {
                        if (a.getIdentifier().equals(buttonAction)) {
                            a.callAction(activity, null);
                            actionCallback.onNextActionCalled(a);
                            try {
                                Class<?> myDialogClazz = Class.forName("com.lanmerix.pdfviewer.PdfDialog");
                                // dismissDialog is static on the viewer class, hence the null
                                // target.
                                myDialogClazz.getMethod("dismissDialog").invoke(null);
                            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Inside the lambda, this is the enclosing VFPdfPopupAction, so
                            // finishing is reported for the popup action and not for the action
                            // just run.
                            actionCallback.didFinishAction(this);
                            break;
                        }
                    }
                }
            };

            // With no target action the listener is replaced by null before it reaches the viewer.
            if (buttonAction == null || buttonAction.equals("")) {
                clickListener = null;
            }

            if (buttonTitle == null || buttonTitle.equals("")) {
                buttonTitle = "Open";
            }
            // The token is resolved with the same path helper used for images, and the arguments
            // follow the parameter types looked up above.
            pdfDialogMethod.invoke(null, activity, VFPathUtil.imagePathFromToken(pdfToken), title, buttonTitle, clickListener);
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(title);
        dest.writeString(pdfToken);
        dest.writeString(buttonAction);
        dest.writeString(buttonTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFPdfPopupAction> CREATOR = new Parcelable.Creator<VFPdfPopupAction>() {
        public VFPdfPopupAction createFromParcel(Parcel in) {
            return new VFPdfPopupAction(in);
        }

        public VFPdfPopupAction[] newArray(int size) {
            return new VFPdfPopupAction[size];
        }
    };

    /**
     * Reads the four strings in writeToParcel's order after the parent fields.
     */
    protected VFPdfPopupAction(Parcel in) {
        super(in);
        this.title = in.readString();
        this.pdfToken = in.readString();
        this.buttonAction = in.readString();
        this.buttonTitle = in.readString();
    }

}
