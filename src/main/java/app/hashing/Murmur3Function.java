/*
 * Makes all instances of this hash function equal with one shared hash code, and names the
 * function by its seed, which static initialization fixes at zero.
 */
package app.hashing;

import java.io.Serializable;

public final class Murmur3Function extends a9.a_2 implements Serializable {

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Murmur3Function) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Murmur3Function.class.hashCode();
    }

    @Override
    public final String toString() {
        int seed = SEED;
        StringBuilder sb = new StringBuilder(32);
        // With SEED at 0 the result is "Hashing.murmur3_128(0)".
        sb.append("Hashing.murmur3_128(");
        sb.append(seed);
        sb.append(")");
        return sb.toString();
    }

    public static final int SEED;

    static {
        SEED = 0;
        // Forces initialization of HashSeeds
        int hashSeed = HashSeeds.SEED;
    }
}
