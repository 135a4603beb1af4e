/*
 * Keeps process-wide static screen dimensions and two scale factors that convert layout values
 * designed for a 1280 x 800 base into sizes for the current screen. Initializing fills the
 * dimensions from the default display, or from sample pixels if setSamplePixels succeeded earlier,
 * and derives each factor as actual / base. The getWidth and getHeight overloads apply a factor
 * only while auto-scale is on and that factor differs from 1; otherwise they return their
 * argument. changeAutoScaleValue recomputes the factors against another base using the dimensions
 * already stored, so it belongs after Initializing.
 */
package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class WpadScale {
	
	private static String TAG = "WpadScale";
	
	public static int DEFAULT_WIDTH_PIXELS = 1280;
	public static int DEFAULT_HEIGHT_PIXELS = 800;
	
	/**
	 * Holds the base width until Initializing runs, so before that call both factors stay 1.
	 */
	private static int mWidthPixels = DEFAULT_WIDTH_PIXELS;
	public static int getWidthPixels()
	{
		return mWidthPixels;
	}
	
	private static int mHeightPixels = DEFAULT_HEIGHT_PIXELS;
	public static int getHeightPixels()
	{
		return mHeightPixels;
	}
	
	/**
	 * Multipliers shared by every scaling getter; a value of 1 makes that getter return its input
	 * unchanged.
	 */
	private static double mWidthScaleValue = 1; 
	private static double mHeightScaleValue = 1;
	
	/**
	 * Off by default, so getWidth and getHeight return their input unchanged until this is set to
	 * true, whatever the factors hold.
	 */
	private static boolean mAutoScale = false;
	public static void setAutoScale(boolean set)
	{
		Log.i(TAG,"[setAutoScale] set : " + set);
		if (mAutoScale == set)
			return;
		
		mAutoScale = set;
	}
	
	public static void changeAutoScaleValue(int nDefaultWidthPixel, int nDefaultHeightPixel){
		try{
			Log.i(TAG ,"[changeAutoScaleValue] nDefaultWidthPixel [" + nDefaultWidthPixel + "], nDefaultHeightPixel ["+ nDefaultHeightPixel +"]" +
					", mWidthScaleValue ["+ mWidthScaleValue +"], mHeightScaleValue ["+ mHeightScaleValue +"]");
			
			// The stored screen size, not the base passed here, is the numerator: with a 1024 x
			// 600 screen and a base of 1280 x 800, the factors become 0.8 and 0.75.
			mWidthScaleValue = (double)mWidthPixels / nDefaultWidthPixel;
			mHeightScaleValue = (double)mHeightPixels / nDefaultHeightPixel;

			Log.i(TAG ,"[changeAutoScaleValue] After -> mWidthScaleValue ["+ mWidthScaleValue +"], mHeightScaleValue ["+ mHeightScaleValue +"]");
		}
		catch (RuntimeException re)
        {
                LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e)
        {
                Log.e(TAG, "[Exception] "+ "changeAutoScaleValue(int nDefaultWidthPixel, int nDefaultHeightPixel)");
                LogUtil.errorLogInfo("", TAG, e);
        }
	}
	public static boolean getAutoScale()
	{
		return mAutoScale;
	}
	
	public static final class AUTOSCALE_MODE {
		public static final int NORMAL = 0;
		public static final int WIDTH_HOLD = 1;
		public static final int HEIGHT_HOLD = 2;
	}
	 
	/**
	 * Only stored and range-checked here; no scaling method in this class reads it.
	 */
	private static int mAutoScaleMode = AUTOSCALE_MODE.NORMAL; 
	public static int getAutoScaleMode() 
	{
		return mAutoScaleMode;
	}
	/**
	 * Returns true for an unchanged or accepted value, and false for anything outside the three
	 * AUTOSCALE_MODE constants, leaving the mode as it was.
	 */
	public static boolean setAutoScaleMode(int set)
	{
		if (mAutoScaleMode == set)
			return true;
		
		switch (set)
		{
			case AUTOSCALE_MODE.NORMAL : 
			case AUTOSCALE_MODE.WIDTH_HOLD : 
			case AUTOSCALE_MODE.HEIGHT_HOLD : 
				mAutoScaleMode = set;
				break;
			default : 
				Log.w(TAG,"[setAutoScaleMode] Param : Out Of Range !!! (set:"+set+")");
				return false;
		}
		
		return true;
	}
	
	
	private static int mSampleWidthPixels = 0; 
	private static int mSampleHeightPixels = 0; 
	/**
	 * Both sides must be positive, and a rejected call keeps the earlier sample values. Accepted
	 * values take effect only at the next Initializing call.
	 */
	public static boolean setSamplePixels(int w, int h)
	{
		if (w <= 0 || h <= 0)
		{
			Log.w(TAG,"[setSamplePixels] Param : w  or  h  Out Of Range !!!(w:"+w+", h:"+h+")");
			return false;
		}
		
		mSampleWidthPixels = w;
		mSampleHeightPixels = h;
		return true;
	}
	
	
	public static void Initializing(Context context)
	{
		// Sample mode needs a non-zero sample size, and setSamplePixels sets both sides together,
		// so either both are set or neither is.
		if (mSampleWidthPixels == 0 && mSampleHeightPixels == 0){
			Log.i(TAG, "[CreatePixelsNScale] Default Mode Setting !!!");
			DisplayMetrics metrics = new DisplayMetrics();
	    	WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(metrics);

			mWidthPixels = metrics.widthPixels;
			mHeightPixels = metrics.heightPixels;
			
			// A reported width of 1024 forces the height to 600, whatever the metrics gave.
			if (mWidthPixels == 1024){
				mHeightPixels = 600;
			}
			
		}else{
			Log.i(TAG, "[CreatePixelsNScale] Sample Mode Setting !!!");
			
			mWidthPixels = mSampleWidthPixels;
			mHeightPixels = mSampleHeightPixels;
		}
		
		
		// Example: a 1280 x 800 display gives factors of exactly 1, so the getters skip the
		// multiplication, while 1024 x 600 gives 0.8 x 0.75.
		if (mWidthPixels != DEFAULT_WIDTH_PIXELS || mHeightPixels != DEFAULT_HEIGHT_PIXELS)
		{
			mWidthScaleValue  =(double)mWidthPixels / (double)DEFAULT_WIDTH_PIXELS;
			mHeightScaleValue =(double)mHeightPixels / (double)DEFAULT_HEIGHT_PIXELS;
		}
		else
			mWidthScaleValue = mHeightScaleValue = 1;
		
		Log.i(TAG, "[CreatePixelsNScale] Pixels : " + mWidthPixels + " x "  + mHeightPixels);
		Log.i(TAG, "[CreatePixelsNScale] Scale  : " + mWidthScaleValue + " x "  + mHeightScaleValue);
	}
	
	/**
	 * Zero returns at once. Otherwise the scaled product is rounded to the nearest int: with a
	 * factor of 0.8, 33 becomes 26.4 and then 26, and 100 becomes 80.
	 */
	public static int getWidth(int w)
	{
		if (w == 0)
			return 0;
		
		if (mAutoScale && mWidthScaleValue != 1)
		{
			
			double dWidth = ((double)w * mWidthScaleValue);
			
			return (int)Math.round(dWidth);
		}
		
		return w;
	}
	
	public static int getHeight(int h)
	{
		if (h == 0)
			return 0;
		
		if (mAutoScale && mHeightScaleValue != 1)
		{
			
			double dHeight = ((double)h * mHeightScaleValue);
			
			
			
			return (int)Math.round(dHeight);
		}
		
		return h;
	}
	
	/**
	 * Float variant with no rounding, so a fractional result such as 26.4 is kept. The double
	 * factor is narrowed to float before multiplying.
	 */
	public static float getWidth(float w)
	{
		if (w == 0)
			return 0;
		
		if (mAutoScale && mWidthScaleValue != 1)
			return (w * (float)mWidthScaleValue);
		
		return w;
	}
	
	public static float getHeight(float h)
	{
		if (h == 0)
			return 0;
		
		if (mAutoScale && mHeightScaleValue != 1)
			return (h * (float)mHeightScaleValue);
		
		return h;
	}
	
}
