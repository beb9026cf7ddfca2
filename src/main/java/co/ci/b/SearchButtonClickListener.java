/*
 * Opens the result screen through Simulator.openResultActivity when clicked; the clicked view is
 * not used.
 */
package co.ci.b;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    private final Simulator simulator;

    SearchButtonClickListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onClick(View view) {
        simulator.openResultActivity();
    }
}
