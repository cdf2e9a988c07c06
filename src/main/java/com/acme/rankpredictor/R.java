package com.acme.rankpredictor;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f020002;
        public static int purple_200 = 0x7f020007;
        public static int purple_500 = 0x7f020008;
        public static int purple_700 = 0x7f020009;
        public static int teal_200 = 0x7f02000a;
        public static int teal_700 = 0x7f02000b;
        public static int white = 0x7f02000e;
    }

    public static final class drawable {
        private drawable() {}

        public static int acme_logo = 0x7f040001;
        public static int acme_logo_black = 0x7f040002;
        public static int acme_logo_white = 0x7f040003;
        public static int ai_rank = 0x7f040004;
        public static int ai_splash = 0x7f040005;
        public static int home_banner1 = 0x7f040008;
        public static int home_banner2 = 0x7f040009;
        public static int home_banner3 = 0x7f04000a;
        public static int home_banner4 = 0x7f04000b;
        public static int ic_launcher_background = 0x7f040012;
        public static int ic_launcher_foreground = 0x7f040013;
        public static int nimcet_banner1 = 0x7f040015;
        public static int nimcet_banner2 = 0x7f040016;
        public static int nimcet_banner3 = 0x7f040017;
        public static int nimcet_banner4 = 0x7f040018;
        public static int outline_brightness_24 = 0x7f040026;
        public static int outline_color_lens_24 = 0x7f040027;
        public static int outline_info_24 = 0x7f040028;
        public static int outline_key_24 = 0x7f040029;
        public static int outline_settings_24 = 0x7f04002a;
        public static int prizes_banner = 0x7f04002b;
        public static int round_arrow_back_24 = 0x7f04002c;
        public static int toppers = 0x7f04002d;
    }

    public static final class font {
        private font() {}

        public static int holtwood_one_sc = 0x7f050000;
        public static int inknut_antiqua = 0x7f050001;
        public static int inria_sans_regular = 0x7f050002;
        public static int lalezar_regular = 0x7f050003;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f090000;
        public static int ic_launcher_round = 0x7f090001;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0a0001;
        public static int title_activity_main = 0x7f0a0053;
        public static int title_activity_new_user = 0x7f0a0054;
        public static int title_activity_nimcet = 0x7f0a0055;
        public static int title_activity_result = 0x7f0a0056;
        public static int title_activity_settings = 0x7f0a0057;
        public static int title_activity_splash = 0x7f0a0058;
        public static int title_activity_welcome = 0x7f0a0059;
    }

    public static final class style {
        private style() {}

        public static int Theme_AcmeRankPredictor = 0x7f0b000f;
        public static int Theme_AcmeRankPredictor_Splash = 0x7f0b0010;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f0d0000;
        public static int data_extraction_rules = 0x7f0d0001;
    }
}
