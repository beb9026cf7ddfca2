/*
 * Setting the same text again on each frame makes the TextView redraw with the spans' new alpha,
 * which changes without the text itself changing.
 */
package co.ci.b;

import android.animation.ValueAnimator;

/**
 * Shows the query again at each step of its fade-in.
 */
class QuerySpanUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final Simulator simulator;

    QuerySpanUpdateListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        simulator.typeWriter.setText(simulator.queryText);
    }
}
