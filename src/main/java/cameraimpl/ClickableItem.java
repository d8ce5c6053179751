package cameraimpl;

/**
 * Failure of a capture session set-up that names the surface at fault (listener); the session
 * configs that use that surface are told.
 */
public class ClickableItem extends Exception {

    public final Object listener;

    public ClickableItem(String message, Object listener) {
        super(message);
        this.listener = listener;
    }
}
