/*
 * Handles a click on a view bound to a target token. It strips the action and feature markers,
 * then, after a short delay, either opens a known feature behind password protection or runs the
 * matching action of the given feature. An action matches when its target token or identifier
 * equals the stripped token. The hosting Activity is found by unwrapping the view's Context.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.codebase.R;

import java.util.List;

public class VFDataBindingUtil {

    public static void onFeatureOrActionClicked(View v, String targetToken, VFFeature feature) {
        // Both markers are removed wherever they occur, so "doc42!feature" becomes "doc42";
        // targetToken itself must not be null.
        final String finalToken = targetToken.replace("!action", "").replace("!feature", "");
        // A token that is empty after stripping makes the click do nothing.
        if (finalToken != null && !finalToken.equals("")) {
            // Runs 150 ms later on the calling thread's Looper, because the no-argument Handler
            // binds to it.
            new Handler().postDelayed(() -> {
                // An unknown feature is matched against the feature's actions by target token or
                // identifier. A known feature goes through password protection and then loading.
                if (VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(v.getContext()), finalToken) == null) {
                    // token is not a known feature, look for a matching action
                    List<VFBaseAction> actions = feature.getActions();
                    // When no action matches an unknown token, the click ends silently with no
                    // message.
                    for (VFBaseAction action : actions) {
                        if (action.getTargetToken().equals(finalToken) || action.getIdentifier().equals(finalToken)) {
                            action.callAction(getActivity(v), null);
                            return;
                        }
                    }
                } else {
                    // handle feature/atlas document
                    VFPasswordProtectionManager protectionManager = new VFPasswordProtectionManager(finalToken, getActivity(v), false);
                    protectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                        @Override
                        public void onPassed() {
                            VFFeatureLoader loader = VFFeatureLoader.getSharedInstance();
                            // If loadFeature returns false, the feature's actions are tried as a
                            // fallback using the same token match as above.
                            boolean wasAtlasLoaded = loader.loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),
                                    finalToken, getActivity(v));

                            if (!wasAtlasLoaded) {
                                List<VFBaseAction> actions = feature.getActions();
                                for (VFBaseAction action : actions) {
                                    if (action.getTargetToken().equals(finalToken) || action.getIdentifier().equals(finalToken)) {
                                        action.callAction(getActivity(v), null);
                                        return;
                                    }
                                }
                                // Reached only when loading failed and no action matched; it shows
                                // a short toast.
                                Toast.makeText(v.getContext(), v.getContext().getString(R.string.atlas_entry_not_linked), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    protectionManager.start();
                }
            }, 150);
        }
    }

    /**
     * Walks the ContextWrapper chain to the first Activity and returns null when the view's
     * context is not backed by one.
     */
    private static Activity getActivity(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
