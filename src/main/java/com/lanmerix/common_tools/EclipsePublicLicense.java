/*
 * License description for the licenses dialog. Both the summary and the full text come from the
 * same raw resource, so the dialog shows the complete license text in either place. The name, URL
 * and version are fixed strings.
 */
package com.lanmerix.common_tools;

import android.content.Context;

import de.psdev.licensesdialog.licenses.License;

public class EclipsePublicLicense extends License {

        private static final long serialVersionUID = 4854005961990891449L;

        @Override
        public String readSummaryTextFromResources(final Context context) {
            return getContent(context, R.raw.eclipse_public_license);
        }

        @Override
        public String readFullTextFromResources(final Context context) {
            return getContent(context, R.raw.eclipse_public_license);
        }

        @Override
        public String getName() {
            return "Eclipse Public License -v 1.0";
        }

        @Override
        public String getUrl() {
            return "https://www.eclipse.org/legal/epl-v10.html";
        }

        @Override
        public String getVersion() {
            return "1.0";
        }
    }
