/*
 * Loads the folder items listed by the newest app stored under an app token, one per folder
 * DBToken, in order. A missing app gives an empty list, and a token with no stored item adds null
 * to it.
 */
package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFolderItem;

import java.util.ArrayList;
import java.util.List;

public class VFFolderItemQuery extends VFDBQuery {

	public static  List<VFFolderItem> getAtlasItems(String appToken) {
		VFApp thisapp = VFAppQuery.getApp(appToken);
		List<VFFolderItem> items = new ArrayList<>();
		if (thisapp == null) {
			return items;
		}

		List<DBToken> dbtokens = thisapp.getFolderTokens();

		for (DBToken token : dbtokens) {
			VFFolderItem iai = VFItemQuery.getItem(VFFolderItem.class, token);
			items.add(iai);
		}
		return items;
	}


}
