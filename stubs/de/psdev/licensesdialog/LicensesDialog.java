// Shim over LicensesDialog 2.1.0 (served), shadowing the AAR's class of the same name: the app calls
// showAppCompat(), which only 1.8.x had. It shows the notices the way the AAR's show() does: the
// served NoticesHtmlBuilder renders them as HTML in a WebView inside an AppCompat alert dialog with
// the library's title and close strings.
package de.psdev.licensesdialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import de.psdev.licensesdialog.model.Notices;

public class LicensesDialog {
    private final Context mContext;
    private final Notices mNotices;

    private LicensesDialog(Context context, Notices notices) {
        mContext = context;
        mNotices = notices;
    }

    public Dialog showAppCompat() {
        String html = NoticesHtmlBuilder.create(mContext)
                .setNotices(mNotices)
                .setStyle(mContext.getString(R.string.notices_default_style))
                .build();
        WebView webView = new WebView(mContext);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.notices_title)
                .setView(webView)
                .setPositiveButton(R.string.notices_close, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    public static final class Builder {
        private final Context mContext;
        private Notices mNotices;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setNotices(Notices notices) {
            mNotices = notices;
            return this;
        }

        public LicensesDialog build() {
            return new LicensesDialog(mContext, mNotices);
        }
    }
}
