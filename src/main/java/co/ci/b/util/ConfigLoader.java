/*
 * Builds the table once in the constructor; getSounds returns the map itself, not a copy.
 */
package co.ci.b.util;

import java.util.HashMap;
import java.util.Map;

import co.ci.b.R;

/**
 * The raw sound ids of each screen, in the order in which the screens index them.
 */
public class ConfigLoader {

	private final Map<ConfigKey, int[]> sounds = new HashMap<>();

	public ConfigLoader() {
		// EDUKAAN has seven ids, indexes 0 to 6, and GOOGLE_SIMULATOR thirteen, 0 to 12; an index
		// past the end throws ArrayIndexOutOfBoundsException.
		sounds.put(ConfigKey.EDUKAAN, new int[]{R.raw.edukaan_0, R.raw.edukaan_1, R.raw.edukaan_2,
				R.raw.edukaan_3, R.raw.edukaan_4, R.raw.edukaan_5, R.raw.edukaan_6});
		sounds.put(ConfigKey.GOOGLE_SIMULATOR, new int[]{R.raw.simulator_0, R.raw.simulator_1,
				R.raw.simulator_2, R.raw.simulator_3, R.raw.simulator_4, R.raw.simulator_5,
				R.raw.simulator_6, R.raw.simulator_7, R.raw.simulator_8, R.raw.simulator_9,
				R.raw.simulator_10, R.raw.simulator_11, R.raw.simulator_12});
	}

	public Map<ConfigKey, int[]> getSounds() {
		return sounds;
	}
}
