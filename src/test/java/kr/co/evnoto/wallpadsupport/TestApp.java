/*
 * A test Activity built on WpadActivity that records each callback it receives as a string in one
 * shared log, so tests can compare the order of events. onCreate sets a RelativeLayout as the
 * content and calls ChangeScreen(1), which reaches onChangeScreen; that builds a fresh TestScreen
 * on the same layout and makes it current. The activity prefixes its own touch and broadcast
 * entries with "app:" and the screen prefixes its entries with "screen:", so one list shows which
 * side received each event.
 */
package kr.co.evnoto.wallpadsupport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

// Stands for an app: an Activity of the library's caller, with one screen class.
public class TestApp extends WpadActivity {

    /**
     * Shared by reference with every TestScreen, so tests clear it after setup to drop the
     * "change:1" entry written by onCreate.
     */
    final List<String> log = new ArrayList<>();
    RelativeLayout layout;
    TestScreen screen;

    // runs the main looper for ms milliseconds of simulated time
    static void idle(long ms) {
        // Robolectric's main looper is paused, so posted work such as broadcasts and timers runs
        // only when simulated time is advanced here; idle(0) runs just the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);
        ChangeScreen(1);
    }

    @Override
    protected boolean onChangeScreen(int nScreenId) {
        log.add("change:" + nScreenId);
        screen = new TestScreen(this, layout);
        setCurrentScreen(screen);
        return true;
    }

    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
        log.add("app:" + event.getAction());
    }

    @Override
    protected void onBrReceive(Intent intent) {
        log.add("app:" + intent.getAction());
    }

    public static class TestScreen extends WpadScreen {
        final List<String> log;
        final Intent intent;

        public TestScreen(TestApp app, RelativeLayout layout) {
            super(app, layout);
            log = app.log;
            // The intent is read once at construction, so a screen sees only what the activity
            // held when the screen was built.
            intent = getScreenIntent();
        }

        @Override protected void onClose() { log.add("close"); }
        @Override protected void onKeyDown(int keyCode, KeyEvent event) { log.add("keydown:" + keyCode); }
        @Override protected void onKeyUp(int keyCode, KeyEvent event) { log.add("keyup:" + keyCode); }
        @Override protected void onBrReceive(Intent intent) { log.add("screen:" + intent.getAction()); }
        @Override protected void onTouchEvent(View v, MotionEvent event) { log.add("screen:" + event.getAction()); }
        @Override protected void onPopupResult(Intent data) { log.add("popup:" + data.getStringExtra("k")); }
        @Override protected void onOutSideTouchExit() { log.add("outside"); }
    }
}
