package com.drarevan.launcher.theme.colorfulStitch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
