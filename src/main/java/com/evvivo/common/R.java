package com.evvivo.common;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int __arcore_cancelButton = 2131296300;
        public static final int __arcore_continueButton = 2131296301;
        public static final int __arcore_messageText = 2131296302;

        private id() {
        }
    }

    public static final class layout {
        public static final int __arcore_education = 2131492864;

        private layout() {
        }
    }

    public static final class string {
        public static final int __arcore_cancel = 2131755024;
        public static final int __arcore_continue = 2131755025;
        public static final int __arcore_install_app = 2131755026;
        public static final int __arcore_install_feature = 2131755027;
        public static final int __arcore_installing = 2131755028;

        private string() {
        }
    }
}
