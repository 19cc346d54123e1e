package com.lanmerix.atlasclient.shared_base_activities;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.model.ShareItem;

/**
 * Base of the page screens. Status bar, orientation and analytics are applied by the activity
 * lifecycle callbacks the application registers, so this class adds no behaviour of its own.
 */
public class VFPageBaseActivity extends AppCompatActivity {

    /**
     * Called by the share item adapters; only screens that list share items
     * (SmartViewListActivity) check the password and open the preview.
     */
    public void checkPasswordandStartPreview(ShareItem shareItem) {
    }
}
