/*
 * Marks a stored share item as downloaded when a broadcast arrives carrying its token. The owner
 * supplies the item list and the Realm instance through the setters before any broadcast is
 * handled. onReceive finds the item whose payload token matches the "AppToken" extra and changes
 * its state inside a Realm write transaction.
 */
package com.lanmerix.professional_screen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanmerix.atlasclient.model.ShareItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DownloadFinishedReceiver extends BroadcastReceiver {

    private List<ShareItem> shareItemList = new ArrayList<>();
    private Realm realm;

    public void setShareItemList(List<ShareItem> shareItemList) {
        this.shareItemList = shareItemList;
    }
    public void setRealm(Realm realm) { this.realm = realm; }

    @Override
    public void onReceive(Context context, Intent intent) {

        ShareItem shareItemFound = null;

        // A missing extra, or no item with a matching payload token, leaves shareItemFound null,
        // and the method returns without writing anything.
        String valueAppToken = intent.getStringExtra("AppToken");
        if (valueAppToken != null){
            for (ShareItem item : shareItemList){
                if (item.getPayload() != null && item.getPayload().getToken() != null){
                    if(item.getPayload().getToken().equals(valueAppToken)){
                        shareItemFound = item;
                        break;
                    }
                }
            }
        }

        if (shareItemFound == null){
            return;
        }

        ShareItem finalShareItem = shareItemFound;
        // Realm objects may only be changed inside a write transaction, so setRealm must have been
        // called before a matching broadcast arrives.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                finalShareItem.setState(ShareItem.State.DOWNLOADED);
            }
        });
    }

}
