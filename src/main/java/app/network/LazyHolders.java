/*
 * Holds two static kotlin.Lazy values, built from the same factory type with arguments 6 and 7.
 */
package app.network;

public abstract class LazyHolders {
    public static final kotlin.Lazy lazyFirst = io.sentry.config.a_2.V(new androidx.room.f_2(6));
    public static final kotlin.Lazy lazySecond = io.sentry.config.a_2.V(new androidx.room.f_2(7));
}
