package com.lanmerix.gridnavigationpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.contactoverlay.activities.VFContactOverlayActivity;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Grid navigation, with the pages its tiles lead to: contact overlay, e-mail form. */
@RunWith(RobolectricTestRunner.class)
public class GridNavigationPageTest extends PageTest {

    @Test
    public void tilesFooterAndNavBarLeadToFeaturesAndActions() {
        AppHost host = new AppHost();
        Activity grid = Pages.open(host, "f-grid");
        assertTrue(String.valueOf(grid), grid instanceof VFGridNavigationPageActivity);
        List<String> texts = Pages.texts(grid);
        // Six titles are looked for among all the screen's texts, but the adapter holds only five
        // tiles; Home is a footer item.
        for (String title : new String[]{"Documents", "E-mail", "Contact", "Map", "About", "Home"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        RecyclerView tiles = grid.findViewById(R.id.centerRecycler);
        // Two columns: the five tiles fill rows of 2, 2 and 1.
        assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        assertEquals(5, tiles.getAdapter().getItemCount());
        // icon_left: each shown tile has its title icon at a title icon's size left of its one-line title
        float dp = grid.getResources().getDisplayMetrics().density;
        // Only the children the RecyclerView has laid out are checked, so a tile outside the view
        // is not measured.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            ImageView icon = tiles.getChildAt(i).findViewById(R.id.iconImageView);
            // The title is taken as the second child of the icon's parent, so the check depends on
            // that row layout.
            TextView title = (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
            RectF drawn = new RectF(icon.getDrawable().getBounds());
            // Mapping the drawable's bounds through the image matrix gives the size the icon is
            // drawn at after scaling, not its intrinsic size.
            icon.getImageMatrix().mapRect(drawn);
            // At density 2, for example, a drawn width of 32 to 96 pixels passes, with a height of
            // at most 96.
            assertTrue(title.getText() + " icon " + drawn, drawn.width() >= 16 * dp && drawn.width() <= 48 * dp && drawn.height() <= 48 * dp);
            assertEquals(title.getText() + " in lines", 1, title.getLineCount());
            // The icon's right edge at or before the title's left edge puts them side by side, and
            // the title must end inside the tile.
            assertTrue(title.getText() + " beside", icon.getRight() <= title.getLeft() && title.getRight() <= tiles.getChildAt(i).getWidth());
        }

        // a tile linked to an action
        Pages.tap(host, grid, "About");
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().contains("A popup with an image."));
        // Dismissing the popup keeps it from covering the next tap.
        Pages.dialogWith("A popup with an image.").dismiss();

        // The e-mail form feature hands a filled mail to a chooser
        Pages.tap(host, grid, "E-mail");
        Intent chooser = Pages.nextStarted(host, 3000);
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("E-mail form", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        // The mail itself is the chooser's EXTRA_INTENT, so its fields are read from that inner
        // intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Sample request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Trimming lets whitespace around the body text pass.
        assertEquals("Hello,", String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT)).trim());

        // footer item to a feature
        Pages.tap(host, grid, "Home");
        assertTrue(host.next(3000) instanceof VFSimpleHomeScreenActivity);
    }

    @Test
    public void contactTileOpensTheOverlayWithItsButtons() {
        AppHost host = new AppHost();
        Activity grid = Pages.open(host, "f-grid");
        Pages.tap(host, grid, "Contact");
        Activity overlay = host.next(3000);
        assertTrue(String.valueOf(overlay), overlay instanceof VFContactOverlayActivity);
        List<String> texts = Pages.texts(overlay);
        assertTrue(texts.toString(), texts.contains("Sample Company Example Street 1 12345 Example City"));
        for (String title : new String[]{"Call", "Write", "Website", "Share", "Facebook", "Twitter"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        Pages.tap(host, overlay, "Website");
        Intent web = Pages.nextStarted(host, 1000);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(cms.getBaseUrl() + "pages/sample.html", web.getDataString());
        Pages.tap(host, overlay, "Write");
        // Write also goes through a chooser; the address is read from the inner intent as the
        // scheme-specific part of its data URI.
        Intent mail = Pages.nextStarted(host, 1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Pages.tap(host, overlay, "Call");
        // dial or copy the number
        assertTrue(Pages.dialogTexts().toString(), Pages.dialogTexts().stream().filter(t -> t.endsWith("+49301234567")).count() == 2);
    }
}
