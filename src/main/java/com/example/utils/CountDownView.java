/*
 * Counts down from three seconds on the view, posting a one-second tick to itself until zero and
 * then notifying the listener; start() resets the count and closeTimer() drops the pending tick.
 */
package com.example.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 启动页右上角的倒计时：每秒减一，到 0 时回调 onFinishCount
 */
public class CountDownView extends TextView {

    private static final int SECONDS = 3;

    private int left;

    private CountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // From start: "3s", then "2s" after 1 s, "1s" after 2 s, and "0s" with onFinishCount
            // after 3 s.
            left--;
            if (left > 0) {
                setText(left + "s");
                postDelayed(this, 1000);
            } else {
                setText("0s");
                if (listener != null) {
                    listener.onFinishCount();
                }
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        left = SECONDS;
        setText(left + "s");
        if (listener != null) {
            listener.onStartCount();
        }
        // Removing any pending tick first stops a second start() from running two countdowns at
        // once.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void closeTimer() {
        removeCallbacks(tick);
    }

    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }
}
