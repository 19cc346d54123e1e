/*
 * Declares the Parcelable contract for a standard 3D, VR or AR project configuration. Screens read
 * from it the scene tokens and paths, title, colours, action buttons, screenshot-button status,
 * per-token metadata JSON and the Cardboard and AR switches. Because it extends Parcelable, an
 * implementation can travel inside a Bundle or Intent.
 */
package com.lanmerix.panic3dkit.config;

import android.os.Parcelable;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.panic3dkit.models.VFActionButton;

import java.util.List;

import org.json.JSONObject;

/**
 * This default config holds all information that is important for standard 3D/VR/AR projects.
 */
public interface Standard3DConfig extends Parcelable {
    public String[] getSceneTokens();

    public String[] getScenePaths();

    public String getTitle();

    JSONObject getMetaContentJSON(String token);

    public String getScreenshotButtonStatus();

    public List<VFActionButton> getActionButtons();

    public int getMenuTintColor();

    public int getMenuBackgroundColor();

    public int getBackgroundColor();

    public VFBaseAction getActionWithIdentifier(String identifier);

    public boolean isCardboardEnabled();

    public boolean isArEnabled();
}
