package futures;

/** Told the outcome of a future: its value, or the cause of its failure. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
