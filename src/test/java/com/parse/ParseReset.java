/*
 * Clears both the Parse core plugins and the Parse plugins in a single call.
 */
package com.parse;

/**
 * Lets the next test's App initialise Parse again.
 */
public class ParseReset {

	public static void reset() {
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
