package zc;

/**
 * The Unit value under its renamed holder: {@code a} is kotlin.Unit itself.
 */
public final class s_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
