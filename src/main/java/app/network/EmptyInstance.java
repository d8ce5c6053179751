package app.network;

public final class EmptyInstance extends ApiResult {
    /**
     * One shared instance; the class adds no fields, so every use is interchangeable.
     */
    public static final EmptyInstance INSTANCE = new EmptyInstance();
}
