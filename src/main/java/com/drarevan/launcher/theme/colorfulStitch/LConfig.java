/*
 * Converts the page-indicator sizes from dp to pixels for the current screen density. The views
 * copy the pixel fields, so updateConfig must run before any indicator is built.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.util.DisplayMetrics;

public class LConfig {
    public static class PageIndicator {
        public static final int cellWidthDp = 15;
        public static final int spacingDp = 5;
        public static final int bottomOffsetDp = 50;

        public static int cellWidth = cellWidthDp;
        public static int spacing = spacingDp;
        /**
         * Holds 20 px, not the 50 dp value, until updateConfig runs.
         */
        public static int bottomOffset = 20;
    }

    public static void updateConfig(DisplayMetrics dm) {
        float density = dm.density;
        // Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
        PageIndicator.cellWidth = (int)(density * PageIndicator.cellWidthDp + 0.5);
        PageIndicator.spacing = (int)(density * PageIndicator.spacingDp + 0.5);
        PageIndicator.bottomOffset = (int)(density * PageIndicator.bottomOffsetDp + 0.5);
    }
}
