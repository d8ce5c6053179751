/*
 * Stores the object given to its constructor in keyset and adds no behaviour to the
 * LocationCallback it extends.
 */
package com.torlano.utils;

public final class TinkKeyWrapper extends com.google.android.gms.location.LocationCallback {
    public final com.google.crypto.tink.internal.t_2 keyset;

    public TinkKeyWrapper(com.google.crypto.tink.internal.t_2 keyset) {
        this.keyset = keyset;
    }
}
