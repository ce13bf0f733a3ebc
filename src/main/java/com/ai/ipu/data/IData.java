package com.ai.ipu.data;

/** Named values that a controller reads and sets. */
public interface IData {
	Object get(String name);

	void put(String name, Object value);
}
