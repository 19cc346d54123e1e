/*
 * Shows a popup of HTML text with an optional button that runs another action by identifier. The
 * constructor reads the title, text, button action and button title from JSON params. It rewrites
 * paragraph and newline markup in the text into <br /> breaks and trims trailing breaks.
 * callAction inflates the content view and builds a PopupActionDialogFragment whose setup callback
 * stretches the layout, styles and fills the text, and wires the button. The fragment is then
 * shown through the activity's support fragment manager. All four strings are carried through a
 * Parcel after the base fields.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.codebase.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VFHTMLTextAction extends VFBaseAction {



  private String popupTitle;
  private String popupText;
  /**
   * Identifier of the action the popup button runs. It is compared with each identifier in the
   * callback's action list on click.
   */
  String buttonAction;
  /**
   * Replaced by "Open" while the popup is built if null or empty, and the replacement stays in the
   * field.
   */
  private String buttonTitle;

  public VFHTMLTextAction(JSONObject json, String identifier) throws JSONException {
    super(json,identifier);

    JSONObject params = json.getJSONObject("params");
      popupTitle = params.isNull("popup_title")?null:params.getString("popup_title");
      popupText = params.isNull("text")?null:params.getString("text");
      buttonAction = params.isNull("button_action")?null:params.getString("button_action");
      buttonTitle = params.isNull("button_title")?null:params.getString("button_title");


    // HTML fix
    if(popupText != null) {
      // Paragraph tags become double breaks and newlines become single breaks. For example,
      // "<p>Hi</p>\nBye" becomes "Hi<br /><br /><br />Bye".
      popupText = popupText.replace("<p>","");
      popupText = popupText.replace("</p>","<br /><br />");
      popupText = popupText.replace("\n","<br />");

      // Strip trailing line breaks
      if(popupText.contains("<br")) {
        // Cuts from the last "<br" to the end while that "<br" starts within the last six
        // characters, the length of "<br />". For example, "Hi<br /><br />" becomes "Hi<br />",
        // then "Hi". Text after a late "<br" is dropped too: "A<br>ok" becomes "A".
        while(popupText.lastIndexOf("<br")>=0 && popupText.lastIndexOf("<br")>=(popupText.length()-6)) {
          popupText = popupText.substring(0,popupText.lastIndexOf("<br"));
        }
      }
    }

  }

  @Override
  public void callAction(Activity act, IVFActionCallback callback) {
 
    if(callback!=null)
      callback.didBeginAction(this);

    // Inflated with no parent. The setup callback later adds it to the fragment's container.
    View view = LayoutInflater.from(act).inflate(R.layout.dialog_popup_action,null);


    // ft stays null when the activity is not an AppCompatActivity, and that null is what gets
    // passed to show.
    androidx.fragment.app.FragmentTransaction ft = null;
    if(act instanceof AppCompatActivity) {
      AppCompatActivity appCompatactivity = (AppCompatActivity) act;
      androidx.fragment.app.FragmentManager fm = appCompatactivity.getSupportFragmentManager();
      ft = fm.beginTransaction();
    }


    // Holder so the callbacks below can reach the fragment once it exists
    final PopupActionDialogFragment[] popupFragment = new PopupActionDialogFragment[1];
    // The lambda receives the fragment's view binding and the container to fill. It reaches the
    // fragment itself through popupFragment[0].
    popupFragment[0] = new PopupActionDialogFragment((binding, linearLayoutCompat) -> {

          // Expand the fragment
          ViewGroup.LayoutParams cardContainerParams = binding.cardContainer.getLayoutParams();
          // Card, content container and inner layout are all set to MATCH_PARENT so the popup
          // fills its parent instead of wrapping its content.
          cardContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          cardContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
          binding.cardContainer.setLayoutParams(cardContainerParams);

          ViewGroup.LayoutParams contentContainerParams = binding.contentContainer.getLayoutParams();
          contentContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          contentContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
          binding.contentContainer.setLayoutParams(contentContainerParams);

          ViewGroup.LayoutParams linearLayoutCompatParams = binding.linearLayoutCompat.getLayoutParams();
          linearLayoutCompatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          linearLayoutCompatParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
          binding.linearLayoutCompat.setLayoutParams(linearLayoutCompatParams);

          // Make card expand to the screen edges
          binding.cardContainer.setContentPadding(0,0,0,0);



          // Padding on the top container
          binding.topContainer.setPadding((int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  12,
                  act.getResources().getDisplayMetrics()
          ), (int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  8,
                  act.getResources().getDisplayMetrics()
          ), (int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  12,
                  act.getResources().getDisplayMetrics()
          ), (int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  8,
                  act.getResources().getDisplayMetrics()
          ));


          // set the popup title
          if(popupTitle!=null) {
            // With a null title, the fragment keeps whatever title it already has.
            popupFragment[0].setTitle(popupTitle);
          }


        linearLayoutCompat.addView(view);

          // The image is hidden for this action.
          view.findViewById(R.id.imageView).setVisibility(View.GONE);


          // The text block is styled and filled only for non-empty text. Otherwise the text view
          // keeps the layout's default visibility.
          if(popupText!=null && (!popupText.equals(""))) {

            ((TextView) view.findViewById(R.id.popupActionTextView)).setTextColor(VFAppStyle.getTextColor());
            ((TextView) view.findViewById(R.id.popupActionTextView)).setBackgroundColor(VFAppStyle.getBackgroundColor());

            // Textview full height
            ((TextView) view.findViewById(R.id.popupActionTextView)).setMaxWidth(Integer.MAX_VALUE);
            ((TextView) view.findViewById(R.id.popupActionTextView)).setMaxHeight(Integer.MAX_VALUE);

            // Horizontal padding on the text
            ((TextView) view.findViewById(R.id.popupActionTextView)).setPadding(
              (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18,
                act.getResources().getDisplayMetrics()
              ),
              0,
              (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18,
                act.getResources().getDisplayMetrics()
              ),
              0
            );

            // Margins are cleared (0 dp converts to 0 px), and the text view is stretched and
            // placed above the action button.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TextView) view.findViewById(R.id.popupActionTextView)).getLayoutParams();
            params.bottomMargin = (int) TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              0,
              act.getResources().getDisplayMetrics()
            );
            params.leftMargin = (int) TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              0,
              act.getResources().getDisplayMetrics()
            );
            params.rightMargin = (int) TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              0,
              act.getResources().getDisplayMetrics()
            );

            params.topMargin = 0;

            // Expand
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;


            params.addRule(RelativeLayout.ABOVE, R.id.actionButton);

            ((TextView) view.findViewById(R.id.popupActionTextView)).setLayoutParams(params);


            // From Lollipop on, only nested scrolling is enabled on the text view. Older versions
            // instead get a custom bottom sheet behavior on the fragment's sheet container.
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {

              ((AppCompatTextView) view.findViewById(R.id.popupActionTextView)).setNestedScrollingEnabled(true);

            } else {

              CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) (binding.bottomSheetContainer).getLayoutParams();
              // onInterceptTouchEvent returns false, so the sheet never takes touches from its
              // children.
              final BottomSheetBehavior behavior = new BottomSheetBehavior() {
                @Override
                public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {

                  // Never intercept touches on the sheet
                  return false;
                }

              };
              behavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                  @Override
                  public void onStateChanged(View bottomSheet, int newState) {

                    // Collapsing or hiding the sheet dismisses the fragment.
                    if(newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                      popupFragment[0].dismiss();
                    }

                  }

                  @Override
                  public void onSlide(View bottomSheet, float slideOffset) {
                  }
                }
              );
              coordinatorLayoutParams.setBehavior(behavior);
              (binding.bottomSheetContainer).setLayoutParams(coordinatorLayoutParams);


              // The sheet starts fully expanded, so a later collapse is what triggers the
              // dismissal above.
              behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

              // Dismiss when pressing the close button
              binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Collapsing first lets the sheet animate down; the delayed dismiss closes the
                  // fragment 250 ms later.
                  behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                  new Handler().postDelayed(() -> {
                    popupFragment[0].dismiss();
                  }, 250);
                }
              });


            }



            // FROM_HTML_MODE_COMPACT needs API 24, so earlier versions use the one-argument
            // overload. A space is appended to the text before parsing.
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
              ((TextView) view.findViewById(R.id.popupActionTextView)).setText(Html.fromHtml(popupText+" ",Html.FROM_HTML_MODE_COMPACT));
            } else {
              ((TextView) view.findViewById(R.id.popupActionTextView)).setText(Html.fromHtml(popupText+" "));
            }

            ((TextView) view.findViewById(R.id.popupActionTextView)).setLinksClickable(true);
            ((TextView) view.findViewById(R.id.popupActionTextView)).setMovementMethod(LinkMovementMethod.getInstance());

            // Made visible only after the text and link handling are set.
            view.findViewById(R.id.popupActionTextView).setVisibility(View.VISIBLE);
          }
 

          // A null or empty title becomes "Open". The new value stays in the field and is written
          // to any later Parcel.
          if(buttonTitle!=null && (!buttonTitle.equals(""))) {} else {
            buttonTitle = "Open";
          }

          // The button is shown only when an action identifier is set, and is hidden otherwise.
          if(buttonAction!=null && (!buttonAction.equals(""))) {
            ((Button) view.findViewById(R.id.actionButton)).setText(buttonTitle);
            ((Button) view.findViewById(R.id.actionButton)).setTextColor(VFAppStyle.getTintColor());
            ((MaterialButton) view.findViewById(R.id.actionButton)).setIconTint(ColorStateList.valueOf(VFAppStyle.getTintColor()));

            (view.findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                // Launch action
                if(callback!=null) {

                  // Only the first action whose identifier equals buttonAction runs. With no
                  // callback or no match, the click does nothing and the popup stays open.
                  for(VFBaseAction action : callback.getActionList()) {
                    if(action.getIdentifier().equals(buttonAction)) {

                      // Always call the action!
                      action.callAction(act, null);

                      // The target was called with a null callback, so its own begin and finish
                      // events do not reach this callback. onNextActionCalled is told which action
                      // ran instead.
                      callback.onNextActionCalled(action);

                      // The popup is dismissed, and this action reported finished, only after a
                      // matching action has been launched.
                      popupFragment[0].dismiss();
                      // Done!

                      if(callback!=null)
                        callback.didFinishAction(VFHTMLTextAction.this);

                      break;
                    }
                  }

                }

              }
            });

          } else {
            // Hide the button if none given
            (view.findViewById(R.id.actionButton)).setVisibility(View.GONE);
          }

    });
    // didFinishAction is not sent here; it comes only from the button handler.
    popupFragment[0].show(ft, "BasePopupDialogFrag");

  }



  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest,flags);

    // Order must match the Parcel constructor: base fields, then title, text, button action,
    // button title.
    dest.writeString(popupTitle);
    dest.writeString(popupText);
    dest.writeString(buttonAction);
    dest.writeString(buttonTitle);

  }

  protected VFHTMLTextAction(Parcel in) {
    super(in);

    popupTitle = in.readString();
    popupText = in.readString();
    buttonAction = in.readString();
    buttonTitle = in.readString();
  }


  /**
   * Leaves all four strings null.
   */
  public VFHTMLTextAction() {}

  public static final Creator<VFHTMLTextAction> CREATOR = new Creator<VFHTMLTextAction>() {
    @Override
    public VFHTMLTextAction createFromParcel(Parcel in) {
      return new VFHTMLTextAction(in);
    }

    @Override
    public VFHTMLTextAction[] newArray(int size) {
      return new VFHTMLTextAction[size];
    }
  };

}
