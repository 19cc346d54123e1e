/*
 * Runs the on-table 3-D context and lays a HUD over the Unity player view; the HUD is shown while
 * no AR content or trackable is present and hidden when one appears. The HUD is inflated through
 * data binding when onUnityViewCreated fires, so hud stays null until then, and the tracking
 * callbacks check it before toggling. Two flags control it: while canShowHud is false, showHud
 * changes nothing except in the LifeSize case, and showHud holds the last state that was allowed.
 */
package com.lanmerix.panic3dkit;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.Panic3dkitOntableHudBinding;
import com.lanmerix.panic3dkit.hud.TutorialDialog;

public class P3DKVuforiaActivity extends P3DKBaseActivity
{
	public boolean getCanShowHud() {
		return canShowHud;
	}

	public void setCanShowHud(boolean canShowHud) {
		// The HUD is hidden before the flag is cleared, because showHud does nothing once
		// canShowHud is false; hud is read directly, so createHud must have run first.
		if (!canShowHud && hud.getVisibility() == View.VISIBLE)
			showHud(false);
		this.canShowHud = canShowHud;
	}

	private boolean canShowHud = true;

	private View hud;
	/**
	 * Last state stored by showHud; createHud applies it to the new view, and didLoseTrackable
	 * shows the HUD again only when it is true.
	 */
	private boolean showHud = true;

	private Panic3dkitOntableHudBinding panic3dkitOntableHudBinding;

    @Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );


	}

    public P3DKContext controllerContext()
	{
		return P3DKContext.ON_TABLE;
	}

	//region Hud

	/**
	 * Inflates the Hud and applies click listeners etc.
	 * @param parent ViewGroup that will be the parent of the inflated HUD.
	 */
	protected View inflateHud(final ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from( this );

		// Inflated without attaching, because createHud adds it to the parent itself;
		// executePendingBindings applies the bindings at once.
		panic3dkitOntableHudBinding = DataBindingUtil.inflate(inflater, R.layout.panic3dkit_ontable_hud, parent, false);
		panic3dkitOntableHudBinding.executePendingBindings();
		ViewGroup hud = (ViewGroup) panic3dkitOntableHudBinding.getRoot();

		// The how-it-works text opens the tutorial dialog with a white tint and the tutorial
		// background color.
		panic3dkitOntableHudBinding.panic3dKitTextViewHowWork.setOnClickListener(view -> showHelpDialog());

		return hud;
	}

	protected void showHelpDialog()
	{
		int tintColor = getResources().getColor(android.R.color.white);
		int backgroundColor = getResources().getColor(R.color.tutorial_background_color);
		TutorialDialog.TutorialDialogFragment fragment = new TutorialDialog.TutorialDialogFragment();
		fragment.setTintColor(tintColor);
		fragment.setBackgroundColor(backgroundColor);
		fragment.show(getFragmentManager(), "panic3dkit_tutorialDialog");

	}

	/**
	 * Key events with ACTION_MULTIPLE are forwarded to the Unity player
	 *
	 * @param event Keyevent
	 * @return True When Consumed
	 */
	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// Only ACTION_MULTIPLE key events go to the Unity player; all others take the normal
		// dispatch path.
		if( event.getAction() == KeyEvent.ACTION_MULTIPLE )
		{
			return mUnityPlayer.onKeyMultiple( event.getKeyCode(), event.getRepeatCount(), event );
		}
		else
		{
			return super.dispatchKeyEvent( event );
		}
	}
	//endregion

	/**
	 * Triggers creation of the ontable hud
	 */
	@Override
	public void onUnityViewCreated()
	{
		super.onUnityViewCreated();
		this.createHud();
	}

	/**
	 * Adds the Hud-Layout to the parent of mUnityPlayer
	 */
	protected void createHud()
	{
		// Add the hud
		ViewGroup unityPlayerViewGroup = ( ViewGroup ) mUnityPlayer.getParent();
		// The HUD is added to the Unity player's parent and brought to the front so that it draws
		// above the player view.
		hud = this.inflateHud( unityPlayerViewGroup );
		unityPlayerViewGroup.addView( hud );
		unityPlayerViewGroup.bringChildToFront( hud );

		unityPlayerViewGroup.requestLayout();

		// Applies the last requested state, which may have been set before the view existed.
		if( showHud )
			hud.setVisibility( View.VISIBLE );
		else
			hud.setVisibility( View.GONE );
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );

	}

	//region Vuforia Callbacks
	@Override
	public void didShowARContent()
	{
		Logger.e("DidShowArContent");
		super.didShowARContent();
		// Showing AR content hides the HUD; the null check skips callbacks that arrive before
		// createHud.
		if( this.hud != null )
			showHud( false );
	}

	@Override
	public void didHideARContent()
	{
		Logger.e("DidHideArContent");
		super.didHideARContent();
		if( this.hud != null )
		{
			// Hiding AR content shows the HUD again only when canShowHud allows it.
			if( canShowHud )
				showHud( true );
		}
		else
			showHud( false );
	}

	@Override
	public void didFindTrackable( String trackable )
	{
		Logger.e("didFindTRackable");
		super.didFindTrackable( trackable );
		if( this.hud != null )
			showHud( false );
	}

	@Override
	public void didLoseTrackable( String trackable )
	{
		Logger.e("didLosseTrackable");
		super.didLoseTrackable( trackable );
		if( this.hud != null )
		{
			// Unlike didHideARContent, losing a trackable shows the HUD again only if the last
			// request was to show it.
			if( showHud )
			{
				if( canShowHud )
					showHud( true );
			}
			else
				showHud( false );
		}

	}
	//endregion

	protected View getHud()
	{
		return hud;
	}

	/**
	 * Shows/Hides the HUD
	 *
	 * @param show Defines if Hud is shown or not
	 */

	public void showHud( boolean show )
	{
        // In an ARCore-capable hybrid activity in the LifeSize context, the HUD is always hidden,
        // even when canShowHud is false, and the stored showHud state is left unchanged.
        if (this instanceof P3DKStandardActivity && ((P3DKStandardActivity) this).supportsArCore() && this instanceof P3DKHybridActivity && (((P3DKHybridActivity) this))._controllerContext == P3DKContext.LifeSize) {
            this.hud.setVisibility( View.GONE );
            return;
        }

		if( !canShowHud )
			return;

		// The request is stored even while hud is null, so that createHud can apply it later.
		showHud = show;
		if( hud != null )
		{
			if( show )
				hud.setVisibility( View.VISIBLE );
			else
				hud.setVisibility( View.GONE );
		}
	}
}
