/*
 * Does the same as SearchButtonClickListener for another view: opens the result screen through the
 * simulator.
 */
package co.ci.b;

import android.view.View;

class SearchNowClickListener implements View.OnClickListener {

    private final Simulator simulator;

    SearchNowClickListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onClick(View view) {
        simulator.openResultActivity();
    }
}
