/*
 * Forwards the player's completion to Simulator.onSearchClipFinished; which MediaPlayer finished
 * is not used.
 */
package co.ci.b;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private final Simulator simulator;

    PlaybackCompletionListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        simulator.onSearchClipFinished();
    }
}
