/*
 * Exposes two key strings through native methods. The static block loads the native_keys library
 * when the class initialises, before INSTANCE or either method can be used.
 */
package com.torlano.utils;

public final class NativeKeyProvider {

    public final native String getAppPrivateKey();

    public final native String getServerPublicKey();

    public static final NativeKeyProvider INSTANCE = new NativeKeyProvider();

    static {
        System.loadLibrary("native_keys");
    }
}
