package com.torlano.utils;

public final class TinkKeyWrapper {
    public final com.google.crypto.tink.internal.t_2 keyset;

    /**
     * Stores the keyset reference as passed; this constructor makes no copy.
     */
    public TinkKeyWrapper(com.google.crypto.tink.internal.t_2 keyset) {
        this.keyset = keyset;
    }
}
