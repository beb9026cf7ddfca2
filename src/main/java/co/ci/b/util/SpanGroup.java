/*
 * A span added later gets the group's current alpha at once, so it matches the others.
 */
package co.ci.b.util;

import java.util.ArrayList;

/**
 * Spans that fade together: the group's alpha (0 to 1) is set on each of them.
 */
public class SpanGroup {

    private final ArrayList<MutableForegroundColorSpan> spans = new ArrayList<>();
    private float alpha;

    public void addSpan(MutableForegroundColorSpan span) {
        // Maps 0..1 to 0..255 with truncation; e.g. 0.5 gives 127.
        span.setAlpha((int) (alpha * 255));
        spans.add(span);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        for (MutableForegroundColorSpan span : spans) {
            span.setAlpha((int) (alpha * 255));
        }
    }
}
