// Stand-in for Mojang's authlib, not the real one: only what getCabeza and the stand-in console use.
package com.mojang.authlib.properties;

public class Property {
	private final String name, value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
