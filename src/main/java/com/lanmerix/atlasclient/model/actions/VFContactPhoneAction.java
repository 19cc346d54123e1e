/*
 * Offers a call to a configured phone number, which comes from JSON params and also forms the list
 * title. callAction checks READ_PHONE_STATE. When it is granted, it passes the number and two
 * localized option labels to VFSocial.call and reports finish. Otherwise it requests the
 * permission and returns with the action begun but not finished. The number is carried through a
 * Parcel after the base fields.
 */
package com.lanmerix.atlasclient.model.actions;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Parcel;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.codebase.R;
import com.lanmerix.social.VFSocial;

import org.json.JSONException;
import org.json.JSONObject;

public class VFContactPhoneAction extends VFBaseAction  {

  String contactPhone;

  public VFContactPhoneAction(JSONObject json, String identifier) throws JSONException {
    super(json,identifier);

    // Params
    JSONObject params = json.getJSONObject("params");
    contactPhone = params.isNull("contact_phone")?null:params.getString("contact_phone");

    // A missing or null number gives the title "Call null".
    setListTitle("Call "+contactPhone);

  }

  @Override
  public void callAction(Activity act, IVFActionCallback callback) {
 
    if(callback!=null)
      callback.didBeginAction(this);
      
    // Check permission
    if (ContextCompat.checkSelfPermission(act, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
      // We have the read phone state permission

      String option_copy = act.getString(R.string.action_phone_copy_number_clipboard) + "\n"+getContactPhone();
      // Each label is the localized resource text, a newline, then the number, e.g. the call text
      // followed by "\n+123".
      String option_call_number = act.getString(R.string.action_phone_call) + "\n"+getContactPhone();

      // Call!
      VFSocial.call(act, getContactPhone(),
              option_call_number,
              option_copy);

      // Finish is reported only on the granted branch. On the request branch this method returns
      // right after asking.
      if(callback!=null)
        callback.didFinishAction(this);

    } else {

      // We do not have the read phone state permission, and need to ask for those
      ActivityCompat.requestPermissions(act, new String[]{READ_PHONE_STATE}, PERMISSION_PHONE);

    }

  }

  /**
   * Request code handed to requestPermissions. Android passes the same value back to the
   * activity's onRequestPermissionsResult.
   */
  private static final int PERMISSION_PHONE = 2;


  public String getContactPhone() {
    return contactPhone;
  }



  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest,flags);

    // Must match the Parcel constructor: base fields, then the number.
    dest.writeString(contactPhone);

  }

  protected VFContactPhoneAction(Parcel in) {
    super(in);

    contactPhone = in.readString();

  }


  public static final Creator<VFContactPhoneAction> CREATOR = new Creator<VFContactPhoneAction>() {
    @Override
    public VFContactPhoneAction createFromParcel(Parcel in) {
      return new VFContactPhoneAction(in);
    }

    @Override
    public VFContactPhoneAction[] newArray(int size) {
      return new VFContactPhoneAction[size];
    }
  };

}
