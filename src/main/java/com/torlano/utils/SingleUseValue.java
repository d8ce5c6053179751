/*
 * Holds a value that take hands out once. Later calls return null, and so does a first call when
 * the stored value is null.
 */
package com.torlano.utils;

public final class SingleUseValue<T> {
    public final T value;
    public boolean consumed;

    public SingleUseValue(T result) {
        this.value = result;
    }

    public final T take() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return value;
    }
}
