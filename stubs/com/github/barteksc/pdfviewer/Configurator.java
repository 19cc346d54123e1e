// Stand-in for com.github.barteksc.pdfviewer.Configurator (AndroidPdfViewer 1.x fork, not served): what a
// VFPDFView is to open and whom it tells.
package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class Configurator {
    private final VFPDFView view;
    final File file;
    boolean swipeVertical;
    OnPageChangeListener onPageChangeListener;
    OnLoadCompleteListener onLoadCompleteListener;

    Configurator(VFPDFView view, File file) {
        this.view = view;
        this.file = file;
    }

    /** true: pages turn with a vertical swipe; false: with a horizontal one. */
    public Configurator swipeVertical(boolean swipeVertical) {
        this.swipeVertical = swipeVertical;
        return this;
    }

    public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
        this.onLoadCompleteListener = onLoadCompleteListener;
        return this;
    }

    public void load() {
        view.load(this);
    }
}
