/*
 * Checks how registered WpadImageView and WpadTextView views route touches to onTouchEvent of
 * whichever registered them, the activity or the screen. TestApp logs each event as "app:" or
 * "screen:" plus the action number: 0 for down, 1 for up, 5 for ACTION_POINTER_DOWN and 6 for
 * ACTION_POINTER_UP. Each test registers its views and idles the looper once before touching them.
 */
package kr.co.evnoto.wallpadsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WpadTouchTest {

    /**
     * Framework drawables serve as the normal and pressed images so the shadow can report which
     * resource the view shows.
     */
    static final int NORMAL = android.R.drawable.btn_default;
    static final int PRESSED = android.R.drawable.btn_star;

    TestApp app;

    @Before
    public void setUp() {
        app = Robolectric.buildActivity(TestApp.class).setup().get();
        app.log.clear();
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // a down, recycled after dispatch as the framework does; the up it returns may reuse it
    static MotionEvent pressAndRecycle(View v) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        v.dispatchTouchEvent(down);
        // The repeats that follow still arrive, so they work without the original down object.
        down.recycle();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0);
    }

    int pressedImage(WpadImageView v) {
        // Reads the resource id the current drawable was created from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buttonDeliversDownUpAndSlidingOffCancelsTheClick() {
        WpadImageView button = new WpadImageView(app, 100, 50, NORMAL, PRESSED, 1);
        app.ViewRegistration(app.layout, button, 10, 10);
        TestApp.idle(0);

        // The pressed image shows while the button is held and the normal image returns on up.
        // Down (0) and up (1) both reach the app.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(PRESSED, pressedImage(button));
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(NORMAL, pressedImage(button));
        assertEquals(Arrays.asList("app:0", "app:1"), app.log);

        app.log.clear();
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // Sliding to x = 500 leaves the button and restores the normal image. The later up is
        // dropped, so only the down is logged.
        touch(button, MotionEvent.ACTION_MOVE, 500, 5);
        assertEquals(NORMAL, pressedImage(button));
        touch(button, MotionEvent.ACTION_UP, 500, 5);
        assertEquals(Arrays.asList("app:0"), app.log);
    }

    @Test
    public void heldRepeatButtonRepeatsPointerDownThenEndsWithPointerUp() {
        WpadImageView button = new WpadImageView(app, 100, 50, NORMAL, 0, 2);
        app.screen.ViewRegistration(app.layout, button, 0, 0);
        TestApp.idle(0);

        // Trace for a kind-2 button registered on the screen: the down is logged at once, the
        // first repeat comes at 500 ms and the next at 1000 ms, then one every 150 ms, at 1150 and
        // 1300. At 1299 ms there are three 5s; at 1300 ms there are four. The up then logs 6, and
        // no repeats follow in the next 1000 ms.
        MotionEvent up = pressAndRecycle(button);
        TestApp.idle(499);
        assertEquals(Arrays.asList("screen:0"), app.log);
        TestApp.idle(1);   // 500 ms
        TestApp.idle(500); // 1000 ms
        TestApp.idle(150); // 1150 ms
        TestApp.idle(149);
        assertEquals(Arrays.asList("screen:0", "screen:5", "screen:5", "screen:5"), app.log);
        TestApp.idle(1);   // 1300 ms
        button.dispatchTouchEvent(up);
        assertEquals(Arrays.asList("screen:0", "screen:5", "screen:5", "screen:5", "screen:5", "screen:6"), app.log);
        TestApp.idle(1000);
        assertEquals(6, app.log.size());

        // The same kind of button registered on the app sends its events to the app instead.
        WpadImageView appButton = new WpadImageView(app, 100, 50, NORMAL, 0, 2);
        app.ViewRegistration(app.layout, appButton, 0, 100);
        app.log.clear();
        up = pressAndRecycle(appButton);
        TestApp.idle(500);
        appButton.dispatchTouchEvent(up);
        assertEquals(Arrays.asList("app:0", "app:5", "app:6"), app.log);
    }

    @Test
    public void textTapIsDeliveredUntilTouchIsTurnedOff() {
        WpadTextView text = new WpadTextView(app, 200, 40, true);
        app.ViewRegistration(app.layout, text, 0, 100);
        TestApp.idle(0);

        // Down, move and up inside the view log only 0 and 1, because the move is dropped. The
        // second press lifts outside the view, so only its down is logged.
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_MOVE, 6, 5);
        touch(text, MotionEvent.ACTION_UP, 6, 5);
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_UP, 5, 900);
        assertEquals(Arrays.asList("app:0", "app:1", "app:0"), app.log);

        app.log.clear();
        // After setOnTouch(false), nothing reaches the log.
        app.setOnTouch(false);
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(app.log.isEmpty());
    }

    @Test
    public void negativeMarginRegistersNothing() {
        WpadImageView button = new WpadImageView(app, 100, 50, NORMAL, PRESSED, 1);
        // A negative margin in either kind of registration adds nothing to the layout.
        app.ViewRegistration(app.layout, button, -1, 0);
        app.screen.ViewRegistration(app.layout, new WpadTextView(app, 10, 10, true), 0, -5);
        assertEquals(0, app.layout.getChildCount());
    }
}
