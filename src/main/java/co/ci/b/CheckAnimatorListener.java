/*
 * Sets the given view to INVISIBLE when an animation it listens to ends, so the view keeps its
 * place in the layout rather than collapsing as GONE would.
 */
package co.ci.b;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the tick or cross once its fade ends.
 */
class CheckAnimatorListener extends AnimatorListenerAdapter {

    private final View tickCross;

    CheckAnimatorListener(Simulator simulator, View tickCross) {
        this.tickCross = tickCross;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tickCross.setVisibility(View.INVISIBLE);
    }
}
