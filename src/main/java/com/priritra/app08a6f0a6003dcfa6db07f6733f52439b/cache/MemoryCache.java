/*
 * In-memory ICache backed by a ConcurrentHashMap, so separate threads may read and write it; null
 * keys read as missing.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存，多线程安全
 */
public class MemoryCache<T> implements ICache<T> {

	private final Map<String, T> mValues = new ConcurrentHashMap<String, T>();

	@Override
	public boolean isExist(String key) {
		return key != null && mValues.containsKey(key);
	}

	@Override
	public T obtain(String key) {
		return key == null ? null : mValues.get(key);
	}

	@Override
	public void store(String key, T value) {
		// The map rejects null values, so storing null removes the key instead; a null key here
		// reaches the map and throws NullPointerException.
		if (value == null) {
			mValues.remove(key);
		} else {
			mValues.put(key, value);
		}
	}
}
