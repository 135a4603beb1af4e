/*
 * Checks how WpadScale turns sizes given for a 1280x800 design screen into pixels for a sample
 * screen, and how WpadUtil and the registration helpers place views using those values. setUp sets
 * a 1024x600 sample and turns auto scale on, which gives a width factor of 0.8 and a height factor
 * of 0.75. restore turns scaling off, zeroes the static sample fields and initialises again,
 * because WpadScale keeps its state in statics that every test in the process shares.
 */
package kr.co.evnoto.wallpadsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WpadScaleUtilTest {

    TestApp app;

    @Before
    public void setUp() {
        app = Robolectric.buildActivity(TestApp.class).setup().get();
        WpadScale.setSamplePixels(1024, 600);
        WpadScale.Initializing(app);
        WpadScale.setAutoScale(true);
    }

    @After
    public void restore() {
        WpadScale.setAutoScale(false);
        ReflectionHelpers.setStaticField(WpadScale.class, "mSampleWidthPixels", 0);
        ReflectionHelpers.setStaticField(WpadScale.class, "mSampleHeightPixels", 0);
        WpadScale.Initializing(app);
    }

    @Test
    public void designValuesScaleToTheSampleScreen() {
        // 640 x 1024/1280 = 512 and 400 x 600/800 = 300. Zero stays zero, and the float overloads
        // give the same results.
        assertEquals(512, WpadScale.getWidth(640));
        assertEquals(300, WpadScale.getHeight(400));
        assertEquals(0, WpadScale.getWidth(0));
        assertEquals(512f, WpadScale.getWidth(640f), 0.01f);
        assertEquals(300f, WpadScale.getHeight(400f), 0.01f);

        // Re-basing on a 2048x1200 design gives 640 x 1024/2048 = 320 and 400 x 600/1200 = 200.
        WpadScale.changeAutoScaleValue(2048, 1200);
        assertEquals(320, WpadScale.getWidth(640));
        assertEquals(200, WpadScale.getHeight(400));

        // a 1280x800 screen: no scale, unless re-based
        WpadScale.setSamplePixels(1280, 800);
        // Initializing with a 1280x800 sample also drops the 2048x1200 base set above, so 640 maps
        // to 640.
        WpadScale.Initializing(app);
        assertEquals(640, WpadScale.getWidth(640));
        // Based on 1024x600 designs, 512 x 1280/1024 = 640 and 600 x 800/600 = 800.
        WpadScale.changeAutoScaleValue(1024, 600);
        assertEquals(640, WpadScale.getWidth(512));
        assertEquals(800f, WpadScale.getHeight(600f), 0.01f);

        // With auto scale off, values pass through unchanged.
        WpadScale.setAutoScale(false);
        assertEquals(640, WpadScale.getWidth(640));
        assertEquals(400f, WpadScale.getHeight(400f), 0f);

        // A zero sample width is rejected, and 7 is not an accepted mode.
        assertFalse(WpadScale.setSamplePixels(0, 600));
        assertFalse(WpadScale.setAutoScaleMode(7));
        assertTrue(WpadScale.setAutoScaleMode(WpadScale.AUTOSCALE_MODE.WIDTH_HOLD));
        assertEquals(WpadScale.AUTOSCALE_MODE.WIDTH_HOLD, WpadScale.getAutoScaleMode());
        // The mode goes back to NORMAL because it is static and would otherwise carry into other
        // tests.
        WpadScale.setAutoScaleMode(WpadScale.AUTOSCALE_MODE.NORMAL);
    }

    @Test
    public void layoutRegistrationPlacesTheScaledChildOrNothing() {
        RelativeLayout child = new RelativeLayout(app);
        // A 640x400 child at margins 100,80 becomes 512x300 at 80,60 with id 7 and is added to the
        // parent.
        assertTrue(WpadUtil.LayoutRegistration(app.layout, child, 640, 400, 100, 80, 7));
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
        assertEquals(512, p.width);
        assertEquals(300, p.height);
        assertEquals(80, p.leftMargin);
        assertEquals(60, p.topMargin);
        assertEquals(7, child.getId());
        assertEquals(1, app.layout.getChildCount());

        // A null parent, a zero width or a negative margin returns false and adds nothing, so the
        // child count stays at 1.
        assertFalse(WpadUtil.LayoutRegistration(null, new RelativeLayout(app), 10, 10, 0, 0, 8));
        assertFalse(WpadUtil.LayoutRegistration(app.layout, new RelativeLayout(app), 0, 10, 0, 0, 8));
        assertFalse(WpadUtil.LayoutRegistration(app.layout, new RelativeLayout(app), 10, 10, -1, 0, 8));
        assertEquals(1, app.layout.getChildCount());
    }

    @Test
    public void viewsArePlacedAtScaledMarginsAndKnowTheirPosition() {
        WpadImageView image = new WpadImageView(app, 100, 100, 0, 0, 0);
        // 100 wide becomes 80, and margins 40,40 become 32,30.
        app.ViewRegistration(app.layout, image, 40, 40);
        WpadTextView text = new WpadTextView(app, 100, 20, false);
        app.screen.ViewRegistration(app.layout, text, 0, 0);
        // The text is first registered through the screen at 0,0, then moved to 20,60, which
        // becomes 16,45. The looper is idled before positions are read.
        app.ViewMove(text, 20, 60);
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) image.getLayoutParams();
        assertEquals(80, p.width);
        assertEquals(32, p.leftMargin);
        assertEquals(30, p.topMargin);
        p = (RelativeLayout.LayoutParams) text.getLayoutParams();
        assertEquals(16, p.leftMargin);
        assertEquals(45, p.topMargin);

        int[] window = new int[2];
        text.getLocationInWindow(window);
        // getViewRawPosition matches getLocationInWindow: the parent's position in the window plus
        // the scaled margins. For the root view it gives 0,0.
        WpadUtil.POS pos = WpadUtil.getViewRawPosition(text);
        assertEquals(window[0], pos.x);
        assertEquals(window[1], pos.y);
        app.layout.getLocationInWindow(window);
        assertEquals(window[0] + 16, pos.x);
        assertEquals(window[1] + 45, pos.y);
        pos = WpadUtil.getViewRawPosition(text.getRootView());
        assertEquals(0, pos.x + pos.y);

        // A point at x = -1 lies left of the view and counts as leaving it; the point 5,5 is
        // inside.
        assertTrue(WpadUtil.PointerCancelCheck(image, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -1, 5, 0)));
        assertFalse(WpadUtil.PointerCancelCheck(image, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0)));
    }
}
