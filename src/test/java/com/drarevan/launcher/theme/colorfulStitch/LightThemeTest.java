/*
 * Checks the light theme launcher screen through Robolectric: each test builds the activity, finds
 * the viewport, its strip of previews and its page indicator by child position, and drives them
 * with synthetic touches from RunLightTheme. The helpers dots and shown turn the view state into
 * something easy to assert, a dot string and the index of the centred preview. Slides are finished
 * by advancing the main looper's clock. PageIndicatorTest reuses dots, and this class reuses its
 * assertCentred.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightThemeTest {

    private LightTheme activity;
    private View content;
    private ViewGroup viewport;
    private ViewGroup strip;
    private PageIndicator indicator;

    @Before
    public void start() {
        start(LightTheme.class);
    }

    /**
     * The casts follow a fixed hierarchy: content's first child is the MainWindow, whose first
     * child is the viewport holding the strip at index 0 and the indicator at index 1. Reordering
     * those children breaks every test here with a ClassCastException.
     */
    private void start(Class<? extends LightTheme> type) {
        activity = Robolectric.buildActivity(type).setup().get();
        content = activity.findViewById(android.R.id.content);
        MainWindow window = (MainWindow) ((ViewGroup) content).getChildAt(0);
        viewport = (ViewGroup) window.getChildAt(0);
        strip = (ViewGroup) viewport.getChildAt(0);
        indicator = (PageIndicator) viewport.getChildAt(1);
    }

    /** The dots as the user sees them: '*' current, 'o' normal. */
    static String dots(ViewGroup indicator) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) indicator.getChildAt(i);
            // Each indicator cell holds two images, the normal one first and the hover one second,
            // and exactly one of them is visible.
            boolean normal = cell.getChildAt(0).getVisibility() == View.VISIBLE;
            boolean hover = cell.getChildAt(1).getVisibility() == View.VISIBLE;
            // Fails when both images are visible or both are hidden, so a dot is never read as
            // both states or neither.
            assertFalse("one image a dot", normal == hover);
            dots.append(hover ? '*' : 'o');
        }
        return dots.toString();
    }

    /** The preview at the middle of the screen. */
    private int shown() {
        // A resting strip has moved left by whole viewport widths. For example, with width 480 and
        // a strip left of -480, the remainder is 0 and the result is 1.
        int width = viewport.getWidth();
        assertEquals("the strip rests on a preview", 0, strip.getLeft() % width);
        return -strip.getLeft() / width;
    }

    @Test
    public void startShowsThreeCentredPreviewsAndTheirDots() {
        View window = (View) viewport.getParent();
        assertEquals(Color.rgb(153, 153, 153), ((ColorDrawable) window.getBackground()).getColor());
        int width = viewport.getWidth();
        // The indicator sits bottomOffset pixels above the viewport's bottom, and previews are
        // sized from the space above it.
        int above = viewport.getHeight() - LConfig.PageIndicator.bottomOffset;
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            View preview = strip.getChildAt(i);
            // Each preview is 0.9 of that space high and 0.6 of its own height wide. With height
            // 800 and offset 100, above is 700, so the height is 630 and the width is 378.
            assertEquals((int) (above * 0.9), preview.getHeight());
            assertEquals((int) (preview.getHeight() * 0.6), preview.getWidth());
            // Each preview's centre falls at the middle of its own viewport-wide slot in the
            // strip, within a pixel.
            assertEquals(width * i + width / 2f, preview.getLeft() + preview.getWidth() / 2f, 1);
        }
        assertEquals(0, shown());

        assertEquals(above, indicator.getTop());
        assertEquals("*oo", dots(indicator));
        ViewGroup dot = (ViewGroup) indicator.getChildAt(0);
        assertNotNull(((ImageView) dot.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) dot.getChildAt(1)).getDrawable());
        PageIndicatorTest.assertCentred(indicator, LConfig.PageIndicator.cellWidth, LConfig.PageIndicator.cellWidth);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void indicatorSizesFollowTheDensity() {
        // Under xhdpi the indicator's cell width, spacing and bottom offset take these pixel
        // values, and the laid-out dot and indicator position follow them.
        assertEquals(30, LConfig.PageIndicator.cellWidth);
        assertEquals(10, LConfig.PageIndicator.spacing);
        assertEquals(100, LConfig.PageIndicator.bottomOffset);
        assertEquals(30, indicator.getChildAt(0).getHeight());
        assertEquals(viewport.getHeight() - 100, indicator.getTop());
    }

    /** An activity whose assets hold no previews. */
    public static class NoPreviews extends LightTheme {
        @Override
        public AssetManager getAssets() {
            // A freshly constructed asset manager stands in for the app's assets, so the launcher
            // finds nothing to preview.
            return new AssetManager();
        }
    }

    @Test
    public void missingPreviewsAreLeftOutWithTheirDots() {
        start(NoPreviews.class);
        assertEquals(0, strip.getChildCount());
        assertEquals(0, indicator.getCount());
        // With no previews, the content view does not take a down touch at all.
        assertFalse(RunLightTheme.touch(content, MotionEvent.ACTION_DOWN, 10));
    }

    @Test
    public void dragMovesTheStripAndReleaseSlidesToTheNextPreview() {
        float middle = content.getWidth() / 2f;
        RunLightTheme.touch(content, MotionEvent.ACTION_DOWN, middle);
        RunLightTheme.touch(content, MotionEvent.ACTION_MOVE, middle - 70);
        // While the finger is down, the strip follows the drag pixel for pixel.
        assertEquals(-70, strip.getLeft());
        RunLightTheme.touch(content, MotionEvent.ACTION_UP, middle - 70);
        // The dots change on release, before the slide has run.
        assertEquals("o*o", dots(indicator));
        // 200 ms of looper time lets the slide finish, the same wait that swipe uses.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, shown());
        // A fresh layout pass must neither snap the strip back to the first preview nor shrink it
        // from three viewport widths.
        viewport.requestLayout();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, shown());
        assertEquals("a layout pass keeps the strip's width", 3 * viewport.getWidth(), strip.getWidth());

        RunLightTheme.swipe(content, 70);
        assertEquals(0, shown());
        assertEquals("*oo", dots(indicator));
    }

    @Test
    public void firstAndLastPreviewsStayAtTheEnds() {
        // A right swipe on the first preview, and a third left swipe on the last one, leave the
        // strip where it was.
        RunLightTheme.swipe(content, 70);
        assertEquals(0, shown());
        assertEquals("*oo", dots(indicator));
        RunLightTheme.swipe(content, -70);
        RunLightTheme.swipe(content, -70);
        RunLightTheme.swipe(content, -70);
        assertEquals(2, shown());
        assertEquals("oo*", dots(indicator));
    }

    @Test
    public void dragOfTwentyPixelsOrLessSlidesBack() {
        RunLightTheme.swipe(content, -70);
        // From preview 1, a 20 px drag either way falls short of a page change and the strip
        // returns to preview 1.
        RunLightTheme.swipe(content, -20);
        assertEquals(1, shown());
        RunLightTheme.swipe(content, 20);
        assertEquals(1, shown());
        assertEquals("o*o", dots(indicator));
    }

    @Test
    public void touchesDuringTheSlideAreNotTaken() {
        float middle = content.getWidth() / 2f;
        // The drag is not followed by looper time, so the slide is still running for the touches
        // below.
        RunLightTheme.drag(content, middle, middle - 70);
        assertFalse(RunLightTheme.touch(content, MotionEvent.ACTION_DOWN, middle));
        // This whole swipe lands during the slide and is ignored, so the strip stays on preview 1.
        RunLightTheme.swipe(content, -70);
        assertEquals(1, shown());
        assertEquals("o*o", dots(indicator));
    }
}
