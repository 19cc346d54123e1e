/*
 * Opens feature f-pdf, then checks the viewer's title, its page indicator and the bookmark button.
 * The button is clicked twice: the first click must set a flag in the PDFBookMarks preferences,
 * and the second must remove it.
 */
package com.lanmerix.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.Context;
import android.widget.TextView;

import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PDF viewer: the document's pages and the page bookmark. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest extends PageTest {

    @Test
    public void showsThePagesOfTheFileAndTogglesTheBookmark() {
        AppHost host = new AppHost();
        Activity pdf = Pages.open(host, "f-pdf");
        assertTrue(String.valueOf(pdf), pdf instanceof VFPdfActivity);
        assertEquals("PDF", ((TextView) pdf.findViewById(R.id.tvTitle)).getText().toString());
        // sample.pdf has one page
        assertEquals("1 / 1", ((TextView) pdf.findViewById(R.id.indicatorTextView)).getText().toString());
        // The preferences come from the activity under the same name and mode, so the test reads
        // the same store the button writes to.
        SharedPreferences marks = pdf.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        pdf.findViewById(R.id.bookmarkButton).performClick();
        assertTrue(marks.getBoolean("m-pdf_0", false));
        // The second click must delete the key outright, because contains() would still be true
        // for a stored false.
        pdf.findViewById(R.id.bookmarkButton).performClick();
        assertFalse(marks.contains("m-pdf_0"));
    }
}
