package camera;

/**
 * A runnable posted to a view only to wait for its next message-loop turn; it carries no state
 * (the tag names the caller) and does no work of its own.
 */
public final class TaggedRunnable implements Runnable {

    public final int tag;

    public TaggedRunnable(int tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
    }
}
