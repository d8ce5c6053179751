package rc;

/**
 * Holder of a generated component: the Application (the singleton component) and each Hilt_
 * activity base (its activity component). a() builds the component on first use and returns the
 * same one afterwards.
 */
public interface b_2 {
    Object a();

    /** The name HiltInjectionCallback calls a() by. */
    default Object generatedComponent() {
        return a();
    }
}
