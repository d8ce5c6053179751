package futures;

/** A future that may already know its failure, so listeners can skip unwrapping it. */
public interface FailedFuture {
    /** The failure, or null when the future has not failed (yet). */
    Throwable failure();
}
