/*
 * A TextSwitcher that cycles through a list of strings one at a time, sliding each new line up
 * from below. setAnimTime installs this class as the view factory along with the in and out
 * animations, and it must run before any text is shown. setTextStillTime creates the main-thread
 * handler that drives the cycle, and setTextList supplies the strings. Attaching to a window sends
 * the first AUTO_SCROLL message only if the handler already exists. Each such message shows the
 * next string and reschedules itself after the still time, and detaching clears all pending
 * messages.
 */
package tw.com.selrimex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private int maxLines = 5;
    private int textColor = 0xff000000;
    private float textSize = 16;

    private Context context;

    /**
     * Raw list holding the strings; each entry is cast to CharSequence when shown.
     */
    private ArrayList texts = new ArrayList();

    private final int AUTO_SCROLL = 0;
    private final int STOP_SCROLL = 1;

    private final int SCROLLING = 3;
    private final int STOPING = 2;

    private int displayState = STOPING;

    private Handler handler;
    /**
     * Starts at -1 so the first AUTO_SCROLL increments it to index 0; setTextList resets it the
     * same way.
     */
    private int currentIndex = -1;

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTextList(ArrayList<String> tempList) {
        this.texts.clear();
        this.texts.addAll(tempList);
        this.currentIndex = -1;
    }


    public void setOnItemClickListener(OnItemClickListener clickListener) {
    }

    public interface OnItemClickListener {

    }

    public void setTextStillTime(final long time) {
        // Must be called before the view is attached, since onAttachedToWindow starts the cycle
        // only when a handler exists.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case AUTO_SCROLL:
                        if (!texts.isEmpty()) {
                            currentIndex++;
                            // The index wraps with modulo: with 3 strings, currentIndex values 0,
                            // 1, 2, 3, 4 show items 0, 1, 2, 0, 1.
                            setText((CharSequence) texts.get(currentIndex % texts.size()));
                        }
                        // Message 0 is AUTO_SCROLL. It is rescheduled even when the list is empty,
                        // so strings set later appear on a following tick without restarting the
                        // cycle.
                        handler.sendEmptyMessageDelayed(0, time);
                        break;
                    case STOP_SCROLL:
                        handler.removeMessages(AUTO_SCROLL);
                        break;
                }
                return true;
            }
        });

    }



    public void startScrolling() {

        displayState = SCROLLING;
        if (handler != null) {
            handler.sendEmptyMessage(AUTO_SCROLL);
        }

    }

    @Override
    public View makeView() {
        // The switcher calls this for each of its two child views. Both are single-line and
        // centered, with the class's default color and a size of 16 in scaled pixels.
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setMaxLines(1);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击不做处理
            }
        });
        return tv;
    }

    @Override
    protected void onAttachedToWindow() {
        // 开始自动翻页
        super.onAttachedToWindow();
        startScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Removing every queued message stops the cycle. A later reattach restarts it through
            // onAttachedToWindow, continuing from the current index.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置翻页动画时间
     */
    public void setAnimTime(long time) {
        // 设置文字视图工厂
        setFactory(this);
        // 制定进入翻页动画为从最低下向最顶部移入
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // Y runs from 1.0 to 0.0 of the view's own height, so the new line starts one full height
        // below and slides up into place.
        in.setDuration(time);

        in.setInterpolator(new AccelerateInterpolator());
        // 制定动画退出动画方式为从顶部移出屏幕最上方
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        // The outgoing line moves from 0 to -1 of its height, leaving through the top over the
        // same duration, so both lines move together.
        out.setDuration(time);

        out.setInterpolator(new AccelerateInterpolator());

        setInAnimation(in);
        setOutAnimation(out);
    }
}
