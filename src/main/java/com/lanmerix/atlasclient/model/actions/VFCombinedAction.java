/*
 * Defines an action that fans out to other actions. Its JSON params hold a list of identifiers,
 * and callAction runs each action from the callback's action list whose identifier appears in that
 * list. The identifier list is the only state beyond the base action, and it is written to and
 * read back from a Parcel after the base fields.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;

import com.lanmerix.atlasclient.IVFActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFCombinedAction extends VFBaseAction{

  /**
   * Identifiers of the actions to run. Matching uses contains, so a duplicate identifier does not
   * run an action twice.
   */
  List<String> actions = new ArrayList<String>();

  public VFCombinedAction(JSONObject json, String identifier) throws JSONException {
    super(json,identifier);

    JSONObject params = json.getJSONObject("params");

    // A missing params or actions key makes getJSONObject or getJSONArray throw JSONException, so
    // construction fails rather than leaving the list empty.
    if(params != null && (params.getJSONArray("actions") != null)) {
      JSONArray a = params.getJSONArray("actions");
      for (int i = 0; i < a.length(); i++) {
        actions.add(a.getString(i));
      }
    }
  }

  public List<String> getActions() {
    return actions;
  }

  public void setActions(List<String> a) {
    actions = a;
  }

  @Override
  public void callAction(Activity act, IVFActionCallback callback) {
    if(callback!=null)
      callback.didBeginAction(this);

    // Without a callback this list stays empty, so no child action runs. Only didBeginAction is
    // sent for the combined action itself, and each child reports through the same callback.
    List<VFBaseAction> allactions = new ArrayList<VFBaseAction>();
    if(callback!=null) {
      allactions = callback.getActionList();
    }

    // Order follows the callback's list, not the identifier list. For example, identifiers [b, a]
    // with the list [a, b, c] run a, then b.
    for(VFBaseAction action: allactions) {
      if(actions.contains(action.getIdentifier())) {
        action.callAction(act, callback);
      }
    }
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest,flags);

    dest.writeStringList(actions);

  }

  protected VFCombinedAction(Parcel in) {
    super(in);

    // Must read in the order writeToParcel wrote: base fields first, then the string list.
    actions = in.createStringArrayList();
  }


  public static final Creator<VFCombinedAction> CREATOR = new Creator<VFCombinedAction>() {
    @Override
    public VFCombinedAction createFromParcel(Parcel in) {
      return new VFCombinedAction(in);
    }

    @Override
    public VFCombinedAction[] newArray(int size) {
      return new VFCombinedAction[size];
    }
  };


}
