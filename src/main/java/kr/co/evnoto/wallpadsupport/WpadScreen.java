/*
 * Base class for screens hosted by a WpadActivity. The context passed in must be that activity,
 * because many helpers cast to it and forward the call: sound, finish timer, broadcast filters,
 * screen changes and results. Public entry points such as Close, KeyDown, KeyUp, BrReceive,
 * PopupResult and OutSideTouchExit each call an empty protected hook inside a try block. A
 * subclass overrides the hook, and any exception the hook throws is logged instead of reaching the
 * caller. ViewRegistration places image and text views through WpadUtil and, for touch-enabled
 * views, installs listeners that check the touch flag, reset the finish timer and forward events
 * to onTouchEvent. Image views of touch kind 2 also get a long-press repeater driven by a Handler.
 */
package kr.co.evnoto.wallpadsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("ViewConstructor")
public class WpadScreen {
	private String		TAG = "WpadScreen";
	
	private Context 			mContext;
	public Context 				getContext() { return mContext; } 

	private RelativeLayout			mLayout;
	public RelativeLayout			getLayout() { return mLayout; } 
	
	private WpadSound 				mSound;
	
	private boolean 				mOnTouch;
	
	/**
	 * Caches the activity's sound object and touch flag once. After that, the local touch flag
	 * changes only through this screen's setOnTouch.
	 */
	public WpadScreen(Context context, RelativeLayout layout)
	{
		mContext = context;
		mLayout = layout;
		mSound = ((WpadActivity)getContext()).Sound();
		mOnTouch = ((WpadActivity)getContext()).getOnTouch();
	}
	
