package app.hashing;

/**
 * Seeds for hash functions whose values need not stay the same between runs: taken from the clock
 * when this class is first used, so each process hashes with its own seed.
 */
public final class HashSeeds {
    public static final int SEED = (int) System.currentTimeMillis();

    private HashSeeds() {
    }
}
