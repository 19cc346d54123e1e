/*
 * Builds a tutorial popup from an inflated layout whose close button saves a "show again" flag in
 * shared preferences and dismisses the popup. The constructor inflates the view, wires the close
 * button and attaches the view to the builder. create() then builds the dialog, keeps it in the
 * dialog field, makes its window transparent and undimmed, and blocks cancelling. The close
 * handler dismisses through that field, so create(), or show(), which calls it, must run before
 * the button is tapped.
 */
package com.lanmerix.panic3dkit.hud.ArDialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.codebase.R;

public class ArTutorialDialog extends AlertDialog.Builder {
	Activity activity;
	/**
	 * Null until create() runs; the close button's click handler dismisses through this field.
	 */
	AlertDialog dialog;
	String appToken;
	View dialogView;

	public ArTutorialDialog(Activity activity) {
		super(activity, R.style.Theme_AppCompat_NoActionBar);
		this.activity = activity;
		// Must come before setView, because it assigns the dialogView field that setView attaches.
		this.setupDialogView();
		this.setView(dialogView);
		this.setupLayoutWidthDisplay(activity, dialogView);
	}

	private void setupDialogView(){
		dialogView = LayoutInflater.from(activity).inflate(R.layout.vr_tutorial_ux, null);
		dialogView.findViewById(R.id.closeTutorialButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckBox noShowAgain = dialogView.findViewById(R.id.welcomePageCheckBox);
				// A checked box means the user opted out, so the inverted value is stored: checked
				// saves false.
				setShowAgain(!noShowAgain.isChecked());
				dialog.dismiss();
			}
		});
	}

	private void setupLayoutWidthDisplay(final Context context, final View v){
		final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		final int orientation = context.getResources().getConfiguration().orientation;
		final int height;
		final int width;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait orientation
			height = displayMetrics.heightPixels / 1;
			width = displayMetrics.widthPixels / 1;
		} else {
			// Landscape orientation
			width = displayMetrics.widthPixels / 1;
			height = displayMetrics.heightPixels / 1;
		}
	}

	@Override
	public AlertDialog create() {
		dialog = super.create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		// With cancelling off, the back key and taps outside leave the dialog open, so the close
		// button is the way out shown here.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Walks the context chain of the view to find its hosting activity.
	 */
	private static Activity getActivity(View v)
	{
		Context context = v.getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity)context;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}
		// Reached when the chain ends at a context that is not a ContextWrapper without meeting an
		// activity.
		return null;
	}

	private Bitmap takeScreenshot(Activity activity) {
		View v1 = activity.getWindow().getDecorView().getRootView();
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		int dmWidthPixels = displayMetrics.widthPixels;
		int dmHeightPixels = displayMetrics.heightPixels;
		// Sized from the display metrics at four bytes per pixel, so a 1080 x 1920 display needs
		// 8,294,400 bytes.
		Bitmap bitmap = Bitmap.createBitmap(dmWidthPixels, dmHeightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v1.draw(canvas);
		return bitmap;
	}

	public void setShowAgain(boolean showAgain){
		SharedPreferences preferences = activity.getSharedPreferences("ShowWelcomeScreen", Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, so the value is stored before the
		// dialog is dismissed right after; its boolean result is ignored.
		preferences.edit().putBoolean("showArTutorialAgain", showAgain).commit();
	}

}
