/*
 * Passes get and set straight to the SpanGroup, so an animator on this property fades every span
 * of the group at once.
 */
package co.ci.b;

import android.util.Property;

import co.ci.b.util.SpanGroup;

/**
 * The alpha of a SpanGroup, so that an animator can fade the query in.
 */
class TypeWriterAlphaProperty extends Property<SpanGroup, Float> {

    TypeWriterAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(SpanGroup spanGroup) {
        return spanGroup.getAlpha();
    }

    @Override
    public void set(SpanGroup spanGroup, Float alpha) {
        spanGroup.setAlpha(alpha);
    }
}
