package com.ai.ipu.data;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

/** Named values, read from and written as the members of a JSON object. */
public class JMap implements IData {
	private final Map<String, Object> values = new LinkedHashMap<>();

	@Override
	public Object get(String name) {
		return values.get(name);
	}

	@Override
	@JsonAnySetter
	public void put(String name, Object value) {
		values.put(name, value);
	}

	@JsonAnyGetter
	Map<String, Object> values() {
		return values;
	}
}
