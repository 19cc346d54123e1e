/*
 * Opens feature f-picker, checks that its carousel holds four entries and that the title view
 * shows the entry at position 0, then clicks that entry's image. The test expects the click to
 * start the professional-list activity. Time is advanced with host.run first, and nextStarted then
 * waits up to a further 1000 for the started intent.
 */
package com.lanmerix.picker_navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.picker_navigation.activity.PickerNavigationActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picker navigation: a carousel of entries, the centred one opening its feature. */
@RunWith(RobolectricTestRunner.class)
public class PickerNavigationTest extends PageTest {

    @Test
    public void centredEntryIsTitledAndOpensItsFeature() {
        AppHost host = new AppHost();
        Activity picker = Pages.open(host, "f-picker");
        assertTrue(String.valueOf(picker), picker instanceof PickerNavigationActivity);
        RecyclerView carousel = picker.findViewById(R.id.recycler);
        assertEquals(4, carousel.getAdapter().getItemCount());
        assertEquals("Professional list", ((TextView) picker.findViewById(R.id.itemTitleTextView)).getText().toString());
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // line needs the carousel to have bound its first entry already; the click goes to the
        // image view inside that entry.
        View centred = carousel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        centred.performClick();
        host.run(300);
        Intent list = Pages.nextStarted(host, 1000);
        // Only the target class of the intent is compared, not its extras.
        assertEquals(VFProfessionalScreenActivity.class.getName(), list.getComponent().getClassName());
    }
}
