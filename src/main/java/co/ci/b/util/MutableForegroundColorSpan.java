/*
 * The span only stores an alpha; it takes effect the next time the text is drawn, which is why the
 * fade sets the text again on each frame.
 */
package co.ci.b.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A foreground colour span whose alpha can change while it is set on a text.
 */
public class MutableForegroundColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int color;
    private int alpha = 255;

    public MutableForegroundColorSpan(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Keeps the colour's red, green and blue and replaces its alpha; e.g. alpha 128 draws the
        // colour at about half opacity.
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
