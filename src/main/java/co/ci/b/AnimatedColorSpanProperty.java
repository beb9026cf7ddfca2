/*
 * Lets an animator read a ColorSpanTarget's alpha as a Float property under the given name.
 */
package co.ci.b;

import android.util.Property;

class AnimatedColorSpanProperty extends Property<ColorSpanTarget, Float> {

    AnimatedColorSpanProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ColorSpanTarget target) {
        return target.getAlpha();
    }
}
