package com.renratix.app;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int app_logo = 0x7f060000;
        public static int ic_launcher_background = 0x7f060009;
        public static int logo_renratix = 0x7f06000b;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_foreground = 0x7f0a0001;
        public static int ic_launcher_round = 0x7f0a0002;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0b0001;
    }
    public static final class style {
        private style() {}
        public static int Theme_RenraTix = 0x7f0c0011;
        public static int Theme_RenraTix_SplashScreen = 0x7f0c0012;
    }
}
