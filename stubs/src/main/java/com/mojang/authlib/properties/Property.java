package com.mojang.authlib.properties;

/**
 * Stand-in for Mojang authlib's Property: a named value, as a texture's base64 value.
 */
public class Property {

	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
