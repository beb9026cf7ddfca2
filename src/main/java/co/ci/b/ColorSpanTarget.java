/*
 * AnimatedColorSpanProperty reads this alpha on an animator's behalf.
 */
package co.ci.b;

/**
 * Something whose colour span an animator can fade.
 */
interface ColorSpanTarget {

    float getAlpha();
}
