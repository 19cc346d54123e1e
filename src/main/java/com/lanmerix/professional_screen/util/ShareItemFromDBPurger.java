/*
 * Callback for deleting a share item from the database.
 */
package com.lanmerix.professional_screen.util;

import com.lanmerix.atlasclient.model.ShareItem;

public interface ShareItemFromDBPurger {

    void DeleteShareItemFromDB(ShareItem shareItemToDeleteFromDB);

}
