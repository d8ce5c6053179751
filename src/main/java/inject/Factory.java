package inject;

/** A Provider2 that is a generated factory: each get() builds what it provides. */
public interface Factory<T> extends Provider2<T> {
}
