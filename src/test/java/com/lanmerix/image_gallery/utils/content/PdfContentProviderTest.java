/*
 * Checks the read-only PDF content provider over the app's content folder. The test copies an
 * installed PDF into that folder as guide.pdf and then works through the app's ContentResolver. It
 * queries the file's name and size, reads its type, opens it and reads its bytes, tries a non-PDF
 * name, and tries a delete, which must leave the file in place.
 */
package com.lanmerix.image_gallery.utils.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.panic3dkit.Sample3D;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

/** The read-only PDF provider of the content folder (authority &lt;package&gt;.PdfContentProvider). */
@RunWith(RobolectricTestRunner.class)
public class PdfContentProviderTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample3D.startCms();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Test
    public void servesAPdfOfTheContentFolderByItsLastPathSegment() throws Exception {
        Sample3D s = new Sample3D();
        ContentResolver resolver = s.host.app.getContentResolver();
        File installed = new File(VFPathUtil.imagePathFromToken("m-pdf"));
        String root = new VFAtlasFileManager(Sample3D.APP, s.host.app).getTargetSandboxContentFolderPath();
        // The copy is what the provider serves; Files.copy throws if guide.pdf already exists in
        // the folder.
        Files.copy(installed.toPath(), new File(root, "guide.pdf").toPath());
        // The path adds a docs segment that is not part of where the file was copied; only the
        // last segment, guide.pdf, is used to find it.
        Uri uri = Uri.parse("content://com.lanmerix.packname.PdfContentProvider/docs/guide.pdf");

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("guide.pdf", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // A SIZE of -1 is expected, so the provider reports no length for the file.
            assertEquals(-1, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("application/pdf", resolver.getType(uri));
        // the descriptor stays open: closing one under Robolectric needs java.io opened to it
        ParcelFileDescriptor file = resolver.openFileDescriptor(uri, "rw");
        try (FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
            // The buffer is sized to the installed file, and a single read must fill it
            // completely.
            byte[] read = new byte[(int) installed.length()];
            assertEquals(read.length, in.read(read));
            assertArrayEquals(Files.readAllBytes(installed.toPath()), read);
        }
        try {
            // This URI names guide.txt, so the provider must refuse it with FileNotFoundException.
            resolver.openFileDescriptor(Uri.parse("content://com.lanmerix.packname.PdfContentProvider/guide.txt"), "r");
            fail("only .pdf is served");
        } catch (FileNotFoundException expected) {
        }
        // delete reports 0 rows, and the file must still be on disk afterwards.
        assertEquals(0, resolver.delete(uri, null, null));
        assertTrue(new File(root, "guide.pdf").isFile());
    }
}
