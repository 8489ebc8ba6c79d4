/*
 * Tests PageIndicator on its own, as three dots in a plain activity's content, 20 px high. It
 * covers how the indicator follows index and cell changes and clamps bad indexes, and how
 * changeTheme swaps in new drawables and resizes the dots. The assertCentred helper checks the
 * dots' size, spacing and centring, and LightThemeTest uses it too.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {

    /**
     * The indicator's fixed height, which also caps the dot size in changeTheme.
     */
    private static final int HEIGHT = 20;

    private PageIndicator indicator;

    @Before
    public void start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        indicator = new PageIndicator(activity, 3);
        activity.setContentView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT));
        // Runs the pending layout so the dots have real positions before any assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Asserts that the dots stand side by side, centred, each of the given size. */
    static void assertCentred(ViewGroup indicator, int width, int height) {
        int count = indicator.getChildCount();
        View first = indicator.getChildAt(0);
        for (int i = 0; i < count; i++) {
            View dot = indicator.getChildAt(i);
            assertEquals(width, dot.getWidth());
            assertEquals(height, dot.getHeight());
            // Dots step by their width plus the configured spacing. For example, width 30 and
            // spacing 10 put dot 2 at 80 px from the first.
            assertEquals(first.getLeft() + i * (width + LConfig.PageIndicator.spacing), dot.getLeft());
        }
        // The gaps left of the first dot and right of the last differ by at most one pixel, the
        // odd pixel of an uneven remainder.
        assertEquals(indicator.getWidth() - indicator.getChildAt(count - 1).getRight(), first.getLeft(), 1);
    }

    @Test
    public void launcherDrivesTheDots() {
        indicator.setCurrentIndex(2);
        assertEquals("oo*", LightThemeTest.dots(indicator));
        // Adding a dot at the end keeps index 2 current and re-centres the row.
        indicator.addCellIndicator(3);
        assertEquals(4, indicator.getCount());
        assertEquals("oo*o", LightThemeTest.dots(indicator));
        assertCentred(indicator, LConfig.PageIndicator.cellWidth, LConfig.PageIndicator.cellWidth);
        // Removing dot 0 shifts the current dot down to index 1.
        indicator.removeCellIndicator(0);
        assertEquals(3, indicator.getCount());
        assertEquals("o*o", LightThemeTest.dots(indicator));
        assertCentred(indicator, LConfig.PageIndicator.cellWidth, LConfig.PageIndicator.cellWidth);
    }

    @Test
    public void indexesOutOfRange() {
        indicator.setCurrentIndex(1);
        // A negative index makes the first dot current.
        indicator.setCurrentIndex(-3);
        assertEquals("*oo", LightThemeTest.dots(indicator));
        // Removing at an index past the end or below zero changes neither the count nor the child
        // views.
        indicator.removeCellIndicator(3);
        indicator.removeCellIndicator(-1);
        assertEquals(3, indicator.getCount());
        assertEquals(3, indicator.getChildCount());
    }

    private static Drawable drawable(int width, int height) {
        return new BitmapDrawable(null, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void changeThemeTakesTheDrawablesAndTheirSize() {
        HashMap<String, Drawable> theme = new HashMap<>();
        theme.put("indicator_normal", drawable(12, 8));
        theme.put("indicator_hover", drawable(12, 8));
        indicator.changeTheme(theme);
        // Dots take the drawable's size, here 12 by 8.
        assertCentred(indicator, 12, 8);
        ViewGroup dot = (ViewGroup) indicator.getChildAt(1);
        assertSame(theme.get("indicator_normal"), ((ImageView) dot.getChildAt(0)).getDrawable());
        assertSame(theme.get("indicator_hover"), ((ImageView) dot.getChildAt(1)).getDrawable());

        // A normal drawable 21 px high, taller than the indicator, makes the dots HEIGHT by
        // HEIGHT, so even the 12 px width becomes 20.
        theme.put("indicator_normal", drawable(12, HEIGHT + 1));
        indicator.changeTheme(theme);
        assertCentred(indicator, HEIGHT, HEIGHT);
    }
}
