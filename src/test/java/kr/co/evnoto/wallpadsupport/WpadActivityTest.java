/*
 * Drives TestApp through Robolectric to check WpadActivity: screen changes and their intents, key
 * and broadcast routing, popup results, the idle finish timer, window sizing and version logging.
 * Each test starts from a fully set-up activity with its log cleared. tearDown destroys the finish
 * timer so a timer left by one test cannot finish the activity while a later test advances the
 * looper.
 */
package kr.co.evnoto.wallpadsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WpadActivityTest {

    ActivityController<TestApp> controller;
    TestApp app;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so onCreate has already built screen 1.
        controller = Robolectric.buildActivity(TestApp.class).setup();
        app = controller.get();
        app.log.clear();
    }

    @After
    public void tearDown() {
        app.setFinishTimerDestroy();
    }

    @Test
    public void screensChangeAndCarryTheirIntent() {
        assertTrue(app.ChangeScreen(5));
        assertEquals(Arrays.asList("change:5"), app.log);

        app.ChangeScreen(6, new Intent().putExtra("k", "v"));
        assertEquals("v", app.screen.getScreenIntent().getStringExtra("k"));

        // Setting null closes the old screen, whose onClose logs "close", and leaves no current
        // screen.
        app.setCurrentScreen(null);
        assertEquals("close", app.log.get(app.log.size() - 1));
        assertNull(app.getCurrentScreen());

        Intent popupData = new Intent().putExtra("k", "popup");
        Intent start = new Intent().putExtra("PopupScreenDataIntent", popupData);
        // A popup started with a PopupScreenDataIntent extra hands that inner intent to its first
        // screen, so the screen sees "k" = "popup" when it is built.
        TestApp popup = Robolectric.buildActivity(TestApp.class, start).setup().get();
        assertEquals("popup", popup.screen.intent.getStringExtra("k"));

        // The field named Opiton holds MENU_START_OPTION. An intent without MENU_START_ID gives
        // null instead of a Menu.
        WpadActivity.Menu menu = app.getIntentParsingMenu(
                new Intent().putExtra("MENU_START_ID", 3).putExtra("MENU_START_OPTION", 4));
        assertEquals(3, menu.StartId);
        assertEquals(4, menu.Opiton);
        assertNull(app.getIntentParsingMenu(new Intent()));
    }

    @Test
    public void keysReachTheCurrentScreen() {
        app.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        app.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(Arrays.asList("keydown:29", "keyup:29"), app.log);
    }

    @Test
    public void registeredBroadcastsReachActivityAndScreen() {
        // Adding an action returns 0 the first time; adding the same action again returns -2.
        assertEquals(0, app.addBrActionFilter("a.b.C"));
        assertEquals(-2, app.addBrActionFilter("a.b.C"));
        app.sendBroadcast(new Intent("a.b.C"));
        // Broadcasts arrive through the main looper, so the test idles before it checks. The
        // activity's handler logs before the screen's.
        TestApp.idle(0);
        assertEquals(Arrays.asList("app:a.b.C", "screen:a.b.C"), app.log);

        assertEquals(0, app.removeBrActionFilter("a.b.C"));
        app.sendBroadcast(new Intent("a.b.C"));
        TestApp.idle(0);
        // After the filter is removed, no new entry appears and the log stays at the two entries
        // from before.
        assertEquals(2, app.log.size());

        // This action finishes the activity even though the test never registered it.
        app.sendBroadcast(new Intent("kr.co.evnoto.wallpad.BR_APP_FINISH"));
        TestApp.idle(0);
        assertTrue(app.isFinishing());
    }

    @Test
    public void popupResultAndOutsideTouchReachTheScreen() {
        Intent data = new Intent().putExtra("k", "v");
        app.screen.setPopupResult(data);
        // setPopupResult sets the activity's result to POPUP_RESULT_OK and passes the very same
        // Intent object.
        assertEquals(WpadActivity.POPUP_RESULT_OK, shadowOf(app).getResultCode());
        assertSame(data, shadowOf(app).getResultIntent());

        // Only the OK result code reaches the screen's onPopupResult; result 0 is ignored. A touch
        // that the activity itself receives reaches the screen as onOutSideTouchExit and does not
        // reach the app's onTouchEvent.
        app.onActivityResult(1, WpadActivity.POPUP_RESULT_OK, data);
        app.onActivityResult(1, 0, data);
        app.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Arrays.asList("popup:v", "outside"), app.log);
    }

    @Test
    public void idleTimerFinishesUnlessTouchedOrDestroyed() {
        // A timer of zero seconds is refused.
        assertFalse(app.setFinishTimerCreate(0));
        app.setAllLayoutRegistration(app.layout);
        // Trace for a 3 s timer: a touch at 2000 ms restarts it; pause and resume at 4000 ms
        // restart it again. At 6000 ms only 2 s have passed since the resume, so the activity is
        // still running; at 7000 ms 3 s have passed and it finishes.
        assertTrue(app.setFinishTimerCreate(3));
        TestApp.idle(2000);
        app.layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.idle(2000);
        controller.pause().resume();
        TestApp.idle(2000);
        assertFalse(app.isFinishing());
        TestApp.idle(1000);
        assertTrue(app.isFinishing());

        TestApp other = Robolectric.buildActivity(TestApp.class).setup().get();
        // Destroying the timer straight after creating it stops it from ever firing, even 5 s
        // later.
        other.setFinishTimerCreate(3);
        other.setFinishTimerDestroy();
        TestApp.idle(5000);
        assertFalse(other.isFinishing());
    }

    @Test
    public void windowIsResizedAndVersionsAreLogged() {
        // Called with true, the window also gets the hide-navigation UI flag and the
        // keep-screen-on flag, as the assertions check.
        app.WindowReSize(800, 480, true);
        WindowManager.LayoutParams lp = app.getWindow().getAttributes();
        assertEquals(800, lp.width);
        assertEquals(480, lp.height);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, lp.systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The version name is written into the shadow package info so getAppVersion reads it back.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.4";
        assertEquals("3.1.4", app.getAppVersion());
        app.AppVersionLogOut();
        // AppVersionLogOut logs both the app version and Version.getString(), each in brackets,
        // under the tag "Version".
        String logged = ShadowLog.getLogsForTag("Version").toString();
        assertTrue(logged.contains("[3.1.4]") && logged.contains("[" + Version.getString() + "]"));
    }
}
