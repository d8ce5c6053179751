package app.network;

import vd.g_2;
import vd.m_2;
import z2.i_2;

public abstract class CertificatePinUtil {
    public static final g_2 PIN_PATTERN;

    static {
        // Pin form: "sha256/" plus 44 base64 characters ending in "=", the length a 32-byte digest
        // encodes to.
        PIN_PATTERN = new g_2("^sha256/[A-Za-z0-9+/]{43}=$");
    }

    // Reads a stored pin, adds the "sha256/" prefix if missing, and falls back to the default when it is blank or malformed.
    public static final String pinOrDefault(i_2 store, String key, String defaultPin) {
        String storedPin = store.e(key);
        String pin = null;
        if (storedPin != null) {
            if (m_2.q0(storedPin)) {
                storedPin = null;
            }
            if (storedPin != null) {
                pin = !m_2.F0(storedPin, "sha256/", false) ? "sha256/".concat(storedPin) : storedPin;
            }
        }
        // The default is returned unchecked; only stored values must match the pattern.
        if (pin != null && PIN_PATTERN.a(pin)) {
            return pin;
        }
        return defaultPin;
    }
}
