package com.torlano.utils;

import model.ResultMessage;

public final class SingleUseValue {
    public final Object value;
    public boolean consumed;

    public SingleUseValue(ResultMessage result) {
        this.value = result;
    }

    /**
     * Returns the value on the first call only; every later call gets null.
     */
    public final Object take() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return value;
    }
}
