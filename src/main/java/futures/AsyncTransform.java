package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** Turns the value of one future into another future (the step of an async chain). */
public interface AsyncTransform {
    ListenableFuture<?> apply(Object input);
}
