/*
 * Unchanged after creation: index and stage are read directly, and the sound id through its
 * getter.
 */
package co.ci.b;

/**
 * The spoken clip of one tutorial stage.
 */
class TutorialClip {

    final int index;
    final TutorialStage stage;
    private final int soundResId;

    TutorialClip(int index, TutorialStage stage, int soundResId) {
        this.index = index;
        this.stage = stage;
        this.soundResId = soundResId;
    }

    int getSoundResId() {
        return soundResId;
    }
}
