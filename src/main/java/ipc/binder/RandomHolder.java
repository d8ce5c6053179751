/*
 * Holds one SecureRandom, shared by all code that reads RANDOM.
 */
package ipc.binder;

import java.security.SecureRandom;

public abstract class RandomHolder {
    public static final SecureRandom RANDOM = new SecureRandom();
}
