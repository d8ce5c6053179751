package futures;

/** An async chain step; the same contract as {@link AsyncTransform}. */
public interface FutureFunction extends AsyncTransform {
}
