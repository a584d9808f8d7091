/*
 * Stand-in for Google Analytics' MapBuilder (its SDK isn't served): builds an event hit as a map.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> mHit = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.mHit.put("&t", "event");
		builder.mHit.put("&ec", category);
		builder.mHit.put("&ea", action);
		builder.mHit.put("&el", label);
		builder.mHit.put("&ev", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(mHit);
	}
}
