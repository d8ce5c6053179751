package capture;

/**
 * What runs when work could not be handed to a released processor. Kind 0 has nothing to undo.
 */
public final class FailureHandler implements Runnable {

    public final int kind;

    public FailureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
