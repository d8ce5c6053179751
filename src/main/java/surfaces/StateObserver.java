package surfaces;

/** Told that a {@link StateSource} changed state. */
public interface StateObserver {
    void onStateChanged(StateSource source);
}
