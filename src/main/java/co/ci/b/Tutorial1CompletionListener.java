/*
 * Forwards the player's completion to Simulator.onTutorial1ClipFinished; the MediaPlayer argument
 * is not used.
 */
package co.ci.b;

import android.media.MediaPlayer;

class Tutorial1CompletionListener implements MediaPlayer.OnCompletionListener {

    private final Simulator simulator;

    Tutorial1CompletionListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        simulator.onTutorial1ClipFinished();
    }
}
