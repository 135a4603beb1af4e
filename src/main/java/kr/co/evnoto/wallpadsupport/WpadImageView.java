/*
 * An image view, sized from design pixels through WpadScale, that switches between a normal and a
 * pressed image while a touch is held and decides which touch events are passed on.
 * mButtonEventOff records whether a press is active. DOWN starts a press. UP or CANCEL ends it,
 * and so does a MOVE that WpadUtil.PointerCancelCheck reports as having left the view. Only DOWN
 * and the first UP or CANCEL of an active press are returned; every other event yields
 * WpadUtil.DROP_EVENT. touchKind is only stored and read back through getTouchKind.
 */
package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class WpadImageView extends ImageView {

    private int mNormalResId = 0;
    private int mPressedResId = 0;
    private int mTouchKind = 0;
    /**
     * Starts true, so an UP, CANCEL or MOVE that arrives without a DOWN first is dropped.
     */
    private boolean mButtonEventOff = true;

    // width, height : 1280x800 기준 크기, touchKind : 0 터치없음, 1 버튼, 2 누르고 있으면 반복되는 버튼
    public WpadImageView(Context context, int width, int height, int normalResId, int pressedResId, int touchKind) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(WpadScale.getWidth(width), WpadScale.getHeight(height)));
        mNormalResId = normalResId;
        mPressedResId = pressedResId;
        mTouchKind = touchKind;
        // The normal image shows from construction.
        setImageResource(mNormalResId);
    }

    public int getTouchKind() {
        return mTouchKind;
    }

    public boolean getButtonEventOff() {
        return mButtonEventOff;
    }

    // 전달할 이벤트를 돌려준다. action 이 음수이면 버린다.
    public MotionEvent setTouchFilterNChangeImage(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pressed id of 0 means there is no pressed image. The press is still tracked,
                // but the normal image stays.
                if (mPressedResId != 0) {
                    setImageResource(mPressedResId);
                }
                mButtonEventOff = false;
                return event;
            case MotionEvent.ACTION_MOVE:
                // 버튼 밖으로 벗어나면 눌림을 해제한다.
                if (!mButtonEventOff && WpadUtil.PointerCancelCheck(this, event)) {
                    setImageResource(mNormalResId);
                    // Once the press is cleared here, the later UP finds mButtonEventOff true and
                    // is dropped, so sliding off the button cancels the click.
                    mButtonEventOff = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mButtonEventOff) {
                    setImageResource(mNormalResId);
                    mButtonEventOff = true;
                    return event;
                }
                break;
        }
        // MOVE events always end here, even while a press is active.
        return WpadUtil.DROP_EVENT;
    }
}
