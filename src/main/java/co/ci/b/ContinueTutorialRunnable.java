/*
 * Switches the simulator from the pointer stage to the typing stage by working directly on its
 * fields.
 */
package co.ci.b;

import android.view.View;

/**
 * Goes on from the pointer at the search field: hides the pointers, shows the keyboard, plays the
 * search clip and animates the query.
 */
class ContinueTutorialRunnable implements Runnable {

    private final Simulator simulator;

    ContinueTutorialRunnable(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void run() {
        // The pointer animators are cancelled before their images are hidden, so they stop
        // updating views that are no longer shown.
        simulator.pointerAnimator0.cancel();
        simulator.pointerAnimator1.cancel();
        simulator.pointer0Image.setVisibility(View.GONE);
        simulator.pointer1Image.setVisibility(View.GONE);
        simulator.overlay1Layout.setVisibility(View.GONE);
        simulator.overlay2Layout.setVisibility(View.GONE);
        // The keyboard becomes visible before playback and the query fade start.
        simulator.keyboardLayout.setVisibility(View.VISIBLE);
        simulator.startPlayback();
        simulator.animateQuerySpans();
    }
}
