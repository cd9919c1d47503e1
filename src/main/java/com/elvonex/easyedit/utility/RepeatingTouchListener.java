/*
 * Turns a press-and-hold on a view into repeated clicks. ACTION_DOWN fires the click at once and
 * schedules RepeatRunnable, which keeps firing and rescheduling itself until ACTION_UP or
 * ACTION_CANCEL removes it. With intervals 400 and 100, clicks come at 0, 400, 500, 600 ms and so
 * on.
 */
package com.elvonex.easyedit.utility;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatingTouchListener implements View.OnTouchListener {
    private final View.OnClickListener clickListener;
    /**
     * Bound to the Looper of the thread that constructs this listener, so the repeats run on that
     * thread.
     */
    private Handler handler = new Handler();
    private int initialInterval;
    private View pressedView;
    private Runnable repeatRunnable = new RepeatRunnable();
    private final int repeatInterval;

    class RepeatRunnable implements Runnable {
        public void run() {
            // Posting the next run before calling onClick keeps the period from growing by however
            // long onClick takes.
            handler.postDelayed(this, repeatInterval);
            clickListener.onClick(pressedView);
        }
    }

    public RepeatingTouchListener(int initialInterval, int repeatInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        } else if (initialInterval < 0 || repeatInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        } else {
            this.initialInterval = initialInterval;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
        }
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears a repeat still pending from an earlier press before starting a new one.
                this.handler.removeCallbacks(this.repeatRunnable);
                this.handler.postDelayed(this.repeatRunnable, this.initialInterval);
                this.pressedView = view;
                this.pressedView.setPressed(true);
                this.clickListener.onClick(view);
                // Returning true keeps the following UP or CANCEL events coming to this listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.repeatRunnable);
                this.pressedView.setPressed(false);
                this.pressedView = null;
                return true;
            default:
                return false;
        }
    }
}
