/*
 * Renders bookmarkable items as one HTML fragment. Each item gets its own paragraph with a bold
 * title, a small grey variation line and a link that uses the URL both as target and as visible
 * text.
 */
package com.lanmerix.atlasclient.utils;

import com.lanmerix.atlasclient.model.VFBookmarkableItem;

import java.util.List;

public class VFProductVariationHtmlParser
{
	public static String parseBookmarkItems(List<VFBookmarkableItem> bookmarkItems)
	{
		String titleStart = "<strong>";
		String titleEnd = "</strong><br>";
		String variationStart = "<font size=\"1\" color=\"grey\">";
		String variationEnd = "</font><br>";
		String urlStart = "<a href=\"";
		String urlEnd = "</a><br>";
		String urlTextMiddle = "\">";

		// The outer <p> opened here is closed at the return, so the items' paragraphs nest inside
		// it; a null or empty list gives "<p></p>".
		String productString = "<p>";
		if (bookmarkItems != null)
		{
			for (VFBookmarkableItem item : bookmarkItems)
			{
				// A null title, variation or URL is written as an empty string.
				String productTitle = "";
				String productVariaiton = "";
				String productURL = "";

				if (item.getBookmarkTitle() != null)
					productTitle = item.getBookmarkTitle();

				if (item.getBookmarkVariation() != null)
					productVariaiton = item.getBookmarkVariation();

				if (item.getBookmarkURL() != null)
					productURL = item.getBookmarkURL();

				productString = productString.concat("<p>")
						.concat(titleStart)
						.concat(productTitle)
						.concat(titleEnd)
						.concat(variationStart)
						.concat(productVariaiton)
						.concat(variationEnd)
						.concat(urlStart + productURL + urlTextMiddle)
						.concat(productURL)
						.concat(urlEnd)
						.concat("</p>");
			}
		}

		return productString.concat("</p>");
	}
}
