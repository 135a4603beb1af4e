/*
 * Places views inside a RelativeLayout at positions scaled through WpadScale, and reports view
 * geometry for touch handling. The registration methods check their inputs, convert design-space
 * sizes and margins with WpadScale, write them into RelativeLayout.LayoutParams and add the view
 * to the parent. The move methods repeat the margin step without adding the view. The text
 * variants always scale, while the layout and image variants pass values through unchanged in one
 * case. The remaining helpers sum a view's offsets up to its root view and test whether the first
 * pointer has left a view's bounds.
 */
package kr.co.evnoto.wallpadsupport;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class WpadUtil {
	private static String TAG = "WpadUtil";
	
	/**
	 * Returns false and changes nothing if either layout is null, width or height is not positive,
	 * or a margin is negative. Otherwise it sets params and id before addView, which throws
	 * IllegalStateException if TargetLayout already has a parent.
	 */
	public static boolean LayoutRegistration(RelativeLayout ParentsLayout, RelativeLayout TargetLayout,
			int width, int height, int MarginLeft, int MarginTop, int TargetLayoutID)
	{
		if (ParentsLayout == null)
		{
			Log.e(TAG, "[LayoutRegistration] - ParentsLayout is null !!!");
			return false;
		}
		
		if (TargetLayout == null)
		{
			Log.e(TAG, "[LayoutRegistration] - TargetLayout is null !!!");
			return false;
		}

		if (width <= 0 || height <= 0)
		{
			Log.e(TAG, "[LayoutRegistration] - w(" + width + ") or h(" + height + ") is less than zero. !!!");
			return false;
		}

		if (MarginLeft < 0 || MarginTop < 0)
		{
			Log.e(TAG, "[LayoutRegistration] - MarginLeft(" + MarginLeft + ") or MarginTop(" + MarginTop + ") is less than zero. !!!");
			return false;
		}
		
		int Width = width;
		int Height = height;
		int Left = MarginLeft;
		int Top = MarginTop;
		
		// Values stay unscaled only when width and height equal WpadScale.getWidthPixels() and
		// getHeightPixels() and both margins are 0. For example, a left margin of 10 sends all
		// four values through WpadScale.
		if (Width != WpadScale.getWidthPixels() ||
				Height != WpadScale.getHeightPixels() ||
				Left != 0 || Top != 0)
		{
			Width = WpadScale.getWidth(width);
			Height = WpadScale.getHeight(height);
			Left = WpadScale.getWidth(MarginLeft);
			Top = WpadScale.getHeight(MarginTop);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Width, Height);
		// Right and bottom margins are always 0, so only left and top place the view in the
		// parent.
		params.setMargins(Left, Top, 0, 0);
		TargetLayout.setLayoutParams(params);
		
		TargetLayout.setId(TargetLayoutID);
		
		ParentsLayout.addView(TargetLayout);
		
		return true;
	}

	/**
	 * Unlike LayoutRegistration, this sets no size. The view must already hold
	 * RelativeLayout.LayoutParams: null params give a NullPointerException, and another type gives
	 * a ClassCastException.
	 */
	public static boolean ViewRegistration(RelativeLayout ParentsLayout, WpadImageView nImageView, int MarginLeft, int MarginTop)
	{
		if (ParentsLayout == null)
		{
			Log.e(TAG, "[ViewRegistration-Image] - ParentsLayout is null !!!");
			return false;
		}
		
		if (nImageView == null)
		{
			Log.e(TAG, "[ViewRegistration-Image] - nImageView is null !!!");
			return false;
		}

		if (MarginLeft < 0 || MarginTop < 0)
		{
			Log.e(TAG, "[ViewRegistration-Image] - MarginLeft(" + MarginLeft + ") or MarginTop(" + MarginTop + ") is less than zero. !!!");
			return false;
		}
		
		int Left = MarginLeft;
		int Top = MarginTop;
		
		// getWidth() is the laid-out size, which is 0 before the first layout pass. For a new
		// view, the test therefore compares 0 against WpadScale.getWidthPixels().
		if (nImageView.getWidth() != WpadScale.getWidthPixels() ||
				nImageView.getHeight() != WpadScale.getHeightPixels() ||
				Left != 0 || Top != 0)
		{
			Left = WpadScale.getWidth(MarginLeft);
			Top = WpadScale.getHeight(MarginTop);
		}

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)nImageView.getLayoutParams();
		params.setMargins(Left, Top, 0, 0);
		nImageView.setLayoutParams(params);
		
		ParentsLayout.addView(nImageView);

		return true;
	}
	
	/**
	 * Same margin rule as the image ViewRegistration, but without addView. setLayoutParams
	 * requests a new layout, so the view moves on the next pass.
	 */
	public static boolean ViewMove(WpadImageView nImageView, int MarginLeft, int MarginTop)
	{
		if (nImageView == null)
		{
			Log.e(TAG, "[ViewMove-Image] - nImageView is null !!!");
			return false;
		}

		if (MarginLeft < 0 || MarginTop < 0)
		{
			Log.e(TAG, "[ViewMove-Image] - MarginLeft(" + MarginLeft + ") or MarginTop(" + MarginTop + ") is less than zero. !!!");
			return false;
		}
		
		int Left = MarginLeft;
		int Top = MarginTop;
		
		if (nImageView.getWidth() != WpadScale.getWidthPixels() ||
				nImageView.getHeight() != WpadScale.getHeightPixels() ||
				Left != 0 || Top != 0)
		{
			Left = WpadScale.getWidth(MarginLeft);
			Top = WpadScale.getHeight(MarginTop);
		}

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)nImageView.getLayoutParams();
		params.setMargins(Left, Top, 0, 0);
		nImageView.setLayoutParams(params);

		return true;
	}
	
	/**
	 * The text variant has no pass-through case: margins are always scaled, even at (0, 0).
	 */
	public static boolean ViewRegistration(RelativeLayout ParentsLayout, WpadTextView nTextView, int MarginLeft, int MarginTop)
	{
		if (ParentsLayout == null)
		{
			Log.e(TAG, "[ViewRegistration-Text] - ParentsLayout is null !!!");
			return false;
		}
		
		if (nTextView == null)
		{
			Log.e(TAG, "[ViewRegistration-Text] - nTextView is null !!!");
			return false;
		}

		if (MarginLeft < 0 || MarginTop < 0)
		{
			Log.e(TAG, "[ViewRegistration-Text] - MarginLeft(" + MarginLeft + ") or MarginTop(" + MarginTop + ") is less than zero. !!!");
			return false;
		}

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)nTextView.getLayoutParams();
		params.setMargins(WpadScale.getWidth(MarginLeft), WpadScale.getHeight(MarginTop), 0, 0);
		nTextView.setLayoutParams(params);
		
		ParentsLayout.addView(nTextView);

		return true;
	}
	
	/**
	 * Mirrors the text ViewRegistration margin step but leaves the parent unchanged.
	 */
	public static boolean ViewMove(WpadTextView nTextView, int MarginLeft, int MarginTop)
	{
		if (nTextView == null)
		{
			Log.e(TAG, "[ViewMove-Text] - nTextView is null !!!");
			return false;
		}

		if (MarginLeft < 0 || MarginTop < 0)
		{
			Log.e(TAG, "[ViewMove-Text] - MarginLeft(" + MarginLeft + ") or MarginTop(" + MarginTop + ") is less than zero. !!!");
			return false;
		}

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)nTextView.getLayoutParams();
		params.setMargins(WpadScale.getWidth(MarginLeft), WpadScale.getHeight(MarginTop), 0, 0);
		nTextView.setLayoutParams(params);

		return true;
	}
	
	
	
	/**
	 * Holds the result of getViewRawPosition. (0, 0) means either the root view itself or a failed
	 * search.
	 */
	static public class POS
	{
		public int x = 0;
		public int y = 0;
	}
	
	// Sums the offsets up the parent chain; stays at (0, 0) if the root view is not reached within 100 levels
	static public POS getViewRawPosition(View v)
	{
		View parentView = v.getRootView();
		int x = 0;
		int y = 0;
		// If v is its own root, the loop is skipped and (0, 0) is returned.
		boolean find = (parentView == v);
		for (int i=0 ; i<100 && find == false ; i++)
		{
			// getLeft and getTop are layout offsets relative to the direct parent, so translation
			// and scrolling are not counted in the sum.
			x += v.getLeft();
			y += v.getTop();
			v = (View)v.getParent();
			if (parentView == v) {
				find = true;
				break;
			}
		}
		
		POS pos = new POS();
		if (find == true) {
			pos.x = x;
			pos.y = y;
		}
		
		return pos;
	}

	// WpadImageView, WpadTextView 의 터치 필터가 버리는 이벤트 (action 음수)
	static final MotionEvent DROP_EVENT = MotionEvent.obtain(0, 0, -100, 0, 0, 0);

	/**
	 * Only the first pointer is checked, in view-local coordinates, and edges count as inside.
	 * With width 200, x of 200 returns false and 201 returns true. The int cast truncates toward
	 * zero, so x of -0.5 becomes 0 and counts as inside.
	 */
	public static boolean PointerCancelCheck(View v, MotionEvent event)
	{
		int x = (int)event.getX(0);
		int y = (int)event.getY(0);

		if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight())
			return true;
			
		return false;
	}


}
