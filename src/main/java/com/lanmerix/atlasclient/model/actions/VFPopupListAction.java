/*
 * Holds a list of titled entries parsed from a JSON "entries" array. When run, it shows them as a
 * list dialog under the list title. Choosing an entry runs, with no callback, the first action in
 * the callback's action list whose identifier equals that entry's action id. The AppCompat builder
 * is used for AppCompatActivity hosts and the platform builder for others; both branches do the
 * same work. This action itself never calls didBeginAction or didFinishAction. Entries are
 * parcelled as a typed list of VFPopupListActionEntry.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.IVFActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFPopupListAction extends VFBaseAction {

    private List<VFPopupListActionEntry> entries;


    /**
     * "params" and its "entries" array are required. Each element is cast to a JSON object and
     * parsed with the same basePath, and the list keeps the array order.
     */
    public VFPopupListAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);

        entries = new ArrayList<>();
        JSONObject params = jsonObject .getJSONObject("params");
        JSONArray paramsArray = params.getJSONArray("entries");
        for(int i=0;i < paramsArray.length();i++){
            JSONObject element = (JSONObject) paramsArray.get(i);
            VFPopupListActionEntry popupListActionEntry = new VFPopupListActionEntry(element, basePath);
            entries.add(popupListActionEntry);
        }
    }

    /**
     * Returns the live list. The click handlers call getEntries() again when tapped, so a list
     * replaced with setEntries after the dialog opens is the one that gets indexed.
     */
    public List<VFPopupListActionEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<VFPopupListActionEntry> entries) {
        this.entries = entries;
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback ivfActionCallback) {
        // Titles are copied in entry order, so the dialog position "which" is also the index into
        // getEntries(). For example, tapping the third row gives which = 2, which selects entry 2.
        final int length = getEntries().size();
        String[] values = new String[length];
        for(int i=0;i<length;i++){
            values[i] =  getEntries().get(i).getTitle();
        }

        // Without a callback the list stays empty, so a tap finds nothing and does nothing. A null
        // list from the callback is handled by the null checks in the handlers.
        List<VFBaseAction> actionList = new ArrayList<VFBaseAction>();
        if(ivfActionCallback != null) {
            actionList = ivfActionCallback.getActionList();
        }
        final List<VFBaseAction> finalActionList = actionList;

        if (activity instanceof AppCompatActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getListTitle())
                    .setItems(values, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            VFPopupListActionEntry entry = getEntries().get(which);

                            VFBaseAction action = null;
                            if(finalActionList != null) {
                                for (VFBaseAction curAction : finalActionList) {
                                    // The first action whose identifier equals the entry's action
                                    // id wins. If nothing matches, the tap is ignored.
                                    if (curAction.getIdentifier().equals(entry.getActionId())) {
                                        action = curAction;
                                        break;
                                    }
                                }
                            }
                            if (action != null) {
                                action.callAction(activity, null);
                            }
                        }

                    });
            builder.show();

        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle(getListTitle())
                    .setItems(values, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            VFPopupListActionEntry entry = getEntries().get(which);

                            VFBaseAction action = null;
                            if(finalActionList != null) {
                                for (VFBaseAction curAction : finalActionList) {
                                    if (curAction.getIdentifier().equals(entry.getActionId())) {
                                        action = curAction;
                                        break;
                                    }
                                }
                            }
                            if (action != null) {
                                action.callAction(activity, null);
                            }
                        }

                    });
            builder.show();

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.entries);
    }

    protected VFPopupListAction(Parcel in) {
        super(in);
        this.entries = in.createTypedArrayList(VFPopupListActionEntry.CREATOR);
    }

    public static final Parcelable.Creator<VFPopupListAction> CREATOR = new Parcelable.Creator<VFPopupListAction>() {
        @Override
        public VFPopupListAction createFromParcel(Parcel source) {
            return new VFPopupListAction(source);
        }

        @Override
        public VFPopupListAction[] newArray(int size) {
            return new VFPopupListAction[size];
        }
    };
}
