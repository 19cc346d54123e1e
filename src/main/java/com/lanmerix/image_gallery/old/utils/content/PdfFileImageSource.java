/*
 * Describes one page of a PDF document by file path and page index, rendering it on demand instead
 * of keeping a bitmap. Every size or decode call opens a fresh PdfRenderer through
 * PdfHelpers.openFile, opens the page, reads or draws it, then closes the page and the renderer.
 * All three calls lock on the class object, so no two of them run at once, even across instances.
 * Below API 21, sizes come back as 1 and decoding returns null.
 */
package com.lanmerix.image_gallery.old.utils.content;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;

import com.lanmerix.image_gallery.utils.PdfHelpers;

/**
 * References a pdf document file
 */
public class PdfFileImageSource implements ImageSource {
    private static final long serialVersionUID = 1L;
    private String filePath;
    private int pageNumber;

    public PdfFileImageSource(String filePath, int pageNumber) {
        this.filePath = filePath;
        this.pageNumber = pageNumber;
    }
    public PdfFileImageSource(Uri fpath,int pageNumber){
        this(fpath.getPath(),pageNumber);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public int getWidth(Context context) {
        synchronized (getClass()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = 1;
                PdfRenderer renderer = PdfHelpers.openFile(context, filePath);
                // openPage takes a zero-based index, so pageNumber 0 is the first page.
                PdfRenderer.Page page = renderer.openPage(pageNumber);
                width = page.getWidth();
                // The page must be closed before the renderer; closing the renderer while a page
                // is still open throws.
                page.close();
                renderer.close();
                return width;
            } else
                return 1;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public int getHeight(Context context) {
        synchronized (getClass()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int height = 1;
                PdfRenderer renderer = PdfHelpers.openFile(context, filePath);
                PdfRenderer.Page page = renderer.openPage(pageNumber);
                height = page.getHeight();
                page.close();
                renderer.close();
                return height;
            } else
                return 1;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight) {
        synchronized (getClass()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = PdfHelpers.openFile(context, filePath);
                PdfRenderer.Page page = renderer.openPage(pageNumber);
                // The page is fitted inside the requested box and keeps its aspect ratio: for a
                // 600x800 page and a 300x300 request, 0.75 < 1.0, so the bitmap is 225x300, while
                // an 800x600 page gives 300x225.
                float defaultPageRatio = (float) page.getWidth() / (float) page.getHeight();
                float reqRatio = (float) reqWidth / (float) reqHeight;
                Bitmap bitmap;
                if (defaultPageRatio >= reqRatio)
                    bitmap = Bitmap.createBitmap(reqWidth, (int) ((float) reqWidth / defaultPageRatio), Bitmap.Config.ARGB_8888);
                else
                    bitmap = Bitmap.createBitmap((int) ((float) reqHeight * defaultPageRatio), reqHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                // A new bitmap starts transparent; filling it white makes any area the page leaves
                // unpainted show as white paper.
                c.drawARGB(255, 255, 255, 255);
                // A null clip and a null transform make the whole page scale to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                renderer.close();
                return bitmap;
            } else
                return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof PdfFileImageSource) {
            PdfFileImageSource otherCasted = (PdfFileImageSource) other;
            // The same path with a different page counts as a different source.
            return otherCasted.filePath.equals(this.filePath) && pageNumber == otherCasted.pageNumber;
        } else
            return false;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getType() {
        return "pdf";
    }
}
