package surfaceconfig;

/** Extra capture-request options of a stream; a stream may have none (null). */
public final class CaptureOptions {
}
