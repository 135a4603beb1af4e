/*
 * A text view, sized from design pixels through WpadScale, whose setTouchFilter passes DOWN and
 * CANCEL through and passes UP only when PointerCancelCheck says the pointer is still inside the
 * view. It drops everything else, MOVE included. The touch flag is only stored and read back
 * through getTouch.
 */
package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WpadTextView extends TextView {

    private boolean mTouch = false;

    // width, height : 1280x800 기준 크기
    public WpadTextView(Context context, int width, int height, boolean touch) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(WpadScale.getWidth(width), WpadScale.getHeight(height)));
        mTouch = touch;
    }

    public boolean getTouch() {
        return mTouch;
    }

    // 전달할 이벤트를 돌려준다. action 이 음수이면 버린다.
    public MotionEvent setTouchFilter(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                return event;
            case MotionEvent.ACTION_UP:
                // 텍스트 영역 안에서 뗀 경우만 전달한다.
                if (!WpadUtil.PointerCancelCheck(this, event)) {
                    return event;
                }
                // For example, an UP at y 900 on a short text view is dropped, so no click follows
                // its DOWN.
                break;
        }
        return WpadUtil.DROP_EVENT;
    }
}
