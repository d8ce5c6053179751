/*
 * Thin AppException subtype whose only constructor passes its two strings, map and Throwable to
 * the parent unchanged.
 */
package com.torlano.utils;

import java.util.Map;

public final class DetailedException extends AppException {
    public DetailedException(String username, String affectedUIs, Map mainActivity, Throwable deviceData) {
        super(username, affectedUIs, mainActivity, deviceData);
    }
}
