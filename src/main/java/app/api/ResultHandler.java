package app.api;

/** Observer of a changing value: told each new value, or the error that ended the stream. */
public interface ResultHandler {
    void acceptValue(Object value);

    void onError(Throwable throwable);
}
