package surfaces;

/** Something whose state changes are reported to a {@link StateObserver}. */
public interface StateSource {
}
