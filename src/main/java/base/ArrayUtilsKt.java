package base;

/** Base of the small helper objects that report to a screen. */
public abstract class ArrayUtilsKt {
}
