package com.gardenix.audio;

/**
 * Told once when a recording task has ended.
 */
public interface TaskCallback {
	void callback(Object obj);
}
