/*
 * Opens the user's mail app addressed to a configured contact. The address and subject come from
 * the action's JSON params, and callAction passes them to VFSocial.sendMailUserApp with an empty
 * body, between the begin and finish callbacks. Both fields are carried through a Parcel after the
 * base fields.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.social.VFSocial;

import org.json.JSONException;
import org.json.JSONObject;

public class VFContactEmailAction extends VFBaseAction  {

  String contactEmail;
  String emailSubject;

  public VFContactEmailAction(JSONObject json, String identifier) throws JSONException {
    super(json,identifier);

       // Params
    JSONObject params = json.getJSONObject("params");
      contactEmail = params.isNull("contact_email")?null:params.getString("contact_email");
      emailSubject = params.isNull("email_subject")?null:params.getString("email_subject");

      // The list title is built from the raw value, so a missing or null email gives "Email to
      // null".
      setListTitle("Email to "+contactEmail);

  }

  public String getContactEmail() {
    return contactEmail;
  }

  public String getEmailSubject() {
    return emailSubject;
  }

  @Override
  public void callAction(Activity act, IVFActionCallback callback) {

    if(callback!=null)
      callback.didBeginAction(this);

    // didFinishAction follows as soon as this call returns.
    VFSocial.sendMailUserApp(act,getContactEmail(), getEmailSubject(), "");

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

    // Order must match the Parcel constructor: base fields, then email, then subject.
    dest.writeString(contactEmail);
    dest.writeString(emailSubject);

  }

  protected VFContactEmailAction(Parcel in) {
    super(in);

    contactEmail = in.readString();
    emailSubject = in.readString();

  }

  public static final Creator<VFContactEmailAction> CREATOR = new Creator<VFContactEmailAction>() {
    @Override
    public VFContactEmailAction createFromParcel(Parcel in) {
      return new VFContactEmailAction(in);
    }

    @Override
    public VFContactEmailAction[] newArray(int size) {
      return new VFContactEmailAction[size];
    }
  };

}
