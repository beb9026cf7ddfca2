/*
 * Keys of ConfigLoader's sound table, one for each screen that plays sounds.
 */
package co.ci.b.util;

public enum ConfigKey {
	EDUKAAN, GOOGLE_SIMULATOR
}
