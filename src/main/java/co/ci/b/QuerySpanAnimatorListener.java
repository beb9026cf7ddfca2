/*
 * Sets Simulator.inputEnabled before calling updateTypingProgress, so the progress update already
 * sees input as enabled.
 */
package co.ci.b;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the query has faded in, typing is enabled and the first key is highlighted.
 */
class QuerySpanAnimatorListener extends AnimatorListenerAdapter {

    private final Simulator simulator;

    QuerySpanAnimatorListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        simulator.inputEnabled = true;
        simulator.updateTypingProgress();
    }
}