	protected void onClose() {}
	protected void finish() { ((WpadActivity)getContext()).finish(); }
	public WpadSound Sound() { return mSound; }
	public void setSoundNoRelease(boolean set) { ((WpadActivity)getContext()).setSoundNoRelease(set); }
	/**
	 * Exceptions from onClose are logged and swallowed, so callers of Close go on even when
	 * subclass cleanup fails.
	 */
	public void Close() 
	{
		try
		{
			onClose();
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        { 
                Log.e(TAG, "[ExceptionError] - Close : " + e);
        }
	}
	
	protected void onKeyDown(int keyCode, KeyEvent event) {}
	public void KeyDown(int keyCode, KeyEvent event) 
	{
		try
		{
			onKeyDown(keyCode, event);
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[ExceptionError] - onKeyDown : " + e);
        }
	}
	protected void onKeyUp(int keyCode, KeyEvent event) {}
	public void KeyUp(int keyCode, KeyEvent event) 
	{
		try
		{
			onKeyUp(keyCode, event);
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[ExceptionError] - onKeyUp : " + e);
        }
	}
	
	protected boolean setFinishTimerCreate(int nFinishTime) { return ((WpadActivity)getContext()).setFinishTimerCreate(nFinishTime); }
	protected boolean setFinishTimerReset() { return ((WpadActivity)getContext()).setFinishTimerReset(); }
	protected boolean setFinishTimerDestroy() { return ((WpadActivity)getContext()).setFinishTimerDestroy(); }
	
	/**
	 * Forward broadcast filter changes to the activity and return its int result unchanged.
	 */
	protected int addBrActionFilter(String action) { return ((WpadActivity)getContext()).addBrActionFilter(action); }
	protected int removeBrActionFilter(String action) { return ((WpadActivity)getContext()).removeBrActionFilter(action); }
	protected void onBrReceive(Intent intent) {}
	public void BrReceive(Intent intent) 
	{
		try
		{
			onBrReceive(intent);
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[ExceptionError] - BrReceive : " + e);
        }
	}
	

	/**
	 * Updates the local copy and the activity together. The listeners call getOnTouch on each
	 * event, so the change applies at once to views already registered.
	 */
	protected void setOnTouch(boolean set) { mOnTouch = set; ((WpadActivity)getContext()).setOnTouch(set); }
	protected boolean getOnTouch()	{ return mOnTouch; }
	
	protected void onTouchEvent(View v, MotionEvent event) {}
	/**
	 * Private, so subclasses receive touches only through onTouchEvent, as called by the listeners
	 * below.
	 */
	private void TouchEvent(View v, MotionEvent event) 
	{
		try
		{
			onTouchEvent(v, event);
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[ExceptionError] - TouchEvent (" + v.getId() + ", " + event.getAction() + ") " + e);
        }
	};
	
	 
	/**
	 * A null layout or view is logged and ignored. A view whose touch kind is 0 is placed but gets
	 * no listener from this class.
	 */
	public void ViewRegistration(RelativeLayout ParentsLayout, WpadImageView nImageView, int MarginLeft, int MarginTop)
	{
		if (ParentsLayout == null)
		{
			Log.e(TAG, "ViewRegistration (WpadImageView) - Param. ParentsLayout is null !!!");
			return;
		}
		
		if (nImageView == null)
		{
			Log.e(TAG, "ViewRegistration (WpadImageView) - Param. nImageView is null !!!");
			return;
		}
		
		WpadUtil.ViewRegistration(ParentsLayout, nImageView, MarginLeft, MarginTop);
		
		if(nImageView.getTouchKind() != 0)
			TouchRegistration(nImageView);
	}
	
	public void ViewMove(WpadImageView nImageView, int MarginLeft, int MarginTop)
	{
		if (nImageView == null)
		{
			Log.e(TAG, "ViewMove (nImageView) - Param. nTextView is null !!!");
			return;
		}
		
		WpadUtil.ViewMove(nImageView, MarginLeft, MarginTop);
	}
	
	
	public void ViewRegistration(RelativeLayout ParentsLayout, WpadTextView nTextView, int MarginLeft, int MarginTop)
	{
		if (ParentsLayout == null)
		{
			Log.e(TAG, "ViewRegistration (WpadTextView) - Param. ParentsLayout is null !!!");
			return;
		}
		
		if (nTextView == null)
		{
			Log.e(TAG, "ViewRegistration (WpadTextView) - Param. nTextView is null !!!");
			return;
		}
		
		WpadUtil.ViewRegistration(ParentsLayout, nTextView, MarginLeft, MarginTop);
		
		if(nTextView.getTouch() == true)
			TouchRegistration(nTextView);
	}
	
	public void ViewMove(WpadTextView nTextView, int MarginLeft, int MarginTop)
	{
		if (nTextView == null)
		{
			Log.e(TAG, "ViewMove (WpadTextView) - Param. nTextView is null !!!");
			return;
		}
		
		WpadUtil.ViewMove(nTextView, MarginLeft, MarginTop);
	}
	
	
	private void TouchRegistration(WpadImageView nImageView)
	{
		final WpadImageView TargetWpadImageView = nImageView;
		TargetWpadImageView.setOnTouchListener(new View.OnTouchListener()
		{
			// These fields persist across events for this one view: LongKeyEnable marks a long
			// press in progress, LongKeyCount counts repeats, and LongKeyHandler is non-null while
			// repeats may be pending.
			boolean LongKeyEnable = false;
			int LongKeyCount = 0;
			Handler LongKeyHandler = null;
		    @SuppressLint("HandlerLeak")
			@Override
		    public boolean onTouch(View v, MotionEvent event) 
		    {
		       	// Returning false while touches are off leaves the event unconsumed, so the view's
		       	// own handling runs instead.
		       	if(getOnTouch() == false) return false;
		       	
		       	
		       	// The filtered result only decides whether to go on. A negative action drops the
		       	// event without a timer reset, and the original event, not the filtered one, is
		       	// what gets dispatched.
		       	MotionEvent filterEvent = TargetWpadImageView.setTouchFilterNChangeImage(event);   
		       	if (filterEvent.getAction() >= 0)
		       	{
		       		WpadActivity.setFinishTimerReset();
		       		
		       		// While a long press is active the plain event is withheld, so the subclass
		       		// sees the repeated ACTION_POINTER_DOWN events in place of the raw stream,
		       		// including its ACTION_UP.
		       		if (LongKeyEnable == false)
		       			TouchEvent(v, event);
			       	
			       	if (TargetWpadImageView.getTouchKind() == 2)
			       	{   
						int MoveEvent = event.getAction();
						if (MoveEvent == MotionEvent.ACTION_DOWN)
						{
							// Long press: repeats ACTION_POINTER_DOWN after 500 ms, again after 500 ms, then every 150 ms
							// on a copy, as the framework recycles the event once onTouch returns
							final MotionEvent LongKeyEvent = MotionEvent.obtain(event);
							// Created without a Looper argument, so it binds to the thread
							// handling the touch, and its messages run there. Message 0 starts the
							// long press and message 1 repeats it.
							LongKeyHandler = new Handler(){
								@SuppressLint("HandlerLeak")
								@Override
								public void handleMessage(Message msg)
								{
									if (msg.what == 0)
									{
										// If the view reports its button events are off, pending
										// messages are removed and, when a long press had begun, a
										// closing ACTION_POINTER_UP is sent.
										if (TargetWpadImageView.getButtonEventOff())
										{
											if (LongKeyHandler != null)
											{
												LongKeyHandler.removeMessages(0);
												LongKeyHandler.removeMessages(1);
												LongKeyHandler = null;
											}
											
											if(LongKeyEnable == true)
											{
												LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_UP);	
												TouchEvent(v, LongKeyEvent);
											}
												
											LongKeyEnable = false;
										}
										else
										{
											LongKeyEnable = true;
											LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_DOWN);
											TouchEvent(v, LongKeyEvent);
											
											LongKeyCount = 1;
											if (LongKeyHandler != null) LongKeyHandler.sendEmptyMessageDelayed(1, 500);
										}
									}
									else if (msg.what == 1)
									{
										if (TargetWpadImageView.getButtonEventOff())
										{
											if (LongKeyHandler != null)
											{
												LongKeyHandler.removeMessages(0);
												LongKeyHandler.removeMessages(1);
												LongKeyHandler = null;
											}
											
											if(LongKeyEnable == true)
											{
												LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_UP);	
												TouchEvent(v, LongKeyEvent);
											}
												
											LongKeyEnable = false;
										}
										else
										{
											LongKeyEvent.setAction(MotionEvent.ACTION_POINTER_DOWN);
											TouchEvent(v, LongKeyEvent);
											
											
											if (LongKeyHandler != null)
											{
												// Trace: message 0 left the count at 1. The first
												// message 1 raises it to 2, which is not below 2, so
												// that reschedule and every later one use 150 ms.
												if ((++LongKeyCount) < 2) LongKeyHandler.sendEmptyMessageDelayed(1, 500);
												else LongKeyHandler.sendEmptyMessageDelayed(1, 150);
											}
										}
									}
									else
									{
										// Any other message code clears the handler reference
										// without rescheduling.
										LongKeyHandler = null;
									}
									
								} 
							};
							// The first long-press step fires 500 ms after the press. An ACTION_UP
							// or cancel before then removes it, so a short tap produces only the
							// normal events.
							LongKeyHandler.sendEmptyMessageDelayed(0, 500);
						}
						else if (MoveEvent == MotionEvent.ACTION_UP ||  
								 MoveEvent == MotionEvent.ACTION_CANCEL || 
								 MoveEvent == -100)
						{
							// ACTION_UP, ACTION_CANCEL and the -100 action all stop repeats.
							// Pending messages are removed before the reference is dropped, so no
							// callback arrives later.
							if (LongKeyHandler != null)
							{
								LongKeyHandler.removeMessages(0);
								LongKeyHandler.removeMessages(1);
								LongKeyHandler = null;
									
								// Only a real ACTION_UP closes an active long press, by rewriting
								// the event's action in place to ACTION_POINTER_UP; cancel and
								// -100 end it without dispatching anything.
								if(LongKeyEnable == true && MoveEvent == MotionEvent.ACTION_UP)
								{
									event.setAction(MotionEvent.ACTION_POINTER_UP);	
									TouchEvent(v, event);
								}
								
								LongKeyEnable = false;
							} 
						}
			       	}
		       	}
		    	// Touches that pass the touch-flag check are always consumed, even when the filter
		    	// drops them.
		    	return true; 
		    }
		});
	}
	
	/**
	 * Text views get no long-press handling. Each accepted event is forwarded once, after the
	 * timer reset.
	 */
	private void TouchRegistration(WpadTextView nTextView)
	{
		final WpadTextView TargetWpadTextView = nTextView;
		TargetWpadTextView.setOnTouchListener(new View.OnTouchListener()
		{
		    @SuppressWarnings("deprecation")
			@Override
		    public boolean onTouch(View v, MotionEvent event) 
		    {
		       	if(getOnTouch() == false) return false;
		       	
		       	MotionEvent filterEvent = TargetWpadTextView.setTouchFilter(event);   
		       	if (filterEvent.getAction() >= 0)
		       	{
		       		WpadActivity.setFinishTimerReset();
		       		
		       		TouchEvent(v, event);

		       	}
		    	return true; 
		    }
		});
	}
	
	
	
	
	protected boolean setChangeScreen(int nScreenId) { return ((WpadActivity)getContext()).ChangeScreen(nScreenId); }
	protected boolean setChangeScreen(int nScreenId, Intent intent) { return ((WpadActivity)getContext()).ChangeScreen(nScreenId, intent); }
	protected Intent getScreenIntent()	{ return ((WpadActivity)getContext()).getScreenIntent(); }
	
	public void setResult(int resultCode, Intent data) { ((WpadActivity)getContext()).setResult(resultCode, data); }
	/**
	 * Same as setResult, with WpadActivity.POPUP_RESULT_OK as the result code.
	 */
	public void setPopupResult(Intent data) {((WpadActivity)getContext()).setResult(WpadActivity.POPUP_RESULT_OK, data); }
	
	protected void onPopupResult(Intent data) {}
	public void PopupResult(Intent data)
	{
		try
		{
			onPopupResult(data);
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[ExceptionError] - PopupResult   " + e);
        }
    }
	
	protected void onOutSideTouchExit() {}
	/**
	 * Wraps onOutSideTouchExit the same way as the other hooks, so subclass exceptions are logged
	 * and not propagated.
	 */
	public void OutSideTouchExit() {
		try
		{
			onOutSideTouchExit();
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[ExceptionError] - PopupResult   " + e);
        }

	}
}
