/*
 * Cache contract for looking up, storing and removing values of one type by string key.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache;

/**
 * 以 key 存取数据的缓存
 */
public interface ICache<T> {

	boolean isExist(String key);

	T obtain(String key);

	void store(String key, T value);
}
