/*
 * Treats a single page of a PDF file from the Atlas file store as a gallery image. It opens the
 * page with the platform PdfRenderer to read its size or to render it into a white bitmap that
 * fits a requested box. All three operations lock on the class object, so PdfRenderer use is
 * serialized across instances. Below Lollipop, or on an IOException, sizes fall back to 1 and
 * rendering returns null. Two instances are equal when both the file name and the page number
 * match.
 */
package com.lanmerix.image_gallery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;

import java.io.IOException;

public class AtlasPdfFileImageSource implements ImageSource {

    /**
     * The PDF file name in the Atlas file store, together with the zero-based index passed to
     * openPage.
     */
    private String fileName;
    private int pageNumber;

    public AtlasPdfFileImageSource(String fileName, int pageNumber) {
        this.fileName = fileName;
        this.pageNumber = pageNumber;
    }

    @Override
    public int getWidth(Context context) {
        synchronized(getClass()) {
            // PdfRenderer only exists from Lollipop on, so older devices get a size of 1.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return 1;
            VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
            ParcelFileDescriptor fileDescriptor = fileManager.openFileDescriptor(fileName, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = null;
            PdfRenderer.Page page = null;
            try {
                renderer = new PdfRenderer(fileDescriptor);
                page = renderer.openPage(pageNumber);
                return page.getWidth();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The page is closed before the renderer because the renderer cannot be closed
                // while a page is still open.
                if (page != null) page.close();
                if (renderer != null) renderer.close();
            }
            return 1;
        }
    }

    @Override
    public int getHeight(Context context) {
        synchronized(getClass()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return 1;
            VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
            ParcelFileDescriptor fileDescriptor = fileManager.openFileDescriptor(fileName, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = null;
            PdfRenderer.Page page = null;
            try {
                renderer = new PdfRenderer(fileDescriptor);
                page = renderer.openPage(pageNumber);
                return page.getHeight();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (page != null) page.close();
                if (renderer != null) renderer.close();
            }
            return 1;
        }
    }

    @Override
    public Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight) {

        // Serialized with getWidth and getHeight, so two PdfRenderer instances are never opened at
        // the same time by this class.
        synchronized(getClass()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return null;

            VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
            ParcelFileDescriptor fileDescriptor = fileManager.openFileDescriptor(fileName, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = null;
            PdfRenderer.Page page = null;
            try {
                renderer = new PdfRenderer(fileDescriptor);
                page = renderer.openPage(pageNumber);
                // Fit the page into the requested box while keeping its aspect ratio
                float imgRatio = (float) page.getWidth() / (float) page.getHeight();
                float reqRatio = (float) reqWidth / (float) reqHeight;
                // For a 600 by 800 page and a 300 by 300 box, imgRatio 0.75 is less than reqRatio
                // 1. The else branch then gives a width of 300 * 0.75 = 225, and the bitmap is 225
                // by 300.
                if (imgRatio >= reqRatio) {
                    reqHeight = (int) ((float) reqWidth / imgRatio);
                } else {
                    reqWidth = (int) ((float) reqHeight * imgRatio);
                }

                final Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // The bitmap starts fully transparent, so it is filled with opaque white first;
                // page areas that draw nothing then show white.
                canvas.drawARGB(255, 255, 255, 255);

                // With no clip and no transform, the page is drawn over the whole bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (page != null) page.close();
                if (renderer != null) renderer.close();
            }
            return null;
        }
    }

    @Override
    public String getImagePath() {
        // A PDF page has no single image path, so this source reports none.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are read back in the same order by the Parcel constructor.
        dest.writeString(this.fileName);
        dest.writeInt(this.pageNumber);
    }

    protected AtlasPdfFileImageSource(Parcel in) {
        this.fileName = in.readString();
        this.pageNumber = in.readInt();
    }

    public static final Parcelable.Creator<AtlasPdfFileImageSource> CREATOR = new Parcelable.Creator<AtlasPdfFileImageSource>() {
        @Override
        public AtlasPdfFileImageSource createFromParcel(Parcel source) {
            return new AtlasPdfFileImageSource(source);
        }

        @Override
        public AtlasPdfFileImageSource[] newArray(int size) {
            return new AtlasPdfFileImageSource[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o instanceof AtlasPdfFileImageSource) {
            AtlasPdfFileImageSource item = (AtlasPdfFileImageSource) o;
            // Assumes the other item's fileName is non-null; two pages of the same file with
            // different page numbers are not equal.
            return (item.fileName.equals(this.fileName) && this.pageNumber == item.pageNumber);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null fileName adds 0, so the hash of a null name on page 3 is
        // just 3.
        return 31 * (fileName != null ? fileName.hashCode() : 0) + pageNumber;
    }
}
