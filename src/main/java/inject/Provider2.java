package inject;

/** Supplies an instance on each get(); the view-model factories take and implement it. */
public interface Provider2<T> extends javax.inject.Provider<T> {
}
