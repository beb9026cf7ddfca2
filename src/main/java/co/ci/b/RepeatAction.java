/*
 * RepeatTouchListener calls onRepeat once on press and then at each interval while the key is
 * held.
 */
package co.ci.b;

/**
 * What a held key repeats.
 */
public interface RepeatAction {

    void onRepeat();
}
