// Stand-in for com.github.barteksc.pdfviewer.VFPDFView (a fork of AndroidPdfViewer 1.x with native pdfium;
// not served): opens a PDF file, takes its page count from the file, shows one page at a time (drawn with
// android.graphics.pdf.PdfRenderer where the platform has it; where it has not, as under Robolectric, the
// pages are counted from the file's /Type /Page objects and nothing is drawn), turns pages with a swipe
// or jumpTo, and reports load completion and page changes (1-based) on the main thread.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class VFPDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("(?<!end)stream\\r?\\n");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private Configurator configurator;
    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int pageCount;
    private int currentPage = -1;

    public VFPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean vertical = configurator != null && configurator.swipeVertical;
                float velocity = vertical ? velocityY : velocityX;
                if (Math.abs(velocity) < Math.abs(vertical ? velocityX : velocityY)) return false;
                jumpTo(getCurrentPage() + (velocity < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFileVf(File file) {
        return new Configurator(this, file);
    }

    /** 0-based index of the page shown. */
    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    /** Shows the page with this 1-based number (kept within the document). */
    public void jumpTo(int page) {
        if (pageCount == 0) return;
        page = Math.max(0, Math.min(pageCount - 1, page - 1));
        if (page == currentPage) return;
        currentPage = page;
        renderPage();
        final Configurator c = configurator;
        if (c != null && c.onPageChangeListener != null) {
            c.onPageChangeListener.onPageChanged(page + 1, pageCount);
        }
    }

    void load(Configurator configurator) {
        recycle();
        this.configurator = configurator;
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            pageCount = renderer.getPageCount();
        } catch (Throwable e) {
            pageCount = 0;
            if (renderer == null && fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                    // nothing was read from it
                }
            }
        }
        if (pageCount <= 0) {
            // no platform renderer (or it read nothing): count the page objects of the file itself
            closeRenderer();
            try {
                pageCount = countPages(Files.readAllBytes(configurator.file.toPath()));
            } catch (IOException e) {
                Log.e("VFPDFView", "Cannot read " + configurator.file, e);
                return;
            }
        }
        mainHandler.post(() -> {
            if (this.configurator != configurator) return;
            if (pageCount > 0) jumpTo(0);
            if (configurator.onLoadCompleteListener != null) {
                configurator.onLoadCompleteListener.loadComplete(pageCount);
            }
        });
    }

    /** Page objects of the file, in its plain part and in its Flate-compressed object streams. */
    static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int count = count(text);
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            int end = text.indexOf("endstream", stream.end());
            if (end < 0) break;
            // only object streams hold objects; images, fonts and page contents are skipped
            int dictionary = text.lastIndexOf(" obj", stream.start());
            if (dictionary < 0 || !text.substring(dictionary, stream.start()).contains("/ObjStm")) continue;
            Inflater inflater = new Inflater();
            inflater.setInput(pdf, stream.end(), end - stream.end());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                    out.write(buffer, 0, n);
                }
                count += count(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            } catch (java.util.zip.DataFormatException notFlate) {
                // not a compressed stream (images, fonts, ...)
            } finally {
                inflater.end();
            }
        }
        return count;
    }

    private static int count(String text) {
        int n = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) n++;
        return n;
    }

    private void renderPage() {
        if (renderer == null || currentPage < 0) {
            invalidate();
            return;
        }
        try (PdfRenderer.Page page = renderer.openPage(currentPage)) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, Math.round(width * page.getHeight() / (float) page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            if (pageBitmap != null) pageBitmap.recycle();
            pageBitmap = bitmap;
        } catch (RuntimeException e) {
            Log.e("VFPDFView", "Cannot draw page " + currentPage, e);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) renderPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) return;
        // whole page, centred
        float scale = Math.min(getWidth() / (float) pageBitmap.getWidth(), getHeight() / (float) pageBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - pageBitmap.getWidth() * scale) / 2, (getHeight() - pageBitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(pageBitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the document stays counted; only what holds the file and the picture is let go
        closeRenderer();
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
    }

    private void recycle() {
        closeRenderer();
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        currentPage = -1;
        pageCount = 0;
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
                // a renderer that never opened
            }
            renderer = null;
        }
    }
}
