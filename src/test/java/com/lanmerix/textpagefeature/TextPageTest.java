/*
 * Opens the text page feature from the installed sample pages and checks that its content
 * container holds five blocks in order, reading the headline, subtitle and HTML texts and the
 * image block's drawable.
 */
package com.lanmerix.textpagefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.textpagefeature.activity.TextPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text page: its blocks in order. */
@RunWith(RobolectricTestRunner.class)
public class TextPageTest extends PageTest {

    @Test
    public void showsHeadlineSubtitleHtmlDividerAndImage() {
        AppHost host = new AppHost();
        Activity page = Pages.open(host, "f-text");
        assertTrue(String.valueOf(page), page instanceof TextPageActivity);
        // Lets the host run briefly so the page has built its blocks before they are read.
        host.run(500);
        assertTrue(Pages.texts(page).contains("Text page"));
        ViewGroup blocks = page.findViewById(R.id.textPageContentContainer);
        // Child 3 is never read; the count alone pins it between the HTML block and the image
        // block.
        assertEquals(5, blocks.getChildCount());
        assertEquals("Sample text page", ((TextView) blocks.getChildAt(0)).getText().toString());
        assertEquals("All kinds of blocks", ((TextView) blocks.getChildAt(1)).getText().toString());
        CharSequence html = ((TextView) blocks.getChildAt(2)).getText();
        assertEquals("Some HTML text with a link.", html.toString().trim());
        // The HTML block's first link must point into the CMS's pages folder, built from its base
        // URL.
        URLSpan[] links = ((Spanned) html).getSpans(0, html.length(), URLSpan.class);
        assertEquals(cms.getBaseUrl() + "pages/sample.html", links[0].getURL());
        assertNotNull("the image block shows the item's file", ((ImageView) blocks.getChildAt(4)).getDrawable());
    }
}
