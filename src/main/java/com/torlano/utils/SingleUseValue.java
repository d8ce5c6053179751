package com.torlano.utils;

import app.network.ApiResult;

public final class SingleUseValue {
    public final Object value;
    public boolean consumed;

    public SingleUseValue(ApiResult result) {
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
