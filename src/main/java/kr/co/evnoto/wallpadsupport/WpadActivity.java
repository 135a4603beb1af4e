/*
 * Base Activity for wall-pad screens: it holds one current WpadScreen and forwards key presses,
 * broadcasts, popup results and outside touches to it, while subclasses supply the onChangeScreen,
 * onBrReceive and onTouchEvent(View, MotionEvent) hooks. One BroadcastReceiver per instance is
 * kept in step with mBrActionList, and the finish action is added in onCreate so that a
 * BR_APP_FINISH broadcast closes the activity. An inactivity CountDownTimer held in static fields
 * is shared by every instance; touches on registered views restart it, and when it expires it
 * finishes the activity that created it. Image and text views get touch listeners that filter
 * events, restart that timer and pass events to the hook, and image views of touch kind 2 also
 * emit repeated long-press events.
 */
package kr.co.evnoto.wallpadsupport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class WpadActivity extends Activity {

    private String TAG = WpadActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Every touch listener installed by this class checks this flag first; onCreate sets it to
     * true, and setOnTouch can change it later.
     */
    private boolean mOnTouch = false;

    // 생명주기
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // WpadScale is initialised before anything else in onCreate, so it is ready before any
        // screen or view is built.
        WpadScale.Initializing(this);
        // The sound helper lives as long as this activity and is released in onDestroy, unless
        // setSoundNoRelease(true) was called.
        mSound = new WpadSound(this);
        mSoundNoRelease = false;
        mOnTouch = true;

        // The list must exist before setFinishBrEnable runs, because addBrActionFilter calls
        // contains() and add() on it.
        mBrActionList = new ArrayList<String>();
        mBrActionList.clear();
        // A single receiver handles every registered action: BR_APP_FINISH closes the activity,
        // and any other action goes to BrReceive, which passes it first to onBrReceive and then to
        // the current screen.
        mWpadNotifyBR = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String ActionName = intent.getAction();
                if (ActionName.equals(BR_APP_FINISH)) {
                    Log.i(TAG, "finish - BR_APP_FINISH");
                    finish();
                } else {
                    BrReceive(intent);
                }
            }
        };
        // This makes BR_APP_FINISH the first entry in mBrActionList, so the list is not empty in
        // onDestroy unless a subclass removed every action.
        setFinishBrEnable(true);

        Intent intent = getIntent();
        // A nested Intent stored under "PopupScreenDataIntent" is copied in and marked live, so
        // the first screen set through setCurrentScreen can still read it with getScreenIntent.
        Intent PopupScreenDataIntent = intent.getParcelableExtra("PopupScreenDataIntent");
        if (PopupScreenDataIntent != null) {
            setScreenIntent(PopupScreenDataIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only while actions remain, because removeBrActionFilter
        // already unregisters it when the list becomes empty; a repeated unregister would throw
        // IllegalArgumentException, which the RuntimeException branch would catch.
        if (!mBrActionList.isEmpty() && mWpadNotifyBR != null) {
            try {
                unregisterReceiver(mWpadNotifyBR);
            } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
                LogUtil.errorLogInfo("", TAG, re);
            } catch (Exception e) {
                Log.e(TAG, "[ExceptionError] - onDestroy->unregisterReceiver : " + e);
            }
        }

        // The sound is kept alive past onDestroy only when a caller has set
        // setSoundNoRelease(true) since onCreate.
        if (mSoundNoRelease == false) {
            mSound.Release();
            Log.i(TAG, "onDestroy - Step 2-1");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static enable flag may have been set by another instance, but a timer is rebuilt
        // here only if this instance stored a positive time. The rebuilt timer replaces the shared
        // one and restarts the full count, so it now finishes this activity.
        if (getFinishTimerEnable() && mFinishTime > 0) {
            setFinishTimerCreate(mFinishTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 애니메이션 없이 종료한다.
    public void finish() {
        super.finish();
        // Passing (0, 0) right after super.finish() removes the exit animation.
        overridePendingTransition(0, 0);
    }

    // 현재 스크린 정보
    private WpadScreen mCurrentScreen = null;

    // 전환할 페이지에 전달되는 데이터 Intent
    private Intent mNextScreenIntent = null;
    /**
     * When true, the stored intent survives the next setCurrentScreen call; every setCurrentScreen
     * call clears the flag again.
     */
    private boolean mNextScreenIntentLive = false;

    /**
     * Passing null closes the old screen, but a non-null replacement does not close the previous
     * screen here. A stored intent lasts through one screen change: ChangeScreen(id, intent) sets
     * live to true, the new screen calls setCurrentScreen (the intent is kept, live becomes
     * false), and the next setCurrentScreen sets the intent to null.
     */
    public void setCurrentScreen(WpadScreen screen) {
        if (screen == null && mCurrentScreen != null) {
            mCurrentScreen.Close();
        }
        mCurrentScreen = screen;

        if (!mNextScreenIntentLive) {
            mNextScreenIntent = null;
        }
        mNextScreenIntentLive = false;
    }

    public WpadScreen getCurrentScreen() {
        return mCurrentScreen;
    }

    // 스크린전환 이벤트
    protected boolean onChangeScreen(int nScreenId) {
        // This hook builds the screen for nScreenId and reports success; the default does nothing
        // and returns true.
        return true;
    }

    // 스크린전환 함수
    public boolean ChangeScreen(int nScreenId) {
        // The stored intent is cleared only after onChangeScreen returns, so a screen created
        // during the call can still read an intent left by setScreenIntent. If the hook throws,
        // the exception is logged, false is returned, and the stored intent is kept.
        boolean bRet = false;

        try {  // Exception 크래쉬 예외처리
            bRet = onChangeScreen(nScreenId);
            mNextScreenIntentLive = false;
            mNextScreenIntent = null;
        } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - ChangeScreen : " + e);
        }

        return bRet;
    }

    /**
     * The intent is copied before onChangeScreen runs, so the new screen can read it through
     * getScreenIntent. A null intent clears any stored one. Unlike the one-argument version,
     * nothing is cleared after the call.
     */
    public boolean ChangeScreen(int nScreenId, Intent intent) {
        boolean bRet = false;

        if (intent != null) {
            mNextScreenIntentLive = true;
            mNextScreenIntent = new Intent(intent);
        } else {
            mNextScreenIntentLive = false;
            mNextScreenIntent = null;
        }

        try {  // Exception 크래쉬 예외처리
            bRet = onChangeScreen(nScreenId);
        } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - ChangeScreen : " + e);
        }

        return bRet;
    }

    /**
     * Returns the copy stored by ChangeScreen or setScreenIntent, or null when none is pending.
     */
    public Intent getScreenIntent() {
        return mNextScreenIntent;
    }

    /**
     * Stores or clears the pending intent in the same way as ChangeScreen(int, Intent), but
     * without changing screens.
     */
    public void setScreenIntent(Intent intent) {
        if (intent != null) {
            mNextScreenIntentLive = true;

            mNextScreenIntent = new Intent(intent);
        } else {
            mNextScreenIntentLive = false;
            mNextScreenIntent = null;
        }
    }

    // 팝업등 startActiviy 로 호출한 후 되돌아오는
    // 결과를 전달하기 위한 commonFuction 은 여기서 처리하고,
    // 각 WpadScreen 화면의 PopupResult 콜백함수에서 확장한다.
    // 리턴값 선언 : 10000 은 팝업 결과 OK
    public static final int POPUP_RESULT_OK = 10000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the custom code 10000 is forwarded, so a popup must call setResult(POPUP_RESULT_OK,
        // data); Activity.RESULT_OK (-1) and RESULT_CANCELED (0) are ignored.
        if (resultCode == POPUP_RESULT_OK && mCurrentScreen != null) {
            mCurrentScreen.PopupResult(data);
        }
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed. On ACTION_DOWN the
     * current screen is told to close through OutSideTouchExit, and its exceptions are logged
     * rather than passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 액티비티밖 이벤트...
        if (event.getAction() == MotionEvent.ACTION_DOWN && mCurrentScreen != null) {
            try {  // Exception 크래쉬 예외처리
                mCurrentScreen.OutSideTouchExit();
            } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
                LogUtil.errorLogInfo("", TAG, re);
            } catch (Exception e) {
                Log.e(TAG, "[ExceptionError] - onTouchEvent ->  mCurrentScreen.OutSideTouchExit() : " + e);
            }
        }
        return super.onTouchEvent(event);
    }

    // 사운드 공용 시그널음 관련
    private WpadSound mSound = null;
    /**
     * Reset to false in every onCreate, so the keep-alive request must be made again for each
     * instance.
     */
    private boolean mSoundNoRelease = false;

    /**
     * Returns null until onCreate has run.
     */
    public WpadSound Sound() {
        return mSound;
    }

    // 일부 특별한 경우 모바일은 엑티비티간 전환시 release() 되지 않도록 한다.
    public void setSoundNoRelease(boolean set) {
        mSoundNoRelease = set;
    }

    // 4. 화면전환 관련 공통처리 : 시작 메뉴 / 화면 지정
    public class Menu {
        /**
         * The default constructor sets StartId to 1 and Opiton to -1; Menu is an inner class, so
         * it needs a WpadActivity instance to create it.
         */
        public int StartId;
        public int Opiton;

        public Menu() {
            StartId = 1;
            Opiton = -1;
        }

        /**
         * With listCount of zero or less, the fields keep Java's default of 0; for example,
         * Menu(0) gives StartId 0 and Opiton 0 instead of 1 and -1.
         */
        public Menu(int listCount) {
            if (listCount <= 0) {
                return;
            }
            StartId = 1;
            Opiton = -1;
        }

        public int getStartId() {
            return StartId;
        }

        public int getOpiton() {
            return Opiton;
        }
    }

    /**
     * Both extras are read with -100 as the missing-value marker. Null is returned only when both
     * equal -100, so with only MENU_START_ID=3 present the result is StartId 3 and Opiton -100. A
     * null intent also returns null.
     */
    protected Menu getIntentParsingMenu(Intent intent) {

        if (intent == null) {
            Log.e(TAG, "[getIntentMunu] - Param. intent is null !!!");
            return null;
        }

        // Both default values of new Menu() are overwritten by the getIntExtra calls below.
        Menu retMenu = new Menu();

        try {  // Exception 크래쉬 예외처리
            retMenu.StartId = intent.getIntExtra("MENU_START_ID", -100);
            retMenu.Opiton = intent.getIntExtra("MENU_START_OPTION", -100);
            if (retMenu.StartId == -100 && retMenu.Opiton == -100) {
                Log.e(TAG, "[getIntentMunu] - getIntExtra & getIntArrayExtra is null !!!");
                return null;
            }
        } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
            LogUtil.errorLogInfo("", TAG, re);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "[getIntentMunu] - [Exception Error] intent.get... ");
            Log.e(TAG, "[getIntentMunu] - " + e.toString());
            return null;
        }

        Log.i(TAG, "[getIntentMunu] StartId = " + retMenu.StartId);
        Log.i(TAG, "[getIntentMunu] Opiton  = " + retMenu.Opiton);

        return retMenu;
    }

    // 브로드캐스트리시버 처리
    private BroadcastReceiver mWpadNotifyBR = null;
    /**
     * Mirrors the actions currently registered for mWpadNotifyBR; add and remove keep the two in
     * step.
     */
    private List<String> mBrActionList = null;

    // virtual 함수 - 최상위 객체에서만 구현을 해준다.
    protected void onBrReceive(Intent intent) {
    }

    /**
     * The activity hook runs first, and its exceptions are caught so the screen still gets the
     * intent. Exceptions from the screen's BrReceive are not caught here.
     */
    private void BrReceive(Intent intent) {
        // 1. 가상함수에서 intent 처리를 한다.
        try {  // Exception 크래쉬 예외처리
            onBrReceive(intent);
        } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - onBrReceive : " + e);
        }

        // 2. 하위 화면에서 별도로 처리되어야 할 Intent 가 있을 경우 전달한다.
        if (mCurrentScreen != null) {
            mCurrentScreen.BrReceive(intent);
        }
    }

    // 동일한 액션에 대한 리시브 등록 요청시 중복되지 않도록 처리 한다.
    protected int addBrActionFilter(String action) {

        // Return codes: -1 for a null action, -2 for a duplicate, and 0 after the action is
        // registered.
        if (action == null) {
            Log.w(TAG, "[addBrActionFilter] - param - action is null");
            return -1;
        }

        if (mBrActionList.contains(action)) {
            Log.w(TAG, "[addBrActionFilter] - add to [" + action + "] has already been added.");
            return -2;
        }

        mBrActionList.add(action);

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Each call registers the shared receiver again with a filter that holds only the new
        // action, so actions are added one registration at a time.
        registerReceiver(mWpadNotifyBR, filter);

        return 0;
    }

    /**
     * Returns -1 for an action that was never added, including null, since add rejects null. For
     * example, removing A from [FINISH, A, B] unregisters the receiver and registers it again with
     * one filter for FINISH and B.
     */
    protected int removeBrActionFilter(String action) {
        if (!mBrActionList.contains(action)) {
            Log.w(TAG, "[removeBrActionFilter] - remove requested [" + action + "] is not.");
            return -1;
        }

        mBrActionList.remove(action);

        unregisterReceiver(mWpadNotifyBR);
        // When the last action is removed, the receiver stays unregistered, and onDestroy relies
        // on the empty list to skip its own unregister.
        if (!mBrActionList.isEmpty()) {
            String getAction = null;
            IntentFilter filter = new IntentFilter();
            try {
                for (int i = 0; i < mBrActionList.size(); i++) {
                    getAction = mBrActionList.get(i);
                    filter.addAction(getAction);
                }
            } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
                LogUtil.errorLogInfo("", TAG, re);
            } catch (Exception e) {
                Log.e(TAG, "[removeBrActionFilter] - [Exception Error] BrActionList.get()");
                Log.e(TAG, "[removeBrActionFilter] - " + e.toString());
            }
            registerReceiver(mWpadNotifyBR, filter);
        } else {
            Log.d(TAG, "[removeBrActionFilter] - BrActionList is Empty !!!");
        }
        return 0;
    }

    // 종료 브로드캐스트 수신 설정
    protected boolean setFinishBrEnable(boolean Enable) {
        // Enabling returns false when addBrActionFilter fails, for example on a duplicate.
        // Disabling clears the flag before the removal, so the flag ends up false even when the
        // action was not registered.
        if (Enable) {
            if (addBrActionFilter(BR_APP_FINISH) < 0) {
                mFinishBrEnable = false;
                return false;
            }
            mFinishBrEnable = true;
        } else {
            mFinishBrEnable = false;
            if (removeBrActionFilter(BR_APP_FINISH) < 0) {
                return false;
            }
        }
        return true;
    }

    protected boolean    getFinishBrEnable() {
        return mFinishBrEnable;
    }

    /**
     * This only records the result of the last setFinishBrEnable call; it is not read back from
     * the receiver.
     */
    private boolean mFinishBrEnable = false;
    // Finish Action
    private final String BR_APP_FINISH = "kr.co.evnoto.wallpad.BR_APP_FINISH";

    // Finish Timer -------------------------------------------------------------------------
    private static boolean     mFinishTimerEnable = false;
    /**
     * Static, so there is one inactivity timer for all WpadActivity instances, and the static
     * reset and destroy methods affect whichever instance started it.
     */
    private static CountDownTimer    mFinishTimer   = null;
    /**
     * Time in seconds for this instance only; onResume uses it to rebuild the timer.
     */
    private              int              mFinishTime    = 0;

    public static boolean getFinishTimerEnable() {
        return mFinishTimerEnable;
    }

    /**
     * Values of zero or less set the shared enable flag to false and return false. Any earlier
     * shared timer is cancelled and replaced, so only one countdown is running after the call.
     */
    protected boolean setFinishTimerCreate(int nFinishTime) {
        Log.d("WpadActivity", "setFinishTimerStart - nFinishTime : " + nFinishTime + " Sec");
        mFinishTime = nFinishTime;
        if (mFinishTime <= 0) {
            Log.e(TAG, "setFinishTimerCreate - param : nFinishTime - Out of range !!! (" + nFinishTime + ")");
            mFinishTimerEnable = false;
            return false;
        }

        if (mFinishTimer != null) {
            mFinishTimer.cancel();
        }

        // Seconds are converted to milliseconds with int arithmetic and ticks come every second;
        // for example, 60 gives 60000 ms. Values above 2147483 overflow an int.
        mFinishTimer = new CountDownTimer(mFinishTime * 1000, 1000) {
            @Override
            public void onFinish() {
                Log.d(TAG, "FinishTimer - onFinish !!!");
                // This finishes the instance that built this timer, even if another activity later
                // restarted it with setFinishTimerReset.
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 9500 ms logs as 9; only the last ten seconds
                // are logged.
                long RemainingTime = millisUntilFinished / 1000;
                if (RemainingTime <= 10) {
                    Log.d(TAG, "FinishTimer - onTick (" + RemainingTime + " sec)");
                }
            }
        };

        mFinishTimer.cancel();
        // Once the flag is set, touches on registered views restart the countdown through
        // setFinishTimerReset.
        mFinishTimer.start();
        mFinishTimerEnable = true;
        return true;
    }

    /**
     * Cancel followed by start restarts the full duration instead of continuing the count. It
     * returns false when disabled, and true without doing anything when enabled with no timer.
     */
    protected static boolean setFinishTimerReset() { // 다른 액티비티에서도 traker 하도록 static
        if (mFinishTimerEnable) {
            if (mFinishTimer != null) {
                mFinishTimer.cancel();
                mFinishTimer.start();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * This stops the shared timer for every instance and returns whether a timer existed.
     */
    protected boolean setFinishTimerDestroy() {
        mFinishTimerEnable = false;
        if (mFinishTimer != null) {
            Log.d(TAG, "setFinishTimerDestroy");
            mFinishTimer.cancel();
            mFinishTimer = null;
            return true;
        } else {
            return false;
        }
    }

    // 버튼, 텍스트등 Touch Enable/disable 처리
    public void setOnTouch(boolean set) {
        // When false, all listeners installed by this class return false, so touches pass on
        // unhandled and no timer reset happens.
        mOnTouch = set;
    }

    public boolean getOnTouch() {
        return mOnTouch;
    }

    // 1. Touch 터치 동작 ---------------------------------------------------------------
    // 창전환에 따른 터치 동작시 가상함수로 제어를 하도록 한다.
    protected void onTouchEvent(View v, MotionEvent event) {
    }

    /**
     * Wraps the subclass hook so its exceptions are logged instead of ending the touch dispatch.
     */
    private void TouchEvent(View v, MotionEvent event) {
        try {  // Exception 크래쉬 예외처리
            onTouchEvent(v, event);
        } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - TouchEvent (" + v.getId() + ", " + event.getAction() + ") " + e);
        }
    }

    // 2. Key ------------------------------------------------                
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes to the current screen, and false is returned no matter what
        // super.onKeyDown decided.
        super.onKeyDown(keyCode, event);

        if (mCurrentScreen != null) {
            mCurrentScreen.KeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same rule as onKeyDown: the screen sees every key release, and the event is reported as
        // not handled.
        super.onKeyUp(keyCode, event);
        if (mCurrentScreen != null) {
            mCurrentScreen.KeyUp(keyCode, event);
        }
        return false;
    }

    // 3. layout,ViewRegistration 등 ------------------------------------------------

    // 현재 화면 전체 영역의 Touch 리스너 등록 --------------------------------------------------------
    protected void setAllLayoutRegistration(RelativeLayout layout) {
        // This listener consumes every touch on the whole layout while touches are enabled and
        // restarts the timer on ACTION_UP, but it never calls the touch hook.
        layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!mOnTouch) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setFinishTimerReset();
                }
                return true;
            }
        });
    }

    /**
     * Null arguments are logged and ignored. A touch listener is attached only when the touch kind
     * is not 0, and kind 2 adds the long-press repeat.
     */
    protected void ViewRegistration(RelativeLayout ParentsLayout, WpadImageView nImageView, int MarginLeft, int MarginTop) {

        if (ParentsLayout == null) {
            Log.e(TAG, "ViewRegistration (WpadImageView) - Param. ParentsLayout is null !!!");
            return;
        }

        if (nImageView == null) {
            Log.e(TAG, "ViewRegistration (WpadImageView) - Param. nImageView is null !!!");
            return;
        }

        WpadUtil.ViewRegistration(ParentsLayout, nImageView, MarginLeft, MarginTop);

        // Touch Event 등록 설정
        if (nImageView.getTouchKind() != 0) {
            TouchRegistration(nImageView);
        }
    }

    /**
     * Null check, then the move is delegated to WpadUtil.
     */
    protected void ViewMove(WpadImageView nImageView, int MarginLeft, int MarginTop) {
        if (nImageView == null) {
            Log.e(TAG, "ViewMove (nImageView) - Param. nTextView is null !!!");
            return;
        }

        WpadUtil.ViewMove(nImageView, MarginLeft, MarginTop);
    }


    /**
     * Same steps as the image version, but the listener is attached only when getTouch() is true.
     */
    protected void ViewRegistration(RelativeLayout ParentsLayout, WpadTextView nTextView, int MarginLeft, int MarginTop) {

        if (ParentsLayout == null) {
            Log.e(TAG, "ViewRegistration (WpadTextView) - Param. ParentsLayout is null !!!");
            return;
        }

        if (nTextView == null) {
            Log.e(TAG, "ViewRegistration (WpadTextView) - Param. nTextView is null !!!");
            return;
        }

        WpadUtil.ViewRegistration(ParentsLayout, nTextView, MarginLeft, MarginTop);

        // Touch Event 등록 설정
        if (nTextView.getTouch()) {
            TouchRegistration(nTextView);
        }
    }

    /**
     * Same null check as the image version; the move is delegated to WpadUtil.
     */
    protected void ViewMove(WpadTextView nTextView, int MarginLeft, int MarginTop) {
        if (nTextView == null) {
            Log.e(TAG, "ViewMove (WpadTextView) - Param. nTextView is null !!!");
            return;
        }

        WpadUtil.ViewMove(nTextView, MarginLeft, MarginTop);
    }

    /**
     * This removes the listener set by TouchRegistration; nImageView must not be null.
     */
    protected void TouchCancel(WpadImageView nImageView) {
        nImageView.setOnTouchListener(null);
    }

    /**
     * Each view gets its own listener object, so the long-press state below belongs to that view
     * only.
     */
    public void TouchRegistration(final WpadImageView nImageView) {
        final WpadImageView TargetWpadImageView = nImageView;
        TargetWpadImageView.setOnTouchListener(new View.OnTouchListener() {
            // LongKeyEnable is true once the repeat has started; LongKeyCount counts the repeats;
            // LongKeyHandler is non-null while repeat messages may be pending.
            boolean    LongKeyEnable = false;
            int            LongKeyCount = 0;
            Handler        LongKeyHandler = null;

            @SuppressLint("HandlerLeak")
            public boolean onTouch(final View v, final MotionEvent event) {

                if (getOnTouch() == false) {
                    return false;
                }
                // 이미지 영역 터치 처리
                MotionEvent filterEvent = TargetWpadImageView.setTouchFilterNChangeImage(event);

                // The filter marks rejected events with a negative action; those are consumed
                // without a timer reset or hook call.
                if (filterEvent.getAction() >= 0) {
                    setFinishTimerReset();

                    // Long - Click 발생시 처리
                    if (LongKeyEnable != true) {
                        // While the repeat is running, raw events do not reach the hook, so the
                        // closing ACTION_UP arrives only as the ACTION_POINTER_UP sent further
                        // down.
                        TouchEvent(v, event);
                    }

                    if (TargetWpadImageView.getTouchKind() == 2) {
                        int MoveEvent = event.getAction();

                        if (MoveEvent == MotionEvent.ACTION_DOWN) {
                            // 프레임워크가 onTouch 뒤에 event 를 재사용하므로 사본으로 반복한다
                            final MotionEvent LongKeyEvent = MotionEvent.obtain(event);
                            // The Handler is created on the thread that delivers touches and
                            // serves two messages: 0 is the first long-press check, and 1 is each
                            // later repeat.
                            LongKeyHandler = new Handler() {
                                @SuppressLint("HandlerLeak")
                                public void handleMessage(Message msg) {
                                    if (msg.what == 0) {
                                        // getButtonEventOff stops the long press: pending messages
                                        // are removed, the handler is dropped, and
                                        // ACTION_POINTER_UP is sent only if a long press had
                                        // already started.
                                        if (TargetWpadImageView.getButtonEventOff()) {

                                            if (LongKeyHandler != null) {
                                                LongKeyHandler.removeMessages(0);
                                                LongKeyHandler.removeMessages(1);
                                                LongKeyHandler = null;
                                            }

                                            if (LongKeyEnable) {
                                                LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_UP);
                                                TouchEvent(v, LongKeyEvent);
                                            }
                                            LongKeyEnable = false;
                                        } else {
                                            // Here the first long press fires 500 ms after the
                                            // press; the hook gets ACTION_POINTER_DOWN, and the
                                            // first repeat is scheduled 500 ms later.
                                            LongKeyEnable = true;
                                            LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_DOWN);
                                            TouchEvent(v, LongKeyEvent);

                                            LongKeyCount = 1;
                                            if (LongKeyHandler != null) {
                                                LongKeyHandler.sendEmptyMessageDelayed(1, 500); // 롱클릭 반복 간격 0.5초
                                            }
                                        }
                                    } else 
                                        // LongKey 입력 이후의 처리
                                        if (msg.what == 1) {
                                            if (TargetWpadImageView.getButtonEventOff()) {
                                                if (LongKeyHandler != null) {
                                                    {
                                                        LongKeyHandler.removeMessages(0);
                                                        LongKeyHandler.removeMessages(1);
                                                        LongKeyHandler = null;
                                                    }
                                                }
                                                if (LongKeyEnable) {
                                                    LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_UP);
                                                    TouchEvent(v, LongKeyEvent);
                                                }
                                                LongKeyEnable = false;
                                            } else {
                                                LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_DOWN);
                                                TouchEvent(v, LongKeyEvent);

                                                if (LongKeyHandler != null) {
                                                    // LongKeyCount starts at 1, so the first repeat
                                                    // makes it 2 and every later repeat uses 150 ms.
                                                    // With a press at t=0, events arrive at 500, 1000,
                                                    // 1150, 1300 ms and so on.
                                                    if (++LongKeyCount < 2) {
                                                        LongKeyHandler.sendEmptyMessageDelayed(1, 500); // 롱클릭 반복 간격 0.5초
                                                    } else {
                                                        LongKeyHandler.sendEmptyMessageDelayed(1, 150); // 롱클릭 반복 간격 0.15초
                                                    }
                                                }
                                            }
                                        } else {
                                            // Any other message code just drops the handler
                                            // reference without sending events.
                                            LongKeyHandler = null;
                                        }
                                }

                            };
                            // Nothing is sent to the hook as a long press unless the finger is
                            // still down after 500 ms.
                            LongKeyHandler.sendEmptyMessageDelayed(0, 500); // 롱클릭 시작 대기 0.5초
                        } else {
                            // ACTION_UP, ACTION_CANCEL and the value -100 all end a long press and
                            // cancel pending messages.
                            if (MoveEvent == MotionEvent.ACTION_UP || MoveEvent == MotionEvent.ACTION_CANCEL || MoveEvent == -100) {

                                if (LongKeyHandler != null) {
                                    LongKeyHandler.removeMessages(0);
                                    LongKeyHandler.removeMessages(1);
                                    LongKeyHandler = null;
                                }

                                // ACTION_POINTER_UP is sent only for a real release; after a
                                // cancel or -100, a hook that saw ACTION_POINTER_DOWN gets no
                                // closing event. The action is changed on the event object itself.
                                if (LongKeyEnable && MoveEvent == MotionEvent.ACTION_UP) {
                                    event.setAction(MotionEvent.ACTION_POINTER_UP);
                                    TouchEvent(v, event);
                                }
                                LongKeyEnable = false;
                            }
                        }
                    } // End Long - Click 처리
                }
                // True is returned even for filtered events, so the view consumes every touch
                // while touches are enabled.
                return true;
            }
        });
    }

    /**
     * Text views get no long-press repeat: each event that passes the filter restarts the timer
     * and goes to the hook unchanged.
     */
    private void TouchRegistration(WpadTextView nTextView) {
        // 터치 등록 처리
        final WpadTextView TargetWpadTextView = nTextView;
        TargetWpadTextView.setOnTouchListener(new View.OnTouchListener() {
            // 여기서 touch filter 처리.
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnTouch == false) {
                    return false;
                }

                MotionEvent filterEvent = TargetWpadTextView.setTouchFilter(event);
                if (filterEvent.getAction() >= 0) {
                    setFinishTimerReset();
                    TouchEvent(v, event);
                }
                return true;
            }
        });
    }

    // 4. Layout Function ------------------------------------------------    
    // 화면의 Width,height 및 softKey 사용유무에 따라 resize
    protected void WindowReSize(int w, int h, boolean softkeyhide) {
        // The current window attributes are copied first, so only width, height and, if requested,
        // systemUiVisibility change. When softkeyhide is false, the existing systemUiVisibility is
        // kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        try {  // Exception 크래쉬 예외처리
            lp.copyFrom(getWindow().getAttributes());
            lp.width = w;
            lp.height = h;
            if (softkeyhide == true) {
                lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // WindowReSize() 에서 Sleep 안되도록 만듬
        } catch (RuntimeException re) {  // Exception 크래쉬 예외처리
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            Log.e(TAG, "[Exception Error] [WindowReSize] - Param 'window' Check!!! " + e);
        }
    }

    // App Version --------------------------------
    public String getAppVersion() {
        // Returns the versionName of this package, or null when the package is not found or no
        // versionName is set.
        String version = null;
        try {
            PackageInfo i = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = i.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        return version;
    }

    public void AppVersionLogOut() {
        Log.i("Version", "<><><><>  Applications   Version = [" + getAppVersion() + "] <><><><>");
        Version.LogOut();
    }

}
