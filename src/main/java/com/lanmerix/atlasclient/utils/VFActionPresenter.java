/*
 * Shows actions on top of an activity's view hierarchy. presentAction asks the callback whether to
 * present, then dispatches by action type. Popups and websites get a full-size FrameLayout added
 * to the given root with a fragment placed in it, contact actions start a phone or email flow, and
 * 3D command actions go to an optional callback. Only the latest popup or web presentation is
 * remembered, so back presses and orientation changes can reach it. The popup's button closes it
 * and presents the action the callback returns for its id.
 */
package com.lanmerix.atlasclient.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmerix.atlasclient.fragments.VFPopupActionCallback;
import com.lanmerix.atlasclient.fragments.VFPopupActionFragment;
import com.lanmerix.atlasclient.fragments.VFWebActionFragment;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFContactEmailAction;
import com.lanmerix.atlasclient.model.actions.VFContactPhoneAction;
import com.lanmerix.atlasclient.model.actions.VFPopupAction;
import com.lanmerix.atlasclient.model.actions.VFWebAction;
import com.lanmerix.codebase.R;
import com.lanmerix.social.VFSocial;

import java.util.List;

public class VFActionPresenter {

    private Activity mParentActivity;
    private VFActionPresenterCallback callback;
    /**
     * Set only by the popup and web paths and cleared when either is dismissed; null means nothing
     * is on screen for back handling.
     */
    private VFActionPresentation mCurrentActionPresentation;

    private VF3DCommandActionCallback m3dactionCallback = null;

    /**
     * Request code passed with the phone-state permission request.
     */
    private static final int PERMISSION_PHONE = 2;


    public VFActionPresenter(VFActionPresenterCallback actionCallback, Activity parentActivity) {
        callback = actionCallback;
        mParentActivity = parentActivity;
    }

    public void presentAction(VFBaseAction action, ViewGroup rootViewGroup) {

        if (action == null) return;
        // A veto from the callback ends here, before any view is added.
        if (!callback.shouldPresentAction(action)) return;

        if (action.getActionType().equals("popup_with_image_action")) {
            presentPopupAction((VFPopupAction) action, rootViewGroup);
        } else if (action.getActionType().equals("open_website_action")) {
            presentWebAction((VFWebAction) action, rootViewGroup);
        } else if (action.getActionType().equals("contact_action")) {
            // Contact actions are split by exact runtime class, so a subclass of either contact
            // type matches neither branch and nothing happens.
            if (action.getClass().equals(VFContactPhoneAction.class)) {
                presentPhoneAction((VFContactPhoneAction) action);
            } else if (action.getClass().equals(VFContactEmailAction.class)) {
                presentEmailAction((VFContactEmailAction) action);
            }
        } else if (action instanceof VF3dCommandAction) {
            if (m3dactionCallback != null) {
                m3dactionCallback.execute3Dcommands((VF3dCommandAction) action);
            }
        }
        //else add new features here

    }

