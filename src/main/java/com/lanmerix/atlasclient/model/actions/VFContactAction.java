/*
 * Holds contact details (email, subject, phone) parsed from an action's JSON params and carries
 * them through a Parcel. Its callAction performs no contact step itself: it logs a debug line and
 * reports begin and then finish to the callback, if one is given.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VFContactAction extends VFBaseAction  {

  String contactEmail;
  String emailSubject;
  String contactPhone;

  public VFContactAction(JSONObject json, String identifier) throws JSONException {
    super(json,identifier);

       // Params
    JSONObject params = json.getJSONObject("params");
      // isNull is true for a missing key as well as for JSON null, so an absent key yields a null
      // field instead of an exception. A missing params object still throws.
      contactEmail = params.isNull("contact_email")?null:params.getString("contact_email");
      emailSubject = params.isNull("email_subject")?null:params.getString("email_subject");
      contactPhone = params.isNull("contact_phone")?null:params.getString("contact_phone");


  }

  public String getContactEmail() {
    return contactEmail;
  }

  public String getEmailSubject() {
    return emailSubject;
  }

  public String getContactPhone() {
    return contactPhone;
  }

  @Override
  public void callAction(Activity act, IVFActionCallback callback) {

    if(callback!=null)
      callback.didBeginAction(this);

    Logger.d("VFBaseContactActionCall! Downcast the action!");


    // Done!
    if(callback!=null)
      callback.didFinishAction(this);

  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest,flags);

    // Field order must match the Parcel constructor: base fields, then email, subject, phone.
    dest.writeString(contactEmail);
    dest.writeString(emailSubject);
    dest.writeString(contactPhone);

  }

  protected VFContactAction(Parcel in) {
    super(in);

    contactEmail = in.readString();
    emailSubject = in.readString();
    contactPhone = in.readString();
  }


  /**
   * Lets Android rebuild instances from a Parcel through the protected constructor.
   */
  public static final Creator<VFContactAction> CREATOR = new Creator<VFContactAction>() {
    @Override
    public VFContactAction createFromParcel(Parcel in) {
      return new VFContactAction(in);
    }

    @Override
    public VFContactAction[] newArray(int size) {
      return new VFContactAction[size];
    }
  };

}
