package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mojang authlib's PropertyMap: a multimap of property names to properties. put
 * keeps the erased signature of the real Multimap's put(K, V).
 */
public class PropertyMap {

	private final Map<Object, List<Object>> properties = new HashMap<>();

	public boolean put(Object key, Object value) {
		return properties.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}
}
