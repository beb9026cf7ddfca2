/*
 * Forwards the player's completion to Simulator.onIntroClipFinished; the MediaPlayer argument is
 * not used.
 */
package co.ci.b;

import android.media.MediaPlayer;

class IntroCompletionListener implements MediaPlayer.OnCompletionListener {

    private final Simulator simulator;

    IntroCompletionListener(Simulator simulator) {
        this.simulator = simulator;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        simulator.onIntroClipFinished();
    }
}
