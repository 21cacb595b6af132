/*
 * Settings read by the tooltip code and the config screen, and serialised to JSON as a plain field
 * bag.
 */
package com.velbebex.config;

public final class VelbeBexConfig {
	public boolean enabled = true;
	public boolean requireShift = false;

	public boolean showTitle = true;
	public boolean showItemCounts = true;

	public float tintStrength = 0.85f;
	public float slotDarkness = 0.45f;

	/**
	 * These values must stay equal to the field initialisers above.
	 */
	public void resetDefaults() {
		this.enabled = true;
		this.requireShift = false;
		this.showTitle = true;
		this.showItemCounts = true;
		this.tintStrength = 0.85f;
		this.slotDarkness = 0.45f;
	}
}