    public PopupMenu createPopupMenuFromActions(List<VFBaseAction> actions, View anchor, ViewGroup rootViewGroup) {

        PopupMenu popupMenu = new PopupMenu(mParentActivity, anchor);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item id is the action's index in the list, as assigned below, so the list
                // must keep its order while the menu is live.
                int clickedActionIndex = item.getItemId();
                if (callback.shouldPresentAction(actions.get(clickedActionIndex))) {
                    presentAction(actions.get(clickedActionIndex), rootViewGroup);
                }
                return false;
            }
        });

        int itemIndex = 0;

        for (VFBaseAction action : actions) {

            // All items are in group 1, and both id and order are the index, so items appear in
            // list order: actions [a, b] get ids 0 and 1.
            popupMenu.getMenu().add(1, itemIndex, itemIndex, action.getListTitle());
            itemIndex++;
        }

        return popupMenu;
    }

    public boolean interceptBackPressed() {
        if (mCurrentActionPresentation != null) {
            VFBaseAction action = mCurrentActionPresentation.action;
            ViewGroup rootView = mCurrentActionPresentation.rootViewGroop;
            FrameLayout containerView = mCurrentActionPresentation.containerLayout;

            // Only popup and web actions are ever stored, so this removes the overlay; the press
            // is reported as handled whenever a presentation exists.
            if (action.getActionType().equals("open_website_action")
                    || action.getActionType().equals("popup_with_image_action")) {
                rootView.removeView(containerView);
                mCurrentActionPresentation = null;
            }
            return true;
        }
        return false;
    }

    public void updateScreenOrientation(int newScreenOrientation) {
        if (mCurrentActionPresentation == null) {
            return;
        }
        // Web presentations ignore orientation changes; only the popup fragment is told to adjust.
        if (mCurrentActionPresentation.action.getActionType().equals("popup_with_image_action")) {
            ((VFPopupActionFragment) mCurrentActionPresentation.fragment).updateScreenOrientation(newScreenOrientation);
        }
    }

    private void presentPopupAction(VFPopupAction action, final ViewGroup rootViewGroup) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("CONFIG_OBJECT_EXTRA", action);

        final FrameLayout containerLayout = createContainerLayout();
        // Added at index 0 and then moved to the end of the child order, so it draws above the
        // root's other children.
        rootViewGroup.addView(containerLayout, 0);
        rootViewGroup.bringChildToFront(containerLayout);

        VFPopupActionFragment popupFragment = new VFPopupActionFragment();
        popupFragment.setCallback(new VFPopupActionCallback() {
            @Override
            public void didPressButtonWithActionId(String actionId) {
                rootViewGroup.removeView(containerLayout);
                mCurrentActionPresentation = null;
                VFBaseAction footerAction = callback.actionForId(actionId);
                presentAction(footerAction, rootViewGroup);
            }
        });

        popupFragment.setArguments(bundle);
        replaceContainerLayoutWithFragment(containerLayout.getId(), popupFragment);

        // Recorded after the transaction is committed; commit runs asynchronously, so the fragment
        // may attach later.
        mCurrentActionPresentation = new VFActionPresentation(action, rootViewGroup, containerLayout, popupFragment);
    }

    private void presentWebAction(VFWebAction action, ViewGroup rootViewGroup) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CONFIG_OBJECT_EXTRA", action);

        FrameLayout containerLayout = createContainerLayout();
        rootViewGroup.addView(containerLayout, 0);
        rootViewGroup.bringChildToFront(containerLayout);

        VFWebActionFragment webFragment = new VFWebActionFragment();

        webFragment.setArguments(bundle);
        replaceContainerLayoutWithFragment(containerLayout.getId(), webFragment);

        mCurrentActionPresentation = new VFActionPresentation(action, rootViewGroup, containerLayout, webFragment);
    }

    private void presentPhoneAction(VFContactPhoneAction action) {

        // Without READ_PHONE_STATE the call sheet is not shown on this invocation; only the
        // permission request is made.
        if (ContextCompat.checkSelfPermission(mParentActivity,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            // Both labels end with the number on a second line.
            String copyToClip = mParentActivity.getString(R.string.action_phone_copy_number_clipboard) + "\n" + action.getContactPhone();

            String titleCall = mParentActivity.getString(R.string.action_phone_call) + "\n" + action.getContactPhone();
            VFSocial.call(mParentActivity, action.getContactPhone(), titleCall, copyToClip);

        } else {

            ActivityCompat.requestPermissions(mParentActivity, new
                    String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_PHONE);

        }
    }

    private void presentEmailAction(VFContactEmailAction action) {
        // The mail body is passed empty; only the recipient and subject come from the action.
        VFSocial.sendMailUserApp(mParentActivity, action.getContactEmail(), action.getEmailSubject(), "");
    }

    private FrameLayout createContainerLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout containerLayout = new FrameLayout(mParentActivity);
        containerLayout.setLayoutParams(params);
        // A generated unique id gives the fragment transaction a container to target, even with
        // several overlays in the root.
        containerLayout.setId(View.generateViewId());
        return containerLayout;
    }

    /**
     * Uses the parent activity's framework android.app fragment manager, which matches the
     * android.app.Fragment subclasses passed in.
     */
    private void replaceContainerLayoutWithFragment(int containerId, Fragment fragment) {
        android.app.FragmentManager fragmentManager = mParentActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Everything needed to dismiss or update the current overlay: the action, the root it was
     * added to, its container and its fragment.
     */
    private class VFActionPresentation {

        private VFBaseAction action;
        private ViewGroup rootViewGroop;
        private FrameLayout containerLayout;
        private Fragment fragment;

        public VFActionPresentation(VFBaseAction action, ViewGroup rootViewGroop, FrameLayout containerLayout, Fragment fragment) {
            this.action = action;
            this.rootViewGroop = rootViewGroop;
            this.containerLayout = containerLayout;
            this.fragment = fragment;
        }
    }

    /**
     * Passing null makes later 3D command actions be ignored.
     */
    public void set3DactionCallback(VF3DCommandActionCallback m3dactionCallback) {
        this.m3dactionCallback = m3dactionCallback;
    }
}
