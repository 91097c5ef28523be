/*
 * Lets horizontal drags pass through this pull-to-refresh container. The x position of each down
 * event is remembered. Once a later move strays sideways past the touch slop plus 100 pixels, the
 * gesture is no longer intercepted, so a horizontally scrolling child keeps it.
 */
package tw.com.selrimex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mTouchX;
    private int mTouchSlop;

    public CustomSwipeRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is scaled for the screen density, while the extra 100 in the move check is
        // added as raw pixels.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px, a finger 130 px sideways from its down point
                // exceeds 124, so this returns false and the child gets the event. Any smaller
                // sideways distance goes to the base class.
                if (Math.abs(ev.getX() - mTouchX) > mTouchSlop + 100)
                    return false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
