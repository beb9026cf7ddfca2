/*
 * The listener is itself the Runnable it posts, so removeCallbacks(this) cancels the pending
 * repeat and each run schedules the next.
 */
package co.ci.b.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import co.ci.b.RepeatAction;

/**
 * Calls the action when the view is pressed and again every INTERVAL ms while it is held. The
 * touch is not consumed, so the view still gets its click.
 */
public class RepeatTouchListener implements View.OnTouchListener, Runnable {

    static final long INTERVAL = 300;
    private final RepeatAction action;
    /**
     * Created with the looper of the thread that builds the listener, so the repeats run on that
     * thread.
     */
    private final Handler handler = new Handler();

    public RepeatTouchListener(RepeatAction action) {
        this.action = action;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                action.onRepeat();
                handler.postDelayed(this, INTERVAL);
                break;
            // UP and CANCEL both stop the loop, so a touch taken over by a parent does not keep
            // repeating. E.g. a 1 s hold calls the action at 0, 300, 600 and 900 ms.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(this);
                break;
        }
        return false;
    }

    @Override
    public void run() {
        action.onRepeat();
        handler.postDelayed(this, INTERVAL);
    }
}
