/*
 * Gives hash codes value semantics over the bytes of a ByteHashCode: equality by content, an int
 * hash built little-endian from the leading bytes, and a lowercase hex string. Every method casts
 * this, and equals also casts the other object, to ByteHashCode, so the bytes array is the only
 * state read.
 */
package app.hashing;

import t6.e0_2;

public abstract class HashCode {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public HashCode() {
    }

    public HashCode(int ignored) {
    }

    // Compares every byte without stopping at the first difference.
    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj instanceof HashCode) {
            HashCode hashCode = (HashCode) obj;
            // Lengths are compared in bits first, and a mismatch returns false before any byte is
            // read.
            int bits = ((ByteHashCode) this).bytes.length * 8;
            byte[] otherBytes = ((ByteHashCode) hashCode).bytes;
            if (bits == otherBytes.length * 8) {
                byte[] ownBytes = ((ByteHashCode) this).bytes;
                if (ownBytes.length != otherBytes.length) {
                    equal = false;
                } else {
                    for (int i = 0; i < ownBytes.length; i++) {
                        equal &= ownBytes[i] == otherBytes[i];
                    }
                }
                if (equal) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        byte[] bytes = ((ByteHashCode) this).bytes;
        // With four or more bytes only the first four count, little-endian, so {1,2,3,4,9} gives
        // 0x04030201.
        if (bytes.length * 8 >= 32) {
            if (bytes.length < 4) {
                throw new IllegalStateException(e0_2.y("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", bytes.length));
            }
            int lowBytes = (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16);
            return ((bytes[3] & 255) << 24) | lowBytes;
        }
        // Shorter arrays are packed the same way, so {0x12,0x34} gives 0x3412; an empty array
        // throws at bytes[0].
        int value = bytes[0] & 255;
        for (int i = 1; i < bytes.length; i++) {
            value |= (bytes[i] & 255) << (i * 8);
        }
        return value;
    }

    @Override
    public final String toString() {
        byte[] bytes = ((ByteHashCode) this).bytes;
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            char[] digits = HEX_DIGITS;
            // The & 15 drops the bits that >> sign-extends, so byte -1 (0xff) prints as "ff", high
            // nibble first.
            builder.append(digits[(b >> 4) & 15]);
            builder.append(digits[b & 15]);
        }
        return builder.toString();
    }
}
