package inject;

/**
 * Supplies an instance on each get(); the view-model factories take and implement it. It is
 * provider.Provider2 under the name these callers import, so either name holds the other's factories.
 */
public interface Provider2<T> extends provider.Provider2<T> {
}
