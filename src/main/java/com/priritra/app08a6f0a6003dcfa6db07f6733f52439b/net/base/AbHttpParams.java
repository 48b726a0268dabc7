/*
 * Request-parameter contract: put chains pairs, get returns them, clear empties them.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base;

public abstract  class AbHttpParams<T> {
    public abstract T get();

    public abstract AbHttpParams<T> put(String key, String value);

    public abstract void clear();

}
