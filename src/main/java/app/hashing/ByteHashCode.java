/*
 * Wraps a byte array as a HashCode, keeping the given array reference itself rather than a copy.
 */
package app.hashing;

import java.io.Serializable;

public final class ByteHashCode extends HashCode implements Serializable {

    public final byte[] bytes;

    public ByteHashCode(byte[] bytes) {
        super(0);
        // Null check
        bytes.getClass();
        this.bytes = bytes;
    }
}
