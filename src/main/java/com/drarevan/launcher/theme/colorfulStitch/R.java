package com.drarevan.launcher.theme.colorfulStitch;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_com_android_browser=0x7f020000;
        public static final int app_com_android_calculator2=0x7f020001;
        public static final int app_com_android_calendar=0x7f020002;
        public static final int app_com_android_camera=0x7f020003;
        public static final int app_com_android_contacts=0x7f020004;
        public static final int app_com_android_contacts2=0x7f020005;
        public static final int app_com_android_deskclock=0x7f020006;
        public static final int app_com_android_email=0x7f020007;
        public static final int app_com_android_fileexplore=0x7f020008;
        public static final int app_com_android_gallery=0x7f020009;
        public static final int app_com_android_local=0x7f02000a;
        public static final int app_com_android_mms=0x7f02000b;
        public static final int app_com_android_music=0x7f02000c;
        public static final int app_com_android_navigation=0x7f02000d;
        public static final int app_com_android_note=0x7f02000e;
        public static final int app_com_android_settings=0x7f02000f;
        public static final int app_com_android_sms=0x7f020010;
        public static final int app_com_android_vending=0x7f020011;
        public static final int app_com_google_android_apps_maps=0x7f020012;
        public static final int app_com_google_android_gm=0x7f020013;
        public static final int app_com_drarevan_settings=0x7f020014;
        public static final int drawer_dockbar_bg=0x7f020015;
        public static final int drawer_indicator=0x7f020016;
        public static final int drawer_indicator_current=0x7f020017;
        public static final int folder_icon=0x7f020018;
        public static final int folder_window_bg=0x7f020019;
        public static final int folder_window_title=0x7f02001a;
        public static final int ic_action_search=0x7f02001b;
        public static final int ic_launcher=0x7f02001c;
        public static final int indicator_hover=0x7f02001d;
        public static final int indicator_normal=0x7f02001e;
        public static final int workspace_bg=0x7f02001f;
    }
    public static final class id {
        public static final int menu_settings=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_main=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
